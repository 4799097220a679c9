/*
 * Plays the guess-who game through the Driver. Each test opens the game from the menu, then taps
 * cards picked by the animal index in their user data. The tests count plays of the animal sounds,
 * the animal names and the shared "no" sounds. They check four correct rounds, the throttling of
 * "no" on wrong taps, a tap on empty ground after a level change, and Back pressed right after a
 * correct answer.
 */
package dalbeNix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import device.Driver;

import info.tordeza.freekidsgames10in1.Main;
import info.tordeza.freekidsgames10in1.MenuScene;

import org.andengine.audio.sound.Sound;
import org.andengine.entity.IEntity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GuessWhoTest {
	private GameGuessWhoScene open() throws Exception {
		Driver.start();
		Driver.command("tap 868 556");
		Driver.command("wait 3");
		return (GameGuessWhoScene) Main.instance.getEngine().getScene();
	}

	/** Taps the centre of the border of the card showing the animal with this asset index. */
	private void tapCard(GameGuessWhoScene scene, boolean target, int animal) {
		// Scans the scene's direct children. Entities without user data are skipped. Since animal
		// is boxed to an Integer, equals matches only user data holding an equal Integer. With
		// target false, the first card showing any other animal is tapped.
		for (int i = 0; i < scene.getChildCount(); i++) {
			IEntity card = scene.getChildByIndex(i);
			if (card.getUserData() != null && card.getUserData().equals(animal) == target) {
				Driver.tap(card.getChildByIndex(0));
				return;
			}
		}
		throw new AssertionError("no card for " + animal);
	}

	/**
	 * Adds up the play counts of every loaded "no" sound, so a test can count refusals without
	 * knowing which "no" was chosen.
	 */
	private int noPlays(GameGuessWhoScene scene) {
		int plays = 0;
		for (Object no : scene.no_sounds_list) {
			plays += ((Sound) no).getPlayCount();
		}
		return plays;
	}

	@Test
	public void findingTheAnimalOfEachSoundEndsTheEasyRound() throws Exception {
		GameGuessWhoScene scene = open();
		// Each round's target sound must have played once, with no end screen yet. The tap must
		// say the name once. The two-second wait lets the next round be dealt.
		for (int round = 0; round < 4; round++) {
			int target = scene.crnt_animal;
			assertEquals("sound of the target plays", 1, ((Sound) scene.animal_sounds.get(target)).getPlayCount());
			assertNull(scene.getChildScene());
			tapCard(scene, true, target);
			assertEquals("its name is said", 1, ((Sound) scene.animal_names.get(target)).getPlayCount());
			Driver.command("wait 2");
		}
		// After the fourth correct card, the end scene is the child scene.
		assertSame(scene.gameEndScene, scene.getChildScene());
	}

	@Test
	public void aWrongCardSaysNoAndKeepsTheTarget() throws Exception {
		GameGuessWhoScene scene = open();
		int target = scene.crnt_animal;
		// Two wrong taps in a row give a single "no". After 0.6 s a third wrong tap gives the
		// second "no", and the target stays the same throughout.
		tapCard(scene, false, target);
		tapCard(scene, false, target);
		assertEquals("one no within 500 ms", 1, noPlays(scene));
		Driver.command("wait 0.6");
		tapCard(scene, false, target);
		assertEquals(2, noPlays(scene));
		assertEquals(target, scene.crnt_animal);
		assertNotEquals(-1, target);
	}

	@Test
	public void aTapBesideTheNewCardsAfterALevelChangeAnswersNothing() throws Exception {
		GameGuessWhoScene scene = open();
		Driver.command("tap 633 760");
		Driver.command("wait 1");
		int target = scene.crnt_animal;
		// Taps a point away from the cards that were dealt after the level change. Neither the
		// play count nor the target may change.
		Driver.command("tap 50 50");
		assertEquals("no card said no", 0, noPlays(scene));
		assertEquals(target, scene.crnt_animal);
	}

	@Test
	public void backAtOnceAfterARightAnswerReachesTheMenu() throws Exception {
		GameGuessWhoScene scene = open();
		// Back is pressed straight after the correct tap, with no wait for the next round. The
		// game must still reach the menu within two seconds.
		tapCard(scene, true, scene.crnt_animal);
		Driver.command("back");
		Driver.command("wait 2");
		assertTrue(Main.instance.getEngine().getScene() instanceof MenuScene);
	}
}
