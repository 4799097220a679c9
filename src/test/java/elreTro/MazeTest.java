package elreTro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import device.Driver;

import info.tordeza.freekidsgames10in1.GameEndScene;
import info.tordeza.freekidsgames10in1.Main;

import java.lang.reflect.Field;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;

import org.andengine.entity.sprite.Sprite;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MazeTest {
	@Test
	public void tiltsRollTheBallOverACoinThroughAnEasyMazeToTheFlag() throws Exception {
		Main.difficulty = 0;
		Driver.start();
		Driver.command("tap 407 556");
		Driver.command("wait 0.2");
		GameMazeScene scene = (GameMazeScene) Main.instance.getEngine().getScene();

		// with no tilt the ball only falls
		float[] start = scene.face.getSceneCenterCoordinates();
		Driver.command("wait 1");
		float[] was = scene.face.getSceneCenterCoordinates();
		assertEquals(start[0], was[0], 1);
		assertTrue(was[1] > start[1]);

		Sprite coin = rollOverACoin(scene, was, true);
		Driver.command("wait 0.5");
		assertEquals(0, scene.face.getAlpha(), 0.01f);
		assertTrue(Driver.show(), scene.getChildScene() instanceof GameEndScene);
		int collected = 0;
		for (Sprite c : scene.coins) {
			collected += c.getTag() == GameMazeScene.TAG_PRIZE_COLLECTED ? 1 : 0;
		}
		assertEquals(GameMazeScene.TAG_PRIZE_COLLECTED, coin.getTag());
		assertEquals(collected + "", ((GameEndScene) scene.getChildScene()).score_bonus2.getText().toString());
	}

	@Test
	public void aCoinIsCollectedWhenNoPrizeSoundLoaded() throws Exception {
		Driver.start();
		Driver.command("tap 407 556");
		Driver.command("wait 0.2");
		GameMazeScene scene = (GameMazeScene) Main.instance.getEngine().getScene();
		// as when the prize sound folder can't be listed
		scene.prize_sounds.clear();
		Driver.command("wait 1");
		Sprite coin = rollOverACoin(scene, scene.face.getSceneCenterCoordinates(), false);
		assertEquals(GameMazeScene.TAG_PRIZE_COLLECTED, coin.getTag());
	}

	// Rolls the ball from where it was over a coin, then on to the flag if toFlag; returns the coin.
	private static Sprite rollOverACoin(GameMazeScene scene, float[] was, boolean toFlag) throws Exception {
		// the cells as the scene lays them out: the shortest path over the cell above a coin (not by the flag) to the flag's corner
		Field field = GameMazeScene.class.getDeclaredField("maze");
		field.setAccessible(true);
		MazeCell[][] maze = (MazeCell[][]) field.get(scene);
		float size = scene.mRegionWall1.getWidth();
		float left = Main.designWidth * 0.015f + size * 0.2f;
		float top = Main.designHeight * 0.01f + size * 0.2f;
		int[] from = { (int) ((was[0] - left) / size), (int) ((was[1] - top) / size) }, flag = { maze.length - 1, maze[0].length - 1 };
		List<int[]> path = null;
		Sprite coin = null;
		for (Sprite c : scene.coins) {
			float[] at = c.getSceneCenterCoordinates();
			int[] above = { (int) ((at[0] - left) / size), (int) ((at[1] - size * 0.5f - top) / size) };
			List<int[]> via = path(maze, from, above);
			boolean pastFlag = false;
			for (int[] cell : via) {
				pastFlag |= cell[0] == flag[0] && cell[1] >= flag[1] - 1;
			}
			if (toFlag) {
				via.addAll(path(maze, above, flag));
			}
			if (!pastFlag && (path == null || via.size() < path.size())) {
				path = via;
				coin = c;
			}
		}

		// steer to each cell's lower part (onto its south wall and coin, if any), then to the next
		for (int step = 0, ticks = 0; step < path.size() && scene.getChildScene() == null && (toFlag || coin.getTag() != GameMazeScene.TAG_PRIZE_COLLECTED) && ticks < 1000; ticks++) {
			float[] at = scene.face.getSceneCenterCoordinates();
			float dx = left + (path.get(step)[0] + 0.5f) * size - at[0], dy = top + (path.get(step)[1] + 0.75f) * size - at[1];
			if (Math.abs(dx) < size * 0.25f && Math.abs(dy) < size * 0.1f && step < path.size() - 1) {
				step++;
			}
			Driver.command(String.format("tilt %.2f %.2f", tilt(dx, at[0] - was[0]), tilt(dy, at[1] - was[1])));
			Driver.command("wait 0.05");
			was = at;
		}
		return coin;
	}

	// the reading that pulls the ball to the target and brakes it there (gravity is 5 times the reading, 32 px a metre)
	private static float tilt(float distance, float moved) {
		return Math.max(-9.8f, Math.min(9.8f, (36 * distance - 240 * moved) / 160));
	}

	// breadth first over the carved passages (links to a neighbouring cell; the other links only mark drawn walls)
	private static List<int[]> path(MazeCell[][] maze, int[] from, int[] to) {
		int rows = maze[0].length;
		int[][] back = new int[maze.length * rows][];
		ArrayDeque<int[]> queue = new ArrayDeque<int[]>();
		queue.add(from);
		back[from[0] * rows + from[1]] = from;
		while (!queue.isEmpty()) {
			int[] c = queue.poll();
			MazeCell cell = maze[c[0]][c[1]];
			for (MazeCell next : new MazeCell[] { cell.west, cell.east, cell.north, cell.south }) {
				if (next != null && Math.abs(next.column - c[0]) + Math.abs(next.row - c[1]) == 1 && back[next.column * rows + next.row] == null) {
					back[next.column * rows + next.row] = c;
					queue.add(new int[] { next.column, next.row });
				}
			}
		}
		List<int[]> path = new ArrayList<int[]>();
		for (int[] c = to; c[0] != from[0] || c[1] != from[1]; c = back[c[0] * rows + c[1]]) {
			path.add(0, c);
		}
		return path;
	}
}
