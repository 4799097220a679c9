/*
 * Runs one round of a feeding game. An animal card is picked at random and a row of empty slots is
 * laid out, one per item the animal has. Food sprites then fall under Box2D gravity inside walls
 * around the play area. The player drags a food with a mouse joint. On release, a food dropped
 * near a free slot snaps into it if the animal's item list contains its name, and once every slot
 * is taken the end scene appears after one second. Resources load in onLoadResources and the scene
 * graph and physics in onLoadScene; onLoadComplete then builds the round and needs both. A looping
 * hand animation drags from one correct food to the first slot until a touch stops it, and a help
 * toggle dims the foods the animal does not eat.
 */
package dalreVo;

import static org.andengine.extension.physics.box2d.util.constants.PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT;

import android.graphics.Color;
import android.hardware.SensorManager;
import android.util.Log;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.joints.MouseJoint;
import com.badlogic.gdx.physics.box2d.joints.MouseJointDef;

import info.tordeza.freekidsgames10in1.GameEndScene;
import info.tordeza.freekidsgames10in1.LevelChangeListener;
import info.tordeza.freekidsgames10in1.Main;
import info.tordeza.freekidsgames10in1.R;
import info.tordeza.freekidsgames10in1.SceneLoadListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Random;

import org.andengine.audio.sound.Sound;
import org.andengine.audio.sound.SoundFactory;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.IEntityModifier.IEntityModifierListener;
import org.andengine.entity.modifier.MoveModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.IOnAreaTouchListener;
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.scene.ITouchArea;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.background.SpriteBackground;
import org.andengine.entity.sprite.Sprite;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.extension.physics.box2d.util.Vector2Pool;
import org.andengine.input.sensor.acceleration.AccelerationData;
import org.andengine.input.sensor.acceleration.IAccelerationListener;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.font.FontFactory;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.util.modifier.IModifier;

import utils.CenteredText;
import utils.ColorPalette;

/**
 * Acts as its own area-touch and scene-touch listener, so picking up runs through onAreaTouched
 * and dragging and dropping through onSceneTouchEvent. It also receives the load, level-change and
 * acceleration callbacks.
 */
public class GameFeedThemScene extends Scene implements SceneLoadListener, LevelChangeListener, IOnAreaTouchListener, IOnSceneTouchListener, IAccelerationListener  {
	
	private void setBackground()
	{
		Sprite spr = new Sprite(0,0, Main.gameResources.backgroundRegion, Main.vertexBufferManager);
		SpriteBackground spriteBackground = new SpriteBackground(spr);
		this.setBackgroundEnabled(true);
		this.setBackground(spriteBackground);
	}
	
	/**
	 * The menu strip starts at 87% of the height, the same line as the physics floor in
	 * setUpPhysicsWorld, so falling food comes to rest just above it.
	 */
	private void setBottomMenu() {
		this.attachChild( new Sprite(Main.designWidth * 0.027f, Main.designHeight * 0.87f, Main.gameResources.bottomMenuRegion, Main.vertexBufferManager) );
		Main.gameResources.createBackButton(this, this, Main.designWidth * 0.05f, Main.designHeight * 0.9f);
		Main.gameResources.createMusicToggle(this, Main.designWidth * 0.8f, Main.designHeight * 0.9f);
		Main.gameResources.createSoundToggle(this, Main.designWidth * 0.85f, Main.designHeight * 0.9f);
		Main.gameResources.createVibroToggle(this, Main.designWidth * 0.90f, Main.designHeight * 0.9f);
        Main.gameResources.attachDifficultyMenu(this);
        Main.gameResources.createInactiveOverlay(this);
	}
	
	/**
	 * The hand and its click overlay are built once and reused by later calls. The overlay is a
	 * child of the hand, offset up and left by about a third of its width and a quarter of its
	 * height. Each call hides the overlay again by zeroing its alpha.
	 */
	public void createTutorial()
	{
		if(tutorial_hand == null)
		{
			tutorial_hand = new Sprite(Main.designWidth *0.1f, Main.designHeight * 0.1f, Main.gameResources.handRegion, Main.vertexBufferManager);
			tutorial_hand_click = new Sprite(0 - tutorial_hand.getWidth() * 0.32f, 0 - tutorial_hand.getHeight() * 0.265f, Main.gameResources.handClickRegion, Main.vertexBufferManager);
			tutorial_hand.attachChild(tutorial_hand_click);
		}
		tutorial_hand_click.setAlpha(0);
	}
	
