/*
 * Builds and runs a level picker for the mosaic game: a panel with eight framed thumbnails per
 * page, left and right arrows that page through the levels, three difficulty buttons and a play
 * button. The constructor loads every texture atlas before it builds the scene, because the scene
 * code reads the texture regions. Each thumbnail is a sprite tagged 1 to 8 whose children are
 * preview cells. updateLevels maps each tag and the static crnt_page to an index in the level list
 * for difficult_to_show, then recolours the cells from that level's digit string. Changing
 * difficulty resets the page, strips the thumbnails and queues a RefreshLevelsRunnable on the
 * update thread. Touching a thumbnail passes the chosen index and difficulty to the linked
 * GameMozaicScene and closes the panel.
 */
package ixraRa;

import android.util.Log;

import info.tordeza.freekidsgames10in1.Main;
import info.tordeza.freekidsgames10in1.R;
import info.tordeza.freekidsgames10in1.SceneLoadListener;
import info.tordeza.freekidsgames10in1.SubScene;

import java.util.ArrayList;
import java.util.Random;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.region.TextureRegion;

import utils.CenteredText;
import utils.ColorPalette;

/*******************************
 *  CLASS  GameSelectLevelScene *
 *******************************/

public class GameSelectLevelScene extends SubScene implements SceneLoadListener {
	
	//  VARS
	static int crnt_page=0;
	/**
	 * Index of the difficulty whose levels are shown: 0 easy, 1 medium, any other value hard,
	 * following the switch in createLevelsPreview. It is also the value passed to getLevelsList
	 * and canPlay.
	 */
	int difficult_to_show=0;
	/**
	 * Arrow glyphs that only draw. Their visibility is the flag the invisible arrow highlight
	 * sprites check before they react to a touch.
	 */
	Sprite button_left,button_right;
	/**
	 * Labels under the difficulty buttons. The selected one is dark blue and the other two are
	 * gray.
	 */
	CenteredText text_easy,text_medium,text_hard;
	/**
	 * Difficulty buttons, coloured the same way as their labels: dark blue when selected, gray
	 * otherwise.
	 */
	Sprite button_difficult_easy,button_difficult_medium,button_difficult_hard;
	/**
	 * Game scene given to the constructor. It receives changeLevel on a thumbnail touch and
	 * supplies updateMozaicColor and getLevelsList, though updateLevels reads the list through the
	 * static GameMozaicScene.gamemozaicscene_link.
	 */
	GameMozaicScene gamemozaic_link;
	//  SPRITES
	Sprite sprite_bg;
	
	//  TextureRegions
	TextureRegion mRegionButtonLeft,mRegionButtonLeftBGActive,mRegionButtonRight,mRegionButtonRightBGActive;
	TextureRegion mRegionButtonDiffEasy,mRegionButtonDiffMedium,mRegionButtonDiffHard;
	/**
	 * Region for the highlight that sits behind the selected difficulty button.
	 */
	TextureRegion mRegionButtonDiffBG;
	
	//LEVEL BORDERS
	TextureRegion mRegionLevelBorder1,mRegionLevelBorder2,mRegionLevelBorder3;
	//LEVEL MOZAIC PREVIEW
	TextureRegion mRegionLevelMozaicPreviewEASY,mRegionLevelMozaicPreviewMEDIUM,mRegionLevelMozaicPreviewHARD;
	
	//Texture Atlases
		
	BitmapTextureAtlas mTextureButtonLeft;
	BitmapTextureAtlas mTextureButtonRight;
	BitmapTextureAtlas mTextureButtonLeftBGActive;
	BitmapTextureAtlas mTextureButtonRightBGActive;
	
	BitmapTextureAtlas mTextureButtonDiffEasy;
	BitmapTextureAtlas mTextureButtonDiffMedium;
	BitmapTextureAtlas mTextureButtonDiffHard;
	
	BitmapTextureAtlas mTextureButtonDiffBG;
	
	//LEVEL BORDERS
	BitmapTextureAtlas mTextureLevelBorder1,mTextureLevelBorder2,mTextureLevelBorder3;
	/**
	 * Preview cell atlases are 32, 16 and 8 pixels square for easy, medium and hard, so each cell
	 * image is at most that size as the grid grows from 5 to 10 to 15 cells a side.
	 */
	BitmapTextureAtlas mTextureLevelMozaicPreviewEASY,mTextureLevelMozaicPreviewMEDIUM,mTextureLevelMozaicPreviewHARD;
	
	
	/**
	 * onLoadResources must run before onLoadScene, because onLoadScene and createLevelsPreview
	 * read the texture regions and the starting difficulty already stored in difficult_to_show.
	 */
	public GameSelectLevelScene(GameMozaicScene gamemozaic_link)
	{
		this.gamemozaic_link = gamemozaic_link;
		// Main.difficulty is read as the starting difficulty index: 0 easy, 1 medium,
		// anything else hard.
		difficult_to_show = Main.difficulty;
		onLoadResources();
		onLoadScene();
	}
	
