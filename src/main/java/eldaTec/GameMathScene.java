/*
 * Runs an arithmetic round per level: two example cards show a sum or difference, and the player
 * drags the physics-driven answer card holding its result onto a drop target. onLoadResources
 * loads images, font and sounds, and onLoadScene builds the physics world, menu and help toggle.
 * onLoadComplete then creates the tutorial hand before the first round, because createGameCartons
 * hangs a help card on it. A drag is a Box2D mouse joint made on touch down in onAreaTouched, then
 * moved and ended in onSceneTouchEvent. changeLevel swaps rounds through deleteCartons and
 * createGameCartons, and the static crnt_answer and game_time_started are shared with
 * RelatedEntity.
 */
package eldaTec;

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
import info.tordeza.freekidsgames10in1.Main;
import info.tordeza.freekidsgames10in1.R;
import info.tordeza.freekidsgames10in1.LevelChangeListener;
import info.tordeza.freekidsgames10in1.SceneLoadListener;

import zalneLia.NamedSound;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;

import org.andengine.audio.sound.Sound;
import org.andengine.audio.sound.SoundFactory;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.DelayModifier;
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
import org.andengine.entity.shape.RectangularShape;
import org.andengine.entity.sprite.Sprite;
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
import org.andengine.util.color.Color;
import org.andengine.util.modifier.IModifier;

import static org.andengine.extension.physics.box2d.util.constants.PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT;

import utils.CenteredText;

/**
 * Serves as its own scene-touch, area-touch and acceleration listener, and as the
 * SceneLoadListener whose three load callbacks drive all setup.
 */
