/*
 * Runs the app's single activity and holds the static state the rest of the game reads through
 * Main: settings, shared resources, vertex buffers, music, difficulty and language. onCreate
 * prepares settings and language before the engine starts, then wires the banner and interstitial
 * ads. The engine later calls onCreateResources and onCreateScene, which shows a loading scene and
 * asks for the menu. Scene switches go through changeScene, which raises sceneLoading and posts a
 * LoadSceneRunnable to the UI thread, while clearSceneResources puts the loading scene back and
 * disposes of the old one. The remaining methods are helpers for sounds, textures, music fades,
 * ads, toasts and restarts.
 */
package info.tordeza.freekidsgames10in1;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Vibrator;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Random;

import org.andengine.audio.music.Music;
import org.andengine.audio.music.MusicFactory;
import org.andengine.audio.sound.Sound;
import org.andengine.engine.camera.Camera;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.ScreenOrientation;
import org.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.ui.activity.SimpleBaseGameActivity;

import utils.RemoteSync;
import utils.SettingsDatabase;
import utils.SettingsStore;

/**
 * The activity: creates the settings, shared resources, billing and ads, then loads scenes in the
 * background through changeScene while the logo animates on the loading scene.
 */
public class Main extends SimpleBaseGameActivity
{
	/**
	 * The fixed design size, 1280 by 800. The camera and the ratio policy both use it, so the game
	 * keeps a 16:10 shape and all positions are in these units on any screen.
	 */
	public static final float designWidth = 1280;
	public static final float designHeight = 800;
	public static final String versionName = "1.0";
	/**
	 * One generator shared by the whole game.
	 */
	public static final Random random = new Random();

	/**
	 * Set at the start of onCreate; static helpers such as vibrateIfEnabled reach the activity
	 * through it.
	 */
	public static Main instance;
	public static Context appContext;
	public static VertexBufferObjectManager vertexBufferManager;
	public static GameResources gameResources;
	public static SettingsStore gameSettings;
	public static RemoteSync progressSaver;
	public static SceneLoadListener currentScene;
	public static Music backgroundMusic;
	// The promo code entered last; RemoteSync sends it as promo_code.
	public static String currentLanguage = "";
	// The difficulty chosen in the tabs: 0 easy, 1 medium, 2 hard.
	public static int difficulty = 0;
	/**
	 * Starts as -en until switchLanguage in onCreate replaces it with -ru, -de or -en; tabs and
	 * assets choose by it.
	 */
	public static String localeSuffix = "-en";
	public static boolean firstSceneLoad = true;
	private static Resources localizedResources;

	public boolean adLoaded;
	public boolean interstitialShown;
	public int adOpenCount;
	public boolean sceneLoading;
	public boolean interstitialOpen;
	public boolean menuMusicOn;
	public AdView bannerAd;
	public InterstitialAd interstitialAd;
	public com.b.a.a.a.c billingProcessor;
	public GameBuyScene buyScene;
	public AnimatedSprite logoSprite;
	private Scene loadingScene;
	/**
	 * The fade now running, kept so that a new fade can unregister it first.
	 */
	private TimerHandler musicFade;

	@Override
	protected void onCreate(android.os.Bundle savedInstanceState) {
		// Set before anything else, so code reached from here on can use the statics.
		instance = this;
		appContext = this;
		// RemoteSync reads the device id that the store's unlock tokens are computed from.
		progressSaver = new RemoteSync();
		// The settings must exist before incrementAppStarts and switchLanguage, which read them.
		loadDatabase();
		gameSettings.incrementAppStarts();
		switchLanguage(gameSettings.getLanguage());
		super.onCreate(savedInstanceState);
		billingProcessor = new com.b.a.a.a.c(this, null, new BillingListener(this));
		// This must come after super.onCreate, because bannerAd is created in onSetContentView
		// during that call.
		bannerAd.setAdListener(new AdVisibilityListener(this));
		interstitialAd = new InterstitialAd(this);
		interstitialAd.setAdListener(new MainAdListener(this));
		// Starts loading an interstitial now, so one may be ready by the first showInterstitial.
		refreshAd();
		progressSaver.checkVersion(this, false);
	}