	/**
	 * Refreshes the thumbnails for the current page and difficulty without rebuilding them: each
	 * thumbnail keeps its cells and only their colours and visibility change. Any exception ends
	 * the pass with a log line and leaves the remaining thumbnails as they were. Examples are a
	 * level string shorter than the cell count, or one holding a non-digit.
	 */
	final void updateLevels()
	{
		Log.i("ZZZ", "START UPDATE LEVELS="+sprite_bg.getChildCount());
		try
		{
			// Only Sprite children with a positive tag are thumbnails. Text, buttons and
			// highlights are skipped, as are thumbnails that deleteLevelsPreview has set to tag 0.
			for(int i=0;i<sprite_bg.getChildCount();i++)
			{
				if(sprite_bg.getChildByIndex(i) instanceof Sprite)
				{
					Sprite level_obj = (Sprite)sprite_bg.getChildByIndex(i);
					int view_tag = level_obj.getTag();
					if(view_tag>0)
					{
						view_tag--;
						// There are eight thumbnails per page. Tag 3 on page 1 gives view_tag 2
						// and list index 2 + 1*8 = 10.
						int crnt_tag = view_tag + crnt_page*8;
						ArrayList<String> levels_to_access_mozaics = GameMozaicScene.gamemozaicscene_link.getLevelsList(difficult_to_show);
						
						// Slots past the end of the list are hidden with all their cells, as
						// happens on a last page with fewer than eight levels.
						if(crnt_tag<levels_to_access_mozaics.size())
						{
							String level_to_access = levels_to_access_mozaics.get(crnt_tag);
							
							level_obj.setVisible(true);
							// Cell j takes its colour from character j of the level string, in the
							// order the cells were attached row by row. Each string therefore
							// needs one digit per cell: 25 for easy, 100 for medium and 225 for
							// hard.
							for(int j=0;j<level_obj.getChildCount();j++)
							{
								// The digit becomes a colour code by adding 99, so '0' gives 99
								// and '5' gives 104.
								gamemozaic_link.updateMozaicColor((Sprite)level_obj.getChildByIndex(j),Integer.parseInt(""+level_to_access.charAt(j)) + 100 - 1, false);
							}
						}
						else                                               // не используем - скрываем
						{
							Log.e("ZZZ", "CRNT_TAG > SIZE (((((((((");
							level_obj.setVisible(false);
							for(int j=0;j<level_obj.getChildCount();j++)
							{
								level_obj.getChildByIndex(j).setVisible(false);
							}
						}
					}
				}
			}
		}
		catch(Exception e)
		{
			Log.e("ZZZ", "EXCEPTION on updatelevels="+e.toString());
		}
	}
	
	/**
	 * Does nothing when this mode is already shown, so the page and thumbnails stay as they are.
	 * Otherwise it returns to page 0 with the left arrow hidden, strips the current thumbnails and
	 * queues a RefreshLevelsRunnable on the update thread. The callers set the arrows afterwards.
	 */
	public void changeDiffuclt(int difficult_mode)
	{
		if(difficult_mode != difficult_to_show)
		{
			difficult_to_show = difficult_mode;
			crnt_page=0;
			button_left.setVisible(false);
			deleteLevelsPreview();
			Main.instance.runOnUpdateThread(new RefreshLevelsRunnable(this));
		}
	}
	
