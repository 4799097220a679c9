/*
 * Plays a full round of the memory card game. The test collects the face-down cards by their tag
 * and uses each card's user data as its picture. It first turns over an unequal pair and then a
 * third card, then matches every pair. The card tags show which state each card is in.
 */
package valriDor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import device.Driver;

import info.tordeza.freekidsgames10in1.Main;

import java.util.ArrayList;
import java.util.List;

import org.andengine.entity.sprite.Sprite;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GameGuessingSceneTest {
	private static void tap(Sprite card) {
		Driver.tap(card);
		// Half a second lets each card finish turning before the next tap.
		Driver.advance(0.5f);
	}

	@Test
	public void unequalCardsTurnBackOnAThirdAndAllPairsOpenTheEndScreen() throws Exception {
		Driver.start();
		Driver.command("tap 638 556");
		Driver.advance(3);
		// The cast fails if the tap did not open the guessing game.
		GameGuessingScene scene = (GameGuessingScene) Main.instance.getEngine().getScene();
		List<Sprite> cards = new ArrayList<Sprite>();
		for (int i = 0; i < scene.getChildCount(); i++) {
			// At the start, every card shows its question side and has the TAG_SHOWED_QUESTION
			// tag.
			if (scene.getChildByIndex(i).getTag() == GameGuessingScene.TAG_SHOWED_QUESTION) {
				cards.add((Sprite) scene.getChildByIndex(i));
			}
		}
		assertEquals(8, cards.size());

		Sprite first = cards.get(0), other = null, third = null;
		// The test picks other with a picture different from first, and third with a picture
		// different from both. With 8 cards in pairs, such cards exist.
		for (Sprite card : cards) {
			if (card != first && !card.getUserData().equals(first.getUserData())) {
				if (other == null) {
					other = card;
				}
				else if (!card.getUserData().equals(other.getUserData())) {
					third = card;
				}
			}
		}
		tap(first);
		tap(other);
		Driver.advance(1);
		assertEquals(GameGuessingScene.TAG_SHOWED_IMAGE, first.getTag());
		assertEquals(GameGuessingScene.TAG_SHOWED_IMAGE, other.getTag());
		// Tapping a third card turns the unequal pair back, so all 8 cards show their question
		// side again.
		tap(third);
		for (Sprite card : cards) {
			assertEquals(GameGuessingScene.TAG_SHOWED_QUESTION, card.getTag());
		}

		for (Sprite card : cards) {
			for (Sprite twin : cards) {
				// Cards that are already answered are skipped, so each pair is tapped only once.
				if (twin != card && twin.getUserData().equals(card.getUserData()) && card.getTag() != GameGuessingScene.TAG_ANSWERED) {
					tap(card);
					tap(twin);
					assertEquals(GameGuessingScene.TAG_ANSWERED, card.getTag());
				}
			}
		}
		// No end screen opens at once after the last pair; it arrives within the three seconds
		// that follow.
		assertNull(scene.getChildScene());
		Driver.advance(3);
		assertSame(scene.gameEndScene, scene.getChildScene());
	}
}
