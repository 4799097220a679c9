/*
 * Builds the game's settings panel once, in the constructor, as a SubScene. It loads one texture
 * atlas per image, centres a background sprite, and stacks rows on it for language, vibration,
 * music, sound, full screen (only on KitKat or later) and tutorial, followed by a row of buttons.
 * Each toggle row pairs a two-tile tumbler and an on/off caption with an invisible rectangle that
 * takes the touch. The touch handler flips the matching flag in Main.gameSettings and redraws the
 * row. Row spacing comes from getShiftY, which reads sprite_bg, so the background has to be
 * created before any row is placed. All settings, sounds, fonts and the engine are reached through
 * Main's static state.
 */
package info.tordeza.freekidsgames10in1;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

import utils.CenteredText;
import utils.ColorPalette;

/**
 * The only state kept after construction is sprite_bg. Every other sprite, text and touch area
 * lives as a child of the scene or of sprite_bg, and the anonymous handlers capture them as final
 * locals.
 */
public class GameSettingsScene extends SubScene
{
/**
 * Runs in a fixed order: load textures, create and attach the background, then build the rows top
 * to bottom, each at a row index fed to getShiftY. The index starts at 0 and is later tracked in
 * linesCount.
 */
public GameSettingsScene() {
	//pics for atlas
	BitmapTextureAtlas tex_flagRU;
	BitmapTextureAtlas tex_flagEN;
	BitmapTextureAtlas tex_flagDE;
	// reg_flagRU starts as the Russian flag, but the language branch below reassigns it, so by the
	// time the flag sprite is built it holds whichever flag matches the current locale.
	TextureRegion reg_flagRU, reg_flagEN, reg_flagDE;
	BitmapTextureAtlas tex_bg;
	TextureRegion reg_bg;

	BitmapTextureAtlas tex_title;
	TextureRegion reg_title;
	BitmapTextureAtlas tex_icon_settings;
	TextureRegion reg_icon_settings;

	BitmapTextureAtlas tex_divider;
	TextureRegion reg_divider;

	BitmapTextureAtlas tex_icon_fullscreen;
	TextureRegion reg_icon_fullscreen;
	BitmapTextureAtlas tex_icon_language;
	TextureRegion reg_icon_language;
	BitmapTextureAtlas tex_icon_music;
	TextureRegion reg_icon_music;
	BitmapTextureAtlas tex_icon_sound;
	TextureRegion reg_icon_sound;
	BitmapTextureAtlas tex_icon_vibro;
	TextureRegion reg_icon_vibro;
	BitmapTextureAtlas tex_icon_tutorial;
	TextureRegion reg_icon_tutorial;

	BitmapTextureAtlas tex_tumbler;
	TiledTextureRegion reg_tumbler;

	BitmapTextureAtlas tex_btn_buy;

	BitmapTextureAtlas tex_promo;
	TextureRegion reg_promo;

	BitmapTextureAtlas tex_icon_logo;
	TextureRegion reg_icon_logo;

	// AndEngine keeps this base path as static state. Every createFromAsset call after this point
	// resolves its file name under this folder, including calls made later outside this scene.
	BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/options_menu/");
	// Every image gets its own atlas with the region at offset 0,0, so each atlas only needs to be
	// at least as large as its one image. load() must run before the texture can be drawn.
	tex_flagRU = new BitmapTextureAtlas(Main.instance.getTextureManager(), 64, 64, TextureOptions.DEFAULT);
	reg_flagRU = BitmapTextureAtlasTextureRegionFactory.createFromAsset(tex_flagRU, Main.appContext, "flag_ru_mini.png", 0, 0);
	tex_flagRU.load();
	tex_flagEN = new BitmapTextureAtlas(Main.instance.getTextureManager(), 64, 64, TextureOptions.DEFAULT);
	reg_flagEN = BitmapTextureAtlasTextureRegionFactory.createFromAsset(tex_flagEN, Main.appContext, "flag_en_mini.png", 0, 0);
	tex_flagEN.load();
	tex_flagDE = new BitmapTextureAtlas(Main.instance.getTextureManager(), 64, 64, TextureOptions.DEFAULT);
	reg_flagDE = BitmapTextureAtlasTextureRegionFactory.createFromAsset(tex_flagDE, Main.appContext, "flag_de_mini.png", 0, 0);
	tex_flagDE.load();
	//background
	tex_bg = new BitmapTextureAtlas(Main.instance.getTextureManager(), 1024, 1024, TextureOptions.DEFAULT);
	reg_bg = BitmapTextureAtlasTextureRegionFactory.createFromAsset(tex_bg, Main.appContext, "bg.png", 0, 0);
	tex_bg.load();
	//title
	tex_title = new BitmapTextureAtlas(Main.instance.getTextureManager(), 512, 32, TextureOptions.DEFAULT);
	reg_title = BitmapTextureAtlasTextureRegionFactory.createFromAsset(tex_title, Main.appContext, "br_4title.png", 0, 0);
	tex_title.load();
	tex_icon_settings = new BitmapTextureAtlas(Main.instance.getTextureManager(), 64, 64, TextureOptions.DEFAULT);
	reg_icon_settings = BitmapTextureAtlasTextureRegionFactory.createFromAsset(tex_icon_settings, Main.appContext, "icon_settings_4title.png", 0, 0);
	tex_icon_settings.load();
	//divider
	tex_divider = new BitmapTextureAtlas(Main.instance.getTextureManager(), 1024, 16, TextureOptions.DEFAULT);
	reg_divider = BitmapTextureAtlasTextureRegionFactory.createFromAsset(tex_divider, Main.appContext, "br.png", 0, 0);
	tex_divider.load();
	//Icons
	tex_icon_fullscreen = new BitmapTextureAtlas(Main.instance.getTextureManager(), 64, 64, TextureOptions.DEFAULT);
	reg_icon_fullscreen = BitmapTextureAtlasTextureRegionFactory.createFromAsset(tex_icon_fullscreen, Main.appContext, "icon_fullscreen.png", 0, 0);
	tex_icon_fullscreen.load();
	tex_icon_language = new BitmapTextureAtlas(Main.instance.getTextureManager(), 64, 64, TextureOptions.DEFAULT);
	reg_icon_language = BitmapTextureAtlasTextureRegionFactory.createFromAsset(tex_icon_language, Main.appContext, "icon_language.png", 0, 0);
	tex_icon_language.load();
	tex_icon_music = new BitmapTextureAtlas(Main.instance.getTextureManager(), 64, 64, TextureOptions.DEFAULT);
	reg_icon_music = BitmapTextureAtlasTextureRegionFactory.createFromAsset(tex_icon_music, Main.appContext, "icon_music.png", 0, 0);
	tex_icon_music.load();
	tex_icon_sound = new BitmapTextureAtlas(Main.instance.getTextureManager(), 64, 64, TextureOptions.DEFAULT);
	reg_icon_sound = BitmapTextureAtlasTextureRegionFactory.createFromAsset(tex_icon_sound, Main.appContext, "icon_sound.png", 0, 0);
	tex_icon_sound.load();
	tex_icon_vibro = new BitmapTextureAtlas(Main.instance.getTextureManager(), 64, 64, TextureOptions.DEFAULT);
	reg_icon_vibro = BitmapTextureAtlasTextureRegionFactory.createFromAsset(tex_icon_vibro, Main.appContext, "icon_vibro.png", 0, 0);
	tex_icon_vibro.load();
	tex_icon_tutorial = new BitmapTextureAtlas(Main.instance.getTextureManager(), 64, 64, TextureOptions.DEFAULT);
	reg_icon_tutorial = BitmapTextureAtlasTextureRegionFactory.createFromAsset(tex_icon_tutorial, Main.appContext, "icon_tutorial.png", 0, 0);
	tex_icon_tutorial.load();
	//tumbler
	tex_tumbler = new BitmapTextureAtlas(Main.instance.getTextureManager(), 128, 32, TextureOptions.DEFAULT);
	// The tumbler is cut into 2 columns and 1 row. Below, tile 0 is used for the off state and
	// tile 1 for the on state.
	reg_tumbler = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(tex_tumbler, Main.appContext, "tumbler.png", 0, 0, 2, 1);
	tex_tumbler.load();
	//button "buy it"
	tex_btn_buy = new BitmapTextureAtlas(Main.instance.getTextureManager(), 1024, 128, TextureOptions.DEFAULT);
	BitmapTextureAtlasTextureRegionFactory.createFromAsset(tex_btn_buy, Main.appContext, "btn_buy.png", 0, 0);
	tex_btn_buy.load();
	//logo
	tex_icon_logo = new BitmapTextureAtlas(Main.instance.getTextureManager(), 64, 64, TextureOptions.DEFAULT);
	reg_icon_logo = BitmapTextureAtlasTextureRegionFactory.createFromAsset(tex_icon_logo, Main.appContext, "logo_gh_4btn.png", 0, 0);
	tex_icon_logo.load();
	//promo button icon
	tex_promo = new BitmapTextureAtlas(Main.instance.getTextureManager(), 64, 64, TextureOptions.DEFAULT);
	reg_promo = BitmapTextureAtlasTextureRegionFactory.createFromAsset(tex_promo, Main.appContext, "pic_for_btn_promo.png", 0, 0);
	tex_promo.load();

	// All sprites, texts and rectangles in this panel share one vertex buffer manager, taken from
	// Main.
	final VertexBufferObjectManager vertexBufferObjectManager = Main.vertexBufferManager;

	// Centres the background on the design resolution. For example, with a design width of 1280
	// and a background 1024 wide, x is 640 - 512 = 128.
	sprite_bg = new Sprite(Main.designWidth * 0.5f - reg_bg.getWidth() * 0.5f , Main.designHeight * 0.5f - reg_bg.getHeight() * 0.5f, reg_bg, vertexBufferObjectManager);
	attachChild(sprite_bg);

	// The title and everything after it are children of sprite_bg, so their positions are relative
	// to the background's top-left corner. The 18 is the Text's character capacity, which the
	// localized title has to fit within.
	Text labelTitle = new Text(sprite_bg.getWidth() * 0.42f, sprite_bg.getHeight() * 0.08f, Main.gameResources.titleFont, Main.getLocalizedString(R.string.settings_title), 18, vertexBufferObjectManager);
	labelTitle.setColor(ColorPalette.DARK_BLUE);
	sprite_bg.attachChild(labelTitle);
	Sprite spriteTitleBar = new Sprite(sprite_bg.getWidth() * 0.5f - reg_title.getWidth() * 0.5f , sprite_bg.getHeight() * 0.13f, reg_title, vertexBufferObjectManager);
	spriteTitleBar.setColor(ColorPalette.DARK_BLUE);
	sprite_bg.attachChild(spriteTitleBar);
	// Puts the settings icon to the left of the title. Its x is the title's x minus 1.2 icon
	// widths, which leaves a gap of 0.2 icon widths between icon and text.
	Sprite spriteTitleIcon = new Sprite(labelTitle.getX() - reg_icon_settings.getWidth() * 1.2f , sprite_bg.getHeight() * 0.06f, reg_icon_settings, vertexBufferObjectManager);
	spriteTitleIcon.setColor(ColorPalette.DARK_BLUE);
	sprite_bg.attachChild(spriteTitleIcon);

	//------------------------------------------1 - language
	String currentLanguage;
	// Only the suffixes "-ru" and "-de" are matched. Any other suffix falls through to English,
	// for both the label text and the flag.
	if(Main.localeSuffix.equals("-ru")){
		currentLanguage = Main.getLocalizedString(R.string.lang_rus);
	}
	else if(Main.localeSuffix.equals("-de")){
		currentLanguage = Main.getLocalizedString(R.string.lang_de);
		reg_flagRU = reg_flagDE;
	}
	else {
		currentLanguage = Main.getLocalizedString(R.string.lang_en);
		reg_flagRU = reg_flagEN;
	}
	// Row 0 sits at 17% of the background height. Later rows add getShiftY(n) to this same base.
	Sprite flag = new Sprite(sprite_bg.getWidth() * 0.85f, sprite_bg.getHeight() * 0.17f + getShiftY(0), reg_flagRU, vertexBufferObjectManager);
	sprite_bg.attachChild(flag);
	// The touch area extends 4.5 flag widths to the left of the flag and 1.5 to the right (6
	// widths in total), and a quarter flag height above and below it. This way a tap on the label
	// text also counts. For example, a 64-wide flag gives an area from x-288 to x+96.
	Rectangle click_rect = new Rectangle(flag.getX() - flag.getWidth() * 4.5f, flag.getY() - flag.getHeight() * 0.25f, flag.getWidth() * 6, flag.getHeight() * 1.5f, vertexBufferObjectManager) {
		@Override
		public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY){
			// Acts on release only, so a press that begins here does nothing until the finger
			// lifts.
			if(pSceneTouchEvent.isActionUp())
			{
				back();
				Main.instance.showMenuAd();
				// The language scene is opened only when the engine's current scene is a
				// MenuScene. In any other scene, this tap just runs back() and shows the menu ad.
				if(Main.instance.getEngine().getScene() instanceof MenuScene){
					((MenuScene)Main.instance.getEngine().getScene()).showLangScene();
				}
				Main.vibrateIfEnabled();
			}
			// Passes the event on to Rectangle's default handling instead of returning true,
			// unlike the button sprites further down.
			return super.onAreaTouched( pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
		}
	};	
	// Registering the area on the scene is what routes touches to it. Attaching it to sprite_bg is
	// what places it, so both calls are needed.
	registerTouchArea(click_rect);
	click_rect.setColor(ColorPalette.BLACK);
	// Alpha 0 keeps the rectangle invisible while it still receives touches. The black colour
	// never shows.
	click_rect.setAlpha(0.0f);
	sprite_bg.attachChild(click_rect);
	// Positions the language name from the right: 0.3 flag widths plus 0.43 flag widths per
	// character, all left of the flag. For example, "English" (7 characters) with a 64-wide flag
	// starts about 19 + 193 = 212 pixels left of the flag.
	Text langLabel = new Text(flag.getX() - flag.getWidth() * 0.3f - currentLanguage.length() * flag.getWidth() * 0.43f, flag.getY() + flag.getHeight() * 0.3f, Main.gameResources.mainFont, currentLanguage, 15, vertexBufferObjectManager);
	langLabel.setColor(ColorPalette.DARK_BLUE);
	sprite_bg.attachChild(langLabel);
	Sprite spriteLang = new Sprite(sprite_bg.getWidth() * 0.09f, sprite_bg.getHeight() * 0.17f + getShiftY(0), reg_icon_language, vertexBufferObjectManager);
	spriteLang.setColor(ColorPalette.DARK_BLUE);
	sprite_bg.attachChild(spriteLang);
	Text labelLang = new Text(spriteLang.getX() + spriteLang.getWidth() * 1.5f , spriteLang.getY() + spriteLang.getHeight() * 0.3f, Main.gameResources.mainFont, Main.getLocalizedString(R.string.language), 15, vertexBufferObjectManager);
	labelLang.setColor(ColorPalette.GRAY);
	sprite_bg.attachChild(labelLang);
	// Each row's divider sits at 25.5% of the background height plus the row shift, below the
	// row's icon and tumbler.
	Sprite spriteLang_divider = new Sprite(sprite_bg.getWidth() * 0.050f, sprite_bg.getHeight() * 0.255f + getShiftY(0), reg_divider, vertexBufferObjectManager);
	sprite_bg.attachChild(spriteLang_divider);
	spriteLang_divider.setColor(ColorPalette.GRAY);
	//------------------------------------------2 - vibration
	final AnimatedSprite vibro_tumbler = new AnimatedSprite(sprite_bg.getWidth() * 0.827f, sprite_bg.getHeight() * 0.19f + getShiftY(1), reg_tumbler.deepCopy(), vertexBufferObjectManager);
	// The starting tile mirrors the stored setting: 1 when vibration is enabled, 0 otherwise. The
	// caption and colour below follow the same test.
	vibro_tumbler.setCurrentTileIndex(Main.gameSettings.isVibroEnabled() ? 1 : 0 );
	sprite_bg.attachChild(vibro_tumbler);
	// The caption's x is the tumbler's horizontal middle, and it sits 0.3 tumbler heights above
	// the tumbler's top.
	final CenteredText vibro_tumbler_text = new CenteredText(vibro_tumbler.getX() + vibro_tumbler.getWidth() * 0.5f, vibro_tumbler.getY() - vibro_tumbler.getHeight() * 0.3f, Main.gameResources.smallFont, Main.gameSettings.isVibroEnabled() ? Main.getLocalizedString(R.string.settings_on) : Main.getLocalizedString(R.string.settings_off), 5, 0.0f);
	vibro_tumbler_text.setColor(Main.gameSettings.isVibroEnabled() ? ColorPalette.DARK_BLUE : ColorPalette.GRAY);
	sprite_bg.attachChild(vibro_tumbler_text);
	Rectangle vibro_tumbler_rect = new Rectangle(vibro_tumbler.getX() - vibro_tumbler.getWidth() * 4.5f, vibro_tumbler.getY() - vibro_tumbler.getHeight() * 0.25f, vibro_tumbler.getWidth() * 6, vibro_tumbler.getHeight() * 1.5f, vertexBufferObjectManager) {
		@Override
		public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY){
			if(pSceneTouchEvent.isActionUp()){
				// Flips the stored flag first, then reads it back to choose the visuals. The
				// branch therefore always shows the new state.
				Main.gameSettings.setVibroEnabled(!Main.gameSettings.isVibroEnabled());
				if(!Main.gameSettings.isVibroEnabled()){
					vibro_tumbler.setCurrentTileIndex(0);
					vibro_tumbler_text.setText(Main.getLocalizedString(R.string.settings_off));
					vibro_tumbler_text.setColor(ColorPalette.GRAY);
				}
				else{
					vibro_tumbler.setCurrentTileIndex(1);
					vibro_tumbler_text.setText(Main.getLocalizedString(R.string.settings_on));
					vibro_tumbler_text.setColor(ColorPalette.DARK_BLUE);
					// The click and the vibration only happen when vibration has just been
					// switched on. Since vibrateIfEnabled runs after the flag is set, turning the
					// option on gives a buzz and turning it off gives none.
					Main.gameResources.clickSound.play();
					Main.vibrateIfEnabled();
				}
			}
			return super.onAreaTouched( pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
		}
	};	
	registerTouchArea(vibro_tumbler_rect);
	vibro_tumbler_rect.setColor(ColorPalette.BLACK);
	vibro_tumbler_rect.setAlpha(0.0f);
	sprite_bg.attachChild(vibro_tumbler_rect);
	Sprite spriteVibro = new Sprite(sprite_bg.getWidth() * 0.09f, sprite_bg.getHeight() * 0.17f + getShiftY(1), reg_icon_vibro, vertexBufferObjectManager);
	spriteVibro.setColor(ColorPalette.DARK_BLUE);
	sprite_bg.attachChild(spriteVibro);
	Text labelVibro = new Text(spriteVibro.getX() + spriteVibro.getWidth() * 1.5f , spriteVibro.getY() + spriteVibro.getHeight() * 0.3f, Main.gameResources.mainFont, Main.getLocalizedString(R.string.settings_vibro), 15, vertexBufferObjectManager);
	labelVibro.setColor(ColorPalette.GRAY);
	sprite_bg.attachChild(labelVibro);
	Sprite spriteVibro_divider = new Sprite(sprite_bg.getWidth() * 0.050f, sprite_bg.getHeight() * 0.255f + getShiftY(1), reg_divider, vertexBufferObjectManager);
	sprite_bg.attachChild(spriteVibro_divider);
	spriteVibro_divider.setColor(ColorPalette.GRAY);
	//------------------------------------------3 - music
	final AnimatedSprite music_tumbler = new AnimatedSprite(sprite_bg.getWidth() * 0.827f, sprite_bg.getHeight() * 0.19f + getShiftY(2), reg_tumbler.deepCopy(), vertexBufferObjectManager);
	music_tumbler.setCurrentTileIndex(Main.gameSettings.isMusicEnabled() ? 1 : 0 );
	sprite_bg.attachChild(music_tumbler);
	final CenteredText music_tumbler_text = new CenteredText(music_tumbler.getX() + music_tumbler.getWidth() * 0.5f, music_tumbler.getY() - music_tumbler.getHeight() * 0.3f, Main.gameResources.smallFont, Main.gameSettings.isMusicEnabled() ? Main.getLocalizedString(R.string.settings_on) : Main.getLocalizedString(R.string.settings_off), 5, 0.0f);
	music_tumbler_text.setColor(Main.gameSettings.isMusicEnabled() ? ColorPalette.DARK_BLUE : ColorPalette.GRAY);
	sprite_bg.attachChild(music_tumbler_text);
	Rectangle music_tumbler_rect = new Rectangle(music_tumbler.getX() - music_tumbler.getWidth() * 4.5f, music_tumbler.getY() - music_tumbler.getHeight() * 0.25f, music_tumbler.getWidth() * 6, music_tumbler.getHeight() * 1.5f, vertexBufferObjectManager) {
		@Override
		public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY){
			if(pSceneTouchEvent.isActionUp()){
				// Click and vibration come before the toggle, so they happen on every tap in both
				// directions.
				Main.gameResources.clickSound.play();
				Main.vibrateIfEnabled();
				Main.gameSettings.setMusicEnabled(!Main.gameSettings.isMusicEnabled());
				if(!Main.gameSettings.isMusicEnabled()){
					// Turning music off only asks Main to fade out. Nothing here stops or pauses
					// backgroundMusic.
					Main.instance.fadeMusicOut();
					music_tumbler.setCurrentTileIndex(0);
					music_tumbler_text.setText(Main.getLocalizedString(R.string.settings_off));
					music_tumbler_text.setColor(ColorPalette.GRAY);
				}
				else{
					music_tumbler.setCurrentTileIndex(1);
					music_tumbler_text.setText(Main.getLocalizedString(R.string.settings_on));
					music_tumbler_text.setColor(ColorPalette.DARK_BLUE);
					// Music is started only if it is not already playing, and it starts at zero
					// master volume. Any audible level after that comes from fadeMusicIn, and a
					// track that is still playing is simply faded in again.
					if(!Main.backgroundMusic.isPlaying()){
						Main.instance.getEngine().getMusicManager().setMasterVolume(0);
						Main.backgroundMusic.play();
					}
					Main.instance.fadeMusicIn();
				}
			}
			return super.onAreaTouched( pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
		}
	};	
	registerTouchArea(music_tumbler_rect);
	music_tumbler_rect.setColor(ColorPalette.BLACK);
	music_tumbler_rect.setAlpha(0.0f);
	sprite_bg.attachChild(music_tumbler_rect);
	Sprite spriteMusic = new Sprite(sprite_bg.getWidth() * 0.09f, sprite_bg.getHeight() * 0.17f + getShiftY(2), reg_icon_music, vertexBufferObjectManager);
	spriteMusic.setColor(ColorPalette.DARK_BLUE);
	sprite_bg.attachChild(spriteMusic);
	// Every label from here on takes its x from spriteVibro, so all row labels line up in one
	// column even where an icon is placed differently.
	Text labelMusic = new Text(spriteVibro.getX() + spriteVibro.getWidth() * 1.5f , spriteMusic.getY() + spriteMusic.getHeight() * 0.3f, Main.gameResources.mainFont, Main.getLocalizedString(R.string.settings_music), 15, vertexBufferObjectManager);
	labelMusic.setColor(ColorPalette.GRAY);
	sprite_bg.attachChild(labelMusic);
	Sprite spriteMusic_divider = new Sprite(sprite_bg.getWidth() * 0.050f, sprite_bg.getHeight() * 0.255f + getShiftY(2), reg_divider, vertexBufferObjectManager);
	sprite_bg.attachChild(spriteMusic_divider);
	spriteMusic_divider.setColor(ColorPalette.GRAY);
	//------------------------------------------4 - sound
	final AnimatedSprite sound_tumbler = new AnimatedSprite(sprite_bg.getWidth() * 0.827f, sprite_bg.getHeight() * 0.19f + getShiftY(3), reg_tumbler.deepCopy(), vertexBufferObjectManager);
	sound_tumbler.setCurrentTileIndex(Main.gameSettings.isSoundEnabled() ? 1 : 0 );
	sprite_bg.attachChild(sound_tumbler);
	final CenteredText sound_tumbler_text = new CenteredText(sound_tumbler.getX() + sound_tumbler.getWidth() * 0.5f, sound_tumbler.getY() - sound_tumbler.getHeight() * 0.3f, Main.gameResources.smallFont, Main.gameSettings.isSoundEnabled() ? Main.getLocalizedString(R.string.settings_on) : Main.getLocalizedString(R.string.settings_off), 5, 0.0f);
	sound_tumbler_text.setColor(Main.gameSettings.isSoundEnabled() ? ColorPalette.DARK_BLUE : ColorPalette.GRAY);
	sprite_bg.attachChild(sound_tumbler_text);
	Rectangle sound_tumbler_rect = new Rectangle(sound_tumbler.getX() - sound_tumbler.getWidth() * 4.5f, sound_tumbler.getY() - sound_tumbler.getHeight() * 0.25f, sound_tumbler.getWidth() * 6, sound_tumbler.getHeight() * 1.5f, vertexBufferObjectManager) {
		@Override
		public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY){
			if(pSceneTouchEvent.isActionUp()){
				// Vibration is triggered after the toggle, whichever way it went, and only if
				// vibration is enabled.
				Main.gameSettings.setSoundEnabled(!Main.gameSettings.isSoundEnabled());
				Main.vibrateIfEnabled();
				if(!Main.gameSettings.isSoundEnabled()){
					sound_tumbler.setCurrentTileIndex(0);
					sound_tumbler_text.setText(Main.getLocalizedString(R.string.settings_off));
					sound_tumbler_text.setColor(ColorPalette.GRAY);
					// Turning sound off sets the engine's sound manager master volume to zero,
					// which silences every sound played through the engine, not just this click.
					Main.instance.getEngine().getSoundManager().setMasterVolume(0);
				}
				else{
					sound_tumbler.setCurrentTileIndex(1);
					sound_tumbler_text.setText(Main.getLocalizedString(R.string.settings_on));
					sound_tumbler_text.setColor(ColorPalette.DARK_BLUE);
					Main.instance.getEngine().getSoundManager().setMasterVolume(1);
					// The click plays after the volume is raised back to 1, so it can be heard as
					// confirmation. In the off branch, no click is played.
					Main.gameResources.clickSound.play();
				}
			}
			return super.onAreaTouched( pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
		}
	};	
	registerTouchArea(sound_tumbler_rect);
	sound_tumbler_rect.setColor(ColorPalette.BLACK);
	sound_tumbler_rect.setAlpha(0.0f);
	sprite_bg.attachChild(sound_tumbler_rect);
	// The sound icon uses 11% of the background width instead of the 9% used by the other icons,
	// so it sits slightly further right.
	Sprite spriteSound = new Sprite(sprite_bg.getWidth() * 0.11f, sprite_bg.getHeight() * 0.17f + getShiftY(3), reg_icon_sound, vertexBufferObjectManager);
	spriteSound.setColor(ColorPalette.DARK_BLUE);
	sprite_bg.attachChild(spriteSound);
	Text labelSound = new Text(spriteVibro.getX() + spriteVibro.getWidth() * 1.5f , spriteSound.getY() + spriteSound.getHeight() * 0.3f, Main.gameResources.mainFont, Main.getLocalizedString(R.string.settings_sound), 15, vertexBufferObjectManager);
	labelSound.setColor(ColorPalette.GRAY);
	sprite_bg.attachChild(labelSound);
	Sprite spriteSound_divider = new Sprite(sprite_bg.getWidth() * 0.050f, sprite_bg.getHeight() * 0.255f + getShiftY(3), reg_divider, vertexBufferObjectManager);
	sprite_bg.attachChild(spriteSound_divider);
	spriteSound_divider.setColor(ColorPalette.GRAY);
	//------------------------------------------5 - full screen
	int linesCount = 3;
	// The full-screen row is only built on KitKat or later. When it is skipped, the tutorial row
	// and the buttons each move up by one row.
	if(Main.isKitKatOrLater()) 
	{
		linesCount += 1;
		final AnimatedSprite fullscreen_tumbler = new AnimatedSprite(sprite_bg.getWidth() * 0.827f, sprite_bg.getHeight() * 0.19f + getShiftY(linesCount), reg_tumbler.deepCopy(), vertexBufferObjectManager);
		fullscreen_tumbler.setCurrentTileIndex(Main.gameSettings.isImmersive() ? 1 : 0 );
		sprite_bg.attachChild(fullscreen_tumbler);
		final CenteredText fullscreen_tumbler_text = new CenteredText(fullscreen_tumbler.getX() + fullscreen_tumbler.getWidth() * 0.5f, fullscreen_tumbler.getY() - fullscreen_tumbler.getHeight() * 0.3f, Main.gameResources.smallFont, Main.gameSettings.isImmersive() ? Main.getLocalizedString(R.string.settings_on) : Main.getLocalizedString(R.string.settings_off), 5, 0.0f);
		fullscreen_tumbler_text.setColor(Main.gameSettings.isImmersive() ? ColorPalette.DARK_BLUE: ColorPalette.GRAY);
		sprite_bg.attachChild(fullscreen_tumbler_text);
		Rectangle fullscreen_tumbler_rect = new Rectangle(fullscreen_tumbler.getX() - fullscreen_tumbler.getWidth() * 4.5f, fullscreen_tumbler.getY() - fullscreen_tumbler.getHeight() * 0.25f, fullscreen_tumbler.getWidth() * 6, fullscreen_tumbler.getHeight() * 1.5f, vertexBufferObjectManager) {
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY){
				if(pSceneTouchEvent.isActionUp()){
					// Flips the immersive flag before updating the visuals, using the same
					// read-back pattern as the other rows.
					Main.gameSettings.setImmersive(!Main.gameSettings.isImmersive());
					Main.gameResources.clickSound.play();
					Main.vibrateIfEnabled();
					if(!Main.gameSettings.isImmersive()){
						fullscreen_tumbler.setCurrentTileIndex(0);
						fullscreen_tumbler_text.setText(Main.getLocalizedString(R.string.settings_off));
						fullscreen_tumbler_text.setColor(ColorPalette.GRAY);
					}
					else{
						fullscreen_tumbler.setCurrentTileIndex(1);
						fullscreen_tumbler_text.setText(Main.getLocalizedString(R.string.settings_on));
						fullscreen_tumbler_text.setColor(ColorPalette.DARK_BLUE);
					}	
					// After redrawing the tumbler, the app is restarted on every toggle, so the
					// new full-screen mode takes effect through the restart.
					Main.instance.restartApp();

				}			
				return super.onAreaTouched( pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
			}
		};	
		registerTouchArea(fullscreen_tumbler_rect);
		fullscreen_tumbler_rect.setColor(ColorPalette.BLACK);
		fullscreen_tumbler_rect.setAlpha(0.0f);
		sprite_bg.attachChild(fullscreen_tumbler_rect);
		Sprite spriteFullscreen = new Sprite(sprite_bg.getWidth() * 0.09f, sprite_bg.getHeight() * 0.17f + getShiftY(linesCount), reg_icon_fullscreen, vertexBufferObjectManager);
		spriteFullscreen.setColor(ColorPalette.DARK_BLUE);
		sprite_bg.attachChild(spriteFullscreen);
		// The full-screen and tutorial labels get a capacity of 25 characters, against 15 for the
		// other row labels.
		Text labelFullscreen = new Text(spriteVibro.getX() + spriteVibro.getWidth() * 1.5f , spriteFullscreen.getY() + spriteFullscreen.getHeight() * 0.3f, Main.gameResources.mainFont, Main.getLocalizedString(R.string.settings_immerse), 25, vertexBufferObjectManager);
		labelFullscreen.setColor(ColorPalette.GRAY);
		sprite_bg.attachChild(labelFullscreen);
		Sprite spriteFullscreen_divider = new Sprite(sprite_bg.getWidth() * 0.050f, sprite_bg.getHeight() * 0.255f + getShiftY(linesCount), reg_divider, vertexBufferObjectManager);
		sprite_bg.attachChild(spriteFullscreen_divider);
		spriteFullscreen_divider.setColor(ColorPalette.GRAY);
	}
	//------------------------------------------6 - tutorial
	linesCount++;
	final AnimatedSprite tutorial_tumbler = new AnimatedSprite(sprite_bg.getWidth() * 0.827f, sprite_bg.getHeight() * 0.19f + getShiftY(linesCount), reg_tumbler.deepCopy(), vertexBufferObjectManager);
	tutorial_tumbler.setCurrentTileIndex(Main.gameSettings.isTutorialEnabled() ? 1 : 0 );
	sprite_bg.attachChild(tutorial_tumbler);
	final CenteredText tutorial_tumbler_text = new CenteredText(tutorial_tumbler.getX() + tutorial_tumbler.getWidth() * 0.5f, tutorial_tumbler.getY() - tutorial_tumbler.getHeight() * 0.3f, Main.gameResources.smallFont, Main.gameSettings.isTutorialEnabled() ? Main.getLocalizedString(R.string.settings_on) : Main.getLocalizedString(R.string.settings_off), 5, 0.0f);
	tutorial_tumbler_text.setColor(Main.gameSettings.isTutorialEnabled() ? ColorPalette.DARK_BLUE: ColorPalette.GRAY);
	sprite_bg.attachChild(tutorial_tumbler_text);
	Rectangle tutorial_tumbler_rect = new Rectangle(tutorial_tumbler.getX() - tutorial_tumbler.getWidth() * 4.5f, tutorial_tumbler.getY() - tutorial_tumbler.getHeight() * 0.25f, tutorial_tumbler.getWidth() * 6, tutorial_tumbler.getHeight() * 1.5f, vertexBufferObjectManager) {
		@Override
		public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY){
			if(pSceneTouchEvent.isActionUp()){
				// The tutorial flag is only stored here. This scene takes no other action on it,
				// apart from feedback and the tumbler redraw.
				Main.gameSettings.setTutorialEnabled(!Main.gameSettings.isTutorialEnabled());
				Main.gameResources.clickSound.play();
				Main.vibrateIfEnabled();
				if(!Main.gameSettings.isTutorialEnabled()){
					tutorial_tumbler.setCurrentTileIndex(0);
					tutorial_tumbler_text.setText(Main.getLocalizedString(R.string.settings_off));
					tutorial_tumbler_text.setColor(ColorPalette.GRAY);
				}
				else{
					tutorial_tumbler.setCurrentTileIndex(1);
					tutorial_tumbler_text.setText(Main.getLocalizedString(R.string.settings_on));
					tutorial_tumbler_text.setColor(ColorPalette.DARK_BLUE);
				}					
			}			
			return super.onAreaTouched( pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
		}
	};	
	registerTouchArea(tutorial_tumbler_rect);
	tutorial_tumbler_rect.setColor(ColorPalette.BLACK);
	tutorial_tumbler_rect.setAlpha(0.0f);
	sprite_bg.attachChild(tutorial_tumbler_rect);
	Sprite spriteTutorial = new Sprite(sprite_bg.getWidth() * 0.09f, sprite_bg.getHeight() * 0.17f + getShiftY(linesCount), reg_icon_tutorial, vertexBufferObjectManager);
	spriteTutorial.setColor(ColorPalette.DARK_BLUE);
	sprite_bg.attachChild(spriteTutorial);
	Text labelTutorial = new Text(spriteVibro.getX() + spriteVibro.getWidth() * 1.5f , spriteTutorial.getY() + spriteTutorial.getHeight() * 0.3f, Main.gameResources.mainFont, Main.getLocalizedString(R.string.settings_tutorial), 25, vertexBufferObjectManager);
	labelTutorial.setColor(ColorPalette.GRAY);
	sprite_bg.attachChild(labelTutorial);
	Sprite spriteTutorial_divider = new Sprite(sprite_bg.getWidth() * 0.050f, sprite_bg.getHeight() * 0.255f + getShiftY(linesCount), reg_divider, vertexBufferObjectManager);
	sprite_bg.attachChild(spriteTutorial_divider);
	spriteTutorial_divider.setColor(ColorPalette.GRAY);
	//------------------------------------------next call bttn
	linesCount++;
	float x_left_column = sprite_bg.getWidth() * 0.090f;
	// The button row uses the same 19% base as the tumblers, plus that row's shift.
	float y_buttons_line = sprite_bg.getHeight() * 0.19f +  getShiftY(linesCount);
	// All three buttons share btnBorder1Region. The icon and caption of each button are attached
	// to the button itself, so they move with it.
	Sprite more_games_btn = new Sprite(x_left_column, y_buttons_line, Main.gameResources.btnBorder1Region, vertexBufferObjectManager) {

		@Override
		public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
			if(pSceneTouchEvent.isActionUp())
			{
				Intent i = new Intent(Intent.ACTION_VIEW);
				// Opens a store search through ACTION_VIEW with a market: URI, handing it to
				// whatever app on the device handles that scheme.
				i.setData(Uri.parse("market://search?q=pub:ExamplePublisher"));
				// NO_HISTORY keeps the opened activity out of the back stack.
				// CLEAR_WHEN_TASK_RESET marks it to be cleared when the task is reset.
				i.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
				try {
					Main.instance.startActivity(i);
				} catch (ActivityNotFoundException e) {
					// no app on the device opens the store's link
				}
			}
			// Returns true for every touch phase, so the button consumes down, move and up events,
			// even though only the release opens the store.
			return true;
		}  			
	};
	registerTouchArea(more_games_btn);
	more_games_btn.setColor(ColorPalette.DARK_BLUE);
	sprite_bg.attachChild(more_games_btn);		
	Sprite logo_icon = new Sprite(more_games_btn.getWidth() * 0.05f, more_games_btn.getHeight() * 0.12f, reg_icon_logo, vertexBufferObjectManager);
	more_games_btn.attachChild(logo_icon);
	Text labelMoreGames = new CenteredText(more_games_btn.getWidth() * 0.6f, more_games_btn.getHeight() * 0.5f, Main.gameResources.fontMedium, Main.getLocalizedString(R.string.settings_othergames), 10, 0.0f);
	labelMoreGames.setColor(ColorPalette.DARK_BLUE);
	more_games_btn.attachChild(labelMoreGames);
	//если нет промо
	if(!Main.gameSettings.isPromoActivated()){
		// Nearly centres the button: half the background width minus 0.51 of the button width, so
		// it sits slightly left of the true centre.
		Sprite promo_btn = new Sprite(sprite_bg.getWidth() * 0.5f - Main.gameResources.btnBorder1Region.getWidth() * 0.51f, sprite_bg.getHeight() * 0.19f +  getShiftY(linesCount), Main.gameResources.btnBorder1Region, vertexBufferObjectManager) {

			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				// Promo and back react on press, not release, unlike the toggle rows and the
				// more-games button.
				if(pSceneTouchEvent.isActionDown())
				{
					Main.gameResources.clickSound.play();
					Main.vibrateIfEnabled();
					// The promo dialog is created on Android's UI thread through runOnUiThread,
					// because AndEngine delivers touch callbacks on its own update thread.
					Main.instance.runOnUiThread(new PromoCodeDialogRunnable(Main.instance));
				}
				return true;
			}
		};
		registerTouchArea(promo_btn);
		promo_btn.setColor(ColorPalette.DARK_BLUE);
		sprite_bg.attachChild(promo_btn);
		Sprite logo_btn = new Sprite(promo_btn.getWidth() * 0.06f, promo_btn.getHeight() * 0.12f, reg_promo, vertexBufferObjectManager);
		logo_btn.setColor(ColorPalette.DARK_BLUE);
		promo_btn.attachChild(logo_btn);
		Text labelPromo = new CenteredText(promo_btn.getWidth() * 0.6f, promo_btn.getHeight() * 0.5f, Main.gameResources.fontMedium, Main.getLocalizedString(R.string.promo_button), 10, 0.0f);
		labelPromo.setColor(ColorPalette.DARK_BLUE);
		promo_btn.attachChild(labelPromo);
	}
	//покинуть бренное меню
	Sprite back_btn = new Sprite(sprite_bg.getWidth() * 0.65f, sprite_bg.getHeight() * 0.19f +  getShiftY(linesCount), Main.gameResources.btnBorder1Region, vertexBufferObjectManager) {

		@Override
		public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
			if(pSceneTouchEvent.isActionDown())
			{
				Main.gameResources.clickSound.play();
				Main.vibrateIfEnabled();
				// Click and vibration fire first, then back() runs, then the menu ad is shown.
				// This is the same back-and-ad pair the language row uses.
				back();
				Main.instance.showMenuAd();
			}
			return true;
		}	
	};	
	registerTouchArea(back_btn);
	back_btn.setColor(ColorPalette.DARK_BLUE);
	sprite_bg.attachChild(back_btn);
	Sprite back_icon = new Sprite(back_btn.getWidth() * 0.06f, back_btn.getHeight() * 0.12f, Main.gameResources.backIconRegion, vertexBufferObjectManager);
	back_icon.setColor(ColorPalette.DARK_BLUE);
	back_btn.attachChild(back_icon);
	// The back caption's centre is at 0.59 of the button width, while the other two buttons use
	// 0.6.
	Text labelBack = new CenteredText(back_btn.getWidth() * 0.59f, back_btn.getHeight() * 0.5f, Main.gameResources.mainFont, Main.getLocalizedString(R.string.settings_buttonback), 10, 0.0f);
	labelBack.setColor(ColorPalette.DARK_BLUE);
	back_btn.attachChild(labelBack);	
}

@Override
public void Show(){
	super.Show();
}

/**
 * Returns the vertical offset for row i as 9% of the background width times i, so the spacing
 * scales with width, not height. For example, a 1024-wide background gives about 92.16 per row,
 * and row 5 sits about 460.8 below row 0.
 */
public float getShiftY(float i){
	return sprite_bg.getWidth() * 0.090f * i;
}


/**
 * Assigned in the constructor before the first getShiftY call. getShiftY depends on that, since it
 * reads this sprite's width.
 */
Sprite sprite_bg;
}
