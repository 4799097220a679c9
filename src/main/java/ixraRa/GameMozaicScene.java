/*
 * Runs the mosaic colouring game as an AndEngine scene: onLoadResources loads textures and sounds,
 * onLoadScene lays out frame, pens and buttons and builds the grid, and onLoadComplete sorts by z
 * index and may start the tutorial. Cell state sits in parallel row-major structures: LEVEL holds
 * target digits, mozaic_parts the preview, cell and frame sprites, and each cell sprite's user
 * data its pen code. Touch handlers in the package change CRNT_PEN, crnt_action and the counters,
 * and checkGameEnd compares the counters to detect a win. Loops that walk scene children rely on
 * cells being attached in row-major order.
 */
package ixraRa;

import android.util.Log;

import info.tordeza.freekidsgames10in1.GameEndScene;
import info.tordeza.freekidsgames10in1.LevelChangeListener;
import info.tordeza.freekidsgames10in1.Main;
import info.tordeza.freekidsgames10in1.R;
import info.tordeza.freekidsgames10in1.SceneLoadListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.Random;

import org.andengine.audio.sound.Sound;
import org.andengine.audio.sound.SoundFactory;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.MoveModifier;
import org.andengine.entity.modifier.MoveYModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.background.SpriteBackground;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.texture.region.TextureRegion;

import utils.CenteredText;
import utils.ColorPalette;

/**
 * Mosaic colouring scene. The player picks a pencil and paints grid cells to match the preview
 * picture. A round ends when exactly the needed cells hold their target colours. The grid size
 * follows Main.difficulty, and an optional three-step tutorial can run on top.
 */
public class GameMozaicScene extends Scene implements SceneLoadListener, LevelChangeListener
{

    /**
     * Tags 50 to 53 mark every sprite the grid rebuild throws away; deleteMozaicGameParts selects
     * children by the range TAG_LINE..TAG_MOZAIC_SUGGESTION, so any new grid tag has to stay
     * inside it.
     */
    public static final int TAG_MOZAIC_PREVIEW = 51;
    public static final int TAG_MOZAIC_MAIN = 52;
    public static final int TAG_MOZAIC_SUGGESTION = 53;
    public static final int TAG_LINE = 50;

    /**
     * Set to the newest instance in onLoadResources.
     */
    public static GameMozaicScene gamemozaicscene_link;
    /**
     * Reset whenever changeLevel accepts an index; GameEndListener passes it to the end scene.
     */
    public static Date game_time_started;
    /**
     * Gesture modes for cells: NOTHING means no gesture is under way, SHOW paints, HIDE erases
     * with the current pen. A cell press fixes the mode and the background's release handler
     * resets it.
     */
    public static int ACTION_NOTHING = 0;
    public static int ACTION_SHOW = 1;
    public static int ACTION_HIDE = 2;
    /**
     * Shared by all instances: clearMozaicParts adds one per call, painting a cell zeroes it, and
     * CleanButtonRectangle zeroes it after showing the prompt.
     */
    public static int nothing_to_clean = 0;
    /**
     * Set by checkGameEnd on a win and cleared by changeLevel; MozaicPartSprite ignores touches
     * while it is true.
     */
    public static boolean game_ended = false;
    /**
     * While true, attachChild forces z index 10 on every entity, overwriting a z index set before
     * attaching; onLoadScene clears it before the grid is built so grid sprites keep their own
     * order.
     */
    public static boolean crt_first_elements = true;

    /**
     * SoundEntry items pairing a colour sound with its file name minus extension; playColorSound
     * looks them up by that name.
     */
    public ArrayList sounds_colors = new ArrayList();
    public Sound basket_sound;
    public Sound eraser_sound;
    public int crnt_action = ACTION_NOTHING;
    /**
     * Pen codes 100 to 107 follow the pen strip order: PenRectangle i selects code 100 + i and
     * tile i. A LEVEL digit d stands for code d + 99, so digit 1 is black and digit 7 purple,
     * while 0 gives 99, which no colour case draws. PEN_NOTHING marks an empty cell.
     */
    public final int PEN_BLACK = 100;
    public final int PEN_BROWN = 101;
    public final int PEN_RED = 102;
    public final int PEN_YELLOW = 103;
    public final int PEN_GREEN = 104;
    public final int PEN_BLUE = 105;
    public final int PEN_PURPLE = 106;
    public final int PEN_ERASE = 107;
    public final int PEN_NOTHING = 109;
    /**
     * Pen currently selected; starts as black, matching tile 0 of the pen strip.
     */
    public int CRNT_PEN = PEN_BLACK;
    /**
     * User data that marks frame sprites; it lies outside 100..109, so loops looking for cells
     * skip frames.
     */
    public int SPRITE_SUGGESTION = 233;
    /**
     * When true, frames show each cell's target colour and wrongly painted cells blink; it also
     * blocks the clean-button prompt.
     */
    public boolean help_enabled = true;
    public GameSelectLevelScene gameSelectLevelScene;
    public GameEndScene gameEndScene;
    Random rand = new Random();
    public ArrayList sounds_pen_write = new ArrayList();
    /**
     * Pattern strings for the current difficulty, one character per cell; set by
     * updateDifficultValues.
     */
    ArrayList crnt_levellist;
    /**
     * Sized for the largest 15x15 grid; only the first crnt_areasize squared entries belong to the
     * loaded level.
     */
    public int[] LEVEL = new int[15 * 15];
    /**
     * Win counters: need is the number of non-zero cells in LEVEL, right_mozaic_parts_crnt counts
     * cells holding their target colour, mozaic_parts_crnt counts visible painted cells, and
     * mozaic_animations counts cell animations requested whose start callback has not yet run.
     */
    public int right_mozaic_parts_need = 0;
    public int right_mozaic_parts_crnt = 0;
    public int mozaic_parts_crnt = 0;
    public int mozaic_animations = 0;
    /**
     * One MozaicPart per cell at index row * crnt_areasize + column, the same index LEVEL uses.
     */
    public ArrayList mozaic_parts = new ArrayList();
    /**
     * Resting alpha of preview cells; a cell touch fades its preview toward 0.3.
     */
    public float default_preview_alpha = 0.5f;
    /**
     * Layout values written by updateDifficultValues for the current grid size.
     */
    public int crnt_areasize = 0;
    public int crnt_lineshoriz_count = 0;
    public int crnt_linesvert_count = 0;
    float lines_horizontal_start = 0;
    float lines_vertical_start = 0;
    float mozaic_parts_startX = 0;
    float mozaic_parts_startY = 0;
    float space_koeff = 0;
    float preview_koeff = 0;
    /**
     * Each atlas below is created and loaded in onLoadResources and unloaded in dispose.
     */
    public BitmapTextureAtlas mTextureFrameGame;
    public BitmapTextureAtlas mTextureFramePreview;
    public BitmapTextureAtlas mTextureStopCleaning;
    public BitmapTextureAtlas mTexturePens;
    public BitmapTextureAtlas mTextureLineHorizont1;
    public BitmapTextureAtlas mTextureLineVertical1;
    public BitmapTextureAtlas mTextureMozaicPartSuggestionEASY;
    public BitmapTextureAtlas mTextureMozaicPartSuggestionMEDIUM;
    public BitmapTextureAtlas mTextureMozaicPartSuggestionHARD;
    public BitmapTextureAtlas mTextureMozaicPartPreviewEASY;
    public BitmapTextureAtlas mTextureMozaicPartPreviewMEDIUM;
    public BitmapTextureAtlas mTextureMozaicPartPreviewHARD;
    public BitmapTextureAtlas mTextureMozaicPartEASY;
    public BitmapTextureAtlas mTextureMozaicPartMEDIUM;
    public BitmapTextureAtlas mTextureMozaicPartHARD;
    public BitmapTextureAtlas mTexturebutton_clean;
    TextureRegion mRegionFrameGame;
    TextureRegion mRegionFramePreview;
    TextureRegion mRegionStopCleaning;
    TextureRegion mRegionLineHorizont1;
    TextureRegion mRegionLineVertical1;
    TextureRegion mRegionMozaicPartSuggestionEASY;
    TextureRegion mRegionMozaicPartSuggestionMEDIUM;
    TextureRegion mRegionMozaicPartSuggestionHARD;
    TextureRegion mRegionMozaicPartPreviewEASY;
    TextureRegion mRegionMozaicPartPreviewMEDIUM;
    TextureRegion mRegionMozaicPartPreviewHARD;
    /**
     * Regions picked from the EASY, MEDIUM or HARD sets by updateDifficultValues; grid building
     * reads only these.
     */
    ITiledTextureRegion crnt_RegionMozaicPart;
    TextureRegion crnt_RegionMozaicPartPreview;
    TextureRegion crnt_RegionMozaicPartSuggestion;
    ITiledTextureRegion mRegionMozaicPartEASY;
    ITiledTextureRegion mRegionMozaicPartMEDIUM;
    ITiledTextureRegion mRegionMozaicPartHARD;
    ITiledTextureRegion mRegionPens;
    ITiledTextureRegion mRegionbutton_clean;
    Sprite sprite_stop_cleaning;
    /**
     * Pen strip; its current tile shows the selected pen, and the pen hit rectangles are its
     * children.
     */
    AnimatedSprite SpritePens;
    Sprite sprite_frame_preview;
    /**
     * Created on the first startTutorial and reused; the click sprite is a child of the hand, so
     * it moves with it.
     */
    Sprite tutorial_hand;
    Sprite tutorial_hand_click;
    Sound tutorial_sound_look;
    Sound tutorial_sound_choose;
    Sound tutorial_sound_paint;
    /**
     * Cell the tutorial points at in steps 2 and 3, with its target pen code below.
     */
    Sprite tutorial_selected_mozaic;
    int tutorial_selected_color;
    MosaicPatternData levels;

