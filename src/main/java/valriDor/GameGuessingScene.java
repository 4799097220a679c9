/*
 * Runs a memory card-matching round. onLoadResources loads the card frames, and for each asset
 * file a picture, a background variant and a sound, into three lists that share one index;
 * onLoadScene deals the cards and changeLevel deals them again. Each card is a sprite whose tag
 * records its state and whose user data holds its picture index, and a tap flips it with a Y-axis
 * turn that swaps the visible children while the card is edge-on. When a card turns face up,
 * checkPics compares the face-up cards, marks a matching pair answered, turns them back when more
 * than two are up, and posts a RoundWonTask once every card is answered. An optional hand
 * animation moves between the two cards of the first chosen picture until a flip stops it.
 */
package valriDor;

import android.util.Log;

import info.tordeza.freekidsgames10in1.GameEndScene;
import info.tordeza.freekidsgames10in1.LevelChangeListener;
import info.tordeza.freekidsgames10in1.Main;
import info.tordeza.freekidsgames10in1.SceneLoadListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Random;

import org.andengine.audio.sound.Sound;
import org.andengine.audio.sound.SoundFactory;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.IEntityModifier.IEntityModifierListener;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.MoveModifier;
import org.andengine.entity.modifier.RotationModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.background.SpriteBackground;
import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.util.GLState;
import org.andengine.util.modifier.IModifier;

/**
 * onLoadResources has to run before createGameCartons, because card layout reads mRegionCardBG and
 * picks pictures from the loaded lists.
 */
public class GameGuessingScene extends Scene implements SceneLoadListener, LevelChangeListener {

	public GameEndScene gameEndScene;

	BitmapTextureAtlas mTextureCardBG, mTextureCardBorder, mTextureCardQuestion;
	TextureRegion mRegionCardBG, mRegionCardBorder, mRegionCardQuestion;

	/**
	 * pics and pics_bg hold texture regions in the same order as animals_sounds, so one picture
	 * index selects a picture, its background and its sound.
	 */
	ArrayList pics = new ArrayList(), pics_bg = new ArrayList();

	ArrayList animals_sounds = new ArrayList();

	/**
	 * Set again each time a full deal succeeds.
	 */
	public static Date game_time_started;

	@Override
	public void changeLevel() {
		stopTutorial();
		deleteGameCartions();
		createGameCartons();
	}

