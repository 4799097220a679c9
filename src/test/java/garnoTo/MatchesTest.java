/*
 * Plays the matches game through the Driver. Slots are the scene children tagged
 * TAG_Matches_newmatch_0 to TAG_Matches_newmatch_7. A slot counts as filled once its alpha is
 * exactly 1. The palette match for a slot carries the slot's tag minus TAG_LINE. The tests cover
 * filling the board, a match of a kind that has no slot, the level chooser opened from the game
 * and from the end screen, the help toggle, and the texture count while levels change and after
 * leaving for the menu.
 */
package garnoTo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import device.Driver;

import info.tordeza.freekidsgames10in1.GameEndScene;
import info.tordeza.freekidsgames10in1.Main;
import info.tordeza.freekidsgames10in1.MenuScene;
import info.tordeza.freekidsgames10in1.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.andengine.entity.IEntity;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.opengl.texture.ITexture;
import org.andengine.opengl.texture.region.TextureRegion;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MatchesTest {
	private GameMatchesScene open() throws Exception {
		Driver.start();
		Driver.command("tap 1098 276");
		Driver.advance(3);
		return (GameMatchesScene) Main.instance.getEngine().getScene();
	}

	private static List<IEntity> slots(GameMatchesScene scene) {
		List<IEntity> slots = new ArrayList<IEntity>();
		for (int i = 0; i < scene.getChildCount(); i++) {
			int tag = scene.getChildByIndex(i).getTag();
			// The range check is inclusive at both ends, so newmatch_0 and newmatch_7 slots are
			// both collected.
			if (tag >= GameMatchesScene.TAG_Matches_newmatch_0 && tag <= GameMatchesScene.TAG_Matches_newmatch_7) {
				slots.add(scene.getChildByIndex(i));
			}
		}
		return slots;
	}

	/** Drags the palette match of the given tag onto the centre of the target. */
	private static void drag(GameMatchesScene scene, int matchTag, IEntity target) {
		Sprite match = (Sprite) scene.getChildByTag(matchTag);
		// Presses inside the match at three quarters of its width and height and releases over the
		// slot's centre. Down, move and up go in with no game time passing between them.
		float x = match.getX() + match.getWidth() * 0.75f, y = match.getY() + match.getHeight() * 0.75f;
		Sprite slot = (Sprite) target;
		float tx = slot.getX() + slot.getWidth() / 2, ty = slot.getY() + slot.getHeight() / 2;
		Driver.command("down " + x + " " + y);
		Driver.command("move " + tx + " " + ty);
		Driver.command("up " + tx + " " + ty);
	}

	/** Drags onto each free slot a match of its kind, twice over in case a drop filled a neighbour. */
	private static void fill(GameMatchesScene scene, List<IEntity> slots) {
		// The second pass only acts on slots whose alpha is still below 1 after the first pass.
		for (int pass = 0; pass < 2; pass++) {
			for (IEntity slot : slots) {
				if (slot.getAlpha() != 1f) {
					// The tags link slots and matches: if TAG_LINE were 20 and the slot tag 25,
					// the match with tag 5 would be dragged.
					drag(scene, slot.getTag() - GameMatchesScene.TAG_LINE, slot);
				}
			}
		}
	}

	private static boolean tapText(IEntity root, String text) {
		// Taps the first Text under root whose string equals text. It returns false when there is
		// none, so callers can assert that the button was found.
		for (Text t : Driver.find(root, Text.class)) {
			if (t.getText().toString().equals(text)) {
				Driver.tap(t);
				return true;
			}
		}
		return false;
	}

	@Test
	public void fillingEverySlotOpensTheEndScreenAndAMatchOfAnotherKindStaysOut() throws Exception {
		GameMatchesScene scene = open();
		List<IEntity> slots = slots(scene);
		assertFalse(slots.isEmpty());
		// a kind of match that has no slot in this level
		int other = GameMatchesScene.TAG_Matches_0;
		// Starts at TAG_Matches_0 and steps up until no child carries the tag plus TAG_LINE. That
		// gives the first kind of match with no slot on this board.
		while (scene.getChildByTag(other + GameMatchesScene.TAG_LINE) != null) {
			other++;
		}
		drag(scene, other, slots.get(0));
		for (IEntity slot : slots) {
			// A match of the wrong kind must leave every slot below full alpha.
			assertNotEquals(1f, slot.getAlpha(), 0f);
		}
		fill(scene, slots);
		for (IEntity slot : slots) {
			assertEquals(1f, slot.getAlpha(), 0f);
		}
		// The end screen is not up right after the last drop. It appears within 2.5 seconds.
		assertNull(scene.getChildScene());
		Driver.advance(2.5f);
		assertTrue(scene.getChildScene() instanceof GameEndScene);
	}

	@Test
	public void theChooserOpensTheLevelTapped() throws Exception {
		GameMatchesScene scene = open();
		String dealt = (String) scene.level_names.get(scene.crnt_level_id);
		assertTrue(tapText(scene, Main.getLocalizedString(R.string.button_levels)));
		Driver.advance(2.5f);
		GameSelectLevelMatchesScene chooser = scene.gameSelectLevelScene;
		assertTrue(scene.getChildScene() == chooser);
		List<IEntity> previews = new ArrayList<IEntity>();
		for (int i = 0; i < chooser.sprite_bg.getChildCount(); i++) {
			if (chooser.sprite_bg.getChildByIndex(i).getTag() == chooser.TAG_LEVEL) {
				previews.add(chooser.sprite_bg.getChildByIndex(i));
			}
		}
		// Picks preview 1 when preview 0 names the level already dealt, so the tapped level always
		// differs from the current one. This relies on the previews lying in the same order as
		// match_names.
		int k = chooser.match_names.get(0).equals(dealt) ? 1 : 0;
		Driver.tap(previews.get(k));
		Driver.advance(1);
		// One second after the tap, the game shows the tapped level and the chooser is closed.
		assertEquals(chooser.match_names.get(k), scene.level_names.get(scene.crnt_level_id));
		assertNull(scene.getChildScene());
	}

	@Test
	public void aLevelPickedAfterAWinStaysWhenTheChooserIsClosed() throws Exception {
		GameMatchesScene scene = open();
		fill(scene, slots(scene));
		Driver.advance(2.5f);
		GameEndScene end = (GameEndScene) scene.getChildScene();
		// Here the levels button is taken from the end screen rather than the game scene.
		assertTrue(tapText(end, Main.getLocalizedString(R.string.button_levels)));
		Driver.advance(2.5f);
		GameSelectLevelMatchesScene chooser = scene.gameSelectLevelScene;
		assertTrue(scene.getChildScene() == chooser);
		// getChildByTag returns the first child with TAG_LEVEL, which the next assertion pairs
		// with match_names index 0.
		Driver.tap(chooser.sprite_bg.getChildByTag(chooser.TAG_LEVEL));
		Driver.advance(1);
		assertEquals(chooser.match_names.get(0), scene.level_names.get(scene.crnt_level_id));
		// the chooser opened again and closed with Back keeps the new board
		assertTrue(tapText(scene, Main.getLocalizedString(R.string.button_levels)));
		Driver.advance(2.5f);
		// Closing the chooser with Back must not change the level that was just picked.
		assertTrue(tapText(chooser, Main.getLocalizedString(R.string.settings_buttonback)));
		Driver.advance(1);
		assertNull(scene.getChildScene());
		assertEquals(chooser.match_names.get(0), scene.level_names.get(scene.crnt_level_id));
	}

	@Test
	public void aFilledSlotStaysFilledWhenHelpIsTurnedOffAndOn() throws Exception {
		GameMatchesScene scene = open();
		IEntity slot = slots(scene).get(0);
		drag(scene, slot.getTag() - GameMatchesScene.TAG_LINE, slot);
		assertEquals(1f, slot.getAlpha(), 0f);
		// Help is toggled twice, and the filled slot stays at full alpha after each toggle.
		assertTrue(tapText(scene, Main.getLocalizedString(R.string.button_help)));
		assertEquals(1f, slot.getAlpha(), 0f);
		assertTrue(tapText(scene, Main.getLocalizedString(R.string.button_help)));
		assertEquals(1f, slot.getAlpha(), 0f);
	}

	private static int loadedTextures() {
		return Main.instance.getTextureManager().getLoadedTextureCount();
	}

	@Test
	public void changingTheLevelKeepsTheTextureCount() throws Exception {
		GameMatchesScene scene = open();
		// The count is taken once the game is open, and it must be the same after picking a level
		// from the chooser and after dealing a new level from the preview frame.
		int loaded = loadedTextures();
		assertTrue(tapText(scene, Main.getLocalizedString(R.string.button_levels)));
		Driver.advance(2.5f);
		Driver.tap(scene.gameSelectLevelScene.sprite_bg.getChildByTag(scene.gameSelectLevelScene.TAG_LEVEL));
		Driver.advance(1);
		assertEquals(loaded, loadedTextures());
		// the preview frame deals another level
		int dealt = scene.crnt_level_id;
		Driver.tap(scene.sprite_frame_preview);
		Driver.advance(1);
		assertNotEquals(dealt, scene.crnt_level_id);
		assertEquals(loaded, loadedTextures());
	}

	@Test
	public void leavingTheGameForTheMenuUnloadsItsTextures() throws Exception {
		GameMatchesScene scene = open();
		GameSelectLevelMatchesScene chooser = scene.gameSelectLevelScene;
		// Gathers the game's frame, line and help textures, the chooser's button and border
		// textures, and every level preview's texture. Each one must be unloaded once the menu is
		// back.
		List<ITexture> textures = new ArrayList<ITexture>(Arrays.asList(scene.mTextureFrameGame, scene.mTextureFramePreview,
				scene.mTextureLineHorizont1, scene.mTextureLineVertical1, scene.crnt_level_help_region.getTexture(),
				scene.crnt_level_help_region2.getTexture(), chooser.mTextureButtonLeft, chooser.mTextureButtonRight,
				chooser.mTextureButtonLeftBGActive, chooser.mTextureButtonRightBGActive, chooser.mTextureLevelBorder1,
				chooser.mTextureLevelBorder2, chooser.mTextureLevelBorder3));
		for (Object preview : chooser.match_levels) {
			textures.add(((TextureRegion) preview).getTexture());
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
