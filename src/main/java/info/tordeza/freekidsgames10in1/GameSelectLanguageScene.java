/*
 * Builds a language-picker panel with three flag buttons, a title and a back button, all laid out
 * as children of a background sprite centered in the design area. Each flag image and the
 * highlight image get their own texture atlas, which is loaded before any sprite uses it. Touching
 * a flag on action-down vibrates, calls back() and then stores that flag's language code in
 * gameSettings. A highlight is drawn under the flag matching Main.localeSuffix, with English as
 * the fallback. Child positions are fractions of the background's width and height, so the layout
 * scales with that region's size.
 */
package info.tordeza.freekidsgames10in1;

import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.region.TextureRegion;

import utils.CenteredText;
import utils.ColorPalette;

public class GameSelectLanguageScene extends SubScene {
    Sprite sprite_bg;

    public GameSelectLanguageScene() {
        // The base path is a static setting on the factory, so the bare file names below resolve
        // under gfx/ and later createFromAsset calls elsewhere also inherit it.
        BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
        // Each 256x256 atlas holds a single image placed at 0,0, and load() hands it to the
        // texture manager so the region can be drawn.
        BitmapTextureAtlas mBitmapTextureAtlas_ru = new BitmapTextureAtlas(Main.instance.getTextureManager(), 256, 256, TextureOptions.DEFAULT);
        TextureRegion buttonTextureRegion_ru = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlas_ru, Main.appContext, "lang_ru.png", 0, 0);
        mBitmapTextureAtlas_ru.load();

