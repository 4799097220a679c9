package info.tordeza.freekidsgames10in1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import device.Driver;

import java.util.ArrayList;
import java.util.List;

import org.andengine.entity.IEntity;
import org.andengine.entity.scene.ITouchArea;
import org.andengine.entity.shape.IAreaShape;
import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LanguageTest {
	@Test
	public void choosingGermanReloadsTheMenuInGermanAndKeepsIt() throws Exception {
		Driver.start();
		MenuScene menu = (MenuScene) Main.instance.getEngine().getScene();
		tap(settingsButton());
		Driver.advance(3);
		// the language row: its flag and the name of the language
		tap(text(menu.settingsScene, Main.getLocalizedString(R.string.lang_en)));
		Driver.advance(3);
		assertTrue(Driver.show(), menu.getChildScene() instanceof GameSelectLanguageScene);
		tap(flagAbove(text(menu.getChildScene(), Main.getLocalizedString(R.string.lang_de))));
		Driver.advance(3);

		assertEquals("-de", Main.localeSuffix);
		assertEquals("Mathe", Main.getLocalizedString(R.string.game_10));
		MenuScene german = (MenuScene) Main.instance.getEngine().getScene();
		text(german, "Mathe");
		tap(settingsButton());
		Driver.advance(3);
		text(german.getChildScene(), Main.getLocalizedString(R.string.lang_de));

		Driver.restart();
		assertEquals("-de", Main.localeSuffix);
		text(Main.instance.getEngine().getScene(), "Mathe");
	}

	// the flag (a touch area of the language scene) nearest the name under it
	private static IEntity flagAbove(Text name) {
		float[] at = centre(name);
		IEntity flag = null;
		double distance = Double.MAX_VALUE;
		for (ITouchArea area : Main.instance.getEngine().getScene().getChildScene().getTouchAreas()) {
			float[] c = centre((IEntity) area);
			if (Math.hypot(c[0] - at[0], c[1] - at[1]) < distance) {
				distance = Math.hypot(c[0] - at[0], c[1] - at[1]);
				flag = (IEntity) area;
			}
		}
		return flag;
	}

	// the menu's settings button: the rightmost button at the top
	private static IEntity settingsButton() {
		IEntity button = null;
		for (ITouchArea area : Main.instance.getEngine().getScene().getTouchAreas()) {
			IEntity entity = (IEntity) area;
			if (entity.getY() < Main.designHeight * 0.2f && (button == null || entity.getX() > button.getX())) {
				button = entity;
			}
		}
		return button;
	}

	private static Text text(IEntity root, String text) {
		for (Text t : find(root, Text.class)) {
			if (t.getText().toString().equals(text)) {
				return t;
			}
		}
		throw new AssertionError("no text " + text + " in\n" + Driver.show());
	}

	private static <T> List<T> find(IEntity root, Class<T> type) {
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

	private static float[] centre(IEntity entity) {
		IAreaShape shape = (IAreaShape) entity;
		return entity.convertLocalToSceneCoordinates(shape.getWidth() * 0.5f, shape.getHeight() * 0.5f);
	}

	private static void tap(IEntity entity) {
		float[] at = centre(entity);
		Driver.touch(TouchEvent.ACTION_DOWN, at[0], at[1]);
		Driver.touch(TouchEvent.ACTION_UP, at[0], at[1]);
	}
}
