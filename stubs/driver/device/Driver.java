// Stand-in for the device: runs the activity Main under Robolectric and plays a person's hands on
// it, reading one command a line from standard input (coordinates are the scene's):
//   tap X Y | down X Y | move X Y | up X Y | tilt X Y | wait S | show | dialog
//   answer positive|negative | type TEXT | back | restart
// It starts the game's server stand-in (stubs/server) on this machine and points the game at it.
package device;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.os.Process;
import android.view.KeyEvent;
import android.widget.EditText;

import info.tordeza.freekidsgames10in1.Main;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.LockSupport;

import org.andengine.entity.IEntity;
import org.andengine.entity.scene.ITouchArea;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.shape.IAreaShape;
import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.InlineExecutorService;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import server.GameServer;

@RunWith(RobolectricTestRunner.class)
public class Driver {
	public static ActivityController<Main> controller;
	// Typed commands wait in real time too, since the game reads the wall clock; tests advance fast.
	private static boolean realTime;

	public static void main(String[] args) {
		System.exit(JUnitCore.runClasses(Driver.class).wasSuccessful() ? 0 : 1);
	}

	@Test
	public void run() throws Exception {
		start();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		String line;
		realTime = true;
		while (!ShadowProcess.wasKilled(Process.myPid()) && (line = in.readLine()) != null) {
			line = line.trim();
			if (line.length() > 0) {
				System.out.println("> " + line);
				System.out.print(command(line));
				System.out.flush();
			}
		}
	}

	/**
	 * Starts the game's server stand-in and the activity, and lets the menu load.
	 */
	public static Main start() throws Exception {
		GameServer.start();
		// a new process: the difficulty, the first-load flag and the update dialog's flag start afresh
		Main.difficulty = 0;
		Main.firstSceneLoad = true;
		utils.RemoteSync.updateDialogShown = false;
		ShadowPausedAsyncTask.overrideExecutor(new InlineExecutorService());
		controller = Robolectric.buildActivity(Main.class).setup();
		advance(2);
		return controller.get();
	}

	/**
	 * Recreates the activity, as after a restart of the app.
	 */
	public static Main restart() {
		controller.pause().stop().destroy();
		controller = Robolectric.buildActivity(Main.class).setup();
		advance(2);
		return controller.get();
	}

	public static String command(String line) {
		String[] w = line.split("\\s+", 2);
		String[] a = w.length > 1 ? w[1].split("\\s+") : new String[0];
		switch (w[0]) {
		case "tap":
			touch(TouchEvent.ACTION_DOWN, f(a[0]), f(a[1]));
			touch(TouchEvent.ACTION_UP, f(a[0]), f(a[1]));
			return "";
		case "down":
			touch(TouchEvent.ACTION_DOWN, f(a[0]), f(a[1]));
			return "";
		case "move":
			touch(TouchEvent.ACTION_MOVE, f(a[0]), f(a[1]));
			return "";
		case "up":
			touch(TouchEvent.ACTION_UP, f(a[0]), f(a[1]));
			return "";
		case "tilt":
			Main.instance.getEngine().onAccelerationChanged(f(a[0]), f(a[1]), 0);
			return "";
		case "wait":
			advance(f(a[0]));
			return "";
		case "show":
			return show();
		case "dialog":
			return dialog();
		case "answer":
			answer(a[0].equals("positive") ? DialogInterface.BUTTON_POSITIVE : DialogInterface.BUTTON_NEGATIVE);
			return "";
		case "back":
			controller.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
			controller.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
			advance(0.1f);
			return ShadowProcess.wasKilled(Process.myPid()) ? "the app's process ended\n" : "";
		case "restart":
			restart();
			return "";
		case "type":
			((EditText) org.robolectric.Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView()).setText(w[1]);
			return "";
		default:
			return "unknown command: " + w[0] + "\n";
		}
	}

	private static float f(String s) {
		return Float.parseFloat(s);
	}

	/**
	 * Lets the seconds pass on the main looper, where the engine's frames, timers and the
	 * activity's handlers run; for typed commands, frame by frame in step with the real clock.
	 */
	public static void advance(float seconds) {
		ShadowLooper looper = org.robolectric.Shadows.shadowOf(Looper.getMainLooper());
		long began = System.nanoTime();
		for (long ms = 0; ms < seconds * 1000; ms += 16) {
			looper.idleFor(Duration.ofMillis(16));
			if (realTime) {
				LockSupport.parkNanos(began + (ms + 16) * 1000000 - System.nanoTime());
			}
		}
		looper.idle();
	}

