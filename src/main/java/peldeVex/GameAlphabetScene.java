/*
 * Runs a card-matching game: ten draggable cards showing numbers, letters or shape names fall
 * under physics and must be dropped onto matching outlined slots laid out in a two-row grid.
 * onLoadScene builds the physics world, background and mode tabs, onLoadResources loads fonts,
 * textures and sounds, and onLoadComplete picks the mode and deals the first board. A touch-down
 * on a card attaches a Box2D mouse joint, moves drag it, and release either snaps the card into
 * its slot or returns it to half size. When every card has settled, a level-complete runnable goes
 * to the UI thread, and changeLevel deals a fresh board in the same mode. An optional looping hand
 * animation shows one random card being dragged to its slot until the player touches a card or
 * changes mode.
 */
package peldeVex;

import android.hardware.SensorManager;
import android.util.FloatMath;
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

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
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
import org.andengine.entity.modifier.IEntityModifier.IEntityModifierListener;
import org.andengine.entity.modifier.MoveModifier;
import org.andengine.entity.modifier.MoveXModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.IOnAreaTouchListener;
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.scene.ITouchArea;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.background.SpriteBackground;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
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
import org.andengine.util.color.Color;
import org.andengine.util.modifier.IModifier;

import utils.CenteredText;
import utils.ColorPalette;
import zalneLia.NamedSound;

import static org.andengine.extension.physics.box2d.util.constants.PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT;

/**
 * Acts as its own loader, level-change target, touch handler and accelerometer listener, so all
 * game state lives in the fields below and is shared by these callbacks.
 */
public class GameAlphabetScene extends Scene implements SceneLoadListener, LevelChangeListener, IOnAreaTouchListener, IOnSceneTouchListener, IAccelerationListener {
	
	/**
	 * Built in onLoadScene with this scene as its owner.
	 */
	public  GameEndScene			gameEndScene; 
	/**
	 * Static anchor body used as bodyA of every drag joint; it has no fixtures.
	 */
	Body							mGroundBody;
	/**
	 * Created in setUpPhysicsWorld and stepped by the scene's update loop; cards need it to exist
	 * before any board is dealt.
	 */
	PhysicsWorld					mPhysicsWorld;
	/**
	 * Reset to the current time each time a board is dealt, in any of the three modes.
	 */
	public static Date				game_time_started;
	
	/**
	 * The one drag joint in use, or null; a new one is made only while this is null and it is
	 * destroyed on finger-up.
	 */
	MouseJoint    					mMouseJointActive;
	/**
	 * Count of cards settled on the current board; unloadEntities resets it to zero.
	 */
	int								completeCounter;
	/**
	 * Fixture for the four static walls.
	 */
	FixtureDef    					wallFixtureDef;
	/**
	 * Card fixture with zero density.
	 */
	FixtureDef    					letterFixtureDef;
	Random 							rand = new Random();
	public Font             		mFont;
	
	/**
	 * Highlight bar that slides under the selected mode tab.
	 */
	Sprite							difficultySprite;
	BitmapTextureAtlas     			mTextureCharachterBgnd;
	TextureRegion          			mRegionCharachterBgnd;
	BitmapTextureAtlas     			mTextureCharacterPlace;
	TextureRegion          			mRegionCharacterPlace;
	BitmapTextureAtlas     			mTextureCharacterBorder1;
	TextureRegion          			mRegionCharacterBorder1;
	BitmapTextureAtlas     			mTextureCharacterBorder2;
	TextureRegion          			mRegionCharacterBorder2;
	BitmapTextureAtlas     			mTextureCharacterBorder3;
	TextureRegion          			mRegionCharacterBorder3;
	BitmapTextureAtlas     			mTextureDifficultBG;
    TextureRegion         	 		mRegionDifficultBG;
    TextureRegion         	 		mRegionDifficultAlphabet;
    TextureRegion         	 		mRegionDifficultNumbers;
    BitmapTextureAtlas     			mFontTextureTimeToStart;
    
    /**
     * Letters already dealt on the current alphabet board, used to keep all ten distinct.
     */
    Set chars =  new HashSet();
   
    CenteredText					level_numbers;
    CenteredText					level_characters;
    CenteredText					level_shapes;
    
