/*
 * Builds the app's main game-selection menu with AndEngine. onLoadResources loads one texture per
 * button from gfx/ and creates the settings and language sub-scenes. onLoadScene then draws the
 * background, title, buy and settings buttons and a first row of five game buttons, and calls
 * loadSecondRow for the second row of five. Each game button, on touch-down, asks Main.instance to
 * switch to its SceneType, plays the shared click sound and vibrates if enabled. Settings and
 * language are shown as modal child scenes, and showLangScene and languageSceneBack swap between
 * them. Shared state comes from Main's statics (instance, gameResources, gameSettings, design
 * width and height), so onLoadResources must run before onLoadScene.
 */
package info.tordeza.freekidsgames10in1;

import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.background.SpriteBackground;
import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.ui.IGameInterface.OnCreateResourcesCallback;

import utils.CenteredText;
import utils.ColorPalette;

/**
 * The load callbacks split work in two: onLoadResources fills the region fields and sub-scenes,
 * and onLoadScene builds sprites from them, so reversing that order would hand null regions to the
 * sprite constructors.
 */
public class MenuScene extends Scene implements SceneLoadListener
{
	/**
	 * Each region is cut at the origin of its own atlas in onLoadResources and backs exactly one
	 * button sprite.
	 */
	TextureRegion mRegionButtonGamePopcorn;
	TextureRegion mRegionButtonGameFeedthem;
	TextureRegion mRegionButtonGameGuesswho;
	TextureRegion mRegionButtonGameMaze;
	TextureRegion mRegionButtonBuy;
	TextureRegion mRegionButtonGameAlpabet;
	TextureRegion mRegionButtonGameGuessing;
	TextureRegion mRegionButtonGameMusician;
	TextureRegion mRegionButtonGameMozaic;
	TextureRegion mRegionButtonGameMatches;
	TextureRegion mRegionButtonGameMath;

	
	TextureRegion mRegionButtonSettings;
	
	/**
	 * Atlases kept as fields for most buttons; the matches, math and settings atlases are locals
	 * in onLoadResources, so only their regions keep hold of those textures after loading.
	 */
	public BitmapTextureAtlas mTextureButtonGamePopcorn;
	public BitmapTextureAtlas mTextureButtonGameMaze;
	public BitmapTextureAtlas mTextureButtonGameFeedthem;
	public BitmapTextureAtlas mTextureButtonGameGuesswho;
	public BitmapTextureAtlas mTextureButtonBuy;
	public BitmapTextureAtlas mTextureButtonGameAlpabet;
	public BitmapTextureAtlas mTextureButtonGameGuessing;
	public BitmapTextureAtlas mTextureButtonGameMusician;
	public BitmapTextureAtlas mTextureButtonGameMozaic;
	
	public BitmapTextureAtlas mTextureFont;

	
	/**
	 * Both are created at the end of onLoadResources; the settings button, showLangScene and
	 * languageSceneBack dereference them, so they rely on that method having run.
	 */
	GameSettingsScene settingsScene;
	GameSelectLanguageScene selectLanguageScene;
	
	//======================
	
	Sprite sprite_button_buy;
	/**
	 * Set in onLoadScene; displayTitle changes its visibility, so displayTitle and
	 * hideFullVersionItems cannot run before the scene is built.
	 */
	CenteredText logo_text;

	/**
	 * Loads every button image into a separate atlas and then builds the two sub-scenes; nothing
	 * is attached to the scene here, only textures and regions are prepared.
	 */
	@Override
	public void onLoadResources() {
		
		// The factory's base path is static, so every asset name below, and any later
		// createFromAsset call elsewhere, resolves under gfx/ until it is changed.
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
		
		// Each button follows the same three steps: create an atlas in the shared texture manager,
		// cut a region from the asset at 0,0, then call load() so the texture manager uploads the
		// atlas.
		mTextureButtonGamePopcorn = new BitmapTextureAtlas(Main.instance.getTextureManager(),256, 256, TextureOptions.DEFAULT);
		mRegionButtonGamePopcorn = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mTextureButtonGamePopcorn, Main.appContext, "btn_menu_popcorn.png", 0, 0);
		mTextureButtonGamePopcorn.load();
		