public class GameMathScene extends Scene  implements SceneLoadListener,
																				LevelChangeListener,
																				IOnAreaTouchListener,									
																				IOnSceneTouchListener, IAccelerationListener {
	/**
	 * Tag for example-row sprites (plus, minus, equals and the drop target) that deleteCartons
	 * removes each round; any tag above zero is collected there.
	 */
	public static int TAG_ITEM = 20;
	/**
	 * Tag for the two example cards. deleteCartons also removes their attached children (shadow
	 * border, fruits, number text).
	 */
	public static int TAG_VAR = 10;
	
	/**
	 * Both fixture definitions are set in setUpPhysicsWorld. RelatedEntity.setUp builds each card
	 * body from cardFixtureDef, so the world must exist before any card does.
	 */
	FixtureDef wallFixtureDef;
	FixtureDef cardFixtureDef;
		
	PhysicsWorld mPhysicsWorld;
	/**
	 * Card held by the finger, from touch down in onAreaTouched until touch up in
	 * onSceneTouchEvent.
	 */
	RelatedEntity selectedEntity;
	/**
	 * Empty static body used as the fixed anchor (bodyA) of every mouse joint.
	 */
	Body mGroundBody;

	/**
	 * Drop target that RelatedEntity measures distance to and snaps onto; recreated each round.
	 */
	Sprite character_place;
	public GameEndScene gameEndScene;
	
	/**
	 * Non-null only while a card is being dragged; at most one joint exists at a time.
	 */
	MouseJoint mMouseJointActive;
	Random rand = new Random();
	
	/**
	 * Answer cards of the current round; emptied by unloadEntities.
	 */
	List<RelatedEntity> relatedEntities = new ArrayList<RelatedEntity>();
	
	/**
	 * Values drawn by getRandomList for this round, one per card in creation order.
	 */
	ArrayList rand_answers_list;
	
	/**
	 * Set when a round is built and read by RelatedEntity.completePlacement to report play time.
	 */
	static public Date game_time_started;
	
	//Counting functions variables
	static int crnt_answer=-1;
	
	BitmapTextureAtlas  mFontTextureTimeToStart;
	public Font mFont;
	
	//Resources
	BitmapTextureAtlas mTextureCharachterBgnd;
	/**
	 * Each atlas holds one image loaded in onLoadResources and is unloaded in dispose, where its
	 * matching region is nulled too.
	 */
	BitmapTextureAtlas mTextureCharacterPlace;
	BitmapTextureAtlas mTextureCharacterBorder1;
	BitmapTextureAtlas mTextureCharacterBorder2;
	BitmapTextureAtlas mTextureCharacterBorder3;
	BitmapTextureAtlas mTextureButtonHelpBG;
	BitmapTextureAtlas mTextureButtonHelpOn;
	BitmapTextureAtlas mTextureButtonHelpOff;
	BitmapTextureAtlas mTextureDifficultBG;

	/**
	 * Regions cut from the atlases above. The plus, minus and equals regions have no atlas field,
	 * so dispose reaches their textures through getTexture().
	 */
	TextureRegion mRegionCharachterBgnd;
	TextureRegion mRegionCharacterPlace;
	TextureRegion mRegionCharacterBorder1;
	TextureRegion mRegionCharacterBorder2;
	TextureRegion mRegionCharacterBorder3;
	TextureRegion mRegionButtonHelpBG;
	TextureRegion mRegionButtonHelpOn;
	TextureRegion mRegionButtonHelpOff;
	TextureRegion mRegionDifficultBG;
	TextureRegion mRegionDifficultAlphabet;
	TextureRegion mRegionDifficultNumbers;
	TextureRegion mRegionMathPlus;
	TextureRegion mRegionMathMinus;
	TextureRegion mRegionMathEquals;

	/**
	 * NamedSound entries whose name is a number file's base name; values are matched by their
	 * decimal text.
	 */
	public ArrayList sounds_numbers = new ArrayList<NamedSound>();
	/**
	 * One region per loadable image in gfx/fruits. Each round draws its fruit from here, so at
	 * least one must load.
	 */
	public ArrayList fruit_regions = new ArrayList<TextureRegion>();
	
	Sprite button_help;
	Sprite help_card;
	Sprite difficultySprite;	
	Sprite pic_bg_var;
	Sprite pic_bg_var2;
	Sprite pic_plus;
	Sprite pic_minus;
	/**
	 * True from startTutorial until stopTutorial; stopTutorial does nothing while it is false.
	 */
	public boolean tutorial_started = false;
	Sprite tutorial_hand;
	Sprite tutorial_hand_click;
	/**
	 * Start and end points of the hand animation: the card carrying the correct answer and the
	 * drop target, reset each round.
	 */
	Sprite tutorial_first_card;
	Sprite tutorial_second_card;
	MoveModifier tutorial_first_to_second;
	Sound tutorial_sound;
	/**
	 * Completed hand moves since startTutorial; every tenth replays the tutorial sound.
	 */
	int tutorial_count_showed=0;
	/**
	 * Sounds picked at random when a wrong card is dropped near the target.
	 */
	ArrayList no_sounds_list = new ArrayList<Sound>();
	/**
	 * Set for 0.5 s after an example card is tapped, so further taps can't start another number
	 * sound meanwhile.
	 */
	boolean now_playing=false;	
	CenteredText textAnswer;
	/**
	 * Fruit picture chosen for the whole round, drawn on example and answer cards alike.
	 */
	TextureRegion crnt_fruit;
	/**
	 * Numbers shown on the two example cards; their tap handlers read these to pick which number
	 * sound to play.
	 */
	int first_argument = 0;
	int second_argument = 0;
	
	/**
	 * Shows the shared background region from Main.gameResources as a sprite background.
	 */
	private void setBackground(){
		Sprite backgroundSprite = new Sprite(0,0,Main.gameResources.backgroundRegion,Main.vertexBufferManager);
		SpriteBackground bgndImage = new SpriteBackground(backgroundSprite);
		setBackgroundEnabled(true);
		setBackground(bgndImage);
	}
	
	/**
	 * Builds the shared bottom bar at 87% of designHeight with back, vibration, sound and music
	 * controls, plus the difficulty menu and inactive overlay, all placed as fractions of the
	 * design size.
	 */
	private void setBottomMenu(){
		Sprite bottomSprite = new Sprite( Main.designWidth * 0.027f , 0.87f * Main.designHeight, Main.gameResources.bottomMenuRegion ,Main.vertexBufferManager);
		attachChild(bottomSprite);
		Main.gameResources.createBackButton(this, this,0.05f*Main.designWidth, 0.9f*Main.designHeight);
		Main.gameResources.createVibroToggle(this,0.8f*Main.designWidth, 0.9f*Main.designHeight);
		Main.gameResources.createSoundToggle(this,0.85f*Main.designWidth, 0.9f*Main.designHeight);
		Main.gameResources.createMusicToggle(this,0.9f*Main.designWidth, 0.9f*Main.designHeight);
		Main.gameResources.attachDifficultyMenu(this);
		Main.gameResources.createInactiveOverlay(this);
	}
	
	
	/**
	 * Creates the Box2D world with earth gravity along y and sleeping disabled. It boxes the play
	 * area with four static walls and registers the world as an update handler, so it steps every
	 * frame.
	 */
	private void setUpPhysicsWorld(){
		try {
		    this.mPhysicsWorld = new PhysicsWorld(new Vector2(0.0f, SensorManager.GRAVITY_EARTH), false);
		    this.mGroundBody = this.mPhysicsWorld.createBody(new BodyDef());
		    
		    	    
		    // Zero-thickness rectangles serve as wall bodies. The one at 0.87*designHeight matches
		    // the bottom bar's y, keeping cards out of the menu band.
		    final Rectangle groundTop = new Rectangle(0.0f, 0.87f * Main.designHeight, Main.designWidth, 0.0f, Main.vertexBufferManager );
		    final Rectangle groundBottom = new Rectangle(0.0f, 0.0f, Main.designWidth, 0.0f,Main.vertexBufferManager );
		    final Rectangle groundLeft = new Rectangle(0.0f, 0.0f, 0.0f, Main.designHeight ,Main.vertexBufferManager);
		    final Rectangle groundRight = new Rectangle(Main.designWidth, 0.0f, 0.0f, Main.designHeight ,Main.vertexBufferManager);
		    
		    // Arguments are density, elasticity and friction; cards get density 0, which
		    // createMouseJoint's force rule accounts for.
		    this.wallFixtureDef = PhysicsFactory.createFixtureDef(1.0f, 0.5f, 0.5f);
		    cardFixtureDef = PhysicsFactory.createFixtureDef(0.0f, 0.5f, 0.5f);

		    PhysicsFactory.createBoxBody(this.mPhysicsWorld, groundTop, BodyType.StaticBody, wallFixtureDef);
		    PhysicsFactory.createBoxBody(this.mPhysicsWorld, groundBottom, BodyType.StaticBody, wallFixtureDef);
		    PhysicsFactory.createBoxBody(this.mPhysicsWorld, groundLeft, BodyType.StaticBody, wallFixtureDef);
		    PhysicsFactory.createBoxBody(this.mPhysicsWorld, groundRight, BodyType.StaticBody, wallFixtureDef);

		    
		    this.attachChild(groundTop);
		    this.attachChild(groundBottom);
		    this.attachChild(groundLeft);
		    this.attachChild(groundRight);
		    
		   registerUpdateHandler(mPhysicsWorld);
		        }
		        catch (Exception e)
		        {
		            // A failure is only logged, and every step after the failing one is skipped.
		            Log.e("zzz",e.toString());
		        }
	}

	
		/**
		 * Releases every answer card (touch area, sprite, physics connector and body) and empties
		 * the list; deleteCartons calls this first.
		 */
		private void unloadEntities(){
		for (final RelatedEntity relatedEntity  : relatedEntities) 
			relatedEntity.release();	
		relatedEntities.clear();
		}
	
		
		/**
		 * Builds the example from crnt_answer, which must already be set. It draws a first operand
		 * from 1 to 9 other than the answer, then picks a second operand that makes the sum or
		 * difference equal the answer. For answer 5, a draw of 2 gives 2 + 3 and a draw of 8 gives
		 * 8 - 3. With answers up to 9, both operands stay within 1..9, inside the 1..10 layouts of
		 * addFruitsToSprite.
		 */
		public void addFruitsToExample()
		{
			// Starting equal to the answer forces at least one draw; nextInt(9)+1 yields 1..9.
			int rand_pic_var = crnt_answer;
			while(crnt_answer == rand_pic_var)
				rand_pic_var = rand.nextInt(9)+1;
			
			int rand_pic_var2=0;
			// Of the two sign sprites built in createGameCartons, only the one matching the chosen
			// operation is left visible.
			if(rand_pic_var<crnt_answer)// rand_pic_var + rand_pic_var2 = crnt_answer
			{
				rand_pic_var2=crnt_answer-rand_pic_var;
				pic_minus.setVisible(false);
				pic_plus.setVisible(true);
			}
			else// rand_pic_var - rand_pic_var2 = crnt_answer
			{
				rand_pic_var2=rand_pic_var-crnt_answer;
				pic_minus.setVisible(true);
				pic_plus.setVisible(false);
			}
			
			// Stored for the example cards' tap handlers, which speak these numbers.
			first_argument = rand_pic_var;
			second_argument = rand_pic_var2;
			addFruitsToSprite(pic_bg_var, rand_pic_var);
			addFruitsToSprite(pic_bg_var2, rand_pic_var2);
		}
		
		/**
		 * Draws the number value on card s. Difficulty 0 shows a small number in the corner
		 * plus the fruits. Difficulty 1 shows only a large number. Higher levels show fruits only,
		 * shifted by delta_y. Only 1 to 10 have layouts; any other value draws no fruit.
		 */
		public void addFruitsToSprite(Sprite s,int value)
		{
			// Stays 0 at difficulties 0 and 1; difficulty 1 returns before any fruit is drawn.
			float delta_y = 0;
			switch(Main.difficulty)
			{
			case 0:
				// Small number placed at 80% across and 20% down the card.
				s.attachChild(new CenteredText(s.getWidth()*0.8f,s.getHeight()*0.2f, Main.gameResources.textFont, value+"", 2,0));
				break;
			case 1:
				s.attachChild(new CenteredText(s.getWidth()*0.5f,s.getHeight()*0.5f, Main.gameResources.numberFont, value+"", 2,0));

				return;
			default:
				delta_y = s.getHeight()*0.05f;//shifts the fruit layout inside the card

			}
			
			
			// Each case places value copies of crnt_fruit. Each x and y is a fraction of the card
			// size minus half the fruit size, so the fraction marks the fruit's centre, and
			// scaling about that centre keeps it there. Larger counts use smaller scales, from 0.8
			// for one fruit down to 0.22 for ten. delta_y is subtracted from y in most layouts and
			// added one to three times to x in some.
			Sprite app;
			switch(value)
			{	case 1:
					app = new Sprite(s.getWidth()*0.45f-crnt_fruit.getWidth()*0.5f+2*delta_y,s.getHeight()*0.55f-crnt_fruit.getHeight()*0.5f-delta_y,crnt_fruit,Main.vertexBufferManager);
					app.setScale(0.8f);
					s.attachChild(app);
					break;
				// Two fruits on a diagonal, at 30%/35% and 70%/65% of the card.
				case 2:
					app = new Sprite(s.getWidth()*0.3f-crnt_fruit.getWidth()*0.5f,s.getHeight()*0.35f-crnt_fruit.getHeight()*0.5f-delta_y,crnt_fruit,Main.vertexBufferManager);
					app.setScale(0.6f);
					s.attachChild(app);	
					Sprite wat = new Sprite(s.getWidth()*0.7f-crnt_fruit.getWidth()*0.5f,s.getHeight()*0.65f-crnt_fruit.getHeight()*0.5f-delta_y,crnt_fruit,Main.vertexBufferManager);
					wat.setScale(0.6f);
					s.attachChild(wat);

					break;
				// Two fruits side by side in one row and a third between them in a second row.
				case 3:
					app = new Sprite(s.getWidth()*0.23f-crnt_fruit.getWidth()*0.5f+3*delta_y,s.getHeight()*0.3f-crnt_fruit.getHeight()*0.5f,crnt_fruit,Main.vertexBufferManager);
					app.setScale(0.4f);
					s.attachChild(app);
					Sprite wat2 = new Sprite(s.getWidth()*0.54f-crnt_fruit.getWidth()*0.5f+3*delta_y,s.getHeight()*0.3f-crnt_fruit.getHeight()*0.5f,crnt_fruit,Main.vertexBufferManager);
					wat2.setScale(0.4f);
					s.attachChild(wat2);
					Sprite wat3 = new Sprite(s.getWidth()*0.41f-crnt_fruit.getWidth()*0.5f+3*delta_y,s.getHeight()*0.7f-crnt_fruit.getHeight()*0.5f,crnt_fruit,Main.vertexBufferManager);
					wat3.setScale(0.4f);
					s.attachChild(wat3);
		
					break;
				// Two-by-two grid.
				case 4:
					Sprite app1 = new Sprite(s.getWidth()*0.23f-crnt_fruit.getWidth()*0.5f+3*delta_y,s.getHeight()*0.35f-crnt_fruit.getHeight()*0.5f,crnt_fruit,Main.vertexBufferManager);
					app1.setScale(0.4f);
					s.attachChild(app1);
					Sprite app2 = new Sprite(s.getWidth()*0.23f-crnt_fruit.getWidth()*0.5f+3*delta_y,s.getHeight()*0.62f-crnt_fruit.getHeight()*0.5f,crnt_fruit,Main.vertexBufferManager);
					app2.setScale(0.4f);
					s.attachChild(app2);
					Sprite wat2_1 = new Sprite(s.getWidth()*0.55f-crnt_fruit.getWidth()*0.5f+3*delta_y,s.getHeight()*0.35f-crnt_fruit.getHeight()*0.5f,crnt_fruit,Main.vertexBufferManager);
					wat2_1.setScale(0.4f);
					s.attachChild(wat2_1);
					Sprite wat2_2 = new Sprite(s.getWidth()*0.55f-crnt_fruit.getWidth()*0.5f+3*delta_y,s.getHeight()*0.62f-crnt_fruit.getHeight()*0.5f,crnt_fruit,Main.vertexBufferManager);
					wat2_2.setScale(0.4f);
					s.attachChild(wat2_2);
		
					break;
				// Four fruits at the corners of a square and one in its centre.
				case 5:
					Sprite app5_1 = new Sprite(s.getWidth()*0.25f-crnt_fruit.getWidth()*0.5f+3*delta_y,s.getHeight()*0.3f-crnt_fruit.getHeight()*0.5f-delta_y,crnt_fruit,Main.vertexBufferManager);
					app5_1.setScale(0.3f);
					s.attachChild(app5_1);

					Sprite app5_2 = new Sprite(s.getWidth()*0.25f-crnt_fruit.getWidth()*0.5f+3*delta_y,s.getHeight()*0.75f-crnt_fruit.getHeight()*0.5f-delta_y,crnt_fruit,Main.vertexBufferManager);
					app5_2.setScale(0.3f);
					s.attachChild(app5_2);

					Sprite wat5_1 = new Sprite(s.getWidth()*0.53f-crnt_fruit.getWidth()*0.5f+3*delta_y,s.getHeight()*0.3f-crnt_fruit.getHeight()*0.5f-delta_y,crnt_fruit,Main.vertexBufferManager);
					wat5_1.setScale(0.3f);
					s.attachChild(wat5_1);
					
					Sprite wat5_2 = new Sprite(s.getWidth()*0.53f-crnt_fruit.getWidth()*0.5f+3*delta_y,s.getHeight()*0.75f-crnt_fruit.getHeight()*0.5f-delta_y,crnt_fruit,Main.vertexBufferManager);
					wat5_2.setScale(0.3f);
					s.attachChild(wat5_2);
					
					Sprite wat5_3 = new Sprite(s.getWidth()*0.41f-crnt_fruit.getWidth()*0.5f+3*delta_y,s.getHeight()*0.53f-crnt_fruit.getHeight()*0.5f-delta_y,crnt_fruit,Main.vertexBufferManager);
					wat5_3.setScale(0.3f);
					s.attachChild(wat5_3);
		
					break;
				// Two rows of three.
				case 6:
					Sprite app6_1 = new Sprite(s.getWidth()*0.20f-crnt_fruit.getWidth()*0.5f+1*delta_y,s.getHeight()*0.45f-crnt_fruit.getHeight()*0.5f-delta_y,crnt_fruit,Main.vertexBufferManager);
					app6_1.setScale(0.3f);
					s.attachChild(app6_1);
					Sprite app6_2 = new Sprite(s.getWidth()*0.45f-crnt_fruit.getWidth()*0.5f+1*delta_y,s.getHeight()*0.45f-crnt_fruit.getHeight()*0.5f-delta_y,crnt_fruit,Main.vertexBufferManager);
					app6_2.setScale(0.3f);
					s.attachChild(app6_2);
					Sprite app6_3 = new Sprite(s.getWidth()*0.7f-crnt_fruit.getWidth()*0.5f+1*delta_y,s.getHeight()*0.45f-crnt_fruit.getHeight()*0.5f-delta_y,crnt_fruit,Main.vertexBufferManager);
					app6_3.setScale(0.3f);
					s.attachChild(app6_3);

					Sprite app6_4 = new Sprite(s.getWidth()*0.20f-crnt_fruit.getWidth()*0.5f+1*delta_y,s.getHeight()*0.7f-crnt_fruit.getHeight()*0.5f-delta_y,crnt_fruit,Main.vertexBufferManager);
					app6_4.setScale(0.3f);
					s.attachChild(app6_4);
					Sprite app6_5 = new Sprite(s.getWidth()*0.45f-crnt_fruit.getWidth()*0.5f+1*delta_y,s.getHeight()*0.7f-crnt_fruit.getHeight()*0.5f-delta_y,crnt_fruit,Main.vertexBufferManager);
					app6_5.setScale(0.3f);
					s.attachChild(app6_5);
					Sprite app6_6 = new Sprite(s.getWidth()*0.7f-crnt_fruit.getWidth()*0.5f+1*delta_y,s.getHeight()*0.7f-crnt_fruit.getHeight()*0.5f-delta_y,crnt_fruit,Main.vertexBufferManager);
					app6_6.setScale(0.3f);
					s.attachChild(app6_6);
		
					break;
				// Two rows of three, with a seventh in the middle column between the rows.
				case 7:
					Sprite app7_1 = new Sprite(s.getWidth()*0.25f-crnt_fruit.getWidth()*0.5f+1*delta_y,s.getHeight()*0.4f-crnt_fruit.getHeight()*0.5f-delta_y,crnt_fruit,Main.vertexBufferManager);
					app7_1.setScale(0.25f);
					s.attachChild(app7_1);
					Sprite app7_2 = new Sprite(s.getWidth()*0.45f-crnt_fruit.getWidth()*0.5f+1*delta_y,s.getHeight()*0.4f-crnt_fruit.getHeight()*0.5f-delta_y,crnt_fruit,Main.vertexBufferManager);
					app7_2.setScale(0.25f);
					s.attachChild(app7_2);
					Sprite app7_3 = new Sprite(s.getWidth()*0.65f-crnt_fruit.getWidth()*0.5f+1*delta_y,s.getHeight()*0.4f-crnt_fruit.getHeight()*0.5f-delta_y,crnt_fruit,Main.vertexBufferManager);
					app7_3.setScale(0.25f);
					s.attachChild(app7_3);

					Sprite app7_4 = new Sprite(s.getWidth()*0.25f-crnt_fruit.getWidth()*0.5f+1*delta_y,s.getHeight()*0.8f-crnt_fruit.getHeight()*0.5f-delta_y,crnt_fruit,Main.vertexBufferManager);
					app7_4.setScale(0.25f);
					s.attachChild(app7_4);
					Sprite app7_5 = new Sprite(s.getWidth()*0.45f-crnt_fruit.getWidth()*0.5f+1*delta_y,s.getHeight()*0.8f-crnt_fruit.getHeight()*0.5f-delta_y,crnt_fruit,Main.vertexBufferManager);
					app7_5.setScale(0.25f);
					s.attachChild(app7_5);
					Sprite app7_6 = new Sprite(s.getWidth()*0.65f-crnt_fruit.getWidth()*0.5f+1*delta_y,s.getHeight()*0.8f-crnt_fruit.getHeight()*0.5f-delta_y,crnt_fruit,Main.vertexBufferManager);
					app7_6.setScale(0.25f);
					s.attachChild(app7_6);
					
					Sprite app7_7 = new Sprite(s.getWidth()*0.45f-crnt_fruit.getWidth()*0.5f+1*delta_y,s.getHeight()*0.6f-crnt_fruit.getHeight()*0.5f-delta_y,crnt_fruit,Main.vertexBufferManager);
					app7_7.setScale(0.25f);
					s.attachChild(app7_7);
		
					break;
				// Two rows of four.
				case 8:
					Sprite app8_1 = new Sprite(s.getWidth()*0.2f-crnt_fruit.getWidth()*0.5f,s.getHeight()*0.45f-crnt_fruit.getHeight()*0.5f-delta_y,crnt_fruit,Main.vertexBufferManager);
					app8_1.setScale(0.25f);
					s.attachChild(app8_1);
					Sprite app8_2 = new Sprite(s.getWidth()*0.4f-crnt_fruit.getWidth()*0.5f,s.getHeight()*0.45f-crnt_fruit.getHeight()*0.5f-delta_y,crnt_fruit,Main.vertexBufferManager);
					app8_2.setScale(0.25f);
					s.attachChild(app8_2);
					Sprite app8_3 = new Sprite(s.getWidth()*0.6f-crnt_fruit.getWidth()*0.5f,s.getHeight()*0.45f-crnt_fruit.getHeight()*0.5f-delta_y,crnt_fruit,Main.vertexBufferManager);
					app8_3.setScale(0.25f);
					s.attachChild(app8_3);
					Sprite app8_4 = new Sprite(s.getWidth()*0.8f-crnt_fruit.getWidth()*0.5f,s.getHeight()*0.45f-crnt_fruit.getHeight()*0.5f-delta_y,crnt_fruit,Main.vertexBufferManager);
					app8_4.setScale(0.25f);
					s.attachChild(app8_4);

					Sprite app8_5 = new Sprite(s.getWidth()*0.2f-crnt_fruit.getWidth()*0.5f,s.getHeight()*0.75f-crnt_fruit.getHeight()*0.5f-delta_y,crnt_fruit,Main.vertexBufferManager);
					app8_5.setScale(0.25f);
					s.attachChild(app8_5);
					Sprite app8_6 = new Sprite(s.getWidth()*0.4f-crnt_fruit.getWidth()*0.5f,s.getHeight()*0.75f-crnt_fruit.getHeight()*0.5f-delta_y,crnt_fruit,Main.vertexBufferManager);
					app8_6.setScale(0.25f);
					s.attachChild(app8_6);
					Sprite app8_7 = new Sprite(s.getWidth()*0.6f-crnt_fruit.getWidth()*0.5f,s.getHeight()*0.75f-crnt_fruit.getHeight()*0.5f-delta_y,crnt_fruit,Main.vertexBufferManager);
					app8_7.setScale(0.25f);
					s.attachChild(app8_7);
					Sprite app8_8 = new Sprite(s.getWidth()*0.8f-crnt_fruit.getWidth()*0.5f,s.getHeight()*0.75f-crnt_fruit.getHeight()*0.5f-delta_y,crnt_fruit,Main.vertexBufferManager);
					app8_8.setScale(0.25f);
					s.attachChild(app8_8);
		
					break;
				// Two rows of four, plus a ninth centred between them.
				case 9:
					Sprite app9_1 = new Sprite(s.getWidth()*0.2f-crnt_fruit.getWidth()*0.5f,s.getHeight()*0.4f-crnt_fruit.getHeight()*0.5f-delta_y,crnt_fruit,Main.vertexBufferManager);
					app9_1.setScale(0.25f);
					s.attachChild(app9_1);
					Sprite app9_2 = new Sprite(s.getWidth()*0.4f-crnt_fruit.getWidth()*0.5f,s.getHeight()*0.4f-crnt_fruit.getHeight()*0.5f-delta_y,crnt_fruit,Main.vertexBufferManager);
					app9_2.setScale(0.25f);
					s.attachChild(app9_2);
					Sprite app9_3 = new Sprite(s.getWidth()*0.6f-crnt_fruit.getWidth()*0.5f,s.getHeight()*0.4f-crnt_fruit.getHeight()*0.5f-delta_y,crnt_fruit,Main.vertexBufferManager);
					app9_3.setScale(0.25f);
					s.attachChild(app9_3);
					Sprite app9_4 = new Sprite(s.getWidth()*0.8f-crnt_fruit.getWidth()*0.5f,s.getHeight()*0.4f-crnt_fruit.getHeight()*0.5f-delta_y,crnt_fruit,Main.vertexBufferManager);
					app9_4.setScale(0.25f);
					s.attachChild(app9_4);

					Sprite app9_5 = new Sprite(s.getWidth()*0.2f-crnt_fruit.getWidth()*0.5f,s.getHeight()*0.8f-crnt_fruit.getHeight()*0.5f-delta_y,crnt_fruit,Main.vertexBufferManager);
					app9_5.setScale(0.25f);
					s.attachChild(app9_5);
					Sprite app9_6 = new Sprite(s.getWidth()*0.4f-crnt_fruit.getWidth()*0.5f,s.getHeight()*0.8f-crnt_fruit.getHeight()*0.5f-delta_y,crnt_fruit,Main.vertexBufferManager);
					app9_6.setScale(0.25f);
					s.attachChild(app9_6);
					Sprite app9_7 = new Sprite(s.getWidth()*0.6f-crnt_fruit.getWidth()*0.5f,s.getHeight()*0.8f-crnt_fruit.getHeight()*0.5f-delta_y,crnt_fruit,Main.vertexBufferManager);
					app9_7.setScale(0.25f);
					s.attachChild(app9_7);
					Sprite app9_8 = new Sprite(s.getWidth()*0.8f-crnt_fruit.getWidth()*0.5f,s.getHeight()*0.8f-crnt_fruit.getHeight()*0.5f-delta_y,crnt_fruit,Main.vertexBufferManager);
					app9_8.setScale(0.25f);
					s.attachChild(app9_8);
					
					Sprite app9_9 = new Sprite(s.getWidth()*0.5f-crnt_fruit.getWidth()*0.5f,s.getHeight()*0.6f-crnt_fruit.getHeight()*0.5f-delta_y,crnt_fruit,Main.vertexBufferManager);
					app9_9.setScale(0.25f);
					s.attachChild(app9_9);
		
					break;
				// Two rows of five.
				case 10:
					Sprite app10_1 = new Sprite(s.getWidth()*0.15f-crnt_fruit.getWidth()*0.5f,s.getHeight()*0.47f-crnt_fruit.getHeight()*0.5f-delta_y,crnt_fruit,Main.vertexBufferManager);
					app10_1.setScale(0.22f);
					s.attachChild(app10_1);
					Sprite app10_2 = new Sprite(s.getWidth()*0.32f-crnt_fruit.getWidth()*0.5f,s.getHeight()*0.47f-crnt_fruit.getHeight()*0.5f-delta_y,crnt_fruit,Main.vertexBufferManager);
					app10_2.setScale(0.22f);
					s.attachChild(app10_2);
					Sprite app10_3 = new Sprite(s.getWidth()*0.49f-crnt_fruit.getWidth()*0.5f,s.getHeight()*0.47f-crnt_fruit.getHeight()*0.5f-delta_y,crnt_fruit,Main.vertexBufferManager);
					app10_3.setScale(0.22f);
					s.attachChild(app10_3);
					Sprite app10_4 = new Sprite(s.getWidth()*0.66f-crnt_fruit.getWidth()*0.5f,s.getHeight()*0.47f-crnt_fruit.getHeight()*0.5f-delta_y,crnt_fruit,Main.vertexBufferManager);
					app10_4.setScale(0.22f);
					s.attachChild(app10_4);
					Sprite app10_5 = new Sprite(s.getWidth()*0.83f-crnt_fruit.getWidth()*0.5f,s.getHeight()*0.47f-crnt_fruit.getHeight()*0.5f-delta_y,crnt_fruit,Main.vertexBufferManager);
					app10_5.setScale(0.22f);
					s.attachChild(app10_5);

					Sprite app10_6 = new Sprite(s.getWidth()*0.15f-crnt_fruit.getWidth()*0.5f,s.getHeight()*0.72f-crnt_fruit.getHeight()*0.5f-delta_y,crnt_fruit,Main.vertexBufferManager);
					app10_6.setScale(0.22f);
					s.attachChild(app10_6);
					Sprite app10_7 = new Sprite(s.getWidth()*0.32f-crnt_fruit.getWidth()*0.5f,s.getHeight()*0.72f-crnt_fruit.getHeight()*0.5f-delta_y,crnt_fruit,Main.vertexBufferManager);
					app10_7.setScale(0.22f);
					s.attachChild(app10_7);
					Sprite app10_8 = new Sprite(s.getWidth()*0.49f-crnt_fruit.getWidth()*0.5f,s.getHeight()*0.72f-crnt_fruit.getHeight()*0.5f-delta_y,crnt_fruit,Main.vertexBufferManager);
					app10_8.setScale(0.22f);
					s.attachChild(app10_8);
					Sprite app10_9 = new Sprite(s.getWidth()*0.66f-crnt_fruit.getWidth()*0.5f,s.getHeight()*0.72f-crnt_fruit.getHeight()*0.5f-delta_y,crnt_fruit,Main.vertexBufferManager);
					app10_9.setScale(0.22f);
					s.attachChild(app10_9);
					Sprite app10_10 = new Sprite(s.getWidth()*0.83f-crnt_fruit.getWidth()*0.5f,s.getHeight()*0.72f-crnt_fruit.getHeight()*0.5f-delta_y,crnt_fruit,Main.vertexBufferManager);
					app10_10.setScale(0.22f);
					s.attachChild(app10_10);
		
					break;

				}
		}
		

		
		/**
		 * Order matters: the old round is removed before createGameCartons reassigns the example
		 * and tutorial fields, and stopTutorial then ends any hand animation still running.
		 */
		@Override
				public void changeLevel() {
					deleteCartons();
					createGameCartons();
					stopTutorial();					
		}


		
	/**
	 * Builds one round: the card count comes from difficulty (3, 5, else 7), then a random fruit,
	 * the two tappable example cards, the plus, minus and equals signs, the drop target, and one
	 * answer card per value from getRandomList. One random card index is chosen as correct and its
	 * value becomes crnt_answer. Only then are help dimming and the example operands applied,
	 * since both read crnt_answer. createTutorial must have run first, because the correct card's
	 * help sprite is attached to tutorial_hand.
	 */
	public void createGameCartons(){
		// Start of the timed round, reported when the card is placed.
		game_time_started = new Date();
		
		int cards_count=0;
		switch(Main.difficulty)
		{
		case 0:
			cards_count=3;
			break;
		case 1:
			cards_count=5;
			break;
		default:
			cards_count=7;
			break;
		
		}
		
		// rand.nextInt throws when fruit_regions is empty, so at least one fruit image must have
		// loaded.
		crnt_fruit=(TextureRegion)fruit_regions.get(rand.nextInt(fruit_regions.size()));
		// Both example cards sit at the same y, 40% of designHeight minus half the border region's
		// height.
		pic_bg_var = new Sprite(0.16f*Main.designWidth,(0.4f*Main.designHeight)-mRegionCharacterBorder1.getHeight()*0.5f, mRegionCharachterBgnd, Main.vertexBufferManager)
		{
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				// Acts only on release and outside the 0.5 s block. It plays the sound whose name
				// equals first_argument's decimal text, and nothing plays if no name matches.
				if(pSceneTouchEvent.isActionUp() && !now_playing)
				{
					for(int i=0;i<sounds_numbers.size();i++)
					{
							
						if(((NamedSound)sounds_numbers.get(i)).name.equals(""+first_argument))
						{
							((NamedSound)sounds_numbers.get(i)).sound.play();
							break;
						}
					}
				
				 	// The delay sets now_playing when it starts and clears it 0.5 s later.
				 	GameMathScene.this.registerEntityModifier(new DelayModifier(0.5f,new IEntityModifierListener(){

						@Override
						public void onModifierFinished(
								IModifier<IEntity> pModifier, IEntity pItem) {
							now_playing=false;
							
						}

						@Override
						public void onModifierStarted(
								IModifier<IEntity> pModifier, IEntity pItem) {
							now_playing=true;
						}}));
				}
				// Falls through to Sprite's default handling whatever happened above.
				return super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
			}
		};
		this.registerTouchArea(pic_bg_var);

		// Border image offset by 4 px; it goes away with the card because deleteCartons collects
		// TAG_VAR children.
		Sprite shadow = new Sprite(4,4, mRegionCharacterBorder1, Main.vertexBufferManager);
		pic_bg_var.setVisible(true);
		pic_bg_var.setTag(TAG_VAR);
		pic_bg_var.attachChild(shadow);
		this.attachChild(pic_bg_var);

		// Second example card at 43% of width; it works like the first but speaks second_argument.
		pic_bg_var2 = new Sprite(0.43f*Main.designWidth,(0.4f*Main.designHeight)-mRegionCharacterBorder1.getHeight()*0.5f, mRegionCharachterBgnd, Main.vertexBufferManager)
		{
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if(pSceneTouchEvent.isActionUp()&& !now_playing)
				{
					for(int i=0;i<sounds_numbers.size();i++)
					{
							
						if(((NamedSound)sounds_numbers.get(i)).name.equals(""+second_argument))
						{
							((NamedSound)sounds_numbers.get(i)).sound.play();
							break;
							
						}
					}
				    	GameMathScene.this.registerEntityModifier(new DelayModifier(0.5f,new IEntityModifierListener(){

						@Override
						public void onModifierFinished(
								IModifier<IEntity> pModifier, IEntity pItem) {
							now_playing=false;
							
						}

						@Override
						public void onModifierStarted(
								IModifier<IEntity> pModifier, IEntity pItem) {
							now_playing=true;
							
						}}));
				}
				return super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
			}
		};
		this.registerTouchArea(pic_bg_var2);

		Sprite shadow2 = new Sprite(4,4, mRegionCharacterBorder1, Main.vertexBufferManager);
		pic_bg_var2.setVisible(true);
		pic_bg_var2.setTag(TAG_VAR);
		pic_bg_var2.attachChild(shadow2);
		this.attachChild(pic_bg_var2);
		
		// Plus and minus share one spot between the example cards, vertically centred on them.
		pic_plus = new Sprite(Main.designWidth*0.34f,pic_bg_var.getY()+pic_bg_var.getHeight()*0.5f-mRegionMathPlus.getHeight()*0.5f, mRegionMathPlus, Main.vertexBufferManager);
		pic_plus.setColor(utils.ColorPalette.DARK_BLUE);
		this.attachChild(pic_plus);
		
		pic_minus = new Sprite(Main.designWidth*0.34f,pic_bg_var.getY()+pic_bg_var.getHeight()*0.5f-mRegionMathMinus.getHeight()*0.5f, mRegionMathMinus, Main.vertexBufferManager);
		pic_minus.setColor(utils.ColorPalette.DARK_BLUE);
		this.attachChild(pic_minus);
		
		Sprite equalsPlace = new Sprite(Main.designWidth*0.61f,pic_bg_var.getY()+pic_bg_var.getHeight()*0.5f-mRegionMathEquals.getHeight()*0.5f, mRegionMathEquals, Main.vertexBufferManager);
		equalsPlace.setColor(utils.ColorPalette.DARK_BLUE);
		this.attachChild(equalsPlace);
		
		// Tagged so deleteCartons removes them next round.
		pic_plus.setTag(TAG_ITEM);
		pic_minus.setTag(TAG_ITEM);
		equalsPlace.setTag(TAG_ITEM);
		
		// Drop target at 70% of width; zIndex 10 keeps it below the answer cards at 100 once
		// sortChildren runs.
		character_place = new Sprite(0.7f*Main.designWidth,pic_bg_var.getHeight()+mRegionCharacterPlace.getHeight()*0.08f, mRegionCharacterPlace, Main.vertexBufferManager);
		character_place.setZIndex(10);
		character_place.setTag(TAG_ITEM);
		this.attachChild(character_place);

		// needed_position picks which card holds the correct value; with 3 cards it is 0, 1 or 2.
		rand_answers_list = getRandomList(cards_count);
		int needed_position = rand.nextInt(rand_answers_list.size());
		
		for (int i = 0; i< rand_answers_list.size(); i++) {
			final RelatedEntity card = new RelatedEntity(this);
			// x falls between 50 and designWidth - cardWidth - 51, and y between 181 and 200; the
			// dynamic bodies then move under the world's gravity.
			int x = rand.nextInt((int) (Main.designWidth-mRegionCharachterBgnd.getWidth() - 100)) + 50;
				Sprite sprite = new Sprite(x,200 - rand.nextInt(20), mRegionCharachterBgnd, Main.vertexBufferManager);
				// onSceneTouchEvent switches this 0.7 scale to 1.0 and back while dragging.
				sprite.setZIndex(100);
				sprite.setScale(0.7f);
				// setUp attaches the sprite and creates its physics body, border, hint and fruits.
				card.setUp(sprite,(Integer)rand_answers_list.get(i));
				relatedEntities.add(card);
				
			// The correct card becomes the tutorial start point, and a fresh invisible copy of the
			// card image is hung on the hand to show a card being carried.
			if(i == needed_position){
				
				tutorial_first_card = card.sprite;
				tutorial_second_card = character_place;
				// The previous round's help card is detached before a new one replaces it.
				tutorial_hand.detachChild(help_card);
				// Positioned relative to the hand; tutorialRecreateModifier fades it in and out.
				help_card = new Sprite(0-mRegionCharachterBgnd.getWidth()*0.2f,0-mRegionCharachterBgnd.getHeight()*0.5f,mRegionCharachterBgnd,Main.vertexBufferManager);
				help_card.setScale(0.7f);
				help_card.setAlpha(0);
				help_card.setZIndex(49);
				tutorial_hand.attachChild(help_card);
			}
			}
		// Set only after all cards exist; showHelp and addFruitsToExample below depend on it.
		crnt_answer = (Integer)rand_answers_list.get(needed_position);
		// Applies the zIndex values set above (cards 100, target 10).
		sortChildren();
		// button_help's visibility tracks the help toggle, so the help state carries across
		// rounds.
		showHelp(button_help.isVisible()); // dim the wrong cards if help is on
		addFruitsToExample();


	}

	
	/**
	 * Returns null for a null entity. The touch point comes in the card's local pixels, and is
	 * shifted by half the card size because the box body's origin is the card centre. It is then
	 * converted to metres and turned into a world point that becomes the joint's first target, so
	 * the card does not jump when grabbed.
	 */
	public MouseJoint createMouseJoint(final RelatedEntity entity, final float pX, final float pY) {
		if (entity == null){
			return null;			
		}
		final Body body = entity.body;
		final MouseJointDef mouseJointDef = new MouseJointDef();
		final Vector2 localPoint = Vector2Pool.obtain((pX - entity.sprite.getWidth() * 0.5f) / PIXEL_TO_METER_RATIO_DEFAULT, (pY - entity.sprite.getHeight() * 0.5f) / PIXEL_TO_METER_RATIO_DEFAULT);
		mouseJointDef.bodyA = mGroundBody;
		mouseJointDef.bodyB = body;
		// High frequency with near-critical damping makes the card follow the finger closely.
		mouseJointDef.dampingRatio = 0.95f;
		mouseJointDef.frequencyHz = 90;
		// maxForce scales with body mass. cardFixtureDef has density 0, and Box2D gives such a
		// dynamic body a mass of 1.
		mouseJointDef.maxForce = (1000 * body.getMass());
		mouseJointDef.collideConnected = true;
		mouseJointDef.target.set(body.getWorldPoint(localPoint));
		// Safe to recycle here because target.set has already copied the values.
		Vector2Pool.recycle(localPoint);
		return (MouseJoint)this.mPhysicsWorld.createJoint(mouseJointDef);
	}
	
	/**
	 * Builds the hand and its click overlay once and reuses them on later calls, resetting the
	 * overlay to invisible each time. The hand is attached to the scene by startTutorial, not
	 * here.
	 */
	public void createTutorial()
	{
		if(tutorial_hand==null)
		{
		tutorial_hand = new Sprite(Main.designWidth*0.1f, Main.designHeight*0.1f, Main.gameResources.handRegion, Main.vertexBufferManager);
		// Click overlay placed at negative offsets of 32% and 26.5% of the hand size, relative to
		// the hand.
		tutorial_hand_click = new Sprite(0-tutorial_hand.getWidth()*0.32f, 0-tutorial_hand.getHeight()*0.265f, Main.gameResources.handClickRegion, Main.vertexBufferManager);
		tutorial_hand.attachChild(tutorial_hand_click);
		
		}
		tutorial_hand_click.setAlpha(0);
	}
	
	
	
	/**
	 * Removes the current round. Cards go through unloadEntities first. Then every direct child
	 * with a tag above zero, plus every child of a TAG_VAR card, is gathered, reset, unregistered
	 * as a touch area and detached later.
	 */
	public void deleteCartons()
	{
		this.unloadEntities();
		// Shapes are gathered first, and their removal from the scene is deferred to
		// runOnUpdateThread rather than done inside this index loop, whose indices would shift.
		ArrayList<RectangularShape> al = new ArrayList<RectangularShape>();
		for(int i=0;i<this.getChildCount();i++)
		{
		if(this.getChildByIndex(i).getTag()>0)
		{	//Example sprites have tags
			// Every tagged child is cast to Sprite, so only sprites may carry these tags.
			Sprite s = ((Sprite)this.getChildByIndex(i));
			al.add(s);
			if(s.getTag()==TAG_VAR)
			{	//Border and fruits of an example card are removed too
				for(int j=0;j<s.getChildCount();j++)
				{
					al.add((RectangularShape)s.getChildByIndex(j));
				}
			}
			// Children of each tagged sprite are detached from it here, after any TAG_VAR children
			// were recorded.
			this.getChildByIndex(i).detachChildren();
		}
		}

		for(int i=0;i<al.size();i++)
		{
				// The tag is reset to 0 so a later deleteCartons pass does not collect the shape
				// again.
				al.get(i).setTag(0);
				al.get(i).setUserData(null);
				al.get(i).setVisible(false);
				al.get(i).clearEntityModifiers();
				unregisterTouchArea(al.get(i));
				Main.instance.runOnUpdateThread(new DetachShapeRunnable(this,al.get(i)));
				
		}	
		
	}

	/**
	 * Unloads the font and each texture loaded in onLoadResources, and releases the "no" sounds,
	 * fruit textures, tutorial sound and number sounds. The plus, minus and equals atlases were
	 * locals in onLoadResources, so their textures are reached through the regions. The asset base
	 * path is set back to gfx/.
	 */
	@Override
	public void dispose() {
		super.dispose();
		// The hand exists only after createTutorial, hence the null check.
		if(tutorial_hand !=null) tutorial_hand.clearEntityModifiers();
		mFont.unload();
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
		
        mRegionCharachterBgnd=null;
		mTextureCharachterBgnd.unload();
		
		mRegionCharacterPlace=null;
		mTextureCharacterPlace.unload();

		mRegionCharacterBorder1=null;
		mTextureCharacterBorder1.unload();
		mRegionCharacterBorder2=null;
		mTextureCharacterBorder2.unload();
		mRegionCharacterBorder3=null;
		mTextureCharacterBorder3.unload();
		
		
		mRegionButtonHelpBG=null;
		mTextureButtonHelpBG.unload();

		mRegionButtonHelpOn=null;
		mTextureButtonHelpOn.unload();

		mRegionButtonHelpOff=null;
		mTextureButtonHelpOff.unload();

		mRegionMathPlus.getTexture().unload();
		mRegionMathPlus = null;
		mRegionMathMinus.getTexture().unload();
		mRegionMathMinus = null;
		mRegionMathEquals.getTexture().unload();
		mRegionMathEquals = null;

		
		Main.instance.releaseSounds(no_sounds_list);
		Main.unloadTextures(fruit_regions);
		Main.releaseSound(tutorial_sound);

				tutorial_sound = null;
		unloadSounds(sounds_numbers);

	}
	
	/**
	 * Returns answers_count distinct values from 2 to answers_count+2, in the order
	 * drawn. The range always holds one value more than is needed, so the loop ends. With 3,
	 * values come from 2..5, e.g. [4, 2, 5]. createGameCartons takes the correct answer from this
	 * same list.
	 */
	public ArrayList getRandomList(int answers_count)
	{
		ArrayList<Integer> values_list = new ArrayList<Integer>();
	
		
		while(values_list.size()<answers_count)
		{
			int rand_number = rand.nextInt(answers_count+1)+2;
			
				for(int j=0;j<values_list.size();j++)
				{
					if(rand_number==values_list.get(j).intValue())
					{
						// -1 marks a duplicate draw; real draws are at least 2, so it cannot clash
						// with a value.
						rand_number=-1;
						break;
					}
				}
			if(rand_number!=-1)
				values_list.add(rand_number);
		}
		
		return values_list;
	}
	
	


	public void onAccelerationAccuracyChanged(final AccelerationData pAccelerationData) {
	}

	/**
	 * Replaces the world's gravity with the accelerometer reading times 3 on each axis, so the
	 * cards slide the way the device tilts.
	 */
	public void onAccelerationChanged(final AccelerationData pAccelerationData) {
		final Vector2 gravity = Vector2Pool.obtain(pAccelerationData.getX() * 3, pAccelerationData.getY() * 3);
		this.mPhysicsWorld.setGravity(gravity);
		Vector2Pool.recycle(gravity);
	}
	
	@Override
	public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
			final ITouchArea pTouchArea, final float pTouchAreaLocalX,
			final float pTouchAreaLocalY) {

		// A touch down on an answer card selects it, and attaches a mouse joint at the touched
		// point if no drag is already active. Grabbing a card also ends the tutorial. Other
		// touches return false.
		if(pSceneTouchEvent.isActionDown() && pTouchArea instanceof RelatedEntity)
		{	//card grabbed
			selectedEntity = (RelatedEntity) pTouchArea;
			if (this.mMouseJointActive == null){
				this.mMouseJointActive = this.createMouseJoint(selectedEntity,pTouchAreaLocalX, pTouchAreaLocalY);
			}
			stopTutorial();
			return true;
		}		
		
		return false;
	}	
		
	
	/**
	 * createTutorial must run before createGameCartons, which hangs the help card on the hand. The
	 * tutorial then starts only if enabled in settings.
	 */
	@Override
	public void onLoadComplete() {
		createTutorial();
		createGameCartons();
		if(Main.gameSettings.isTutorialEnabled()) startTutorial();
	}

	/**
	 * Loads everything the scene draws or plays. Each image gets its own atlas. Fruit and sound
	 * files are found by listing asset folders, and a file that fails is logged and skipped
	 * without stopping the load. Sound folders carry Main.localeSuffix, so the folder chooses the
	 * localized audio.
	 */
	@Override
	public void onLoadResources() {
		
		// Font base path is set before createFromAsset reads regular.ttf: 512x512 texture, size
		// 80, antialiased, white.
		FontFactory.setAssetBasePath("font/");
		
		mFont = FontFactory.createFromAsset(Main.instance.getFontManager(), Main.instance.getTextureManager(), 512, 512, Main.instance.getAssets(), "regular.ttf",80, true,
				Color.WHITE_ABGR_PACKED_INT);
		mFont.load();
		
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
				
        mTextureCharachterBgnd = new BitmapTextureAtlas(Main.instance.getTextureManager(), 256, 256, TextureOptions.DEFAULT);
        mRegionCharachterBgnd = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mTextureCharachterBgnd, Main.appContext, "Alphabet_BG_for_border_on.png", 0, 0);
        mTextureCharachterBgnd.load();

        mTextureCharacterPlace = new BitmapTextureAtlas(Main.instance.getTextureManager(), 256, 256, TextureOptions.DEFAULT);
        mRegionCharacterPlace = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mTextureCharacterPlace, Main.appContext, "Alphabet_border_off_1.png", 0, 0);
        mTextureCharacterPlace.load();
 
        mTextureCharacterBorder1 = new BitmapTextureAtlas(Main.instance.getTextureManager(), 256, 256, TextureOptions.DEFAULT);
        mRegionCharacterBorder1 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mTextureCharacterBorder1, Main.appContext, "Alphabet_border_on_1.png", 0, 0);
        mTextureCharacterBorder1.load();

        mTextureCharacterBorder2 = new BitmapTextureAtlas(Main.instance.getTextureManager(), 256, 256, TextureOptions.DEFAULT);
        mRegionCharacterBorder2 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mTextureCharacterBorder2, Main.appContext, "Alphabet_border_on_2.png", 0, 0);
        mTextureCharacterBorder2.load();

        mTextureCharacterBorder3 = new BitmapTextureAtlas(Main.instance.getTextureManager(), 256, 256, TextureOptions.DEFAULT);
        mRegionCharacterBorder3 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mTextureCharacterBorder3, Main.appContext, "Alphabet_border_on_3.png", 0, 0);
        mTextureCharacterBorder3.load();

        mTextureButtonHelpBG = new BitmapTextureAtlas(Main.instance.getTextureManager(), 128, 128, TextureOptions.DEFAULT);
        mRegionButtonHelpBG = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mTextureButtonHelpBG, Main.appContext, "Btn_Help_on_BG.png", 0, 0);
        mTextureButtonHelpBG.load();
       
        mTextureButtonHelpOn = new BitmapTextureAtlas(Main.instance.getTextureManager(), 128, 128, TextureOptions.DEFAULT);
        mRegionButtonHelpOn = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mTextureButtonHelpOn, Main.appContext, "Btn_Help_on.png", 0, 0);
        mTextureButtonHelpOn.load();
      
        mTextureButtonHelpOff = new BitmapTextureAtlas(Main.instance.getTextureManager(), 128, 128, TextureOptions.DEFAULT);
        mRegionButtonHelpOff = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mTextureButtonHelpOff, Main.appContext, "Btn_Help_off.png", 0, 0);
        mTextureButtonHelpOff.load();
        
        BitmapTextureAtlas mTextureMathPlus = new BitmapTextureAtlas(Main.instance.getTextureManager(), 128, 128, TextureOptions.DEFAULT);
        mRegionMathPlus = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mTextureMathPlus, Main.appContext, "math_+.png", 0, 0);
        mTextureMathPlus.load();
        
        BitmapTextureAtlas mTextureMathMinus = new BitmapTextureAtlas(Main.instance.getTextureManager(), 128, 128, TextureOptions.DEFAULT);
        mRegionMathMinus = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mTextureMathMinus, Main.appContext, "math_-.png", 0, 0);
        mTextureMathMinus.load();

        BitmapTextureAtlas mTextureMathEquals = new BitmapTextureAtlas(Main.instance.getTextureManager(), 128, 128, TextureOptions.DEFAULT);
        mRegionMathEquals = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mTextureMathEquals, Main.appContext, "math_=.png", 0, 0);
        mTextureMathEquals.load();

		try {
			// If listing throws, no fruit is added and the round cannot pick a fruit.
			String files[] = Main.instance.getAssets().list("gfx/fruits");
				for (int i = 0; i < files.length; i++) {
				TextureRegion myFruit;
				try {
					BitmapTextureAtlas mFruit = new BitmapTextureAtlas(Main.instance.getTextureManager(), 256, 256, TextureOptions.DEFAULT);
					myFruit = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mFruit, Main.appContext, "fruits/"+files[i], 0,0);
					mFruit.load();
				} catch (Exception e) {
					Log.e("ZZZ", "erro while load grafic fruit "+e.toString());
					continue;
				}
				
				fruit_regions.add(myFruit);
			}			
		} catch (IOException e) {
			Log.e("ZZZ", "erro while load food" + e.toString());
		}

		// Loading Sounds //
		try {
			String files[] = Main.instance.getAssets().list("mfx/Numbers"+Main.localeSuffix+"");
			// The base path must be set before each group of createSoundFromAsset calls, since
			// file names are resolved against it.
			SoundFactory.setAssetBasePath("mfx/Numbers"+Main.localeSuffix+"/");
			for (int i = 0; i < files.length; i++) {
				Sound sound;
				try {
					sound = SoundFactory.createSoundFromAsset(Main.instance.getEngine().getSoundManager(), Main.instance,files[i]);
				} catch (Exception e) {
					Log.e("ZZZ", "fail load gameend sound="+e.toString());
					continue;
				}
				
				// The name drops the last four characters, so "7.ogg" becomes "7", which matches
				// the decimal text of the value 7.
				sounds_numbers.add(new NamedSound(sound,files[i].substring(0,files[i].length()-4)));
			}	
			

			// An exception outside the per-file catch, such as a failed listing, skips the rest of
			// this block, including this tutorial sound.
			SoundFactory.setAssetBasePath("mfx/Tutorial"+Main.localeSuffix+"/");
			tutorial_sound = SoundFactory.createSoundFromAsset(Main.instance.getEngine().getSoundManager(), Main.instance,"Choose a card and put it on the right place.ogg");
		} catch (Exception e) {
			Log.e("ZZZ", "fail load sound="+e.toString());
			e.printStackTrace();
		}

		try {
			
			SoundFactory.setAssetBasePath("mfx/Tutorial"+Main.localeSuffix+"/");
			// This replaces the sound loaded above, which is then released. If this load fails,
			// the earlier sound stays.
			Sound replaced = tutorial_sound;
			tutorial_sound = SoundFactory.createSoundFromAsset(Main.instance.getEngine().getSoundManager(), Main.instance,"Do Sums.ogg");
			Main.releaseSound(replaced);
		} catch (Exception e) {
			Log.e("ZZZ", "fail load sound="+e.toString());
			e.printStackTrace();
		}			
	
		
		
		try {
			// A failure here leaves no_sounds_list shorter or empty; isCorrectAnswer checks for
			// empty before playing.
			final String files[] = Main.instance.getAssets().list("mfx/No"+Main.localeSuffix+"");
				SoundFactory.setAssetBasePath("mfx/No"+Main.localeSuffix+"/");
			for (int i = 0; i < files.length; i++) {
				Sound sound;
				try {
					sound = SoundFactory.createSoundFromAsset(Main.instance.getEngine().getSoundManager(), Main.instance,files[i]);
				} catch (Exception e) {
					Log.e("ZZZ", "fail load 'no' sound="+e.toString());
					continue;
				}
				no_sounds_list.add(sound);
			}
		} catch (Exception ex) {
			Log.e("ZZZ", "fail load 'no' sounds="+ex.toString());
		}
		
			
	}

	/**
	 * Runs after onLoadResources, whose regions it uses. The physics world is set up here, before
	 * any card is created, and the scene registers itself as both touch listeners for dragging.
	 */
	@Override
	public void onLoadScene() {
		gameEndScene = new GameEndScene(this,false);		
		this.setOnAreaTouchListener( this);					
		this.setOnSceneTouchListener(this);
		setUpPhysicsWorld();
		setBackground();
		setBottomMenu();
		final Sprite help_on;
		final Sprite help_off;
		// Help starts off, so only the "off" icon is visible and the background is hidden.
		help_on = new Sprite(Main.designWidth*0.9f,Main.designHeight*0.05f, mRegionButtonHelpOn, Main.vertexBufferManager);
		help_off = new Sprite(Main.designWidth*0.9f,Main.designHeight*0.05f, mRegionButtonHelpOff, Main.vertexBufferManager);
		help_on.setVisible(false);
		help_on.setColor(utils.ColorPalette.DARK_BLUE);
		help_off.setVisible(true);
		help_off.setColor(utils.ColorPalette.GRAY);
		// This background sprite is the help toggle's touch area. Each touch down flips help_on,
		// shows help_off as its opposite, shows this background together with help_on, and dims or
		// restores the wrong cards. It returns true for every touch it receives.
		button_help = new Sprite(Main.designWidth*0.901f,Main.designHeight*0.05f, mRegionButtonHelpBG, Main.vertexBufferManager)
		{
			@Override
			public boolean onAreaTouched(TouchEvent sceneTouchEvent,
					float touchAreaLocalX, float touchAreaLocalY) {
				if(sceneTouchEvent.isActionDown()){
					help_on.setVisible(!help_on.isVisible());	// reverse
					help_off.setVisible(help_on.isVisible() ? false : true);
					this.setVisible(help_on.isVisible());
					showHelp(help_on.isVisible());
				}
				
				return true;
			}
		};			
		button_help.setVisible(false);
		button_help.setColor(utils.ColorPalette.LIGHT_BLUE);
		this.attachChild(button_help);
		this.attachChild(help_on);	
		this.attachChild(help_off);					
		this.registerTouchArea(button_help);
		// Localized instruction text centred at half width and 15% of height.
		CenteredText sign = new CenteredText(Main.designWidth* 0.5f,Main.designHeight*0.15f,Main.gameResources.textFont,Main.getLocalizedString(R.string.solve_example),30, 0);

		sign.setColor(utils.ColorPalette.DARK_BLUE);
		this.attachChild(sign);
	}

	@Override
	public boolean onSceneTouchEvent(final Scene pScene,final TouchEvent pSceneTouchEvent) {
		switch(pSceneTouchEvent.getAction()){
		// While dragging, the joint target follows the finger, converted from pixels to metres.
		case TouchEvent.ACTION_MOVE:
			if (this.mMouseJointActive != null) {
				final Vector2 vec = Vector2Pool.obtain(pSceneTouchEvent.getX() / PIXEL_TO_METER_RATIO_DEFAULT, pSceneTouchEvent.getY() / PIXEL_TO_METER_RATIO_DEFAULT);
				this.mMouseJointActive.setTarget(vec);
				Vector2Pool.recycle(vec);
			}
			if(selectedEntity!=null){
			// Full size while the finger's y is below 0.7*designHeight, 0.7 otherwise.
			if (pSceneTouchEvent.getY() < Main.designHeight * 0.7f)
				selectedEntity.sprite.setScale(1.0f);
			else selectedEntity.sprite.setScale(0.7f);
			}
			

			break;
		case TouchEvent.ACTION_UP:
			// The joint must be destroyed before completePlacement destroys the card body it is
			// attached to.
			if(this.mMouseJointActive != null)
			{
			    this.mPhysicsWorld.destroyJoint(this.mMouseJointActive);
				this.mMouseJointActive = null;
			}
			if(selectedEntity!=null)
			{
				// Placed when near the target and correct; otherwise the card just shrinks back
				// and stays where it was dropped.
				if(selectedEntity.isCorrectAnswer())
				{
					selectedEntity.completePlacement();
					selectedEntity = null;
				}
				else
				{
					selectedEntity.sprite.setScale(0.7f);
					selectedEntity = null;
				}
			}
			
			break;
		}
		return true;
	}
	
	
		
	/**
	 * For every card that is neither placed (hint hidden) nor correct, sets alpha to 0.45 when
	 * help is on and 1 when off, on the sprite and each direct child, so border, fruits and number
	 * dim along with it. The correct card is never dimmed, so it stands out.
	 */
	public void showHelp(boolean val)
	{
		for (final RelatedEntity relatedEntity : relatedEntities)
			if(!relatedEntity.hint.isVisible() && relatedEntity.answer!=crnt_answer) {
				float new_alpha = (val) ? 0.45f : 1f;
				relatedEntity.sprite.setAlpha(new_alpha);
				for(int i=0;i<relatedEntity.sprite.getChildCount();i++)
				{
					relatedEntity.sprite.getChildByIndex(i).setAlpha(new_alpha);
				}
			}
	}
	
	
	//Tutorial functions
	public void startTutorial()
	{
		// Returns early until a round has set both endpoints. Otherwise the hand starts invisible,
		// and after 0.5 s it jumps to the correct card, plays the tutorial sound and starts the
		// looping hand animation.
		if(tutorial_first_card==null || tutorial_second_card==null) return;
		tutorial_count_showed = 0;
		tutorial_started = true;
		tutorial_hand.setVisible(true);
		tutorial_hand.setAlpha(0);
	 	tutorial_hand.registerEntityModifier(new DelayModifier(0.5f,new IEntityModifierListener() {
			
			
			@Override
			public void onModifierStarted(IModifier<IEntity> pModifier,
					IEntity pItem) {
			}			
			
			@Override
			public void onModifierFinished(IModifier<IEntity> pModifier,
					IEntity pItem) {
				tutorial_hand.setX(tutorial_first_card.getX());
				tutorial_hand.setY(tutorial_first_card.getY());
				tutorial_sound.play();
				tutorialRecreateModifier();
			}								
		}));
		this.attachChild(tutorial_hand);		
	}
	
	/**
	 * Clearing the hand's modifiers stops the self-restarting loop of tutorialRecreateModifier;
	 * the flag makes further calls do nothing.
	 */
	public void stopTutorial()
	{
		if(tutorial_started){
			tutorial_hand.setVisible(false);
			tutorial_hand.clearEntityModifiers();
			tutorial_sound.stop();
			tutorial_started = false;
		}
	}
	
	/**
	 * Builds one pass of the hand animation as a sequence: a 0.5 s pause at the correct card with
	 * a click, a 1.5 s move to the target, then a 1 s pause, after which it calls itself for the
	 * next pass. Card positions are read anew each pass, so the path follows a card that has
	 * moved. Each point lies 20% across and halfway down its sprite.
	 */
	public void tutorialRecreateModifier()
	{
		final float from_x = tutorial_first_card.getX()+tutorial_first_card.getWidth()*0.2f;
		final float from_y = tutorial_first_card.getY()+tutorial_first_card.getHeight()*0.5f;
		float to_x = tutorial_second_card.getX()+tutorial_second_card.getWidth()*0.2f;
		float to_y = tutorial_second_card.getY()+tutorial_second_card.getHeight()*0.5f;

		tutorial_first_to_second = new MoveModifier(1.5f,from_x, to_x,from_y, to_y, new IEntityModifierListener() {
			
			@Override
			public void onModifierStarted(IModifier<IEntity> pModifier,
					IEntity pItem) {
				tutorial_hand.setAlpha(1);
			}
			
			@Override
			public void onModifierFinished(IModifier<IEntity> pModifier,
					IEntity pItem) {
				// Every tenth completed move replays the spoken instruction, e.g. after moves 10,
				// 20 and 30.
				tutorial_count_showed++;
				if((tutorial_count_showed % 10)==0) tutorial_sound.play();
				Main.gameResources.animateClick(tutorial_hand_click);
				
			}
		});
		
		DelayModifier first_wait = new DelayModifier(0.5f,new IEntityModifierListener() {
			
			@Override
			public void onModifierStarted(IModifier<IEntity> pModifier,
					IEntity pItem) {
				
				tutorial_hand.setX(from_x);
				tutorial_hand.setY(from_y);
				Main.gameResources.animateClick(tutorial_hand_click);
			}
			
			@Override
			public void onModifierFinished(IModifier<IEntity> pModifier,
					IEntity pItem) {
				// The carried card copy appears at 0.3 alpha and grows from 0.5 to 0.7 scale over
				// 1 s while the hand moves.
				help_card.setScale(0.5f);
				help_card.setAlpha(0.3f);
				help_card.registerEntityModifier(new ScaleModifier(1,0.5f,0.7f));
			}
		});
		
		DelayModifier second_wait = new DelayModifier(1.00f,new IEntityModifierListener() {
			
			@Override
			public void onModifierStarted(IModifier<IEntity> pModifier,
					IEntity pItem) {
				// Fades the copy from 0.3 to 0 over the 1 s pause.
				help_card.registerEntityModifier(new AlphaModifier(1,0.3f,0));
			}
			
			@Override
			public void onModifierFinished(IModifier<IEntity> pModifier,
					IEntity pItem) {
				// Calling itself from the listener keeps the loop going until stopTutorial clears
				// the hand's modifiers.
				tutorialRecreateModifier();
			}
		});

		SequenceEntityModifier seq = new SequenceEntityModifier(first_wait,tutorial_first_to_second,second_wait);
		tutorial_hand.registerEntityModifier(seq);
	}
	
	/**
	 * Stops, releases and removes from the sound manager each entry, which must all be NamedSound.
	 */
	public void unloadSounds(ArrayList al)
	{	
		for(int i=0; i<al.size();i++)
			{
			((NamedSound)al.get(i)).sound.stop();
			((NamedSound)al.get(i)).sound.release();			
			Main.instance.getSoundManager().remove(((NamedSound)al.get(i)).sound);
			}
	}
}