    /**
     * True from startTutorial until stopTutorial; the pen and preview handlers change behaviour
     * while it is set.
     */
    public boolean tutorial_started = false;
    /**
     * 0 when stopped, 1 while the hand points at the preview, 2 while it points at a pen, 3 while
     * it points at a cell.
     */
    int tutorial_step;
    /**
     * Counts finished hand loops: step 1 moves on at 2, and steps 2 and 3 replay their voice line
     * on every tenth count; it is not reset between steps.
     */
    int tutorial_count_showed = 0;


    @Override
    public void onLoadResources()
    {//загрузка ресурсов
        gamemozaicscene_link = this;

        // Patterns must exist before onLoadScene, whose grid build reads them through
        // getLevelsList.
        levels = new MosaicPatternData();

        //базовый путь к изображениям
        BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
        //базовая рамка игрового поля
        mTextureFrameGame = new BitmapTextureAtlas(Main.instance.getTextureManager(), 1024, 1024, TextureOptions.DEFAULT);
        // Each region is cut from its atlas at the origin, and the atlas is loaded right after so
        // the texture is ready before onLoadScene builds sprites.
        mRegionFrameGame = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mTextureFrameGame, Main.appContext, "Border_Line_All.png", 0, 0);
        mTextureFrameGame.load();
        //рамка окна предосмотра
        mTextureFramePreview = new BitmapTextureAtlas(Main.instance.getTextureManager(), 256, 256, TextureOptions.DEFAULT);
        mRegionFramePreview = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mTextureFramePreview, Main.appContext, "Border_Preview.png", 0, 0);
        mTextureFramePreview.load();
        //горизонтальная линия
        mTextureLineHorizont1 = new BitmapTextureAtlas(Main.instance.getTextureManager(), 2048, 4, TextureOptions.DEFAULT);
        mRegionLineHorizont1 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mTextureLineHorizont1, Main.appContext, "Line_Horizont_1.png", 0, 0);
        mTextureLineHorizont1.load();
        //вертикальная линия
        mTextureLineVertical1 = new BitmapTextureAtlas(Main.instance.getTextureManager(), 4, 1024, TextureOptions.DEFAULT);
        mRegionLineVertical1 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mTextureLineVertical1, Main.appContext, "Line_Vertical_1.png", 0, 0);
        mTextureLineVertical1.load();
        //надпись нажмите
        mTextureStopCleaning = new BitmapTextureAtlas(Main.instance.getTextureManager(), 1024, 1024, TextureOptions.DEFAULT);
        mRegionStopCleaning = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mTextureStopCleaning, Main.appContext, "stop_cleaning.png", 0, 0);
        mTextureStopCleaning.load();
        //исходная картинка-загадка EASY
        mTextureMozaicPartPreviewEASY = new BitmapTextureAtlas(Main.instance.getTextureManager(), 64, 64, TextureOptions.DEFAULT);
        mRegionMozaicPartPreviewEASY = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mTextureMozaicPartPreviewEASY, Main.appContext, "mozaic_part_preview_easy.png", 0, 0);
        mTextureMozaicPartPreviewEASY.load();
        //исходная картинка-загадка MEDIUM
        mTextureMozaicPartPreviewMEDIUM = new BitmapTextureAtlas(Main.instance.getTextureManager(), 32, 32, TextureOptions.DEFAULT);
        mRegionMozaicPartPreviewMEDIUM = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mTextureMozaicPartPreviewMEDIUM, Main.appContext, "mozaic_part_preview_medium.png", 0, 0);
        mTextureMozaicPartPreviewMEDIUM.load();
        //исходная картинка-загадка HARD
        mTextureMozaicPartPreviewHARD = new BitmapTextureAtlas(Main.instance.getTextureManager(), 32, 32, TextureOptions.DEFAULT);
        mRegionMozaicPartPreviewHARD = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mTextureMozaicPartPreviewHARD, Main.appContext, "mozaic_part_preview_hard.png", 0, 0);
        mTextureMozaicPartPreviewHARD.load();
        //кусочек мозайки для раскрашивания EASY
        mTextureMozaicPartEASY = new BitmapTextureAtlas(Main.instance.getTextureManager(), 128, 1024, TextureOptions.DEFAULT);
        // Cell textures are one column of 8 frames; frame 7 is the fully painted look that the
        // fill animation ends on and the erase animation starts from.
        mRegionMozaicPartEASY = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(mTextureMozaicPartEASY, Main.appContext, "part_mozaic_anim_easy.png", 0, 0, 1, 8);
        mTextureMozaicPartEASY.load();
        //кусочек мозайки для раскрашивания MEDIUM
        mTextureMozaicPartMEDIUM = new BitmapTextureAtlas(Main.instance.getTextureManager(), 64, 512, TextureOptions.DEFAULT);
        mRegionMozaicPartMEDIUM = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(mTextureMozaicPartMEDIUM, Main.appContext, "part_mozaic_anim_medium.png", 0, 0, 1, 8);
        mTextureMozaicPartMEDIUM.load();
        //кусочек мозайки для раскрашивания HARD
        mTextureMozaicPartHARD = new BitmapTextureAtlas(Main.instance.getTextureManager(), 64, 512, TextureOptions.DEFAULT);
        mRegionMozaicPartHARD = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(mTextureMozaicPartHARD, Main.appContext, "part_mozaic_anim_hard.png", 0, 0, 1, 8);
        mTextureMozaicPartHARD.load();
        //набор карандашей
        mTexturePens = new BitmapTextureAtlas(Main.instance.getTextureManager(), 2048, 1024, TextureOptions.DEFAULT);
        // Eight pens side by side; the strip shows tile i while pen i is selected.
        mRegionPens = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(mTexturePens, Main.appContext, "AnimPen.png", 0, 0, 8, 1);
        mTexturePens.load();
        //кнопка очистки поля
        mTexturebutton_clean = new BitmapTextureAtlas(Main.instance.getTextureManager(), 128, 1024, TextureOptions.DEFAULT);
        // Seven basket frames; onLoadScene parks the sprite on the last one.
        mRegionbutton_clean = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(mTexturebutton_clean, Main.appContext, "Basket_anim.png", 0, 0, 1, 7);
        mTexturebutton_clean.load();
        //рамка подсказок EASY
        mTextureMozaicPartSuggestionEASY = new BitmapTextureAtlas(Main.instance.getTextureManager(), 128, 128, TextureOptions.DEFAULT);
        mRegionMozaicPartSuggestionEASY = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mTextureMozaicPartSuggestionEASY, Main.appContext, "part_mozaic_border_easy.png", 0, 0);
        mTextureMozaicPartSuggestionEASY.load();
        //рамка подсказок MEDIUM
        mTextureMozaicPartSuggestionMEDIUM = new BitmapTextureAtlas(Main.instance.getTextureManager(), 64, 64, TextureOptions.DEFAULT);
        mRegionMozaicPartSuggestionMEDIUM = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mTextureMozaicPartSuggestionMEDIUM, Main.appContext, "part_mozaic_border_medium.png", 0, 0);
        mTextureMozaicPartSuggestionMEDIUM.load();
        //рамка подсказок HARD
        mTextureMozaicPartSuggestionHARD = new BitmapTextureAtlas(Main.instance.getTextureManager(), 64, 64, TextureOptions.DEFAULT);
        mRegionMozaicPartSuggestionHARD = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mTextureMozaicPartSuggestionHARD, Main.appContext, "part_mozaic_border_hard.png", 0, 0);
        mTextureMozaicPartSuggestionHARD.load();

        try {
            // Every file in the pen folder is tried; the base path points at that folder so each
            // loads by plain file name, and a file that fails to load is skipped.
            String[] sounds_pen = Main.instance.getAssets().list("mfx/mosaic_pen");
            SoundFactory.setAssetBasePath("mfx/mosaic_pen/");
            for (int i = 0; i < sounds_pen.length; i++)
            {
                Sound newsound = null;
                try
                {
                    newsound = SoundFactory.createSoundFromAsset(Main.instance.getEngine().getSoundManager(), Main.instance, sounds_pen[i]);
                }
                catch (Exception err)
                {
                    continue;
                }
                sounds_pen_write.add(newsound);
            }
            
            // Base path is switched back before the shared effects. A failure from here through
            // the tutorial sounds skips the rest of this block and only prints the stack trace,
            // leaving the later fields null.
            SoundFactory.setAssetBasePath("mfx/");
            basket_sound = SoundFactory.createSoundFromAsset(Main.instance.getEngine().getSoundManager(), Main.instance, "basket.ogg");
            eraser_sound = SoundFactory.createSoundFromAsset(Main.instance.getEngine().getSoundManager(), Main.instance, "mozaic_eraser.ogg");
            
            //туториал
            SoundFactory.setAssetBasePath("mfx/Tutorial" + Main.localeSuffix + "/");
            tutorial_sound_look = SoundFactory.createSoundFromAsset(Main.instance.getEngine().getSoundManager(), Main.instance, "Look at the picture.ogg");
            tutorial_sound_choose = SoundFactory.createSoundFromAsset(Main.instance.getEngine().getSoundManager(), Main.instance, "Choose the right pencil.ogg");
            tutorial_sound_paint = SoundFactory.createSoundFromAsset(Main.instance.getEngine().getSoundManager(), Main.instance, "Paint the squares.ogg");
            
        } catch (Exception err) {
            err.printStackTrace();
        }

        //получаем список файлов с названиями цветов
        try
        {
            // Colour names come from a locale-dependent folder; the base path stays at mfx/ and
            // each file is loaded as folder/name.
            String main_folder_name = "Colors" + Main.localeSuffix;
            String[] list = Main.instance.getAssets().list("mfx/" + main_folder_name);
            SoundFactory.setAssetBasePath("mfx/");
            for (int i = 0; i < list.length; i++)
            {
                Sound sound = null;
                try
                {
                    sound = SoundFactory.createSoundFromAsset(Main.instance.getEngine().getSoundManager(), Main.instance, main_folder_name + "/" + list[i]);
                    // A null sound is skipped like a failed one, so sounds_colors holds only
                    // loaded sounds.
                    if (sound == null) continue;
                } catch (Exception err)
                {//файл не найден
                    Log.e("ZZZ", "fail load color sound=" + err.toString());
                    continue;
                }
                // Key is the file name up to its last dot, so red.ogg is stored as red, the name
                // playColorSound searches for.
                sounds_colors.add(new SoundEntry(sound, list[i].substring(0, list[i].lastIndexOf('.'))));
            }
        } catch (IOException e)
        {
            // Listing the folder failed, so no colour sounds are loaded.
            Log.e("ZZZ", "erro while load food" + e.toString());
        }
    }

    @Override
    public void onLoadScene()
    {//сложение спрайтов на сцену
        // Everything attached from here until the flag is cleared gets z index 10.
        crt_first_elements = true;
        // Both child scenes keep a reference to this scene; the end scene also gets the level
        // chooser.
        gameSelectLevelScene = new GameSelectLevelScene(this);
        gameEndScene = new GameEndScene(this, gameSelectLevelScene, false);


        //заливаем фон экрана сцены
        this.setBackgroundEnabled(true);
        // Registered as a touch area so its release handler can reset crnt_action.
        BackgroundTouchSprite background = new BackgroundTouchSprite(this, Main.gameResources.backgroundRegion, Main.vertexBufferManager);
        SpriteBackground back_sprite = new SpriteBackground(background);
        this.registerTouchArea(background);
        this.setBackground(back_sprite);

        //рисуем рамку игрового поля
        Sprite sprite_frame = new Sprite(mRegionFrameGame.getWidth() * 0.275f, mRegionFrameGame.getHeight() * 0.02f, mRegionFrameGame, Main.vertexBufferManager);
        attachChild(sprite_frame);

        //рисуем рамку превью-изображения
        sprite_frame_preview = new PreviewFrameSprite(this, mRegionFramePreview.getWidth() * 3.675f, mRegionFramePreview.getHeight() * 0.1f, mRegionFramePreview, Main.vertexBufferManager);
        sprite_frame_preview.setZIndex(100);
        attachChild(sprite_frame_preview);
        registerTouchArea(sprite_frame_preview);

        //добавляем набор карандашей
        SpritePens = new AnimatedSprite(0, 0, mRegionPens, Main.vertexBufferManager);
        attachChild(SpritePens);

        //добавляем невидимые прямоугольники поверх карандашей для дальнейшего клика
        float[] pen_tops = new float[]{
                SpritePens.getY() + SpritePens.getHeight() * 0.02f,
                SpritePens.getY() + SpritePens.getHeight() * 0.150f,
                SpritePens.getY() + SpritePens.getHeight() * 0.270f,
                SpritePens.getY() + SpritePens.getHeight() * 0.370f,
                SpritePens.getY() + SpritePens.getHeight() * 0.480f,
                SpritePens.getY() + SpritePens.getHeight() * 0.580f,
                SpritePens.getY() + SpritePens.getHeight() * 0.700f,
                SpritePens.getY() + SpritePens.getHeight() * 0.850f
        };
        // Hit bands start at the fractions of strip height in pen_tops, one per pen code 100 to
        // 107 in order, and all share this height, 12% of the strip.
        float pen_height = SpritePens.getHeight() * 0.120f;
        for (int i = 0; i < pen_tops.length; i++)
        {
            // Rectangles are children of SpritePens, so coordinates are local to it; with the
            // strip at 0,0 the getX and getY terms add nothing.
            Rectangle rect_pen = new PenRectangle(this,
                    SpritePens.getX(),
                    pen_tops[i],
                    SpritePens.getWidth() * 0.7f,
                    pen_height, Main.vertexBufferManager, i);
            // Tag equals the pen code, which startTutorialStep2 matches against the target colour
            // to find the pen.
            rect_pen.setTag(100 + i);
            // Fully transparent but still touchable.
            rect_pen.setColor(0f, 0f, 0f, 0f);
            registerTouchArea(rect_pen);
            SpritePens.attachChild(rect_pen);
        }

        // Tile 0 matches the initial CRNT_PEN of black.
        SpritePens.setCurrentTileIndex(0);
        SpritePens.setZIndex(10);

        //рамка "нажмите для продолжения"
        sprite_stop_cleaning = new Sprite(
                sprite_frame.getX() + sprite_frame.getWidth() * 0.20f,
                sprite_frame.getY() + sprite_frame.getHeight() * 0.20f,
                mRegionStopCleaning, Main.vertexBufferManager);
        this.attachChild(sprite_stop_cleaning);
        sprite_stop_cleaning.setZIndex(1);
        // Prompt starts hidden; CleanButtonRectangle shows it.
        sprite_stop_cleaning.setVisible(false);

        //добавляем кнопку очистки поля
        AnimatedSprite basket_sprite = new AnimatedSprite(
                Main.designWidth * 0.75f + mRegionbutton_clean.getWidth() * 0.5f,
                Main.designHeight * 0.43f - mRegionbutton_clean.getHeight() * 0.5f,
                mRegionbutton_clean, Main.vertexBufferManager);
        attachChild(basket_sprite);
        // Basket rests on its last frame until pressed.
        basket_sprite.setCurrentTileIndex(mRegionbutton_clean.getTileCount() - 1);
        Text text_delete = new CenteredText(
                basket_sprite.getX() + basket_sprite.getWidth() * 0.75f,
                basket_sprite.getY() + basket_sprite.getHeight() * 1.25f,
                Main.gameResources.fontMedium, Main.getLocalizedString(R.string.button_delete), 10, 0f);
        text_delete.setColor(1f, 0.0f, 0.0f);
        attachChild(text_delete);

        // Hit area is wider than the basket, 1.6 times its width and a fifth of the frame height
        // tall, and starts a little to its left.
        Rectangle delete_rect = new CleanButtonRectangle(this,
                basket_sprite.getX() - basket_sprite.getWidth() * 0.2f,
                basket_sprite.getY() + basket_sprite.getHeight() * 0.05f,
                basket_sprite.getWidth() * 1.6f,
                sprite_frame.getHeight() * 0.2f,
                Main.vertexBufferManager,
                basket_sprite);
        attachChild(delete_rect);
        delete_rect.setColor(0f, 0f, 0f, 0f);
        registerTouchArea(delete_rect);

        //кнопка помощи
        Sprite btn_border3 = new Sprite(
                Main.designWidth * 0.67f + Main.gameResources.btnBorder1Region.getWidth() * 0.5f,
                Main.designHeight * 0.6f - Main.gameResources.btnBorder1Region.getHeight() * 0.5f,
                Main.gameResources.btnBorder1Region,
                Main.vertexBufferManager);
        // Help button: btn_border3 is the border shown while help is off, btn_active_border and
        // the blue background while it is on.
        btn_border3.setColor(ColorPalette.GRAY);
        Sprite btn_active_border = new Sprite(
                btn_border3.getX(),
                btn_border3.getY() - btn_border3.getHeight() * 0.22f,
                Main.gameResources.btnBorder4ActiveRegion,
                Main.vertexBufferManager);
        btn_active_border.setColor(ColorPalette.DARK_BLUE);
        btn_active_border.setVisible(false);
        Sprite btn_background_blue = new Sprite(
                btn_border3.getX() + btn_border3.getWidth() * 0.02f,
                btn_border3.getY(),
                Main.gameResources.btnBgActiveRegion,
                Main.vertexBufferManager);
        btn_background_blue.setColor(ColorPalette.LIGHT_BLUE);
        btn_background_blue.setVisible(false);
        this.attachChild(btn_background_blue);

        Sprite help_sprite = new Sprite(
                btn_border3.getX() + btn_border3.getWidth() * 0.08f,
                btn_border3.getY() + btn_border3.getHeight() * 0.12f,
                Main.gameResources.helpRegion,
                Main.vertexBufferManager);
        help_sprite.setColor(ColorPalette.DARK_BLUE);
        attachChild(help_sprite);
        CenteredText btn_text_help = new CenteredText(
                btn_border3.getX() + btn_border3.getWidth() * 0.60f,
                btn_border3.getY() + btn_border3.getHeight() * 0.5f,
                Main.gameResources.fontMedium,
                Main.getLocalizedString(R.string.button_help),
                10, 0f);
        btn_text_help.setColor(ColorPalette.DARK_BLUE);
        attachChild(btn_text_help);
        this.attachChild(btn_active_border);
        this.attachChild(btn_border3);

        //создание прямоугольника для отработки нажатий
        Rectangle rect_help = new HelpToggleRectangle(this,
                btn_border3.getX(),
                btn_border3.getY(),
                btn_border3.getWidth() * 1f,
                btn_border3.getHeight() * 1f,
                Main.vertexBufferManager,
                btn_border3,
                btn_active_border,
                btn_background_blue,
                help_sprite,
                btn_text_help);
        attachChild(rect_help);
        registerTouchArea(rect_help);
        //переводим в тру-позицию на старте экрана
        btn_border3.setVisible(false);
        // help_enabled starts true, so the button starts in its on look.
        btn_active_border.setVisible(true);
        btn_background_blue.setVisible(true);
        help_sprite.setColor(ColorPalette.DARK_BLUE);
        rect_help.setColor(0f, 0f, 0f, 0f);

        //добавляем пункт "уровни" + рамку
        Sprite btn_border2 = new LevelsButtonSprite(this,
                btn_border3.getX(),
                btn_border3.getY() + btn_border3.getHeight() * 1.2f,
                Main.gameResources.btnBorder2Region,
                Main.vertexBufferManager);
        // Levels button border doubles as its touch area and opens the level chooser.
        this.registerTouchArea(btn_border2);
        btn_border2.setColor(ColorPalette.GRAY);
        attachChild(btn_border2);

        Sprite levels_sprite = new Sprite(
                btn_border2.getX() + btn_border2.getWidth() * 0.08f,
                btn_border2.getY() + btn_border2.getHeight() * 0.12f,
                Main.gameResources.changeLevelRegion,
                Main.vertexBufferManager);
        levels_sprite.setColor(ColorPalette.GRAY);
        attachChild(levels_sprite);
        Text text_levels = new CenteredText(btn_border2.getX() + btn_border2.getWidth() * 0.57f,
                btn_border2.getY() + btn_border2.getHeight() * 0.5f,
                Main.gameResources.fontMedium,
                Main.getLocalizedString(R.string.button_levels),
                10, 0f);
        text_levels.setColor(ColorPalette.GRAY);
        attachChild(text_levels);

        // Back button, then the vibration, sound and music toggles in a row below it.
        Sprite btn_back = Main.gameResources.createBackButton(
                this,
                this,
                btn_border2.getX(),
                btn_border2.getY() + btn_border2.getHeight() * 1.2f);
        Main.gameResources.createVibroToggle(
                this,
                btn_back.getX() + btn_back.getWidth() * 0.1f,
                btn_back.getY() + btn_back.getHeight() * 1.4f);
        Main.gameResources.createSoundToggle(
                this,
                btn_back.getX() + btn_back.getWidth() * 0.4f,
                btn_back.getY() + btn_back.getHeight() * 1.4f);
        Main.gameResources.createMusicToggle(
                this,
                btn_back.getX() + btn_back.getWidth() * 0.7f,
                btn_back.getY() + btn_back.getHeight() * 1.4f);


        this.crt_first_elements = false;


        // Builds the grid for Main.difficulty and loads a random level.
        this.createMozaicGameParts();

        Main.gameResources.createInactiveOverlay(this);
    }

    @Override
    public void onLoadComplete()
    {
        // Applies the z indexes collected during loading; without it children draw in attach
        // order.
        sortChildren();
        
        if(Main.gameSettings.isTutorialEnabled()){
            startTutorial();
        }
        
    }

    @Override
    public void attachChild(IEntity pEntity)
    {
        // A z index set before attaching is lost while crt_first_elements is true; set it after
        // attaching to keep it.
        if (
                GameMozaicScene.crt_first_elements
                ) pEntity.setZIndex(10);
        super.attachChild(pEntity);
    }

    public void updateDebugText()
    {


    }

    /**
     * Win needs three things at once: no cell animation waiting to start, every painted cell
     * correct, and every needed cell correct. With 12 needed cells, painting those 12 correctly
     * gives 12 == 12 == 12 and a win; one extra wrong cell makes mozaic_parts_crnt 13 and blocks
     * it until erased. The animation listeners call this right after each start, so the check
     * follows every paint or erase.
     */
    public void checkGameEnd()
    {//игра окончена, когда все анимации завершены и закрашены только правильные кусочки
        updateDebugText();
        if (mozaic_animations == 0 && mozaic_parts_crnt == right_mozaic_parts_crnt
                && right_mozaic_parts_need == right_mozaic_parts_crnt)
        {
            game_ended = true;
            // Random sound from the shared success list.
            Main.gameResources.successSounds.get(Main.random.nextInt(Main.gameResources.successSounds.size())).play();
            // GameEndListener shows the end scene after a 2 s delay.
            registerEntityModifier(new DelayModifier(2f, new GameEndListener(this)));
        }
    }

    /**
     * Main.difficulty 0 gives a 5x5 grid, 1 gives 10x10, and any other value gives 15x15. Line
     * counts exceed the grid size: easy draws 6 horizontal and 7 vertical lines. Offsets and gaps
     * are multiples of the region sizes.
     */
    public void updateDifficultValues()
    {
        // Any difficulty other than 0 or 1 gets the hard layout.
        switch (Main.difficulty)
        {

            case 0: {//легкий уровень - сетка 5*5
                crnt_areasize = 5;
                crnt_lineshoriz_count = crnt_areasize + 1;
                crnt_linesvert_count = crnt_areasize + 2;
                crnt_RegionMozaicPartPreview = mRegionMozaicPartPreviewEASY;
                crnt_RegionMozaicPart = mRegionMozaicPartEASY;
                crnt_RegionMozaicPartSuggestion = mRegionMozaicPartSuggestionEASY;
                // Line and cell offsets are multiples of the region sizes, so they scale with the
                // textures.
                lines_horizontal_start = mRegionLineHorizont1.getHeight() * 12;
                lines_vertical_start = mRegionLineVertical1.getWidth() * 77;
                mozaic_parts_startX = crnt_RegionMozaicPart.getWidth() * 1.827f;
                mozaic_parts_startY = crnt_RegionMozaicPart.getHeight() * 0.297f;
                // space_koeff adds a gap of that fraction of the cell size per step: cell j sits
                // at startX + w * j * (1 + space_koeff), so on medium the third column (j = 2) is
                // at startX + 2.09 w.
                space_koeff = 0.001f;
                // Inset of the preview grid inside its frame, as a fraction of the frame size.
                preview_koeff = 0.075f;
            }
            break;
            case 1: {//средний уровень - сетка 10*10
                crnt_areasize = 10;
                crnt_lineshoriz_count = crnt_areasize + 2;
                crnt_linesvert_count = crnt_areasize + 6;
                crnt_RegionMozaicPartPreview = mRegionMozaicPartPreviewMEDIUM;
                crnt_RegionMozaicPart = mRegionMozaicPartMEDIUM;
                crnt_RegionMozaicPartSuggestion = mRegionMozaicPartSuggestionMEDIUM;
                lines_horizontal_start = mRegionLineHorizont1.getHeight() * 12;
                lines_vertical_start = mRegionLineVertical1.getWidth() * 54;
                mozaic_parts_startX = crnt_RegionMozaicPart.getWidth() * 3.717f;
                mozaic_parts_startY = crnt_RegionMozaicPart.getHeight() * 0.627f;
                space_koeff = 0.045f;
                preview_koeff = 0.075f;
            }
            break;
            default: {//сложный - сетка 15*15
                crnt_areasize = 15;
                crnt_lineshoriz_count = crnt_areasize + 4;
                crnt_linesvert_count = crnt_areasize + 9;
                crnt_RegionMozaicPartPreview = mRegionMozaicPartPreviewHARD;
                crnt_RegionMozaicPart = mRegionMozaicPartHARD;
                crnt_RegionMozaicPartSuggestion = mRegionMozaicPartSuggestionHARD;
                lines_horizontal_start = mRegionLineHorizont1.getHeight() * 12;
                lines_vertical_start = mRegionLineVertical1.getWidth() * 61;
                mozaic_parts_startX = crnt_RegionMozaicPart.getWidth() * 5.317f;
                mozaic_parts_startY = crnt_RegionMozaicPart.getHeight() * 0.897f;
                space_koeff = 0.005f;
                preview_koeff = 0.09f;
            }
            break;

        }
        // Pattern list follows the difficulty just applied.
        crnt_levellist = getLevelsList(Main.difficulty);
    }

    /**
     * Rebuilds the grid only when the difficulty actually changes. Main.difficulty must be set
     * first because the rebuild reads it.
     */
    public void changeDifficult(int index)
    {
        // An equal index returns at once and keeps the board. Otherwise the old grid is removed
        // and rebuilt, and the rebuild loads a random level of the new difficulty.
        if (index != Main.difficulty)
        {//если изменилась сложность - удаляем старое игровое поле и создаём новое
            Main.difficulty = index;
            updateDifficultValues();
            deleteMozaicGameParts();
        }
    }

    @Override
    public void changeLevel()
    {//новый случайный уровень
        // Random index in 0..size-1; an empty list makes nextInt throw IllegalArgumentException.
        changeLevel(rand.nextInt(crnt_levellist.size()));
    }

    public void changeLevel(int index)
    {//новый уровень
        changeLevel(index, Main.difficulty);
    }

    public void changeLevel(int index, int level_difficult)
    {//загрузка изображения уровня
        // Difficulty is applied first; if it changed, the grid is rebuilt and a random level
        // loaded before the requested index replaces it.
        changeDifficult(level_difficult);
        // An out-of-range index keeps the current board and only re-sorts.
        if (index >= crnt_levellist.size())
        {//запрошенный уровень какой-то трохи не существующий
            sortChildren();
            return;
        }

        // Both happen before the length check, so a pattern of the wrong length still clears
        // game_ended and restarts the clock while leaving the board as it was.
        game_ended = false;
        game_time_started = new Date();

        // Pattern must have one character per cell, e.g. 25 for 5x5.
        if (((String) crnt_levellist.get(index)).length() != (crnt_areasize * crnt_areasize))
        {
            return;
        }
        for (int i = 0; i < crnt_areasize * crnt_areasize; i++)
        {//переводим в исходный массив
            // Each character is parsed as one decimal digit; a non-digit throws
            // NumberFormatException.
            LEVEL[i] = Integer.parseInt("" + ((String) crnt_levellist.get(index)).charAt(i));
        }
        // Hides painted cells and resets preview alpha before the new targets are drawn.
        clearMozaicParts();
        right_mozaic_parts_need = 0;
        right_mozaic_parts_crnt = 0;
        mozaic_parts_crnt = 0;
        int id = 0;
        for (int i = 0; i < crnt_areasize; i++)
        {
            for (int j = 0; j < crnt_areasize; j++)
            {//заполняем превью
                // Preview shows digit d as pen code d + 99; digit 0 gives 99 and the preview stays
                // hidden. store_color is false because previews carry no user data, which keeps
                // child loops from treating them as cells.
                updateMozaicColor(((MozaicPart) mozaic_parts.get(id)).preview, LEVEL[id] + 100 - 1, false);
                // Every non-zero digit is a cell that has to be painted.
                if (LEVEL[id] != 0) right_mozaic_parts_need++;
                id++;
            }
        }
        updateDebugText();
        // Frames and blinking are redone for the new targets.
        updateHelpMozaics();
        
        sortChildren();
    }

    public ArrayList getLevelsList(int level_diff)
    {//возвращает список массивов с уровнями
        ArrayList result;
        // Returns the MosaicPatternData list field itself, so changes made through the result
        // change that data.
        switch (level_diff)
        {
            case 0: {//EASY
                result = levels.smallPatterns;
            }
            break;
            case 1: {//MEDIUM
                result = levels.mediumPatterns;
            }
            break;
            default: {//HARD
                result = levels.largePatterns;
            }
            break;
        }
        return result;
    }

    /**
     * One cycle is 0.5 s from alpha 1 to 0.3 and 0.5 s back; the loop has no end count, so it runs
     * until clearEntityModifiers removes it, and callers then reset alpha to 1.
     */
    public void registerFadeInOut(Sprite the_sprite)
    {
        AlphaModifier mod1 = new AlphaModifier(0.5f, 1f, 0.3f);
        AlphaModifier mod2 = new AlphaModifier(0.5f, 0.3f, 1f);
        SequenceEntityModifier seq_modifier = new SequenceEntityModifier(mod1, mod2);
        LoopEntityModifier loop_modifier = new LoopEntityModifier(seq_modifier);
        loop_modifier.setAutoUnregisterWhenFinished(true);
        the_sprite.registerEntityModifier(loop_modifier);
    }

    public void updateHelpMozaics()
    {//помощник подсказок мозайки
        // Frames and cells alternate among the children, one pair per cell, so each kind keeps its
        // own running index into LEVEL.
        int index_suggestion = 0;
        int index_normal = 0;

        for (int i = 0; i < this.getChildCount(); i++)
        {//ищем все необходимые спрайты мозайки
            if (getChildByIndex(i) instanceof Sprite && getChildByIndex(i).getUserData() != null)
            {
                Sprite part = (Sprite) getChildByIndex(i);
                int userdata = (int) part.getUserData();
                if (userdata == SPRITE_SUGGESTION)
                {//подсказки
                    // Frame shows only for cells with a non-zero target while help is on, tinted
                    // with the target colour; store_color false keeps its 233 marker.
                    if (LEVEL[index_suggestion] > 0 && help_enabled)
                    {
                        part.setVisible(true);
                        updateMozaicColor(part, LEVEL[index_suggestion] + 100 - 1, false);
                    } else
                    {
                        part.setVisible(false);
                    }
                    index_suggestion++;
                } else if (userdata >= 100 && userdata <= 109)
                {//основные спрайты
                    // Blink and alpha are reset for every cell, then reapplied only where still
                    // needed.
                    part.setAlpha(1f);
                    part.clearEntityModifiers();
                    if (help_enabled)
                    {
                        // Blinks a visible cell whose pen differs from its target: with target
                        // digit 3 (code 102, red), a blue cell (105) blinks; any painted cell
                        // whose target digit is 0 (code 99) always blinks.
                        if (part.isVisible() && userdata != LEVEL[index_normal] + 100 - 1)
                        {//мигают только видимые неправильно закрашенные
                            registerFadeInOut(part);
                        }
                    }
                    index_normal++;
                }
            }

        }
    }

    public void deleteMozaicGameParts()
    {
        // Emptied first so the rebuild indexes its new cells from 0.
        mozaic_parts.clear();
        ArrayList list_to_remove = new ArrayList();
        // Matches are collected first and handled afterwards, so the child list is not changed
        // while it is walked.
        for (int i = 0; i < this.getChildCount(); i++)
        {
            if (getChildByIndex(i).getTag() >= TAG_LINE && getChildByIndex(i).getTag() <= TAG_MOZAIC_SUGGESTION)
            {
                list_to_remove.add((Sprite) getChildByIndex(i));
            }
        }

        for (int i = 0; i < list_to_remove.size(); i++)
        {
            Sprite del = (Sprite) list_to_remove.get(i);
            // Tag and user data are cleared at once so the rebuild's child walks skip these
            // sprites while they are still attached.
            del.setTag(0);
            del.setUserData(null);
            del.setVisible(false);
            del.clearEntityModifiers();
            unregisterTouchArea(del);
            // Detaching is handed to a DetachSpriteRunnable on the update thread.
            Main.instance.runOnUpdateThread(new DetachSpriteRunnable(this, del));
        }

        // Rebuild runs right away and ends by loading a random level.
        createMozaicGameParts();
    }

    public void clearMozaicParts()
    {
        // Hides every cell (codes 100..109) and marks it empty; frames (233) and previews (no user
        // data) are left alone here.
        for (int i = 0; i < this.getChildCount(); i++)
        {
            if (getChildByIndex(i).getUserData() == null) continue;
            int userdata = (int) getChildByIndex(i).getUserData();
            if (userdata >= 100 && userdata <= 109)
            {
                getChildByIndex(i).setVisible(false);
                getChildByIndex(i).setUserData(PEN_NOTHING);
            }
        }
        // Preview cells lose any running fade and return to their resting alpha.
        int id = 0;
        for (int i = 0; i < crnt_areasize; i++)
        {
            for (int j = 0; j < crnt_areasize; j++)
            {//очищаем превью
                ((MozaicPart) mozaic_parts.get(id)).preview.clearEntityModifiers();
                ((MozaicPart) mozaic_parts.get(id)).preview.setAlpha(default_preview_alpha);
                id++;
            }
        }

        // Counters return to an empty board; right_mozaic_parts_need and mozaic_animations keep
        // their values.
        right_mozaic_parts_crnt = 0;
        mozaic_parts_crnt = 0;
        // Every clear, including the one inside changeLevel, counts toward the clean-button
        // prompt.
        nothing_to_clean++;
    }

    public void createMozaicGameParts()
    {//создаёт части мозайки

        //сперва изменяем значения коэффициентов
        updateDifficultValues();

        //далее создаём отображение всех изображений-image-кусков мозайки предпросмотра
        for (int i = 0; i < crnt_areasize; i++)
        {
            for (int j = 0; j < crnt_areasize; j++)
            {
                // Previews go first so mozaic_parts gets one entry per cell before the cell loop
                // fills in its sprites. Preview (i, j) sits at the frame inset plus 1.05 region
                // sizes per step, a 5% gap.
                Sprite to_give = new Sprite(
                        sprite_frame_preview.getX() + sprite_frame_preview.getWidth() * preview_koeff + crnt_RegionMozaicPartPreview.getWidth() * j * 1.05f,
                        sprite_frame_preview.getY() + sprite_frame_preview.getHeight() * preview_koeff + crnt_RegionMozaicPartPreview.getHeight() * i * 1.05f,
                        crnt_RegionMozaicPartPreview, Main.vertexBufferManager);
                // z index 101 puts previews above the frame; set before attaching, which keeps it
                // now that crt_first_elements is false.
                to_give.setZIndex(101);
                attachChild(to_give);
                mozaic_parts.add(new MozaicPart(to_give));
                to_give.setTag(TAG_MOZAIC_PREVIEW);
                to_give.setAlpha(default_preview_alpha);
            }
        }

        //рисуем линии, так как они значительно более тонкие - черный фон будет задавать шаблон рамки ячейки
        //горизонтальные линии
        for (int i = 0; i < crnt_lineshoriz_count; i++)
        {
            // Line i sits at lines_horizontal_start + h * i * (1 + space_koeff), the same step as
            // the cell rows.
            Sprite to_give = new Sprite(0,
                    lines_horizontal_start + crnt_RegionMozaicPart.getHeight() * i + crnt_RegionMozaicPart.getHeight() * i * space_koeff,
                    mRegionLineHorizont1, Main.vertexBufferManager);
            attachChild(to_give);
            to_give.setTag(TAG_LINE);
            to_give.setZIndex(0);
        }
        //вертикальные линии
        for (int i = 0; i < crnt_linesvert_count; i++)
        {
            Sprite to_give = new Sprite(
                    lines_vertical_start + crnt_RegionMozaicPart.getWidth() * i + crnt_RegionMozaicPart.getWidth() * i * space_koeff,
                    0,
                    mRegionLineVertical1, Main.vertexBufferManager);
            attachChild(to_give);
            to_give.setTag(TAG_LINE);
            to_give.setZIndex(0);
        }

        //теперь рисуем сами части
        int id = 0;
        for (int i = 0; i < crnt_areasize; i++)
        {
            for (int j = 0; j < crnt_areasize; j++)
            {
                // Each cell gets 0 or 180 degrees at random; its frame gets the same angle, and
                // MozaicPartSprite applies it to the cell whenever the cell is painted.
                boolean flip = rand.nextBoolean();//делаем развернутые части
                float rotation;
                if (flip)
                {
                    rotation = 180;
                } else
                {
                    rotation = 0;
                }

                // On easy, column j = 2 lands at 1.827 w + 2 w + 0.002 w = 3.829 w, where w is the
                // cell width.
                float x = mozaic_parts_startX +
                        crnt_RegionMozaicPart.getWidth() * j
                        + crnt_RegionMozaicPart.getWidth() * j * space_koeff;
                float y = mozaic_parts_startY +
                        crnt_RegionMozaicPart.getHeight() * i
                        + crnt_RegionMozaicPart.getHeight() * i * space_koeff;

                //основной спрайт мозайки
                AnimatedSprite mozaic_part_sprite = new MozaicPartSprite(this,
                        x,
                        y, crnt_RegionMozaicPart.deepCopy(), Main.vertexBufferManager, id, rotation);

                // Cells start hidden with PEN_NOTHING, the empty state.
                mozaic_part_sprite.setVisible(false);
                mozaic_part_sprite.setUserData(PEN_NOTHING);
                registerTouchArea(mozaic_part_sprite);
                attachChild(mozaic_part_sprite);
                mozaic_part_sprite.setZIndex(1);
                ((MozaicPart) mozaic_parts.get(id)).normal = mozaic_part_sprite;
                mozaic_part_sprite.setTag(TAG_MOZAIC_MAIN);

                //спрайт подсказки мозайки
                float ax = mozaic_part_sprite.getX();
                float ay = mozaic_part_sprite.getY();
                Sprite mozaic_part_sprite_selected = new Sprite(ax, ay,
                        crnt_RegionMozaicPartSuggestion.deepCopy(), Main.vertexBufferManager);
                // On hard the frame position is scaled slightly, so frames shift more the farther
                // they are from the origin: x = 500 becomes 500.75.
                if (Main.difficulty == 2)
                {
                    //для большого количества частей - добавляем рамке расширение сварки
                    mozaic_part_sprite_selected.setX(mozaic_part_sprite_selected.getX() * 1.0015f);
                    mozaic_part_sprite_selected.setY(mozaic_part_sprite_selected.getY() * 1.00175f);
                }
                mozaic_part_sprite_selected.setVisible(false);
                // 233 lets loops tell frames from cells.
                mozaic_part_sprite_selected.setUserData(SPRITE_SUGGESTION);
                mozaic_part_sprite_selected.setZIndex(2);
                mozaic_part_sprite_selected.setTag(TAG_MOZAIC_SUGGESTION);
                mozaic_part_sprite_selected.setRotation(rotation);
                registerTouchArea(mozaic_part_sprite_selected);
                attachChild(mozaic_part_sprite_selected);

                ((MozaicPart) mozaic_parts.get(id)).selected = mozaic_part_sprite_selected;

                id++;
            }
        }

        // Every rebuild ends with a random level, so previews, targets and counters are always set
        // up.
        changeLevel();
    }

    public void updateMozaicColor(Sprite the_sprite, int color, boolean store_color)
    {//обновляет внешний вид кусочка мозайки в соответствии с цветом
        // Codes 100..106 show the sprite in that pen's tint; everything else hides it, including
        // the eraser 107, PEN_NOTHING 109 and 99 from a zero digit. With store_color true the code
        // goes into user data, which is how a cell remembers its colour; 103, for instance, shows
        // yellow (1, 0.7, 0) and stores 103.
        switch (color)
        {
            case PEN_BLACK: {
                the_sprite.setVisible(true);
                the_sprite.setColor(0f, 0f, 0f);
                if (store_color) the_sprite.setUserData(PEN_BLACK);
            }
            break;
            case PEN_BROWN: {
                the_sprite.setVisible(true);
                the_sprite.setColor(0.5f, 0.25f, 0f);
                if (store_color) the_sprite.setUserData(PEN_BROWN);
            }
            break;
            case PEN_RED: {
                the_sprite.setVisible(true);
                the_sprite.setColor(1f, 0f, 0f);
                if (store_color) the_sprite.setUserData(PEN_RED);
            }
            break;
            case PEN_YELLOW: {
                the_sprite.setVisible(true);
                the_sprite.setColor(1f, 0.7f, 0.0f);
                if (store_color) the_sprite.setUserData(PEN_YELLOW);
            }
            break;
            case PEN_GREEN: {
                the_sprite.setVisible(true);
                the_sprite.setColor(0f, 0.8f, 0f);
                if (store_color) the_sprite.setUserData(PEN_GREEN);
            }
            break;
            case PEN_BLUE: {
                the_sprite.setVisible(true);
                the_sprite.setColor(0f, 0f, 1f);
                if (store_color) the_sprite.setUserData(PEN_BLUE);
            }
            break;
            case PEN_PURPLE: {
                the_sprite.setVisible(true);
                the_sprite.setColor(0.8f, 0f, 1f);
                if (store_color) the_sprite.setUserData(PEN_PURPLE);
            }
            break;
            default: {//ластик или что то ещё мало понятное
                the_sprite.setVisible(false);
                if (store_color) the_sprite.setUserData(PEN_NOTHING);
            }
            break;
        }
    }

    public void playColorSound(int color)
    {
        // Returns while a previous colour name's 0.5 s window is open.
        if (color_sound_playing) return;
        String name = null;
        switch (color)
        {
            case PEN_BLACK:
                name = "black";
                break;
            case PEN_BROWN:
                name = "brown";
                break;
            case PEN_RED:
                name = "red";
                break;
            case PEN_YELLOW:
                name = "yellow";
                break;
            case PEN_GREEN:
                name = "green";
                break;
            case PEN_BLUE:
                name = "blue";
                break;
            case PEN_PURPLE:
                name = "purple";
                break;
            // Eraser and other codes have no colour name.
            default:
                return;
        }
        // Name must match a colour file name without extension; every matching entry plays and
        // starts its own 0.5 s window.
        for (int i = 0; i < sounds_colors.size(); i++)
        {
            if (((SoundEntry) sounds_colors.get(i)).name.equals(name))
            {
                ((SoundEntry) sounds_colors.get(i)).sound.play();
                this.registerEntityModifier(new DelayModifier(0.5f, new ColorSoundListener(this)));
            }
        }
    }

    boolean color_sound_playing = false;

    /**
     * Clears tutorial hand animations, unloads scene and level chooser textures and releases pen,
     * basket, eraser, colour and tutorial sounds after the base dispose.
     */
    @Override
    public void dispose(){
        super.dispose();
        // The hand exists only if the tutorial has run at least once.
        if(tutorial_hand!=null) tutorial_hand.clearEntityModifiers();
        this.gameSelectLevelScene.dispose();
        this.mRegionFrameGame = null;
        this.mTextureFrameGame.unload();
        this.mRegionFramePreview = null;
        this.mTextureFramePreview.unload();
        this.mRegionLineHorizont1 = null;
        this.mTextureLineHorizont1.unload();
        this.mRegionLineVertical1 = null;
        this.mTextureLineVertical1.unload();
        this.mRegionStopCleaning = null;
        this.mTextureStopCleaning.unload();
        this.mRegionMozaicPartPreviewEASY = null;
        this.mTextureMozaicPartPreviewEASY.unload();
        this.mRegionMozaicPartPreviewMEDIUM = null;
        this.mTextureMozaicPartPreviewMEDIUM.unload();
        this.mRegionMozaicPartPreviewHARD = null;
        this.mTextureMozaicPartPreviewHARD.unload();
        this.mRegionMozaicPartEASY = null;
        this.mTextureMozaicPartEASY.unload();
        this.mRegionMozaicPartMEDIUM = null;
        this.mTextureMozaicPartMEDIUM.unload();
        this.mRegionMozaicPartHARD = null;
        this.mTextureMozaicPartHARD.unload();
        this.mRegionPens = null;
        this.mTexturePens.unload();
        
        this.mRegionbutton_clean = null;
        this.mTexturebutton_clean.unload();
        
        
        
        this.mRegionMozaicPartSuggestionEASY= null;
        this.mTextureMozaicPartSuggestionEASY.unload();
        
        this.mRegionMozaicPartSuggestionMEDIUM= null;
        this.mTextureMozaicPartSuggestionMEDIUM.unload();
        
        this.mRegionMozaicPartSuggestionHARD= null;
        this.mTextureMozaicPartSuggestionHARD.unload();
        
        
        
        // Sounds go through Main.instance's release helpers; the tutorial sound fields are also
        // nulled.
        Main.instance.releaseSounds(sounds_pen_write);
        Main.instance.releaseSound(this.basket_sound);
        Main.instance.releaseSound(this.eraser_sound);
        for (int i = 0; i < sounds_colors.size(); i++) Main.instance.releaseSound(((SoundEntry) sounds_colors.get(i)).sound);
        Main.instance.releaseSound(this.tutorial_sound_look);
        this.tutorial_sound_look=null;
        Main.instance.releaseSound(this.tutorial_sound_choose);
        this.tutorial_sound_choose=null;
        Main.instance.releaseSound(this.tutorial_sound_paint);
        this.tutorial_sound_paint=null;
        
    }
    
    
    public void startTutorial()
    {//запускает туториал
        // Restarts at step 1 with a fresh loop count, whether or not the tutorial ran before.
        tutorial_step=1;
        tutorial_count_showed=0;
        tutorial_started=true;
        // Hand and click overlay are built once; the overlay sits up and left of the hand's corner
        // and stays transparent until a click animation runs.
        if(tutorial_hand==null){
            tutorial_hand= new Sprite(Main.designWidth*0.1f,Main.designHeight*0.1f, Main.gameResources.handRegion,Main.vertexBufferManager);
            tutorial_hand_click= new Sprite(tutorial_hand.getX()-tutorial_hand.getWidth()*0.32f,tutorial_hand.getY()-tutorial_hand.getHeight()*0.265f, Main.gameResources.handClickRegion,Main.vertexBufferManager);
            tutorial_hand.attachChild(tutorial_hand_click);
        }
        tutorial_hand_click.setAlpha(0f);
        tutorial_hand.setVisible(true);
        attachChild(tutorial_hand);
        // Step 1 loop: the hand rises over 0.5 s from the preview frame's bottom edge to 60% of
        // its height, then a 0.6 s delay fades it out; TutorialHandLoopListener moves to step 2
        // after the second loop, about 2.2 s in.
        float start_y=sprite_frame_preview.getY()+sprite_frame_preview.getHeight();
        float end_y=sprite_frame_preview.getY()+sprite_frame_preview.getHeight()*0.6f;
        tutorial_hand.setPosition(sprite_frame_preview.getX()+sprite_frame_preview.getWidth()*0.25f,start_y);
        MoveYModifier move_modifier= new MoveYModifier(0.5f,start_y,end_y,new TutorialHandStartListener(this));
        DelayModifier modif= new DelayModifier(0.6f,new TutorialHandLoopListener(this));
        SequenceEntityModifier seq= new SequenceEntityModifier(move_modifier,modif);
        LoopEntityModifier loop = new LoopEntityModifier(seq);
        tutorial_hand.registerEntityModifier(loop);
        tutorial_sound_look.play();
    }
    
    public void startTutorialStep2(){//запускается вторым шагом туториала, непосредственно, выбор карандаша для покраски
        // Step 1 loop is removed and full opacity restored, since its fade may have left the hand
        // transparent.
        tutorial_hand.clearEntityModifiers();
        tutorial_hand.setAlpha(1f);
        tutorial_step=2;
        try{
            tutorial_selected_mozaic=null;
            // Picks the choose-th non-zero cell: with 5 needed cells and choose = 3, the walk
            // passes three target cells and stops at the fourth. A level with no needed cells
            // makes nextInt throw, and the catch below only prints it.
            int choose=rand.nextInt(right_mozaic_parts_need);
            int choosed=0;
            int level_index=0;
            for(int i=0;i<this.getChildCount();i++){
                // Walk follows child order, so the count assumes cells were attached row-major
                // like LEVEL.
                if(getChildByIndex(i) instanceof Sprite==false || getChildByIndex(i).getUserData()==null) continue;
                Sprite part = (Sprite) getChildByIndex(i);
                int userdata = (int) part.getUserData();
                if(userdata >=100 && userdata <=109){
                    // Cells passed on the way lose their blinking.
                    part.setAlpha(1f);
                    part.clearEntityModifiers();
                    // Targets 100..106 are the real colours; the walk stops at the chosen one.
                    if(LEVEL[level_index]+100-1 >=100 && LEVEL[level_index]+100-1 <107) {
                        if(choosed==choose){
                            tutorial_selected_mozaic=part;
                            tutorial_selected_color = LEVEL[level_index]+100-1;
                            break;
                        }
                        choosed++;
                    }
                    level_index++;
                }
                
            }
            if(tutorial_selected_mozaic==null){
                Log.e("ZZZ","stop tutorial cause null");
                stopTutorial();
            }
            tutorial_sound_choose.play();
            tutorial_hand.clearEntityModifiers();
            //проходим по карандашам и ищем тот, на который нужно нажать - привоводим к нему руку
            for(int i=0;i<SpritePens.getChildCount();i++){
                // Pen rectangles are tagged with their pen code, so the one equal to the target
                // colour is where the hand goes, 4% of design height below its top.
                if(SpritePens.getChildByIndex(i).getTag() == tutorial_selected_color){
                    Log.v("ZZZ","set place="+tutorial_selected_color);
                    // The 0.5 s move ends with one click; the 3 s delay loop is registered
                    // alongside it, so repeated clicks start about 3 s after the move begins.
                    tutorial_hand.registerEntityModifier(new MoveModifier(0.5f,
                        tutorial_hand.getX(),
                        SpritePens.getChildByIndex(i).getX(),
                        tutorial_hand.getY(),
                        SpritePens.getChildByIndex(i).getY()+Main.designHeight*0.04f,
                        new PenMoveFinishedListener(this)));
                    DelayModifier modif= new DelayModifier(3f,new TutorialPenClickListener(this));
                    LoopEntityModifier loop = new LoopEntityModifier(modif);
                    tutorial_hand.registerEntityModifier(loop);
                }
            }
            
        }catch (Exception err){
            err.printStackTrace();
        }
    }
    
    public void startTutorialStep3(){//запускается непосредственно с перетаскиванием и закрашиванием кусочка мозайки
        // Called from PenRectangle once the right pen is chosen; the step 2 voice and click
        // overlay are stopped first.
        tutorial_sound_choose.stop();
        tutorial_hand_click.setAlpha(0f);
        tutorial_step=3;
        tutorial_hand.clearEntityModifiers();
        // Hand is pulled left by 0.4 of the cell width on medium and a full width on hard; easy
        // needs no shift.
        float hand_offset_x=0;
        if(Main.difficulty==1){
            hand_offset_x=tutorial_selected_mozaic.getWidthScaled()*0.4f;
        }else if(Main.difficulty==2){
            hand_offset_x=tutorial_selected_mozaic.getWidthScaled()*1f;
        }
        // A 0.3 s move to the cell, landing 40% down its height; on arrival
        // MozaicMoveFinishedListener plays the paint line and a click, and the 3 s loop repeats
        // the click.
        tutorial_hand.registerEntityModifier(new MoveModifier(0.3f,
                tutorial_hand.getX(),
                tutorial_selected_mozaic.getX()-hand_offset_x,
                tutorial_hand.getY(),
                tutorial_selected_mozaic.getY()+tutorial_selected_mozaic.getHeight()*0.4f,
                new MozaicMoveFinishedListener(this)));
        DelayModifier modif= new DelayModifier(3f,new TutorialMozaicClickListener(this));
        LoopEntityModifier loop = new LoopEntityModifier(modif);
        tutorial_hand.registerEntityModifier(loop);
        
    }
    
    public void stopTutorial(){//останавливает туториал
        // Guard makes repeat calls do nothing, and MozaicPartSprite calls this on every cell
        // touch. The hand stays attached but hidden, with no modifiers.
        if(tutorial_started){
            tutorial_step=0;
            tutorial_hand.setVisible(false);
            tutorial_hand.clearEntityModifiers();
            tutorial_sound_look.stop();
            tutorial_sound_choose.stop();
            tutorial_sound_paint.stop();
            tutorial_started=false;
        }

    }
}
