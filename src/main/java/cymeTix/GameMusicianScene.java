/*
 * Music-grid game scene. It loads textures and one sound per asset in mfx/Musician, builds a grid
 * of cells in which each row plays one sound, and runs a repeating timer that plays the marked
 * cells column by column. onLoadResources must run before onLoadScene, because building the grid
 * reads the sounds and texture regions. The touch handlers on the cells and on the background
 * share crnt_action, which turns a drag into a show or hide stroke. changeLevel tears the grid
 * down and rebuilds it for the current difficulty. An optional tutorial moves a hand sprite
 * between random cells through a chain of listener callbacks, each of which schedules the next
 * move.
 */
package cymeTix;

import android.util.Log;

import info.tordeza.freekidsgames10in1.GameEndScene;
import info.tordeza.freekidsgames10in1.LevelChangeListener;
import info.tordeza.freekidsgames10in1.Main;
import info.tordeza.freekidsgames10in1.R;
import info.tordeza.freekidsgames10in1.SceneLoadListener;

import java.util.ArrayList;
import java.util.Date;
import java.util.Random;

import org.andengine.audio.sound.Sound;
import org.andengine.audio.sound.SoundFactory;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.MoveModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.background.SpriteBackground;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.region.TextureRegion;

import utils.CenteredText;
import utils.ColorPalette;

public class GameMusicianScene extends Scene implements SceneLoadListener, LevelChangeListener {

    /**
     * deleteGameCartions treats any direct child with a positive tag as part of the grid, and
     * every cell gets TAG_MUSIC_ITEM.
     */
    final static int TAG_MUSIC_ITEM = 1;
    final static int TAG_MUSIC_ITEM_PROGRESS = 2;

    //texture
    public BitmapTextureAtlas mTextureMusicItem;
    public TextureRegion mRegionMusicItem;
    public BitmapTextureAtlas mTextureMusicItemNote;
    public TextureRegion mRegionMusicItemNote;
    public BitmapTextureAtlas mTextureMusicItemGlow;
    public TextureRegion mRegionMusicItemGlow;

    /**
     * Drag modes stored in crnt_action: it stays ACTION_NOTHING until a press on a cell picks SHOW
     * or HIDE, and the background sets it back when the finger lifts.
     */
    public static int ACTION_NOTHING = 0;
    public static int ACTION_SHOW = 1;
    public static int ACTION_HIDE = 2;

    /**
     * Grid size, static so that the column timer can read it. createGameCartons sets it from
     * Main.difficulty.
     */
    static int crnt_rows_count = 0;
    static int crnt_columnts_count = 0;
    /**
     * Start time of the current grid's play session. It is handed to GameEndScene.updateGameStats
     * when the grid is rebuilt, and it is still null on the first build.
     */
    public static Date game_time_started = null;
    public int crnt_action = ACTION_NOTHING;
    /**
     * Untyped lists. sounds holds Sound objects in asset-list order. music_items holds
     * MusicianItem cells in row-major order, so index = row * columns + column; for example, row
     * 2, column 3 of a 12-column grid is index 27.
     */
    public ArrayList sounds = new ArrayList();
    public ArrayList music_items = new ArrayList();
    TimerHandler timerUpdateMusicHandler;
    /**
     * Column that the next timer tick will play.
     */
    public static int crntColumn = 0;
    public float music_volume_on_enter;
    BitmapTextureAtlas mTextureDifficultBG;
    TextureRegion mRegionDifficultBG;

    //tutorial
    public boolean tutorial_started = false;
    Sprite tutorial_hand;
    Sprite tutorial_hand_click;
    Sound tutorial_sound;
    MoveModifier tutorial_first_to_second;
    /**
     * Counts finished hand glides; TutorialMoveListener replays the spoken hint on every tenth.
     */
    int tutorial_count_showed = 0;
    public GameEndScene gameEndScene;

    private Random rand = new Random();

    /**
     * Indexes into music_items of the cells the hand moves from and to. The initial -1 never
     * matches a real index, so the first random pick excludes nothing.
     */
    int tutorial_itemID_first = -1;
    int tutorial_itemID_second = -1;


