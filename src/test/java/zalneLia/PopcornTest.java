/*
 * Plays the popcorn game on easy with the device tilted. The test sets the difficulty, enters the
 * game and tilts to the right. It checks that a tap beside the kernels pops none, then pops the
 * kernels one at a time at their scene centres. closedKernels finds the kernels still closed by
 * their z-index and visibility. The end screen must open and show the time the round took.
 */
package zalneLia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import device.Driver;

import info.tordeza.freekidsgames10in1.GameEndScene;
import info.tordeza.freekidsgames10in1.Main;

import java.util.ArrayList;
import java.util.List;

import org.andengine.entity.IEntity;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PopcornTest {
	@Test
	public void tiltedKernelsAllPoppedOpenTheEndScreenWithTheTime() throws Exception {
		// The difficulty is static and may be left over from another test; zero gives the
		// 15-kernel easy round.
		Main.difficulty = 0;
		Driver.start();
		Driver.command("tap 177 276");
		Driver.command("wait 3");
		Scene scene = Main.instance.getEngine().getScene();
		assertTrue(scene instanceof GamePopcornScene);
		assertEquals(15, closedKernels(scene).size());

		// tilted to the right, the kernels slide to the right wall
		Driver.command("tilt 9.8 0");
		Driver.command("wait 3");
		for (Sprite kernel : closedKernels(scene)) {
			// After the tilt, every kernel's centre lies right of the middle of the design width.
			assertTrue(Driver.show(), kernel.getSceneCenterCoordinates()[0] > Main.designWidth / 2);
		}

		// a tap beside them pops nothing
		Driver.command("tap 200 400");
		Driver.command("wait 0.1");
		// No kernel was popped, so all 15 are still closed.
		assertEquals(15, closedKernels(scene).size());

		for (int taps = 0; !closedKernels(scene).isEmpty(); taps++) {
			// The bound of 15 taps stops the loop with a failure if taps stop popping kernels.
			assertTrue(taps < 15);
			assertNull(scene.getChildScene());
			int left = closedKernels(scene).size();
			float[] at = closedKernels(scene).get(0).getSceneCenterCoordinates();
			// The tap lands on the first closed kernel's centre, rounded to whole pixels.
			Driver.command(String.format("tap %.0f %.0f", at[0], at[1]));
			// The count drops by one at once, with no wait, so each tap pops exactly one kernel.
			assertEquals(left - 1, closedKernels(scene).size());
			Driver.command("wait 0.1");
		}
		Driver.command("wait 1");
		assertTrue(scene.getChildScene() instanceof GameEndScene);
		// the time played replaces the panel's "02:48"
		String time = ((GameEndScene) scene.getChildScene()).score_time2.getText().toString();
		assertTrue(time, time.matches("\\d\\d:\\d\\d") && !time.equals("02:48"));
	}

	// the closed kernels still on show (they alone sit at z-index 100)
	private static List<Sprite> closedKernels(Scene scene) {
		List<Sprite> kernels = new ArrayList<Sprite>();
		for (int i = 0; i < scene.getChildCount(); i++) {
			IEntity child = scene.getChildByIndex(i);
			// Popped kernels are hidden, so the isVisible check leaves them out even while they
			// remain children.
			if (child instanceof Sprite && child.getZIndex() == 100 && child.isVisible()) {
				kernels.add((Sprite) child);
			}
		}
		return kernels;
	}
}