	/**
	 * Runs after a card has finished turning face up, and counts the scene children tagged as
	 * showing their image.
	 */
	public void checkPics() {
		int count = 0;
		for (int i = 0; i < this.getChildCount(); i++) {
			if (this.getChildByIndex(i).getTag() == TAG_SHOWED_IMAGE) {
				count++;
			}
		}
		// With fewer than two face-up cards nothing happens. Two cards that differ stay up until a
		// third is flipped, which makes the count 3 and turns all three back.
		if (count >= 2) {
			if (count > 2) {
				hidePics();
			} else {
				Sprite sp1 = null;
				for (int i = 0; i < this.getChildCount(); i++) {
					if (this.getChildByIndex(i).getTag() == TAG_SHOWED_IMAGE) {
						if (sp1 == null) {
							sp1 = (Sprite) this.getChildByIndex(i);
						} else {
							Sprite sp2 = (Sprite) this.getChildByIndex(i);
							// Cards pair up when the picture indices stored as their user data are
							// equal.
							if ((Integer) sp2.getUserData() == (Integer) sp1.getUserData()) {
								Main.instance.runOnUiThread(new PlaySoundDelayTask(this, sp2));
								markAsAnswered(sp2);
								markAsAnswered(sp1);
								Main.vibrateIfEnabled();
								// Each match answers two cards, so the count moves in steps of two
								// toward crnt_cartons_count.
								crnt_answered_count += 2;
								// All cards are matched when the count reaches the number dealt,
								// for example 8 on the first level. The end of the round is then set off
								// on the UI thread.
								if (crnt_answered_count == crnt_cartons_count) {
									// Reorders the scene's children by z-index before the
									// round-won task is posted.
									this.sortChildren();
									Main.instance.runOnUiThread(new RoundWonTask(this));
								}
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Tags 1 to 3 are card states read by the touch handler and checkPics. Tags 10 to 20 label a
	 * card's children, so hidePic and markAsAnswered can find them by scanning.
	 */
	static int TAG_SHOWED_QUESTION = 1, TAG_SHOWED_IMAGE = 2, TAG_ANSWERED = 3, TAG_PIC = 10, TAG_PIC_QUESTION = 11, TAG_PIC_BGACTIVE = 12, TAG_CHECK = 20;
	/**
	 * Static, so the counts are shared by every instance of this scene.
	 */
	static int crnt_answered_count = 0;
	static int crnt_cartons_count = 0;
	/**
	 * Scale applied to every card in the current deal; markAsAnswered also uses it as the base of
	 * its pulse.
	 */
	float crnt_scale = 1;
	public void createGameCartons() {


		// Difficulty 0 deals 8 cards in 2 rows of 4, difficulty 1 deals 18 in 3 rows of 6, and any
		// other value deals 32 in 4 rows of 8.
		switch (Main.difficulty) {
		case 0:
			crnt_cartons_count = 8;
			break;
		case 1:
			crnt_cartons_count = 18;
			break;
		default:
			crnt_cartons_count = 32;
			break;
		}
		// Each card needs a partner, so at least half as many pictures as cards must be loaded,
		// for example 16 for a 32-card deal. Otherwise no cards are dealt and the start time and
		// answered count are left unchanged.
		if (crnt_cartons_count/2 > pics.size()) {
			Log.e("ZZZ", "PIZDEC OSHIBKA");
			return;
		}
		game_time_started = new Date();
		crnt_answered_count = 0;
		ArrayList pic_nums = new ArrayList();
		int tutorial_pic = -1;
		// Picks crnt_cartons_count/2 distinct picture indices by redrawing any index already
		// taken, and adds each one twice. The guard above ensures enough unused indices remain for
		// the loop to end.
		for (int i = 0; i < crnt_cartons_count/2; i++) {

			int crnt_pic_num = -1;
			while (crnt_pic_num < 0) {
				crnt_pic_num = Main.random.nextInt(pics.size());
				for (int j = 0; j < pic_nums.size(); j++) {
					if ((Integer)pic_nums.get(j) == crnt_pic_num) {
						crnt_pic_num = -1;
						break;
					}
				}
			}
			// The first picture picked becomes the one the tutorial hand points at.
			if (tutorial_pic < 0) {
				tutorial_pic = crnt_pic_num;
			}
			pic_nums.add(crnt_pic_num);
			pic_nums.add(crnt_pic_num);
		}

		// Shuffling the list of paired indices assigns pictures to card slots at random.
		Collections.shuffle(pic_nums, new Random());

		for (int i = 0; i < crnt_cartons_count; i++) {
			float left = 0, top = 0;
			// column of the card within its row
			int col = i;
			// Row and column steps are 1.3 times the card size multiplied by the deal's scale. For
			// example, difficulty 0 with i=5 gives col=1, top=.15H+1.3h and left=.15W+1.3w.
			switch (Main.difficulty) {
			case 0:
				left = Main.designWidth*.15F;
				top = Main.designHeight*.15F;
				crnt_scale =1;
				if (i >= 4) {
					col = i - 4;
					top += mRegionCardBG.getHeight()*1.3F;
				}
				left += col * (mRegionCardBG.getWidth()*1.3F);
				break;
			case 1:
				left = Main.designWidth*.08F;
				top = Main.designHeight*.07F;
				crnt_scale =.75F;
				// Rows of 6 at scale .75; for i=14, col=2 and the card moves down by 2.6*.75=1.95
				// card heights.
				if (i >= 6 && i < 12) {
					col = i - 6;
					top += mRegionCardBG.getHeight()*1.3*.75;
				} else if (i >= 12 && i < 18) {
					col = i - 12;
					top += mRegionCardBG.getHeight()*2.6*.75;
				}
				left += col * (mRegionCardBG.getWidth()*1.3F*.75F);
				break;
			default:
				left = Main.designWidth*.05F;
				top = Main.designHeight*.03F;
				crnt_scale =.6F;
				// Rows of 8 at scale .6; for i=19, col=3 and the card moves down by 2.6*.6=1.56
				// card heights.
				if (i >= 8 && i < 16) {
					col = i - 8;
					top += mRegionCardBG.getHeight()*1.3*.6F;
				} else if (i >= 16 && i < 24) {
					col = i - 16;
					top += mRegionCardBG.getHeight()*2.6*.6F;
				} else if (i >= 24 && i < 32) {
					col = i - 24;
					top += mRegionCardBG.getHeight()*3.9*.6F;
				}
				left += col * (mRegionCardBG.getWidth()*1.3F*.6F);
				break;
			}
			int crnt_pic_num = (Integer) pic_nums.get(i);

			// Centers the picture inside the card in the card's local coordinates: half the card
			// size minus half the picture size.
			final Sprite sp_pic = new Sprite(mRegionCardBG.getWidth() * .5F - ((TextureRegion) pics.get(crnt_pic_num)).getWidth() * .5F, mRegionCardBG.getHeight() * .5F
					- ((TextureRegion) pics.get(crnt_pic_num)).getHeight() * .5F, (TextureRegion) pics.get(crnt_pic_num), Main.vertexBufferManager);
			sp_pic.setVisible(false);
			sp_pic.setTag(TAG_PIC);
			sp_pic.setZIndex(1);

			final Sprite sp_question = new Sprite(mRegionCardBG.getWidth() * .5F - mRegionCardQuestion.getWidth() * .5F, mRegionCardBG.getHeight() * .5F
					- mRegionCardQuestion.getHeight() * .5F, mRegionCardQuestion, Main.vertexBufferManager);
			// Grey tint and partial alpha dim the question-mark face.
			sp_question.setColor(0.45f, 0.45f, 0.45f, 0.75f);
			sp_question.setVisible(true);
			sp_question.setTag(TAG_PIC_QUESTION);

			// The background variant starts at a 2-pixel inset inside the card.
			final Sprite sp_bgactive = new Sprite(2, 2, (TextureRegion) pics_bg.get(crnt_pic_num), Main.vertexBufferManager);
			sp_bgactive.setVisible(false);
			sp_bgactive.setTag(TAG_PIC_BGACTIVE);

			Sprite sp_bg = new Sprite(left, top, mRegionCardBG, Main.vertexBufferManager) {
				@Override
				public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
					// Reacts only when the finger lifts, and reports every touch on the card as
					// handled, even on an answered card.
					if (pSceneTouchEvent.isActionUp()) {
						if (this.getTag() != TAG_ANSWERED) {
							Main.gameResources.clickSound.play();
							// A flip has two halves: a turn from 0 to 90 degrees over .15s, the
							// face swap while edge-on, then a turn from 90 back to 0.
							final RotationModifier rmodifierReset = new RotationModifier(.15f, 90, 0);
							final RotationModifier rmodifier = new RotationModifier(.15f, 0, 90, new IEntityModifierListener() {

								@Override
								public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
								}

								@Override
								public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
									// A face-down card becomes face up and triggers the match
									// check; tapping a face-up card turns it back with no check.
									if (pItem.getTag() == TAG_SHOWED_QUESTION) {
										sp_pic.setVisible(true);
										sp_question.setVisible(false);
										sp_bgactive.setVisible(true);
										pItem.setTag(TAG_SHOWED_IMAGE);
										GameGuessingScene.this.checkPics();
									} else if (pItem.getTag() == TAG_SHOWED_IMAGE) {
										sp_pic.setVisible(false);
										sp_question.setVisible(true);
										sp_bgactive.setVisible(false);
										pItem.setTag(TAG_SHOWED_QUESTION);
									}
									pItem.registerEntityModifier(rmodifierReset);
									// Any completed flip ends the tutorial animation.
									GameGuessingScene.this.stopTutorial();
								}
							});
							this.registerEntityModifier(rmodifier);
						}
					}
					return true;
				}

				// Rotates around the Y axis so the card appears to flip.
				@Override
				protected void applyRotation(GLState pGLState) {
					// Replaces the usual in-plane rotation with a turn about the Y axis. It moves
					// to the rotation center, rotates and moves back, so the card turns about that
					// center.
					pGLState.setCullingEnabled(false);
					final float rotation = this.mRotation;
					if (rotation != 0) {
						final float rotationCenterX = this.mRotationCenterX;
						final float rotationCenterY = this.mRotationCenterY;
						pGLState.translateModelViewGLMatrixf(rotationCenterX, rotationCenterY, 0);
						pGLState.rotateModelViewGLMatrixf(rotation, 0, 1, 0);
						pGLState.translateModelViewGLMatrixf(-rotationCenterX, -rotationCenterY, 0);
					}
					pGLState.setCullingEnabled(true);
				}
			};

			// Check mark sits in the card's bottom-right corner, inset by a tenth of its own size.
			final Sprite sp_check = new Sprite(sp_bg.getWidth() * 1 - Main.gameResources.checkMarkRegion.getWidth() * 1.1f, sp_bg.getHeight() * 1 - Main.gameResources.checkMarkRegion.getHeight() * 1.1f, Main.gameResources.checkMarkRegion, Main.vertexBufferManager);
			sp_check.setVisible(false);
			sp_check.setTag(TAG_CHECK);

			// The picture index stored here is what checkPics compares.
			sp_bg.setUserData(crnt_pic_num);
			sp_bg.setScale(crnt_scale);
			sp_bg.attachChild(sp_question);
			sp_bg.attachChild(sp_bgactive);
			sp_bg.attachChild(sp_pic);
			sp_bg.attachChild(sp_check);
			sp_bg.setZIndex(0);
			// The two cards holding the tutorial picture become the hand's targets, the first in
			// shuffled order first. This relies on both references being null before the deal.
			if (crnt_pic_num == tutorial_pic) {
				Log.e("ZZZ", "crnt_pic_num=0");
				if (tutorial_first_card == null) {
					tutorial_first_card = sp_bg;
				} else {
					tutorial_second_card = sp_bg;
				}
			}

			// Every card starts face down; its positive tag is also what deleteGameCartions uses
			// to find cards.
			sp_bg.setTag(TAG_SHOWED_QUESTION);
			this.attachChild(sp_bg);
			this.registerTouchArea(sp_bg);

			// The border is shifted out by 5% of the card size to frame it, and is attached last
			// among the card's children.
			Sprite bord = new Sprite(-mRegionCardBG.getWidth() * .05F, -mRegionCardBG.getHeight() * .05F, mRegionCardBorder, Main.vertexBufferManager);
			sp_bg.attachChild(bord);
		}

	}

	/**
	 * Treats every scene child with a positive tag as a card. Its children are detached during the
	 * scan, and the card itself is reset and queued for detachment on the update thread.
	 */
	public void deleteGameCartions() {
		ArrayList<Sprite> arrl = new ArrayList<Sprite>();
		for (int i = 0; i < this.getChildCount(); i++) {
			if (this.getChildByIndex(i).getTag() > 0) {
				arrl.add((Sprite) this.getChildByIndex(i));
				this.getChildByIndex(i).detachChildren();
			}
		}
		for (int i = 0; i < arrl.size(); i++) {
			Sprite sp = arrl.get(i);
			// Tag 0 keeps the sprite out of checkPics and later positive-tag scans until the
			// queued detachment runs.
			sp.setTag(0);
			sp.setUserData(null);
			sp.setVisible(false);
			sp.clearEntityModifiers();
			this.unregisterTouchArea(sp);
			Main.instance.runOnUpdateThread(new DetachSpriteTask(this, sp));
		}
		tutorial_first_card = null;
		tutorial_second_card = null;
	}

	@Override
	public void dispose() {
		super.dispose();
		if (tutorial_hand != null) {
			tutorial_hand.clearEntityModifiers();
		}
		mRegionCardBG = null;
		mTextureCardBG.unload();
		mRegionCardBorder = null;
		mTextureCardBorder.unload();

		mRegionCardQuestion = null;
		mTextureCardQuestion.unload();

		Main.instance.releaseSounds(animals_sounds);
		Main.instance.unloadTextures(pics_bg);
		Main.instance.unloadTextures(pics);
		Main.releaseSound(tutorial_sound);
		tutorial_sound = null;
	}

	/**
	 * Turns one card face down with the same two-half flip as a tap. The tag stays at
	 * showing-image until the first half ends.
	 */
	public void hidePic(Sprite sp) {
		final RotationModifier rmodifierReset = new RotationModifier(.15f, 90, 0);
		final RotationModifier rmodifier2 = new RotationModifier(.15f, 0, 90, new IEntityModifierListener() {

			@Override
			public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {

			}

			@Override
			public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
				for (int i = 0; i < sp.getChildCount(); i++) {
					if (sp.getChildByIndex(i).getTag() == TAG_PIC_BGACTIVE || sp.getChildByIndex(i).getTag() == TAG_PIC) {
						sp.getChildByIndex(i).setVisible(false);
					} else if (sp.getChildByIndex(i).getTag() == TAG_PIC_QUESTION) {
						sp.getChildByIndex(i).setVisible(true);
					}
				}
				sp.registerEntityModifier(rmodifierReset);
				sp.setTag(TAG_SHOWED_QUESTION);
			}
		});

		// Clearing first drops any flip still running on this card, so only the hide turn drives
		// its rotation.
		sp.clearEntityModifiers();
		sp.registerEntityModifier(rmodifier2);

	}

	/**
	 * Starts a hide flip on every card currently tagged as showing its image.
	 */
	public void hidePics() {
		for (int i = 0; i < this.getChildCount(); i++) {
			if (this.getChildByIndex(i).getTag() == TAG_SHOWED_IMAGE) {
				hidePic((Sprite) this.getChildByIndex(i));
			}
		}
	}

	/**
	 * The answered tag makes the touch handler ignore the card. The check-mark child is shown, and
	 * for each other child a pulse is registered on the card itself: from crnt_scale up by .3 over
	 * .3s, then back over .5s, for example .75 to 1.05 and back.
	 */
	public void markAsAnswered(Sprite sp) {
		sp.setTag(TAG_ANSWERED);
		for (int i = 0; i < sp.getChildCount(); i++) {
			if ( sp.getChildByIndex(i).getTag() != TAG_CHECK)  {
			sp.registerEntityModifier(new ScaleModifier(0.3f, crnt_scale, crnt_scale+.3f, new IEntityModifierListener() {
				
				public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
				}
				
				public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
					pItem.registerEntityModifier(new ScaleModifier(0.5f, crnt_scale+.3f, crnt_scale));
				}
			}));
			} else sp.getChildByIndex(i).setVisible(true);
		}
	}

	@Override
	public void onLoadComplete() {
		if (Main.gameSettings.isTutorialEnabled()) {
			startTutorial();
		}
	}

	@Override
	public void onLoadResources() {
		// Card frame, border and question-mark face each get their own 256x256 atlas.
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
		this.mTextureCardBG = new BitmapTextureAtlas(Main.instance.getTextureManager(), 256, 256, TextureOptions.DEFAULT);
		this.mRegionCardBG = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mTextureCardBG, Main.appContext, "guessing_bg.jpg", 0, 0);
		this.mTextureCardBG.load();

		this.mTextureCardBorder = new BitmapTextureAtlas(Main.instance.getTextureManager(), 256, 256, TextureOptions.DEFAULT);
		this.mRegionCardBorder = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mTextureCardBorder, Main.appContext, "guessing_border.png", 0, 0);
		this.mTextureCardBorder.load();