    @Override
    public void onLoadScene() {
        music_volume_on_enter = Main.instance.getMusicManager().getMasterVolume();

        gameEndScene = new GameEndScene(this, false);

        BackgroundSprite bg = new BackgroundSprite(this, Main.gameResources.backgroundRegion, Main.vertexBufferManager);
        // The background is registered as a touch area as well as drawn, so a release over empty
        // space reaches its handler and clears crnt_action.
        registerTouchArea(bg);
        setBackground(new SpriteBackground(bg));

        // Builds the grid only if onLoadResources has already filled sounds and the cell regions.
        createGameCartons();

        CenteredText crnt_level_text = new CenteredText(Main.designWidth * 0.5f, Main.designHeight * 0.05f, Main.gameResources.mainFont, Main.getLocalizedString(R.string.wright_your_music), 30, 0f);
        crnt_level_text.setColor(ColorPalette.DARK_BLUE);
        attachChild(crnt_level_text);

        Sprite bottom_menu = new Sprite(Main.designWidth * 0.027f, Main.designHeight * 0.87f, Main.gameResources.bottomMenuRegion, Main.vertexBufferManager);
        attachChild(bottom_menu);

        Main.gameResources.createBackButton(this, this, Main.designWidth * 0.05f, Main.designHeight * 0.9f);
        Main.gameResources.createSoundToggle(this, Main.designWidth * 0.81f, Main.designHeight * 0.9f);
        Main.gameResources.createMusicToggle(this, Main.designWidth * 0.87f, Main.designHeight * 0.9f);

        Main.gameResources.attachDifficultyMenu(this);
        Main.gameResources.createInactiveOverlay(this);
    }

    /**
     * Unregisters any earlier timer first, so only one playhead runs. crntColumn restarts at 0
     * because a leftover value at or past a smaller column count would never equal
     * crnt_columnts_count and so would never wrap.
     */
    public void recreateTimer() {
        if (timerUpdateMusicHandler != null) {
            Main.instance.getEngine().unregisterUpdateHandler(timerUpdateMusicHandler);
        }
        crntColumn = 0;
        // Fires every 0.25 s and repeats, so a 12-column grid loops in 3 s and a 24-column grid in
        // 6 s.
        timerUpdateMusicHandler = new TimerHandler(0.25f, true, new ColumnTimerCallback(this));
        Main.instance.getEngine().registerUpdateHandler(timerUpdateMusicHandler);
    }

