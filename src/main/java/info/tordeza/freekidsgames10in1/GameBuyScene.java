/*
 * Builds a purchase panel centred on screen, with every label and button attached to one
 * background sprite so their positions are fractions of its size. Three single-image texture
 * atlases supply the buy-button pictures. Each buy button starts a billing purchase on touch-down
 * when Main.instance.adLoaded is true; otherwise it plays the click, vibrates and shows a
 * localized error toast. A restore button asks the billing processor to restore purchases, and a
 * back button closes the scene with back() and then calls Main.instance.showMenuAd().
 */
package info.tordeza.freekidsgames10in1;

import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.region.TextureRegion;

import utils.ColorPalette;
import utils.CenteredText;

public class GameBuyScene extends SubScene {
	/**
	 * Background panel that parents every other element, so child coordinates below are in its
	 * local space.
	 */
	Sprite sprite_bg;
	
	public GameBuyScene() {
		
		// Sets the factory's shared base path, so the asset names below resolve under gfx/; later
		// createFromAsset calls also inherit this path until something changes it.
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
		
		// Each buy image gets its own 256 by 256 atlas with its region at 0,0, and load() must run
		// before the sprites that use the region are drawn.
		BitmapTextureAtlas btn1 = new BitmapTextureAtlas(Main.instance.getTextureManager(), 256, 256, TextureOptions.DEFAULT);
		TextureRegion brBtn1 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(btn1, Main.appContext, "options_menu/buy_1.png", 0, 0);
		btn1.load();
		
		BitmapTextureAtlas btn2 = new BitmapTextureAtlas(Main.instance.getTextureManager(), 256, 256, TextureOptions.DEFAULT);
		TextureRegion brBtn2 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(btn2, Main.appContext, "options_menu/buy_2.png", 0, 0);
		btn2.load();
		
		BitmapTextureAtlas btn3 = new BitmapTextureAtlas(Main.instance.getTextureManager(), 256, 256, TextureOptions.DEFAULT);
		TextureRegion brBtn3 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(btn3, Main.appContext, "options_menu/buy_3.png", 0, 0);
		btn3.load();
		
		// Centres the panel on the design resolution: with a design width of 800 and a region 600
		// wide, x is 400 - 300 = 100.
		sprite_bg = new Sprite(Main.designWidth * 0.5f - Main.gameResources.finishBgRegion.getWidth() * 0.5f, Main.designHeight * 0.5f - Main.gameResources.finishBgRegion.getHeight() * 0.5f, Main.gameResources.finishBgRegion, Main.vertexBufferManager);
		
		this.attachChild(sprite_bg);
		
		CenteredText score_text1 = new CenteredText(sprite_bg.getWidth() *0.5f, sprite_bg.getHeight() * 0.115f, Main.gameResources.fontLarge, Main.getLocalizedString(R.string.buy_title), 50, 0);
		// All panel text and the title bar share the dark-blue tint 0, 0.26, 0.51.
		score_text1.setColor(0f,0.26f, 0.51f);
		sprite_bg.attachChild(score_text1);
		
		CenteredText score_text2 = new CenteredText(sprite_bg.getWidth() *0.5f, sprite_bg.getHeight() * 0.17f, Main.gameResources.fontLarge, Main.getLocalizedString(R.string.buy_title2), 50, 0);
		score_text2.setColor(0f,0.26f, 0.51f);
		sprite_bg.attachChild(score_text2);
		
		Sprite titleSlim = new Sprite(sprite_bg.getWidth() * 0.33f, sprite_bg.getHeight() * 0.23f, Main.gameResources.brTitleRegion, Main.vertexBufferManager);
		titleSlim.setColor(0f,0.26f, 0.51f);
		sprite_bg.attachChild(titleSlim);
		
		CenteredText score_text3 = new CenteredText(sprite_bg.getWidth() *0.5f, sprite_bg.getHeight() * 0.33f, Main.gameResources.fontSmall, Main.getLocalizedString(R.string.buy_text), 50, 0);
		score_text3.setColor(0f,0.26f, 0.51f);
		sprite_bg.attachChild(score_text3);
		
		final Sprite buy_Btn1 = new Sprite(0.18f * sprite_bg.getWidth(), 0.4f * sprite_bg.getHeight(), brBtn1, Main.vertexBufferManager){
			@Override
	        public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
	        	// Only the press starts a purchase; move and release events fall straight through
	        	// to super.onAreaTouched.
	        	if (pSceneTouchEvent.isActionDown()) { 
	        		// When Main.instance.adLoaded is false, the touch is refused with feedback and
	        		// false is returned, so the purchase call is never reached.
	        		if (!Main.instance.adLoaded){
						Main.gameResources.clickSound.play();
						Main.vibrateIfEnabled();
	        			Main.instance.showToast(Main.getLocalizedString(R.string.fullversion_buyerror));
	        			return false;
	        		}
	        		// The click sound and vibration play only on the refusal path; a press that is
	        		// allowed goes straight to purchase with the product id string, then returns
	        		// what the superclass returns.
	        		Main.instance.billingProcessor.purchase("free_kidsgames_10in1_299");	
	        	}
	        	return super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY); 
	        };
		};
		// The touch area is registered here, but the sprite is attached to sprite_bg only further
		// down, after the labels.
		registerTouchArea(buy_Btn1);
		
		// The label uses the button's own position, which is in sprite_bg space because the button
		// becomes a child of sprite_bg; 1.13 of the button height puts the text just below it.
		CenteredText score_text4 = new CenteredText(buy_Btn1.getX() + buy_Btn1.getWidth() *0.5f, buy_Btn1.getY() + buy_Btn1.getHeight() * 1.13f, Main.gameResources.fontMedium, Main.getLocalizedString(R.string.buy_1), 50, 0);
		score_text4.setColor(0f,0.26f, 0.51f);
		sprite_bg.attachChild(score_text4);
		
		final Sprite buy_Btn2 = new Sprite(0.41f * sprite_bg.getWidth(), 0.36f * sprite_bg.getHeight(), brBtn2, Main.vertexBufferManager){
			@Override
	        public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
	        	if (pSceneTouchEvent.isActionDown()) { 
	        		if (!Main.instance.adLoaded){
						Main.gameResources.clickSound.play();
						Main.vibrateIfEnabled();
	        			Main.instance.showToast(Main.getLocalizedString(R.string.fullversion_buyerror));
	        			return false;
	        		}
	        		Main.instance.billingProcessor.purchase("free_kidsgames_10in1_499");	
	        	}
	        	return super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY); 
	        };
		};
		registerTouchArea(buy_Btn2);
		
		// This label sits at 1.0 of the button height, not 1.13, because the middle button starts
		// higher, at 36% of the panel height instead of 40%.
		CenteredText score_text5 = new CenteredText(buy_Btn2.getX() + buy_Btn2.getWidth() *0.5f, buy_Btn2.getY() + buy_Btn2.getHeight() * 1.f, Main.gameResources.fontMedium, Main.getLocalizedString(R.string.buy_2), 50, 0);
		score_text5.setColor(0f,0.26f, 0.51f);
		sprite_bg.attachChild(score_text5);
		
		final Sprite buy_Btn3 = new Sprite(0.68f * sprite_bg.getWidth(), 0.4f * sprite_bg.getHeight(), brBtn3, Main.vertexBufferManager){
			@Override
	        public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
	        	if (pSceneTouchEvent.isActionDown()) { 
	        		if (!Main.instance.adLoaded){
						Main.gameResources.clickSound.play();
						Main.vibrateIfEnabled();
	        			Main.instance.showToast(Main.getLocalizedString(R.string.fullversion_buyerror));
	        			return false;
	        		}
	        		Main.instance.billingProcessor.purchase("free_kidsgames_10in1_499");	
	        	}
	        	return super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY); 
	        };
		};
		registerTouchArea(buy_Btn3);
		
		CenteredText score_text6 = new CenteredText(buy_Btn3.getX() + buy_Btn3.getWidth() *0.5f, buy_Btn3.getY() + buy_Btn3.getHeight() * 1.13f, Main.gameResources.fontMedium, Main.getLocalizedString(R.string.buy_3), 50, 0);
		score_text6.setColor(0f,0.26f, 0.51f);
		sprite_bg.attachChild(score_text6);
		
		// The buttons are attached after their labels, so they are drawn over them.
		sprite_bg.attachChild(buy_Btn1);
		sprite_bg.attachChild(buy_Btn2);
		sprite_bg.attachChild(buy_Btn3);		
		
		// The x offset subtracts half of btnBorder1Region's width to centre on 35% of the panel,
		// while the sprite itself is drawn with btnBorder2Region.
		final Sprite buy_restore = new Sprite(sprite_bg.getWidth() * 0.35f - Main.gameResources.btnBorder1Region.getWidth() * 0.5f, 0.77f * sprite_bg.getHeight(), Main.gameResources.btnBorder2Region, Main.vertexBufferManager) {
			@Override public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				if(pSceneTouchEvent.isActionDown()) {
					Main.gameResources.clickSound.play();
					Main.vibrateIfEnabled();
					// Restore runs on every press, whatever Main.instance.adLoaded is.
					Main.instance.billingProcessor.restorePurchases();
				}
				
				// Returning true for every event consumes the touch, so nothing beneath this
				// button receives it.
				return true;
			};
		};
		registerTouchArea(buy_restore);
		buy_restore.setColor(ColorPalette.DARK_BLUE); 
		sprite_bg.attachChild(buy_restore);
		
		// The label is a child of the restore button, so half its width and height put the text at
		// the button's centre.
		CenteredText score_Restore = new CenteredText(buy_restore.getWidth() * 0.5f, buy_restore.getHeight() * 0.5f, Main.gameResources.fontSmall, Main.getLocalizedString(R.string.buy_alreadybought), 20, 0);
		score_Restore.setColor(ColorPalette.DARK_BLUE);
		buy_restore.attachChild(score_Restore);

		final Sprite buy_backFull = new Sprite(sprite_bg.getWidth() * 0.67f - Main.gameResources.btnBorder1Region.getWidth() * 0.5f, 0.74f * sprite_bg.getHeight(), Main.gameResources.btnBorder4ActiveRegion, Main.vertexBufferManager) {
			@Override public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				if(pSceneTouchEvent.isActionDown()) {
					Main.gameResources.clickSound.play();
					Main.vibrateIfEnabled();
					// The scene is closed before the menu ad is requested.
					GameBuyScene.this.back();
					Main.instance.showMenuAd();
					
				}
				
				return true;
			};
		};
		
		registerTouchArea(buy_backFull);
		buy_backFull.setColor(ColorPalette.DARK_BLUE);
		sprite_bg.attachChild(buy_backFull);
		
		// The icon and label are children of the back button, so their fractions are of that
		// button's size.
		final Sprite buy_back = new Sprite(buy_backFull.getWidth() * 0.06f, buy_backFull.getHeight() * 0.28f, Main.gameResources.backIconRegion, Main.vertexBufferManager);
		buy_back.setColor(ColorPalette.DARK_BLUE);
		buy_backFull.attachChild(buy_back);
		
		final CenteredText score_Back = new CenteredText(buy_backFull.getWidth() * 0.59f, buy_backFull.getHeight() * 0.55f, Main.gameResources.fontMedium, Main.getLocalizedString(R.string.settings_buttonback), 10, 0);
		score_Back.setColor(ColorPalette.DARK_BLUE);
		buy_backFull.attachChild(score_Back);
		
	}
	
	/**
	 * Only delegates to SubScene.Show().
	 */
	@Override
	public void Show() {
		super.Show();
	}
	

}
