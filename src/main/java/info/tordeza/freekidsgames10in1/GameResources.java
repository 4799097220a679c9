/*
 * Loads every shared texture, font and sound in the constructor, then offers factory methods that
 * build bottom-bar controls on a given scene. Each loader helper creates and uploads its own
 * atlas, font texture or sound, and the static base path set before each group decides where names
 * are looked up. The control factories color each control by its setting, attach it and register
 * it for touch. pressedTab is shared with the tab classes such as EasyTab, which read and write it
 * through this object, and the overlay reaches SubScene through a static field.
 */
package info.tordeza.freekidsgames10in1;

import java.io.IOException;
import java.util.ArrayList;

import org.andengine.audio.sound.Sound;
import org.andengine.audio.sound.SoundFactory;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.font.FontFactory;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;

import utils.CenteredText;
import utils.ColorPalette;

/**
 * Textures, fonts and sounds shared by every scene, and the controls that most games put in their
 * bottom bar: the home button, the music, sound and vibration toggles, the difficulty tabs and the
 * dim overlay behind an open sub scene.
 */
public class GameResources {
	/**
	 * Each region sits alone at the top-left corner of its own atlas, and the width and height
	 * passed with it must be large enough to hold the whole image.
	 */
	public TextureRegion backgroundRegion;
	public TextureRegion menuBackgroundRegion;
	public TextureRegion bottomMenuRegion;
	public TextureRegion finishBgRegion;
	public TextureRegion regionPanelBg;
	public TextureRegion btnBorder1Region;
	public TextureRegion btnBorder2Region;
	public TextureRegion btnBorder4ActiveRegion;
	public TextureRegion btnBgActiveRegion;
	public TextureRegion btnShadowRegion;
	public TextureRegion backIconRegion;
	public TextureRegion playRegion;
	public TextureRegion changeLevelRegion;
	public TextureRegion helpRegion;
	public TextureRegion regionTitleIcon;
	public TextureRegion checkMarkRegion;
	public TextureRegion handRegion;
	public TextureRegion handClickRegion;
	public TextureRegion brTitleRegion;
	public TextureRegion underlineTextRegion;
	public TextureRegion activeTabRegion;
	public TextureRegion tabBgRegion;
	public TextureRegion homeRegion;
	public TextureRegion soundRegion;
	public TextureRegion musicRegion;
	public TextureRegion vibroRegion;
	/**
	 * This region is cut into two tiles side by side, so each tile is half the logo image's width.
	 */
	public TiledTextureRegion logoRegion;

	/**
	 * Some of these are aliases set in the constructor: smallFont, menuFont and numberFont are the
	 * same objects as fontSmall, mainFont and fontXLarge.
	 */
	public Font titleFont;
	public Font fontXLarge;
	public Font fontLarge;
	public Font fontMedium;
	public Font fontSmall;
	public Font smallFont;
	public Font labelFont;
	public Font mainFont;
	public Font menuFont;
	public Font numberFont;
	public Font textFont;

	public Sound clickSound;
	/**
	 * Each list holds one sound per file found in mfx/game_end or mfx/success; a folder with no
	 * files gives an empty list.
	 */
	public ArrayList<Sound> gameEndSounds;
	public ArrayList<Sound> successSounds;

	// The difficulty tab that the current press began on.
	public int pressedTab;

	/**
	 * Main.instance and Main.appContext must be set before this runs. Each base path is set just
	 * before its group because the factories resolve every later name against the last path set.
	 */
	GameResources() {
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/common/");
		backgroundRegion = region("background.png", 2048, 1024);
		menuBackgroundRegion = region("menu_background.png", 2048, 1024);
		bottomMenuRegion = region("bottom_menu.png", 2048, 128);
		finishBgRegion = region("finish_bg.png", 1024, 1024);
		regionPanelBg = region("panel_bg.png", 1024, 1024);
		btnBorder1Region = region("btn_border1.png", 256, 128);
		btnBorder2Region = region("btn_border2.png", 256, 128);
		btnBorder4ActiveRegion = region("btn_border4_active.png", 256, 128);
		btnBgActiveRegion = region("btn_bg_active.png", 256, 128);
		btnShadowRegion = region("btn_shadow.png", 256, 128);
		backIconRegion = region("back_icon.png", 64, 64);
		playRegion = region("play.png", 64, 64);
		changeLevelRegion = region("change_level.png", 64, 64);
		helpRegion = region("help.png", 64, 64);
		regionTitleIcon = region("title_icon.png", 64, 64);
		checkMarkRegion = region("check_mark.png", 64, 64);
		handRegion = region("hand.png", 128, 128);
		handClickRegion = region("hand_click.png", 64, 64);
		brTitleRegion = region("br_title.png", 512, 16);
		underlineTextRegion = region("underline_text.png", 256, 8);
		activeTabRegion = region("active_tab.png", 256, 16);
		tabBgRegion = region("tab_bg.png", 256, 64);
		homeRegion = region("home.png", 256, 64);
		soundRegion = region("sound.png", 64, 64);
		musicRegion = region("music.png", 64, 64);
		vibroRegion = region("vibro.png", 64, 64);
		BitmapTextureAtlas logoAtlas = new BitmapTextureAtlas(Main.instance.getTextureManager(), 512, 128, TextureOptions.BILINEAR);
		logoRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(logoAtlas, Main.appContext, "logo.png", 0, 0, 2, 1);
		logoAtlas.load();

		FontFactory.setAssetBasePath("font/");
		titleFont = font(56);
		fontXLarge = font(64);
		fontLarge = font(44);
		fontMedium = font(32);
		fontSmall = font(24);
		// This is an alias, not a second font, so a change to fontSmall also shows through
		// smallFont.
		smallFont = fontSmall;
		labelFont = font(28);
		mainFont = font(36);
		menuFont = mainFont;
		numberFont = fontXLarge;
		textFont = font(40);

		// Sound names from here on, including the folder paths built in sounds(), are relative to
		// mfx/.
		SoundFactory.setAssetBasePath("mfx/");
		clickSound = sound("click.ogg");
		gameEndSounds = sounds("game_end");
		successSounds = sounds("success");
	}