	public static void touch(int action, float x, float y) {
		Main.instance.getEngine().getScene().onSceneTouchEvent(TouchEvent.obtain(x, y, action));
		org.robolectric.Shadows.shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Taps the middle of a shape: down, then up.
	 */
	public static void tap(IEntity entity) {
		float[] at = centre(entity);
		command("tap " + at[0] + " " + at[1]);
	}

	/**
	 * The middle of a shape, in scene coordinates.
	 */
	public static float[] centre(IEntity entity) {
		IAreaShape shape = (IAreaShape) entity;
		return entity.convertLocalToSceneCoordinates(shape.getWidth() / 2, shape.getHeight() / 2);
	}

	/**
	 * Taps the button that carries the text, in the scene on show or its child scenes.
	 */
	public static void tapText(String text) {
		for (Scene scene = Main.instance.getEngine().getScene(); scene != null; scene = scene.getChildScene()) {
			for (Text label : find(scene, Text.class)) {
				if (label.getText().toString().equals(text)) {
					tap(label.getParent());
					return;
				}
			}
		}
		throw new AssertionError("no button \"" + text + "\"");
	}

	/**
	 * The first text under the root that reads so, depth first.
	 */
	public static Text text(IEntity root, String text) {
		for (Text t : find(root, Text.class)) {
			if (t.getText().toString().equals(text)) {
				return t;
			}
		}
		throw new AssertionError("no text " + text + " in\n" + show());
	}

	/**
	 * The entities of the type under the root, depth first.
	 */
	public static <T> List<T> find(IEntity root, Class<T> type) {
		List<T> found = new ArrayList<T>();
		for (int i = 0; i < root.getChildCount(); i++) {
			IEntity child = root.getChildByIndex(i);
			if (type.isInstance(child)) {
				found.add(type.cast(child));
			}
			found.addAll(find(child, type));
		}
		return found;
	}

	/**
	 * The scene's first touch area of the type.
	 */
	public static IEntity area(Scene scene, Class<?> type) {
		for (ITouchArea area : scene.getTouchAreas()) {
			if (type.isInstance(area)) {
				return (IEntity) area;
			}
		}
		throw new AssertionError("no " + type.getName() + " in\n" + show());
	}

	/**
	 * Picks the shape up at its centre, lifts it to y 300, carries it to the centre of the place as a
	 * finger would, and lets go after half a second.
	 */
	public static void drag(IEntity shape, IEntity place) {
		float[] from = shape.getSceneCenterCoordinates();
		float[] to = place.getSceneCenterCoordinates();
		command("down " + from[0] + " " + from[1]);
		move(from[0], from[1], from[0], 300);
		move(from[0], 300, to[0], to[1]);
		command("wait 0.5");
		command("up " + to[0] + " " + to[1]);
	}

	private static void move(float x, float y, float toX, float toY) {
		for (int step = 1; step <= 10; step++) {
			command("move " + (x + (toX - x) * step / 10) + " " + (y + (toY - y) * step / 10));
			command("wait 0.05");
		}
	}

	public static String show() {
		StringBuilder out = new StringBuilder();
		Scene scene = Main.instance.getEngine().getScene();
		for (int depth = 0; scene != null; depth++, scene = scene.getChildScene()) {
			out.append(depth == 0 ? "scene " : "child scene ").append(scene.getClass().getName()).append('\n');
			show(out, scene, scene, "  ");
		}
		return out.toString();
	}

	private static void show(StringBuilder out, Scene scene, IEntity entity, String indent) {
		for (int i = 0; i < entity.getChildCount(); i++) {
			IEntity child = entity.getChildByIndex(i);
			float[] at = child.convertLocalToSceneCoordinates(0, 0);
			out.append(indent).append(child.getClass().getName())
					.append(String.format(" at %.0f,%.0f", at[0], at[1]));
			if (child instanceof IAreaShape) {
				out.append(String.format(" size %.0fx%.0f", ((IAreaShape) child).getWidthScaled(), ((IAreaShape) child).getHeightScaled()));
			}
			out.append(child.isVisible() ? "" : " hidden").append(String.format(" alpha %.2f", child.getAlpha()));
			if (child instanceof ITouchArea && scene.getTouchAreas().contains(child)) {
				out.append(" touch");
			}
			if (child instanceof Text) {
				out.append(" \"").append(((Text) child).getText()).append('"');
			}
			out.append('\n');
			show(out, scene, child, indent + "  ");
		}
	}

	public static String dialog() {
		StringBuilder out = new StringBuilder();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		if (dialog != null && dialog.isShowing()) {
			out.append("dialog \"").append(org.robolectric.Shadows.shadowOf(dialog).getMessage()).append('"');
			for (int button : new int[] { DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE }) {
				if (dialog.getButton(button) != null && dialog.getButton(button).getText().length() > 0) {
					out.append(" [").append(dialog.getButton(button).getText()).append(']');
				}
			}
			out.append('\n');
		}
		else {
			out.append("no dialog\n");
		}
		if (Main.instance.bannerAd.isShown()) {
			out.append("banner ad showing\n");
		}
		if (Main.instance.interstitialAd.isShowing()) {
			out.append("interstitial ad showing\n");
		}
		out.append(String.format("music volume %.1f\n", Main.backgroundMusic.isPlaying() ? Main.instance.getMusicManager().getMasterVolume() : 0));
		out.append("last toast: ").append(ShadowToast.getTextOfLatestToast()).append('\n');
		return out.toString();
	}

	/**
	 * Presses a button of the open dialog; with no dialog open, closes the interstitial ad.
	 */
	public static void answer(int button) {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		if (dialog != null && dialog.isShowing()) {
			dialog.getButton(button).performClick();
		}
		else if (Main.instance.interstitialAd.isShowing()) {
			Main.instance.interstitialAd.close();
		}
		advance(0.1f);
	}
}