    /**
     * Arrays.asList in loadNumbers is a view over this array, so each shuffle reorders the array
     * itself.
     */
    String[] 						numbers = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "10" };
    /**
     * Thirty-two letters, so drawing ten distinct ones always ends.
     */
    char[]							alphabet_rus = { 'а','б','в','г','д','е','ж','з','и','й','к','л','м','н','о','п','р','с','т','у','ф','х','ц','ч','ш','щ','ь','ы','ъ','э','ю','я'};
    char[]							alphabet_eng = { 'a', 'b', 'c', 'd', 'e', 'f', 'g', 'h', 'i', 'j', 'k', 'l', 'm', 'n', 'o', 'p', 'q', 'r', 's', 't', 'u', 'v', 'w', 'x', 'y', 'z' };
    /**
     * Each name is longer than two characters, which is how attachLetter and attachPlace tell
     * shape cards from number and letter cards, since "10" has only two.
     */
    String[] 						shapes = {"circle", "ellipse", "parallelogram", "hexagon", "rectangle", "rhombus", "square", "star", "trapezoid", "triangle" };
    
    /**
     * Overwritten in onLoadScene from Main.difficulty.
     */
    Difficulty 						selectedDifficulty = Difficulty.NUMBERS;
    /**
     * RelatedEntity objects for the current board, ten after any load method.
     */
    List			 				relatedEntities = new ArrayList();
    
    /**
     * Faded copy of the hint card's label carried by the tutorial hand.
     */
    Text 							help_card_text;
    /**
     * Ghost card attached to the tutorial hand, rebuilt each time a board is dealt.
     */
    Sprite 							help_card;
    Sprite							tutorial_hand;
    Sprite							tutorial_hand_click;
    /**
     * Shape image on the ghost card; stays null until a shapes board is dealt.
     */
    Sprite							tutorial_shape;
    /**
     * Card and slot the tutorial hand moves between; both are null until a board is dealt, and
     * startTutorial does nothing while either is null.
     */
    Sprite							tutorial_first_card;
    Sprite							tutorial_second_card;
    /**
     * Rebuilt on each pass by tutorialRecreateModifier.
     */
    MoveModifier					tutorial_first_to_second;
    /**
     * NamedSound entries keyed by file name without its four-character extension, filled in
     * onLoadResources.
     */
    public ArrayList 				sounds_numbers = new ArrayList();
    public ArrayList 				sounds_characters = new ArrayList();
    public ArrayList 				sounds_shapes = new ArrayList();
    /**
     * ShapeImage entries keyed the same way as the shape sounds, searched by getShapeWithName.
     */
    public ArrayList 				shapes_images = new ArrayList();
    public boolean				 							tutorial_started = false;
    Sound							tutorial_sound;
    /**
     * Finished hand passes since the last startTutorial; the voice prompt replays on every tenth.
     */
    int                             tutorial_count_showed = 0;
    
    /**
     * Handles drag and drop. A move steers the active joint to the finger, converting pixels to
     * metres, and sizes the card by height; a release destroys the joint and then judges the drop.
     * Always returns true, so the scene consumes every touch.
     */
    public boolean onSceneTouchEvent(final Scene pScene, final TouchEvent pSceneTouchEvent) {
		switch(pSceneTouchEvent.getAction()) {
		case TouchEvent.ACTION_MOVE:
			if(mMouseJointActive != null ) {
				// The pooled vector must go back to the pool after setTarget, which copies the
				// value into the joint.
				final Vector2 vec2 = Vector2Pool.obtain(pSceneTouchEvent.getX() / PIXEL_TO_METER_RATIO_DEFAULT, pSceneTouchEvent.getY() / PIXEL_TO_METER_RATIO_DEFAULT);
				mMouseJointActive.setTarget(vec2);
				Vector2Pool.recycle(vec2);
			}
			if(selectedEntity != null) {
				// Above 65% of the design height the card grows to full size; lower, near the
				// bottom menu, it shrinks back to half. With a design height of 800 the line falls
				// at 520.
				if(pSceneTouchEvent.getY()<Main.designHeight*0.65f) {
					selectedEntity.letterSprite.setScale(1);
				} else {
					selectedEntity.letterSprite.setScale(0.5f);
				}
			}
			break;
		// Finger-up: the joint goes first, so a settled card is not pulled by a joint whose body
		// is about to be destroyed.
		case TouchEvent.ACTION_UP:
			if(mMouseJointActive != null) {
				this.mPhysicsWorld.destroyJoint(this.mMouseJointActive);
				this.mMouseJointActive  = null;
			}
			if(selectedEntity != null) {
				// The sound is played before selectedEntity is cleared, because the shapes branch
				// of playEntitySound reads selectedEntity.
				if(selectedEntity.isNearPlace()) {
					playEntitySound(selectedEntity);
					selectedEntity.settle();
					selectedEntity = null;
					completeCounter++;
					// With ten cards, the tenth settled card triggers completion.
					if(completeCounter==this.relatedEntities.size()) {
						Main.instance.runOnUiThread(new LevelCompleteRunnable(this));
					}
				} else {
					// Scale is only ever set to exactly 1 or 0.5, so the exact compare holds: a
					// miss plays a random "no" sound only when the card was dropped in the upper,
					// full-size area.
					if(selectedEntity.letterSprite.getScaleX() == 1) {
						((Sound)no_sounds_list.get(rand.nextInt(no_sounds_list.size()))).play();
					}
					
					// A missed card goes back to half size and keeps its body, so it falls again
					// under gravity.
					selectedEntity.letterSprite.setScale(0.5f);
					selectedEntity = null;
				}
			}
			break;
		default:
			break;
		}
		return true;
	}
	
	/**
	 * True for 0.3 s after a card sound starts; blocks a second sound in that window.
	 */
	boolean entity_sound_playing = false;
	/**
	 * Finds the sound whose name matches the card and plays it. Numbers match the label directly
	 * ("7" plays 7), letters match their alphabet position as a string ("c" plays 3), and shapes
	 * match the shape name. Any list entry with the same name plays, and no match plays nothing.
	 */
	public void playEntitySound(RelatedEntity entity) {
		if(entity_sound_playing==false) {
			if(selectedDifficulty.equals(Difficulty.NUMBERS)) {
			   for (int i = 0; i < sounds_numbers.size(); i++) {
			     if(((NamedSound)sounds_numbers.get(i)).name.equals(entity.letterText.getText())) {
			        ((NamedSound)sounds_numbers.get(i)).sound.play();
			     }
			    }
			} else if(selectedDifficulty.equals(Difficulty.ALPHABET)) {
				for (int i = 0; i < sounds_characters.size(); i++) {
				     // getNumberOfChar turns the label into its position, so the letter sound
				     // files are named by number.
				     if(((NamedSound)sounds_characters.get(i)).name.equals(String.valueOf(this.getNumberOfChar(entity.letterText.getText().toString())))) {
				        ((NamedSound)sounds_characters.get(i)).sound.play();
				     }
				}
			} else {
				for (int i = 0; i < sounds_shapes.size(); i++) {
					Log.e("ZZZ", "check "+ ((NamedSound)sounds_shapes.get(i)).name+"=="+entity.letterText.getText().toString());
				     if(((NamedSound)sounds_shapes.get(i)).name.equals(selectedEntity.letterText.getText().toString())) {
				        ((NamedSound)sounds_shapes.get(i)).sound.play();
				     }
				}
			}
			// The delay is registered on the scene, so it only runs while the scene is updating;
			// its start and finish set and clear the guard flag.
			this.registerEntityModifier(new DelayModifier(0.3f, new IEntityModifierListener() {
				@Override
				public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
					
					entity_sound_playing = true;
				}

				@Override
				public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
					entity_sound_playing = false;
				}
			}));
		}
	}
	
	// Position of the letter in the alphabet; in Russian 'ё' is the seventh letter and follows 'е'
	public int getNumberOfChar(String character) {
		int res;
		if(Main.localeSuffix.equals("-ru")) {
	    	// Cyrillic 'а' is code 1072, so subtracting 1071 counts from 1.
	    	res = character.charAt(0)-1071;
			if(res==34) //'ё'
				res = 7;
		    else
		    	if(res>=7)
		    		res++; //letters after 'е' move one place for 'ё'
	    } else {
	    	// Lowercase 'a' is code 97, so subtracting 96 counts from 1.
	    	res = character.charAt(0)-96;
	    }
		return res;
	}
	
	/**
	 * Linear search by exact name, giving the first match or null when none matches.
	 */
	public TextureRegion getShapeWithName(String name) {	    		
		for (int i = 0; i < shapes_images.size(); i++) {
			if(((ShapeImage)shapes_images.get(i)).name.equals(name)) {
				return ((ShapeImage)shapes_images.get(i)).region;
			}
		}	
		return null;
	}
	/**
	 * Sounds for a missed drop, filled in onLoadResources from the localized "No" folder.
	 */
	ArrayList no_sounds_list = new ArrayList();

	/**
	 * Runs after resources and scene setup. The tutorial hand must exist first because each load
	 * method attaches the ghost card to it, and startTutorial comes after the deal so the hint
	 * card and slot are set.
	 */
	@Override
	public void onLoadComplete() {
		createTutorial();
		// onLoadScene has already mapped Main.difficulty to selectedDifficulty.
		if(selectedDifficulty.equals(Difficulty.NUMBERS)) {
			this.selectNumbers();
		} else if(selectedDifficulty.equals(Difficulty.ALPHABET)) {
			this.selectAlphabet();
		} else {
			this.selectShapes();
		}
		
		// The tutorial runs at load only when the setting allows it.
		if(Main.gameSettings.isTutorialEnabled()) {
			this.startTutorial();
		}
	}
	
	@Override
	public void onLoadResources() {
		FontFactory.setAssetBasePath("font/");
		
		// Font atlas of 1024 by 1024 at 80 points, white, so labels are tinted by setColor later.
		this.mFont = FontFactory.createFromAsset(Main.instance.getFontManager(), Main.instance.getTextureManager(), 1024, 1024, Main.instance.getAssets(), "regular.ttf", 80f, true, Color.WHITE_ABGR_PACKED_INT);
  		this.mFont.load();
		
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
		this.mTextureCharachterBgnd = new BitmapTextureAtlas(Main.instance.getTextureManager(),	256, 256, TextureOptions.DEFAULT);
		this.mRegionCharachterBgnd = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mTextureCharachterBgnd, Main.appContext, "Alphabet_BG_for_border_on.png", 0, 0);
		this.mTextureCharachterBgnd.load();
		
		this.mTextureCharacterPlace = new BitmapTextureAtlas(Main.instance.getTextureManager(),	256, 256, TextureOptions.DEFAULT);
		this.mRegionCharacterPlace = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mTextureCharacterPlace, Main.appContext, "Alphabet_border_off_1.png", 0, 0);
        this.mTextureCharacterPlace.load();
		
		this.mTextureCharacterBorder1 = new BitmapTextureAtlas(Main.instance.getTextureManager(), 256, 256, TextureOptions.DEFAULT);
		this.mRegionCharacterBorder1 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mTextureCharacterBorder1, Main.appContext, "Alphabet_border_on_1.png", 0, 0);
        this.mTextureCharacterBorder1.load();
        
        this.mTextureCharacterBorder2 = new BitmapTextureAtlas(Main.instance.getTextureManager(),	256, 256, TextureOptions.DEFAULT);
		this.mRegionCharacterBorder2 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mTextureCharacterBorder2, Main.appContext, "Alphabet_border_on_2.png", 0, 0);
		this.mTextureCharacterBorder2.load();
		
		this.mTextureCharacterBorder3 = new BitmapTextureAtlas(Main.instance.getTextureManager(),	256, 256, TextureOptions.DEFAULT);
		this.mRegionCharacterBorder3 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mTextureCharacterBorder3, Main.appContext, "Alphabet_border_on_3.png", 0, 0);
		this.mTextureCharacterBorder3.load();
		
		this.mTextureDifficultBG = new BitmapTextureAtlas(Main.instance.getTextureManager(),	256, 64, TextureOptions.DEFAULT);
		this.mRegionDifficultBG = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mTextureDifficultBG, Main.appContext, "Btn_BG_for_active.png", 0, 0);
		this.mTextureDifficultBG.load();
		
		// A failure to list any of the four folders skips every later step in this block, the
		// tutorial voice included, while a failure on one file only skips that file.
		try {
			
			String[] files =  Main.instance.getAssets().list("mfx/Numbers"+Main.localeSuffix);
			SoundFactory.setAssetBasePath("mfx/Numbers"+Main.localeSuffix+"/");
			for (int i = 0; i < files.length; i++) {
				 Sound s;
				 try {
				   s = SoundFactory.createSoundFromAsset(Main.instance.getEngine().getSoundManager(), Main.instance,files[i]);
				  } catch (Exception e) {
					  Log.e("ZZZ","fail load gameend sound="+e.toString());
					  continue; 
				  }
				  // The last four characters are dropped, so "3.ogg" is stored under "3".
				  sounds_numbers.add(new NamedSound(s,files[i].substring(0, files[i].length()-4)));
			}
			
			files =  Main.instance.getAssets().list("mfx/Alphabet"+Main.localeSuffix);
			SoundFactory.setAssetBasePath("mfx/Alphabet"+Main.localeSuffix+"/");
			for (int i = 0; i < files.length; i++) {
				  Sound s;
				  try {
				    s = SoundFactory.createSoundFromAsset(Main.instance.getEngine().getSoundManager(), Main.instance,files[i]);
				  } catch (Exception e) {
					  Log.e("ZZZ","fail load gameend sound="+e.toString());
					  continue;
				  }
				  sounds_characters.add(new NamedSound(s,files[i].substring(0, files[i].length()-4)));
			}
			
			files =  Main.instance.getAssets().list("mfx/Shapes"+Main.localeSuffix);
			SoundFactory.setAssetBasePath("mfx/Shapes"+Main.localeSuffix+"/");
			Sound s;
			// Each shape file yields both a texture from gfx/shapes/ with the same base name plus
			// .png, and a sound.
			for (int i = 0; i < files.length; i++) {
				  try {
					    BitmapTextureAtlas bptxsh = new BitmapTextureAtlas(Main.instance.getTextureManager(), 256, 256, TextureOptions.DEFAULT);
					    TextureRegion sh = BitmapTextureAtlasTextureRegionFactory.createFromAsset(bptxsh, Main.appContext, "shapes/"+files[i].substring(0, files[i].length()-4)+".png", 0, 0);
					    bptxsh.load();
					    // The image is stored before the sound is created, so a shape whose sound
					    // fails to load still keeps its image.
					    shapes_images.add(new ShapeImage(files[i].substring(0, files[i].length()-4),sh));
					    
					    s = SoundFactory.createSoundFromAsset(Main.instance.getEngine().getSoundManager(), Main.instance,files[i]);
					    
				  } catch (Exception e) {
					  Log.e("ZZZ","fail load gameend sound="+e.toString());
					  continue;
				  }
				  sounds_shapes.add(new NamedSound(s,files[i].substring(0, files[i].length()-4)));
			}
			
			
			SoundFactory.setAssetBasePath("mfx/Tutorial"+Main.localeSuffix+"/");
		    // Played when the tutorial starts and on every tenth hand pass.
		    tutorial_sound = SoundFactory.createSoundFromAsset(Main.instance.getEngine().getSoundManager(), Main.instance,"Choose a card and put it on the right place.ogg");
		    
		} catch (Exception e) {
			Log.e("ZZZ","fail load sound="+e.toString());
			e.printStackTrace();
		}
	
		// Kept in its own try so a missing "No" folder does not affect the other sounds, and
		// errors here are dropped silently.
		try {
			String[] no_files =  Main.instance.getAssets().list("mfx/No"+Main.localeSuffix);
			SoundFactory.setAssetBasePath("mfx/No"+Main.localeSuffix+"/");
			for (int i = 0; i < no_files.length; i++) {
				 Sound s;
				 try {
				   s = SoundFactory.createSoundFromAsset(Main.instance.getEngine().getSoundManager(), Main.instance,no_files[i]);
				  } catch (Exception e) {
					  Log.e("ZZZ","fail load 'no' sound="+e.toString());
					  continue; 
				  }
				  no_sounds_list.add(s);
			}
			
		} catch (Exception e) {
		}
		
		
	  }

	/**
	 * Order matters: the physics world and card fixture must exist before any card body is made,
	 * and selectedDifficulty must be set before setBottomMenu places the tab highlight.
	 */
	@Override
	public void onLoadScene() {
		this.gameEndScene = new GameEndScene(this, false);
		this.setOnAreaTouchListener(this);
		this.setOnSceneTouchListener(this);
		this.setUpPhysicsWorld();
		this.setBackground();
		
		// Main.difficulty 0, 1 or anything else picks numbers, alphabet or shapes. The select
		// methods below write the choice back.
		if(Main.difficulty==0) {
			selectedDifficulty = Difficulty.NUMBERS;
		} else if(Main.difficulty==1) {
			selectedDifficulty = Difficulty.ALPHABET;
		} else {
			selectedDifficulty = Difficulty.SHAPES;
		}
		setBottomMenu();
		Main.gameResources.createInactiveOverlay(this);
	}
	
	/**
	 * Deals ten distinct random letters from the locale's alphabet in a 2 by 5 grid of slots, and
	 * picks one card at random as the tutorial hint. Cards start at half size near the top at
	 * random x, in front of the slots by z-index.
	 */
	private void loadCharachters() {
		int card_number = 0;
		game_time_started = new Date();
		chars.clear();
		
		tutorial_first_card = null;
		tutorial_second_card = null;
		// Ten cards get card_number 0 to 9, so nextInt(10) always matches one and the tutorial
		// card and slot are always set by the end of the loop.
		int card_index_hint = rand.nextInt(10);
		for (int i = 0; i < 2; i++) {
			for (int j = 0; j < 5; j++) {
				  RelatedEntity relatedEntity = new RelatedEntity(this);
				  // x is drawn from 50 up to the design width minus the card width minus 50; y
				  // falls between 181 and 200.
				  Sprite letterSprite = new Sprite(rand.nextInt((int)(Main.designWidth-this.mRegionCharachterBgnd.getWidth()-100))+50, 200-rand.nextInt(20), this.mRegionCharachterBgnd, Main.vertexBufferManager);
				  letterSprite.setScale(0.5f);
				  letterSprite.setZIndex(100);
				  
				  // pick a letter that is not on the board yet
				  String character;
				  do {
					  if(Main.localeSuffix.equals("-ru")) {
						  character = Character.toString(alphabet_rus[rand.nextInt(alphabet_rus.length)]);
					  } else {
						  character = Character.toString(alphabet_eng[rand.nextInt(alphabet_eng.length)]);
					  }
				  } while(chars.contains(character));
				  chars.add(character);
					  
				  // The same text object is attached to the card and later shown on the slot side
				  // through attachPlace.
				  Text letterText = new Text(70f, 75f, mFont, character, Main.vertexBufferManager);
				  letterText.setColor(ColorPalette.BLACK);
				  
				  relatedEntity.attachLetter(letterSprite, letterText, card_number);
					  
				  // Slots sit 220 px apart: x runs 100, 320, 540, 760, 980 and rows are at y 40
				  // and 260.
				  Sprite placeSprite = new Sprite(j*220+100, i*220+40,this.mRegionCharacterPlace, Main.vertexBufferManager) {
						@Override
				        public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
							// Returning false lets the touch go on to other areas, such as a card
							// over the slot.
							if(pSceneTouchEvent.isActionDown()) {
					        }
							return false;
						}
					};
					registerTouchArea(placeSprite);
					placeSprite.setZIndex(10);
					
					Text XCharText = new Text(70f, 70f, this.mFont, character, Main.vertexBufferManager);
					XCharText.setColor(ColorPalette.GRAY);
					relatedEntity.attachPlace(placeSprite, XCharText);
					
					relatedEntities.add(relatedEntity);
				    
					if(card_number==card_index_hint) {
						tutorial_first_card = letterSprite;
						tutorial_second_card = placeSprite;
						
						// The ghost card starts invisible at half size, offset from the hand so it
						// trails the pointer, and shares the card background through a region
						// copy.
						help_card =  new Sprite(-this.mRegionCharachterBgnd.getWidth()*0.2f,-this.mRegionCharachterBgnd.getHeight()*0.5f, this.mRegionCharachterBgnd.deepCopy(), Main.vertexBufferManager);
						help_card_text = new Text(70f, 75f, mFont, character, Main.vertexBufferManager);
						help_card_text.setColor(ColorPalette.GRAY);
						help_card_text.setAlpha(0);
						help_card.attachChild(help_card_text);
						help_card.setScale(0.5f);
						help_card.setAlpha(0);
						help_card.setZIndex(49);
						tutorial_hand.attachChild(help_card);
					}
					card_number++;
			}
		}
		// Re-sorts children by z-index: cards at 100 over the ghost card at 49 over slots at 10.
		sortChildren();
	}
	
	/**
	 * Same layout and hint logic as loadCharachters, with the ten number labels in shuffled order
	 * so each appears once.
	 */
	private void loadNumbers() {
		game_time_started = new Date();
		// Shuffling the list view reorders the numbers field itself, and the next call shuffles
		// from that order.
		List<String> numbers_list = Arrays.asList(numbers);
		Collections.shuffle(numbers_list);
	
		int card_number = 0;
		
		tutorial_first_card = null;
		tutorial_second_card = null;
		int card_index_hint = rand.nextInt(10);
		for (int i = 0; i < 2; i++) {
			for (int j = 0; j < 5; j++) {
				  RelatedEntity relatedEntity = new RelatedEntity(this);
				  Sprite letterSprite = new Sprite(rand.nextInt((int)(Main.designWidth-this.mRegionCharachterBgnd.getWidth()-100))+50, 200-rand.nextInt(20), this.mRegionCharachterBgnd, Main.vertexBufferManager);
				  letterSprite.setScale(0.5f);
				  letterSprite.setZIndex(100);
					  
				  Text letterText = new Text(70f, 75f, mFont, numbers_list.get(card_number), Main.vertexBufferManager);
				  letterText.setColor(ColorPalette.BLACK);
				  
				  relatedEntity.attachLetter(letterSprite, letterText, card_number);
					  
				  Sprite placeSprite = new Sprite(j*220+100, i*220+40,this.mRegionCharacterPlace, Main.vertexBufferManager) {
						@Override
				        public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
							if(pSceneTouchEvent.isActionDown()) {
					        }
							return false;
						}
					};
					registerTouchArea(placeSprite);
					placeSprite.setZIndex(10);
					
					Text XCharText = new Text(70f, 70f, this.mFont,numbers_list.get(card_number), Main.vertexBufferManager);
					XCharText.setColor(ColorPalette.GRAY);
					relatedEntity.attachPlace(placeSprite, XCharText);
					
					relatedEntities.add(relatedEntity);
				    
					if(card_number==card_index_hint) {
						tutorial_first_card = letterSprite;
						tutorial_second_card = placeSprite;
						
						help_card =  new Sprite(-this.mRegionCharachterBgnd.getWidth()*0.2f,-this.mRegionCharachterBgnd.getHeight()*0.5f, this.mRegionCharachterBgnd.deepCopy(), Main.vertexBufferManager);
						help_card_text = new Text(70f, 75f, mFont, numbers_list.get(card_number), Main.vertexBufferManager);
						help_card_text.setColor(ColorPalette.GRAY);
						help_card_text.setAlpha(0);
						help_card.attachChild(help_card_text);
						help_card.setScale(0.5f);
						help_card.setAlpha(0);
						help_card.setZIndex(49);
						tutorial_hand.attachChild(help_card);
					}
					card_number++;
			}
		}
		sortChildren();
	}
	
	/**
	 * Same layout as loadNumbers but dealing the ten shape names. Card and slot show the matching
	 * image instead of the text when one is found.
	 */
	private void loadShapes() {
		game_time_started = new Date();
		List<String> shapes_list = Arrays.asList(shapes);
		Collections.shuffle(shapes_list);
	    
		int card_number = 0;
		
		tutorial_first_card = null;
		tutorial_second_card = null;
		int card_index_hint = rand.nextInt(10);
		for (int i = 0; i < 2; i++) {
				for (int j = 0; j < 5; j++) {
					  RelatedEntity relatedEntity = new RelatedEntity(this);
					  Sprite letterSprite = new Sprite(rand.nextInt((int)(Main.designWidth-this.mRegionCharachterBgnd.getWidth()-100))+50, 200-rand.nextInt(20), this.mRegionCharachterBgnd, Main.vertexBufferManager);
					  letterSprite.setScale(0.5f);
					  letterSprite.setZIndex(100);
						  
					  Text letterText = new Text(70f, 75f, mFont, shapes_list.get(card_number), Main.vertexBufferManager);
					  letterText.setColor(ColorPalette.BLACK);
					  
					  relatedEntity.attachLetter(letterSprite, letterText, card_number);
						  
					  Sprite placeSprite = new Sprite(j*220+100, i*220+40,this.mRegionCharacterPlace, Main.vertexBufferManager) {
							@Override
					        public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
								if(pSceneTouchEvent.isActionDown()) {
						        }
								return false;
							}
						};
						registerTouchArea(placeSprite);
						placeSprite.setZIndex(10);
						
						Text XCharText = new Text(70f, 70f, this.mFont,shapes_list.get(card_number), Main.vertexBufferManager);
						XCharText.setColor(ColorPalette.GRAY);
						relatedEntity.attachPlace(placeSprite, XCharText);
						
						relatedEntities.add(relatedEntity);
					    
						
						if(card_number==card_index_hint) {
							tutorial_first_card = letterSprite;
							tutorial_second_card = placeSprite;
							
							help_card =  new Sprite(-this.mRegionCharachterBgnd.getWidth()*0.2f,-this.mRegionCharachterBgnd.getHeight()*0.5f, this.mRegionCharachterBgnd.deepCopy(), Main.vertexBufferManager);
							// The hint card's image is looked up here, so the shape name must have
							// a loaded image.
							TextureRegion sh = getShapeWithName(letterText.getText().toString());
							tutorial_shape = new Sprite(placeSprite.getWidth()*0.5f - sh.getWidth()*0.5f, placeSprite.getHeight()*0.5f - sh.getHeight()*0.5f, sh, Main.vertexBufferManager);
							tutorial_shape.setColor(ColorPalette.GRAY);
							
							help_card_text = new Text(70f, 75f, mFont, shapes_list.get(card_number), Main.vertexBufferManager);
							help_card_text.setColor(ColorPalette.GRAY);
							help_card_text.setAlpha(0);
							help_card.attachChild(tutorial_shape);
							help_card.setScale(0.5f);
							help_card.setAlpha(0);
							help_card.setZIndex(49);
							tutorial_shape.setZIndex(49);
							tutorial_hand.attachChild(help_card);
						}
						
						
						card_number++;
						
				}
		}
		sortChildren();
	}
	
	/**
	 * Builds the hand and its click overlay once, keeping them across boards, and hides the click
	 * overlay each call.
	 */
	public void createTutorial() {
		 if(tutorial_hand==null) {
			tutorial_hand = new Sprite(Main.designWidth*0.1f, Main.designHeight*0.1f, Main.gameResources.handRegion, Main.vertexBufferManager);
			tutorial_hand_click = new Sprite(tutorial_hand.getX()-tutorial_hand.getWidth()*0.32f, tutorial_hand.getY()-tutorial_hand.getHeight()*0.265f,Main.gameResources.handClickRegion, Main.vertexBufferManager);
			tutorial_hand.attachChild(tutorial_hand_click);
		 }
		 tutorial_hand_click.setAlpha(0);
	}
	
	/**
	 * Builds one three-second pass of the tutorial on the hand: a 0.5 s pause that places the hand
	 * on the card and shows the ghost growing, a 1.5 s move to the slot, then a 1 s fade. The last
	 * step calls this method again, so the loop runs until stopTutorial clears the hand's
	 * modifiers.
	 */
	public void tutorialRecreateModifier() {
		// The hand aims at 20% of the width and half the height of the card, then of the slot.
		final float startX = tutorial_first_card.getX()+tutorial_first_card.getWidth()*0.2f;
        final float startY =tutorial_first_card.getY()+tutorial_first_card.getHeight()*0.5f;
        final float endX = tutorial_second_card.getX()+tutorial_second_card.getWidth()*0.2f;
        final float endY = tutorial_second_card.getY()+tutorial_second_card.getHeight()*0.5f;
		
		tutorial_first_to_second =new MoveModifier(1.5f, startX, endX,startY,endY, new IEntityModifierListener() {
			@Override
			public void onModifierStarted(IModifier<IEntity> arg0, IEntity arg1) {
				if(tutorial_shape!=null)
				    tutorial_shape.setAlpha(1);
				tutorial_hand.setAlpha(1);
				
			}
			@Override
			public void onModifierFinished(IModifier<IEntity> arg0,IEntity arg1) {
				tutorial_count_showed++;
				// Every tenth finished pass replays the voice prompt, about once every thirty
				// seconds at three seconds per pass.
				if(tutorial_count_showed%10==0) {
				  tutorial_sound.play();
				}
				Main.gameResources.animateClick(tutorial_hand_click);
			}
		});
		
		DelayModifier mdStart = new DelayModifier(0.5f, new IEntityModifierListener() {
			@Override
			public void onModifierStarted(IModifier<IEntity> arg0, IEntity arg1) {
				tutorial_hand.setX(startX);
				tutorial_hand.setY(startY);
				Main.gameResources.animateClick(tutorial_hand_click);
			}
			@Override
			public void onModifierFinished(IModifier<IEntity> arg0,IEntity arg1) {
				help_card.setScale(0.5f);
				help_card.setAlpha(0.3f);
				
				if(tutorial_shape!=null)
				    tutorial_shape.setAlpha(0.3f);
				
				help_card_text.setAlpha(0.3f);
				// The ghost scales from 0.5 to 1 over one second, overlapping the move.
				help_card.registerEntityModifier(new ScaleModifier(1f, 0.5f, 1.0f)); 
			}
		});
		
		DelayModifier mdEnd = new DelayModifier(1f, new IEntityModifierListener() {
			@Override
			public void onModifierStarted(IModifier<IEntity> arg0, IEntity arg1) {
				// The ghost fades from 0.3 to 0 over one second, matching the delay, so it is gone
				// before the next pass resets it.
				help_card.registerEntityModifier(new AlphaModifier(1f, 0.3f, 0));
				help_card_text.registerEntityModifier(new AlphaModifier(1f, 0.3f, 0));
				
				if(tutorial_shape!=null)
					tutorial_shape.registerEntityModifier(new AlphaModifier(1f, 0.3f, 0));
			}
			@Override
			public void onModifierFinished(IModifier<IEntity> arg0,IEntity arg1) {
				tutorialRecreateModifier();
			}
		});
		
        // The modifiers run one after another in the given order.
        SequenceEntityModifier seqModifier = new SequenceEntityModifier(mdStart,tutorial_first_to_second,mdEnd);
        tutorial_hand.registerEntityModifier(seqModifier);
	}
	
	/**
	 * Resets the pass count, shows the hand at zero alpha, and after 0.8 s puts it on the hint
	 * card, plays the voice and starts the looping passes.
	 */
	public void startTutorial() {
		if(tutorial_first_card!=null && tutorial_second_card!=null) {
			tutorial_count_showed =0;
			tutorial_started = true;
			tutorial_hand.setVisible(true);
			tutorial_hand.setAlpha(0);
			
			if(tutorial_shape!=null)
				tutorial_shape.setAlpha(0);
				
			tutorial_hand.registerEntityModifier(new DelayModifier(0.8f, new IEntityModifierListener() {
				@Override
				public void onModifierStarted(IModifier<IEntity> arg0, IEntity arg1) {
				}
				@Override
				public void onModifierFinished(IModifier<IEntity> arg0,IEntity arg1) {
					tutorial_hand.setX(tutorial_first_card.getX());
					tutorial_hand.setY(tutorial_first_card.getY());
			        tutorial_sound.play();
					tutorialRecreateModifier();
				}
			}));
			attachChild(tutorial_hand);
		}
	}
	
	/**
	 * Only acts when a tutorial is running, so calling it twice or before any start is harmless.
	 */
	public void stopTutorial() {
		if(tutorial_started) {
		  tutorial_hand.setVisible(false);
		  tutorial_hand.clearEntityModifiers();
	      tutorial_sound.stop();
		  tutorial_started=false;
		}
	}
	
	private void setBackground() {
		Sprite bgnd = new Sprite(0, 0, Main.gameResources.backgroundRegion, Main.vertexBufferManager);
		SpriteBackground bgndSpriteBG = new SpriteBackground(bgnd);
		this.setBackgroundEnabled(true);
		this.setBackground(bgndSpriteBG);
	}
	
	
	/**
	 * Sets Main.difficulty to 0 only when it held 1 or 2, so any other value is left alone; then
	 * replaces the board with a numbers board.
	 */
	final void selectNumbers() {
		this.stopTutorial();
		if(Main.difficulty==1 || Main.difficulty==2)
			Main.difficulty = 0;
		
		this.selectedDifficulty = Difficulty.NUMBERS;
		// The old cards are disposed before new ones are dealt, so relatedEntities only ever holds
		// the current ten.
		unloadEntities();
		loadNumbers();
	}
	
	/**
	 * Same as selectNumbers for the alphabet mode, writing 1 back.
	 */
	final void selectAlphabet() {
		this.stopTutorial();
		if(Main.difficulty==0 || Main.difficulty==2)
			Main.difficulty = 1;
		
		this.selectedDifficulty = Difficulty.ALPHABET;
		unloadEntities();
		loadCharachters();
	}
	
	/**
	 * Same as selectNumbers for the shapes mode, writing 2 back.
	 */
	final void selectShapes() {
		this.stopTutorial();
		if(Main.difficulty==0 || Main.difficulty==1)
			Main.difficulty = 2;
		
		this.selectedDifficulty = Difficulty.SHAPES;
		unloadEntities();
		loadShapes();
	}
	
	/**
	 * Builds the bottom bar with back, sound, music and vibration buttons, three mode tabs at 33%,
	 * 50% and 66% of the width, and a highlight that starts under the tab of the current mode.
	 */
	private void setBottomMenu() {
		Sprite btnBackgrounSprite = new Sprite(Main.designWidth*0.027f,  Main.designHeight*0.87f,  Main.gameResources.bottomMenuRegion, Main.vertexBufferManager);
		this.attachChild(btnBackgrounSprite);
		
		// Only the numbers tab uses this locale-based shift of the highlight; the other tabs use a
		// fixed 10% of its width.
		final float offset;
		if(Main.localeSuffix.equals("-en")) 
			offset = 0.02f;
		else
			offset = 0.05f;
		
		Main.gameResources.createBackButton(this, this,Main.designWidth*0.03f, Main.designHeight*0.9f);
		Main.gameResources.createSoundToggle(this, Main.designWidth*0.8f, Main.designHeight*0.9f);
		Main.gameResources.createMusicToggle(this, Main.designWidth*0.85f, Main.designHeight*0.9f);
		Main.gameResources.createVibroToggle(this, Main.designWidth*0.9f, Main.designHeight*0.9f);
		
		difficultySprite = new Sprite(0, 0,  this.mRegionDifficultBG, Main.vertexBufferManager);
		difficultySprite.setColor(ColorPalette.SELECTED);
		Sprite difficultySpriteActive = new Sprite(0,-this.mRegionDifficultBG.getHeight()*0.2f, Main.gameResources.activeTabRegion, Main.vertexBufferManager);
		difficultySpriteActive.setColor(ColorPalette.DARK_BLUE);
		difficultySprite.attachChild(difficultySpriteActive);
		this.attachChild(difficultySprite);
		
		level_numbers = new CenteredText(Main.designWidth*0.33f, Main.designHeight*0.95f, Main.gameResources.menuFont,	Main.getLocalizedString(R.string.numbers), 10, 0);
		// The invisible touch area is 1.6 times the label width and twice its height, starting 30%
		// of the width left of the label and half its height above.
		Rectangle rect_numbers = new Rectangle(level_numbers.getX()-level_numbers.getWidth()*0.3f, level_numbers.getY()-level_numbers.getHeight()*0.5f,  1.6f*level_numbers.getWidth(),2.0f*level_numbers.getHeight(),Main.vertexBufferManager){
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				// Acts on finger-up only, and not when numbers is already the mode; it returns
				// true either way, so the tab consumes every touch on it.
				if(pSceneTouchEvent.isActionUp() && !selectedDifficulty.equals(Difficulty.NUMBERS)) {
					
					Main.gameResources.clickSound.play();
					Main.vibrateIfEnabled();
					
					difficultySprite.clearEntityModifiers();
					// Slides the highlight over 0.15 s; clearing first stops an earlier slide from
					// fighting this one.
					difficultySprite.registerEntityModifier(new MoveXModifier(0.15f, difficultySprite.getX(), getX()-difficultySprite.getWidth()*offset));
					
					selectNumbers();
					
					level_numbers.setColor(ColorPalette.DARK_BLUE);
					level_characters.setColor(ColorPalette.GRAY);
					level_shapes.setColor(ColorPalette.GRAY);
				}
				return true;
			}
		};
		rect_numbers.setColor(ColorPalette.TRANSPARENT);
		this.attachChild(rect_numbers);
		this.registerTouchArea(rect_numbers);
		level_numbers.setColor(ColorPalette.GRAY);
		this.attachChild(level_numbers);
		
		
		level_characters = new CenteredText(Main.designWidth*0.5f, Main.designHeight*0.95f, Main.gameResources.menuFont,	Main.getLocalizedString(R.string.alphabet), 10, 0);
		Rectangle rect_alphabet = new Rectangle(level_characters.getX()-level_characters.getWidth()*0.3f, level_characters.getY()-level_characters.getHeight()*0.5f,  level_characters.getWidth()*1.6f ,level_characters.getHeight()*2.0f,Main.vertexBufferManager){
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				// The alphabet tab is also gated by canPlay(1).
				if(pSceneTouchEvent.isActionUp() && !selectedDifficulty.equals(Difficulty.ALPHABET) && Main.gameSettings.canPlay(1)) {
					Main.gameResources.clickSound.play();
					Main.vibrateIfEnabled();
					
					difficultySprite.clearEntityModifiers();
					difficultySprite.registerEntityModifier(new MoveXModifier(0.15f, difficultySprite.getX(), getX()+difficultySprite.getWidth()*0.1f));
					
					selectAlphabet();
					
					level_numbers.setColor(ColorPalette.GRAY);
					level_shapes.setColor(ColorPalette.GRAY);
					level_characters.setColor(ColorPalette.DARK_BLUE);
				}
				return true;
			}
		};
		rect_alphabet.setColor(ColorPalette.TRANSPARENT);
		this.attachChild(rect_alphabet);
		this.registerTouchArea(rect_alphabet);
		level_characters.setColor(ColorPalette.GRAY);
		this.attachChild(level_characters);
		
		
		level_shapes = new CenteredText(Main.designWidth*0.66f, Main.designHeight*0.95f, Main.gameResources.menuFont,	Main.getLocalizedString(R.string.shapes), 10, 0);
		Rectangle rect_shapes = new Rectangle(level_shapes.getX()-level_shapes.getWidth()*0.3f, level_shapes.getY()-level_shapes.getHeight()*0.5f,  level_shapes.getWidth()*1.6f,level_shapes.getHeight()*2.0f,Main.vertexBufferManager){
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				// The shapes tab is also gated by canPlay(2).
				if(pSceneTouchEvent.isActionUp() && !selectedDifficulty.equals(Difficulty.SHAPES) && Main.gameSettings.canPlay(2)) {
					Main.gameResources.clickSound.play();
					Main.vibrateIfEnabled();
					
					difficultySprite.clearEntityModifiers();
					difficultySprite.registerEntityModifier(new MoveXModifier(0.15f, difficultySprite.getX(), getX()+difficultySprite.getWidth()*0.1f));
					
				    selectShapes();
				    
				    level_numbers.setColor(ColorPalette.GRAY);
				    level_characters.setColor(ColorPalette.GRAY);
				    level_shapes.setColor(ColorPalette.DARK_BLUE);
				}
				return true;
			}
		};
		rect_shapes.setColor(ColorPalette.TRANSPARENT);
		this.attachChild(rect_shapes);
		this.registerTouchArea(rect_shapes);
		level_shapes.setColor(ColorPalette.GRAY);
		this.attachChild(level_shapes);
		
		
		// Places the highlight without animation, using the same x rules as the tab handlers and
		// raising it by 18% of its height.
		if(selectedDifficulty.equals(Difficulty.NUMBERS)) {
			level_numbers.setColor(ColorPalette.DARK_BLUE);
			difficultySprite.setPosition(rect_numbers.getX()-difficultySprite.getWidth()*offset, rect_numbers.getY()-difficultySprite.getHeight()*0.18f);
		} else 
			if(selectedDifficulty.equals(Difficulty.ALPHABET)) {
			level_characters.setColor(ColorPalette.DARK_BLUE);
			difficultySprite.setPosition(rect_alphabet.getX()+difficultySprite.getWidth()*0.1f, rect_alphabet.getY()-difficultySprite.getHeight()*0.18f);
		} else {
			level_shapes.setColor(ColorPalette.DARK_BLUE);
			difficultySprite.setPosition(rect_shapes.getX()+difficultySprite.getWidth()*0.1f, rect_shapes.getY()-difficultySprite.getHeight()*0.18f);
	 	}
		
	}
    
    /**
     * Sets up a world with downward gravity, since screen y grows downward, and four static
     * zero-thickness walls: the floor at 87% of the height, just above the bottom menu, plus the
     * ceiling and both sides. Any exception is only logged, which leaves the world fields unset.
     */
    private void setUpPhysicsWorld() {
    	try {
            // The false flag turns off Box2D sleeping, so resting cards still respond to a change
            // of gravity.
            this.mPhysicsWorld = new PhysicsWorld(new Vector2(0, SensorManager.GRAVITY_EARTH), false);


            /* Ground, ceiling and side walls. */
            this.mGroundBody = this.mPhysicsWorld.createBody(new BodyDef());

            final Rectangle bottomGround = new Rectangle(0, Main.designHeight*0.87f, Main.designWidth, 0, Main.vertexBufferManager);
            final Rectangle topGround = new Rectangle(0, 0, Main.designWidth, 0, Main.vertexBufferManager);
            final Rectangle leftGround = new Rectangle(0, 0, 0, Main.designHeight, Main.vertexBufferManager);
            final Rectangle rightGround = new Rectangle(Main.designWidth, 0, 0, Main.designHeight, Main.vertexBufferManager);
            wallFixtureDef = PhysicsFactory.createFixtureDef(1f, 0.5f, 0.5f);
            letterFixtureDef = PhysicsFactory.createFixtureDef(0f, 0.5f, 0.5f);

            PhysicsFactory.createBoxBody(this.mPhysicsWorld, bottomGround, BodyType.StaticBody, wallFixtureDef);
            PhysicsFactory.createBoxBody(this.mPhysicsWorld, topGround, BodyType.StaticBody, wallFixtureDef);
            PhysicsFactory.createBoxBody(this.mPhysicsWorld, leftGround, BodyType.StaticBody, wallFixtureDef);
            PhysicsFactory.createBoxBody(this.mPhysicsWorld, rightGround, BodyType.StaticBody, wallFixtureDef);

            this.attachChild(bottomGround);
            this.attachChild(topGround);
            this.attachChild(leftGround);
            this.attachChild(rightGround);
            
            // Steps the world on every scene update.
            this.registerUpdateHandler(mPhysicsWorld);
    	 } catch(Exception e) {
    		 Log.e("zzz",e.toString());
    	 }
    }
    
    /**
     * Disposes every card and its slot, then clears the list and resets completeCounter, so the
     * completion check starts from zero on the next board.
     */
    private void unloadEntities() {
    	Iterator iter = relatedEntities.iterator();
    	while (iter.hasNext()) {
    		RelatedEntity rd = (RelatedEntity)iter.next();
    		rd.letterText.dispose();
    		rd.dispose();
      	}
    	relatedEntities.clear();
    	System.gc();
    	completeCounter = 0;
    }
    
    /**
     * Called for the next level: stops the tutorial and deals a new random board in the current
     * mode.
     */
    @Override
    public void changeLevel() {
    	this.stopTutorial();
    	unloadEntities();
    	if(selectedDifficulty.equals(Difficulty.ALPHABET)) {
    		loadCharachters();
    	} else 
    		if(selectedDifficulty.equals(Difficulty.NUMBERS)) {
    			loadNumbers();
    		} else {
    			loadShapes();
    		}
    }

	/**
	 * Card being dragged, from finger-down on it until finger-up.
	 */
	RelatedEntity selectedEntity;
	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent, ITouchArea pTouchArea, float pTouchAreaLocalX, float pTouchAreaLocalY) {
		if(pSceneTouchEvent.isActionDown() && pTouchArea instanceof RelatedEntity) {
			selectedEntity = (RelatedEntity) pTouchArea;
			if(mMouseJointActive == null) {
				mMouseJointActive = this.createMouseJoint(selectedEntity, pTouchAreaLocalX, pTouchAreaLocalY);
			}
			this.stopTutorial();
			return true;
		}
		return false;
	}
	

	
	/**
	 * Builds a stiff mouse joint from the ground body to the card, with its target set to a point
	 * offset from the touch by the card's scaled size, in metres. Returns null for a null card.
	 */
	public MouseJoint createMouseJoint(final RelatedEntity pEntity, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
		if(pEntity == null) {
			return null;
		} else {
			final Body boxBody = pEntity.body;
			MouseJointDef mouseJointDef = new MouseJointDef();
			final Vector2 localPoint = Vector2Pool.obtain((pTouchAreaLocalX - pEntity.letterSprite.getWidthScaled()) / PIXEL_TO_METER_RATIO_DEFAULT, (pTouchAreaLocalY - pEntity.letterSprite.getHeightScaled()) / PIXEL_TO_METER_RATIO_DEFAULT);
			mouseJointDef.bodyA = this.mGroundBody;
			mouseJointDef.bodyB = boxBody;
			mouseJointDef.dampingRatio = 0.95f;
			mouseJointDef.frequencyHz = 90;
			// Box2D gives a dynamic body with zero density a mass of 1, so with the card fixture
			// the force cap is 1000.
			mouseJointDef.maxForce = (1000.0f * boxBody.getMass());
			// collideConnected lets the card keep colliding with bodies tied to the ground body,
			// such as the walls.
			mouseJointDef.collideConnected = true;
			mouseJointDef.target.set(boxBody.getWorldPoint(localPoint));
			Vector2Pool.recycle(localPoint);

			return (MouseJoint) this.mPhysicsWorld.createJoint(mouseJointDef);
		}
	}
	
	/**
	 * Frees the font, textures and sounds loaded in onLoadResources once the scene itself is
	 * disposed.
	 */
	@Override
	public void dispose() {
		super.dispose();
		if(tutorial_hand!=null) 
			tutorial_hand.clearEntityModifiers();
		
		mFont.unload();
		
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
		
		mRegionDifficultBG=null;
		mTextureDifficultBG.unload();
		
		// Each shape image has its own atlas, so each is unloaded separately.
		for (int i = 0; i < shapes_images.size(); i++) {
			((ShapeImage)shapes_images.get(i)).region.getTexture().unload();
		}
		
		Main.instance.releaseSounds(no_sounds_list);

		Main.instance.releaseSound(tutorial_sound);
		unloadSounds(sounds_numbers);
		unloadSounds(sounds_characters);
		unloadSounds(sounds_shapes);
		
		tutorial_sound=null;
		
	}
	
	/**
	 * Stops, releases and removes each NamedSound in the list from the sound manager; the list
	 * itself is kept.
	 */
	public void unloadSounds(ArrayList list) {
		for (int i = 0; i < list.size(); i++) {
			((NamedSound)list.get(i)).sound.stop();
			((NamedSound)list.get(i)).sound.release();
			Main.instance.getSoundManager().remove(((NamedSound)list.get(i)).sound);
		}
	}
	
	public void onAccelerationAccuracyChanged(final AccelerationData pAccelerationData) {
	}

	/**
	 * Replaces gravity with the accelerometer's x and y, so tilting the device moves loose cards.
	 */
	public void onAccelerationChanged(final AccelerationData pAccelerationData) {
		final Vector2 gravity = Vector2Pool.obtain(pAccelerationData.getX(), pAccelerationData.getY());
		this.mPhysicsWorld.setGravity(gravity);
		Vector2Pool.recycle(gravity);
	}
	
	/**
	 * Pairs one draggable card with its slot. It is a touch area of its own that forwards hits to
	 * the card sprite, and it owns the card's body and physics link. Expected order: construct,
	 * then attachLetter, then attachPlace, then settle or dispose.
	 */
	class RelatedEntity implements ITouchArea {
		   /**
		    * Card number 0 to 9, used in settle to pick the palette color.
		    */
		   public int index = 0;
		   public Sprite letterSprite;
		   public Sprite borderSprite;
		   public Sprite shapeSprite;
		   public Text letterText;
		   public Sprite placeSprite;
		   public Body body;
		   
		   final GameAlphabetScene scene;

		   /**
		    * Registering in the constructor makes the card touchable as soon as it exists, ahead
		    * of the sprites attached later.
		    */
		   public RelatedEntity(final GameAlphabetScene scene) {
		      this.scene = scene;
		      scene.registerTouchArea(this);
		   }
		   
		   /**
		    * Creates a dynamic body the size of the card, attaches the sprite to the scene, adds
		    * the shape image or the label, picks one of three border frames at random, and links
		    * sprite to body so physics moves it.
		    */
		   public final void attachLetter( final Sprite letterSprite, final Text letterText, final int number) {
				this.letterSprite = letterSprite;
				this.letterText = letterText;
				this.body = PhysicsFactory.createBoxBody(scene.mPhysicsWorld, this.letterSprite, BodyType.DynamicBody, scene.letterFixtureDef);
				this.index = number;
				this.scene.attachChild(this.letterSprite);
				
				// Labels longer than two characters are shape names, so "star" gets an image while
				// "10" or "k" keep their text.
				if(letterText.getText().length()>2) {
					    TextureRegion sh = scene.getShapeWithName(letterText.getText().toString());
					    if(sh!=null) {
						    shapeSprite = new Sprite(this.letterSprite.getWidth()*0.5f - sh.getWidth()*0.5f, this.letterSprite.getHeight()*0.5f - sh.getHeight()*0.5f, sh, Main.vertexBufferManager);
						    shapeSprite.setColor(ColorPalette.GRAY);
							this.letterSprite.attachChild(shapeSprite);
					    } else {
						    return;
					    }
				} else {
						this.letterSprite.attachChild(letterText);
				}
			    this.letterSprite.setUserData(this.body);
			    
			    // nextInt(3) gives 0, 1 or 2, one per border frame, each with its own small
			    // offset.
			    int brd_num = rand.nextInt(3);
				if(brd_num==0) {
					 borderSprite = new Sprite(scene.mRegionCharacterBorder1.getWidth()*0.03f, scene.mRegionCharacterBorder1.getHeight()*0.03f, scene.mRegionCharacterBorder1, Main.vertexBufferManager);
				} else if(brd_num==1) {
					 borderSprite = new Sprite(scene.mRegionCharacterBorder2.getWidth()*0.03f, scene.mRegionCharacterBorder2.getHeight()*0.005f, scene.mRegionCharacterBorder2, Main.vertexBufferManager);
			    } else {
			    	 borderSprite = new Sprite(scene.mRegionCharacterBorder3.getWidth()*0.02f, scene.mRegionCharacterBorder3.getHeight()*0.02f, scene.mRegionCharacterBorder3, Main.vertexBufferManager);
			    }
				this.letterSprite.attachChild(borderSprite);
				
				
			    // The connector updates both position and rotation of the sprite from the body on
			    // each step.
			    this.connector = new PhysicsConnector(letterSprite, body, true, true);
			    scene.mPhysicsWorld.registerPhysicsConnector(this.connector);
			    
			    borderSprite.setColor(ColorPalette.GRAY);
			    this.letterText.setColor(ColorPalette.GRAY);
	        }
		   
		   private PhysicsConnector connector;
		   
		   /**
		    * True when the centers of card and slot are less than 100 px apart. With slot center
		    * (200,150) and card center (260,230) the distance is exactly 100, so the drop is
		    * rejected.
		    */
		   public final boolean isNearPlace() {
			   float x1 = placeSprite.getX() + (placeSprite.getWidth()/2.0f);
			   float x2 = letterSprite.getX() + (letterSprite.getWidth()/2.0f);
			   
			   float y1 = placeSprite.getY() + (placeSprite.getHeight()/2.0f);
			   float y2 = letterSprite.getY() + (letterSprite.getHeight()/2.0f);
			   
			   float distance = FloatMath.sqrt((x1 - x2) * (x1 - x2) + (y1 - y2) * (y1 - y2));
			   return distance < 100;
		   }
		   
		   /**
		    * Locks a correctly dropped card: removes its body and physics link, snaps it just
		    * up-left of the slot, stops it from taking touches, lowers its z-index to the slot's,
		    * and colors border, label and shape from the palette.
		    */
		   public final void settle() {
			   // The connector is still registered for a moment after the body goes; both are
			   // cleared before the next world step reads them.
			   scene.mPhysicsWorld.destroyBody(body);
			   body = null;
			   
			   scene.mPhysicsWorld.unregisterPhysicsConnector(connector);
			   connector = null;
			   
			   letterSprite.setPosition(placeSprite.getX()-placeSprite.getWidth()*0.03f,   placeSprite.getY()-placeSprite.getHeight()*0.03f);
			   scene.unregisterTouchArea(this);
			   letterSprite.setZIndex(10);
			   scene.sortChildren();
			   
			   Main.vibrateIfEnabled();
			   // index is the card_number, 0 to 9, so PALETTE_COLORS must hold at least
			   // ten colors.
			   borderSprite.setColor(utils.ColorPalette.PALETTE_COLORS[index]);
			   letterText.setColor(utils.ColorPalette.PALETTE_COLORS[index]);
			   if(shapeSprite!=null)
				   shapeSprite.setColor(utils.ColorPalette.PALETTE_COLORS[index]);
	       }
		   
		   /**
		    * Attaches the slot and shows the gray target: the shape image for long labels, else
		    * the given text. The image is looked up by the card's label, so attachLetter must run
		    * first.
		    */
		   public final void attachPlace(final Sprite placeSprite, final Text XCharText) {
			this.placeSprite = placeSprite;
			this.scene.attachChild(this.placeSprite);
			if(XCharText.getText().length()>2) {
				TextureRegion sh = scene.getShapeWithName(letterText.getText().toString());
				if(sh!=null) {
					Sprite sp = new Sprite(this.placeSprite.getWidth()*0.5f - sh.getWidth()*0.5f, this.placeSprite.getHeight()*0.5f - sh.getHeight()*0.5f, sh, Main.vertexBufferManager);
					sp.setColor(ColorPalette.GRAY);
					this.placeSprite.attachChild(sp);
				}
			} else {
				this.placeSprite.attachChild(XCharText);
			}
	       }
		   
		   /**
		    * Unregisters both touch areas, detaches both sprites and drops the physics link. The
		    * null checks matter because settle may already have removed the body and connector.
		    */
		   public final void dispose() {
		      scene.unregisterTouchArea(this);
		      scene.unregisterTouchArea(placeSprite);
		      scene.detachChild(letterSprite);
		      scene.detachChild(placeSprite);
		      
		      letterSprite = null;
		      placeSprite = null;
		      
		      if (connector != null) {
		         scene.mPhysicsWorld.unregisterPhysicsConnector(connector);
		         connector = null;
		      }
		      
		      if(body != null) {
			      scene.mPhysicsWorld.destroyBody(body);
			      body = null;
		      }
		      letterText = null;
		   }
		   
		   @Override
		   public boolean contains(float pX, float pY) {
		      return letterSprite.contains(pX, pY);
		   }
		   
		   @Override
		   public float[] convertLocalToSceneCoordinates(float pX, float pY) {
		      return letterSprite.convertLocalToSceneCoordinates(pX, pY);
		   }
		   
		   @Override
		   public float[] convertSceneToLocalCoordinates(float pX, float pY) {
		      return letterSprite.convertSceneToLocalCoordinates(pX, pY);
		   }
		   
		   @Override
		   public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
		      return letterSprite.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
		   }
		}
}