	// The banner lies over the game's view, top centre.
	@Override
	protected void onSetContentView() {
		super.onSetContentView();
		bannerAd = new AdView(this);
		addContentView(bannerAd, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL));
	}

	@Override
	public EngineOptions onCreateEngineOptions() {
		// Fullscreen and fixed landscape with a ratio policy, so the view keeps the 1280:800 shape
		// and the camera covers the whole design area.
		return new EngineOptions(true, ScreenOrientation.LANDSCAPE_FIXED, new RatioResolutionPolicy(designWidth, designHeight), new Camera(0, 0, designWidth, designHeight));
	}

	@Override
	protected void onCreateResources() {
		vertexBufferManager = getVertexBufferObjectManager();
		gameResources = new GameResources();
		// Music paths below are relative to the mfx/ asset folder.
		MusicFactory.setAssetBasePath("mfx/");
		try {
			backgroundMusic = MusicFactory.createMusicFromAsset(getMusicManager(), this, "music.ogg");
			backgroundMusic.setLooping(true);
		}
		catch (IOException ex) {
			ex.printStackTrace();
		}
		// Sound on is master volume 1 and off is 0, the same values SoundToggle sets.
		getSoundManager().setMasterVolume(gameSettings.isSoundEnabled() ? 1 : 0);
		if (gameSettings.isMusicEnabled()) {
			backgroundMusic.play();
		}
	}

	@Override
	protected Scene onCreateScene() {
		loadingScene = new Scene();
		// Centres the logo. For a region 200 wide, x = 640 - 100 = 540; y is worked out the same
		// way from 400.
		logoSprite = new AnimatedSprite(designWidth * 0.5f - gameResources.logoRegion.getWidth() * 0.5f, designHeight * 0.5f - gameResources.logoRegion.getHeight() * 0.5f, gameResources.logoRegion, vertexBufferManager);
		loadingScene.attachChild(logoSprite);
		// The menu loads in the background while the loading scene returned below is on show.
		changeScene(SceneType.SCENE_MENU);
		return loadingScene;
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Saves the settings each time the activity pauses, posted to the UI thread.
		runOnUiThread(new SaveSettingsRunnable(this));
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		if (hasFocus) {
			// Each time focus returns, the soft input runnable runs, and on API 19 and later the
			// layout flags are set again while the immersive setting is on.
			runOnUiThread(new SoftInputRunnable(this));
			if (isKitKatOrLater() && gameSettings.isImmersive()) {
				runOnUiThread(new ImmersiveLayoutRunnable());
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode != KeyEvent.KEYCODE_BACK) {
			return super.onKeyDown(keyCode, event);
		}
		// Back leaves a game for the menu; on the menu it saves and exits after the version check.
		if (mEngine.getScene() instanceof MenuScene) {
			progressSaver.checkVersion(this, true);
		}
		else {
			changeScene(SceneType.SCENE_MENU);
		}
		// Returning true consumes back, so the default handling never finishes the activity here.
		return true;
	}

	public void loadDatabase() {
		gameSettings = new SettingsStore(new SettingsDatabase(this));
	}

	public void changeScene(SceneType scene) {
		// Set before posting, so it stays true for the whole load; ShowLoadedSceneCallback clears
		// it once the scene is on show.
		sceneLoading = true;
		runOnUiThread(new LoadSceneRunnable(this, scene));
	}

	/**
	 * Shows the loading scene with the logo and frees the scene that was on show.
	 */
	void clearSceneResources() {
		final Scene old = mEngine.getScene();
		mEngine.setScene(loadingScene);
		// Skips null and the loading scene itself, so the loading scene is reused and never
		// disposed.
		if (old != null && old != loadingScene) {
			// The old scene's children and the scene itself are freed on the engine's update
			// thread, after the engine has already moved to the loading scene.
			runOnUpdateThread(new Runnable() {
				@Override
				public void run() {
					old.clearChildScene();
					old.dispose();
				}
			});
		}
	}

	public static String getLocalizedString(int id) {
		// Needs switchLanguage to have run first; until then localizedResources is null.
		return localizedResources.getString(id);
	}

	/**
	 * Picks the strings and the asset folders (localeSuffix) of the language code: ru, de, or
	 * English for any other.
	 */
	public void switchLanguage(String langCode) {
		// For example, fr gives -en and de gives -de.
		localeSuffix = langCode.equals("ru") || langCode.equals("de") ? "-" + langCode : "-en";
		Configuration config = new Configuration(getResources().getConfiguration());
		// substring(1) drops the dash, so -de becomes the locale de.
		config.setLocale(new Locale(localeSuffix.substring(1)));
		localizedResources = createConfigurationContext(config).getResources();
	}

	public static boolean isKitKatOrLater() {
		// True on API level 19 or later.
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
	}

	public static void vibrateIfEnabled() {
		// Vibrates for 50 ms, and only when the setting is on; the buttons call this after their
		// click.
		if (gameSettings.isVibroEnabled()) {
			((Vibrator) instance.getSystemService(Context.VIBRATOR_SERVICE)).vibrate(50);
		}
	}

	public static void releaseSound(Sound sound) {
		// Null is skipped, and stop comes before release.
		if (sound != null) {
			sound.stop();
			sound.release();
		}
	}

	public void releaseSounds(ArrayList sounds) {
		if (sounds != null) {
			// The list is raw, so each element is cast to Sound and any other type throws
			// ClassCastException; null elements are skipped by releaseSound.
			for (Object sound : sounds) {
				releaseSound((Sound) sound);
			}
		}
	}

	public static void unloadTextures(ArrayList regions) {
		if (regions != null) {
			// Unloads each region's whole texture, so other regions on that texture lose it too.
			for (Object region : regions) {
				((TextureRegion) region).getTexture().unload();
			}
		}
	}

	public void fadeMusicIn() {
		fadeMusic(0.1f);
	}

	public void fadeMusicOut() {
		fadeMusic(-0.1f);
	}

	// Steps the music's master volume by step every 0.1 seconds until it reaches 0 or 1, in place of
	// the fade still running.
	private void fadeMusic(final float step) {
		// Stops any fade still running first, so two timers never push the volume both ways.
		mEngine.unregisterUpdateHandler(musicFade);
		musicFade = new TimerHandler(0.1f, true, new ITimerCallback() {
			@Override
			public void onTimePassed(TimerHandler timer) {
				// Clamped to 0..1. For example, at 0.95 with step 0.1 the sum 1.05 clamps to 1,
				// which ends the fade on that tick.
				float volume = Math.max(0, Math.min(1, getMusicManager().getMasterVolume() + step));
				getMusicManager().setMasterVolume(volume);
				if (volume == 0 || volume == 1) {
					mEngine.unregisterUpdateHandler(timer);
				}
			}
		});
		mEngine.registerUpdateHandler(musicFade);
	}

	public void hideBannerAd() {
		// Views may be changed only on the UI thread, so the banner calls here are each posted
		// there.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				bannerAd.setVisibility(View.GONE);
			}
		});
	}

	// Reloads the banner; AdVisibilityListener shows it on the menu to users without paid access.
	public void showMenuAd() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				bannerAd.loadAd(new AdRequest.Builder().build());
			}
		});
	}

	public void updateAdLayout() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Puts the banner above the game view again.
				bannerAd.bringToFront();
			}
		});
	}

	public void refreshAd() {
		// Skips the request while an ad is already loaded.
		if (!interstitialAd.isLoaded()) {
			interstitialAd.loadAd(new AdRequest.Builder().build());
		}
	}

	/**
	 * Shows the interstitial when one is loaded, else asks whether to buy the full version.
	 */
	public void showInterstitial() {
		runOnUiThread(interstitialAd.isLoaded() ? new ShowInterstitialTask(this) : new FullVersionDialogRunnable(this));
	}

	public void showBuyScreen() {
		buyScene = new GameBuyScene();
		buyScene.Show();
		// Modal for update and touch but not for draw, so the scene below stays drawn but is
		// frozen and gets no touches.
		mEngine.getScene().setChildScene(buyScene, false, true, true);
		// The banner is hidden while the buy screen is up.
		hideBannerAd();
	}

	public void showToast(final String text) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(getBaseContext(), text, Toast.LENGTH_LONG).show();
			}
		});
	}

	/**
	 * A purchase went through: unlocks the full version, saves it and updates the menu.
	 */
	void restoreAfterAd() {
		gameSettings.unlockFullVersion();
		gameSettings.save();
		// Only the menu has full version items to hide.
		if (mEngine.getScene() instanceof MenuScene) {
			((MenuScene) mEngine.getScene()).hideFullVersionItems();
		}
		runOnUiThread(new BuySuccessRunnable(this));
	}

	public void restartApp() {
		// Saved before finish, so the new activity reads the current settings.
		gameSettings.save();
		Intent intent = getIntent();
		finish();
		// Starts the same intent again, giving a fresh activity that picks up the new settings.
		startActivity(intent);
	}
}