    public void createGameCartons() {
        float game_cart_left = 0.1f;
        float game_cart_top = 0.09f;
        float game_cart_scale = 1.3f;
        // Grid size comes from Main.difficulty: 0 gives 6x12, 1 gives 8x16, anything else 12x24.
        // Scale and margins shrink as the grid grows.
        switch (Main.difficulty) {
            case 0:
                crnt_rows_count = 6;
                crnt_columnts_count = 12;
                game_cart_left = 0.1f;
                game_cart_top = 0.09f;
                game_cart_scale = 1.3f;
                break;
            case 1:
                crnt_rows_count = 8;
                crnt_columnts_count = 16;
                game_cart_left = 0.08f;
                game_cart_top = 0.07f;
                game_cart_scale = 1f;
                break;
            default:
                crnt_rows_count = 12;
                crnt_columnts_count = 24;
                game_cart_left = 0.06f;
                game_cart_top = 0.05f;
                game_cart_scale = 0.7f;
                break;
        }
        // Each row takes sounds.get(row), so the grid is built only when there are at least as
        // many sounds as rows. With 8 sounds, the 12-row level logs an error and the timer is not
        // recreated.
        if (sounds.size() >= crnt_rows_count) {
            //update previous stat
            GameEndScene.updateGameStats(game_time_started);
            //start new stat
            game_time_started = new Date();

            // The old items are dropped here, so their sprites must already be detached;
            // changeLevel does that by calling deleteGameCartions first.
            music_items.clear();
            for (int j = 0; j < crnt_rows_count; j++) {
                for (int i = 0; i < crnt_columnts_count; i++) {
                    MusicianItem s = new MusicianItem();
                    // The note sprite is centred inside its cell in the cell's local coordinates:
                    // on each axis, the offset is half the cell size minus half the note size.
                    final Sprite progress_bar = new Sprite(mRegionMusicItem.getWidth() * 0.5f - mRegionMusicItemNote.getWidth() * 0.5f, mRegionMusicItem.getHeight() * 0.5f - mRegionMusicItemNote.getHeight() * 0.5f, mRegionMusicItemNote.getWidth(), mRegionMusicItemNote.getHeight(), mRegionMusicItemNote, Main.vertexBufferManager);
                    // Cell position on each axis = margin fraction times design size, plus scaled
                    // cell size times column (or row), plus half a cell. Example: at difficulty 1
                    // (scale 1), column 2 sits at 0.08 * designWidth + 2.5 * cell width.
                    MusicItemSprite sp = new MusicItemSprite(this, game_cart_left * Main.designWidth + mRegionMusicItem.getWidth() * game_cart_scale * i + mRegionMusicItem.getWidth() * 0.5f, game_cart_top * Main.designHeight + mRegionMusicItem.getHeight() * game_cart_scale * j + mRegionMusicItem.getHeight() * 0.5f, mRegionMusicItem.getWidth(), mRegionMusicItem.getHeight(), mRegionMusicItem, Main.vertexBufferManager, progress_bar, s);
                    attachChild(sp);
                    progress_bar.setColor(ColorPalette.BLUE);
                    // Notes start hidden. The note sprite's visibility is the cell's on/off state,
                    // which the timer and the touch handlers read.
                    progress_bar.setVisible(false);
                    sp.attachChild(progress_bar);

                    sp.setColor(ColorPalette.SILVER);
                    sp.setTag(TAG_MUSIC_ITEM);
                    sp.setScale(game_cart_scale);

                    s.baseSprite = sp;
                    s.noteSprite = progress_bar;
                    // The row picks sound and colour; the column is
                    // matched against crntColumn.
                    s.row = j;
                    s.column = i;
                    s.sound = (Sound) sounds.get(j);
                    // RAINBOW_COLORS is indexed by row, so it needs at least crnt_rows_count
                    // entries, which is 12 on the hardest level.
                    s.highlightColor = ColorPalette.RAINBOW_COLORS[j];
                    // Registering the cell as a touch area is what lets
                    // MusicItemSprite.onAreaTouched fire for it.
                    registerTouchArea(sp);
                    music_items.add(s);
                }
            }

            recreateTimer();
        } else {
            Log.e("ZZZ", "BIG ERRORRR(((((( sounds << crnt_rows_count->" + sounds.size() + "<" + crnt_rows_count);
        }
    }


