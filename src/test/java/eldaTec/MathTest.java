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

	private static GameMathScene$RelatedEntity card(GameMathScene scene, boolean right) {
		for (GameMathScene$RelatedEntity card : scene.relatedEntities) {
			if ((card.answer == GameMathScene.crnt_answer) == right) {
				return card;
			}
		}
		return null;
	}

	/** Picks the card up at its centre, lifts it, carries it to the centre of the place as a finger would, and lets go. */
	private static void dragToPlace(GameMathScene scene, GameMathScene$RelatedEntity card) {
		float[] from = card.sprite.getSceneCenterCoordinates();
		float x = from[0], y = from[1];
		float[] to = scene.character_place.getSceneCenterCoordinates();
		float toX = to[0], toY = to[1];
		Driver.command("down " + x + " " + y);
		move(x, y, x, 300);
		move(x, 300, toX, toY);
		Driver.command("wait 0.5");
		Driver.command("up " + toX + " " + toY);
	}

	private static void move(float x, float y, float toX, float toY) {
		for (int step = 1; step <= 10; step++) {
			Driver.command("move " + (x + (toX - x) * step / 10) + " " + (y + (toY - y) * step / 10));
			Driver.command("wait 0.05");
		}
	}

	@Test
	public void theRightCardOnThePlaceOpensTheEndScreen() throws Exception {
		GameMathScene scene = open();
		dragToPlace(scene, card(scene, true));
		Driver.command("wait 1.5");
		assertTrue(Driver.show(), scene.getChildScene() instanceof GameEndScene);
	}

	@Test
	public void aWrongCardOnThePlaceIsRefusedWithNo() throws Exception {
		GameMathScene scene = open();
		GameMathScene$RelatedEntity wrong = card(scene, false);
		dragToPlace(scene, wrong);
		int no = 0;
		for (Object sound : scene.no_sounds_list) {
			no += ((Sound) sound).getPlayCount();
		}
		assertEquals(1, no);
		Driver.command("wait 1.5");
		assertNull(scene.getChildScene());
		assertNotNull(wrong.body);
		assertFalse(wrong.hint.isVisible());
		assertEquals(0.7f, wrong.sprite.getScaleX(), 0);
	}
}
