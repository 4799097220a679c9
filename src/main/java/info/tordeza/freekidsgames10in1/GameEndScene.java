/*
 * Builds the end-of-game panel: elapsed time, an optional bonus line, a back button, a play button
 * and, through the three-argument constructor, an extra levels button that opens another
 * sub-scene. The three-argument constructor first runs the two-argument one, which creates
 * sprite_bg, so the extra button can be placed relative to it. Callers fill score_time2 through
 * updateGameTime, which also records play statistics through the static updateGameStats. That
 * method identifies the game from the class of Main.currentScene and writes a play count and
 * seconds to Main.gameSettings. Show plays a random sound from Main.gameResources.gameEndSounds.
 */
package info.tordeza.freekidsgames10in1;

import peldeVex.GameAlphabetScene;

import dalreVo.GameFeedThemScene;

import dalbeNix.GameGuessWhoScene;

import valriDor.GameGuessingScene;

import garnoTo.GameMatchesScene;

import eldaTec.GameMathScene;

import elreTro.GameMazeScene;

import ixraRa.GameMozaicScene;

import cymeTix.GameMusicianScene;

import zalneLia.GamePopcornScene;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import org.andengine.audio.sound.Sound;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;

import utils.CenteredText;
import utils.ColorPalette;

public class GameEndScene extends SubScene {
	Sprite sprite_bg; 
	/**
	 * Public so callers can set the time; its initial five-character text also sets how many
	 * characters this Text can hold, which fits every mm:ss result.
	 */
	public Text score_time2;
	/**
	 * Starts as two characters, and that length is the most later setText calls can show.
	 */
	public Text score_bonus2;
	
	/**
	 * Adds a levels button to the base layout; sprite_bg is already set because this(...) runs the
	 * other constructor first.
	 */
	public GameEndScene(final LevelChangeListener parentScene, final SubScene childScene, final boolean showStars) {
		this(parentScene, showStars);
		
		final Sprite allLevelsBtnBackground = new Sprite(sprite_bg.getWidth() * 0.37f, sprite_bg.getHeight() * 0.75f, Main.gameResources.btnBorder2Region, Main.vertexBufferManager);
		allLevelsBtnBackground.setColor(0.25f, 0.25f, 0.25f);
		sprite_bg.attachChild(allLevelsBtnBackground);
			
		final Sprite allLevelsBtn = new Sprite(allLevelsBtnBackground.getX() + allLevelsBtnBackground.getWidth() * 0.08f, allLevelsBtnBackground.getY() + allLevelsBtnBackground.getHeight() * 0.12f, Main.gameResources.changeLevelRegion, Main.vertexBufferManager);
		allLevelsBtn.setColor(0.38f, 0.38f, 0.4f);
		sprite_bg.attachChild(allLevelsBtn);
		
		final Text title = new CenteredText(allLevelsBtnBackground.getX() + allLevelsBtnBackground.getWidth() * 0.57f, allLevelsBtnBackground.getY() + allLevelsBtnBackground.getHeight() * 0.5f, Main.gameResources.fontMedium, Main.getLocalizedString(R.string.button_levels), 10, 0);
		title.setColor(0.38f, 0.38f, 0.4f);
		sprite_bg.attachChild(title);
		
		// An invisible rectangle the size of the button background catches touches, so the icon
		// and label need no handlers; alpha 0 keeps it from hiding them.
		final Rectangle lbl = new Rectangle(allLevelsBtnBackground.getX(), allLevelsBtnBackground.getY(), allLevelsBtnBackground.getWidth(), allLevelsBtnBackground.getHeight(), Main.vertexBufferManager) {
			@Override public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				// Acts on release, not on press.
				if(pSceneTouchEvent.isActionUp()) {
					Main.gameResources.clickSound.play();
					// This scene closes first, then the parent opens childScene. The three
					// flags make it modal for update and touch but not for draw.
					GameEndScene.this.back();
					((Scene)parentScene).setChildScene(childScene, false, true, true);
					childScene.Show();
				}
				// Returns true for every event, so the touch is consumed.
				return true;
			};
		};
		sprite_bg.attachChild(lbl);
		lbl.setColor(0f,0f,0f, 0f);
		