	/**
	 * Builds the eight thumbnails for difficult_to_show and attaches them to sprite_bg, each with
	 * a touch handler and a square grid of preview cells. updateLevels must run afterwards to
	 * colour the cells and hide unused slots.
	 */
	public void createLevelsPreview()
	{
		// Two rows of four. x starts at 15% of the panel width and steps by 1.1 widths of the
		// first border region, and the rows sit at 20% and 48% of the panel height.
		float[][] level_positions = {   {0.15f*sprite_bg.getWidth() , 0.200f*sprite_bg.getHeight()},
				                        {0.15f*sprite_bg.getWidth()+1.1f*mRegionLevelBorder1.getWidth() , 0.200f*sprite_bg.getHeight()},
				                        {0.15f*sprite_bg.getWidth()+2.2f*mRegionLevelBorder1.getWidth() , 0.200f*sprite_bg.getHeight()},
				                        {0.15f*sprite_bg.getWidth()+3.3f*mRegionLevelBorder1.getWidth() , 0.200f*sprite_bg.getHeight()},
                                        {0.15f*sprite_bg.getWidth() , 0.480f*sprite_bg.getHeight()},
				                        {0.15f*sprite_bg.getWidth()+1.1f*mRegionLevelBorder1.getWidth() , 0.480f*sprite_bg.getHeight()},
		                                {0.15f*sprite_bg.getWidth()+2.2f*mRegionLevelBorder1.getWidth() , 0.480f*sprite_bg.getHeight()},
		                                {0.15f*sprite_bg.getWidth()+3.3f*mRegionLevelBorder1.getWidth() , 0.480f*sprite_bg.getHeight()}
		};
		
		Random rand_generator = new Random();
		for(int i=0;i<8;i++)
		{
			// nextInt can return a negative value, and Java's % keeps the sign, so -6 still counts
			// as divisible by 3.
			int rand_value = rand_generator.nextInt();
			TextureRegion rand_region_level = null;
			// Multiples of 3 pick border 1, other even values pick border 2 and the rest pick
			// border 3: 9 gives 1, 4 gives 2 and 7 gives 3.
			if(rand_value%3==0)
			rand_region_level = mRegionLevelBorder1;
			else
			if(rand_value%2==0)
			rand_region_level = mRegionLevelBorder2;
			else
			rand_region_level = mRegionLevelBorder3;
			Sprite level_obj = new Sprite(level_positions[i][0],level_positions[i][1], rand_region_level, Main.vertexBufferManager) 
			{
				@Override
		        public boolean onAreaTouched(TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY)
		        {
		            // Hidden thumbnails ignore the release, so slots beyond the end of the list
		            // cannot be chosen.
		            if(pSceneTouchEvent.isActionUp() && isVisible())
		            {
		            	// Easy levels are always playable, while other difficulties need canPlay
		            	// to allow them.
		            	if(difficult_to_show==0||Main.gameSettings.canPlay(difficult_to_show))
		            	{
		            		// The index is read from the tag at touch time with the same formula
		            		// as updateLevels, so it follows page changes without a new handler.
		            		gamemozaic_link.changeLevel(getTag()-1+crnt_page*8,difficult_to_show);
			            	back();
		                }   
		            }
		            return super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
		        }
		    };
		    registerTouchArea(level_obj);
		    level_obj.setColor(ColorPalette.GRAY);
		    // Tags start at 1, which keeps 0 free to mark removed thumbnails.
		    level_obj.setTag(i+1);
		    sprite_bg.attachChild(level_obj);
		    
		    level_obj.setVisible(true);
		    TextureRegion mRegionPreviewObj = null;
		    int preview_size = 0;
		    float level_preview_border_relation_size = 0.1f;
		    float crnt_spacer = 1.1f;
		    // Hard uses a larger inset and spacing, 0.12 and 1.2, than the 0.1 and 1.1 used for
		    // easy and medium.
		    switch(difficult_to_show)
		    {
		    case 0:
		    mRegionPreviewObj = mRegionLevelMozaicPreviewEASY;
		    preview_size = 5;
		    break;
		    
		    case 1:
		    mRegionPreviewObj = mRegionLevelMozaicPreviewMEDIUM;
		    preview_size = 10;
		    break;
		    
		    default:
		    mRegionPreviewObj = mRegionLevelMozaicPreviewHARD;
		    preview_size = 15;
		    level_preview_border_relation_size = 0.120f;
		    crnt_spacer = 1.200f;
		    break;
		    }
		    for(int row_i=0;row_i<preview_size;row_i++)
		    {
		    	for(int cell_i=0;cell_i<preview_size;cell_i++)
		    	{
		    		// A cell's position is an inset of a share of the thumbnail size plus its
		    		// index times the spaced cell size. On easy, cell 2 of a row sits at 0.1*width
		    		// + 2*1.1*cellWidth.
		    		Sprite mozaic_part = new Sprite(level_obj.getWidth()*level_preview_border_relation_size+cell_i*mRegionPreviewObj.getWidth()*crnt_spacer,
		    				                       level_obj.getHeight()*level_preview_border_relation_size+row_i*mRegionPreviewObj.getHeight()*crnt_spacer,mRegionPreviewObj.deepCopy(), Main.vertexBufferManager);
		    		level_obj.attachChild(mozaic_part);
		    	}
		    }
		}
	}
	
	/**
	 * Moves the difficulty highlight by posting a MoveSpriteRunnable through runOnUiThread rather
	 * than setting the position here.
	 */
	public void updateDifficultBGpos(Sprite bg,float new_pos)
	{
		Main.instance.runOnUiThread(new MoveSpriteRunnable(this, bg, new_pos));
	}
	
