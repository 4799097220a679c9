/*
 * Plays the mosaic game on easy and checks its painting, the level chooser and the textures it
 * loads. open() resets the static difficulty, taps into the game and returns the scene. The
 * helpers read the dealt grid straight from the scene's fields and turn pattern strings into digit
 * arrays, so a test can compare levels. The tests paint cells through the pen and cell sprites,
 * move between chooser pages, and count loaded textures after going back.
 */
package ixraRa;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import device.Driver;

import info.tordeza.freekidsgames10in1.GameEndScene;
import info.tordeza.freekidsgames10in1.Main;
import info.tordeza.freekidsgames10in1.MenuScene;

import java.util.Arrays;
import java.util.List;

import org.andengine.opengl.texture.ITexture;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MozaicTest {
	private GameMozaicScene open() throws Exception {
		// the difficulty is a static that another test may have left behind; a new start is easy
		Main.difficulty = 0;
		Driver.start();
		Driver.command("tap 177 556");
		Driver.advance(3);
		// The cast fails if the tap did not open GameMozaicScene.
		return (GameMozaicScene) Main.instance.getEngine().getScene();
	}

	private static GameSelectLevelScene openChooser(GameMozaicScene scene) {
		for (int i = 0; i < scene.getChildCount(); i++) {
			// Every LevelsButtonSprite child is tapped; the wait after the loop lets the chooser
			// open before the scene's field is returned.
			if (scene.getChildByIndex(i) instanceof LevelsButtonSprite) {
				Driver.tap(scene.getChildByIndex(i));
			}
		}
		Driver.advance(2.5f);
		return scene.gameSelectLevelScene;
	}

	private static void tapCell(GameMozaicScene scene, int id) {
		Driver.tap(((MozaicPart) scene.mozaic_parts.get(id)).normal);
	}

	private static int[] dealt(GameMozaicScene scene) {
		// LEVEL may be longer than the grid, so only the first side-times-side entries are kept;
		// on easy that is 5 × 5 = 25.
		return Arrays.copyOf(scene.LEVEL, scene.crnt_areasize * scene.crnt_areasize);
	}

	private static int[] digits(String pattern) {
		int[] digits = new int[pattern.length()];
		for (int i = 0; i < digits.length; i++) {
			// Each character becomes its digit; for example, "102" becomes {1, 0, 2}. The method
			// expects only '0' to '9'.
			digits[i] = pattern.charAt(i) - '0';
		}
		return digits;
	}

	@Test
	public void paintingTheTargetCellsOpensTheEndScreenOnceAWrongCellIsErased() throws Exception {
		GameMozaicScene scene = open();
		assertEquals(25, scene.mozaic_parts.size());
		int[] level = dealt(scene);
		int empty = 0;
		// This finds the first cell whose target is 0. If no cell is 0, the index runs past the
		// array and the test throws.
		while (level[empty] != 0) {
			empty++;
		}
		// the first touch of a cell stops the tutorial and paints it with the black pen
		tapCell(scene, empty);
		for (int pen = 1; pen <= 7; pen++) {
			// Pen p has tag 99 + p, so the pens 1 to 7 have the tags 100 to 106.
			Driver.tap(scene.SpritePens.getChildByTag(99 + pen));
			for (int id = 0; id < level.length; id++) {
				if (level[id] == pen) {
					tapCell(scene, id);
				}
			}
		}
		Driver.advance(2.5f);
		// Every target cell is painted, but the empty cell also carries black paint, so no end
		// screen opens.
		assertNull(scene.getChildScene());
		Driver.tap(scene.SpritePens.getChildByTag(scene.PEN_ERASE));
		tapCell(scene, empty);
		Driver.advance(1);
		// Erasing the empty cell completes the picture, and the end screen opens between one and
		// two and a half seconds later.
		assertNull(scene.getChildScene());
		Driver.advance(1.5f);
		assertTrue(scene.getChildScene() instanceof GameEndScene);
	}

	@Test
	public void theChooserOpensTheLevelTapped() throws Exception {
		GameMozaicScene scene = open();
		int[] dealt = dealt(scene);
		GameSelectLevelScene chooser = openChooser(scene);
		assertTrue(scene.getChildScene() == chooser);
		List<String> easy = scene.levels.smallPatterns;
		// If the round already on show is the first easy pattern, the test picks the second one (k
		// = 1), so a change of level is visible; otherwise it picks the first. The chooser tags
		// its levels from 1, so level k has tag k + 1.
		int k = Arrays.equals(digits(easy.get(0)), dealt) ? 1 : 0;
		Driver.tap(chooser.sprite_bg.getChildByTag(k + 1));
		Driver.advance(1);
		assertNull(scene.getChildScene());
		assertArrayEquals(digits(easy.get(k)), dealt(scene));
	}

	@Test
	public void tappingTheDifficultyOnShowOnTheSecondPageKeepsThePage() throws Exception {
		GameMozaicScene scene = open();
		// nine easy levels fill the chooser's first page and start a second
		List<String> easy = scene.levels.smallPatterns;
		// Six patterns are appended, copying entries 0, 1 and 2 in turn. The list is changed
		// before the chooser opens, so the chooser lays out the longer list.
		for (int i = 0; i < 6; i++) {
			easy.add(easy.get(i % 3));
		}
		GameSelectLevelScene chooser = openChooser(scene);
		Driver.tap(chooser.button_right);
		Driver.advance(1);
		// crnt_page is static, so page 1 here is the second page.
		assertEquals(1, GameSelectLevelScene.crnt_page);
		assertFalse(chooser.button_right.isVisible());
		Driver.tap(chooser.button_difficult_easy);
		Driver.advance(1);
		// Tapping the easy tab while easy is on show keeps the second page, and only the left
		// arrow shows.
		assertEquals(1, GameSelectLevelScene.crnt_page);
		assertTrue(chooser.button_left.isVisible());
		assertFalse(chooser.button_right.isVisible());
		Driver.tap(chooser.button_left);
		Driver.advance(1);
		assertEquals(0, GameSelectLevelScene.crnt_page);
		assertTrue(chooser.button_right.isVisible());
	}

	@Test
	public void goingBackToTheMenuUnloadsTheTexturesTheGameLoaded() throws Exception {
		GameMozaicScene scene = open();
		GameSelectLevelScene chooser = scene.gameSelectLevelScene;
		// The textures are collected while the game is still on show, from both the game scene and
		// its chooser.
		ITexture[] atlases = { scene.mTexturebutton_clean, scene.mTextureMozaicPartSuggestionEASY,
				scene.mTextureMozaicPartSuggestionMEDIUM, scene.mTextureMozaicPartSuggestionHARD,
				chooser.mTextureButtonLeft, chooser.mTextureButtonRight, chooser.mTextureButtonLeftBGActive,
				chooser.mTextureButtonRightBGActive, chooser.mTextureButtonDiffEasy, chooser.mTextureButtonDiffMedium,
				chooser.mTextureButtonDiffHard, chooser.mTextureButtonDiffBG, chooser.mTextureLevelBorder1,
				chooser.mTextureLevelBorder2, chooser.mTextureLevelBorder3, chooser.mTextureLevelMozaicPreviewEASY,
				chooser.mTextureLevelMozaicPreviewMEDIUM, chooser.mTextureLevelMozaicPreviewHARD };
		Driver.command("back");
		Driver.advance(3);
		assertTrue(Main.instance.getEngine().getScene() instanceof MenuScene);
		// unloading them once more frees nothing, since leaving the game unloaded them
		int loaded = Main.instance.getTextureManager().getLoadedTextureCount();
		for (ITexture atlas : atlases) {
			atlas.unload();
		}
		// The number of loaded textures is unchanged, which shows that none of the listed textures
		// was still loaded.
		assertEquals(loaded, Main.instance.getTextureManager().getLoadedTextureCount());
	}
}