	public void startTutorial()
	{

		// Both cards are chosen by createGameCartons, so a call made before any round exists does
		// nothing.
		if(tutorial_first_card == null || tutorial_second_card == null)
		{
			return;
		}
		
		tutorial_count_showed = 0;
		tutorial_started = true;
		tutorial_hand.setVisible(true);
		tutorial_hand.setAlpha(0);
		// The hand waits one second at alpha 0, then jumps to the chosen food's current position.
		// It plays the spoken instruction once and starts the self-repeating drag cycle.
		tutorial_hand.registerEntityModifier(new DelayModifier(1f, new IEntityModifier.IEntityModifierListener()
		{

			@Override
			public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
								
			}

			@Override
			public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
				tutorial_hand.setX(tutorial_first_card.getX());
				tutorial_hand.setY(tutorial_first_card.getY());
				tutorial_sound.play();
				tutorialRecreateModifier();
			}
			
		}));
		this.attachChild(tutorial_hand);		
	}
	
	/**
	 * Clearing the hand's modifiers ends the loop, because each cycle is restarted only from its
	 * last modifier's finish listener. The flag makes repeated calls, such as one per touch, do
	 * nothing after the first.
	 */
	public void stopTutorial(){ 
		if(tutorial_started)
		{
			tutorial_hand.setVisible(false);
			tutorial_hand.clearEntityModifiers();		
			
			tutorial_sound.stop();
			tutorial_started = false;
		}
	}
	
	/**
	 * The drag move of the current cycle, rebuilt every cycle.
	 */
	MoveModifier tutorial_first_to_second;
	/**
	 * Counts finished drag moves since startTutorial; every tenth replays the instruction.
	 */
	int tutorial_count_showed = 0;
	/**
	 * One cycle is a 0.5 s wait, a 1.5 s move and a 1 s wait, after which the method calls itself
	 * again, so one loop takes about three seconds. Endpoints are read from both sprites at the
	 * start of each cycle, so the hand follows a food that physics has moved. For a food at x 100
	 * with width 200, fromX is 100 + 40 = 140. The tutorial cards and help_card must already be
	 * set.
	 */
	public void tutorialRecreateModifier()
	{
		Sprite 	sprFirst = tutorial_first_card;
		Sprite sprSecond = tutorial_second_card;
		final float fromX = sprFirst.getX() + sprFirst.getWidth() * 0.2f;
		final float fromY = sprFirst.getY() + sprFirst.getHeight() * 0.5f;
		final float toX = sprSecond.getX() + sprSecond.getWidth() * 0.25f;
		final float toY = sprSecond.getY() + sprSecond.getHeight() * 0.55f;
		tutorial_first_to_second = new MoveModifier(1.5f, fromX, toX, fromY, toY , new IEntityModifier.IEntityModifierListener()
		{
			@Override
			public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
				tutorial_hand.setAlpha(1);						
			}

			@Override
			public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
				tutorial_count_showed ++;
				// Plays on the 10th, 20th, 30th move and so on, not on every pass.
				if(tutorial_count_showed % 10 == 0) tutorial_sound.play();
				Main.gameResources.animateClick(tutorial_hand_click);
			}
			
		});	
		
		// When the first wait starts, the hand is put at the food and shows a click. When it ends,
		// the food copy carried by the hand reappears at alpha 0.3 and grows from 0.5 to 0.7 scale
		// during the move.
		DelayModifier delayModifier =  new DelayModifier(0.5f, new IEntityModifier.IEntityModifierListener()
		{
			@Override
			public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
				tutorial_hand.setX(fromX);
				tutorial_hand.setY(fromY);		
				Main.gameResources.animateClick(tutorial_hand_click);
			}

			@Override
			public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
				help_card.setScale(0.5f);
				help_card.setAlpha(0.3f);
				help_card.registerEntityModifier(new ScaleModifier(1f, 0.5f, 0.7f));
			}
			
		});
		
		// The last second fades the carried copy from 0.3 to 0 before the next cycle begins.
		DelayModifier delayModifier2 =  new DelayModifier(1f, new IEntityModifier.IEntityModifierListener()
		{

			@Override
			public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
				help_card.registerEntityModifier(new AlphaModifier(1, 0.3f, 0));
			}

			@Override
			public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
				tutorialRecreateModifier();
			}
			
		});

		SequenceEntityModifier seq = new SequenceEntityModifier(delayModifier, tutorial_first_to_second,  delayModifier2);
		tutorial_hand.registerEntityModifier(seq);		
	} 
			
	/**
	 * Tags for a free slot, a taken slot and the animal card. All three are above 0, which is how
	 * deleteCartons picks the sprites it removes.
	 */
	public static int PLACE_UNUSED = 10;
	public static int PLACE_USED = 11;
	public static int TAG_ANIMAL = 20;
	
	TextureRegion mRegionCharachterBgnd; BitmapTextureAtlas mTextureCharachterBgnd;
	TextureRegion mRegionCharacterPlace; BitmapTextureAtlas mTextureCharacterPlace;
	TextureRegion mRegionCharacterBorder1; BitmapTextureAtlas mTextureCharacterBorder1;	
	TextureRegion mRegionCharacterBorder2; BitmapTextureAtlas mTextureCharacterBorder2;	
	TextureRegion mRegionCharacterBorder3; BitmapTextureAtlas mTextureCharacterBorder3;	
	TextureRegion mRegionButtonHelpOn; BitmapTextureAtlas mTextureButtonHelpOn;
	TextureRegion mRegionButtonHelpOff; BitmapTextureAtlas mTextureButtonHelpOff;
	TextureRegion mRegionButtonHelpBG; BitmapTextureAtlas mTextureButtonHelpBG;
	TextureRegion mRegionDifficultNumbers;
	TextureRegion mRegionDifficultAlphabet;
	public Font mFont; 
	BitmapTextureAtlas mFontTextureTimeToStart;
	
	public GameEndScene gameEndScene;
	
	/**
	 * Joint that drags the held food. It is null when nothing is held, and at most one exists at a
	 * time.
	 */
	MouseJoint mMouseJointActive;
	
	CenteredText textAnswer;
	PhysicsWorld mPhysicsWorld;
	/**
	 * A body with no fixtures, used as the fixed end of every mouse joint.
	 */
	Body mGroundBody;
	/**
	 * The food picked up by the last touch down; it is cleared on touch up.
	 */
	GameFeedThemScene.RelatedEntity selectedEntity;

	FixtureDef wallFixtureDef;
	FixtureDef foodFixtureDef;
	/**
	 * Static. It is set when a round is built and handed to the end scene to work out play time.
	 */
	public static Date game_time_started;
	/**
	 * Copy of the tutorial food, attached to the hand so it moves with it.
	 */
	Sprite help_card;

	/**
	 * Foods of the current round; unloadEntities releases them.
	 */
	List<RelatedEntity> relatedEntities = new ArrayList<RelatedEntity>();

	/**
	 * animals holds LevelData entries indexed by crnt_animal, in the same order as animal_names.
	 * food holds every loaded FoodEntry. place_list holds the current round's slots from left to
	 * right.
	 */
	public ArrayList animals = new ArrayList();
	ArrayList food = new ArrayList();
	ArrayList place_list = new ArrayList();
	/**
	 * One draggable food. Its sprite carries a random border and a hidden check badge as children.
	 * A dynamic Box2D body drives the sprite through a physics connector, and the sound and word
	 * are used to check and reward a drop. It is its own touch area and forwards hit tests to the
	 * sprite.
	 */
	class RelatedEntity implements ITouchArea {
		public Sprite sprite;
		public Sprite borderSprite;
		public Sprite badgeSprite;
		private PhysicsConnector physicsConnector;
		public Body body;
		public Sound sound;
		public String word;

		/**
		 * Registers with the enclosing scene, so the scene's area listener gets touches on this
		 * food until placeOnSlot or release unregisters it.
		 */
		public RelatedEntity() {
			registerTouchArea(this);
		}
		
		/**
		 * The body is created where the sprite currently is, so the caller positions and scales
		 * the sprite before this call.
		 */
		public final void init(final Sprite sprite, String word, Sound sound) {
			this.sprite = sprite;

			this.body = PhysicsFactory.createBoxBody(mPhysicsWorld, sprite, BodyType.DynamicBody, foodFixtureDef);		
			attachChild(this.sprite);
			this.sprite.setUserData(body);
			
			TextureRegion mRegionBorder = null;
			// Picks one of the three border images with equal chance.
			int r = rand.nextInt(3);
			if(r == 0) mRegionBorder = mRegionCharacterBorder1;
			else if(r == 1) mRegionBorder = mRegionCharacterBorder2;
			else  mRegionBorder = mRegionCharacterBorder3;
			
			// Centres the border on the sprite. For a 200-wide sprite and a 220-wide border, x =
			// 100 - 110 = -10.
			this.borderSprite = new Sprite(sprite.getWidth() * 0.5f - mRegionBorder.getWidth() * 0.5f, sprite.getHeight() * 0.5f - mRegionBorder.getHeight() * 0.5f,   mRegionBorder, Main.vertexBufferManager);
			this.word = word;
			
			this.sprite.attachChild(borderSprite);
			
			// The badge is offset so that 60% of it covers the sprite's bottom-right corner and
			// the rest hangs outside.
			this.badgeSprite = new Sprite(sprite.getWidth() * 1.0f - Main.gameResources.checkMarkRegion.getWidth() * 0.6f, sprite.getHeight() * 1.0f - Main.gameResources.checkMarkRegion.getHeight() * 0.6f,   Main.gameResources.checkMarkRegion, Main.vertexBufferManager);
			this.sprite.attachChild(badgeSprite);
			this.badgeSprite.setVisible(false);
		
			// The connector copies both position and rotation from the body to the sprite on every
			// physics step.
			physicsConnector = new PhysicsConnector(sprite, body, true, true);
			mPhysicsWorld.registerPhysicsConnector(physicsConnector);
			borderSprite.setColor(ColorPalette.WHITE);
			this.sound = sound;
		}

		// returns a free slot whose center is closer than 100 to this item's center
		private Sprite findFreePlace()
		{
			// Slots are checked in list order, so when two free slots are in range the leftmost
			// one wins.
			for(int i=0; i < place_list.size(); i ++)
			{		
					if(((Sprite)place_list.get(i)).getTag() != PLACE_USED)
					{
						Sprite free_place = (Sprite)place_list.get(i);
						
						// The square root of a square is the absolute difference, so dx and dy are
						// the gaps between centres, which use unscaled sizes. Example: a 200 by
						// 200 slot at (300, 200) has centre (400, 300), and a 100 by 100 food at
						// (330, 260) has centre (380, 310). Then dx is 20, dy is 10 and d is about
						// 22.4, which is under 100, so that slot is returned.
						float dx =  (float)Math.sqrt(
								(free_place.getX() + free_place.getWidth() / 2 - sprite.getX() - sprite.getWidth() / 2) * 
								(free_place.getX() +  free_place.getWidth() / 2 - sprite.getX() - sprite.getWidth() / 2));
						float dy =  (float)Math.sqrt(
								(free_place.getY() +  free_place.getHeight() / 2 - sprite.getY() - sprite.getHeight() / 2) * 
								(free_place.getY() + free_place.getHeight() / 2 - sprite.getY() - sprite.getHeight() / 2));
						
						float d = (float)Math.sqrt(dx * dx + dy * dy);
						if(d < 100) 
							return (Sprite)place_list.get(i);						
					}
				
			}
			return null;
		}
		
		/**
		 * Returns false silently when no free slot is within reach. A wrong food dropped near a
		 * slot plays a random "no" sound, when any has loaded.
		 */
		public final boolean isCorrectAnswer() {
			Sprite place = findFreePlace();
			if(place != null)
			{
				// The word is checked against the item list of the animal chosen for this round.
				if(((LevelData)animals.get(crnt_animal)).items.contains(word))
					return true;
				else 
				{
					if(!no_sounds_list.isEmpty()) ((Sound)no_sounds_list.get(rand.nextInt(no_sounds_list.size()))).play();
					return false;
				}
			}
			else return false;
		}

		/**
		 * Expects isCorrectAnswer to have just returned true. The findFreePlace call below must
		 * find a slot, and it finds the same one because the sprite has not moved since.
		 */
		public final void placeOnSlot() {
			
			sound.play();
			
			Main.vibrateIfEnabled();
			badgeSprite.setVisible(true);
			
			// Removing the body and its connector leaves the sprite under direct control. The
			// setPosition below then sticks instead of being overwritten by the next physics step.
			mPhysicsWorld.destroyBody(body);
			body = null;
			                
			mPhysicsWorld.unregisterPhysicsConnector(physicsConnector);
			physicsConnector = null;
			
			Sprite place = findFreePlace();			
			// Marking the slot taken makes findFreePlace skip it, and it is what the fill count
			// below counts.
			place.setTag(PLACE_USED);
			// The food sits 2.5% of the slot's size in from the slot's top-left corner.
			sprite.setPosition(place.getX() + place.getWidth() * 0.025f, place.getY() + place.getHeight() * 0.025f);
			// A placed food can no longer be picked up.
			unregisterTouchArea(this);
			
			sprite.setZIndex(10);
			// Re-sorts the scene so the new z index takes effect.
			sortChildren();

			Main.vibrateIfEnabled();
			
			sprite.setScale(0.7f);
			sprite.setAlpha(1);
			
			int filled_places = 0;
			for(int i=0; i < place_list.size(); i ++)					
			{		
				if(((Sprite)place_list.get(i)).getTag() == PLACE_USED)  filled_places++;				
			}

			// There is one slot per item, so the round ends when as many slots are taken as the
			// animal has items. The delay is registered on the scene, since this food object is
			// not itself an entity.
			if(filled_places == ((LevelData)animals.get(crnt_animal)).itemCount)
			{				
				registerEntityModifier(new DelayModifier(1, new IEntityModifier.IEntityModifierListener()
				{
					@Override
					public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {						
					}

					@Override
					public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {	
						gameEndScene.updateGameTime(game_time_started);
						gameEndScene.Show();
						// Shows the end scene as a child scene. The flags keep this scene drawn
						// behind it but stop its updates and touches.
						setChildScene(gameEndScene, false, true, true);
					}					
				}));
				
			}
			
			// The slot image fades out over half a second, leaving only the placed food.
			place.registerEntityModifier(new AlphaModifier(0.5f, 1, 0));
		}
		

		
		/**
		 * Handles both placed and unplaced foods, because the connector and body are cleared only
		 * if placeOnSlot has not already done so. The sprite field is null afterwards, so the
		 * entity cannot be reused.
		 */
		public final void release() {
			unregisterTouchArea(this);
			detachChild(this.sprite);
			this.sprite = null;

			if (physicsConnector != null) {
				mPhysicsWorld.unregisterPhysicsConnector(physicsConnector);
				physicsConnector = null;
			}
			
			if (body != null) {
				mPhysicsWorld.destroyBody(body);
				body = null;
			}

		}

		@Override
		public float[] convertLocalToSceneCoordinates(float pX, float pY) {
			return this.sprite.convertLocalToSceneCoordinates(pX, pY);
		}

		@Override
		public float[] convertSceneToLocalCoordinates(float pX, float pY) {
			return this.sprite.convertSceneToLocalCoordinates(pX, pY);
		}

		/**
		 * Hit tests go through the sprite, so they follow its current physics-driven position.
		 */
		@Override
		public boolean contains(float pX, float pY) {
			return this.sprite.contains(pX, pY);
		}

		@Override
		public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
			return this.sprite.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
		}		
	};

	/**
	 * Detaches every food sprite, destroys any bodies left, and empties the list for the next
	 * round.
	 */
	private void unloadEntities() {
		for(RelatedEntity e: relatedEntities) {
			e.release();
		}
		relatedEntities.clear();
	}
	
	private void setUpPhysicsWorld() 
	{
		// Any exception is logged and swallowed, so scene loading goes on even if the world was
		// only partly built.
		try{
		// Gravity points down the screen at Earth strength; onAccelerationChanged can later
		// replace it.
		mPhysicsWorld = new PhysicsWorld(new Vector2(0, SensorManager.GRAVITY_EARTH),  false);
		mGroundBody = mPhysicsWorld.createBody(new BodyDef());
		
		// Four zero-thickness static boxes keep food inside the play area: a floor at the menu's
		// top line, a roof, and side walls at the screen edges.
		Rectangle ground = new Rectangle(0, Main.designHeight * 0.87f, Main.designWidth, 0, Main.vertexBufferManager);
		Rectangle roof = new Rectangle(0, 0, Main.designWidth, 0, Main.vertexBufferManager);
		Rectangle left = new Rectangle(0, 0, 0, Main.designHeight, Main.vertexBufferManager);
		Rectangle right = new Rectangle(  Main.designWidth, 0, 0, Main.designHeight, Main.vertexBufferManager);
		
		wallFixtureDef = PhysicsFactory.createFixtureDef(1, 0.5f, 0.5f);
		// Food fixtures have zero density. Box2D gives a dynamic body with no mass a mass of 1,
		// and createMouseJoint scales its force by that mass.
		foodFixtureDef = PhysicsFactory.createFixtureDef(0, 0.5f, 0.5f);
		
		PhysicsFactory.createBoxBody(mPhysicsWorld, ground, BodyType.StaticBody, wallFixtureDef);
		PhysicsFactory.createBoxBody(mPhysicsWorld, roof, BodyType.StaticBody, wallFixtureDef);
		PhysicsFactory.createBoxBody(mPhysicsWorld, left, BodyType.StaticBody, wallFixtureDef);
		PhysicsFactory.createBoxBody(mPhysicsWorld, right, BodyType.StaticBody, wallFixtureDef);
		
		this.attachChild(ground);
		this.attachChild(roof);
		this.attachChild(left);
		this.attachChild(right);
	
		// The physics world is stepped on each update of this scene.
		this.registerUpdateHandler(mPhysicsWorld);
	}catch(Exception e){Log.e("zzz",e.toString());}
	}

	/**
	 * Static index into animals for the current animal, kept across scene instances. It is -1
	 * before the first round, and createGameCartons never picks the same index twice in a row.
	 */
	static int crnt_animal = -1;
	Random rand = new Random();
	
	/**
	 * The order matters. createTutorial makes the hand that createGameCartons attaches the help
	 * card to, and startTutorial needs the cards that createGameCartons picks.
	 */
	@Override
	public void onLoadComplete() {
		
		createTutorial();
		createGameCartons();
		if(Main.gameSettings.isTutorialEnabled()) {
			startTutorial();
		}
	}

	/**
	 * Clears a round: foods first, then the slots, the animal card and the card's children.
	 */
	public void deleteCartons()
	{
		unloadEntities();
		ArrayList sprites_to_delete = new ArrayList();		
		// This loop only collects. Detaching inside it would shift the child indices being walked,
		// so detaching is left to the update thread below.
		for (int i = 0; i < this.getChildCount(); i++)
		{
			if(this.getChildByIndex(i).getTag() > 0)
			{					
				Sprite spr = (Sprite)this.getChildByIndex(i);		
				sprites_to_delete.add(spr);
				
				if(spr.getTag() == TAG_ANIMAL)
				{
					for (int k = 0; k < spr.getChildCount(); k++)
					{		
						sprites_to_delete.add((Sprite)spr.getChildByIndex(k));
					}
				}		
				this.getChildByIndex(i).detachChildren();
			}
		}
		for (int i = 0; i < sprites_to_delete.size(); i ++)
		{					
			Sprite spr_to_delete = (Sprite)sprites_to_delete.get(i);
			// Resetting the tag stops a later call from collecting these sprites again before the
			// update thread has detached them.
			spr_to_delete.setTag(0);
			spr_to_delete.setUserData(null);
			spr_to_delete.setVisible(false);
		
			spr_to_delete.clearEntityModifiers();
			
			unregisterTouchArea(spr_to_delete);

			
			// The detach runs on the update thread, outside the current pass over the scene's
			// children.
			Main.instance.runOnUpdateThread(new DetachSpriteTask(this, spr_to_delete));
		}
	}
	
	/**
	 * True for half a second after the animal's name is played, so further taps on the card are
	 * ignored during that time.
	 */
	boolean now_playing = false;
	/**
	 * Difficulty is taken from Main.difficulty. Level 0 allows animals with up to 3 foods
	 * and shows 5 items, level 1 allows up to 4 foods and shows 10, and any higher level allows up
	 * to 7 and shows every food.
	 */
	public void createGameCartons()
	{
		// Start time that the end scene later uses to measure the round.
		game_time_started = new Date();		
		
		int max_animal_items = 0;
		int max_food_items = 0;
		switch(Main.difficulty)
		{
			case 0:max_animal_items = 3; max_food_items = 5; break;
			case 1:max_animal_items = 4; max_food_items = 10; break;
			default: max_animal_items = 7; max_food_items = food.size(); break;
		}
	
		int animal = Main.random.nextInt(animals.size());
		// Draws again until the index differs from the last round and the animal's item count fits
		// the difficulty. With a limit of 3, an animal with itemCount 4 is rejected.
		while(animal == crnt_animal || ((LevelData)animals.get(animal)).itemCount > max_animal_items)
		{		
			animal = Main.random.nextInt(animals.size());
		}
		place_list.clear();
		
		crnt_animal = animal;
		
		// Shuffling first changes which extra foods join each round.
		Collections.shuffle(food);
		
		ArrayList food_to_add = new ArrayList();
		ArrayList food_extra_list = new ArrayList();
		for(int i=0; i < food.size(); i++)
		{
			// Food names are lower-cased file names, matched against the animal's item list.
			if(((LevelData)animals.get(crnt_animal)).items.contains(((FoodEntry)food.get(i)).name))
				food_to_add.add(food.get(i));
			else
				food_extra_list.add(food.get(i));
		}
		
		// The correct foods come first in food_to_add, so an index below their count always points
		// at a correct food for the tutorial.
		int tutorial_item = rand.nextInt(food_to_add.size());
		// At difficulty 1 with 4 correct foods, 6 extras are added for 10 in total. If the correct
		// foods already reach the limit, nothing is added. At the top level the limit is the whole
		// food list, so every other food is added.
		int extra_item_count = max_food_items - food_to_add.size();
		for(int i=0; i < extra_item_count; i++)
		{
			food_to_add.add(food_extra_list.get(i));
		}
		
		Log.e("ZZZ", "food to add=" + food_to_add.size());


		LevelData animalData = ((LevelData)animals.get(crnt_animal));

		// Centred with the border region's size rather than the background texture's size.
		Sprite mCarton = new Sprite((Main.designWidth * 0.5f) - mRegionCharacterBorder1.getWidth() * 0.5f, (Main.designHeight * 0.2f)- mRegionCharacterBorder1.getHeight() * 0.5f,
				animalData.backgroundTexture, Main.vertexBufferManager)
		{
			@Override
			public boolean onAreaTouched(TouchEvent touchEvent, float touch_x,	float touch_y)
			{
				// Plays the name when the finger lifts, unless a name was played in the last half
				// second.
				if(touchEvent.isActionUp() && !now_playing)
				{	
					// Guards against an index beyond the animal sounds, and against a name sound
					// that failed to load.
					if(crnt_animal != -1 && crnt_animal < animal_names.size() && animal_names.get(crnt_animal) != null)
					{
						GameFeedThemScene.this.stopTutorial();
						
						((Sound)animal_names.get(crnt_animal)).play();
						GameFeedThemScene.this.registerEntityModifier(new DelayModifier(0.5f, new IEntityModifierListener()
						{

							@Override
							public void onModifierStarted(
									IModifier<IEntity> pModifier, IEntity pItem) {
								now_playing = true;
								
							}

							@Override
							public void onModifierFinished(
									IModifier<IEntity> pModifier, IEntity pItem) {
								now_playing = false;								
							}
							
						}));						
					}
				}
				return super.onAreaTouched(touchEvent, touch_x, touch_y);
			}
		};		
		// The card has its own touch handler. This scene's onAreaTouched returns false for it
		// because it is not a food.
		registerTouchArea(mCarton);
				
		// The animal picture is centred on the card, and the border sits 4 pixels up and left of
		// the card's corner.
		Sprite mCartonSprite = new Sprite(mCarton.getWidth() * 0.5f - animalData.texture.getWidth() * 0.5f, mCarton.getHeight() * 0.5f - animalData.texture.getHeight() * 0.5f,
				animalData.texture, Main.vertexBufferManager);
		Sprite mCartonBorderSprite = new Sprite( -4,  -4,
				mRegionCharacterBorder1, Main.vertexBufferManager);				
		mCarton.setVisible(true);
		// The tag lets deleteCartons remove the card and its children.
		mCarton.setTag(TAG_ANIMAL);
		mCarton.attachChild(mCartonBorderSprite);
		mCarton.attachChild(mCartonSprite);
		this.attachChild(mCarton);	

		int item_len = ((LevelData)animals.get(crnt_animal)).itemCount;
		// With width 1280 and 4 items, start_x = 627.2 - 307.2 = 320. Each next slot is 0.8 of a
		// slot width further right.
		float start_x = Main.designWidth * 0.49f - Main.designWidth * 0.06f * item_len;

		// the tutorial hand drags towards the first slot
		Sprite first_place = null;
		for (int j = 0; j < item_len; j++) 
		{  
			// Every slot sits at 38% of the height, scaled to 0.7 and tagged free.
			Sprite spr = new Sprite(start_x + mRegionCharacterPlace.getWidth()* 0.8f * j, Main.designHeight * 0.38f, mRegionCharacterPlace, Main.vertexBufferManager);	
			spr.setZIndex(10);
			spr.setScale(0.7f);
			spr.setTag(PLACE_UNUSED);
			this.attachChild(spr);
			place_list.add(spr);
			
			if(first_place == null) first_place = spr;
		}		

		for (int j = 0; j < food_to_add.size(); j++) 
		{  
			{				
				RelatedEntity e = new RelatedEntity();
				// x is random from 50 up to just below width - card width - 50. With width 1280
				// and a 256-wide image that is nextInt(924) + 50, so 50 to 973. y is 181 to 200.
				Sprite fd = new Sprite(rand.nextInt((int)(Main.designWidth - mRegionCharachterBgnd.getWidth() - 100)) + 50, 200 - rand.nextInt(20),
					((FoodEntry)food_to_add.get(j)).texture,
					Main.vertexBufferManager);	
				// Scaled and layered above the slots before init builds its body.
				fd.setScale(0.5f);
				fd.setZIndex(100);
				e.init(fd,((FoodEntry)food_to_add.get(j)).name, ((FoodEntry)food_to_add.get(j)).sound);
				


				relatedEntities.add(e);
				
				if(j == tutorial_item) {
					tutorial_first_card = fd;
					// The hand drags this food toward the leftmost slot.
					tutorial_second_card = first_place;					
					// help_card is a child of the hand and moves with it, in place of the last
					// round's. It stays invisible at alpha 0 until a tutorial cycle fades it in.
					tutorial_hand.detachChild(help_card);
					help_card = new Sprite(0 - mRegionCharachterBgnd.getWidth() * 0.2f, 0 - mRegionCharachterBgnd.getHeight() * 0.5f,
				((FoodEntry)food_to_add.get(j)).texture, Main.vertexBufferManager);
					help_card.setScale(0.5f);
					help_card.setAlpha(0);
					help_card.setZIndex(49);
					tutorial_hand.attachChild(help_card);
				}
			}
						
		}
		// Applies the z indexes, then re-applies the help dimming. button_help is visible exactly
		// while help is on, so the setting carries over between rounds.
		this.sortChildren();
		showHelp(this.button_help.isVisible());
	}

	Sprite tutorial_first_card,tutorial_second_card, button_help;
	Sprite  difficultySprite;
	public boolean tutorial_started = false;
	Sprite tutorial_hand, tutorial_hand_click;
	/**
	 * The tutorial is stopped but not restarted here; only onLoadComplete starts it.
	 */
	@Override
	public void changeLevel() {

		deleteCartons();
		createGameCartons();
		stopTutorial();		
		
	}

	@Override
	public void onLoadResources() {	
		
		FontFactory.setAssetBasePath("font/");	
		// 80-pixel white font in a 512 by 512 atlas, loaded at once.
		mFont = FontFactory.createFromAsset(Main.instance.getFontManager(), Main.instance.getTextureManager(), 512, 512, Main.instance.getAssets(), "regular.ttf", 80, true, Color.WHITE);		
		mFont.load();
		
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
		// Each image gets its own 256 by 256 atlas and is loaded immediately.
		this.mTextureCharachterBgnd = new BitmapTextureAtlas(Main.instance.getTextureManager(), 256, 256, TextureOptions.DEFAULT);
		mRegionCharachterBgnd = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mTextureCharachterBgnd, Main.appContext, "Alphabet_BG_for_border_on.png", 0, 0);
		mTextureCharachterBgnd.load();

		
		this.mTextureCharacterPlace = new BitmapTextureAtlas(Main.instance.getTextureManager(), 256, 256, TextureOptions.DEFAULT);
		mRegionCharacterPlace = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mTextureCharacterPlace, Main.appContext, "Alphabet_border_off_1.png", 0, 0);
		mTextureCharacterPlace.load();

		this.mTextureCharacterBorder1 = new BitmapTextureAtlas(Main.instance.getTextureManager(), 256, 256, TextureOptions.DEFAULT);
		mRegionCharacterBorder1 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mTextureCharacterBorder1, Main.appContext, "Alphabet_border_on_1.png", 0, 0);
		mTextureCharacterBorder1.load();
		
		this.mTextureCharacterBorder2 = new BitmapTextureAtlas(Main.instance.getTextureManager(), 256, 256, TextureOptions.DEFAULT);
		mRegionCharacterBorder2 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mTextureCharacterBorder2, Main.appContext, "Alphabet_border_on_2.png", 0, 0);
		mTextureCharacterBorder2.load();
		
		this.mTextureCharacterBorder3 = new BitmapTextureAtlas(Main.instance.getTextureManager(), 256, 256, TextureOptions.DEFAULT);
		mRegionCharacterBorder3 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mTextureCharacterBorder3, Main.appContext, "Alphabet_border_on_3.png", 0, 0);
		mTextureCharacterBorder3.load();

		this.mTextureButtonHelpBG = new BitmapTextureAtlas(Main.instance.getTextureManager(), 128, 128, TextureOptions.DEFAULT);
		mRegionButtonHelpBG = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mTextureButtonHelpBG, Main.appContext, "Btn_Help_on_BG.png", 0, 0);
		mTextureButtonHelpBG.load();
		
		this.mTextureButtonHelpOn = new BitmapTextureAtlas(Main.instance.getTextureManager(), 128, 128, TextureOptions.DEFAULT);
		mRegionButtonHelpOn = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mTextureButtonHelpOn, Main.appContext, "Btn_Help_on.png", 0, 0);
		mTextureButtonHelpOn.load();
		
		this.mTextureButtonHelpOff = new BitmapTextureAtlas(Main.instance.getTextureManager(), 128, 128, TextureOptions.DEFAULT);
		mRegionButtonHelpOff = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mTextureButtonHelpOff, Main.appContext, "Btn_Help_off.png", 0, 0);
		mTextureButtonHelpOff.load();
		// Cleared so a second load does not add each animal twice.
		if(animals != null && animals.size() > 0) animals.clear();
		
		// The order here fixes each animal's index, which animal_names follows.
		animals.add(new LevelData("Bear","meat,fish,honey,apple, berry, strawberry"));
		animals.add(new LevelData("Bee","flower,grass"));
		animals.add(new LevelData("Cat","meat,milk,mouse,fish"));
		animals.add(new LevelData("Chicken","grain, grass, fly, worm"));
		animals.add(new LevelData("Cow","strawberry, berry, flower, grain, grass, carrots"));
		animals.add(new LevelData("Dog"," meat, bone, milk, fish"));
		animals.add(new LevelData("Fish","worm, seaweed, fly"));
		animals.add(new LevelData("Fox","mouse, fish, meat, bone"));
		animals.add(new LevelData("Horse","carrots, berry, flower, grain, grass"));
		animals.add(new LevelData("Lizard","fly, grass"));		
		animals.add(new LevelData("Penguin","seaweed, fish, plankton"));
		animals.add(new LevelData("Pig","apple, pear, flower, grain, grass, milk"));
		animals.add(new LevelData("Poult","fly, grain, worm"));
		animals.add(new LevelData("Sheep","carrots, strawberry, berry, flower, grain, grass"));
		animals.add(new LevelData("Snail","grass, flower"));
		animals.add(new LevelData("Turtle","apple, pear, plankton, grass, flower, seaweed"));
		animals.add(new LevelData("Elephant","grass, apple, bananas, pear"));
		animals.add(new LevelData("Giraffe","grass, acacia"));
		animals.add(new LevelData("Octopus","fish, worm"));
		animals.add(new LevelData("Owl","mouse, grass, berry, worm"));
		animals.add(new LevelData("Parrot","warm, strawberry, walnut, worm, fly"));
		animals.add(new LevelData("Rabbit","carrots, grass, flower, grain, strawberry, berry"));
		animals.add(new LevelData("Raccoon","carrots, fly, fish, mouse, walnut, berry"));
		animals.add(new LevelData("Whale","plankton, fish, seaweed"));
		
		// The locale suffix picks the folder of spoken animal names.
		String animal_sound_folder = "Animals" + Main.localeSuffix;
		
		SoundFactory.setAssetBasePath("mfx/");
		for(int i=0; i < animals.size(); i++)
		{
			BitmapTextureAtlas curTexture = new BitmapTextureAtlas(Main.instance.getTextureManager(), 256, 256, TextureOptions.DEFAULT);
			// The picture comes from guessing_pictures/<name>.png and the card background from
			// guessing_bgs/<name>BG.jpg.
			TextureRegion cTexture = BitmapTextureAtlasTextureRegionFactory.createFromAsset(curTexture, Main.appContext, "guessing_pictures" + "/" + ((LevelData)animals.get(i)).name + ".png", 0, 0);
			curTexture.load();
			
			((LevelData)animals.get(i)).texture = cTexture;		
			
			BitmapTextureAtlas curTextureBackground = new BitmapTextureAtlas(Main.instance.getTextureManager(), 256, 256, TextureOptions.DEFAULT);
			TextureRegion bgTexture = BitmapTextureAtlasTextureRegionFactory.createFromAsset(curTextureBackground, Main.appContext, "guessing_bgs" + "/" + ((LevelData)animals.get(i)).name + "BG.jpg", 0, 0);	
			curTextureBackground.load();			
			((LevelData)animals.get(i)).backgroundTexture = bgTexture;	
			
			// A missing name sound leaves a null in its place, so each name keeps its animal's
			// index; the animal's textures are already assigned.
			Sound mSound = null;
			
			try{
				mSound = SoundFactory.createSoundFromAsset(Main.instance.getEngine().getSoundManager(), Main.instance, animal_sound_folder + "/" + ((LevelData)animals.get(i)).name + ".ogg");				
			}catch(Exception e){Log.e("ZZZ","fail load animal name=" + e.toString());}			
			animal_names.add(mSound);
			
		}
		
		String [] contents = null;
		try {
			// Every file in gfx/food becomes a candidate food.
			contents = Main.instance.getAssets().list("gfx/food");
			String food_sound_folder = "Food/";
			
			// Only two locales have their own food sound folder; any other locale uses the default
			// one.
			if(Main.localeSuffix.equals("-ru")) food_sound_folder = "Food-ru/";
			else if(Main.localeSuffix.equals("-de")) food_sound_folder = "Food-de/";
			
			SoundFactory.setAssetBasePath("mfx/");
			
			for(int i=0; i < contents.length; i++)
			{
				TextureRegion f_mTextureRegion = null;
				try{
					BitmapTextureAtlas f_mBitmapTextureAtlas = new BitmapTextureAtlas(Main.instance.getTextureManager(), 256, 256, TextureOptions.DEFAULT);
					f_mTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(f_mBitmapTextureAtlas, Main.appContext, "food" + "/" + contents[i], 0, 0);
					f_mBitmapTextureAtlas.load();
				}catch(Exception e){
					Log.e("ZZZ", "erro while load grafic food " + e.toString());
					// A food whose image fails to load is skipped.
					continue;
				}
							
				Sound mSound = null;
				
				try{
					// The sound name drops the last four characters, so "Apple.png" gives
					// "Apple.ogg". The food's name below uses the text before the last dot,
					// lower-cased, so it becomes "apple".
					mSound = SoundFactory.createSoundFromAsset(Main.instance.getEngine().getSoundManager(), Main.instance, food_sound_folder + contents[i].substring(0,contents[i].length()-4) + ".ogg");				
				}catch(Exception e){Log.e("ZZZ", "fail load food sound=" + e.toString()); continue;}			

				// A food is kept only when both its image and its sound loaded.
				if(f_mTextureRegion != null && mSound != null)
					food.add(new FoodEntry(f_mTextureRegion, contents[i].substring(0, contents[i].lastIndexOf('.')).toLowerCase(), mSound));
			}
			Collections.shuffle(food);
		}catch(IOException e){Log.e("ZZZ","erro while load food" + e.toString());}
		

		try{
			// The sound base path is shared, so it is set again before each group is loaded.
			SoundFactory.setAssetBasePath("mfx/" +  "Tutorial" + Main.localeSuffix + "/");
			tutorial_sound = SoundFactory.createSoundFromAsset(Main.instance.getEngine().getSoundManager(), Main.instance,  "choose a favorite food of the animal.ogg");	
						
		}catch(Exception e){Log.e("ZZZ","fail load sound=" + e.toString()); e.printStackTrace();}

		try
		{
			// Every file in the localized No folder is loaded as a reject sound. Single failures
			// are skipped, and a failure to list the folder is logged.
			contents = Main.instance.getAssets().list("mfx/" + "No"+ Main.localeSuffix);
			

			SoundFactory.setAssetBasePath("mfx/" + "No" + Main.localeSuffix + "/");
			
			for(int i=0; i < contents.length; i++)
			{
				Sound mSound = null;
				
				try{
					mSound = SoundFactory.createSoundFromAsset(Main.instance.getEngine().getSoundManager(), Main.instance, contents[i]);				
				}catch(Exception e){Log.e("ZZZ","fail load 'no' sound=" + e.toString()); continue;}	
				
				no_sounds_list.add(mSound);
			}				
		
		}catch(Exception e){				
			Log.e("ZZZ","erro while load 'no' sounds" + e.toString());
		}		
		
	}

	Sound tutorial_sound;
	ArrayList animal_names = new ArrayList();
	ArrayList no_sounds_list = new ArrayList();

	@Override
	public void onLoadScene() {
		// The end scene is created here and reused at the end of every round.
		gameEndScene = new GameEndScene(this, false);
		this.setOnAreaTouchListener(this);
		this.setOnSceneTouchListener(this);

		setUpPhysicsWorld();
		
		setBackground();
		setBottomMenu();
		
		// The on and off icons share one spot, and help starts off.
		Sprite button_help_on = new Sprite(Main.designWidth * 0.9f, Main.designHeight * 0.05f, mRegionButtonHelpOn, Main.vertexBufferManager);
		Sprite button_help_off = new Sprite(Main.designWidth * 0.9f, Main.designHeight * 0.05f, mRegionButtonHelpOff, Main.vertexBufferManager);
		
		button_help_on.setVisible(false);
		button_help_on.setColor(ColorPalette.DARK_BLUE);
		button_help_off.setVisible(true);
		button_help_off.setColor(ColorPalette.GRAY);
		
		final Sprite helpOnSprite = button_help_on;		
		final Sprite helpOffSprite = button_help_off;		
		// The background shows only while help is on. A touch down swaps the icons, matches the
		// background to the on icon and applies showHelp.
		button_help = new Sprite(Main.designWidth * 0.901f, Main.designHeight * 0.05f, mRegionButtonHelpBG, Main.vertexBufferManager)
		{
			@Override
			public boolean onAreaTouched(TouchEvent touchEvent, float touch_x,
					float touch_y) {
				if(touchEvent.isActionDown())
				{
					helpOnSprite.setVisible(!helpOnSprite.isVisible());
					helpOffSprite.setVisible(!helpOnSprite.isVisible());
					
					setVisible(helpOnSprite.isVisible());
								
					showHelp(helpOnSprite.isVisible());
				}
				// Consumes every action, though only touch down toggles.
				return true;				
			}			
		};
		
		button_help.setVisible(false);
		button_help.setColor(ColorPalette.LIGHT_BLUE);
		
		this.attachChild(button_help);
		this.attachChild(helpOnSprite);
		this.attachChild(helpOffSprite);
		
		registerTouchArea(button_help);

		CenteredText mark = new CenteredText(Main.designWidth * 0.5f,Main.designHeight * 0.35f, Main.gameResources.textFont, Main.getLocalizedString(R.string.feed_me), 30, 0);
		mark.setColor(ColorPalette.DARK_BLUE);
		this.attachChild(mark);		
	}
	
	/**
	 * Returns null when nothing is selected.
	 */
	public MouseJoint createMouseJoint(final RelatedEntity mSel,final float pX, final float pY) {
		if (mSel == null) {
			return null;
		}

		final Body body = mSel.body;
		final MouseJointDef mouseJointDef = new MouseJointDef();

		final Vector2 localPoint = Vector2Pool.obtain((pX- mSel.sprite.getWidthScaled()) / PIXEL_TO_METER_RATIO_DEFAULT,	(pY - mSel.sprite.getHeightScaled()) / PIXEL_TO_METER_RATIO_DEFAULT);
		mouseJointDef.bodyA = mGroundBody;
		mouseJointDef.bodyB = body;
		mouseJointDef.dampingRatio = 0.95f;
		// A 90 Hz spring with damping near 1 keeps the food close behind the finger.
		mouseJointDef.frequencyHz = 90;
		// The force scales with mass, so any food tracks equally fast.
		mouseJointDef.maxForce = (1000 * body.getMass());
		mouseJointDef.collideConnected = true;

		mouseJointDef.target.set(body.getWorldPoint(localPoint));
		// The pooled vector can go back right away, because target.set copies its values.
		Vector2Pool.recycle(localPoint);
		return (MouseJoint) this.mPhysicsWorld.createJoint(mouseJointDef);
	}
	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent,ITouchArea touched_area, float x, float y)
	{
		// Only the first contact picks up a food. x and y are local to the touched area. While a
		// joint exists, another touch does not create a second one.
		if(pSceneTouchEvent.isActionDown())
		{
			if(touched_area instanceof RelatedEntity)
			{
			
				selectedEntity = (RelatedEntity) touched_area;
				if(mMouseJointActive == null) mMouseJointActive = createMouseJoint(selectedEntity, x, y);

				this.stopTutorial();
				return true;
			}
				
		}
		return false;
	}
		

	@Override
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent event) {	
		switch (event.getAction()) {
		case TouchEvent.ACTION_DOWN:
			
			break;
		case TouchEvent.ACTION_UP:
		{			
			// The joint is destroyed first so the body stops following the finger. The food is
			// then either placed or shrunk back to half scale, and it keeps falling.
			if (this.mMouseJointActive != null) {
				this.mPhysicsWorld.destroyJoint(this.mMouseJointActive);
				this.mMouseJointActive = null;
			}
			
			if(selectedEntity != null)
			{
				if(selectedEntity.isCorrectAnswer())
				{
					selectedEntity.placeOnSlot();
					selectedEntity = null;
				} 
				else
				{
					selectedEntity.sprite.setScale(0.5f);
					selectedEntity = null;
				}
			}
		}
			break;

		case TouchEvent.ACTION_MOVE:
						
			if (this.mMouseJointActive != null) {
				// Screen pixels are converted to metres for the joint target.
				final Vector2 vec = Vector2Pool.obtain(event.getX() / PIXEL_TO_METER_RATIO_DEFAULT,event.getY() / PIXEL_TO_METER_RATIO_DEFAULT);
				mMouseJointActive.setTarget(vec);
				Vector2Pool.recycle(vec);
			}
			
			if(selectedEntity != null)
			{
				// With a height of 720, a food above y 504 grows to 0.7, the placed scale, and
				// below that it shrinks back to 0.5.
				if(event.getY() < Main.designHeight * 0.7f)
				{
					selectedEntity.sprite.setScale(0.7f);
				} else selectedEntity.sprite.setScale(0.5f);
			}
			break;
		}		
		// Every scene touch is reported as handled.
		return true;		
	}
	
	public void onAccelerationAccuracyChanged(final AccelerationData pAccelerationData) {
	}

	public void onAccelerationChanged(final AccelerationData pAccelerationData) 
	{
		// Device acceleration, tripled, becomes the world's gravity whenever this callback fires.
		final Vector2 gravity = Vector2Pool.obtain(pAccelerationData.getX() * 3, pAccelerationData.getY() * 3);			
		this.mPhysicsWorld.setGravity(gravity);				
		Vector2Pool.recycle(gravity);
	}

	/**
	 * Only unplaced foods the animal does not eat are changed: dimmed to 0.35 or restored to 1.
	 * Correct and placed foods are left alone.
	 */
	public void showHelp(boolean isShow)
	{		
		for(RelatedEntity e: relatedEntities) 
		{
			if(e.badgeSprite.isVisible() == false)
			{
				if(((LevelData)animals.get(crnt_animal)).items.contains(e.word) == false)
				{
					if(isShow) 						
						e.sprite.setAlpha(0.35f);
					else e.sprite.setAlpha(1.0f);
				}
			}
		}	
	}
	
	@Override
	public void dispose()
	{
		// Frees the scene's font, textures and sounds.
		super.dispose();
		
		if(tutorial_hand != null) tutorial_hand.clearEntityModifiers();
		
		mFont.unload();
		mRegionCharachterBgnd = null; mTextureCharachterBgnd.unload();
		mRegionCharacterPlace = null; mTextureCharacterPlace.unload();
		mRegionCharacterBorder1 = null; mTextureCharacterBorder1.unload();
		mRegionCharacterBorder2 = null; mTextureCharacterBorder2.unload();
		mRegionCharacterBorder3 = null; mTextureCharacterBorder3.unload();
		mRegionButtonHelpBG = null; mTextureButtonHelpBG.unload();
		mRegionButtonHelpOn = null; mTextureButtonHelpOn.unload();
		mRegionButtonHelpOff = null; mTextureButtonHelpOff.unload();
		
		Main.instance.releaseSounds(no_sounds_list);
		Main.instance.releaseSounds(animal_names);		
		
		Main.instance.releaseSound(tutorial_sound);
		
		unloadSounds(food);
		// Food images are unloaded after their sounds are released.
		for(int i=0; i < food.size(); i++) ((FoodEntry)food.get(i)).texture.getTexture().unload();
		unloadRegions(animals);
		
		tutorial_sound = null;		
	}
	
	/**
	 * Unloads both textures of each animal. The picture texture is also removed from the texture
	 * manager and its region nulled, while the background region is kept.
	 */
	public void unloadRegions(ArrayList _l)
	{
		for (int i = 0; i < _l.size(); i ++)
		{
			((LevelData)_l.get(i)).texture.getTexture().unload();
			((LevelData)_l.get(i)).backgroundTexture.getTexture().unload();
			Main.instance.getTextureManager().unloadTexture(((LevelData)_l.get(i)).texture.getTexture());
			((LevelData)_l.get(i)).texture  = null;
		}
	}

	/**
	 * Each food sound is stopped, released and removed from the sound manager; the list itself is
	 * left as it is.
	 */
	public void unloadSounds(ArrayList _l)
	{
		for (int i = 0; i < _l.size(); i ++)
		{
			{
				((FoodEntry)_l.get(i)).sound.stop();			
				((FoodEntry)_l.get(i)).sound.release();
				Main.instance.getSoundManager().remove(((FoodEntry)_l.get(i)).sound);	
			}
		}
	}

}