        BitmapTextureAtlas mBitmapTextureAtlas_en = new BitmapTextureAtlas(Main.instance.getTextureManager(), 256, 256, TextureOptions.DEFAULT);
        TextureRegion buttonTextureRegion_en = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlas_en, Main.appContext, "lang_en.png", 0, 0);
        mBitmapTextureAtlas_en.load();

        BitmapTextureAtlas mBitmapTextureAtlas_de = new BitmapTextureAtlas(Main.instance.getTextureManager(), 256, 256, TextureOptions.DEFAULT);
        TextureRegion buttonTextureRegion_de = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlas_de, Main.appContext, "lang_de.png", 0, 0);
        mBitmapTextureAtlas_de.load();

        BitmapTextureAtlas mBitmapTextureAtlas_sel_bg = new BitmapTextureAtlas(Main.instance.getTextureManager(), 256, 256, TextureOptions.DEFAULT);
        TextureRegion buttonTextureRegion_sel_bg = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlas_sel_bg, Main.appContext, "selected_lang_bg.png", 0, 0);
        mBitmapTextureAtlas_sel_bg.load();

        // Centers the panel: x = designWidth/2 - regionWidth/2 and likewise for y, so a 600-wide
        // region on an 800-wide design starts at x = 100.
        sprite_bg = new Sprite(Main.designWidth*0.5f - Main.gameResources.regionPanelBg.getWidth()*0.5f, Main.designHeight*0.5f - Main.gameResources.regionPanelBg.getHeight()*0.5f, Main.gameResources.regionPanelBg, Main.vertexBufferManager);
        attachChild(sprite_bg);

        Sprite su_icon = new Sprite(sprite_bg.getWidth()*0.25f, sprite_bg.getHeight()*0.13f, Main.gameResources.regionTitleIcon, Main.vertexBufferManager);
        su_icon.setColor(0.0f, 0.26f, 0.51f);
        sprite_bg.attachChild(su_icon);

        // The value 20 is the character capacity reserved for this text.
        Text su_light = new Text(sprite_bg.getWidth()*0.35f, sprite_bg.getHeight()*0.13f, Main.gameResources.titleFont, Main.getLocalizedString(R.string.language_choose), 20, Main.vertexBufferManager);
        su_light.setColor(0.0f, 0.26f, 0.51f);
        sprite_bg.attachChild(su_light);

        Sprite su_icon_text = new Sprite(sprite_bg.getWidth()*0.33f, sprite_bg.getHeight()*0.24f, Main.gameResources.brTitleRegion, Main.vertexBufferManager);
        su_icon_text.setColor(0.0f, 0.26f, 0.51f);
        sprite_bg.attachChild(su_icon_text);

        // The three flags share one row at 37% of the panel height, at 18%, 43% and 68% of its
        // width.
        Sprite sb_ru = new Sprite(sprite_bg.getWidth()*0.18f, sprite_bg.getHeight()*0.37f, buttonTextureRegion_ru, Main.vertexBufferManager) {
            @Override
            public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
                                         final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
                // Reacting only to action-down keeps a single tap from firing once per move and up
                // event.
                if (pSceneTouchEvent.isActionDown()) {
                    Main.vibrateIfEnabled();
                    back();

                    Main.gameSettings.setLanguage("ru");

                }
                // Returns the base Sprite's answer, so this touch is not forced to count as
                // consumed, unlike the back button below.
                return super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
            }
        };
        registerTouchArea(sb_ru);
        // The label's x is the flag's horizontal center, and its y is flag top + 1.12 * height,
        // which is 12% of the flag's height below its bottom edge; with y = 100 and height = 50
        // that gives 156.
        Text sb_ru_t = new CenteredText(sb_ru.getX() + sb_ru.getWidth()*0.5f, sb_ru.getY() + sb_ru.getHeight() * 1.12f, Main.gameResources.labelFont, Main.getLocalizedString(R.string.lang_rus), 15, 0f);
        sb_ru_t.setColor(ColorPalette.GRAY);

        Sprite sb_en = new Sprite(sprite_bg.getWidth()*0.43f, sprite_bg.getHeight()*0.37f, buttonTextureRegion_en, Main.vertexBufferManager) {
            @Override
            public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
                                         final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
                if (pSceneTouchEvent.isActionDown()) {
                    Main.vibrateIfEnabled();

                    back();

                    Main.gameSettings.setLanguage("en");

                }
                return super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
            }
        };
        registerTouchArea(sb_en);
        Text sb_en_t = new CenteredText(sb_en.getX() + sb_en.getWidth()*0.5f, sb_en.getY() + sb_en.getHeight() * 1.12f, Main.gameResources.labelFont, Main.getLocalizedString(R.string.lang_en), 15, 0f);
        sb_en_t.setColor(ColorPalette.GRAY);

        Sprite sb_de = new Sprite(sprite_bg.getWidth()*0.68f, sprite_bg.getHeight()*0.37f, buttonTextureRegion_de, Main.vertexBufferManager) {
            @Override
            public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
                                         final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
                if (pSceneTouchEvent.isActionDown()) {
                    Main.vibrateIfEnabled();

                    back();

                    Main.gameSettings.setLanguage("de");

                }
                return super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
            }
        };
        registerTouchArea(sb_de);
        Text sb_de_t = new CenteredText(sb_de.getX() + sb_de.getWidth()*0.5f, sb_de.getY() + sb_de.getHeight() * 1.12f, Main.gameResources.labelFont, Main.getLocalizedString(R.string.lang_de), 15, 0f);
        sb_de_t.setColor(ColorPalette.GRAY);

        // Any suffix other than "-ru" or "-de", including an unrecognized one, selects the English
        // flag.
        Sprite selected_button;

        // highlight the button of the current language
        if (Main.localeSuffix.equals("-ru"))
            selected_button = sb_ru;
        else if (Main.localeSuffix.equals("-de"))
            selected_button = sb_de;
        else
            selected_button = sb_en;

        // Centers the highlight horizontally on the chosen flag, but subtracts 0.45 rather than
        // 0.5 of its height, so it sits 5% of its own height lower; with button y = 50, height =
        // 80 and highlight height = 100 the result is 50 + 40 - 45 = 45.
        Sprite selected_bg = new Sprite(selected_button.getX() + selected_button.getWidth()*0.5f - buttonTextureRegion_sel_bg.getWidth()*0.5f, selected_button.getY() + selected_button.getHeight()*0.5f - buttonTextureRegion_sel_bg.getHeight()*0.45f, buttonTextureRegion_sel_bg, Main.vertexBufferManager);
        // Attached before the flags and labels so that it is drawn behind them, since children
        // render in attach order.
        sprite_bg.attachChild(selected_bg);

        sprite_bg.attachChild(sb_ru_t);
        sprite_bg.attachChild(sb_ru);
        sprite_bg.attachChild(sb_en_t);
        sprite_bg.attachChild(sb_en);
        sprite_bg.attachChild(sb_de_t);
        sprite_bg.attachChild(sb_de);

        // The back button is placed at 74% of the panel height.
        Sprite sb = new Sprite(sprite_bg.getWidth()*0.5f - Main.gameResources.btnBorder1Region.getWidth()*0.5f, sprite_bg.getHeight()*0.74f, Main.gameResources.btnBorder4ActiveRegion, Main.vertexBufferManager) {
            @Override
            public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
                                         final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
                if (pSceneTouchEvent.isActionDown()) {
                    Main.gameResources.clickSound.play();
                    Main.vibrateIfEnabled();
                    // The back action is only routed when the engine's current scene is a
                    // MenuScene; otherwise a tap only plays the sound and vibrates.
                    if (Main.instance.getEngine().getScene() instanceof MenuScene)
                        ((MenuScene) Main.instance.getEngine().getScene()).languageSceneBack();

                }
                // Always consumes the touch, whatever the event type.
                return true;
            }
        };
        registerTouchArea(sb);


        sb.setColor(ColorPalette.DARK_BLUE);

        sprite_bg.attachChild(sb);

        // Coordinates here are relative to the back button, because the icon and the caption are
        // attached to it rather than to the panel.
        Sprite sb_icon = new Sprite(sb.getWidth()*0.06f, sb.getHeight()*0.28f, Main.gameResources.backIconRegion, Main.vertexBufferManager);
        sb_icon.setColor(ColorPalette.DARK_BLUE);
        sb.attachChild(sb_icon);

        Text sb_text = new CenteredText(sb.getWidth()*0.59f, sb.getHeight()*0.55f, Main.gameResources.fontMedium, Main.getLocalizedString(R.string.settings_buttonback), 10, 0f);
        sb_text.setColor(ColorPalette.DARK_BLUE);
        sb.attachChild(sb_text);
    }

    /**
     * Adds nothing beyond the inherited Show behavior.
     */
    @Override
    public void Show() {
        super.Show();
    }
}
