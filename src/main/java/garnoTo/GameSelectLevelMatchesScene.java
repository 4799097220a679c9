/*
 * Level-selection panel for the matches game. It loads arrow, highlight and border textures, plus
 * one preview texture for each asset listed in gfx/matches_preview, then builds a panel with a
 * back button and left and right paging arrows. The static crnt_page picks which previews are
 * shown, up to three per page; updateLevels rebuilds them after deleteLevelsPreview removes the
 * previous ones by tag. Touching a preview passes that asset's file name to the linked
 * GameMatchesScene's changeLevel and then calls back(). The constructor loads resources before
 * building the scene because the sprites need the regions, and dispose unloads every texture
 * loaded here.
 */
package garnoTo;

import android.util.Log;

import info.tordeza.freekidsgames10in1.Main;
import info.tordeza.freekidsgames10in1.R;
import info.tordeza.freekidsgames10in1.SubScene;

import java.util.ArrayList;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.TextureRegion;

import utils.CenteredText;
import utils.ColorPalette;

public class GameSelectLevelMatchesScene extends SubScene
{        
	/**
	 * Receives the chosen preview's asset file name through changeLevel(String).
	 */
	GameMatchesScene gamematches_link;	
	Sprite sprite_bg;
	
    TextureRegion mRegionButtonLeft;
    TextureRegion mRegionButtonRight;
    TextureRegion mRegionButtonLeftBGActive;
    TextureRegion mRegionButtonRightBGActive;
    TextureRegion mRegionLevelBorder1;
    TextureRegion mRegionLevelBorder2;
    TextureRegion mRegionLevelBorder3;
    
	BitmapTextureAtlas mTextureButtonLeft;
    BitmapTextureAtlas mTextureButtonRight;
    BitmapTextureAtlas mTextureButtonLeftBGActive;
    BitmapTextureAtlas mTextureButtonRightBGActive;
    BitmapTextureAtlas mTextureLevelBorder1;
    BitmapTextureAtlas mTextureLevelBorder2;
    BitmapTextureAtlas mTextureLevelBorder3;
    
	Sprite button_left;
	Sprite button_right;
	/**
	 * Static, so its value is shared by all instances; onLoadScene resets it to 0. Page p shows
	 * list indices p*3 to p*3+2.
	 */
	static int crnt_page = 0;
	/**
	 * Marks preview borders. deleteLevelsPreview removes any Sprite child of sprite_bg whose tag
	 * is above 0, so other children must keep a tag of 0 or less to stay.
	 */
	int TAG_LEVEL = 10;
	
	/**
	 * Parallel to match_names: the same index holds the region and the asset name of one preview.
	 * Both are raw lists, so reads are cast.
	 */
	ArrayList match_levels = new ArrayList();
	ArrayList match_names = new ArrayList();
	
	Sprite button_difficult_easy;
	Sprite button_difficult_medium;
	Sprite button_difficult_hard;
	CenteredText text_easy;		
	CenteredText text_medium;
	CenteredText text_hard;
	
	public GameSelectLevelMatchesScene(GameMatchesScene gamematches_link)
	{	
		// Resources must be loaded first, because onLoadScene builds sprites from the regions
		// created in onLoadResources.
		this.gamematches_link = gamematches_link;
		onLoadResources();
		onLoadScene();
	}
	
    public void onLoadResources() 
    {    	    	   
    	// Each fixed image gets its own atlas with the image placed at 0,0, and load() hands the
    	// atlas to the texture manager.
    	mTextureButtonLeft = new BitmapTextureAtlas(Main.instance.getTextureManager(), 64, 128, TextureOptions.DEFAULT);
    	mRegionButtonLeft = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mTextureButtonLeft, Main.appContext, "Arrow_left.png", 0, 0);
    	mTextureButtonLeft.load();
    	 