	/**
	 * Removes the thumbnails in two steps. The scan queues a DetachChildrenRunnable for each on
	 * the update thread; then each is set to tag 0, unregistered from touch, hidden and queued for
	 * a DetachFromPanelRunnable. All child-detach runnables are queued before any panel-detach
	 * runnable. Tag 0 makes updateLevels and a repeated call skip these sprites while they wait to
	 * be detached.
	 */
	public void deleteLevelsPreview()
	{
		ArrayList<Sprite> levels_to_detach = new ArrayList<Sprite>();
		for(int i=0;i<sprite_bg.getChildCount();i++)
		{
			if(sprite_bg.getChildByIndex(i) instanceof Sprite && sprite_bg.getChildByIndex(i).getTag()>0)
			{
				Sprite level_obj = (Sprite)sprite_bg.getChildByIndex(i);
				Main.instance.runOnUpdateThread(new DetachChildrenRunnable(this,level_obj));
				levels_to_detach.add(level_obj);
			}
		}
		
		for(int i=0;i<levels_to_detach.size();i++)
		{
			Sprite level_obj = levels_to_detach.get(i);
			level_obj.setTag(0);
			unregisterTouchArea(level_obj);
			level_obj.setVisible(false);
			Main.instance.runOnUpdateThread(new DetachFromPanelRunnable(this,level_obj));
		}
	}
	
	/**
	 * Required by SceneLoadListener; this scene has nothing to do at that point.
	 */
	@Override
	public void onLoadComplete() 
	{
        return;
    }

	/**
	 * Unloads all fourteen atlases made in onLoadResources after the base disposal. It assumes
	 * onLoadResources has run, which the constructor ensures.
	 */
	@Override
	public void dispose()
	{
		super.dispose();
		mTextureButtonLeft.unload();
		mTextureButtonRight.unload();
		mTextureButtonLeftBGActive.unload();
		mTextureButtonRightBGActive.unload();
		mTextureButtonDiffEasy.unload();
		mTextureButtonDiffMedium.unload();
		mTextureButtonDiffHard.unload();
		mTextureButtonDiffBG.unload();
		mTextureLevelBorder1.unload();
		mTextureLevelBorder2.unload();
		mTextureLevelBorder3.unload();
		mTextureLevelMozaicPreviewEASY.unload();
		mTextureLevelMozaicPreviewMEDIUM.unload();
		mTextureLevelMozaicPreviewHARD.unload();
	}

    //========================================================================

	@Override
    public void onLoadResources()
	{
		// The base path carries over to the later createFromAsset calls, so every file name below
		// is relative to gfx/.
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
		// Each image gets its own atlas at 0,0 and is loaded right away; the atlas size bounds the
		// image size.
		mTextureButtonLeft = new BitmapTextureAtlas(Main.instance.getTextureManager(), 64, 128, TextureOptions.DEFAULT);
        mRegionButtonLeft = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mTextureButtonLeft, Main.appContext, "Arrow_left.png", 0, 0);
        mTextureButtonLeft.load();
        