		this.mTextureCardQuestion = new BitmapTextureAtlas(Main.instance.getTextureManager(), 256, 256, TextureOptions.DEFAULT);
		this.mRegionCardQuestion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mTextureCardQuestion, Main.appContext, "guessing_border_off.png", 0, 0);
		this.mTextureCardQuestion.load();

		try {
			// Every file under gfx/guessing_pictures becomes one picture index.
			String files[] = Main.instance.getAssets().list("gfx/"+"guessing_pictures");
			SoundFactory.setAssetBasePath("mfx/Animals"+Main.localeSuffix + "/");
			for (int i = 0; i < files.length; i++) {

				BitmapTextureAtlas mTmpBitmapTextureAtlas = new BitmapTextureAtlas(Main.instance.getTextureManager(), 256, 256, TextureOptions.DEFAULT);
				TextureRegion mTmpRegionObj = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mTmpBitmapTextureAtlas, Main.appContext, "guessing_pictures" + "/" + files[i], 0, 0);
				mTmpBitmapTextureAtlas.load();
				pics.add(mTmpRegionObj);

				// Companion names come from the picture name without its extension, so a picture
				// file x.png needs guessing_bgs/xBG.jpg and x.ogg. A name with no dot makes
				// substring throw, and that is not an IOException.
				String s_bg = files[i].substring(0, files[i].lastIndexOf('.'))+"BG.jpg";

				BitmapTextureAtlas mTmpBitmapTextureAtlas_bg = new BitmapTextureAtlas(Main.instance.getTextureManager(), 256, 256, TextureOptions.DEFAULT);
				TextureRegion mTmpRegionObj_bg = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mTmpBitmapTextureAtlas_bg, Main.appContext, "guessing_bgs" + "/" + s_bg, 0, 0);
				mTmpBitmapTextureAtlas_bg.load();
				pics_bg.add(mTmpRegionObj_bg);

				String s = files[i].substring(0, files[i].lastIndexOf('.'))+".ogg";
				Sound mSound = SoundFactory.createSoundFromAsset(Main.instance.getEngine().getSoundManager(), Main.instance, s);
				animals_sounds.add(mSound);
			}
			SoundFactory.setAssetBasePath("mfx/Tutorial"+Main.localeSuffix + "/");
			// The tutorial voice comes from a locale-specific folder, set just before it is
			// loaded.
			tutorial_sound = SoundFactory.createSoundFromAsset(Main.instance.getEngine().getSoundManager(), Main.instance, "Find two similar cards.ogg");

		} catch (IOException e) {
			// An I/O error stops loading the remaining files; whatever was already added stays in
			// the lists.
			Log.e("ZZZ", "error while loading-" + e.toString());
		}
	}

	@Override
	public void onLoadScene() {
		gameEndScene = new GameEndScene(this, false);
		Sprite spb = new Sprite(0, 0, Main.gameResources.backgroundRegion, Main.vertexBufferManager);
		this.setBackground(new SpriteBackground(spb));		

		createGameCartons();		
		spb = new Sprite(Main.designWidth*.027F, Main.designHeight*.87F, Main.gameResources.bottomMenuRegion, Main.vertexBufferManager);
		this.attachChild(spb);

		Main.gameResources.createBackButton(this, this, Main.designWidth*.05F, Main.designHeight*.9F);
		Main.gameResources.createMusicToggle(this, Main.designWidth*.8F, Main.designHeight*.9F);
		Main.gameResources.createSoundToggle(this, Main.designWidth*.85F, Main.designHeight*.9F);
		Main.gameResources.createVibroToggle(this, Main.designWidth*.9F, Main.designHeight*.9F);

		Main.gameResources.attachDifficultyMenu(this);
		Main.gameResources.createInactiveOverlay(this);

	}
	
	
	/**
	 * Hand sprites and the two target cards for the tutorial; the targets are set during dealing
	 * and cleared by deleteGameCartions.
	 */
	Sprite tutorial_hand, tutorial_hand_click, tutorial_first_card, tutorial_second_card;
	public boolean tutorial_started = false;
	Sound tutorial_sound;
	int tutorial_count_showed = 0;
	/**
	 * Moves the hand from its resting spot to the first target, then loops between the two targets
	 * with a click animation at each. The voice prompt plays after one second and again every
	 * tenth leg.
	 */
	public void startTutorial() {
		
		if (tutorial_first_card == null || tutorial_second_card == null) {
			return;
		}
		
		tutorial_count_showed = 0;
		tutorial_started = true;
		// The hand and its click overlay are built once and reused on later starts.
		if (tutorial_hand == null) {
			tutorial_hand = new Sprite(Main.designWidth*.1F, Main.designHeight*.1F, Main.gameResources.handRegion, Main.vertexBufferManager);
			tutorial_hand_click = new Sprite(tutorial_hand.getX()-tutorial_hand.getWidth()*.32F, tutorial_hand.getY()-tutorial_hand.getHeight()*.265F, Main.gameResources.handClickRegion, Main.vertexBufferManager);
			tutorial_hand.attachChild(tutorial_hand_click);
		}
		tutorial_hand_click.setAlpha(0);
		tutorial_hand.setVisible(true);
		this.attachChild(tutorial_hand);
		
		Log.e("ZZZ", "tutorial_first_card="+tutorial_first_card+",tutorial_second_card="+tutorial_second_card);
		// Each target is a point 20% across and halfway down a card, measured with the card's
		// unscaled size.
		float near_x = tutorial_first_card.getX() + tutorial_first_card.getWidth()*.2F;
		float near_y = tutorial_first_card.getY() + tutorial_first_card.getHeight()*.5F;
		
		float far_x = tutorial_second_card.getX() + tutorial_second_card.getWidth()*.2F;
		float far_y = tutorial_second_card.getY() + tutorial_second_card.getHeight()*.5F;
		
		MoveModifier mov1 = new MoveModifier(1.0f, near_x, far_x, near_y, far_y, new IEntityModifierListener() {
			
			public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
			}
			
			public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
				tutorial_count_showed++;
				Main.gameResources.animateClick(tutorial_hand_click);
			}
		});	
		
		MoveModifier mov2 = new MoveModifier(1.0f, far_x, near_x, far_y, near_y, new IEntityModifierListener() {
			
			public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
			}
			
			public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
				tutorial_count_showed++;
				// Both legs count, so the prompt replays after every fifth full loop: counts 10,
				// 20 and so on.
				if (tutorial_count_showed%10 == 0) {
					tutorial_sound.play();
				}
				Main.gameResources.animateClick(tutorial_hand_click);
			}
		});
		
		DelayModifier dm = new DelayModifier(0.5f);
		// The second pause uses a copy because each modifier tracks its own elapsed time.
		final SequenceEntityModifier smAll = new SequenceEntityModifier(dm, mov1, dm.deepCopy(), mov2);
		tutorial_hand.registerEntityModifier(new DelayModifier(1, new  IEntityModifierListener() {
			
			public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
			}
			
			public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
				if (tutorial_sound != null) {
					tutorial_sound.play();
				}
			}
		}));
		// Registered alongside the one-second delay, so the hand's approach and the first prompt
		// run at the same time; the loop starts only when the hand arrives.
		tutorial_hand.registerEntityModifier(new MoveModifier(1, tutorial_hand.getX(), near_x, tutorial_hand.getY(), near_y, new IEntityModifierListener() {
			
			public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
			}
			
			public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
				tutorial_hand.registerEntityModifier(new LoopEntityModifier(smAll));
				Main.gameResources.animateClick(tutorial_hand_click);
			}
		}));
		
	}
	
	public void stopTutorial() {
		// tutorial_started is set only after startTutorial has passed its null checks, and the
		// hand is created right after, so it exists here. The hand is hidden, not detached.
		if (tutorial_started) {
			tutorial_hand.setVisible(false);
			tutorial_hand.clearEntityModifiers();
			tutorial_sound.stop();
			tutorial_started = false;
		}
		
	}
}