		// Maze and alphabet atlases use bilinear filtering with premultiplied alpha, while the
		// other atlases use TextureOptions.DEFAULT.
		mTextureButtonGameMaze = new BitmapTextureAtlas(Main.instance.getTextureManager(),256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		mRegionButtonGameMaze = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mTextureButtonGameMaze, Main.appContext, "btn_menu_labirint.png", 0, 0);
		mTextureButtonGameMaze.load();
		
		mTextureButtonGameFeedthem = new BitmapTextureAtlas(Main.instance.getTextureManager(),256, 256, TextureOptions.DEFAULT);
		mRegionButtonGameFeedthem = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mTextureButtonGameFeedthem, Main.appContext, "btn_menu_eat.png", 0, 0);
		mTextureButtonGameFeedthem.load();
		
		mTextureButtonGameGuesswho = new BitmapTextureAtlas(Main.instance.getTextureManager(),256, 256, TextureOptions.DEFAULT);
		mRegionButtonGameGuesswho = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mTextureButtonGameGuesswho, Main.appContext, "btn_menu_speak.png", 0, 0);
		mTextureButtonGameGuesswho.load();
		
		// The buy and settings atlases are 128 by 128, so their images must fit within 128 pixels
		// from the origin, against 256 for the game buttons.
		mTextureButtonBuy = new BitmapTextureAtlas(Main.instance.getTextureManager(),128, 128, TextureOptions.DEFAULT);
		mRegionButtonBuy = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mTextureButtonBuy, Main.appContext, "btn_buy.png", 0, 0);
		mTextureButtonBuy.load();
		
		
		mTextureButtonGameMozaic = new BitmapTextureAtlas(Main.instance.getTextureManager(),256, 256, TextureOptions.DEFAULT);
		mRegionButtonGameMozaic = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mTextureButtonGameMozaic, Main.appContext, "Btn_mozaic.png", 0, 0);
		mTextureButtonGameMozaic.load();
		
		mTextureButtonGameAlpabet = new BitmapTextureAtlas(Main.instance.getTextureManager(),256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		// Only an exact "-ru" suffix selects a localized image: "-ru" loads Btn_alphabet-ru.png,
		// while any other suffix, for example "-de", loads Btn_alphabet.png. Main.localeSuffix
		// must not be null, because equals is called on it.
		String localeSuffixPart = "";
		if(Main.localeSuffix.equals("-ru")) localeSuffixPart = "-ru";
		
		mRegionButtonGameAlpabet = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mTextureButtonGameAlpabet, Main.appContext, "Btn_alphabet"+localeSuffixPart+".png", 0, 0);
		mTextureButtonGameAlpabet.load();	
		
		mTextureButtonGameGuessing = new BitmapTextureAtlas(Main.instance.getTextureManager(),256, 256, TextureOptions.DEFAULT);
		mRegionButtonGameGuessing = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mTextureButtonGameGuessing, Main.appContext, "Btn_guessing.png", 0, 0);
		mTextureButtonGameGuessing.load();	
		
		mTextureButtonGameMusician = new BitmapTextureAtlas(Main.instance.getTextureManager(),256, 256, TextureOptions.DEFAULT);
		mRegionButtonGameMusician = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mTextureButtonGameMusician, Main.appContext, "Btn_musician.png", 0, 0);
		mTextureButtonGameMusician.load();	
		
		// Declared as a local rather than a field, so once this method returns, only the region
		// refers to this texture.
		BitmapTextureAtlas mTextureButtonGameMatches = new BitmapTextureAtlas(Main.instance.getTextureManager(),256, 256, TextureOptions.DEFAULT);
		mRegionButtonGameMatches = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mTextureButtonGameMatches, Main.appContext, "btn_menu_match.png", 0, 0);
		mTextureButtonGameMatches.load();
		
		BitmapTextureAtlas mTextureButtonGameMath = new BitmapTextureAtlas(Main.instance.getTextureManager(),256, 256, TextureOptions.DEFAULT);
		mRegionButtonGameMath = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mTextureButtonGameMath, Main.appContext, "btn_menu_mathematics.png", 0, 0);
		mTextureButtonGameMath.load();
		
		
		
		BitmapTextureAtlas mTextureButtonSettings = new BitmapTextureAtlas(Main.instance.getTextureManager(),128, 128, TextureOptions.DEFAULT);
		mRegionButtonSettings= BitmapTextureAtlasTextureRegionFactory.createFromAsset(mTextureButtonSettings, Main.appContext, "btn_options.png", 0, 0);
		mTextureButtonSettings.load();
		
		
		

		// The sub-scenes are built during resource loading, so the settings button and the
		// language switch can use them from the first frame the menu is shown.
		selectLanguageScene = new GameSelectLanguageScene();
		settingsScene=new GameSettingsScene();
		
	}
	
	/**
	 * Adds the second row of five game buttons at 0.57 of the design height, reusing the first
	 * row's columns at 0.06, 0.24, 0.42, 0.60 and 0.78 of the width, which are 0.18 apart. It is
	 * called once from onLoadScene, and each call attaches a fresh set of sprites and labels.
	 */
	public void loadSecondRow()
	{

		
		// ===========================================
		//DRAW "MOZAIC"
				
			 Sprite sprite_button_mozaic = new Sprite(0.06f*Main.designWidth,0.57f*Main.designHeight, mRegionButtonGameMozaic, Main.vertexBufferManager)
			{
			    // On touch-down the scene change is requested first, then the click sound and
			    // vibration follow; this handler returns true for every event, so each touch on
			    // the button counts as handled.
			    @Override
			    public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,final float pTouchAreaLocalX, final float pTouchAreaLocalY)
			    {
			    	if (pSceneTouchEvent.isActionDown())
			    	{
			    		Main.instance.changeScene(SceneType.SCENE_MOZAIC);
				    	Main.gameResources.clickSound.play();
						Main.vibrateIfEnabled();
			    	}
			    	return true;
			    }
			};
			
			
			// Registering and attaching are separate: a sprite receives touches only once
			// registered, and it is drawn only after the attachChild calls further down.
			this.registerTouchArea(sprite_button_mozaic);

		

			
			// ===========================================
			//DRAW "MAZE LEVELS"
					
					Sprite sprite_button_maze = new Sprite(0.24f*Main.designWidth,0.57f*Main.designHeight, mRegionButtonGameMaze, Main.vertexBufferManager)
				{
				    @Override
				    public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,final float pTouchAreaLocalX, final float pTouchAreaLocalY)
				    {
				    	if (pSceneTouchEvent.isActionDown())
				    	{
				    		Main.instance.changeScene(SceneType.SCENE_MAZE);
					    	Main.gameResources.clickSound.play();
							Main.vibrateIfEnabled();
				    	}
				    	return true;
				    }
				};
				this.registerTouchArea(sprite_button_maze);

			
			// ===========================================
			//DRAW "GUESSING LEVELS"
					
			Sprite sprite_button_guessing = new Sprite(0.42f*Main.designWidth,0.57f*Main.designHeight, mRegionButtonGameGuessing, Main.vertexBufferManager)
						{
						    // Unlike the mozaic and maze buttons, this handler returns the base
						    // Sprite's result instead of true, leaving to the superclass whether
						    // the event counts as handled.
						    @Override
						    public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,final float pTouchAreaLocalX, final float pTouchAreaLocalY)
						    {
						    	if (pSceneTouchEvent.isActionDown())
						    	{
						    		Main.instance.changeScene(SceneType.SCENE_GUESSING);
							    	Main.gameResources.clickSound.play();
									Main.vibrateIfEnabled();
						    	}
						    	
						    	return super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);

						    }
						};
						
			this.registerTouchArea(sprite_button_guessing);
			
			//==============
			//DRAW GUESS WHO
			
			Sprite sprite_button_guesswho = new Sprite(0.6f*Main.designWidth,0.57f*Main.designHeight, mRegionButtonGameGuesswho, Main.vertexBufferManager)
			{
			    @Override
			    public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,final float pTouchAreaLocalX, final float pTouchAreaLocalY)
			    {
			    	if (pSceneTouchEvent.isActionDown())
			    	{
			    		Main.instance.changeScene(SceneType.SCENE_GUESSWHO);
				    	Main.gameResources.clickSound.play();
						Main.vibrateIfEnabled();
			    	}
			    	
			    	return super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);

			    }
			    
			    
			};
			
			this.registerTouchArea(sprite_button_guesswho);
			
			//==============
			//DRAW MATH
					
			Sprite sprite_button_math= new Sprite(0.78f*Main.designWidth,0.57f*Main.designHeight, mRegionButtonGameMath, Main.vertexBufferManager)
			{
			    @Override
			    public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,final float pTouchAreaLocalX, final float pTouchAreaLocalY)
			    {
			    	if (pSceneTouchEvent.isActionDown())
			    	{
			    		Main.instance.changeScene(SceneType.SCENE_MATH);
				    	Main.gameResources.clickSound.play();
						Main.vibrateIfEnabled();
			    	}
			    	
			    	return super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);

			    }
			    
			    
			};
			this.registerTouchArea(sprite_button_math);
			
			
			//==============
			//attach...
					this.attachChild(sprite_button_mozaic);
					// Buttons are attached before their labels, so each label comes after its
					// button in child order and draws over it.
					this.attachChild(sprite_button_maze);
					this.attachChild(sprite_button_guessing);
					this.attachChild(sprite_button_guesswho);
					this.attachChild(sprite_button_math);
	
					//texts
					CenteredText mozaic_text=new CenteredText(sprite_button_mozaic.getX()+0.5f*sprite_button_mozaic.getWidth(),sprite_button_mozaic.getY()+1.12f*sprite_button_mozaic.getHeight(),Main.gameResources.labelFont, Main.getLocalizedString(R.string.game_6), 15, 0);
					
					// Worked placement: a button 200 units tall with its top at y 300 gets its
					// label at y 300 + 1.12 * 200 = 524, and a 180-wide button at x 100 gets its
					// label centred at 190.
					CenteredText maze_text=new CenteredText(sprite_button_maze.getX()+0.5f*sprite_button_maze.getWidth(),sprite_button_maze.getY()+1.12f*sprite_button_maze.getHeight(),Main.gameResources.labelFont, Main.getLocalizedString(R.string.game_7), 15, 0);
					CenteredText guessing_text=new CenteredText(sprite_button_guessing.getX()+0.5f*sprite_button_guessing.getWidth(),sprite_button_guessing.getY()+1.12f*sprite_button_guessing.getHeight(),Main.gameResources.labelFont, Main.getLocalizedString(R.string.game_8), 15, 0);
					CenteredText guesswho_text=new CenteredText(sprite_button_guesswho.getX()+0.5f*sprite_button_guesswho.getWidth(),sprite_button_guesswho.getY()+1.12f*sprite_button_guesswho.getHeight(),Main.gameResources.labelFont, Main.getLocalizedString(R.string.game_9), 15, 0);
					CenteredText math_text=new CenteredText(sprite_button_math.getX()+0.5f*sprite_button_math.getWidth(),sprite_button_math.getY()+1.12f*sprite_button_math.getHeight(),Main.gameResources.labelFont, Main.getLocalizedString(R.string.game_10), 15, 0);

					// All ten labels use the same RGB values (0.38, 0.38, 0.40), set after
					// construction rather than through the constructor.
					mozaic_text.setColor(0.38F,0.38F,0.40F);
					maze_text.setColor(0.38F,0.38F,0.40F);
					guessing_text.setColor(0.38F,0.38F,0.40F);
					guesswho_text.setColor(0.38F,0.38F,0.40F);
					math_text.setColor(0.38F,0.38F,0.40F);
					
					this.attachChild(mozaic_text);
					this.attachChild(maze_text);
					this.attachChild(guessing_text);
					this.attachChild(guesswho_text);
					this.attachChild(math_text);
	}
	
	
	
	/**
	 * Builds the background, title, buy and settings buttons and the first row of games, then adds
	 * the second row through loadSecondRow.
	 */
	@Override
	public void onLoadScene() {

		setBackgroundEnabled(true);
		
		Sprite menu_bgr_sprite;
		
		menu_bgr_sprite=new Sprite(0, 0,Main.gameResources.menuBackgroundRegion,Main.vertexBufferManager);
		// The background sprite sits at the origin at its region's own size, and SpriteBackground
		// draws it behind every attached child.
		setBackground(new SpriteBackground(menu_bgr_sprite));
		
		// The title's y is derived from the design width, not the height, as are the y values of
		// the buy and settings buttons; with a width of 800, for example, the title is placed at
		// 264, 52.
		logo_text=new CenteredText(0.33f*Main.designWidth,0.065f*Main.designWidth,Main.gameResources.titleFont, Main.getLocalizedString(R.string.app_name), 30,0);
		logo_text.setColor(ColorPalette.DARK_BLUE);
		this.attachChild(logo_text);
		// Title visibility follows the database setting, so this needs the text attached and
		// Main.gameSettings available.
		displayTitle();
		
		//buy button
		
		sprite_button_buy=new Sprite(0.82f*Main.designWidth,0.035f*Main.designWidth,mRegionButtonBuy,Main.vertexBufferManager)
		{
		    // The buy button reacts on touch-up, not touch-down like the other buttons, and plays
		    // no click sound; it returns true for every event.
		    @Override
		    public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,final float pTouchAreaLocalX, final float pTouchAreaLocalY)
		    {
		    	if (pSceneTouchEvent.isActionUp())
		    	{
		    		Main.vibrateIfEnabled();
		    		Main.instance.showBuyScreen();
		    	}
		    	return true;
		    }
		};
		
		sprite_button_buy.setColor(ColorPalette.DARK_BLUE);
		this.registerTouchArea(sprite_button_buy);
		this.attachChild(sprite_button_buy);
		
		// In the full version the buy button is both hidden and unregistered, so it can neither be
		// seen nor tapped; hideFullVersionItems does the same while the menu is running.
		if(Main.gameSettings.isFullVersion())
		{
			sprite_button_buy.setVisible(false);
			this.unregisterTouchArea(sprite_button_buy);
		}
		
		if(Main.gameSettings==null)
		{
			Main.instance.loadDatabase();
		}
		
		//SETTINGS BUTTON
		
		Sprite sprite_button_settings=new Sprite(0.9f*Main.designWidth,0.035f*Main.designWidth,mRegionButtonSettings,Main.vertexBufferManager)
		{
		    @Override
		    public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,final float pTouchAreaLocalX, final float pTouchAreaLocalY)
		    {
		    	if (pSceneTouchEvent.isActionDown())
		    	{
		    		
		    		Main.gameResources.clickSound.play();
					Main.vibrateIfEnabled();
		    	
		    		settingsScene.Show();
			    	// The settings scene becomes a child with modal update and modal touch but not
			    	// modal draw, so the menu stays visible behind it while its updates and touch
			    	// areas are paused. The banner ad is hidden while settings are open.
			    	MenuScene.this.setChildScene(settingsScene, false, true, true);
					Main.instance.hideBannerAd();
		    	}
		    	return true;
		    }
		};
		
		// The settings icon is tinted with the same dark blue as the buy icon and the title.
		sprite_button_settings.setColor(ColorPalette.DARK_BLUE);
		this.attachChild(sprite_button_settings);
		this.registerTouchArea(sprite_button_settings);
		
		// ===========================================
		//DRAW "POPCORN"
		
		 Sprite sprite_button_popcorn = new Sprite(0.06f*Main.designWidth,0.22f*Main.designHeight, mRegionButtonGamePopcorn, Main.vertexBufferManager)
		{
		    @Override
		    public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,final float pTouchAreaLocalX, final float pTouchAreaLocalY)
		    {
		    	if (pSceneTouchEvent.isActionDown())
		    	{
		    		Main.instance.changeScene(SceneType.SCENE_POPCORN);
			    	Main.gameResources.clickSound.play();
					Main.vibrateIfEnabled();
		    	}
		    	return true;
		    }
		};
		
		
		// Popcorn is the leftmost first-row button at 0.06 of the width and 0.22 of the height;
		// with an 800 by 480 design it sits at 48, 105.6, and the second row reuses those x values
		// at y 273.6.
		this.registerTouchArea(sprite_button_popcorn);
		

		// ===========================================
		//DRAW "ALPHABET LEARNING"
				
				Sprite  sprite_button_alphabet = new Sprite(0.24f*Main.designWidth,0.22f*Main.designHeight, mRegionButtonGameAlpabet, Main.vertexBufferManager)
			{
			    @Override
			    public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,final float pTouchAreaLocalX, final float pTouchAreaLocalY)
			    {
			    	if (pSceneTouchEvent.isActionDown())
			    	{
			    		Main.instance.changeScene(SceneType.SCENE_AlPHABET);
				    	Main.gameResources.clickSound.play();
						Main.vibrateIfEnabled();
			    	}
			    	return true;
			    }
			};
			
			
			this.registerTouchArea(sprite_button_alphabet);
		
		//==============
		//DRAW FEED THEM
		
				Sprite sprite_button_feedthem = new Sprite(0.42f*Main.designWidth,0.22f*Main.designHeight, mRegionButtonGameFeedthem, Main.vertexBufferManager)
						{
						    @Override
						    public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,final float pTouchAreaLocalX, final float pTouchAreaLocalY)
						    {
						    	if (pSceneTouchEvent.isActionDown())
						    	{
						    		Main.instance.changeScene(SceneType.SCENE_FEEDTHEM);
							    	Main.gameResources.clickSound.play();
									Main.vibrateIfEnabled();
						    	}
						    	
						    	// Like the guessing button, feed-them defers to the base Sprite's
						    	// return value instead of always returning true.
						    	return super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);

						    }
						};
		
		this.registerTouchArea(sprite_button_feedthem);
		
		//==============
		//DRAW MUSICIAN
				
		Sprite sprite_button_musician = new Sprite(0.6f*Main.designWidth,0.22f*Main.designHeight, mRegionButtonGameMusician, Main.vertexBufferManager)
		{
		    @Override
		    public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,final float pTouchAreaLocalX, final float pTouchAreaLocalY)
		    {
		    	if (pSceneTouchEvent.isActionDown())
		    	{
		    		Main.instance.changeScene(SceneType.SCENE_MUSICIAN);
			    	Main.gameResources.clickSound.play();
					Main.vibrateIfEnabled();		
					}
		    	
		    	return super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);

		    }
		    
		    
		};
		
		this.registerTouchArea(sprite_button_musician);
		
		//==============
		//MATCHES
		
		Sprite sprite_button_matches = new Sprite(0.78f*Main.designWidth,0.22f*Main.designHeight, mRegionButtonGameMatches, Main.vertexBufferManager)
		{
		    @Override
		    public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,final float pTouchAreaLocalX, final float pTouchAreaLocalY)
		    {
		    	if (pSceneTouchEvent.isActionDown())
		    	{
		    		Main.instance.changeScene(SceneType.SCENE_MATCHES);
			    	Main.gameResources.clickSound.play();
					Main.vibrateIfEnabled();		
					}
		    	
		    	return super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);

		    }
		    
		    
		};
		this.registerTouchArea(sprite_button_matches);
		
		//==============
				
		//attach...
				this.attachChild(sprite_button_popcorn);
				// Attach order matches the left-to-right button order; attaching happens only
				// after all five touch areas are registered.
				this.attachChild(sprite_button_alphabet);
				this.attachChild(sprite_button_feedthem);
				this.attachChild(sprite_button_musician);
				this.attachChild(sprite_button_matches);
				
				
				// Same label placement as in loadSecondRow: centred horizontally, 1.12 button
				// heights below the button's top.
				CenteredText popcorn_text=new CenteredText(sprite_button_popcorn.getX()+0.5f*sprite_button_popcorn.getWidth(),sprite_button_popcorn.getY()+1.12f*sprite_button_popcorn.getHeight(),Main.gameResources.labelFont, Main.getLocalizedString(R.string.game_1), 15, 0);

				CenteredText alphabet_text=new CenteredText(sprite_button_alphabet.getX()+0.5f*sprite_button_alphabet.getWidth(),sprite_button_alphabet.getY()+1.12f*sprite_button_alphabet.getHeight(),Main.gameResources.labelFont, Main.getLocalizedString(R.string.game_2), 15, 0);
				CenteredText feedthem_text=new CenteredText(sprite_button_feedthem.getX()+0.5f*sprite_button_feedthem.getWidth(),sprite_button_feedthem.getY()+1.12f*sprite_button_feedthem.getHeight(),Main.gameResources.labelFont, Main.getLocalizedString(R.string.game_3 ), 15, 0);
				CenteredText musician_text=new CenteredText(sprite_button_musician.getX()+0.5f*sprite_button_musician.getWidth(),sprite_button_musician.getY()+1.12f*sprite_button_musician.getHeight(),Main.gameResources.labelFont, Main.getLocalizedString(R.string.game_4), 15, 0);
				
				CenteredText matches_text=new CenteredText(sprite_button_matches.getX()+0.5f*sprite_button_matches.getWidth(),sprite_button_matches.getY()+1.12f*sprite_button_matches.getHeight(),Main.gameResources.labelFont, Main.getLocalizedString(R.string.game_5), 15, 0);

				// The first-row labels get the same RGB values as the second-row labels.
				popcorn_text.setColor(0.38F,0.38F,0.40F);
				alphabet_text.setColor(0.38F,0.38F,0.40F);
				feedthem_text.setColor(0.38F,0.38F,0.40F);
				musician_text.setColor(0.38F,0.38F,0.40F);
				matches_text.setColor(0.38F,0.38F,0.40F);
				
				this.attachChild(popcorn_text);
				this.attachChild(alphabet_text);
				this.attachChild(feedthem_text);
				this.attachChild(musician_text);
				this.attachChild(matches_text);

				// The second row is built only after the first row is attached and labelled, so
				// its children follow the first row's in child order.
				this.loadSecondRow();
		
		
		// Called last, after every button and label is attached, so anything it adds to this scene
		// comes after them in child order.
		Main.gameResources.createInactiveOverlay(this);
	}

	/**
	 * Left empty; this scene loads its textures in onLoadResources instead.
	 */
	public void onCreateResources(OnCreateResourcesCallback pOnCreateResourcesCallback) {
		
	}
	
	@Override
	public void dispose() {
		super.dispose();
	}
	
	/**
	 * After loading, it only clears Main.instance.menuMusicOn if the flag is set, and does nothing
	 * else.
	 */
	@Override
	public void onLoadComplete() {
		
		if(Main.instance.menuMusicOn)
		{
    		Main.instance.menuMusicOn=false;
		}
	}
	
	/**
	 * The title is shown only when gameSettings reports paid access and hidden otherwise, so both
	 * logo_text and Main.gameSettings must be non-null when this runs.
	 */
	public void displayTitle()
	{
		logo_text.setVisible(Main.gameSettings.hasPaidAccess());
	}
	
	/**
	 * Closes the buy scene through buyScene.back(), then unregisters and hides the buy button so
	 * it ignores taps, and finally re-evaluates whether the title should be visible.
	 */
	public void hideFullVersionItems()
	{
		Main.instance.buyScene.back();
		this.unregisterTouchArea(sprite_button_buy);
		sprite_button_buy.setVisible(false);
		
		displayTitle();
	}
	
	/**
	 * Swaps the settings child for the language scene: settings is backed out first, then the
	 * language scene is shown and set as the child with the same modal flags the settings button
	 * uses.
	 */
	public void showLangScene()
	{
		settingsScene.back();
		selectLanguageScene.Show();
    	this.setChildScene(selectLanguageScene, false, true, true);
	}
	
	/**
	 * Mirrors showLangScene: it backs out of the language scene and restores settings as the modal
	 * child, so the user returns to settings rather than to the menu.
	 */
	public void languageSceneBack()
	{
		selectLanguageScene.back();
		settingsScene.Show();
    	this.setChildScene(settingsScene, false, true, true);
	}
}
