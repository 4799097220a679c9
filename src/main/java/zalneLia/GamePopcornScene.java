/*
 * A tap-to-pop popcorn game scene. Kernels rest in a Box2D world that is walled to the screen, and
 * the accelerometer sets its gravity. loadPopCorn spawns 15, 25 or 50 kernels by difficulty, each
 * a RelatedEntity holding a closed sprite, a hidden opened sprite, an invisible touch rectangle
 * and one physics body. A tap calls blow(), which swaps the body onto the opened sprite and
 * launches it diagonally. When crnt_popcorn_blowed reaches crnt_count_popcorn, the end scene is
 * shown. changeLevel needs the textures from onLoadResources and the world from onLoadScene, and
 * an optional tutorial hand loops over the sixth kernel until any pop stops it.
 */
package zalneLia;

import static org.andengine.extension.physics.box2d.util.constants.PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT;

import android.hardware.SensorManager;
import android.util.Log;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.joints.MouseJoint;

import info.tordeza.freekidsgames10in1.GameEndScene;
import info.tordeza.freekidsgames10in1.Main;
import info.tordeza.freekidsgames10in1.LevelChangeListener;
import info.tordeza.freekidsgames10in1.SceneLoadListener;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Random;
import java.util.Set;

import org.andengine.audio.sound.Sound;
import org.andengine.audio.sound.SoundFactory;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.ITouchArea;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.background.SpriteBackground;
import org.andengine.entity.shape.IAreaShape;
import org.andengine.entity.sprite.Sprite;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.extension.physics.box2d.util.Vector2Pool;
import org.andengine.input.sensor.acceleration.AccelerationData;
import org.andengine.input.sensor.acceleration.IAccelerationListener;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.util.GLState;
import org.andengine.util.modifier.IModifier;


public class GamePopcornScene extends Scene implements SceneLoadListener, LevelChangeListener, IAccelerationListener
{
	/**
	 * Static, so it is shared by every instance; reset at each level start and passed to the end
	 * scene to compute play time.
	 */
	public static Date game_time_started;
	public GameEndScene gameEndScene;
	/**
	 * One generator for kernel images, spawn positions and pop-sound choice; blow() builds its own
	 * generator for launch direction.
	 */
	Random rand = new Random();

	// Sprite
	BitmapTextureAtlas mTextureCorn1;
	/**
	 * Closed kernel images each sit alone in a 64x64 atlas, and opened ones in 256x256 atlases;
	 * all are created in onLoadResources and unloaded in dispose.
	 */
	TextureRegion mRegionCorn1;

	BitmapTextureAtlas mTextureCorn2;
	TextureRegion mRegionCorn2;

	BitmapTextureAtlas mTextureCorn3;
	TextureRegion mRegionCorn3;

	BitmapTextureAtlas mTextureCornOpened1;
	TextureRegion mRegionCornOpened1;

	BitmapTextureAtlas mTextureCornOpened2;
	TextureRegion mRegionCornOpened2;

	BitmapTextureAtlas mTextureCornOpened3;
	TextureRegion mRegionCornOpened3;

	// physics
	PhysicsWorld mPhysicsWorld;
	Body mGroundBody;
	/**
	 * Walls and kernels both use density 1, elasticity 0.5 and friction 0.5; the kernel definition
	 * is shared by every kernel body.
	 */
	FixtureDef wallFixtureDef;
	FixtureDef kernelFixtureDef;

	Set chars = new HashSet();
	/**
	 * Holds one RelatedEntity per kernel of the current level; unloadEntities empties it before a
	 * new level is built.
	 */
	List relatedEntities = new ArrayList();
	RelatedEntity selectedEntity;
	MouseJoint mMouseJointActive = null;
	private float mGravityX;
	private float mGravityY;
	// Tutorial

