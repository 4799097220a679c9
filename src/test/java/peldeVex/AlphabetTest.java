/*
 * Drives the alphabet game on its numbers tab by dragging cards onto places. openNumbers enters
 * the game and switches to the numbers tab. drag moves a card's letter sprite onto a shape and
 * waits 0.3 seconds. The tests read the scene's lists, counters and sound play counts to see
 * whether each drop was accepted. The last test goes back to the menu and asks the texture manager
 * whether the shape textures are still loaded.
 */
package peldeVex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import device.Driver;

import info.tordeza.freekidsgames10in1.GameEndScene;
import info.tordeza.freekidsgames10in1.Main;
import info.tordeza.freekidsgames10in1.MenuScene;

import java.util.ArrayList;
import java.util.List;

import org.andengine.audio.sound.Sound;
import org.andengine.entity.shape.RectangularShape;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import zalneLia.NamedSound;

@RunWith(RobolectricTestRunner.class)
public class AlphabetTest {
	/** Opens the game from the menu on the numbers tab and lets the cards fall. */
	private static GameAlphabetScene openNumbers() throws Exception {
		Driver.start();
		Driver.command("tap 407 276");
		Driver.command("wait 3");
		GameAlphabetScene scene = (GameAlphabetScene) Main.instance.getEngine().getScene();
		// The scene is read before this tap; the numbers tab then deals the cards, which fall
		// during the next three seconds.
		Driver.tap(scene.level_numbers);
		Driver.command("wait 3");
		return scene;
	}

	private static void drag(GameAlphabetScene.RelatedEntity card, RectangularShape place) {
		Driver.drag(card.letterSprite, place);
		// The short wait lets the drop be judged, and for a wrong drop lets the card return.
		Driver.command("wait 0.3");
	}

	private static int noSoundsPlayed(GameAlphabetScene scene) {
		int count = 0;
		for (Object sound : scene.no_sounds_list) {
			// This adds up the plays of all the no-sounds, whichever of them the game picked.
			count += ((Sound) sound).getPlayCount();
		}
		return count;
	}

	@Test
	public void theTenNumberCardsDraggedToTheirPlacesOpenTheEndScreen() throws Exception {
		GameAlphabetScene scene = openNumbers();
		assertEquals(10, scene.relatedEntities.size());
		for (Object card : scene.relatedEntities) {
			// Each card is dropped on its own placeSprite, so every drop is correct.
			drag((GameAlphabetScene.RelatedEntity) card, ((GameAlphabetScene.RelatedEntity) card).placeSprite);
		}
		Driver.command("wait 1");
		assertEquals(10, scene.completeCounter);
		int spoken = 0;
		for (Object sound : scene.sounds_numbers) {
			spoken += ((NamedSound) sound).sound.getPlayCount();
		}
		// Ten correct drops give ten plays across the number sounds, one for each card.
		assertEquals(10, spoken);
		assertTrue(Driver.show(), scene.getChildScene() instanceof GameEndScene);
	}

	@Test
	public void aCardDroppedOnAnotherCardsPlaceGoesBackWithTheNoSound() throws Exception {
		GameAlphabetScene scene = openNumbers();
		GameAlphabetScene.RelatedEntity card = (GameAlphabetScene.RelatedEntity) scene.relatedEntities.get(0);
		GameAlphabetScene.RelatedEntity other = (GameAlphabetScene.RelatedEntity) scene.relatedEntities.get(1);
		drag(card, other.placeSprite);
		// A card dropped on another card's place plays one no-sound and is not counted as
		// complete.
		assertEquals(1, noSoundsPlayed(scene));
		assertEquals(0, scene.completeCounter);
		assertNotNull(card.body);
		// The card is back at scale 0.5, still has its body, and can still be touched.
		assertEquals(0.5f, card.letterSprite.getScaleX(), 0);
		assertTrue(scene.getTouchAreas().contains(card));
	}

	@Test
	public void backToTheMenuUnloadsTheShapePictures() throws Exception {
		Driver.start();
		Driver.command("tap 407 276");
		Driver.command("wait 3");
		GameAlphabetScene scene = (GameAlphabetScene) Main.instance.getEngine().getScene();
		// The shapes are copied before leaving, so the test keeps their references whatever the
		// scene does to its list.
		List<Object> shapes = new ArrayList<Object>(scene.shapes_images);
		Driver.command("back");
		Driver.command("wait 3");
		assertTrue(Main.instance.getEngine().getScene() instanceof MenuScene);
		// unloadTexture answers whether the texture was still loaded
		for (Object shape : shapes) {
			assertFalse(Main.instance.getTextureManager().unloadTexture(((ShapeImage) shape).region.getTexture()));
		}
	}
}
