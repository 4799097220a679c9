/*
 * Runs the musician game under Robolectric, driving the engine through the Driver's taps and
 * waits. One test sets notes on three grid cells, clears one of them, and counts how often each
 * cell's sound plays. The other test switches the level while a tutorial runs in a locale that has
 * no tutorial voice.
 */
package cymeTix;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import device.Driver;

import info.tordeza.freekidsgames10in1.Main;
import info.tordeza.freekidsgames10in1.MenuScene;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MusicianTest {
	@Test
	public void notesSetOnTheGridArePlayedOncePerPassOfTheirColumn() throws Exception {
		Driver.start();
		Driver.command("tap 868 276");
		Driver.command("wait 3");
		// The cast holds only if the menu tap above opened the musician game.
		GameMusicianScene scene = (GameMusicianScene) Main.instance.getEngine().getScene();
		// rows 0, 1 and 2, in columns the timer reaches well after the taps
		MusicianItem[] cells = new MusicianItem[3];
		for (Object o : scene.music_items) {
			MusicianItem item = (MusicianItem) o;
			// Picks, for rows 0 to 2, the cell that is 3 + 2·row columns past the current column,
			// wrapped by the column count. With current column 14 of 16, row 0 gets column 1, row
			// 1 gets column 3 and row 2 gets column 5.
			if (item.row < 3 && item.column == (GameMusicianScene.crntColumn + 3 + 2 * item.row) % GameMusicianScene.crnt_columnts_count) {
				cells[item.row] = item;
			}
		}
		for (MusicianItem cell : cells) {
			Driver.tap(cell.baseSprite);
		}
		// Tapping the middle cell a second time clears the note that the loop just set, so only
		// rows 0 and 2 keep a visible note.
		Driver.tap(cells[1].baseSprite);
		assertArrayEquals(new boolean[] { true, false, true }, new boolean[] { cells[0].noteSprite.isVisible(), cells[1].noteSprite.isVisible(), cells[2].noteSprite.isVisible() });
		Driver.command("wait 0.3");
		int[] before = plays(cells);
		Driver.command("wait 3");
		int[] after = plays(cells);
		// Over these three seconds, each cell that has a note plays exactly once more and the
		// cleared cell does not play.
		assertArrayEquals(new int[] { before[0] + 1, before[1], before[2] + 1 }, after);
		// the home button leaves for the menu
		Driver.command("tap 88 744");
		Driver.command("wait 3");
		assertTrue(Main.instance.getEngine().getScene() instanceof MenuScene);
	}

	@Test
	public void theLevelChangesDuringATutorialWhoseVoiceFailedToLoad() throws Exception {
		Driver.start();
		// a language with no recorded tutorial voice
		Main.localeSuffix = "-fr";
		Driver.command("tap 868 276");
		Driver.command("wait 1");
		GameMusicianScene scene = (GameMusicianScene) Main.instance.getEngine().getScene();
		assertTrue(scene.tutorial_started);
		// the medium tab
		Driver.command("tap 633 760");
		Driver.command("wait 1");
		assertFalse(scene.tutorial_started);
		// After the switch, the scene holds 8 × 16 = 128 items.
		assertEquals(8 * 16, scene.music_items.size());
	}

	private static int[] plays(MusicianItem[] cells) {
		return new int[] { cells[0].sound.getPlayCount(), cells[1].sound.getPlayCount(), cells[2].sound.getPlayCount() };
	}
}