	public boolean tutorial_started = false;
	/**
	 * Read only by unloadSounds, which casts each element to NamedSound, so anything else stored
	 * here fails in dispose.
	 */
	public ArrayList sounds_numbers = new ArrayList(); // array of sounds
	/**
	 * May stay empty if the asset folder cannot be listed; the touch handler checks the size
	 * before picking one.
	 */
	ArrayList popcorn_blow_sounds = new ArrayList();
	/**
	 * Target for the level and the running pop count; the end scene appears once the count is at
	 * least the target.
	 */
	int crnt_count_popcorn = 0;
	int crnt_popcorn_blowed = 0;
	/**
	 * Set to the kernel with index 5 only while null; every difficulty spawns at least 15, so one
	 * always exists on the first load.
	 */
	Sprite popcorn_to_click;
	Sprite difficultySprite;

	@Override
	public void changeLevel()
	{
		// Old bodies and sprites go first so a new level never mixes with the last one, and any
		// running tutorial loop is halted.
		unloadEntities();
		loadPopCorn();
		stopTutorial();
	}

	private void loadPopCorn()
	{
		game_time_started = new Date();
		crnt_popcorn_blowed = 0;

		// Difficulty 0 gives 15 kernels, 1 gives 25, and 2 or any other value falls through
		// default to 50.
		switch ( Main.difficulty){
			case 0:
				crnt_count_popcorn = 15;
				break;
			case 1:
				crnt_count_popcorn = 25;
				break;
			default:
			case 2:
				crnt_count_popcorn = 50;
				break;
		}

		for ( int i = 0; i < crnt_count_popcorn; ++i ) {
			final RelatedEntity entity = new RelatedEntity();

			// closed sprite
			TextureRegion whatRegion_closed;
			TextureRegion whatRegion_opened;

			// Closed and opened images are chosen independently, so any of the nine pairings can
			// appear.
			int rnd_corn=rand.nextInt(3);
			if ( rnd_corn == 0 )
			{
				whatRegion_closed = mRegionCorn1;
			}
			else if ( rnd_corn == 1 )
			{
				whatRegion_closed = mRegionCorn2;
			}
			else
			{
				whatRegion_closed = mRegionCorn3;
			}

			rnd_corn=rand.nextInt(3);
			if ( rnd_corn == 0 )
			{
				whatRegion_opened = mRegionCornOpened1;
			}
			else if ( rnd_corn == 1 )
			{
				whatRegion_opened = mRegionCornOpened2;
			}
			else
			{
				whatRegion_opened = mRegionCornOpened3;
			}

			// The hit area is 10% larger than the unscaled image, for example 64x64 becomes
			// 70.4x70.4, while the sprite is drawn at 0.85 scale.
			Rectangle touchArea = new Rectangle( 0, 0, whatRegion_closed.getWidth()*1.1f, whatRegion_closed.getHeight()*1.1f, Main.vertexBufferManager ){
				@Override
				public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY)
				{
					// Only a down event on a still-visible area pops; hiding the area right after
					// makes later taps on it fall through.
					if ( pSceneTouchEvent.isActionDown() && this.isVisible() )
					{
						entity.blow();

						//Play popcorn blow sound
						if ( popcorn_blow_sounds.size() > 0 ) {
							Sound sound = (Sound)popcorn_blow_sounds.get(rand.nextInt(popcorn_blow_sounds.size()) );
							sound.play();
						}

						Main.vibrateIfEnabled();

						this.setVisible(false);

						return true;
					}

					// Moves and releases go to the default handling, which does nothing special
					// for a rectangle.
					return super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
				}
			};
			// Alpha 0 hides the rectangle while it stays visible and so remains touchable.
			touchArea.setColor( 0.0f, 0.0f, 0.0f, 0.0f );

			// x = nextInt(designWidth - width - 100) + 50 keeps a 50 px margin on both sides. For
			// example, 1280 wide with a 64 px image gives nextInt(1116) + 50, so x falls in 50..1165.
			// If the width leaves no room, nextInt throws. y falls in 181..200.
			Sprite closedSprite = new Sprite( rand.nextInt( (int)(Main.designWidth-whatRegion_closed.getWidth()-100) )+50, 200 - rand.nextInt(20), whatRegion_closed, Main.vertexBufferManager ) {
				@Override
				protected void onApplyTransformations(GLState pGLState)
				{
					// Each frame the hit area copies position and rotation from the sprite, which
					// the physics connector moves.
					touchArea.setX(getX());
					touchArea.setY(getY());
					touchArea.setRotation(getRotation());
					super.onApplyTransformations(pGLState);
				}
			};
			attachChild(touchArea);
			// The rectangle is registered, not the sprite, so taps are judged against the enlarged
			// area.
			this.registerTouchArea(touchArea);
			// Scale is set before bind because the body is sized from getWidthScaled and
			// getHeightScaled.
			closedSprite.setScale(0.85f);
			closedSprite.setZIndex(100);

			// The opened sprite waits hidden at the kernel's spawn point and gets a body only when
			// blown.
			Sprite openedSprite = new Sprite( closedSprite.getX(), closedSprite.getY(), whatRegion_opened, Main.vertexBufferManager );
			openedSprite.setVisible(false);

			attachChild(closedSprite);
			attachChild(openedSprite);

			entity.bind(closedSprite, openedSprite, touchArea );

			relatedEntities.add( entity );

			if ( popcorn_to_click == null && i == 5 ) {
				popcorn_to_click = closedSprite;
			}
		}