    	mTextureButtonRight = new BitmapTextureAtlas(Main.instance.getTextureManager(), 64, 128, TextureOptions.DEFAULT);
    	mRegionButtonRight = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mTextureButtonRight, Main.appContext, "Arrow_right.png", 0, 0);
    	mTextureButtonRight.load();
    	
    	mTextureButtonLeftBGActive = new BitmapTextureAtlas(Main.instance.getTextureManager(), 64, 128, TextureOptions.DEFAULT);
    	mRegionButtonLeftBGActive = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mTextureButtonLeftBGActive, Main.appContext, "BGArrow_left.png", 0, 0);
    	mTextureButtonLeftBGActive.load();
    	 
    	mTextureButtonRightBGActive = new BitmapTextureAtlas(Main.instance.getTextureManager(), 64, 128, TextureOptions.DEFAULT);
    	mRegionButtonRightBGActive = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mTextureButtonRightBGActive, Main.appContext, "BGArrow_right.png", 0, 0);
    	mTextureButtonRightBGActive.load();
    	
    	mTextureLevelBorder1 = new BitmapTextureAtlas(Main.instance.getTextureManager(), 256, 256, TextureOptions.DEFAULT);
    	mRegionLevelBorder1 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mTextureLevelBorder1, Main.appContext, "Border_for_changelevel1.png", 0, 0);
    	mTextureLevelBorder1.load();
    	
    	mTextureLevelBorder2 = new BitmapTextureAtlas(Main.instance.getTextureManager(), 256, 256, TextureOptions.DEFAULT);
    	mRegionLevelBorder2 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mTextureLevelBorder2, Main.appContext, "Border_for_changelevel2.png", 0, 0);
    	mTextureLevelBorder2.load();
    	
    	mTextureLevelBorder3 = new BitmapTextureAtlas(Main.instance.getTextureManager(), 256, 256, TextureOptions.DEFAULT);
    	mRegionLevelBorder3 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mTextureLevelBorder3, Main.appContext, "Border_for_changelevel3.png", 0, 0);
    	mTextureLevelBorder3.load();
    	 
    	try 
    	{   		  
    		// Each file name in the folder becomes one preview region and one stored name at the
    		// same index. If the listing or any load throws, the catch only logs it, and the lists
    		// keep whatever was added before the failure.
    		String[] levels_names = Main.instance.getAssets().list("gfx/matches_preview");
    		// Static setting that affects every later createFromAsset call; the fixed images above
    		// were created under the earlier base path, and this method leaves the new one in
    		// place.
    		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/matches_preview/");
    		for (int i = 0; i < levels_names.length; i++)
    		{    			
    			BitmapTextureAtlas TextureLevel = new BitmapTextureAtlas(Main.instance.getTextureManager(), 256, 256, TextureOptions.DEFAULT);
		    	TextureRegion mRegionLevel = BitmapTextureAtlasTextureRegionFactory.createFromAsset(TextureLevel, Main.appContext, levels_names[i], 0, 0);
		    	TextureLevel.load();		    		    	
		    	match_levels.add(mRegionLevel);
		    	match_names.add(levels_names[i]);  
    		}    		 
    	} 
    	catch (Exception e)     	 
    	{ 
    		Log.e("ZZZ", "fail load img="+e.toString());
    	} 
    }
 
    public void onLoadScene()
    {  	   	
    	// Needed because crnt_page is static and may hold a page left over from an earlier
    	// instance.
    	crnt_page = 0;
    	
		// Centers the panel: x = designWidth/2 - panelWidth/2, and y likewise with the heights.
		sprite_bg = new Sprite(Main.designWidth*0.5f - (Main.gameResources.regionPanelBg.getWidth()*0.5f), Main.designHeight*0.5f - (Main.gameResources.regionPanelBg.getHeight()*0.5f), 
				Main.gameResources.regionPanelBg, Main.vertexBufferManager);		
        this.attachChild(sprite_bg);
        
	    CenteredText text_choose = new CenteredText(sprite_bg.getWidth()*0.5f, sprite_bg.getHeight()*0.1f, 
	    		Main.gameResources.titleFont, Main.getLocalizedString(R.string.choose_level), 15, 0);	    
	    text_choose.setColor(ColorPalette.DARK_BLUE);
	    sprite_bg.attachChild(text_choose);
		    
	    Sprite icon = new Sprite(sprite_bg.getWidth()*0.2f, sprite_bg.getHeight()*0.13f, Main.gameResources.regionTitleIcon, Main.vertexBufferManager);
	    icon.setColor(ColorPalette.DARK_BLUE);
	    sprite_bg.attachChild(icon);
	    
		Sprite button_back = new Sprite(sprite_bg.getWidth()*0.37f, sprite_bg.getHeight()*0.74f, Main.gameResources.btnBorder4ActiveRegion, Main.vertexBufferManager)
		{ 
		        @Override
		        public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY)
		        { 			           	
		            if (pSceneTouchEvent.isActionUp())
		            {
		               	Main.gameResources.clickSound.play();
		        		Main.vibrateIfEnabled();
		                // When the game has ended, a new level is started on the static scene link
		                // before the panel closes.
		                if (GameMatchesScene.game_ended) GameMatchesScene.gameMatchesscene_link.changeLevel();
		                back();		                
		            }
		            // Returns true for every action, so the touch is always consumed.
		            return true;       
		        }       
		};
		
		registerTouchArea(button_back);
		
		// Attached before button_back, so the shadow is drawn behind it; it sits 15% of the
		// button's height lower.
		Sprite button_back_bg = new Sprite(button_back.getX(), button_back.getY()+button_back.getHeight()*0.15f, Main.gameResources.btnShadowRegion, Main.vertexBufferManager);
		button_back_bg.setColor(ColorPalette.LIGHT_BLUE);
		sprite_bg.attachChild(button_back_bg);
		
		sprite_bg.attachChild(button_back);
		button_back.setColor(ColorPalette.DARK_BLUE);
		
		Sprite back_flesh = new Sprite(button_back.getX()+button_back.getWidth()*0.08f, button_back.getY()+button_back.getHeight()*0.3f, 
	    		Main.gameResources.backIconRegion, Main.vertexBufferManager);
		back_flesh.setColor(ColorPalette.DARK_BLUE);
		sprite_bg.attachChild(back_flesh);
	    
	    CenteredText text_button_back = new CenteredText(button_back.getX()+button_back.getWidth()*0.6f, button_back.getY()+button_back.getHeight()*0.6f, 
	    		Main.gameResources.fontSmall, Main.getLocalizedString(R.string.settings_buttonback), 10, 0);	    
	    text_button_back.setColor(ColorPalette.DARK_BLUE);	    
	    sprite_bg.attachChild(text_button_back);
		
		// Hidden at start because page 0 has no previous page.
		button_left = new Sprite(sprite_bg.getWidth()*0.06f, sprite_bg.getHeight()*0.4f, mRegionButtonLeft, Main.vertexBufferManager);
		button_left.setColor(ColorPalette.DARK_BLUE);
		button_left.setVisible(false);
	    
		button_right = new Sprite(sprite_bg.getWidth()*0.89f, sprite_bg.getHeight()*0.4f, mRegionButtonRight, Main.vertexBufferManager);
		button_right.setColor(ColorPalette.DARK_BLUE);		
		
		// Invisible highlight that acts as the real touch target for the left arrow; button_left's
		// visibility decides whether it reacts.
		final Sprite left_bg  = new Sprite(button_left.getX()+button_left.getWidth()*0.05f, button_left.getY(), mRegionButtonLeftBGActive, Main.vertexBufferManager)
		{ 
		        @Override
		        public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY)
		        { 			           	
		            if (pSceneTouchEvent.isActionUp())
		            {
		            	if (!button_left.isVisible()) return true;		            	
		            	// On the first page, clamps the index, hides the arrow and returns false,
		            	// so the touch is not consumed.
		            	if (crnt_page <= 0){ crnt_page = 0; button_left.setVisible(false); return false;}
		            	Main.gameResources.clickSound.play(); 
		        		Main.vibrateIfEnabled();
		            	this.clearEntityModifiers();
		            	// Flashes the highlight by fading in over 0.25 s and out over 0.1 s; after
		            	// the fade-out it hides the left arrow if the page is now 0.
		            	this.registerEntityModifier(new AlphaModifier(0.25f, 0, 1) 
		            	{
		            		@Override
		            		protected void onModifierFinished(IEntity pItem) 
		            		{      
		            			pItem.registerEntityModifier(new AlphaModifier(0.1f, 1, 0) 
		            			{
		            				@Override
		            				protected void onModifierFinished(IEntity pItem) 
		            				{		  
		            					super.onModifierFinished(pItem);
		            					if (crnt_page <= 0){ crnt_page = 0; button_left.setVisible(false); return;}
		            				}		            				
		            			});	                		
		                		super.onModifierFinished(pItem);
		            		}			            		
		            	});
		            	// The page changes at once, not after the flash. Moving back always leaves
		            	// a next page, so the right arrow is shown again.
		            	crnt_page--;
		            	button_right.setVisible(true);
		            	updateLevels();
		            }
		            return true;       
		        }       
		};
		registerTouchArea(left_bg);
		left_bg.setColor(ColorPalette.LIGHT_BLUE);
		// Starts fully transparent, so it is seen only during a flash.
		left_bg.setAlpha(0.0f);
		sprite_bg.attachChild(left_bg);
		
		final Sprite right_bg  = new Sprite(button_right.getX(), button_right.getY(), mRegionButtonRightBGActive, Main.vertexBufferManager)
		{ 
		        @Override
		        public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY)		        
		        { 			           	
		            if (pSceneTouchEvent.isActionUp())
		            {
		            	if (!button_right.isVisible()) return true;		            	
		            	// The next page starts at index (crnt_page+1)*3, so it needs at least
		            	// (crnt_page+1)*3+1 previews. With 7 previews on page 1, 7 > 7 is false
		            	// and page 2 opens with index 6; with 6 previews, 7 > 6 hides the arrow
		            	// and the page stays.
		            	if ((crnt_page+1)*3+1 > match_levels.size()){ button_right.setVisible(false); return true;}		            	
		            	Main.gameResources.clickSound.play(); 
		        		Main.vibrateIfEnabled();
		            	this.clearEntityModifiers();
		            	this.registerEntityModifier(new AlphaModifier(0.25f, 0, 1) 
		            	{
		            		@Override
		            		protected void onModifierFinished(IEntity pItem)		            		
		            		{      
		            			pItem.registerEntityModifier(new AlphaModifier(0.1f, 1, 0) 
		            			{
		            				@Override
		            				protected void onModifierFinished(IEntity pItem) 
		            				{		            					
		            					// Runs after crnt_page was incremented, so it hides the
		            					// arrow once the new page is the last. With 7 previews,
		            					// moving to page 2 gives 10 > 7.
		            					if ((crnt_page+1)*3+1 > match_levels.size()){ button_right.setVisible(false);}		            					
		            					super.onModifierFinished(pItem);
		            				}		            				
		            			});
		                		super.onModifierFinished(pItem);
		            		}
		            	});
		            	crnt_page++;
		            	button_left.setVisible(true);
		            	updateLevels();		            	
		            }	         
		            return true;		            
		        }       
		};				
		registerTouchArea(right_bg);
		
		right_bg.setColor(ColorPalette.LIGHT_BLUE);
		right_bg.setAlpha(0.0f);
		sprite_bg.attachChild(right_bg);
		// Attached after the highlights, so the arrows draw on top of them.
		sprite_bg.attachChild(button_left);
		sprite_bg.attachChild(button_right);
		
		updateLevels();		
    }
 
    // Shows up to three level previews of the current page, each in a randomly chosen border
    final void updateLevels()
    {    	    	
    	deleteLevelsPreview();    	    	
    	// Stops after three previews or at the end of the list. With 7 previews on page 2, only i
    	// = 0 runs and shows index 6.
    	for (int i = 0; i < 3 && (crnt_page*3+i < match_levels.size()); i++) 
    	{
    		// Copied to a final variable for the touch handler. The name lookup uses crnt_page at
    		// touch time, which matches because previews are rebuilt on every page change.
    		final int index = i;
    		TextureRegion level = mRegionLevelBorder1; 
    		// A new random border is chosen on every rebuild, so borders can change when paging.
    		int rand = Main.random.nextInt(3); 
    		if (rand == 1) level = mRegionLevelBorder2;
    		else if (rand == 2) level = mRegionLevelBorder3;
    		
    		// Positions use border 1's size whatever border was chosen. For a width of 200, x is
    		// 230, 510 and 790 for i = 0, 1, 2.
    		final Sprite sprite_level_border = new Sprite(mRegionLevelBorder1.getWidth()*1.15f + mRegionLevelBorder1.getWidth()*1.4f*i, mRegionLevelBorder1.getHeight()*1.4f, level, Main.vertexBufferManager) 
        	{
            	@Override
		        public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY)
		        { 			           	
		            // The visibility check matters because deleteLevelsPreview hides old borders
		            // at once but only queues their detach.
		            if (pSceneTouchEvent.isActionUp() && this.isVisible())
		            {		           
		            	gamematches_link.changeLevel((String) match_names.get(crnt_page*3+index));
		                back();
		            }
		            // Returns the base result instead of true, unlike the other buttons.
		            return super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);       
		        }     
		    };
		    sprite_level_border.setTag(TAG_LEVEL);
		    sprite_level_border.setScale(1.3f);
		    sprite_level_border.setColor(ColorPalette.GRAY);
		    registerTouchArea(sprite_level_border);		        
	        sprite_bg.attachChild(sprite_level_border);
	        
	        // The preview sits 3% of the border size inside the border and is scaled to 0.56
	        // around its own top-left corner.
	        Sprite sprite_level = new Sprite(mRegionLevelBorder1.getWidth()*0.03f, mRegionLevelBorder1.getHeight()*0.03f,
	        		(ITextureRegion) match_levels.get(crnt_page*3+i), Main.vertexBufferManager);
	        sprite_level.setScaleCenter(0, 0);
	        sprite_level.setScale(0.56f);	        
	        sprite_level_border.attachChild(sprite_level);
    	}
    }    
    
    /**
     * Works in two passes: first it finds the tagged sprites and queues detaching their previews,
     * then it clears tags, removes touch areas, hides the borders and queues their detach from
     * sprite_bg. Clearing the tag at once means a second call made before the queued detach runs
     * skips these sprites.
     */
    public void deleteLevelsPreview()
    {
    	ArrayList <Sprite> sprites_tag = new ArrayList <Sprite>();
    	
    	for (int i = 0; i < sprite_bg.getChildCount(); i++)
    	{
    		if (sprite_bg.getChildByIndex(i) instanceof Sprite && sprite_bg.getChildByIndex(i).getTag() > 0) 
    		{    			
    			final Sprite twin_tag_sprite = (Sprite)sprite_bg.getChildByIndex(i); 
    			
	    		// Queued on the update thread, which removes the preview sprite attached inside
	    		// the border.
	    		Main.instance.runOnUpdateThread(new Runnable() 
				{ 
				     public void run() 
				     { 
				    	 twin_tag_sprite.detachChildren(); 
				     }; 
				});
    			sprites_tag.add(twin_tag_sprite);    			
    		}
    	}    	  
    	
    	for (int i = 0; i < sprites_tag.size(); i++)
    	{
    		final Sprite twin_tag_sprite = sprites_tag.get(i);
    		
    		twin_tag_sprite.setTag(0);
    		unregisterTouchArea(twin_tag_sprite);
    		twin_tag_sprite.setVisible(false);
    		Main.instance.runOnUpdateThread(new Runnable() 
    		{
			     public void run() 
			     { 
			    	 sprite_bg.detachChild(twin_tag_sprite);
			     }
    		});
    	}
    }
    	 
	/**
	 * Empty callback with nothing to finish after loading.
	 */
	public void onLoadComplete() 
	{				
	}	
	
	@Override
	public void dispose()
	{
		// Unloads each atlas created in onLoadResources and, through Main.unloadTextures, every
		// preview texture in match_levels.
		super.dispose();
		
		mTextureButtonLeft.unload();
		mTextureButtonRight.unload();
		mTextureButtonLeftBGActive.unload();
		mTextureButtonRightBGActive.unload();
		mTextureLevelBorder1.unload();
		mTextureLevelBorder2.unload();
		mTextureLevelBorder3.unload();
		Main.unloadTextures(match_levels);
	}
}
