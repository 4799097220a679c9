/*
 * Plays the math game through the Driver by dragging answer cards onto character_place. A card is
 * right when its answer equals the scene's static crnt_answer. The tests check that the right card
 * opens the end screen. They also check that a wrong card is refused: one "no", no end screen, the
 * body kept, the hint hidden and the sprite at 0.7 scale. The refusal is checked again in a locale
 * with no "no" sounds.
 */
package eldaTec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import device.Driver;

import info.tordeza.freekidsgames10in1.GameEndScene;
import info.tordeza.freekidsgames10in1.Main;

import org.andengine.audio.sound.Sound;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MathTest {
	/** Opens the game from the menu and lets the answer cards fall. */
	private static GameMathScene open() throws Exception {
		Driver.start();
		Driver.command("tap 1098 556");
		Driver.command("wait 3");
		return (GameMathScene) Main.instance.getEngine().getScene();
	}

	/**
	 * Returns the first card whose answer matches crnt_answer (right true) or differs from it
	 * (right false). It returns null when no card fits.
	 */
	private static RelatedEntity card(GameMathScene scene, boolean right) {
		for (RelatedEntity card : scene.relatedEntities) {
			if ((card.answer == GameMathScene.crnt_answer) == right) {
				return card;
			}
		}
		return null;
	}

	@Test
	public void theRightCardOnThePlaceOpensTheEndScreen() throws Exception {
		GameMathScene scene = open();
		Driver.drag(card(scene, true).sprite, scene.character_place);
		Driver.command("wait 1.5");
		// Driver.show() gives the failure message if the end screen has not appeared 1.5 s after
		// the drop.
		assertTrue(Driver.show(), scene.getChildScene() instanceof GameEndScene);
	}

	@Test
	public void aWrongCardOnThePlaceIsRefusedWithNo() throws Exception {
		GameMathScene scene = open();
		RelatedEntity wrong = card(scene, false);
		Driver.drag(wrong.sprite, scene.character_place);
		int no = 0;
		for (Object sound : scene.no_sounds_list) {
			no += ((Sound) sound).getPlayCount();
		}
		assertEquals(1, no);
		Driver.command("wait 1.5");
		assertNull(scene.getChildScene());
		// The wrong card keeps its body and no hint shows after 1.5 s. Its scale must be exactly
		// 0.7, since the delta is 0.
		assertNotNull(wrong.body);
		assertFalse(wrong.hint.isVisible());
		assertEquals(0.7f, wrong.sprite.getScaleX(), 0);
	}

	@Test
	public void aWrongCardIsRefusedWhenNoNoSoundLoaded() throws Exception {
		Driver.start();
		// a language with no recorded "no" sounds, nor tutorial voice
		Main.localeSuffix = "-fr";
		// Both settings change before the menu tap, so the game opens with no "no" sounds and no
		// tutorial.
		Main.gameSettings.setTutorialEnabled(false);
		Driver.command("tap 1098 556");
		Driver.command("wait 3");
		GameMathScene scene = (GameMathScene) Main.instance.getEngine().getScene();
		assertTrue(scene.no_sounds_list.isEmpty());
		RelatedEntity wrong = card(scene, false);
		Driver.drag(wrong.sprite, scene.character_place);
		Driver.command("wait 1.5");
		assertNull(scene.getChildScene());
		assertNotNull(wrong.body);
	}
}