		// Applies the z-index so closed kernels at 100 draw above the other children.
		sortChildren();
	}

	private void setBackground()
	{
		// background
		Sprite background = new Sprite(0.0f, 0.0f, Main.gameResources.backgroundRegion, Main.vertexBufferManager );
		SpriteBackground splashBg = new SpriteBackground(background);
		this.setBackgroundEnabled(true);
		this.setBackground(splashBg);
	}

	private void setBottomMenu()
	{
		// The table's top at 87% height matches the ground wall, so kernels come to rest on the
		// menu strip.
		Sprite bottomTable = new Sprite(Main.designWidth*0.027f, Main.designHeight*0.87f, Main.gameResources.bottomMenuRegion, Main.vertexBufferManager);
		this.attachChild(bottomTable);

		Main.gameResources.createBackButton(this, this, Main.designWidth * 0.05f, Main.designHeight * 0.9f);
		Main.gameResources.createMusicToggle(this, Main.designWidth * 0.8f, Main.designHeight * 0.9f);
		Main.gameResources.createSoundToggle(this, Main.designWidth * 0.85f, Main.designHeight * 0.9f);
		Main.gameResources.createVibroToggle(this, Main.designWidth * 0.9f, Main.designHeight * 0.9f);

		Main.gameResources.attachDifficultyMenu(this);
		Main.gameResources.createInactiveOverlay(this);
	}

	private void setUpPhysicsWorld()
	{
		try
		{
			// Starts with downward Earth gravity (screen y grows downward); the false flag keeps
			// bodies from sleeping, so tilt changes always move them.
			mPhysicsWorld = new PhysicsWorld( new Vector2( 0.0f, SensorManager.GRAVITY_EARTH ), false);
			mGroundBody = mPhysicsWorld.createBody(new BodyDef());
			// Zero-thickness rectangles become static walls: a floor at 87% height, a roof at 0,
			// and the left and right screen edges.
			Rectangle ground   = new Rectangle( 0, Main.designHeight*0.87f, Main.designWidth, 0, Main.vertexBufferManager );
			Rectangle roof     = new Rectangle( 0, 0,  Main.designWidth, 0,  Main.vertexBufferManager );
			Rectangle left     = new Rectangle( 0, 0,  0,  Main.designHeight,  Main.vertexBufferManager );
			Rectangle right    = new Rectangle( Main.designWidth, 0,  0,  Main.designHeight, Main.vertexBufferManager );

			wallFixtureDef = PhysicsFactory.createFixtureDef(1, 0.5f, 0.5f);
			kernelFixtureDef = PhysicsFactory.createFixtureDef(1, 0.5f, 0.5f);

			PhysicsFactory.createBoxBody(mPhysicsWorld, ground, BodyType.StaticBody, wallFixtureDef);
			PhysicsFactory.createBoxBody(mPhysicsWorld, roof, BodyType.StaticBody, wallFixtureDef);
			PhysicsFactory.createBoxBody(mPhysicsWorld, left, BodyType.StaticBody, wallFixtureDef);
			PhysicsFactory.createBoxBody(mPhysicsWorld, right, BodyType.StaticBody, wallFixtureDef);

			this.attachChild(ground);
			this.attachChild(roof);
			this.attachChild(left);
			this.attachChild(right);
			// Registering the world as an update handler steps the simulation every frame.
			this.registerUpdateHandler(mPhysicsWorld);

		}
		catch (Exception e)
		{
			// Any exception is only logged, so setup stops at the failing step and the scene goes
			// on without the rest.
			Log.e("zzz", e.toString());
		}
	}

	private void unloadEntities()
	{
		// Each entity removes its own sprites, touch areas, connector and body before the list is
		// cleared.
		for ( Iterator iterator = relatedEntities.iterator(); iterator.hasNext(); )
		{
			RelatedEntity entity = (RelatedEntity) iterator.next();
			entity.unload();
		}
		relatedEntities.clear();
		completeCounter = 0;
	}

	public void onAccelerationAccuracyChanged(final AccelerationData pAccelerationData) {
	}

	public void onAccelerationChanged(AccelerationData pAccelerationData)
	{
		// Raw acceleration is scaled by 3; a reading of (2, 9) gives gravity (6, 27).
		this.mGravityX = pAccelerationData.getX() * 3;
		this.mGravityY = pAccelerationData.getY() * 3;

		// The vector is borrowed from the pool and returned right after setGravity, avoiding an
		// allocation per sensor event.
		final Vector2 gravity = Vector2Pool.obtain(this.mGravityX, this.mGravityY);
		this.mPhysicsWorld.setGravity(gravity);
		Vector2Pool.recycle(gravity);
	}

	@Override
	public void onLoadComplete()
	{
		// The tutorial starts after the level because it needs popcorn_to_click, which loadPopCorn
		// sets.
		changeLevel();
		if ( Main.gameSettings.isTutorialEnabled() )
			startTutorial();
	}

	@Override
	public void onLoadResources()
	{
		// The asset base path is a global factory setting, so it must be set before the
		// createFromAsset calls below.
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/Popcorn/");

		// Each image goes at 0,0 of its own atlas and must fit inside it; load() uploads it to the
		// texture manager.
		this.mTextureCorn1 = new BitmapTextureAtlas(Main.instance.getTextureManager(), 64, 64, TextureOptions.DEFAULT);
		this.mRegionCorn1 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mTextureCorn1, Main.appContext, "Corn1.png", 0, 0);
		this.mTextureCorn1.load();

		this.mTextureCorn2 = new BitmapTextureAtlas(Main.instance.getTextureManager(), 64, 64, TextureOptions.DEFAULT);
		this.mRegionCorn2 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mTextureCorn2, Main.appContext, "Corn2.png", 0, 0);
		this.mTextureCorn2.load();

		this.mTextureCorn3 = new BitmapTextureAtlas(Main.instance.getTextureManager(), 64, 64, TextureOptions.DEFAULT);
		this.mRegionCorn3 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mTextureCorn3, Main.appContext, "Corn3.png", 0, 0);
		this.mTextureCorn3.load();

		this.mTextureCornOpened1 = new BitmapTextureAtlas(Main.instance.getTextureManager(), 256, 256, TextureOptions.DEFAULT);
		this.mRegionCornOpened1 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mTextureCornOpened1, Main.appContext, "CornOpened1.png", 0, 0);
		this.mTextureCornOpened1.load();

		this.mTextureCornOpened2 = new BitmapTextureAtlas(Main.instance.getTextureManager(), 256, 256, TextureOptions.DEFAULT);
		this.mRegionCornOpened2 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mTextureCornOpened2, Main.appContext, "CornOpened2.png", 0, 0);
		this.mTextureCornOpened2.load();

		this.mTextureCornOpened3 = new BitmapTextureAtlas(Main.instance.getTextureManager(), 256, 256, TextureOptions.DEFAULT);
		this.mRegionCornOpened3 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mTextureCornOpened3, Main.appContext, "CornOpened3.png", 0, 0);
		this.mTextureCornOpened3.load();

		//
		// Popcorn Sound loading
		//
		try {
			// Every file found in the folder is tried as a sound; a file that fails is logged and
			// skipped.
			String[ ] files = Main.instance.getAssets().list("mfx/Popcorn");
			SoundFactory.setAssetBasePath("mfx/Popcorn/");
			for ( int i = 0; i < files.length; i++ )
			{
				try
				{
					Sound sound = SoundFactory.createSoundFromAsset( Main.instance.getEngine().getSoundManager(), Main.instance, files[i] );
					popcorn_blow_sounds.add( sound );
				}
				catch( Exception e )
				{
					Log.e("ZZZ", "fail load animal sound="+e.toString() );
				}

			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		//
		// Popcorn Tutorial sound loading
		//

		try {
			// The tutorial voice comes from a folder chosen by the locale suffix; on failure
			// tutorial_sound stays null.
			SoundFactory.setAssetBasePath( "mfx/Tutorial" + Main.localeSuffix + "/" );
			tutorial_sound = SoundFactory.createSoundFromAsset( Main.instance.getEngine().getSoundManager(), Main.instance, "cook popcorn.ogg" );
		}
		catch( Exception e )
		{
			Log.e("ZZZ", "fail load tutorial sound="+e.toString() );
			e.printStackTrace();
		}
	}

	@Override
	public void onLoadScene()
	{
		// The end scene is made here so blow() can show it when the last kernel pops.
		gameEndScene = new GameEndScene(this, false);

		// Walls are built before the background and menu; kernels are added later by changeLevel.
		setUpPhysicsWorld();
		setBackground();
		setBottomMenu();

	}

	// Tutorial
	int tutorial_count_showed = 0;
	/**
	 * The hand sprite and its click child are built on the first startTutorial and reused
	 * afterwards.
	 */
	Sound tutorial_sound;
	Sprite tutorial_hand;
	Sprite tutorial_hand_click;

	public void showTutorialClick()
	{
		// Each cycle waits 0.7 s, moves the hand beside the target, plays the voice, animates the
		// click, fades the hand from 1 to 0 over 1 s, waits 5 s and repeats. tutorial_started is
		// checked only when a cycle begins, so stopTutorial clears the modifiers to cut a pending
		// chain.
		if ( tutorial_started )
		{
			tutorial_hand.registerEntityModifier(new DelayModifier(0.7f, new IEntityModifier.IEntityModifierListener() {
				@Override
				public void onModifierStarted(IModifier<IEntity> iModifier, IEntity iEntity) {
				}
				@Override
				public void onModifierFinished(IModifier<IEntity> iModifier, IEntity iEntity) {

					// The offset uses the kernel's width for both axes and is read each cycle
					// because physics moves the kernel; a 64-wide kernel at (300,190) puts the
					// hand at (242.4,215.6).
					tutorial_hand.setX(popcorn_to_click.getX() - popcorn_to_click.getWidth() * 0.9f);
					tutorial_hand.setY(popcorn_to_click.getY() + popcorn_to_click.getWidth() * 0.4f);

					tutorial_sound.play();

					Main.gameResources.animateClick( tutorial_hand_click );

					tutorial_hand.registerEntityModifier( new AlphaModifier( 1.0f, 1.0f, 0.0f, new IEntityModifier.IEntityModifierListener()
					{
						@Override
						public void onModifierStarted(IModifier<IEntity> iModifier, IEntity iEntity) {
						}
						@Override
						public void onModifierFinished(IModifier<IEntity> iModifier, IEntity iEntity)
						{
							tutorial_hand.registerEntityModifier(new DelayModifier(5.0f, new IEntityModifier.IEntityModifierListener() {
								@Override
								public void onModifierStarted(IModifier<IEntity> iModifier, IEntity iEntity) {
								}
								@Override
								public void onModifierFinished(IModifier<IEntity> iModifier, IEntity iEntity)
								{
									showTutorialClick();
								}
							}));
						}
					}));

				}
			}));
		}
	}

	public void startTutorial()
	{
		// Without a target kernel, no tutorial runs.
		if ( popcorn_to_click != null )
		{
			tutorial_count_showed = 0;
			tutorial_started = true;
			if ( tutorial_hand == null ) {
				tutorial_hand = new Sprite( Main.designWidth*0.1f, Main.designHeight*0.1f, Main.gameResources.handRegion, Main.vertexBufferManager );
				tutorial_hand_click = new Sprite( tutorial_hand.getX() - tutorial_hand.getWidth()*0.32f, tutorial_hand.getY() - tutorial_hand.getHeight()*0.265f, Main.gameResources.handClickRegion, Main.vertexBufferManager);
				tutorial_hand.attachChild( tutorial_hand_click );
			}

			// Both start transparent; the fade in each cycle sets the hand to full alpha and then
			// fades it out.
			tutorial_hand_click.setAlpha(0.0f);
			tutorial_hand.setAlpha(0.0f);
			attachChild( tutorial_hand );
			showTutorialClick();
		}
	}

	// Stop Tutorial
	public void stopTutorial()
	{
		if( tutorial_started )
		{
			// Clearing the modifiers cancels any pending delay or fade, so no further cycle is
			// scheduled.
			tutorial_hand.setVisible( false );
			tutorial_hand.clearEntityModifiers();
			tutorial_sound.stop();
			tutorial_started=false;
		}
	}

	/**
	 * Each sound not yet released is stopped, released and then removed from the sound manager;
	 * released ones are skipped.
	 */
	public void unloadSounds( ArrayList sounds )
	{
		for ( int i=0; i<sounds.size(); i++ ){
			if ( !((NamedSound)sounds.get(i)).sound.isReleased() ) {
				((NamedSound)sounds.get(i)).sound.stop();
				((NamedSound)sounds.get(i)).sound.release();
				Main.instance.getSoundManager().remove( ((NamedSound)sounds.get(i)).sound );
			}
		}
	}

	@Override
	public void dispose()
	{
		super.dispose();
		if(tutorial_hand!=null)
			tutorial_hand.clearEntityModifiers();

		// Region references are dropped and each atlas is unloaded; this relies on onLoadResources
		// having created all six.
		this.mRegionCorn1 = null;
		this.mTextureCorn1.unload();
		this.mRegionCorn2 = null;
		this.mTextureCorn2.unload();
		this.mRegionCorn3 = null;
		this.mTextureCorn3.unload();
		this.mRegionCornOpened1 = null;
		this.mTextureCornOpened1.unload();
		this.mRegionCornOpened2 = null;
		this.mTextureCornOpened2.unload();
		this.mRegionCornOpened3 = null;
		this.mTextureCornOpened3.unload();

		Main.instance.releaseSounds( popcorn_blow_sounds );
		Main.releaseSound( tutorial_sound );
		unloadSounds( sounds_numbers );
		tutorial_sound = null;
	}

	int completeCounter;

	/**
	 * Pairs a kernel's closed and opened sprites and hit rectangle with one body at a time; its
	 * ITouchArea methods forward to the closed sprite.
	 */
	private class RelatedEntity implements ITouchArea {
		public Body body;
		public Sprite closedSprite;
		public Sprite openedSprite;
		public Rectangle touchArea;
		private PhysicsConnector connector;

		@Override
		public boolean contains(float pX, float pY) {
			return closedSprite.contains(pX, pY);
		}

		@Override
		public float[] convertSceneToLocalCoordinates(float pX, float pY) {
			return closedSprite.convertSceneToLocalCoordinates(pX, pY);
		}

		@Override
		public float[] convertLocalToSceneCoordinates(float pX, float pY) {
			return closedSprite.convertLocalToSceneCoordinates(pX, pY);
		}

		@Override
		public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
			return closedSprite.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
		}

		public final void bind (Sprite closedSprite_, Sprite openedSprite_, Rectangle touchArea_ )
		{
			this.closedSprite = closedSprite_;
			this.openedSprite = openedSprite_;
			this.touchArea = touchArea_;
			// Any earlier body and connector are removed first, so rebinding never leaves a stray
			// body in the world.
			this.destroyPhysics();

			this.body = createPolygonBody( mPhysicsWorld, this.closedSprite, BodyType.DynamicBody, kernelFixtureDef );
			// Both flags make the sprite follow the body's position and rotation.
			this.connector = new PhysicsConnector( this.closedSprite, this.body, true, true );

			mPhysicsWorld.registerPhysicsConnector( this.connector );
		}

		public final void blow()
		{
			//hide tutorial if we started it
			stopTutorial();

			Random random = new Random();

			// Moves the opened image half its size up and left of the kernel's corner; an axis
			// that lands at or below 0 falls back to the kernel's value, so x 100 with width 256
			// gives -28, which becomes 100.
			float positionX = closedSprite.getX() - openedSprite.getWidth() *0.5f;
			float positionY = closedSprite.getY() - openedSprite.getHeight() *0.5f;

			if ( positionX <= 0.0f ){
				positionX = this.closedSprite.getX();
			}
			if ( positionY <= 0.0f ){
				positionY = this.closedSprite.getY();
			}

			openedSprite.setX(positionX);
			openedSprite.setY(positionY);

			// The body is built at 0.65 scale, then the sprite shrinks to 0.3 and grows to 0.7
			// over 0.1 s; the body keeps its 0.65 size.
			openedSprite.setScale(0.65f);

			this.destroyPhysics();

			this.body = createPolygonBody( mPhysicsWorld, this.openedSprite, BodyType.DynamicBody, kernelFixtureDef );
			this.connector = new PhysicsConnector( this.openedSprite, this.body, true, true );
			mPhysicsWorld.registerPhysicsConnector( this.connector );

			openedSprite.setScale(0.3f);
			openedSprite.setVisible(true);

			closedSprite.setVisible(false);

			openedSprite.registerEntityModifier( new ScaleModifier( 0.1f, openedSprite.getScaleX(), 0.7f ) );

			// Picks one of four diagonals, with each component 40 or 50 meters per second;
			// negative y points up the screen.
			int rand_way=random.nextInt(4);
			float velX = 40 + random.nextInt(2)*10;
			float velY = 40 + random.nextInt(2)*10;

			switch( rand_way )
			{
				//left up
				case 0:
					velX *=-1;
					velY *=-1;
					break;
				//right up
				case 1:
					velY *=-1;
					break;
				//left down
				case 2:
					velX *=-1;
					break;
				//right down
				case 3:
				default:
					break;
			}

			final Vector2 velocity = Vector2Pool.obtain(velX, velY);
			body.setLinearVelocity( velocity );
			Vector2Pool.recycle(velocity);

			// Counted at once, but the end check waits one second so the last pop is seen before
			// the end scene.
			crnt_popcorn_blowed +=1;
			openedSprite.registerEntityModifier( new DelayModifier(1.0f, new IEntityModifier.IEntityModifierListener() {
				@Override
				public void onModifierStarted(IModifier<IEntity> iModifier, IEntity iEntity) {
				}
				@Override
				public void onModifierFinished(IModifier<IEntity> iModifier, IEntity iEntity)
				{
					if ( crnt_popcorn_blowed !=0 ){
						if ( crnt_popcorn_blowed >= crnt_count_popcorn ) {
							gameEndScene.updateGameTime(game_time_started);
							gameEndScene.Show();
							// The end scene is attached as a child scene, and the flags stop this
							// scene's updates and touches while keeping it drawn.
							setChildScene(gameEndScene, false, true, true );
						}
					}
				}
			}));
		}

		/**
		 * Fields are not nulled here because bind and blow overwrite them straight away.
		 */
		private void destroyPhysics() {
			if( mPhysicsWorld!=null) {
				if( this.connector != null) mPhysicsWorld.unregisterPhysicsConnector(this.connector);
				if( this.body!=null )
					mPhysicsWorld.destroyBody( this.body );
			}
		}

		// Hexagonal body: pointed at top and bottom, inset slightly at the sides
		private Body createPolygonBody(PhysicsWorld pPhysicsWorld, final IAreaShape pAreaShape, final BodyType pBodyType, final FixtureDef pFixtureDef) {
			// Pixel sizes are turned into meters; the side vertices sit 2.5 px in from the edges
			// and 8.25 px from the top and bottom. A 64x64 image at 0.85 scale gives half-sizes of
			// 27.2 px, so the vertices in pixels are (0,-27.2), (24.7,-18.95), (24.7,18.95),
			// (0,27.2), (-24.7,18.95) and (-24.7,-18.95).
			final float halfWidth = pAreaShape.getWidthScaled() * 0.5f / PIXEL_TO_METER_RATIO_DEFAULT;
			final float halfHeight = pAreaShape.getHeightScaled() * 0.5f / PIXEL_TO_METER_RATIO_DEFAULT;

			final Vector2[] vectors = new Vector2[] {
					new Vector2(0, -halfHeight),
					new Vector2(+halfWidth - 2.5f/ PIXEL_TO_METER_RATIO_DEFAULT, -halfHeight + 8.25f/ PIXEL_TO_METER_RATIO_DEFAULT),
					new Vector2(+halfWidth - 2.5f/ PIXEL_TO_METER_RATIO_DEFAULT, +halfHeight - 8.25f/ PIXEL_TO_METER_RATIO_DEFAULT),
					new Vector2(0,  halfHeight),
					new Vector2(-halfWidth + 2.5f/ PIXEL_TO_METER_RATIO_DEFAULT, +halfHeight - 8.25f/ PIXEL_TO_METER_RATIO_DEFAULT),
					new Vector2(-halfWidth + 2.5f/ PIXEL_TO_METER_RATIO_DEFAULT, -halfHeight + 8.25f/ PIXEL_TO_METER_RATIO_DEFAULT)
			};

			return PhysicsFactory.createPolygonBody(pPhysicsWorld, pAreaShape, vectors, pBodyType, pFixtureDef);
		}

		public final void unload()
		{
			// Any exception is logged, so one failing entity does not stop unloadEntities from
			// going on to the others.
			try {
				unregisterTouchArea(closedSprite);
				unregisterTouchArea(openedSprite);
				unregisterTouchArea(touchArea);
				unregisterTouchArea(this);

				detachChild(this.closedSprite);
				detachChild(this.touchArea);
				detachChild(this.openedSprite);

				this.closedSprite = null;
				this.touchArea = null;
				this.openedSprite = null;

				if (this.connector != null) {
					mPhysicsWorld.unregisterPhysicsConnector(this.connector);
					this.connector = null;
				}
				if (this.body != null) {
					mPhysicsWorld.destroyBody(this.body);
					this.body = null;
				}
			}
			catch (Exception e)
			{
				Log.e( "ZZZ", "error on release entity" );
				e.printStackTrace();
			}
		}
	}
}