	/**
	 * Every call costs one texture: a bilinear atlas just for this image, filled at (0,0) and
	 * loaded immediately.
	 */
	private static TextureRegion region(String name, int atlasWidth, int atlasHeight) {
		BitmapTextureAtlas atlas = new BitmapTextureAtlas(Main.instance.getTextureManager(), atlasWidth, atlasHeight, TextureOptions.BILINEAR);
		TextureRegion region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas, Main.appContext, name, 0, 0);
		atlas.load();
		return region;
	}

	/**
	 * Each font reads font/regular.ttf into its own 512x512 antialiased texture in white, so a
	 * color set later tints the text directly.
	 */
	private static Font font(float size) {
		Font font = FontFactory.createFromAsset(Main.instance.getFontManager(), Main.instance.getTextureManager(), 512, 512, Main.instance.getAssets(), "regular.ttf", size, true, android.graphics.Color.WHITE);
		font.load();
		return font;
	}

	/**
	 * A missing or unreadable file becomes an unchecked exception, so construction stops instead
	 * of leaving a null sound behind.
	 */
	private static Sound sound(String name) {
		try {
			return SoundFactory.createSoundFromAsset(Main.instance.getSoundManager(), Main.instance, name);
		}
		catch (IOException ex) {
			throw new IllegalStateException(ex);
		}
	}

	private static ArrayList<Sound> sounds(String folder) {
		ArrayList<Sound> list = new ArrayList<Sound>();
		try {
			// The full mfx/ path is needed for the asset listing, but the names it returns are
			// bare, so each is prefixed with the folder to form a path under the mfx/ base.
			for (String name : Main.instance.getAssets().list("mfx/" + folder)) {
				list.add(sound(folder + "/" + name));
			}
		}
		catch (IOException ex) {
			throw new IllegalStateException(ex);
		}
		return list;
	}

	// Attaches a bottom-bar control, dark blue when its setting is on and gray when off.
	private static void attachControl(Scene scene, IEntity parent, Sprite control, boolean on) {
		control.setColor(on ? ColorPalette.DARK_BLUE : ColorPalette.GRAY);
		parent.attachChild(control);
		// Without this registration the control would be drawn but would get no touches.
		scene.registerTouchArea(control);
	}

	/**
	 * The home button, which goes back to the menu.
	 */
	public Sprite createBackButton(Scene scene, IEntity parent, float x, float y) {
		// The home button has no setting behind it, so it is always attached as on, in dark blue.
		Sprite button = new HomeButton(this, x, y, homeRegion, Main.vertexBufferManager);
		attachControl(scene, parent, button, true);
		return button;
	}

	public void createSoundToggle(Scene scene, float x, float y) {
		attachControl(scene, scene, new SoundToggle(this, x, y, soundRegion, Main.vertexBufferManager), Main.gameSettings.isSoundEnabled());
	}

	public void createVibroToggle(Scene scene, float x, float y) {
		attachControl(scene, scene, new VibroToggle(this, x, y, vibroRegion, Main.vertexBufferManager), Main.gameSettings.isVibroEnabled());
	}

	public void createMusicToggle(Scene scene, float x, float y) {
		Sprite icon = new Sprite(x, y, musicRegion, Main.vertexBufferManager);
		icon.setColor(Main.gameSettings.isMusicEnabled() ? ColorPalette.DARK_BLUE : ColorPalette.GRAY);
		scene.attachChild(icon);
		// The transparent rectangle covers the icon's bounds and takes the touches; it is handed
		// the icon so it can recolor it. It is attached after the icon, which puts it above.
		Rectangle toggle = new MusicToggle(this, x, y, icon.getWidth(), icon.getHeight(), Main.vertexBufferManager, icon);
		toggle.setColor(ColorPalette.TRANSPARENT);
		scene.attachChild(toggle);
		scene.registerTouchArea(toggle);
	}

	/**
	 * The easy, medium and hard tabs, with a marker under the one that Main.difficulty
	 * selects. The scene must be a LevelChangeListener.
	 */
	public void attachDifficultyMenu(Scene scene) {
		Sprite marker = new Sprite(0, 0, tabBgRegion, Main.vertexBufferManager);
		marker.setColor(ColorPalette.SELECTED);
		// The active strip rises above the marker by 20% of the tab background's height; for
		// example, a 64-px-high image puts it 12.8 px higher.
		Sprite markerActive = new Sprite(0, -tabBgRegion.getHeight() * 0.2f, activeTabRegion, Main.vertexBufferManager);
		markerActive.setColor(ColorPalette.DARK_BLUE);
		marker.attachChild(markerActive);
		scene.attachChild(marker);
		int[] names = { R.string.diff_easy, R.string.diff_medium, R.string.diff_hard };
		CenteredText[] labels = new CenteredText[3];
		for (int i = 0; i < 3; i++) {
			// The labels sit at 0.33, 0.495 and 0.66 of the design width, near the bottom at 0.95
			// of its height.
			labels[i] = new CenteredText(Main.designWidth * (0.33f + 0.165f * i), Main.designHeight * 0.95f, menuFont, Main.getLocalizedString(names[i]), 10, 0);
			labels[i].setColor(i == Main.difficulty ? ColorPalette.DARK_BLUE : ColorPalette.GRAY);
		}
		for (int i = 0; i < 3; i++) {
			// Each hit area starts 30% of the label's width to its left and half its height above
			// it, and is 1.6 times as wide and twice as tall. A 100x40 label gives a 160x80 area
			// from (x-30, y-20).
			float x = labels[i].getX() - labels[i].getWidth() * 0.3f;
			float y = labels[i].getY() - labels[i].getHeight() * 0.5f;
			float width = labels[i].getWidth() * 1.6f;
			float height = labels[i].getHeight() * 2.0f;
			Rectangle tab = i == 0 ? new EasyTab(this, x, y, width, height, Main.vertexBufferManager, marker, scene, labels[0], labels[1], labels[2])
					: i == 1 ? new MediumTab(this, x, y, width, height, Main.vertexBufferManager, marker, scene, labels[0], labels[1], labels[2])
					: new HardTab(this, x, y, width, height, Main.vertexBufferManager, marker, scene, labels[0], labels[1], labels[2]);
			// The rectangle is transparent, so only the label shows, yet it still receives
			// touches.
			tab.setColor(ColorPalette.TRANSPARENT);
			scene.attachChild(tab);
			scene.registerTouchArea(tab);
			// The marker starts under the current difficulty's tab. If Main.difficulty is outside
			// 0 to 2, it stays at (0,0) and no label is dark blue.
			if (i == Main.difficulty) {
				marker.setPosition(x, y - marker.getHeight() * 0.18f);
			}
			scene.attachChild(labels[i]);
		}
		// Starting at the current difficulty means that a release on another tab does nothing
		// until a press lands on that tab first.
		pressedTab = Main.difficulty;
	}

	/**
	 * The full-screen dim rectangle that an open sub scene shows behind it; a tap on it outside the
	 * sub scene closes the sub scene.
	 */
	public void createInactiveOverlay(Scene scene) {
		Rectangle overlay = new InactiveOverlay(this, Main.designWidth, Main.designHeight, Main.vertexBufferManager);
		// The overlay is half-transparent black and stays hidden until a sub scene shows it.
		overlay.setColor(0, 0, 0, 0.5f);
		overlay.setVisible(false);
		scene.attachChild(overlay);
		// The field is static, so only the overlay from the most recent call is the one that
		// SubScene uses.
		SubScene.inactive_rectangle = overlay;
	}

	/**
	 * The tutorial hand's click: the sprite shows, shrinks back to its size, then fades.
	 */
	public void animateClick(Sprite sprite) {
		// The alpha is reset first so a sprite left transparent by the last fade shows again. It
		// then shrinks from 1.3 to 1 over 0.3 s before ClickFadeListener fades it out.
		sprite.setAlpha(1);
		sprite.registerEntityModifier(new ScaleModifier(0.3f, 1.3f, 1, new ClickFadeListener(this, sprite)));
	}
}