        mTextureButtonRight = new BitmapTextureAtlas(Main.instance.getTextureManager(), 64, 128, TextureOptions.DEFAULT);
        mRegionButtonRight = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mTextureButtonRight, Main.appContext, "Arrow_right.png", 0, 0);
        mTextureButtonRight.load();
        
        mTextureButtonLeftBGActive = new BitmapTextureAtlas(Main.instance.getTextureManager(), 64, 128, TextureOptions.DEFAULT);
        mRegionButtonLeftBGActive = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mTextureButtonLeftBGActive, Main.appContext, "BGArrow_left.png", 0, 0);
        mTextureButtonLeftBGActive.load();
		
		mTextureButtonRightBGActive = new BitmapTextureAtlas(Main.instance.getTextureManager(), 64, 128, TextureOptions.DEFAULT);
        mRegionButtonRightBGActive = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mTextureButtonRightBGActive, Main.appContext, "BGArrow_right.png", 0, 0);
        mTextureButtonRightBGActive.load();
		
		mTextureButtonDiffEasy = new BitmapTextureAtlas(Main.instance.getTextureManager(), 128, 64, TextureOptions.DEFAULT);
        mRegionButtonDiffEasy = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mTextureButtonDiffEasy, Main.appContext, "Level_easy.png", 0, 0);
        mTextureButtonDiffEasy.load();
		
		mTextureButtonDiffMedium = new BitmapTextureAtlas(Main.instance.getTextureManager(), 128, 64, TextureOptions.DEFAULT);
        mRegionButtonDiffMedium = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mTextureButtonDiffMedium, Main.appContext, "Level_medium.png", 0, 0);
        mTextureButtonDiffMedium.load();
		
		mTextureButtonDiffHard = new BitmapTextureAtlas(Main.instance.getTextureManager(), 128, 64, TextureOptions.DEFAULT);
        mRegionButtonDiffHard = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mTextureButtonDiffHard, Main.appContext, "Level_hard.png", 0, 0);
        mTextureButtonDiffHard.load();
		
		mTextureButtonDiffBG = new BitmapTextureAtlas(Main.instance.getTextureManager(), 128, 128, TextureOptions.DEFAULT);
        mRegionButtonDiffBG = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mTextureButtonDiffBG, Main.appContext, "BG_change_level_diffuculti.png", 0, 0);
        mTextureButtonDiffBG.load();
		
		mTextureLevelBorder1 = new BitmapTextureAtlas(Main.instance.getTextureManager(), 256, 256, TextureOptions.DEFAULT);
        mRegionLevelBorder1 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mTextureLevelBorder1, Main.appContext, "Border_for_changelevel1.png", 0, 0);
        mTextureLevelBorder1.load();
		
		mTextureLevelBorder2 = new BitmapTextureAtlas(Main.instance.getTextureManager(), 256, 256, TextureOptions.DEFAULT);
        mRegionLevelBorder2 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mTextureLevelBorder2, Main.appContext, "Border_for_changelevel2.png", 0, 0);
        mTextureLevelBorder2.load();
		
		mTextureLevelBorder3 = new BitmapTextureAtlas(Main.instance.getTextureManager(), 256, 256, TextureOptions.DEFAULT);
        mRegionLevelBorder3 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mTextureLevelBorder3, Main.appContext, "Border_for_changelevel3.png", 0, 0);
        mTextureLevelBorder3.load();
		
		mTextureLevelMozaicPreviewEASY = new BitmapTextureAtlas(Main.instance.getTextureManager(), 32, 32, TextureOptions.DEFAULT);
        mRegionLevelMozaicPreviewEASY = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mTextureLevelMozaicPreviewEASY, Main.appContext, "mozaic_part_preview_levelchange_easy.png", 0, 0);
        mTextureLevelMozaicPreviewEASY.load();
		
		mTextureLevelMozaicPreviewMEDIUM = new BitmapTextureAtlas(Main.instance.getTextureManager(), 16, 16, TextureOptions.DEFAULT);
        mRegionLevelMozaicPreviewMEDIUM = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mTextureLevelMozaicPreviewMEDIUM, Main.appContext, "mozaic_part_preview_levelchange_medium.png", 0, 0);
        mTextureLevelMozaicPreviewMEDIUM.load();
		
		mTextureLevelMozaicPreviewHARD = new BitmapTextureAtlas(Main.instance.getTextureManager(), 8, 8, TextureOptions.DEFAULT);
        mRegionLevelMozaicPreviewHARD = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mTextureLevelMozaicPreviewHARD, Main.appContext, "mozaic_part_preview_levelchange_hard.png", 0, 0);
        mTextureLevelMozaicPreviewHARD.load();
		
		
	}

	//===========================================================================

	@Override
	public void onLoadScene() 
	{
		// crnt_page is static, so all instances of this class share it. It is reset here and in
		// changeDiffuclt.
		crnt_page = 0;
		// Centers the panel: with the 1280-wide design and a 960-wide panel, x = 640 - 480 = 160.
		sprite_bg = new Sprite(Main.designWidth*0.5f-Main.gameResources.regionPanelBg.getWidth()*0.5f, Main.designHeight*0.5f-Main.gameResources.regionPanelBg.getHeight()*0.5f,Main.gameResources.regionPanelBg, Main.vertexBufferManager);
		attachChild(sprite_bg);
		//TEXT CHOOSE LEVEL
		CenteredText text_choose_level = new CenteredText(sprite_bg.getWidth()*0.5f, sprite_bg.getHeight()*0.1f, Main.gameResources.titleFont, Main.getLocalizedString(R.string.choose_level), 15, 0);
		text_choose_level.setColor(ColorPalette.DARK_BLUE);
		sprite_bg.attachChild(text_choose_level);
		//PLAY BUTTON
		Sprite title_icon = new Sprite(sprite_bg.getWidth()*0.2f, sprite_bg.getHeight()*0.13f,  Main.gameResources.regionTitleIcon, Main.vertexBufferManager);
		title_icon.setColor(ColorPalette.DARK_BLUE);
		sprite_bg.attachChild(title_icon);
		// A release on the play button plays the click, vibrates, calls changeLevel() with no
		// arguments only when GameMozaicScene.game_ended is set, and then closes the panel. It
		// returns true for every touch event.
		Sprite button_play = new Sprite(sprite_bg.getWidth()*0.6f, sprite_bg.getHeight()*0.77f,  Main.gameResources.btnBorder4ActiveRegion, Main.vertexBufferManager)
		{
			@Override
	        public boolean onAreaTouched(TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY )
	        {
	            if(pSceneTouchEvent.isActionUp())
	            {
	            	Main.gameResources.clickSound.play();
	            	Main.vibrateIfEnabled();
	            	if(GameMozaicScene.game_ended)
	        		{
            		    GameMozaicScene.gamemozaicscene_link.changeLevel();
                    }
	            	back();
            	}
	            return true;
	        }
		};
		registerTouchArea(button_play);
		// The shadow is attached before button_play, so it is drawn beneath it, offset down by 15% of
		// the button height.
		Sprite button_play_shadow = new Sprite(button_play.getX(), button_play.getY()+button_play.getHeight()*0.15f,  Main.gameResources.btnShadowRegion, Main.vertexBufferManager);
		button_play_shadow.setColor(ColorPalette.LIGHT_BLUE);
		sprite_bg.attachChild(button_play_shadow);
		sprite_bg.attachChild(button_play);
		button_play.setColor(ColorPalette.DARK_BLUE);
		// The icon and the label are attached after the button, so they draw on top of it.
		Sprite button_play_icon = new Sprite(button_play.getX()+button_play.getWidth()*0.08f, button_play.getY()+button_play.getHeight()*0.3f,  Main.gameResources.playRegion, Main.vertexBufferManager);
		button_play_icon.setColor(ColorPalette.DARK_BLUE);
		sprite_bg.attachChild(button_play_icon);
		//BUTTON TEXT
		CenteredText text_play = new CenteredText(button_play.getX()+button_play.getWidth()*0.6f, button_play.getY()+button_play.getHeight()*0.6f, Main.gameResources.fontMedium, Main.getLocalizedString(R.string.button_play), 10, 0);
		text_play.setColor(ColorPalette.DARK_BLUE);
		sprite_bg.attachChild(text_play);
		//LEVELS PREVIEW
		createLevelsPreview();
		//ARROWS
		button_left = new Sprite(sprite_bg.getWidth()*0.06f, sprite_bg.getHeight()*0.4f, mRegionButtonLeft, Main.vertexBufferManager);
		button_left.setColor(ColorPalette.DARK_BLUE);
		button_left.setVisible(false);
		button_right = new Sprite(sprite_bg.getWidth()*0.89f, sprite_bg.getHeight()*0.4f, mRegionButtonRight, Main.vertexBufferManager);
		button_right.setColor(ColorPalette.DARK_BLUE);
		// The highlight sprites, not the arrows, receive touches. They start fully transparent and
		// only flash when a page turn happens.
		Sprite button_left_bgactive = new Sprite(button_left.getX()+button_left.getWidth()*0.05f, button_left.getY(),  mRegionButtonLeftBGActive, Main.vertexBufferManager)
		{
			@Override
	        public boolean onAreaTouched(TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY )
	        {
	            // Acts only while the left arrow is shown. On page 0 it hides the arrow again and
	            // returns false.
	            if(pSceneTouchEvent.isActionUp()  && button_left.isVisible())
	            {
	            	if(crnt_page<=0)
	            	{
	            		crnt_page = 0;
	            		button_left.setVisible(false);
	            		return false;
	            	}
	            	else
	            	{
	            		Main.gameResources.clickSound.play();
	            		Main.vibrateIfEnabled();
	            	    // Clears any flash still running on this highlight before a new one
	            	    // starts.
	            	    clearEntityModifiers();
	            	    
	            	    // The flash fades in over 0.25 s. The nested modifier then fades out over
	            	    // 0.1 s and, when done, hides the left arrow if the page has reached 0.
	            	    AlphaModifier anim_2_alpha = new AlphaModifier(0.25f, 0.0f, 1.0f)
	            	    {

	            	    	@Override
	            	    	protected void onModifierFinished(IEntity pItem)
	            	    	{
	            	    		AlphaModifier anim_2_alpha_inside = new AlphaModifier(0.1f, 1.0f, 0.0f)
	                    	    {
	            	    			@Override
	            	    			protected void onModifierFinished(IEntity pItem)
	            	    			{
	            	    				super.onModifierFinished(pItem);
	            	    				if(crnt_page<=0){crnt_page=0;button_left.setVisible(false);}
	            	    			}
	                    	    };
	            	    		pItem.registerEntityModifier(anim_2_alpha_inside);
	            	    		super.onModifierFinished(pItem);
	            	    	}
	                    };
	                    registerEntityModifier(anim_2_alpha);
	            		
	            		// The page changes at once, before the flash ends. The right arrow is
	            		// shown because a later page now exists.
	            		crnt_page--;
	            		button_right.setVisible(true);
	            		updateLevels();
	            	}
            	}
	            return true;
	        }
		};
		registerTouchArea(button_left_bgactive);
		button_left_bgactive.setColor(ColorPalette.LIGHT_BLUE);
		button_left_bgactive.setAlpha(0.0f);
		sprite_bg.attachChild(button_left_bgactive);
		Sprite button_right_bgactive = new Sprite(button_right.getX(), button_right.getY(),  mRegionButtonRightBGActive, Main.vertexBufferManager)
		{
			@Override
	        public boolean onAreaTouched(TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY )
	        {
	            if(pSceneTouchEvent.isActionUp() && button_right.isVisible())
	            {
	            	// (crnt_page+1)*8+1 > size means there is no level at index (crnt_page+1)*8,
	            	// where the next page would start. With 16 levels on page 1, 17 > 16 hides the
	            	// arrow; on page 0, 9 > 16 is false and the page turns.
	            	if((crnt_page+1)*8+1>gamemozaic_link.getLevelsList(difficult_to_show).size())
	            	{
	            		button_right.setVisible(false);
	            	}
	            	else
	            	{
	            		Main.gameResources.clickSound.play();
	            		Main.vibrateIfEnabled();
	            		clearEntityModifiers();
		            	    
		           	    AlphaModifier anim_2_alpha = new AlphaModifier(0.25f, 0.0f, 1.0f)
		           	    {

		           	    	@Override
		           	    	protected void onModifierFinished(IEntity pItem)
		           	    	{
		           	    		AlphaModifier anim_2_alpha_inside = new AlphaModifier(0.1f, 1.0f, 0.0f)
		                   	    {
		           	    			@Override
		           	    			protected void onModifierFinished(IEntity pItem)
		           	    			{
		           	    				// Same test after the page has advanced. With 12 levels,
		           	    				// the tap on page 0 passes because 9 > 12 is false, the
		           	    				// page becomes 1, and at the end of the fade 17 > 12 hides
		           	    				// the right arrow.
		           	    				if((crnt_page+1)*8+1>gamemozaic_link.getLevelsList(difficult_to_show).size())
		           	    				{
		           	    					button_right.setVisible(false);
		           	    				}
		           	    				super.onModifierFinished(pItem);
		           	    			}
		                   	    };
		           	    		pItem.registerEntityModifier(anim_2_alpha_inside);
		           	    		super.onModifierFinished(pItem);
		           	    	}
		                };
		                registerEntityModifier(anim_2_alpha);
	            		
	            		crnt_page++;
	            		button_left.setVisible(true);
	            		updateLevels();
	            	}
            	}
	            return true;
	        }
		};
		registerTouchArea(button_right_bgactive);
		button_right_bgactive.setColor(ColorPalette.LIGHT_BLUE);
		button_right_bgactive.setAlpha(0.0f);
		sprite_bg.attachChild(button_right_bgactive);
		//DIFFICULT MODS
		Sprite difficult_bg = new Sprite(sprite_bg.getWidth()*0.135f, sprite_bg.getHeight()*0.74f,  mRegionButtonDiffBG, Main.vertexBufferManager);
		difficult_bg.setColor(ColorPalette.LIGHT_BLUE);
		sprite_bg.attachChild(difficult_bg);
		
		// The arrows are attached after their highlight sprites so the glyphs draw on top.
		sprite_bg.attachChild(button_left);
		sprite_bg.attachChild(button_right);
		
		button_difficult_easy = new Sprite(sprite_bg.getWidth()*0.15f, sprite_bg.getHeight()*0.77f,  mRegionButtonDiffEasy, Main.vertexBufferManager)
		{
			@Override
	        public boolean onAreaTouched(TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY )
	        {
	            if(pSceneTouchEvent.isActionUp())
	            {
	            	Main.gameResources.clickSound.play();
	            	Main.vibrateIfEnabled();
	            	// The highlight move is posted first. Then changeDiffuclt resets the page only
	            	// if the difficulty really changed.
	            	updateDifficultBGpos(difficult_bg,getX()-difficult_bg.getWidth()*0.1f);
	            	changeDiffuclt(0);
	            	// The arrows are set for the page shown, which is page 0 after a change of difficulty.
	            	if(crnt_page==0){button_right.setVisible(true);}
	            	button_left.setVisible(crnt_page>0);
	            	text_easy.setColor(ColorPalette.DARK_BLUE);
	            	text_medium.setColor(ColorPalette.GRAY);
	            	text_hard.setColor(ColorPalette.GRAY);
	            	
	            	button_difficult_easy.setColor(ColorPalette.DARK_BLUE);
                    button_difficult_medium.setColor(ColorPalette.GRAY);
                    button_difficult_hard.setColor(ColorPalette.GRAY);
            	}
	            return true;
	        }
		};
		registerTouchArea(button_difficult_easy);
		button_difficult_easy.setColor(ColorPalette.GRAY);
		sprite_bg.attachChild(button_difficult_easy);
		// Each label is centered under its button, 1.3 button heights below the button's top.
		text_easy = new CenteredText(button_difficult_easy.getX()+button_difficult_easy.getWidth()*0.5f, button_difficult_easy.getY()+button_difficult_easy.getHeight()*1.3f,  Main.gameResources.labelFont, Main.getLocalizedString(R.string.diff_easy), 10, 0);
		text_easy.setColor(ColorPalette.GRAY);
		sprite_bg.attachChild(text_easy);
		
		button_difficult_medium = new Sprite(sprite_bg.getWidth()*0.30f, sprite_bg.getHeight()*0.77f,  mRegionButtonDiffMedium, Main.vertexBufferManager)
		{
			@Override
	        public boolean onAreaTouched(TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY )
	        {
	            if(pSceneTouchEvent.isActionUp())
	            {
	            	Main.gameResources.clickSound.play();
	            	Main.vibrateIfEnabled();
	            	// Same steps as the easy button, with index 1.
	            	updateDifficultBGpos(difficult_bg,getX()-difficult_bg.getWidth()*0.1f);
	            	changeDiffuclt(1);
	            	if(crnt_page==0){button_right.setVisible(true);}
	            	button_left.setVisible(crnt_page>0);
	            	
	            	text_easy.setColor(ColorPalette.GRAY);
	            	text_medium.setColor(ColorPalette.DARK_BLUE);
	            	text_hard.setColor(ColorPalette.GRAY);
	            	
	            	button_difficult_easy.setColor(ColorPalette.GRAY);
                    button_difficult_medium.setColor(ColorPalette.DARK_BLUE);
                    button_difficult_hard.setColor(ColorPalette.GRAY);
            	}
	            return true;
	        }
		};
		registerTouchArea(button_difficult_medium);
		button_difficult_medium.setColor(ColorPalette.GRAY);
		sprite_bg.attachChild(button_difficult_medium);
		text_medium = new CenteredText(button_difficult_medium.getX()+button_difficult_medium.getWidth()*0.5f, button_difficult_medium.getY()+button_difficult_medium.getHeight()*1.3f,  Main.gameResources.labelFont, Main.getLocalizedString(R.string.diff_medium), 10, 0);
		text_medium.setColor(ColorPalette.GRAY);
		sprite_bg.attachChild(text_medium);
		
		button_difficult_hard = new Sprite(sprite_bg.getWidth()*0.45f, sprite_bg.getHeight()*0.77f,  mRegionButtonDiffHard, Main.vertexBufferManager)
		{
			@Override
	        public boolean onAreaTouched(TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY )
	        {
	            if(pSceneTouchEvent.isActionUp())
	            {
	            	Main.gameResources.clickSound.play();
	            	Main.vibrateIfEnabled();
	            	updateDifficultBGpos(difficult_bg,getX()-difficult_bg.getWidth()*0.1f);
	            	// Index 2 is shown as hard, because createLevelsPreview maps every value other
	            	// than 0 and 1 to hard.
	            	changeDiffuclt(2);
	            	if(crnt_page==0){button_right.setVisible(true);}
	            	button_left.setVisible(crnt_page>0);
	            	
	            	text_easy.setColor(ColorPalette.GRAY);
	            	text_medium.setColor(ColorPalette.GRAY);
	            	text_hard.setColor(ColorPalette.DARK_BLUE);
	            	
	            	button_difficult_easy.setColor(ColorPalette.GRAY);
                    button_difficult_medium.setColor(ColorPalette.GRAY);
                    button_difficult_hard.setColor(ColorPalette.DARK_BLUE);
            	}
	            return true;
	        }
		};
		registerTouchArea(button_difficult_hard);
		button_difficult_hard.setColor(ColorPalette.GRAY);
		sprite_bg.attachChild(button_difficult_hard);
		text_hard = new CenteredText(button_difficult_hard.getX()+button_difficult_hard.getWidth()*0.5f, button_difficult_hard.getY()+button_difficult_hard.getHeight()*1.3f,  Main.gameResources.labelFont, Main.getLocalizedString(R.string.diff_hard), 10, 0);
		text_hard.setColor(ColorPalette.GRAY);
		sprite_bg.attachChild(text_hard);
		
		// This uses the same index as difficult_to_show, which the constructor took from
		// Main.difficulty.
		switch(Main.difficulty)
		{
		case 0:
		    text_easy.setColor(ColorPalette.DARK_BLUE);
		    button_difficult_easy.setColor(ColorPalette.DARK_BLUE);
		    // During setup the highlight is placed directly with setPosition, using the same
		    // offset the buttons pass to updateDifficultBGpos.
		    difficult_bg.setPosition(button_difficult_easy.getX()-difficult_bg.getWidth()*0.1f, difficult_bg.getY());
		    break;
		    
		case 1:
		    text_medium.setColor(ColorPalette.DARK_BLUE);
		    button_difficult_medium.setColor(ColorPalette.DARK_BLUE);
		    difficult_bg.setPosition(button_difficult_medium.getX()-difficult_bg.getWidth()*0.1f, difficult_bg.getY());
		    break;
		    
		// Any difficulty other than 0 or 1 selects hard here, matching createLevelsPreview.
		default:
			text_hard.setColor(ColorPalette.DARK_BLUE);
		    button_difficult_hard.setColor(ColorPalette.DARK_BLUE);
		    difficult_bg.setPosition(button_difficult_hard.getX()-difficult_bg.getWidth()*0.1f, difficult_bg.getY());
			break;
		}
		
		
		// Fills the page-0 thumbnails for the starting difficulty, now that they exist.
		updateLevels();
        return;
	}
    //===========================================================================
	
}