		registerTouchArea(lbl);
	}

	/**
	 * Creates everything both constructors share; when showStars is false the bonus label, its
	 * value and its underline are still built, then hidden.
	 */
	public GameEndScene(final LevelChangeListener parentScene, final boolean showStars) {
		
		sprite_bg = new Sprite(Main.designWidth * 0.5f - Main.gameResources.finishBgRegion.getWidth() * 0.5f, Main.designHeight * 0.5f - Main.gameResources.finishBgRegion.getHeight() * 0.5f, Main.gameResources.finishBgRegion, Main.vertexBufferManager);
		this.attachChild(sprite_bg);
		
		CenteredText score_text1 = new CenteredText(sprite_bg.getWidth() *0.5f, sprite_bg.getHeight() * 0.18f, Main.gameResources.fontXLarge, Main.getLocalizedString(R.string.game_over), 15, 0);
		score_text1.setColor(0f,0.26f, 0.51f);
		sprite_bg.attachChild(score_text1);
		
		Sprite titleSlim = new Sprite(sprite_bg.getWidth() * 0.2f, sprite_bg.getHeight() * 0.25f, Main.gameResources.brTitleRegion, Main.vertexBufferManager);
		titleSlim.setColor(0f,0.26f, 0.51f);
		sprite_bg.attachChild(titleSlim);
		
		
		CenteredText score_text2 = new CenteredText(sprite_bg.getWidth() *0.45f, sprite_bg.getHeight() * 0.5f, Main.gameResources.fontLarge, Main.getLocalizedString(R.string.game_over_time), 20, 0);
		score_text2.setColor(0.25f,0.25f, 0.25f);
		sprite_bg.attachChild(score_text2);
		
		// Placed 3% of the label's width to its right and 10% of its height lower, to line up with
		// the label.
		score_time2 = new Text(score_text2.getX()+score_text2.getWidth()*1.03f, score_text2.getY()+score_text2.getHeight()*0.1f, Main.gameResources.fontLarge, "02:48", Main.vertexBufferManager);
		score_time2.setColor(0f,0.26f, 0.51f);
		sprite_bg.attachChild(score_time2);
		
		Sprite underline1 = new Sprite(score_time2.getX(), score_time2.getY()+score_time2.getHeight() * 1.20f, Main.gameResources.underlineTextRegion, Main.vertexBufferManager);
		underline1.setColor(0f,0.26f, 0.51f);
		sprite_bg.attachChild(underline1);
		
		CenteredText score_text3 = new CenteredText(sprite_bg.getWidth() *0.45f, sprite_bg.getHeight() * 0.6f, Main.gameResources.fontLarge, Main.getLocalizedString(R.string.game_over_bonus), 20, 0);
		score_text3.setColor(0.25f,0.25f, 0.25f);
		sprite_bg.attachChild(score_text3);
		
		// The bonus value and its underline share an offset of 40% of the underline width: the
		// value moves right by it, and the underline moves back left by the same amount.
		score_bonus2 = new Text(score_text3.getX() + score_text3.getWidth() + (Main.gameResources.underlineTextRegion.getWidth()*0.4f), score_text3.getY()+score_text3.getHeight()*0.1f, Main.gameResources.fontLarge, "00", Main.vertexBufferManager);
		score_bonus2.setColor(0f,0.26f, 0.51f);
		sprite_bg.attachChild(score_bonus2);
		
		Sprite underline31 = new Sprite(score_bonus2.getX() - (Main.gameResources.underlineTextRegion.getWidth()*0.4f), score_bonus2.getY() + score_bonus2.getHeight()*1.20f, Main.gameResources.underlineTextRegion, Main.vertexBufferManager);
		underline31.setColor(0f,0.26f, 0.51f);
		sprite_bg.attachChild(underline31);
		
		if (!showStars){
			score_text3.setVisible(false);
			score_bonus2.setVisible(false);
			underline31.setVisible(false);
		}
		
		
		// The back button is built by the shared resources helper, which is given this scene and
		// sprite_bg.
		Main.gameResources.createBackButton(this, sprite_bg, sprite_bg.getWidth() * 0.08f, sprite_bg.getHeight() * 0.75f);
		
		// "Play" button: bordered background over a shadow, icon, label and an invisible touch area
		final Sprite playBtnBackground = new Sprite(sprite_bg.getWidth() * 0.67f, sprite_bg.getHeight() * 0.73f, Main.gameResources.btnBorder4ActiveRegion, Main.vertexBufferManager);
		playBtnBackground.setColor(ColorPalette.DARK_BLUE);
		
		// The shadow is attached before the background, so it is drawn underneath it, offset down
		// by 15% of the button height.
		final Sprite playBtnShadow = new Sprite(playBtnBackground.getX(), playBtnBackground.getY() + playBtnBackground.getHeight() * 0.15f, Main.gameResources.btnShadowRegion, Main.vertexBufferManager);
		playBtnShadow.setColor(ColorPalette.LIGHT_BLUE);
		sprite_bg.attachChild(playBtnShadow);
		sprite_bg.attachChild(playBtnBackground);
		
		final Sprite playBtn = new Sprite(playBtnBackground.getX() + playBtnBackground.getWidth() * 0.08f, playBtnBackground.getY() + playBtnBackground.getHeight() * 0.3f, Main.gameResources.playRegion, Main.vertexBufferManager);
		playBtn.setColor(ColorPalette.DARK_BLUE);
		sprite_bg.attachChild(playBtn);
		
		final CenteredText playTitle = new CenteredText(playBtnBackground.getX() + playBtnBackground.getWidth() * 0.6f, playBtnBackground.getY() + playBtnBackground.getHeight() * 0.6f, Main.gameResources.fontMedium, Main.getLocalizedString(R.string.button_play), 10, 0);
		playTitle.setColor(ColorPalette.DARK_BLUE);
		sprite_bg.attachChild(playTitle);
		
		final Rectangle playLbl = new Rectangle(playBtnBackground.getX(), playBtnBackground.getY(), playBtnBackground.getWidth(), playBtnBackground.getHeight(), Main.vertexBufferManager) {
			@Override public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				// On release this scene closes before parentScene.changeLevel() runs.
				if(pSceneTouchEvent.isActionUp()) {
					Main.gameResources.clickSound.play();
					GameEndScene.this.back();
					parentScene.changeLevel();
				}
				return true;
			};
		};
		sprite_bg.attachChild(playLbl);
		playLbl.setColor(0f,0f,0f, 0f);
		
		registerTouchArea(playLbl);
		
	}
	
	@Override
	public void Show() {
		super.Show();
		// nextInt(size) picks an index from 0 to size-1; an empty gameEndSounds list makes nextInt
		// throw IllegalArgumentException.
		final Sound gameEndSound = Main.gameResources.gameEndSounds.get(Main.random.nextInt(Main.gameResources.gameEndSounds.size()));
		gameEndSound.play();
	}
	
	/**
	 * Same as Show(), but the end sound plays only when play is true.
	 */
	public void Show(boolean play){
		super.Show();
		if (play){
		final Sound gameEndSound = Main.gameResources.gameEndSounds.get(Main.random.nextInt(Main.gameResources.gameEndSounds.size()));
		gameEndSound.play();	
		}
	}
	
	/**
	 * Formats now minus mDate as minutes and seconds, so 168000 ms gives 02:48; because mm is
	 * minute of the hour, 3700000 ms (61 min 40 s) also shows 01:40.
	 */
	public void updateGameTime (Date mDate){
		final DateFormat df = new SimpleDateFormat("mm:ss");
		// the elapsed time is formatted as an instant, so the zone offset must not shift it
		df.setTimeZone(TimeZone.getTimeZone("UTC"));
		final Date now = new Date();
		// Records the play statistics from the same start time before the label is updated.
		GameEndScene.updateGameStats(mDate);
		final String resultTime = df.format(now.getTime() - mDate.getTime());
		score_time2.setText(resultTime);
	}
	
	/**
	 * Does nothing for a null start time or for under one whole second; seconds are truncated, so
	 * 1999 ms counts as 1.
	 */
	public static void updateGameStats(Date startTime) {
		
		if (startTime != null){
		
			final Date now = new Date();
			int _sec = (int)((now.getTime() - startTime.getTime()) / 1000);
			
			if (_sec > 0) {
				
				int foundGameIndex = -1;
				
				// Maps the running game's scene class to an index from 1 to 10; any other scene
				// leaves -1, and nothing is recorded.
				if (Main.currentScene instanceof GamePopcornScene) {
					foundGameIndex = 1;
				} else if (Main.currentScene instanceof GameAlphabetScene) {
					foundGameIndex = 2;
				} else if (Main.currentScene instanceof GameFeedThemScene) {
					foundGameIndex = 3;
				} else if (Main.currentScene instanceof GameMusicianScene) {
					foundGameIndex = 4;
				} else if (Main.currentScene instanceof GameMatchesScene) {
					foundGameIndex = 5;
				} else if (Main.currentScene instanceof GameMozaicScene) {
					foundGameIndex = 6;
				} else if (Main.currentScene instanceof GameMazeScene) {
					foundGameIndex = 7;
				} else if (Main.currentScene instanceof GameGuessingScene) {
					foundGameIndex = 8;
				} else if (Main.currentScene instanceof GameGuessWhoScene) {
					foundGameIndex = 9;
				} else if (Main.currentScene instanceof GameMathScene) {
					foundGameIndex = 10;
				} 
				
				if (foundGameIndex > 0) {
					// Both the play count and the time are keyed by game index and
					// Main.difficulty.
					Main.gameSettings.incrementGameCount(foundGameIndex, Main.difficulty);
					
					Main.gameSettings.addGameTime(foundGameIndex, Main.difficulty, _sec); 
				}
			}
		
		}
	}
	
}
