/*
 * Runs the guess-who round, where a sound plays and the child taps the card whose animal makes it.
 * onLoadResources must run before onLoadScene, because createGameCartons and the say button read
 * its texture regions. createGameCartons picks distinct picture indices into crnt_pics_nums and
 * builds one card per index, changeCrntAnimal picks the target from those, and CardBorderSprite
 * compares each tap with crnt_animal. A tutorial hand loop driven by modifier listeners points at
 * a card until a correct tap or a level change stops it.
 */
package dalbeNix;

import android.util.Log;

import info.tordeza.freekidsgames10in1.GameEndScene;
import info.tordeza.freekidsgames10in1.LevelChangeListener;
import info.tordeza.freekidsgames10in1.Main;
import info.tordeza.freekidsgames10in1.R;
import info.tordeza.freekidsgames10in1.SceneLoadListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Random;

import org.andengine.audio.sound.Sound;
import org.andengine.audio.sound.SoundFactory;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.background.SpriteBackground;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;

import utils.CenteredText;
import utils.ColorPalette;

public class GameGuessWhoScene extends Scene implements 
SceneLoadListener,LevelChangeListener {
	
	public GameEndScene gameEndScene;

	Sprite diff_bg;
	
	/**
	 * Static, so shared by every instance of the scene; createGameCartons resets the answer count
	 * and sets the card count from the difficulty.
	 */
	static int crnt_answered_count=0;
	static int crnt_cartons_count=0;
	
	
	public static Date game_time_started;
	
	/**
	 * pics, pics_bg, animal_sounds, animal_names and animalnames_list are appended in the same
	 * loop iteration of onLoadResources, so one index picks the same animal in each.
	 */
	ArrayList pics=new ArrayList();
	ArrayList pics_bg=new ArrayList();
	
	ArrayList  animal_sounds=new ArrayList();
	ArrayList  animal_names=new ArrayList();
	ArrayList  no_sounds_list=new ArrayList();
	
	/**
	 * Index of the animal whose sound is the current question, or -1 when none is set, as after a
	 * correct tap.
	 */
	public int crnt_animal=-1;

	/**
	 * Set by CardBorderSprite when it plays a 'no' sound; while true, wrong taps start no further
	 * 'no' sound.
	 */
	public boolean saying_no=false;
	
	/**
	 * Tags for card parts. A card background ends with TAG_CARD, and deleteGameCartions removes
	 * every scene child with a tag above zero.
	 */
	static int TAG_PIC=10;
	static int TAG_PIC_BGACTIVE=11;
	static int TAG_CARD=12;
	static int TAG_PIC_RIGHT=13;
	
    /**
     * crnt_pics_nums holds the picture indices of cards still to be guessed, and a correct tap
     * removes its entry; crnt_pics_sprites holds the card backgrounds in build order.
     */
    public ArrayList crnt_pics_nums=new ArrayList();
    public ArrayList crnt_pics_sprites=new ArrayList();
    public ArrayList animalnames_list=new ArrayList();
    TextureRegion mRegionDifficultBG,mRegionCardBorder,mRegionCardQuestion,mRegionRight;
    TiledTextureRegion mRegionButtonSay;
    BitmapTextureAtlas mTextureDifficultBG,mTextureCardBorder,mTextureCardQuestion,mTextureRight,mTextureButtonSay;
    
    Sound tutorial_sound;
    public AnimatedSprite button_say;
    
    
    
   /**
    * Stops the old target's sound and picks a new target from crnt_pics_nums, redrawing until it
    * differs from the old one: for [3, 7, 1] with target 7 it keeps drawing until it lands on 3 or
    * 1. crnt_pics_nums must not be empty, since Random.nextInt(0) throws.
    */
   public void changeCrntAnimal(){
	   
	   
	   if (crnt_animal!=-1 && crnt_animal<animal_sounds.size()){
			Sound crnt_sound=(Sound)animal_sounds.get(crnt_animal);
			crnt_sound.stop();
		}
	   
	   
	   int new_index=Main.random.nextInt(crnt_pics_nums.size());
	   while ((Integer)crnt_pics_nums.get(new_index)==crnt_animal){
		    new_index=Main.random.nextInt(crnt_pics_nums.size());
	   }
	   
	   // Taken only while still null. Positions match crnt_pics_sprites while no correct tap has
	   // removed an entry, so the tutorial hand points at the card whose sound plays.
	   if (tutorial_animal_to_show==null){
		   tutorial_animal_to_show=(Sprite)crnt_pics_sprites.get(new_index);
	   }
	   
	   crnt_animal=(Integer)crnt_pics_nums.get(new_index);
	   
	   Log.e("ZZZ", "new animal="+crnt_animal);
	   
   }

    
   /**
    * Rebuilds the board on a level change: stops the tutorial, swaps the cards, picks a target
    * among the new cards and plays its sound.
    */
   @Override
    public void changeLevel() {
	   
	   stopTutorial();
	   
	   deleteGameCartions();
	   createGameCartons();
	   
	   changeCrntAnimal();
	   
	   if (crnt_animal!=-1 && crnt_animal<animal_sounds.size()){
				Sound crnt_sound=(Sound)animal_sounds.get(crnt_animal);
				crnt_sound.stop();
			}
		
		
		playCrntSound();
	   
	   
	}
   
  
  
    @Override
    public void clearUpdateHandlers() {
    	if (crnt_animal!=-1 && animal_sounds!=null && crnt_animal<animal_sounds.size()){
			Sound crnt_sound=(Sound)animal_sounds.get(crnt_animal);
			crnt_sound.stop();
		}
    	super.clearUpdateHandlers();
    }
    
	
	/**
	 * Builds the visible scene from resources loaded in onLoadResources: background, cards,
	 * question text, say button, bottom menu and the shared controls from Main.gameResources.
	 * Positions are fractions of the design size; the question text, for example, is centred at
	 * half the width and a third of the height.
	 */
	@Override
	public void onLoadScene() {
		
		gameEndScene=new GameEndScene(this,false);
		
		Sprite bg=new Sprite(0,0,Main.gameResources.backgroundRegion,Main.vertexBufferManager);
		this.setBackground(new SpriteBackground(bg));
		
		createGameCartons();
		
		CenteredText que_text=new CenteredText(Main.designWidth*0.5f, Main.designHeight*0.33f
				, Main.gameResources.mainFont, Main.getLocalizedString(R.string.game_9), 30, 0);
		que_text.setColor(ColorPalette.DARK_BLUE);
		this.attachChild(que_text);
		
		
		
		button_say=new SayButtonSprite(this, Main.designWidth*0.5f-mRegionButtonSay.getWidth()*0.5f, Main.designHeight*0.05f
	    		,mRegionButtonSay, Main.vertexBufferManager);
		this.attachChild(button_say);
		this.registerTouchArea(button_say);
		this.button_say.setScale(0.7f);
		
		
		Sprite bottom_menu=new Sprite(Main.designWidth*0.027f, Main.designHeight*0.87f
				, Main.gameResources.bottomMenuRegion,Main.vertexBufferManager);
		this.attachChild(bottom_menu);
		
	
		
		
		
		Main.gameResources.createBackButton(this, this,Main.designWidth*0.05f,Main.designHeight*0.9f);
		Main.gameResources.createSoundToggle(this, Main.designWidth*0.81f, Main.designHeight*0.9f);
		
	
		
		Main.gameResources.attachDifficultyMenu(this);
		Main.gameResources.createInactiveOverlay(this); 
		
		
	}
	
	
    
    /**
     * Removes every card. Each scene child with a tag above zero is collected, its border (child
     * 0, attached first in createGameCartons) stops receiving touches, and its parts are detached.
     */
    public void deleteGameCartions(){
    	
    	
    	ArrayList to_delete=new ArrayList();
    	for (int i=0;i<this.getChildCount();i++){
    		if (this.getChildByIndex(i).getTag()>0){
    			to_delete.add(this.getChildByIndex(i));
    			this.unregisterTouchArea((Sprite)this.getChildByIndex(i).getChildByIndex(0));
    			this.getChildByIndex(i).detachChildren();
    		}
    	}
    	
    	// Detaching is deferred to the update thread through DetachSpriteTask. Until then each
    	// card is hidden, stripped of its user data and modifiers, and no longer touchable, and
    	// its tag of 0 keeps a later call from collecting it again.
    	for (int i=0;i<to_delete.size();i++){
    		Sprite spr=(Sprite)to_delete.get(i);
    		spr.setTag(0);
    		spr.setUserData(null);
    		spr.setVisible(false);
    		spr.clearEntityModifiers();
    		this.unregisterTouchArea(spr);
    		Main.instance.runOnUpdateThread(new DetachSpriteTask(this, spr));
    	}
    	
    
    	crnt_pics_sprites.clear();
    }
    
  
    
    /**
     * Main.difficulty sets the difficulty: 0 gives 4 cards, 1 gives 6, anything else gives 10.
     * If fewer pictures loaded than cards are needed, nothing is built.
     */
    public void createGameCartons(){
    	
    	
    	switch (Main.difficulty) {
		  case 0:
			  crnt_cartons_count=4; 
              break;
		  case 1:
			  crnt_cartons_count=6; 
              break;
			
		  default:
			  crnt_cartons_count=10; 
			  break;
		}    	
    	

    	if (crnt_cartons_count>pics.size()){
    		Log.e("ZZZ", "PIZDEC OSHIBKA");
    	} else {
    		
    		GameGuessWhoScene.game_time_started=new Date();
    		
            crnt_answered_count=0;
            
            crnt_pics_nums.clear();
            
            
            // newI stays -1 until a draw survives the checks: a duplicate of an index already
            // taken resets it, and so does a second Octopus or Fish once first_oct_fug is set.
            // With 12 pictures at difficulty 1, six distinct indices end up in crnt_pics_nums.
            int newI=-1;
            boolean first_oct_fug=false;
            
            for (int i=0;i<crnt_cartons_count;i++){
            	while (newI<0){
            		newI=Main.random.nextInt(pics.size());
            		for (int k=0;k<crnt_pics_nums.size();k++){
            			if (((Integer)crnt_pics_nums.get(k)).intValue()==newI){
            				newI=-1;
            				break;
            			}
            		}
            		// at most one octopus or fish per round
            		if (newI>0){
            			if (((String)animalnames_list.get(newI)).equals("Octopus") 
            					|| ((String)animalnames_list.get(newI)).equals("Fish")){
            				Log.e("ZZZ", "dont use octopus or fish!!!="+newI+",already used="+first_oct_fug);
            				if (first_oct_fug){
            				   newI=-1;	
            				} else {
            					first_oct_fug=true;
            				}
            			}
            		}
            		if (newI>0){
            		  Log.e("ZZZ", "add newI="+newI+",name="+animalnames_list.get(newI));
            		}
            	}
            	
                crnt_pics_nums.add(newI);
                newI=-1;
            }
            
            Collections.shuffle(crnt_pics_nums, new Random());
            
            
            float crnt_scale=1.0f;
            
            for (int i=0;i<crnt_cartons_count;i++){
            	
            	float crnt_y=0;
            	float crnt_x=0;
            	
            	// Difficulty 0 gives one row of four at full scale, 1 gives two rows of three at
            	// 0.75, and any other value gives two rows of five at 0.7. Cards step right by 1.3
            	// scaled border widths, so with a 200-wide border at difficulty 1, card 4 goes to
            	// row two, column 1, at x = 0.285 of the width plus 195.
            	switch (Main.difficulty) {
				  case 0:
		  			 crnt_scale=1.0f;
					 crnt_y=Main.designHeight*0.5f;
					 crnt_x=Main.designWidth*0.13f+mRegionCardBorder.getWidth()*1.3f*i;
		              break;
				  case 1:
					  crnt_scale=0.75f;
					  
					 crnt_y=Main.designHeight*0.35f;
					 crnt_x=Main.designWidth*0.285f; 
					
					 
					 int new_i=i;
					 
					 if (i>=3){
						  new_i=i-3;
						  crnt_y=(float)(crnt_y+mRegionCardBorder.getHeight()*1.1*crnt_scale);
					 }
					 
					 crnt_x=crnt_x+mRegionCardBorder.getWidth()*1.3f*crnt_scale*new_i;
				
	              break;
				  default:
					  crnt_scale=0.7f;
					  
					  crnt_y=Main.designHeight*0.35f;
					  crnt_x=Main.designWidth*0.16f; 
					  
					  new_i=i;
					 
					 if (i>=5){
						  new_i=i-5;
						  crnt_y=(float)(crnt_y+mRegionCardBorder.getHeight()*1.3*crnt_scale);
					 }
					 
					 crnt_x=crnt_x+mRegionCardBorder.getWidth()*1.3f*crnt_scale*new_i;
					  
					  break;
				}
            	
            	
            	
            	int ind=(Integer)crnt_pics_nums.get(i);
             	
            	
            	// Centres the picture in the border. Both are shifted up and left by 5.55% of the
            	// border size, so the border's frame surrounds the picture.
            	Sprite spr_pic=new Sprite(mRegionCardBorder.getWidth()*0.5f-((TextureRegion)pics.get(ind)).getWidth()*0.5f-mRegionCardBorder.getWidth()*0.0555f
            			,mRegionCardBorder.getHeight()*0.5f-((TextureRegion)pics.get(ind)).getHeight()*0.5f-mRegionCardBorder.getHeight()*0.0555f
            			,(ITextureRegion)pics.get(ind) ,Main.vertexBufferManager);
            	spr_pic.setTag(TAG_PIC);
            	
            	Sprite current_pic_bg=new Sprite(crnt_x,crnt_y,
            			(ITextureRegion)pics_bg.get(ind),Main.vertexBufferManager);
            	current_pic_bg.setTag(TAG_PIC_BGACTIVE);
            	
            	
            	
            	// The check mark is centred on the border and starts at scale 0, hidden until a
            	// correct tap grows it.
            	Sprite crnt_right=new Sprite(mRegionCardBorder.getWidth()*0.5f-mRegionRight.getWidth()*0.5f
            			,mRegionCardBorder.getHeight()*0.5f-mRegionRight.getHeight()*0.5f
            			,mRegionRight,Main.vertexBufferManager);
            	crnt_right.setScale(0);
            	crnt_right.setTag(TAG_PIC_RIGHT);
				
            	
            	Sprite border=new CardBorderSprite(this,0-mRegionCardBorder.getWidth()*0.0555f
            			,0-mRegionCardBorder.getHeight()*0.0555f
            			,mRegionCardBorder,Main.vertexBufferManager,ind,crnt_right,current_pic_bg);
            	
            	current_pic_bg.setUserData(ind);
	        	current_pic_bg.setScale(crnt_scale);
	        	// Attach order matters: the border must be child 0 because deleteGameCartions
	        	// unregisters that child as the touch area, and the check mark comes last so it
	        	// draws over the picture.
	        	current_pic_bg.attachChild(border);
            	current_pic_bg.attachChild(spr_pic);
            	current_pic_bg.attachChild(crnt_right);
            	
            	
            	current_pic_bg.setTag(TAG_CARD);
            	
            	this.attachChild(current_pic_bg);
            	
            	this.registerTouchArea(border);
            	
            	crnt_pics_sprites.add(current_pic_bg);
            	
            	
            }
            
		}
    	
    	
    
    }




	@Override
	public void dispose() {
		
		super.dispose();
		
		if (tutorial_hand!=null){
			tutorial_hand.clearEntityModifiers();
		}
		
		mRegionDifficultBG=null;
		mTextureDifficultBG.unload();
		
		mRegionCardBorder=null;
		mTextureCardBorder.unload();
		
		mRegionButtonSay=null;
		mTextureButtonSay.unload();
		
		mRegionRight=null;
		mTextureRight.unload();
		
		Main.instance.releaseSounds(animal_sounds);
		Main.instance.releaseSounds(animal_names);
		Main.instance.releaseSounds(no_sounds_list);
		
	    Main.instance.unloadTextures(pics_bg);
	    Main.instance.unloadTextures(pics);
		
		
		Main.instance.releaseSound(tutorial_sound);
		tutorial_sound=null;
	
	}
	
	
	@Override
	public void onLoadResources() {

		// The texture factory's base path is static, so it is set here and again before the
		// per-animal loop; the assets below are read relative to gfx/.
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
		
		
		mTextureDifficultBG=new BitmapTextureAtlas(Main.instance.getTextureManager(),256,64
				,TextureOptions.DEFAULT);
		mRegionDifficultBG=BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mTextureDifficultBG
				, Main.appContext, "Btn_BG_for_active.png", 0, 0);
		mTextureDifficultBG.load();
		
		
		mTextureCardBorder=new BitmapTextureAtlas(Main.instance.getTextureManager(),256,256
				,TextureOptions.DEFAULT);
		mRegionCardBorder=BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mTextureCardBorder
				, Main.appContext, "guessing_border.png", 0, 0);
		mTextureCardBorder.load();
		
		mTextureButtonSay=new BitmapTextureAtlas(Main.instance.getTextureManager(),256,512
				,TextureOptions.DEFAULT);
		// Btn.png is split into one column of two tiles, giving the indices 0 and 1 that
		// SayButtonSprite checks.
		mRegionButtonSay=BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mTextureButtonSay
				, Main.appContext, "Btn.png", 0, 0,1,2);
		mTextureButtonSay.load();
		
		
		mTextureRight=new BitmapTextureAtlas(Main.instance.getTextureManager(),64,128
				,TextureOptions.DEFAULT);
		mRegionRight=BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mTextureRight
				, Main.appContext, "check.png", 0, 0);
		mTextureRight.load();
		
		
		try {
			
			// Each file in gfx/guessing_pictures is one animal. For Fish.png the loop loads
			// mfx/Animal_sounds/Fish.ogg, Fish.ogg from the Animals folder with the locale suffix,
			// gfx/guessing_pictures/Fish.png and gfx/guessing_bgs/FishBG.jpg.
			String[] list=Main.instance.getAssets().list("gfx/"+"guessing_pictures");
			
			SoundFactory.setAssetBasePath("mfx/");
			
			String tmpSTR="Animals"+Main.localeSuffix;
			
			BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
			
			for (int i=0;i<list.length;i++){
				
				
				String tmp_name=list[i].substring(0, list[i].lastIndexOf('.'));
				
				
				Sound crnt_sound;
				Sound crnt_name_sound;
				
				// Both sounds are created before either is added, and a failure in either skips
				// the animal through continue, so no list gets an entry for it.
				try {
					crnt_sound= SoundFactory.createSoundFromAsset(Main.instance.getEngine().getSoundManager(),
							Main.instance,"Animal_sounds"+"/"+tmp_name+".ogg");
				} catch (Exception e2) {
					Log.e("ZZZ", "fail load animal sound="+e2.toString());
					continue;
				}
				
				try {
					crnt_name_sound= SoundFactory.createSoundFromAsset(Main.instance.getEngine().getSoundManager(),
							Main.instance,tmpSTR+"/"+tmp_name+".ogg");
				} catch (Exception e2) {
					Log.e("ZZZ", "fail load animal name="+e2.toString());
					continue;
				}
				
				animal_names.add(crnt_name_sound);
				animal_sounds.add(crnt_sound);
				
				BitmapTextureAtlas mTextureQestImg=new BitmapTextureAtlas(Main.instance.getTextureManager(),
						256,256,TextureOptions.DEFAULT);
				
				String tmpSTRtitle="guessing_pictures"+"/"+list[i];
				
				TextureRegion mRegionPic=BitmapTextureAtlasTextureRegionFactory
						.createFromAsset(mTextureQestImg, Main.appContext, tmpSTRtitle, 0, 0);
				
				
			    mTextureQestImg.load();
				
			    pics.add(mRegionPic);
			    
			    tmpSTRtitle=tmp_name+"BG.jpg";
			    
			    BitmapTextureAtlas mTextureBGImg=new BitmapTextureAtlas(Main.instance.getTextureManager(),
						256,256,TextureOptions.DEFAULT);
			    
			    TextureRegion mRegionBG=BitmapTextureAtlasTextureRegionFactory
						.createFromAsset(mTextureBGImg, Main.appContext, "guessing_bgs"+"/"+tmpSTRtitle, 0, 0);
				
			    mTextureBGImg.load();
				
			    
			    
			    pics_bg.add(mRegionBG);
				
			    
			    this.animalnames_list.add(tmp_name);
				
				
			}
			
			
		} catch (Exception e) {
			Log.e("ZZZ", "fail load animal img="+e.toString());
		}
		
		
		try {
		// 'No' sounds come from a locale-specific folder. A file that fails to load is skipped,
		// and if the folder can't be listed the list stays empty.
		String[] no_files = Main.instance.getAssets().list("mfx/No"+Main.localeSuffix);
		SoundFactory.setAssetBasePath("mfx/No"+Main.localeSuffix+"/");

		for (int i = 0; i < no_files.length; i++) {

			Sound s = null;

			try {
				s = SoundFactory.createSoundFromAsset(Main.instance
						.getEngine().getSoundManager(), Main.instance, no_files[i]);
			} catch (Exception e2) {
				Log.e("ZZZ", "fail load 'no' sound=" + e2.toString());
				continue;
			}
			no_sounds_list.add(s);
		}
		} catch (Exception e) {

		}
		
		try {
			
			// SoundFactory's base path is static too, so it is reset for each folder before
			// loading from it.
			SoundFactory.setAssetBasePath("mfx/Tutorial"+Main.localeSuffix+"/");
			
			tutorial_sound=SoundFactory.createSoundFromAsset(Main.instance.getEngine().getSoundManager(), 
					Main.instance, "guess who says the sound.ogg");
			
		} catch (Exception e) {
			Log.e("ZZZ", "fail load tutorial sound="+e.toString());
			e.printStackTrace();
		}
		
		
	}



	/**
	 * Picks the first target, then starts a repeating one-second timer that
	 * FirstSoundTimerCallback unregisters on its first call, so it fires once.
	 */
	@Override
	public void onLoadComplete() {
		
		this.changeCrntAnimal();
		
		
		TimerHandler timer_handler=new TimerHandler(1.0f, true, new FirstSoundTimerCallback(this));
		
	
		
		Main.instance.getEngine().registerUpdateHandler(timer_handler);
		
		
		
		
	}
	
	/**
	 * Plays the target's sound when crnt_animal is a valid index, and in either case schedules
	 * SayButtonLockListener two seconds later on the scene.
	 */
	public void playCrntSound(){
		
		if (crnt_animal!=-1 && crnt_animal<animal_sounds.size()){
			Sound crnt_sound=(Sound)animal_sounds.get(crnt_animal);
			crnt_sound.play();
		}
		
		this.registerEntityModifier(new DelayModifier(2.0f, new SayButtonLockListener(this)));
		
	}
	
    
    
    
    /*
     * TUTORIAL 
     */
    
    Sprite tutorial_hand,tutorial_hand_click;
    public boolean tutorial_started=false;
 
    Sprite tutorial_animal_to_show;
    
    int tutorial_count_showed=0;
    
    
    /**
     * Does nothing until changeCrntAnimal has set tutorial_animal_to_show. The hand and its click
     * overlay are built once and reused; each start makes the hand transparent, attaches it, and
     * calls showTutorialClick to begin the click loop.
     */
    public void startTutorial(){
    	if (tutorial_animal_to_show!=null){
    		
    		tutorial_count_showed=0;
    		    
    		tutorial_started=true;
    		
    		if (tutorial_hand==null){
        		tutorial_hand=new Sprite(Main.designWidth*0.1f, Main.designHeight*0.1f, Main.gameResources.handRegion,Main.vertexBufferManager);
        		tutorial_hand_click=new Sprite(tutorial_hand.getX()-tutorial_hand.getWidth()*0.32f, 
        				tutorial_hand.getY()-tutorial_hand.getHeight()*0.265f, Main.gameResources.handClickRegion,Main.vertexBufferManager);
        		tutorial_hand.attachChild(tutorial_hand_click);
        	}
        	
        	tutorial_hand_click.setAlpha(0);
        	tutorial_hand.setAlpha(0);
        	tutorial_hand.setVisible(true);
    		this.attachChild(tutorial_hand);
    		
    		showTutorialClick();
    	}
    	
    	
    }
    
    /**
     * Queues the next click 0.7 seconds later on the hand; once tutorial_started is false, the
     * loop ends here.
     */
    public void showTutorialClick(){
    	
		if (tutorial_started){
    		
    		tutorial_hand.registerEntityModifier(new DelayModifier(0.7f, new TutorialClickListener(this)));
    		
		}
   
    	
    }
    
    
    /**
     * Guarded by tutorial_started, so repeated calls do nothing after the first. Clearing the
     * hand's modifiers drops any pending delay, so the click loop does not run again.
     */
    public void stopTutorial(){
    	if (tutorial_started){
			tutorial_hand.setVisible(false);
			tutorial_hand.clearEntityModifiers();
			this.detachChild(tutorial_hand);
			tutorial_sound.stop();
			tutorial_started=false;
		}
    }
	
    
	
	
}
