package info.tordeza.freekidsgames10in1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import device.Driver;

import org.andengine.entity.IEntity;
import org.andengine.entity.scene.ITouchArea;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.shape.IAreaShape;
import org.andengine.input.touch.TouchEvent;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BottomBarTest {
	@Test
	public void theTogglesFlipTheirSettingsAndHomeGoesToTheMenu() throws Exception {
		Driver.start();
		Driver.command("tap 177 276");
		Driver.advance(3);
		Scene game = Main.instance.getEngine().getScene();
		boolean music = Main.gameSettings.isMusicEnabled();
		boolean sound = Main.gameSettings.isSoundEnabled();
		boolean vibro = Main.gameSettings.isVibroEnabled();

		tap(area(game, SharedTextures$4.class));
		tap(area(game, SharedTextures$5.class));
		tap(area(game, SharedTextures$6.class));
		Driver.advance(2);
		assertEquals(!music, Main.gameSettings.isMusicEnabled());
		assertEquals(!sound, Main.gameSettings.isSoundEnabled());
		assertEquals(!vibro, Main.gameSettings.isVibroEnabled());
		assertEquals(sound ? 0 : 1, Main.instance.getSoundManager().getMasterVolume(), 0);
		assertEquals(music ? 0 : 1, Main.instance.getMusicManager().getMasterVolume(), 0);

		tap(area(game, SharedTextures$3.class));
		Driver.advance(3);
		assertTrue(Main.instance.getEngine().getScene() instanceof MenuScene);
	}

	private static IEntity area(Scene scene, Class<?> type) {
		for (ITouchArea area : scene.getTouchAreas()) {
			if (type.isInstance(area)) {
				return (IEntity) area;
			}
		}
		throw new AssertionError("no " + type.getName() + " in\n" + Driver.show());
	}

	private static void tap(IEntity entity) {
		IAreaShape shape = (IAreaShape) entity;
		float[] at = entity.convertLocalToSceneCoordinates(shape.getWidth() * 0.5f, shape.getHeight() * 0.5f);
		Driver.touch(TouchEvent.ACTION_DOWN, at[0], at[1]);
		Driver.touch(TouchEvent.ACTION_UP, at[0], at[1]);
	}
}
