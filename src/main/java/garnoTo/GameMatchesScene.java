/*
 * Runs a match-stick picture puzzle: a level's pattern strings place translucent target slots on a
 * grid, and the player drags one of eight source matches onto a slot of the same kind to fill it.
 * onLoadResources loads the textures, the level file names and the tutorial sound; onLoadScene
 * builds the frames, buttons and draggable matches; onLoadComplete then opens a random level. Each
 * level change removes the previous level's sprites by tag range and rebuilds the grid and slots
 * in createMatchesGameParts. A slot's tag is its source match's tag plus TAG_LINE, and drops, the
 * help toggle and the tutorial all pair pieces that way. When the filled count reaches the slot
 * count, the full picture fades in and the end scene opens.
 */
package garnoTo;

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
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.IEntityModifier.IEntityModifierListener;
import org.andengine.entity.modifier.MoveModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.background.SpriteBackground;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.util.modifier.IModifier;

import utils.CenteredText;
import utils.ColorPalette;

/**
 * One scene instance holds the whole game state; it is also the load listener, so the caller must
 * run onLoadResources, then onLoadScene, then onLoadComplete, because each step reads fields the
 * previous one set.
 */
public class GameMatchesScene extends Scene 
 implements SceneLoadListener,LevelChangeListener
{
	
	/**
	 * Tags of the eight draggable source matches. They lie below TAG_LINE, so
	 * deleteMatchesGameParts never removes them on a level change.
	 */
	public static final int TAG_Matches_0 = 10;
	public static final int TAG_Matches_1 = 11;
	public static final int TAG_Matches_2 = 12;
	public static final int TAG_Matches_3 = 13;
	public static final int TAG_Matches_4 = 14;
	public static final int TAG_Matches_5 = 15;
	public static final int TAG_Matches_6 = 16;
	public static final int TAG_Matches_7 = 17;
	
	/**
	 * Tags of the target slots, each exactly its source tag plus TAG_LINE (10 + 50 = 60 up to 17 +
	 * 50 = 67). The drop handler and setTutorialCard depend on this fixed offset.
	 */
	public static final int TAG_Matches_newmatch_0 = 60;
	public static final int TAG_Matches_newmatch_1 = 61;
	public static final int TAG_Matches_newmatch_2 = 62;
	public static final int TAG_Matches_newmatch_3 = 63;
	public static final int TAG_Matches_newmatch_4 = 64;
	public static final int TAG_Matches_newmatch_5 = 65;
	public static final int TAG_Matches_newmatch_6 = 66;
	public static final int TAG_Matches_newmatch_7 = 67;
	
	/**
	 * Tag of the grid lines and also the offset between source and slot tags. Every tag from here
	 * up to TAG_Matches_SUGGESTION marks a per-level sprite that deleteMatchesGameParts removes.
	 */
	public static final int TAG_LINE = 50;
	
	public static final int TAG_Matches_PREVIEW = 51;
	
	/**
	 * Tag of the faint full-size level picture, which fades in when the level is won.
	 */
	public static final int TAG_Matches_MAIN = 52;
	
	/**
	 * Tag of the small preview sprites inside the preview frame; it is the upper end of the
	 * per-level tag range.
	 */
	public static final int TAG_Matches_SUGGESTION = 70;
	
	/**
	 * Static, so it is shared by every instance; it stops the win sequence from starting twice and
	 * is reset on each level change.
	 */
	public static boolean game_ended = false;
	/**
	 * Static link to the most recent instance, set when resources load.
	 */
	public static GameMatchesScene  gameMatchesscene_link;	
	public GameEndScene gameEndScene;
	
	public boolean help_enabled = true;
	
    /**
     * While true, the attachChild override forces z index 10 on everything attached; onLoadScene
     * sets it at the start and clears it near the end.
     */
    public static boolean crt_first_elements = true;

    /**
     * Set when a level's parts are built and handed to the end scene to compute the play time.
     */
    public static Date game_time_started;
	
	 @Override
	public void attachChild(IEntity pEntity)
	{
	  // A z index set before attaching is replaced by 10 while the flag is true; a z index set
	  // after attaching is kept.
	  if (crt_first_elements)
		  pEntity.setZIndex(10);
	  
		super.attachChild(pEntity);
	}
	private Random rand = new Random();
	public float default_preview_alpha = 0.5f;
	public int crnt_areasize = 0;
	public int crnt_lineshoriz_count = 0;
	public int crnt_linesvert_count = 0;
	/**
	 * True from startTutorial until stopTutorial; while it is set, touching the preview frame does
	 * not change the level.
	 */
	public boolean tutorial_started = false;
	
    

	public GameSelectLevelMatchesScene gameSelectLevelScene;	

		
    public BitmapTextureAtlas mTextureLineVertical1;
    TextureRegion mRegionLineVertical1;
    public BitmapTextureAtlas mTextureLineHorizont1;
    TextureRegion mRegionLineHorizont1;
    TextureRegion mRegionMatchBig;
    TextureRegion mRegionMatchSmall;
    TextureRegion mRegionMatchBig45;
    TextureRegion mRegionMatchSmall45;
    TextureRegion mRegionMatchBig45_right;
    TextureRegion mRegionMatchSmall45_right;
    
    TextureRegion mRegionMatchBig_hor;
    TextureRegion mRegionMatchSmall_hor;
    
    TextureRegion crnt_level_help_region;
    TextureRegion crnt_level_help_region2;
    
    Sound tutorial_sound;
    
    public BitmapTextureAtlas mTextureFramePreview;
    TextureRegion mRegionFramePreview;  
    
    public BitmapTextureAtlas mTextureFrameGame;
    TextureRegion mRegionFrameGame; 
    

    
    Sprite sprite_frame_preview;
    Sprite sprite_help;
    
    /**
     * Rectangle whose size sets the drop hit box; it is the enlarged touch rectangle for the four
     * straight matches and a sprite-sized rectangle for the four diagonal ones.
     */
    Rectangle crnt_rectangle;
    
    /**
     * The match being dragged, or null. Only one match can be held at a time, and it snaps back to
     * its saved position on release.
     */
    Sprite crnt_match = null;
    
    /**
     * Asset subfolder under gfx/ whose file names are the level names.
     */
    String levels_folder = "matches"; 
    
    /**
     * File names listed from gfx/matches; an index into this list is a level id, and a name must
     * equal a pattern name in mLevels to load.
     */
    ArrayList level_names = new ArrayList();
    
    AnimatedSprite 	SpritePens;     
  
    PatternCatalog mLevels = new PatternCatalog();
    
    

    
    /**
     * Index into mLevels.patterns of the open level, or -1 when no pattern matched the chosen
     * name.
     */
    int mLevels_currentId = 0;    
    /**
     * Index into level_names; it starts at 0, so the first random pick never chooses index 0.
     */
    int crnt_level_id;  
    
    
    
    
    
    
    /**
     * answered_count counts filled slots and need_matches counts slots created; the level is won
     * when the first reaches the second.
     */
    int answered_count = 0; 
    int need_matches  = 0;
    
    /**
     * Screen position the dragged match returns to after each release.
     */
    float crnt_match_default_pos_x;
    float crnt_match_default_pos_y;	    
   
    /**
     * Picks a random level id different from the current one and loads it.
     */
    @Override
    public void changeLevel()
    {
	     int crnt_id = crnt_level_id;
	     
	     // Redraws until the id differs, so it needs at least two level names to finish; with
	     // none, nextInt(0) throws.
	     while ( crnt_id == crnt_level_id)
	      crnt_id = rand.nextInt(level_names.size());
	     
	     changeLevel(crnt_id);
    }
    
	/**
	 * Loads the level at index id of level_names: clears the old level, finds its pattern, loads
	 * its two pictures and builds the grid and slots.
	 */
	public void changeLevel(int id)
	{
       // The tutorial and the old level's sprites go first, because the tutorial's modifiers point
       // at sprites about to be detached.
       stopTutorial();
	   deleteMatchesGameParts();
	   crnt_level_id = id;	
	   game_ended = false;
	  	   
	   // Starts as -1 so a failed name search is detectable below.
	   mLevels_currentId = -1;
	   
	   for (int k = 0; k< mLevels.patterns.size();k++)
	   {	   
	    PixelPattern p_tmp = mLevels.patterns.get(k);
	    
	    // The pattern is found by comparing its name with the asset file name, so a file with no
	    // pattern of the same name cannot be loaded.
	    if  (p_tmp.name.equals(level_names.get(crnt_level_id)))	
	    	{
	    	 mLevels_currentId = k;
	    	 break;	    	 
	    	}
  
	   }	   
	   
	   // With no pattern, the method returns before building any parts, leaving the scene empty
	   // apart from the fixed UI.
	   if (mLevels_currentId < 0) {    	  
			Log.e("ZZZ", "CANT FIND LEVEL = " + (String) level_names.get(crnt_level_id));
			return;
	   }
	   
	   
		try {
			// The factory's asset base path is global, so it is set again here before the level
			// pictures load.
			BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
			 
			 // help img 	
			 if (crnt_level_help_region != null)
				 crnt_level_help_region.getTexture().unload();
			 // The previous level's picture atlas was unloaded just above; each level gets a fresh
			 // 1024x1024 atlas for its full picture from gfx/matches and a 256x256 atlas for its
			 // preview from gfx/matches_preview, both keyed by the same file name.
			 BitmapTextureAtlas mTextureLevelHelp = new BitmapTextureAtlas(Main.instance.getTextureManager(), 1024, 1024, TextureOptions.DEFAULT);
			 crnt_level_help_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mTextureLevelHelp, Main.appContext, levels_folder + "/" + (String) level_names.get(crnt_level_id), 0, 0);
			 mTextureLevelHelp.load();			
			 
			 // preview img
			 if (crnt_level_help_region2 != null)
				 crnt_level_help_region2.getTexture().unload();
             BitmapTextureAtlas mTextureLevelHelp2 = new BitmapTextureAtlas(Main.instance.getTextureManager(), 256, 256, TextureOptions.DEFAULT);
			 crnt_level_help_region2 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mTextureLevelHelp2, Main.appContext, "matches_preview/" + (String) level_names.get(crnt_level_id), 0, 0);
			 mTextureLevelHelp2.load();
			 

			 // Faint full picture placed by the same fractions of the frame size as the main
			 // frame, so it lines up over the play area; it stays at alpha 0.1 until the level is
			 // won.
			 sprite_help  = new Sprite( mRegionFrameGame.getWidth()*0.28f, mRegionFrameGame.getHeight()*0.02f, crnt_level_help_region,Main.vertexBufferManager);
			 sprite_help.setAlpha(0.1f);
			 sprite_help.setZIndex(10);
			 attachChild(sprite_help);

		 	 // One-third-scale copy of the full picture drawn in the preview frame at 5% in from
		 	 // its corner; it scales around its top-left so that corner stays put.
		 	 Sprite sprite_help2 = new Sprite( sprite_frame_preview.getX()+sprite_frame_preview.getWidth()*0.05f, sprite_frame_preview.getY()+sprite_frame_preview.getHeight()*0.05f, crnt_level_help_region,	Main.vertexBufferManager);
		 	 sprite_help2.setScaleCenter(0,0);
		 	 sprite_help2.setScale(0.33f);
		 	 sprite_help2.setAlpha(0.2f);
		 	 sprite_help2.setZIndex(101);
			 attachChild(sprite_help2);
		 	 sprite_help2.setTag(TAG_Matches_SUGGESTION);
			 
             // Preview picture at the same corner with a higher z index, so it draws over the
             // scaled copy.
             Sprite sprite_preview = new Sprite(sprite_frame_preview.getX()+sprite_frame_preview.getWidth()*0.05f, sprite_frame_preview.getY()+sprite_frame_preview.getHeight()*0.05f	, crnt_level_help_region2,Main.vertexBufferManager);        
             sprite_preview.setZIndex(102);
  	         attachChild(sprite_preview);
  	         sprite_preview.setTag(TAG_Matches_SUGGESTION);	
		 	 
			 // The tag is set after attaching; with MAIN the sprite falls in the per-level range
			 // and is removed on the next level change.
			 sprite_help.setTag( TAG_Matches_MAIN);
		
			
         } catch (Exception tex) {
			
			// A failed picture load is only printed; the grid and slots are still built below.
			tex.printStackTrace();

		} 
		
		createMatchesGameParts();
			   
	    // Applies the z indexes so slots (20) draw above lines (0) and the preview sprites (101,
	    // 102) above the preview frame.
	    sortChildren();
	}
	
	
	
	/**
	 * Loads a level by file name; an unknown name leaves the current level unchanged.
	 */
	public void changeLevel(String level_name)
	{
		
	 for (int k = 0; k < level_names.size();k++)
	 {	 
		Log.e("ZZZ", "level_names.get(i)" + (String) level_names.get(k) );		 
		
		// The first equal name wins, so a duplicate name always opens its first index.
		if (((String)level_names.get(k)).equals(level_name))
		   {
			 changeLevel(k);
			 break;
		   }
			 
	 }
	
		
	}
	
	/**
	 * Builds a level's grid lines and target slots from the current pattern, then resets the help
	 * alpha and chooses the tutorial pair; mLevels_currentId must be a valid index.
	 */
	public void createMatchesGameParts()
	{	
		// The start time and both counters reset here, since every level change ends in this
		// method.
		game_time_started = new Date();			
		answered_count=0;
		need_matches = 0;
		
		// The grid is fixed at 12 horizontal and 16 vertical lines for every level.
		crnt_lineshoriz_count = 12;
		crnt_linesvert_count = 16;		
		
		 // Grid origin: 12 horizontal-line heights down and 54 vertical-line widths across, so the
		 // grid sits inside the main frame rather than at the screen edge.
		 float height_from = mRegionLineHorizont1.getHeight()*crnt_lineshoriz_count;
		 float width_from = mRegionLineVertical1.getWidth()*54;

		// Lines are spaced 0.526 big-match heights apart; if that height were 100 px, line k would
		// sit at height_from + 52.6*k.
		for (int k = 0; k <  crnt_lineshoriz_count;k++) 
		  {
			Sprite line_sprite = new Sprite(0,height_from+  0.526f*mRegionMatchBig.getHeight()*k,mRegionLineHorizont1,	Main.vertexBufferManager);
		    attachChild(line_sprite);
		    line_sprite.setTag(TAG_LINE);
		    line_sprite.setZIndex(0);

	      }
		// Vertical lines use the same spacing along x, giving square cells.
		for (int k = 0; k <  crnt_linesvert_count;k++) 
	      {			 
			Sprite line_sprite = new Sprite(width_from+  0.526f*mRegionMatchBig.getHeight()*k, 0,mRegionLineVertical1,	Main.vertexBufferManager);
		    attachChild(line_sprite);
		    line_sprite.setTag(TAG_LINE);
		    line_sprite.setZIndex(0);
	      }
		 
		Sprite temp_sprite;
		
		// main parts of level
		
		int crnt_number  = 0;
		
		// Walks an 11x11 cell grid; crnt_number = 11*k + s is the character index read from each
		// pattern string (k = 2, s = 3 reads index 25), so each string must have at least 121
		// characters. Column s is drawn at grid column s + 1.
		for (int k = 0; k < 11;k++)
		 for (int s = 0; s< 11;s++)
		 {
		    // Any character other than '0' marks a slot; each of the eight strings places its own
		    // kind of match in the same cell, so one cell can hold several slots.
		    if ( mLevels.patterns.get(mLevels_currentId).bigHor.charAt(crnt_number) != '0' )
		    {
		    	// Horizontal slots shift right by 5% of a big match's height (2.5% for small ones)
		    	// and vertical slots shift down by the same amounts; diagonal slots use the bare
		    	// cell corner. With a 100 px big match, a big horizontal slot at s = 0, k = 0 sits
		    	// at x = width_from + 52.6 + 5.
		    	temp_sprite  = new Sprite(width_from+  0.526f*mRegionMatchBig.getHeight()*(s+1)+mRegionMatchBig.getHeight()*0.05f,height_from+  0.526f*mRegionMatchBig.getHeight()*k,
						mRegionMatchBig_hor,	Main.vertexBufferManager);
		    	temp_sprite.setTag(TAG_Matches_newmatch_0);		    	
		    	temp_sprite.setZIndex(20);
		    	temp_sprite.setAlpha(0.4f);
		    	attachChild(temp_sprite);
		    	// Every slot created counts toward the win; slots start at alpha 0.4, and any
		    	// alpha other than 1 means unfilled.
		    	need_matches++;
		    }
		    
		    if ( mLevels.patterns.get(mLevels_currentId).bigVert.charAt(crnt_number) != '0' )
		    {
		    	temp_sprite  = new Sprite(width_from+  0.526f*mRegionMatchBig.getHeight()*(s+1),height_from+ 0.526f*mRegionMatchBig.getHeight()*k+mRegionMatchBig.getHeight()*0.05f,
						mRegionMatchBig,	Main.vertexBufferManager);
		    	temp_sprite.setTag(TAG_Matches_newmatch_1);		    
		    	temp_sprite.setZIndex(20);
		    	temp_sprite.setAlpha(0.4f);
		    	attachChild(temp_sprite);
		    	need_matches++;
		    }		 
		    
		    if ( mLevels.patterns.get(mLevels_currentId).smallHor.charAt(crnt_number) != '0' )
		    {
		    	temp_sprite  = new Sprite(width_from+  0.526f*mRegionMatchBig.getHeight()*(s+1)+mRegionMatchBig.getHeight()*0.025f,height_from+  0.526f*mRegionMatchBig.getHeight()*k,
						mRegionMatchSmall_hor,	Main.vertexBufferManager);
		    	temp_sprite.setTag(TAG_Matches_newmatch_2);		    	
		    	temp_sprite.setZIndex(20);
		    	temp_sprite.setAlpha(0.4f);
		    	attachChild(temp_sprite);
		    	need_matches++;
		    }
		    
		    if ( mLevels.patterns.get(mLevels_currentId).smallVert.charAt(crnt_number) != '0' )
		    {
		    	temp_sprite  = new Sprite(width_from+  0.526f*mRegionMatchBig.getHeight()*(s+1),height_from+ 0.526f*mRegionMatchBig.getHeight()*k+mRegionMatchBig.getHeight()*0.025f,
						mRegionMatchSmall,	Main.vertexBufferManager);
		    	temp_sprite.setTag(TAG_Matches_newmatch_3);		    
		    	temp_sprite.setZIndex(20);
		    	temp_sprite.setAlpha(0.4f);
		    	attachChild(temp_sprite);
		    	need_matches++;
		    }

		    // The diagonal strings map to tags 64 to 67, pairing with the diagonal source matches
		    // tagged 4 to 7 in onLoadScene.
		    if ( mLevels.patterns.get(mLevels_currentId).bigDiagRight.charAt(crnt_number) != '0' )
		    {
		    	temp_sprite  = new Sprite(width_from+  0.526f*mRegionMatchBig.getHeight()*(s+1),height_from+ 0.526f*mRegionMatchBig.getHeight()*k,
						mRegionMatchBig45_right,	Main.vertexBufferManager);
		    	temp_sprite.setTag(TAG_Matches_newmatch_4);		    
		    	temp_sprite.setZIndex(20);
		    	temp_sprite.setAlpha(0.4f);
		    	attachChild(temp_sprite);
		    	need_matches++;
		    }
		    
		    if ( mLevels.patterns.get(mLevels_currentId).bigDiag.charAt(crnt_number) != '0' )
		    {
		    	temp_sprite  = new Sprite(width_from+  0.526f*mRegionMatchBig.getHeight()*(s+1),height_from+ 0.526f*mRegionMatchBig.getHeight()*k,
						mRegionMatchBig45,	Main.vertexBufferManager);
		    	temp_sprite.setTag(TAG_Matches_newmatch_5);		    
		    	temp_sprite.setZIndex(20);
		    	temp_sprite.setAlpha(0.4f);
		    	attachChild(temp_sprite);
		    	need_matches++;
		    }		 
		    
		    if ( mLevels.patterns.get(mLevels_currentId).smallDiagRight.charAt(crnt_number) != '0' )
		    {
		    	temp_sprite  = new Sprite(width_from+  0.526f*mRegionMatchBig.getHeight()*(s+1),height_from+  0.526f*mRegionMatchBig.getHeight()*k,
						mRegionMatchSmall45_right,	Main.vertexBufferManager);
		    	temp_sprite.setTag(TAG_Matches_newmatch_6);		   
		    	temp_sprite.setZIndex(20);
		    	temp_sprite.setAlpha(0.4f);
		    	attachChild(temp_sprite);
		    	need_matches++;
		    }		 
		    
		    if ( mLevels.patterns.get(mLevels_currentId).smallDiag.charAt(crnt_number) != '0' )
		    {
		    	temp_sprite  = new Sprite(width_from+  0.526f*mRegionMatchBig.getHeight()*(s+1),height_from+  0.526f*mRegionMatchBig.getHeight()*k,
						mRegionMatchSmall45,	Main.vertexBufferManager);
		    	temp_sprite.setTag(TAG_Matches_newmatch_7);		    
		    	temp_sprite.setZIndex(20);
		    	temp_sprite.setAlpha(0.4f);
		    	attachChild(temp_sprite);
		    	need_matches++;
		    }				    
		 
		    crnt_number++;
		 }

       // Applies the help state to the new slots; with help off they become invisible, though
       // still droppable.
       reenabledHelp();
       
      // Must run after the slots exist, since it picks one of them at random.
      setTutorialCard();
		
		
	}
	
	
	/**
	 * The tutorial pair is a source match and a slot of the same kind; the hand moves from the
	 * first to the second.
	 */
	Sprite tutorial_first_card;
	Sprite tutorial_second_card;
	MoveModifier tutorial_first_to_second;	
	Sprite tutorial_hand;
	Sprite tutorial_hand_click;

	Sprite help_card;
	
	/**
	 * Finished hand animation cycles; every tenth cycle replays the tutorial sound.
	 */
	int tutorial_count_showed = 0;
	
	/**
	 * Creates the tutorial hand and its click overlay once; later calls only hide the overlay
	 * again.
	 */
	public void createTutorial()
	{
	  if (tutorial_hand == null)	
	  {	
	  tutorial_hand = new Sprite(Main.designWidth*0.1f, Main.designWidth*0.05f, Main.gameResources.handRegion,Main.vertexBufferManager);
	  // The click overlay is a child of the hand, so it moves with the hand when modifiers move
	  // the hand.
	  tutorial_hand_click = new Sprite(tutorial_hand.getX()-tutorial_hand.getWidth()*0.32f, tutorial_hand.getY()-tutorial_hand.getHeight()*0.265f, Main.gameResources.handClickRegion,Main.vertexBufferManager);	       
	  tutorial_hand.attachChild(tutorial_hand_click);
	  }
	  tutorial_hand_click.setAlpha(0f);
	}
	
	/**
	 * Removes every per-level sprite, meaning each child tagged from TAG_LINE up to
	 * TAG_Matches_SUGGESTION: lines, slots, the level picture and the preview sprites.
	 */
	public void deleteMatchesGameParts()
	{
		Sprite temp_sprite;
		ArrayList divers_matches_childs = new ArrayList();
		
		// Children are collected first, because detaching inside this loop would shift the indexes
		// being scanned.
		for (int s = 0; s< getChildCount();s++)
		 if ((getChildByIndex(s).getTag() >= TAG_LINE)&&(getChildByIndex(s).getTag() <= TAG_Matches_SUGGESTION))
			 divers_matches_childs.add((Sprite)getChildByIndex(s));
		
    	for (int k = 0; k<divers_matches_childs.size();k++)
   	    {
		    	
		    	temp_sprite = (Sprite) divers_matches_childs.get(k);
		    	// Tag 0 takes the sprite out of every tag scan at once, even though the detach
		    	// itself waits for the update thread; without it the next level's slot count and
		    	// tutorial choice would include old slots.
		    	temp_sprite.setTag(0);
		    	temp_sprite.setUserData(null);
		    	temp_sprite.setVisible(false);
		    	temp_sprite.clearEntityModifiers();
		    	unregisterTouchArea(temp_sprite);
		    	// Detaching is queued on the update thread rather than done here, outside the
		    	// engine's update pass.
		    	Main.instance.runOnUpdateThread(new DetachSpriteTask(this, temp_sprite) );		    	
   	     }  			 		  
		 
	}
	
	
	/**
	 * Releases the scene, its textures, the level selection scene and the tutorial sound; the
	 * match regions are nulled, so the scene cannot be reused afterwards.
	 */
	@Override
	public void dispose()
	{
		super.dispose();		
		
		if (tutorial_hand!=null)
		   tutorial_hand.clearEntityModifiers();

		   mTextureFrameGame.unload();		     
		   mTextureFramePreview.unload();
           
           mTextureLineHorizont1.unload();
           
           mTextureLineVertical1.unload();
           
           if (crnt_level_help_region != null)
              crnt_level_help_region.getTexture().unload();
           if (crnt_level_help_region2 != null)
              crnt_level_help_region2.getTexture().unload();
           
           // The level selection scene is created in onLoadScene, so dispose expects that step to
           // have run.
           gameSelectLevelScene.dispose();
           
           mRegionMatchBig.getTexture().unload();
           mRegionMatchBig = null;
           
           mRegionMatchBig45.getTexture().unload();
           mRegionMatchBig45 = null;
           
           mRegionMatchBig45_right.getTexture().unload();
           mRegionMatchBig45_right = null;
           
           mRegionMatchBig_hor.getTexture().unload();
           mRegionMatchBig_hor  = null;
           
           mRegionMatchSmall.getTexture().unload();
           mRegionMatchSmall = null;
           
           mRegionMatchSmall45.getTexture().unload();
           mRegionMatchSmall45 = null;
           
           mRegionMatchSmall45_right.getTexture().unload();
           mRegionMatchSmall45_right = null;
           
           mRegionMatchSmall_hor.getTexture().unload();
           mRegionMatchSmall_hor = null;	   
           
           // The sound may be null if its load failed; releasing it is left to Main.releaseSound.
           Main.releaseSound(tutorial_sound);
           tutorial_sound = null;
                      
           
 		   
	}

	//executes after Load
	@Override
	public void onLoadComplete() {		
		// The hand must exist before changeLevel, because setTutorialCard attaches the help card
		// to it.
		createTutorial();
		// The first level is random, excluding index 0 as crnt_level_id starts there.
		changeLevel();
		
		sortChildren();
		
		// The tutorial starts only when the setting is on and setTutorialCard found a pair.
		if (Main.gameSettings.isTutorialEnabled())
			startTutorial();
			
	}

	@Override
	public void onLoadResources() {
		
		// Static link set before any other loading.
		gameMatchesscene_link = this;
		
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");	 

		// Frame textures come first; onLoadScene places sprites by the sizes of these regions.
		mTextureFrameGame = new BitmapTextureAtlas(Main.instance.getTextureManager(), 1024, 1024, TextureOptions.DEFAULT);
		mRegionFrameGame = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mTextureFrameGame, Main.appContext, "Border_Line_All.png", 0, 0);
		mTextureFrameGame.load();		
		     
		mTextureFramePreview = new BitmapTextureAtlas(Main.instance.getTextureManager(), 256, 256, TextureOptions.DEFAULT);
		mRegionFramePreview = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mTextureFramePreview, Main.appContext, "Border_Preview.png", 0, 0);
		mTextureFramePreview.load();
      
        // The line atlases are 2048x4 and 4x1024, each a single thin line image.
        mTextureLineHorizont1 = new BitmapTextureAtlas(Main.instance.getTextureManager(), 2048, 4, TextureOptions.DEFAULT);
        mRegionLineHorizont1 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mTextureLineHorizont1, Main.appContext, "Line_Horizont_1.png", 0, 0);
        mTextureLineHorizont1.load();
        
 
        mTextureLineVertical1 = new BitmapTextureAtlas(Main.instance.getTextureManager(), 4, 1024, TextureOptions.DEFAULT);
        mRegionLineVertical1 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mTextureLineVertical1, Main.appContext, "Line_Vertical_1.png", 0, 0);
        mTextureLineVertical1.load();	        
		
        // Each match shape gets its own atlas sized to its image: tall for vertical, wide for
        // horizontal and square for diagonal.
        BitmapTextureAtlas  mTextureMatchBig = new BitmapTextureAtlas(Main.instance.getTextureManager(), 16, 128, TextureOptions.DEFAULT);
        mRegionMatchBig = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mTextureMatchBig, Main.appContext, "match_big.png", 0, 0);
        mTextureMatchBig.load();
        
        BitmapTextureAtlas mTextureMatchBig45 = new BitmapTextureAtlas(Main.instance.getTextureManager(), 128, 128, TextureOptions.DEFAULT);
        mRegionMatchBig45 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mTextureMatchBig45, Main.appContext, "match_big_45.png", 0, 0);
        mTextureMatchBig45.load();         
        
        BitmapTextureAtlas mTextureMatchBig45_right = new BitmapTextureAtlas(Main.instance.getTextureManager(), 128, 128, TextureOptions.DEFAULT);
        mRegionMatchBig45_right = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mTextureMatchBig45_right, Main.appContext, "match_big_45_right.png", 0, 0);
        mTextureMatchBig45_right.load();         	        
        
        BitmapTextureAtlas mTextureMatchBig_hor = new BitmapTextureAtlas(Main.instance.getTextureManager(), 128, 16, TextureOptions.DEFAULT);
        mRegionMatchBig_hor = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mTextureMatchBig_hor, Main.appContext, "match_big_hor.png", 0, 0);
        mTextureMatchBig_hor.load();         	        
        
        // small match
        BitmapTextureAtlas mTextureMatchSmall = new BitmapTextureAtlas(Main.instance.getTextureManager(), 16, 64, TextureOptions.DEFAULT);
        mRegionMatchSmall = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mTextureMatchSmall, Main.appContext, "match_small.png", 0, 0);
        mTextureMatchSmall.load();
        
        BitmapTextureAtlas mTextureMatchSmall45 = new BitmapTextureAtlas(Main.instance.getTextureManager(), 64, 64, TextureOptions.DEFAULT);
        mRegionMatchSmall45 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mTextureMatchSmall45, Main.appContext, "match_small_45.png", 0, 0);
        mTextureMatchSmall45.load();         
        
        BitmapTextureAtlas mTextureMatchSmall45_right = new BitmapTextureAtlas(Main.instance.getTextureManager(), 64, 64, TextureOptions.DEFAULT);
        mRegionMatchSmall45_right = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mTextureMatchSmall45_right, Main.appContext, "match_small_45_right.png", 0, 0);
        mTextureMatchSmall45_right.load();         	        
        
        BitmapTextureAtlas mTextureMatchSmall_hor = new BitmapTextureAtlas(Main.instance.getTextureManager(), 64, 16, TextureOptions.DEFAULT);
        mRegionMatchSmall_hor = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mTextureMatchSmall_hor, Main.appContext, "match_small_hor.png", 0, 0);
        mTextureMatchSmall_hor.load();         	        
            	
		// get all level names		
        
        try {
			
		     // The file names in gfx/matches become the level list in the order the asset manager
		     // returns them; a failure leaves the list empty and is only logged.
		     String[] names_list = Main.instance.getAssets().list("gfx/" +levels_folder);
		     
		     BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
		     
		     for (int k = 0; k < names_list .length;k++)
		   	  level_names.add(names_list[k]);		     
		  			
		}
		catch (Exception e) {
			Log.e("ZZZ", "fail load animal img=" + e.toString());
		}	
        
        
        
        try {
      	  // The tutorial sound comes from a locale-specific folder built from Main.localeSuffix;
      	  // if it fails to load, tutorial_sound stays null.
      	  SoundFactory.setAssetBasePath("mfx/Tutorial"+Main.localeSuffix+"/");
      	      
      	      tutorial_sound = SoundFactory.createSoundFromAsset(Main.instance.getEngine().getSoundManager(), Main.instance, "Puzzle.ogg");
		     
  		} catch (Exception tex) {
  			Log.e("ZZZ", "fail load sound=" + tex.toString());
  			tex.printStackTrace();
          } 
		
		
	}

	 /**
	  * Builds the fixed interface: background with drag-and-drop handling, main and preview
	  * frames, help toggle, levels button, the eight source matches, back button and setting
	  * toggles.
	  */
	 @Override
	public void onLoadScene() {
		 
		 // Everything attached until the flag clears later in this method gets z index 10.
		 crt_first_elements = true;
		 gameSelectLevelScene = new GameSelectLevelMatchesScene(this);
		 gameEndScene = new GameEndScene(this,gameSelectLevelScene,false);
		
	     setBackgroundEnabled(true);
	
	     // The background sprite receives the drag moves and the release of a held match, so drops
	     // are resolved here and not on the matches.
	     Sprite bg_sprite = new Sprite(0,0,  Main.gameResources.backgroundRegion,	Main.vertexBufferManager) {
	          
	       
	         @Override
	         public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {  	        	 
	        	
	        	 // A release while holding a match tries to fill one slot of the same kind near
	        	 // the release point.
	        	 if (pSceneTouchEvent.isActionUp() && crnt_match != null)
	        	{
		        	 // The hit box takes the size of crnt_rectangle, placed at the touch point in
		        	 // the background sprite's local coordinates.
		        	 Rectangle centered_rect = new Rectangle(pTouchAreaLocalX, pTouchAreaLocalY,crnt_rectangle.getWidth(),	crnt_rectangle.getHeight(), Main.vertexBufferManager);
		        	 
		        	 // The shorter side becomes 1.5 times its original length unless the box is
		        	 // exactly 1.5:1. A 100x20 box becomes 100x30; a 20x100 box becomes 30x100.
		        	 if (centered_rect.getWidth() > 1.5f*centered_rect.getHeight() )
		        		 centered_rect.setHeight(crnt_rectangle.getHeight()*1.5f) ;
		        	 else
		        	 if (centered_rect.getWidth() < 1.5f*centered_rect.getHeight() )
		        		 centered_rect.setWidth(crnt_rectangle.getWidth()*1.5f) ;		        	 
		        		 
		        	 
		        	 // Moves the box so the touch point lies at its center.
		        	 centered_rect.setX(centered_rect.getX()- centered_rect.getWidth()*0.5f);
		        	 centered_rect.setY(centered_rect.getY()- centered_rect.getHeight()*0.5f);
		        			 		        	 
		        	// Only slots whose tag is the held match's tag plus TAG_LINE and whose alpha
		        	// is not 1 qualify, so a filled slot is never counted twice.
		        	for (int k = 0; k< GameMatchesScene.this.getChildCount();k++)
					if ((GameMatchesScene.this.getChildByIndex(k).getTag()==crnt_match.getTag()+TAG_LINE)&&(GameMatchesScene.this.getChildByIndex(k).getAlpha()!=1f))
					{
					 if (centered_rect.collidesWith((Sprite)GameMatchesScene.this.getChildByIndex(k)))	
					   {
						  GameMatchesScene.this.getChildByIndex(k).setAlpha(1f);	
					      Main.gameResources.clickSound.play();   
					      answered_count++;
					   	  // One drop fills at most one slot, the first colliding one in child
					   	  // order.
					   	  break;
					    }					  
					 }					
			
					// The level is won once the filled count reaches the slot count. The win
					// sequence runs once, on the drop that fills the last slot.
					if ((answered_count >= need_matches)&&(!game_ended))
					{
						game_ended = true;
						// The full picture moves to z 10, and sortChildren puts it under the slots
						// (20) so they stay visible.
						sprite_help.setZIndex(10);
						
						// Fades the faint picture from 0.1 to full opacity over half a second.
						sprite_help.registerEntityModifier(new AlphaModifier(0.5f, 0.1f,1f));
						GameMatchesScene.this.sortChildren();
						
						
					    // The end scene opens two seconds later, so the finished picture stays in
					    // view.
					    GameMatchesScene.this.registerEntityModifier(new DelayModifier(2,new IEntityModifierListener() 
					    {
                               @Override
							   public void onModifierFinished(IModifier<IEntity> arg0, IEntity arg1)
							   {   							   
							   		gameEndScene.updateGameTime(game_time_started);
		                            gameEndScene.Show();
	                                // The end scene is a child scene with the flags given, so this
	                                // scene stays underneath.
	                                setChildScene(gameEndScene,false,true,true);	
	                                
							   }


							@Override
							public void onModifierStarted(IModifier<IEntity> arg0, IEntity arg1) {		
								
							}}));						
						
					}					
					
					 // On every release, filled or not, the held match returns to its start and is
					 // let go.
					 crnt_match.setPosition(crnt_match_default_pos_x,crnt_match_default_pos_y);				
					 crnt_match = null;
				}
	        	
	        	// While dragging, the match is centered under the finger.
	        	if (pSceneTouchEvent.isActionMove())
	        	{
	        		if (crnt_match != null)
   	        	     crnt_match.setPosition(pSceneTouchEvent.getX()-crnt_match.getWidth()/2f , pSceneTouchEvent.getY()-crnt_match.getHeight()/2f);
	        	 
	        	}
	
	           // Returns false, so the background does not claim the touch.
	           return false;
	          
	         }
		 };
		 
         SpriteBackground loadingBackground =  new SpriteBackground(bg_sprite);

         
         registerTouchArea(bg_sprite);
       	 setBackground(loadingBackground);  
       		    	
       	//frame main
       	Sprite sprite_frame_main = new Sprite(mRegionFrameGame.getWidth()*0.275f, mRegionFrameGame.getHeight()*0.02f,	mRegionFrameGame,Main.vertexBufferManager);
        attachChild(sprite_frame_main);
      
          
        //frame preview
 	    sprite_frame_preview = new Sprite(mRegionFramePreview.getWidth()*3.675f,  mRegionFramePreview.getHeight()*0.1f,	mRegionFramePreview,	Main.vertexBufferManager)  {

            // Touching the preview frame jumps to another random level, but not while the tutorial
            // runs.
            @Override
            public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {  
            	
            	if (pSceneTouchEvent.isActionDown()) {
            		if (tutorial_started)
            			return super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
            		
					Main.gameResources.clickSound.play();
					Main.vibrateIfEnabled();
					changeLevel();

					
				}
            	return super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
            }   
         };
         // The frame is attached while crt_first_elements is still true, so the attach resets this
         // z index to 10.
         sprite_frame_preview.setZIndex(100);
 	     attachChild(sprite_frame_preview);	     
 	     registerTouchArea(sprite_frame_preview);
 	    

 	    
 	 // help onoff  	    
 	    final Sprite helpOfficonSprite = new Sprite(Main.designWidth * 0.67f+ Main.gameResources.btnBorder1Region.getWidth()*0.5f, Main.designHeight * 0.6f- Main.gameResources.btnBorder1Region.getHeight()*0.5f, Main.gameResources.btnBorder1Region, Main.vertexBufferManager);
 	    // The gray base is the help-off look; the blue border and background are the help-on look,
 	    // and the touch handler swaps between them.
 	    helpOfficonSprite.setColor(ColorPalette.GRAY);
 	    final Sprite helpOnBorder = new Sprite(helpOfficonSprite.getX(), helpOfficonSprite.getY() - helpOfficonSprite.getHeight() * 0.22f,	Main.gameResources.btnBorder4ActiveRegion, Main.vertexBufferManager);
 	    helpOnBorder.setColor(ColorPalette.DARK_BLUE);
 	    helpOnBorder.setVisible(false);
 	    final Sprite helpOnBackground = new Sprite(helpOfficonSprite.getX() + helpOfficonSprite.getWidth() * 0.02f, helpOfficonSprite.getY(), Main.gameResources.btnBgActiveRegion, Main.vertexBufferManager);
 	    helpOnBackground.setColor(ColorPalette.LIGHT_BLUE);
 	    helpOnBackground.setVisible(false);


 	    attachChild(helpOnBackground);

 	    final Sprite helpIcon = new Sprite(helpOfficonSprite.getX() + helpOfficonSprite.getWidth() * 0.08f,helpOfficonSprite.getY() + helpOfficonSprite.getHeight() * 0.12f, Main.gameResources.helpRegion, Main.vertexBufferManager);
 	    helpIcon.setColor(ColorPalette.DARK_BLUE);
 	    attachChild(helpIcon);

 	    final CenteredText helpText = new CenteredText(	helpOfficonSprite.getX() + helpOfficonSprite.getWidth() * 0.60f,helpOfficonSprite.getY() + helpOfficonSprite.getHeight() * 0.5f, Main.gameResources.fontMedium, Main.getLocalizedString(R.string.button_help), 10,0);
 	    helpText.setColor(ColorPalette.DARK_BLUE);

 	    attachChild(helpText);

 	    attachChild(helpOnBorder);
 	    attachChild(helpOfficonSprite);

 	    // Invisible rectangle over the help button that takes its touches.
 	    Rectangle onoff =new Rectangle(helpOfficonSprite.getX(),helpOfficonSprite.getY(), 1f*helpOfficonSprite.getWidth(),1f*helpOfficonSprite.getHeight(), Main.vertexBufferManager){

 	           @Override
 	     public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
 	         if (pSceneTouchEvent.isActionDown()) {
 	          Main.gameResources.clickSound.play();
 	          Main.vibrateIfEnabled();

              // Flips the help state, restyles the button, then applies the new alpha to unfilled
              // slots.
              help_enabled = !help_enabled;
 	          if (help_enabled) {
 	           helpOfficonSprite.setVisible(false);
 	           helpOnBorder.setVisible(true);
 	           helpOnBackground.setVisible(true);
 	           helpIcon.setColor(ColorPalette.DARK_BLUE);
 	           helpText.setColor(ColorPalette.DARK_BLUE);


 	          } else {
 	           helpOfficonSprite.setVisible(true);
 	           helpOnBorder.setVisible(false);
 	           helpOnBackground.setVisible(false);
 	           helpIcon.setColor(ColorPalette.GRAY);
 	           helpText.setColor(ColorPalette.GRAY);
 	          }
 	          
              reenabledHelp();
 	         }
 	         return true;
 	     }

 	    };

 	    attachChild(onoff);
 	    registerTouchArea(onoff);
 	    // Starting state shows help on, matching help_enabled's initial true.
 	    helpOfficonSprite.setVisible(false);
 	    helpOnBorder.setVisible(true);
 	    helpOnBackground.setVisible(true);

 	    helpIcon.setColor(ColorPalette.DARK_BLUE);
 	    // Fully transparent, so only the button graphics show.
 	    onoff.setColor(0f, 0f, 0f, 0f);
 	// help onoff end
    
 	    
 	   //levels  	   
 	   Sprite levelsButton = new Sprite(helpOfficonSprite.getX(), helpOfficonSprite.getY() + helpOfficonSprite.getHeight() * 1.2f,	Main.gameResources.btnBorder2Region,  Main.vertexBufferManager)  {

         // Opens the level selection scene as a child scene, stopping the tutorial first.
         @Override
         public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {

          if (pSceneTouchEvent.isActionDown()) {
              stopTutorial();
        	  Main.gameResources.clickSound.play();
  			  Main.vibrateIfEnabled();
  			  
  			  gameSelectLevelScene.Show();
  			  GameMatchesScene.this.setChildScene(gameSelectLevelScene,false,true,true);

          }

          return true;
      }

	 };

	 registerTouchArea(levelsButton);
	 levelsButton.setColor(ColorPalette.GRAY);
	 attachChild(levelsButton);

	 Sprite levels_icon = new Sprite(levelsButton.getX()+levelsButton.getWidth()*0.08f, levelsButton.getY()+levelsButton.getHeight()*0.12f,	Main.gameResources.changeLevelRegion,Main.vertexBufferManager);
	 levels_icon.setColor(ColorPalette.GRAY);
	 attachChild(levels_icon);


	 CenteredText levelsText = new CenteredText(levelsButton.getX()+levelsButton.getWidth()*0.57f, levelsButton.getY()+levelsButton.getHeight()*0.50f, Main.gameResources.fontMedium,Main.getLocalizedString(R.string.button_levels), 10,0);
	 levelsText.setColor(ColorPalette.GRAY);
	 attachChild(levelsText);

	 
	 
     // Big horizontal source match. It is not a touch area itself; the larger rectangle below
     // takes its touches.
     final Sprite big_hor_match = new Sprite(Main.designWidth*0.03f,Main.designWidth*0.07f , mRegionMatchBig_hor,Main.vertexBufferManager);  

     // The touch rectangle spans 1.6 widths (from 0.3 widths left) and 6 heights (from 3 heights
     // above), easier to grab than the thin sprite. Its size also becomes the drop hit box.
     Rectangle matchTouchRect = new Rectangle(big_hor_match.getX()-big_hor_match.getWidth()*0.3f, big_hor_match.getY()-big_hor_match.getHeight()*3f, big_hor_match.getWidth()*1.6f,big_hor_match.getHeight()*6f, Main.vertexBufferManager) {
         
       
         @Override
         public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
          // Records this rectangle as the hit-box template before the touch is handled.
          crnt_rectangle = this;
          onMatchAreaTouched(big_hor_match,pSceneTouchEvent);	            
          
	         return true;
         }
      };
      matchTouchRect.setAlpha(0f);
      registerTouchArea(matchTouchRect);
      attachChild(matchTouchRect); 
             
      // Tag 10 pairs with slots tagged 60, created from the bigHor string.
      big_hor_match.setTag(TAG_Matches_0);
      attachChild(big_hor_match);
           
       final Sprite big_match = new Sprite(Main.designWidth*0.123f, Main.designWidth*0.075f, mRegionMatchBig,Main.vertexBufferManager);

       // The vertical matches use the same enlargement turned sideways: 6 widths by 1.6 heights.
       matchTouchRect = new Rectangle(big_match.getX()-big_match.getWidth()*3f, big_match.getY()-big_match.getHeight()*0.3f , big_match.getWidth()*6f,big_match.getHeight()*1.6f, Main.vertexBufferManager) {

         

           @Override
           public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
            crnt_rectangle = this;
            onMatchAreaTouched(big_match,pSceneTouchEvent);

         
           return true;
       }
        };
        matchTouchRect.setAlpha(0f);
        registerTouchArea(matchTouchRect);
        attachChild(matchTouchRect); 

        attachChild(big_match);      
        big_match.setTag(TAG_Matches_1);
        
  
        
        // Small horizontal match, one grid step below the big one.
        final Sprite small_hor_match = new Sprite(Main.designWidth*0.03f,Main.designWidth*0.07f+mRegionMatchBig.getHeight()*0.526f , mRegionMatchSmall_hor,Main.vertexBufferManager);  

        matchTouchRect = new Rectangle(small_hor_match.getX()-small_hor_match.getWidth()*0.3f, small_hor_match.getY()-small_hor_match.getHeight()*3f, small_hor_match.getWidth()*1.6f,small_hor_match.getHeight()*6f, Main.vertexBufferManager) {
             

           @Override
           public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
            crnt_rectangle = this;
            onMatchAreaTouched(small_hor_match,pSceneTouchEvent);	       
              
          
             return true;
           }
        };
        matchTouchRect.setAlpha(0f);
        registerTouchArea(matchTouchRect);
        attachChild(matchTouchRect); 
               
        small_hor_match.setTag(TAG_Matches_2);
        attachChild(small_hor_match);
             
         // Small vertical match, one grid step left of and below the big vertical one.
         final Sprite small_match = new Sprite(Main.designWidth*0.123f-mRegionMatchBig.getHeight()*0.526f, Main.designWidth*0.075f+mRegionMatchBig.getHeight()*0.526f, mRegionMatchSmall,Main.vertexBufferManager);
         matchTouchRect = new Rectangle(small_match.getX()-small_match.getWidth()*3f, small_match.getY()-small_match.getHeight()*0.3f, small_match.getWidth()*6f,small_match.getHeight()*1.6f, Main.vertexBufferManager){
            

           @Override
           public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
            crnt_rectangle = this;
            onMatchAreaTouched(small_match,pSceneTouchEvent);	       

          
           return true;
       }
        };
        matchTouchRect.setAlpha(0f);
        registerTouchArea(matchTouchRect);
        attachChild(matchTouchRect); 

        attachChild(small_match); 
        small_match.setTag(TAG_Matches_3);
        
        
        
        
        // The diagonal matches are their own touch areas, and each touch builds a new sprite-sized
        // rectangle as the hit-box template.
        Sprite match_sprite = new Sprite(0.03f*Main.designWidth,0.285f*Main.designWidth, mRegionMatchSmall45_right,Main.vertexBufferManager) {
          

           @Override
           public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
            crnt_rectangle = new
                   Rectangle(this.getX(), this.getY(),  this.getWidth(), this.getHeight() , Main.vertexBufferManager);           
           onMatchAreaTouched(this,pSceneTouchEvent);	       

          
           return true;
       }
        };
        // Tags 4 to 7 pair with slots 64 to 67 from the diagonal pattern strings.
        match_sprite.setTag(TAG_Matches_6);
        registerTouchArea(match_sprite);        
        attachChild(match_sprite);
        

        
        match_sprite = new Sprite(0.03f*Main.designWidth,0.285f*Main.designWidth+mRegionMatchBig.getHeight()*0.526f, mRegionMatchSmall45,Main.vertexBufferManager) {
        
           @Override
           public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
            crnt_rectangle = new
                   Rectangle(this.getX(), this.getY(),  this.getWidth(), this.getHeight() , Main.vertexBufferManager);           
           onMatchAreaTouched(this,pSceneTouchEvent);	       

          
           return true;
       }
        };
        match_sprite.setTag(TAG_Matches_7);
        registerTouchArea(match_sprite);        
        attachChild(match_sprite);
        
        
                
      match_sprite = new Sprite(0.03f*Main.designWidth,0.285f*Main.designWidth-mRegionMatchBig.getHeight()*0.526f, mRegionMatchBig45_right,Main.vertexBufferManager) {
   
           @Override
           public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
            crnt_rectangle = new
                   Rectangle(this.getX(), this.getY(),  this.getWidth(), this.getHeight() , Main.vertexBufferManager);           
           onMatchAreaTouched(this,pSceneTouchEvent);	       

          
           return true;
       }
        };
        match_sprite.setTag(TAG_Matches_4);
        registerTouchArea(match_sprite);        
        attachChild(match_sprite);
        
        
                  
        
        match_sprite = new Sprite(0.03f*Main.designWidth,0.285f*Main.designWidth+mRegionMatchBig.getHeight()*0.526f, mRegionMatchBig45,Main.vertexBufferManager) {
     
           @Override
           public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
            crnt_rectangle = new
                   Rectangle(this.getX(), this.getY(),  this.getWidth(), this.getHeight() , Main.vertexBufferManager);           
           onMatchAreaTouched(this,pSceneTouchEvent);	       

          
           return true;
       }
        };
        match_sprite.setTag(TAG_Matches_5);
        registerTouchArea(match_sprite);        
        attachChild(match_sprite);
        
        
        
        
        // final scene setting
 
        Sprite backButton = Main.gameResources.createBackButton(this, this, levelsButton.getX(), levelsButton.getY()+levelsButton.getHeight()*1.2f);        

        // The vibration, sound and music toggles sit in a row under the back button at 10%, 40%
        // and 70% of its width.
        Main.gameResources.createVibroToggle(this, backButton.getX()+backButton.getWidth()*0.1f, backButton.getY()+backButton.getHeight()*1.4f);
        Main.gameResources.createSoundToggle(this, backButton.getX()+backButton.getWidth()*0.4f, backButton.getY()+backButton.getHeight()*1.4f);
        Main.gameResources.createMusicToggle(this, backButton.getX()+backButton.getWidth()*0.7f, backButton.getY()+backButton.getHeight()*1.4f);
        
        
        // From here on, attached entities keep their own z index.
        crt_first_elements = false; 
        // The overlay is added after the flag clears, so its z index is not forced to 10.
        Main.gameResources.createInactiveOverlay(this);
		 

	}
	
	/**
	 * Called by each source match's touch handler: any touch stops the tutorial, and a press with
	 * nothing held picks that match up.
	 */
	public void onMatchAreaTouched(Sprite temp_match,final TouchEvent pSceneTouchEvent)
	{
		stopTutorial();
		// A press while a match is already held is ignored, so a second finger cannot take another
		// match.
		if ((crnt_match == null)&&(pSceneTouchEvent.isActionDown()))
		   {
			crnt_match_default_pos_x = temp_match.getX();
			crnt_match_default_pos_y = temp_match.getY();	
			crnt_match = temp_match;
			Main.gameResources.clickSound.play();
		   }
	}
		 
	/**
	 * Sets every unfilled slot to 0.4 alpha with help on or to 0 with help off.
	 */
	public void    reenabledHelp()
	{
		for (int k = 0; k< getChildCount();k++)
		 if ((getChildByIndex(k).getTag() >= TAG_Matches_newmatch_0)&&(getChildByIndex(k).getTag() <= TAG_Matches_newmatch_7)&&(getChildByIndex(k).getAlpha()!=1f))
		 {
			 
			 // Hiding help makes unfilled slots fully transparent. Only alpha 1 counts as filled,
			 // so filled slots are left as they are.
			 if (help_enabled)
			    getChildByIndex(k).setAlpha(0.4f);
             else	 
			    getChildByIndex(k).setAlpha(0f);
		 }
		
		
	}
	
	//tutorial
	
	public void setTutorialCard()
	{
		// Picks the tutorial pair: a random slot among all current slots and the source match
		// whose tag is the slot's minus TAG_LINE. need_matches must be above 0, or nextInt throws.
		int random_number = rand.nextInt(need_matches);
		int pointer_crnt_number = 0;
		
		// Slots are counted in child order; the slot whose running count equals the random number
		// is the chosen one.
		for (int k = 0; k< getChildCount();k++)
		 if ((getChildByIndex(k).getTag() >= TAG_Matches_newmatch_0)&&(getChildByIndex(k).getTag() <= TAG_Matches_newmatch_7))
		 {
			 if (pointer_crnt_number == random_number)
			 {
				 
				 Sprite StandardSprite = null;
				 TextureRegion textureRegion = null;
				 // The source match is found by the fixed tag offset, e.g. slot tag 63 minus 50
				 // gives 13.
				 for (int s = 0; s < getChildCount();s++)
				   if (getChildByIndex(s).getTag() == getChildByIndex(k).getTag() - TAG_LINE)
				    {

					 StandardSprite =(Sprite) getChildByIndex(s);
					 textureRegion = (TextureRegion) StandardSprite.getTextureRegion();
					 break;

				    }
				 
				 // Without a matching source sprite the old tutorial pair stays as it was.
				 if  ((StandardSprite == null)||(textureRegion ==null))
				 {
					 Log.e("ZZZ", "cant find match sprite or region" );
					 return;    
				 }
				 
				 tutorial_first_card =StandardSprite;
                 tutorial_second_card  = (Sprite) getChildByIndex(k);		

        		 // The help card is a 0.7-scale copy of the source match image, attached to the
        		 // hand and hidden, so it appears carried when the tutorial shows it.
        		 help_card = new Sprite(0-textureRegion.getWidth()*0.2f, 0-textureRegion.getHeight()*0.5f,textureRegion,Main.vertexBufferManager);
        		 help_card.setScale(0.7f);
        		 help_card.setAlpha(0f); 
        		 help_card.setZIndex(49);
        		 tutorial_hand.attachChild(help_card);
				 
			 }
			 pointer_crnt_number++;
		 }
		
	}

	
	/**
	 * Starts the looping drag demonstration; it does nothing until setTutorialCard has chosen a
	 * pair.
	 */
	public void  startTutorial()
	{
		if ((tutorial_first_card  == null)||(tutorial_second_card == null))
			return;

		tutorial_count_showed  = 0;
		tutorial_started = true;
		tutorial_hand.setVisible(true);
		tutorial_hand.setAlpha(0f);

		// After half a second the hand jumps to the source match, the sound plays and the first
		// cycle starts.
		tutorial_hand.registerEntityModifier(new DelayModifier(0.5f, 		
			new IEntityModifierListener() 
			{ 
	
	         public void onModifierStarted(IModifier<IEntity> modifier, IEntity arg1) {		
						
			}
	         public void onModifierFinished(IModifier<IEntity> modifier, IEntity arg1) 
	         { 
             tutorial_hand.setX(tutorial_first_card.getX()); 
	         tutorial_hand.setY(tutorial_first_card.getY());
	         tutorial_sound.play();
	         
             tutorialRecreateModifier();	         
		   }
	   }));	
		
        
		// The hand is attached to the scene here, not in createTutorial.
		attachChild(tutorial_hand);
		
	}
	
	/**
	 * Hides the hand and clears its modifiers, which ends the self-repeating loop; it does nothing
	 * when no tutorial is running.
	 */
	public void stopTutorial()
	{
		if (tutorial_started)
		{
		 tutorial_hand.setVisible(false);
	     tutorial_hand.clearEntityModifiers();
	     tutorial_sound.stop();
	     tutorial_started = false;
		}
	}
	
	/**
	 * Builds one three-second cycle: 0.5 s at the source match, 1.5 s moving to the slot, 1 s
	 * while the card fades, then rebuilds itself, looping until stopTutorial.
	 */
	public void tutorialRecreateModifier()
	{
	// Centers of both cards, recomputed each cycle.
	float first_point_x = tutorial_first_card.getX()+tutorial_first_card.getWidth()*0.5f;
	float first_point_y = tutorial_first_card.getY()+tutorial_first_card.getHeight()*0.5f;

	float second_point_x = tutorial_second_card.getX()+tutorial_second_card.getWidth()*0.5f;
	float second_point_y = tutorial_second_card.getY()+tutorial_second_card.getHeight()*0.5f;
	

	// The hand becomes visible when the move starts; on finishing, the cycle count rises and the
	// click plays.
	tutorial_first_to_second = new MoveModifier(1.5f,first_point_x, second_point_x, first_point_y,	second_point_y,
	new IEntityModifierListener() 
	{ 
	
		public void onModifierStarted(IModifier<IEntity> modifier, IEntity arg1) {
		 tutorial_hand.setAlpha(1f);		
		}
        public void onModifierFinished(IModifier<IEntity> modifier, IEntity arg1) 
        {
         tutorial_count_showed++;
         // Replays the sound every tenth cycle, about every 30 seconds at three seconds per cycle.
         if  (tutorial_count_showed % 10 == 0)
         tutorial_sound.play();
         Main.gameResources.animateClick(tutorial_hand_click );
	    }
	}); 
	
	// Places the hand just above and left of the source match's center and shows the carried card
	// at 0.3 alpha.
	DelayModifier dm1 = new DelayModifier(0.5f, new IEntityModifierListener() 
	{ 	
	         public void onModifierStarted(IModifier<IEntity> arg0, IEntity arg1)
		 	 {		
	              tutorial_hand.setX(first_point_x- tutorial_hand.getWidth()*0.15f); 	        	 
	              tutorial_hand.setY(first_point_y- tutorial_hand.getHeight()*0.05f);
	              Main.gameResources.animateClick(tutorial_hand_click );			
			 }
	         
	         public void onModifierFinished(IModifier<IEntity> arg0, IEntity arg1) { 
	        	  help_card.setAlpha(0.3f);
			 }	     							
	    });
	
	 // Fades the carried card from 0.3 to 0 over one second, then registers the next cycle.
	 DelayModifier dm2 = new DelayModifier(1f, new IEntityModifierListener() { 	
         public void onModifierStarted(IModifier<IEntity> arg0, IEntity arg1) {

        	 help_card.registerEntityModifier(new AlphaModifier(1f, 0.3f, 0f));
		 }
         
         public void onModifierFinished(IModifier<IEntity> arg0, IEntity arg1) { 
         tutorialRecreateModifier();
	     }	     							
    });
			
		
	// The three steps run in order on the hand; stopping means clearing the hand's modifiers.
	SequenceEntityModifier moveToSprite = new SequenceEntityModifier(dm1,tutorial_first_to_second,dm2);
		
	tutorial_hand.registerEntityModifier(moveToSprite);
				
	}
}