    /**
     * Collects every direct child with a positive tag first, so that scanning by index is not
     * disturbed. Each collected child is then untagged, hidden, stripped of modifiers and of its
     * touch area, and detached later on the update thread through ChildDetacher.
     */
    public void deleteGameCartions() {
        ArrayList childs_to_delete = new ArrayList();
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildByIndex(i).getTag() > 0) {
                childs_to_delete.add(getChildByIndex(i));
                // The cell's own children, such as its note sprite, are detached right away rather
                // than deferred.
                getChildByIndex(i).detachChildren();
            }
        }
        for (int i = 0; i < childs_to_delete.size(); i++) {
            IEntity sp = (IEntity) childs_to_delete.get(i);
            // With its tag set to 0, the child is skipped by another scan made before the deferred
            // detach runs.
            sp.setTag(0);
            sp.setUserData(null);
            sp.setVisible(false);
            sp.clearEntityModifiers();
            // The cast assumes that every tagged child is a Sprite, as the cells are.
            unregisterTouchArea((Sprite) sp);
            Main.instance.runOnUpdateThread(new ChildDetacher(this, sp));
        }
    }

    @Override
    public void onLoadComplete() {

        // The tutorial starts only once loading is complete, because it picks random cells from
        // music_items.
        if (Main.gameSettings.isTutorialEnabled()) {
            startTutorial();
        }
    }

    @Override
    public void onLoadResources() {

        BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
        // Each image gets its own atlas with the region at 0,0, and each atlas is loaded as soon
        // as its region is made.
        mTextureMusicItem = new BitmapTextureAtlas(Main.instance.getTextureManager(), 64, 64, TextureOptions.DEFAULT);
        mRegionMusicItem = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mTextureMusicItem, Main.appContext, "music_item_border.png", 0, 0);
        mTextureMusicItem.load();

        mTextureMusicItemNote = new BitmapTextureAtlas(Main.instance.getTextureManager(), 32, 64, TextureOptions.DEFAULT);
        mRegionMusicItemNote = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mTextureMusicItemNote, Main.appContext, "music_item_note.png", 0, 0);
        mTextureMusicItemNote.load();

        mTextureMusicItemGlow = new BitmapTextureAtlas(Main.instance.getTextureManager(), 128, 128, TextureOptions.DEFAULT);
        mRegionMusicItemGlow = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mTextureMusicItemGlow, Main.appContext, "music_item_glow.png", 0, 0);
        mTextureMusicItemGlow.load();


        try {
            // Every file listed under mfx/Musician becomes a sound in listing order, and row j of
            // the grid plays sounds.get(j).
            String[] sound_list = Main.instance.getAssets().list("mfx/Musician");
            SoundFactory.setAssetBasePath("mfx/Musician/");
            Log.i("ZZZ", "sound_list_size=" + sound_list.length);

            for (int i = 0; i < sound_list.length; i++) {
                Sound soundEffect = null;
                try {
                    soundEffect = SoundFactory.createSoundFromAsset(Main.instance.getEngine().getSoundManager(), Main.instance, sound_list[i]);
                } catch (Exception e) {
                    // A file that fails to load is skipped. Later sounds then move up one row, and
                    // the count may fall below the number of rows the level needs.
                    Log.e("ZZZ", "fail load animal sound=" + e.toString());
                    continue;
                }

                sounds.add(soundEffect);

            }

            //tutorial
            SoundFactory.setAssetBasePath("mfx/Tutorial" + Main.localeSuffix + "/");
            // An exception here lands in the outer catch and leaves tutorial_sound null;
            // TutorialSoundListener and stopTutorial check for that.
            tutorial_sound = SoundFactory.createSoundFromAsset(Main.instance.getEngine().getSoundManager(), Main.instance, "Create your own music.ogg");

        } catch (Exception e) {
            Log.e("ZZZ", "fail load sound=" + e.toString());
        }

    }


    /**
     * For each item whose sound is not yet released, stops the sound, releases it and removes it
     * from the sound manager, then empties the list. Cells in the same row share one Sound, so the
     * isReleased check skips that sound after its first release. An exception on one item is
     * ignored, and the loop goes on.
     */
    public void unloadSounds(ArrayList items) {
        for (int i = 0; i < items.size(); i++) {
            try {

                if (!((MusicianItem) items.get(i)).sound.isReleased()) {
                    ((MusicianItem) items.get(i)).sound.stop();
                    ((MusicianItem) items.get(i)).sound.release();
                    Main.instance.getSoundManager().remove(((MusicianItem) items.get(i)).sound);
                }
            } catch (Exception e) {

            }

        }
        items.clear();
    }

    @Override
    public void dispose() {
        super.dispose();
        if (tutorial_hand != null) {
            tutorial_hand.clearEntityModifiers();
        }
        mRegionMusicItem = null;
        mTextureMusicItem.unload();
        mRegionMusicItemNote = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mTextureMusicItemNote, Main.appContext, "music_item_note.png", 0, 0);
        mTextureMusicItemNote.unload();
        mRegionMusicItemGlow = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mTextureMusicItemGlow, Main.appContext, "music_item_glow.png", 0, 0);
        mTextureMusicItemGlow.unload();
        Main.instance.releaseSounds(sounds);
        Main.releaseSound(tutorial_sound);
        tutorial_sound = null;
        unloadSounds(this.music_items);
        // Unregisters the column timer, so it stops firing after disposal.
        if (timerUpdateMusicHandler != null) {
            Main.instance.getEngine().unregisterUpdateHandler(timerUpdateMusicHandler);
        }
    }

    /**
     * Stops the tutorial before the grid is removed, then rebuilds the grid for the current
     * Main.difficulty; the rebuild also restarts the timer at column 0.
     */
    @Override
    public void changeLevel() {
        stopTutorial();
        deleteGameCartions();
        createGameCartons();
    }


    //tutorial
    public void recreateTutorialModifier() {
        // Builds the next hand move: a 0.5 s wait, then a 1 s glide from the first target cell to
        // the second. TutorialMoveListener runs when the glide ends and calls this method again,
        // so the loop continues until stopTutorial clears the hand's modifiers.
        tutorial_first_to_second = new MoveModifier(1f, tutorialGetItemX(tutorial_itemID_first), tutorialGetItemX(tutorial_itemID_second), tutorialGetItemY(tutorial_itemID_first), tutorialGetItemY(tutorial_itemID_second), new TutorialMoveListener(this));
        DelayModifier del = new DelayModifier(0.5f);
        SequenceEntityModifier modif = new SequenceEntityModifier(del, tutorial_first_to_second);
        tutorial_hand.registerEntityModifier(modif);
    }

    /**
     * Starts the tutorial. The hand sprite is created once and reused. The method attaches the
     * hand, picks two random cells, schedules the spoken hint after 1.2 s, and moves the hand to
     * the first cell; TutorialHandListener then starts the cell-to-cell loop.
     */
    public void startTutorial() {
        tutorial_count_showed = 0;
        tutorial_started = true;
        if (tutorial_hand == null) {
            tutorial_hand = new Sprite(Main.designWidth * 0.1f, Main.designHeight * 0.1f, Main.gameResources.handRegion, Main.vertexBufferManager);
            tutorial_hand_click = new Sprite(tutorial_hand.getX() - tutorial_hand.getWidth() * 0.32f, tutorial_hand.getY() - tutorial_hand.getHeight() * 0.265f, Main.gameResources.handClickRegion, Main.vertexBufferManager);
            tutorial_hand.attachChild(tutorial_hand_click);
        }
        tutorial_hand_click.setAlpha(0f);
        tutorial_hand.setVisible(true);
        attachChild(tutorial_hand);

        // Requires a grid in music_items. The second pick differs from the first because the first
        // is already stored when the second is drawn.
        tutorial_itemID_first = getRandomMusicItem();
        tutorial_itemID_second = getRandomMusicItem();

        Log.e("ZZZ", "TUTORIAL PLAY");

        registerEntityModifier(new DelayModifier(1.2f, new TutorialSoundListener(this)));

        tutorial_hand.registerEntityModifier(new MoveModifier(1f, tutorial_hand.getX(), tutorialGetItemX(tutorial_itemID_first), tutorial_hand.getY(), tutorialGetItemY(tutorial_itemID_first), new TutorialHandListener(this)));

    }


    /**
     * Does nothing unless a tutorial is running, which lets every cell touch call it. It hides the
     * hand, clears its modifiers to end the move loop, and stops the hint if it loaded.
     */
    public void stopTutorial() {
        if (tutorial_started) {
            tutorial_hand.setVisible(false);
            tutorial_hand.clearEntityModifiers();
            if (tutorial_sound != null) {
                tutorial_sound.stop();
            }
            tutorial_started = false;
        }
    }

    /**
     * Hand target on x: the cell's x minus half its unscaled width. The Y variant below adds 0.3
     * of the cell's height to its y.
     */
    public float tutorialGetItemX(int itm_id) {
        return ((MusicianItem) music_items.get(itm_id)).baseSprite.getX() - ((MusicianItem) music_items.get(itm_id)).baseSprite.getWidth() * 0.5f;
    }

    public float tutorialGetItemY(int itm_id) {
        return ((MusicianItem) music_items.get(itm_id)).baseSprite.getY() + ((MusicianItem) music_items.get(itm_id)).baseSprite.getHeight() * 0.3f;
    }

    // picks a random item that differs from both current tutorial targets
    public int getRandomMusicItem() {
        // Draws again until the index matches neither target. Example: with 72 cells and targets 5
        // and 9, a draw of 5 is rejected and drawn again.
        int index;
        do {
            index = this.rand.nextInt(this.music_items.size());
        } while ((index == this.tutorial_itemID_first) || (index == this.tutorial_itemID_second));
        return index;
    }
}
