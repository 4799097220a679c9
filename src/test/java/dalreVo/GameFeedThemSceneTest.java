/*
 * Plays the feed-them game through the Driver by dragging food sprites onto the slots listed in
 * place_list. A slot counts as free while its tag is PLACE_UNUSED. A food counts as edible when
 * its word is among the items of the current animal's LevelData. Foods can lie on top of one
 * another, so a drag is only tried on a food whose centre is not covered by another touch area.
 * The tests cover a full feeding that opens the end screen, refusal of a wrong food with and
 * without loaded "no" sounds, and the unloading of textures on the way back to the menu.
 */
package dalreVo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import device.Driver;

import info.tordeza.freekidsgames10in1.Main;
import info.tordeza.freekidsgames10in1.MenuScene;

import java.util.ArrayList;
import java.util.List;

import org.andengine.audio.sound.Sound;
import org.andengine.entity.scene.ITouchArea;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.ITexture;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GameFeedThemSceneTest {
	private static GameFeedThemScene open() throws Exception {
		Driver.start();
		Driver.command("tap 638 276");
		Driver.advance(3);
		return (GameFeedThemScene) Main.instance.getEngine().getScene();
	}

	private static String centre(Sprite sprite) {
		// Formats the sprite's centre as "x y", the form the Driver's down, move and up commands
		// take.
		float[] c = Driver.centre(sprite);
		return c[0] + " " + c[1];
	}

	private static void drag(Sprite food, Sprite slot) {
		Driver.command("down " + centre(food));
		Driver.command("move " + centre(slot));
		// Holds the finger on the slot for half a second of game time before the release.
		Driver.advance(0.5f);
		Driver.command("up " + centre(slot));
	}

	/**
	 * Returns the first slot in list order that is still unused, or null once every slot is taken.
	 */
	private static Sprite freeSlot(GameFeedThemScene scene) {
		for (Object slot : scene.place_list) {
			if (((Sprite) slot).getTag() == GameFeedThemScene.PLACE_UNUSED) {
				return (Sprite) slot;
			}
		}
		return null;
	}

	private static boolean eats(GameFeedThemScene scene, GameFeedThemScene.RelatedEntity food) {
		return ((LevelData) scene.animals.get(GameFeedThemScene.crnt_animal)).items.contains(food.word);
	}

	/**
	 * True when a touch on the food's centre reaches it, not another food lying over it.
	 */
	private static boolean onTop(GameFeedThemScene scene, GameFeedThemScene.RelatedEntity food) {
		float[] c = Driver.centre(food.sprite);
		// The first touch area in the scene's list that contains the point decides the result. It
		// returns false when that area is another food, or when no area contains the point.
		for (ITouchArea area : scene.getTouchAreas()) {
			if (area.contains(c[0], c[1])) {
				return area == food;
			}
		}
		return false;
	}

	@Test
	public void theRightFoodsFillTheSlotsAndOpenTheEndScreen() throws Exception {
		GameFeedThemScene scene = open();
		// Makes at most five passes, each one second of game time apart, so that foods that are
		// covered or not yet placed get more chances. The loop stops as soon as no slot is free.
		for (int tries = 0; tries < 5 && freeSlot(scene) != null; tries++) {
			Driver.advance(1);
			for (GameFeedThemScene.RelatedEntity food : scene.relatedEntities) {
				if (eats(scene, food) && onTop(scene, food) && freeSlot(scene) != null) {
					drag(food.sprite, freeSlot(scene));
				}
			}
		}
		assertNull(freeSlot(scene));
		int fed = 0;
		// Sums the sound plays of the foods that show a badge. The total must equal the slot
		// count, one play per slot filled.
		for (GameFeedThemScene.RelatedEntity food : scene.relatedEntities) {
			fed += food.badgeSprite.isVisible() ? food.sound.getPlayCount() : 0;
		}
		assertEquals(scene.place_list.size(), fed);
		// The end screen is not up at once, but it appears within the next 1.1 seconds.
		assertNull(scene.getChildScene());
		Driver.advance(1.1f);
		assertSame(scene.gameEndScene, scene.getChildScene());
	}

	@Test
	public void aFoodTheAnimalDoesNotEatIsRefusedWithNo() throws Exception {
		GameFeedThemScene scene = open();
		GameFeedThemScene.RelatedEntity wrong = null;
		// The loop keeps overwriting wrong, so the last edible-false food that is uncovered is the
		// one dragged.
		for (GameFeedThemScene.RelatedEntity food : scene.relatedEntities) {
			if (!eats(scene, food) && onTop(scene, food)) {
				wrong = food;
			}
		}
		assertNotNull(wrong);
		Sprite slot = freeSlot(scene);
		drag(wrong.sprite, slot);
		int no = 0;
		for (Object sound : scene.no_sounds_list) {
			no += ((Sound) sound).getPlayCount();
		}
		// A single "no" plays in total, the slot stays unused and the food gets no badge.
		assertEquals(1, no);
		assertEquals(GameFeedThemScene.PLACE_UNUSED, slot.getTag());
		assertFalse(wrong.badgeSprite.isVisible());
	}

	@Test
	public void aWrongFoodIsRefusedWhenNoNoSoundLoaded() throws Exception {
		Driver.start();
		// a language with no recorded "no" sounds, nor tutorial voice
		Main.localeSuffix = "-fr";
		// The locale and the tutorial setting change before the game is opened, so the scene loads
		// under them.
		Main.gameSettings.setTutorialEnabled(false);
		Driver.command("tap 638 276");
		Driver.advance(3);
		GameFeedThemScene scene = (GameFeedThemScene) Main.instance.getEngine().getScene();
		assertTrue(scene.no_sounds_list.isEmpty());
		GameFeedThemScene.RelatedEntity wrong = null;
		for (GameFeedThemScene.RelatedEntity food : scene.relatedEntities) {
			if (!eats(scene, food) && onTop(scene, food)) {
				wrong = food;
			}
		}
		Sprite slot = freeSlot(scene);
		drag(wrong.sprite, slot);
		// Even with an empty "no" list, the drop is refused and the slot stays unused.
		assertEquals(GameFeedThemScene.PLACE_UNUSED, slot.getTag());
	}

	@Test
	public void backToTheMenuUnloadsTheAnimalAndFoodImages() throws Exception {
		GameFeedThemScene scene = open();
		List<ITexture> textures = new ArrayList<ITexture>();
		// Gathers the background texture of every animal and the texture of every food while the
		// game is open, to check them after leaving.
		for (Object animal : scene.animals) {
			textures.add(((LevelData) animal).backgroundTexture.getTexture());
		}
		for (Object food : scene.food) {
			textures.add(((FoodEntry) food).texture.getTexture());
		}
		Driver.command("back");
		Driver.advance(3);
		assertTrue(Main.instance.getEngine().getScene() instanceof MenuScene);
		// unloadTexture answers whether the texture was still loaded
		for (ITexture texture : textures) {
			assertFalse(Main.instance.getTextureManager().unloadTexture(texture));
		}
	}
}
