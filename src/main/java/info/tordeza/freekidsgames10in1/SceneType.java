/*
 * Names the scenes Main.changeScene can load and builds a fresh scene for each one. Each of the
 * ten game constants maps to its own game scene class, and the menu falls through to MenuScene.
 */
package info.tordeza.freekidsgames10in1;

import cymeTix.GameMusicianScene;
import dalbeNix.GameGuessWhoScene;
import dalreVo.GameFeedThemScene;
import eldaTec.GameMathScene;
import elreTro.GameMazeScene;
import garnoTo.GameMatchesScene;
import ixraRa.GameMozaicScene;
import peldeVex.GameAlphabetScene;
import valriDor.GameGuessingScene;
import zalneLia.GamePopcornScene;

/**
 * The scenes that Main.changeScene loads: the menu and the ten games.
 */
public enum SceneType {
	SCENE_MENU, SCENE_POPCORN, SCENE_AlPHABET, SCENE_FEEDTHEM, SCENE_MUSICIAN, SCENE_MATCHES,
	SCENE_MOZAIC, SCENE_MAZE, SCENE_GUESSING, SCENE_GUESSWHO, SCENE_MATH;

	/**
	 * Each call builds a new instance, so a scene is never reused between loads.
	 */
	public SceneLoadListener createScene() {
		switch (this) {
		case SCENE_POPCORN: return new GamePopcornScene();
		case SCENE_AlPHABET: return new GameAlphabetScene();
		case SCENE_FEEDTHEM: return new GameFeedThemScene();
		case SCENE_MUSICIAN: return new GameMusicianScene();
		case SCENE_MATCHES: return new GameMatchesScene();
		case SCENE_MOZAIC: return new GameMozaicScene();
		case SCENE_MAZE: return new GameMazeScene();
		case SCENE_GUESSING: return new GameGuessingScene();
		case SCENE_GUESSWHO: return new GameGuessWhoScene();
		case SCENE_MATH: return new GameMathScene();
		// Reached by SCENE_MENU, and by any constant added later without its own case.
		default: return new MenuScene();
		}
	}
}
