// Stand-in for AndEngine's org.andengine.ui.activity.BaseGameActivity: creates the Engine in onCreate; creates the game (resources, scene, populate) when first resumed, as AndEngine does once its surface exists; runs the engine while resumed.
package org.andengine.ui.activity;

import android.os.Bundle;
import android.widget.FrameLayout;

import java.io.IOException;

import org.andengine.audio.music.MusicManager;
import org.andengine.audio.sound.SoundManager;
import org.andengine.engine.Engine;
import org.andengine.engine.options.EngineOptions;
import org.andengine.entity.scene.Scene;
import org.andengine.opengl.font.FontManager;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.ui.IGameInterface;

public abstract class BaseGameActivity extends BaseActivity implements IGameInterface {
	protected Engine mEngine;
	private boolean mGamePaused;
	private boolean mGameCreated;
	private boolean mCreateGameCalled;
	private boolean mResumed;

	@Override
	protected void onCreate(final Bundle pSavedInstanceState) {
		super.onCreate(pSavedInstanceState);
		this.mGamePaused = true;
		this.mEngine = this.onCreateEngine(this.onCreateEngineOptions());
		this.onSetContentView();
	}

	@Override
	public Engine onCreateEngine(final EngineOptions pEngineOptions) {
		return new Engine(pEngineOptions);
	}

	// AndEngine shows its render surface here; this stand-in shows an empty layout in its place.
	protected void onSetContentView() {
		this.setContentView(new FrameLayout(this), BaseGameActivity.createSurfaceViewLayoutParams());
	}

	protected static FrameLayout.LayoutParams createSurfaceViewLayoutParams() {
		final FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
		layoutParams.gravity = android.view.Gravity.CENTER;
		return layoutParams;
	}

	protected synchronized void onCreateGame() {
		final OnPopulateSceneCallback onPopulateSceneCallback = new OnPopulateSceneCallback() {
			@Override
			public void onPopulateSceneFinished() {
				BaseGameActivity.this.onGameCreated();
				// onResumeGame runs here directly on the calling thread; AndEngine posts it to the
				// UI thread.
				BaseGameActivity.this.onResumeGame();
			}
		};
		final OnCreateSceneCallback onCreateSceneCallback = new OnCreateSceneCallback() {
			@Override
			public void onCreateSceneFinished(final Scene pScene) {
				BaseGameActivity.this.mEngine.setScene(pScene);
				try {
					BaseGameActivity.this.onPopulateScene(pScene, onPopulateSceneCallback);
				} catch (final IOException e) {
					throw new RuntimeException("onPopulateScene failed", e);
				}
			}
		};
		final OnCreateResourcesCallback onCreateResourcesCallback = new OnCreateResourcesCallback() {
			@Override
			public void onCreateResourcesFinished() {
				try {
					BaseGameActivity.this.onCreateScene(onCreateSceneCallback);
				} catch (final IOException e) {
					throw new RuntimeException("onCreateScene failed", e);
				}
			}
		};
		// A failure at any step of the chain escapes onResume as a RuntimeException; AndEngine
		// catches and logs a Throwable from each step instead.
		try {
			this.onCreateResources(onCreateResourcesCallback);
		} catch (final IOException e) {
			throw new RuntimeException("onCreateResources failed", e);
		}
	}

	@Override
	public synchronized void onGameCreated() {
		this.mGameCreated = true;
	}

	@Override
	protected synchronized void onResume() {
		super.onResume();
		this.mResumed = true;
		if (!this.mCreateGameCalled) {
			this.mCreateGameCalled = true;
			this.onCreateGame();
		} else if (this.mGamePaused && this.mGameCreated) {
			this.onResumeGame();
		}
	}

	@Override
	public synchronized void onResumeGame() {
		this.mEngine.start();
		this.mGamePaused = false;
	}

	@Override
	public synchronized void onWindowFocusChanged(final boolean pHasWindowFocus) {
		super.onWindowFocusChanged(pHasWindowFocus);
		if (pHasWindowFocus && this.mGamePaused && this.mGameCreated && this.mResumed) {
			this.onResumeGame();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		this.mResumed = false;
		if (!this.mGamePaused) {
			this.onPauseGame();
		}
	}

	@Override
	public synchronized void onPauseGame() {
		this.mGamePaused = true;
		this.mEngine.stop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		this.mEngine.onDestroy();
		try {
			this.onDestroyResources();
		} catch (final IOException e) {
			throw new RuntimeException("onDestroyResources failed", e);
		}
		this.onGameDestroyed();
	}

	// AndEngine releases the sounds and music here only if the EngineOptions' AudioOptions ask for them; nothing does.
	@Override
	public void onDestroyResources() throws IOException {
	}

	@Override
	public synchronized void onGameDestroyed() {
		this.mGameCreated = false;
	}

	public Engine getEngine() {
		return this.mEngine;
	}

	public VertexBufferObjectManager getVertexBufferObjectManager() {
		return this.mEngine.getVertexBufferObjectManager();
	}

	public TextureManager getTextureManager() {
		return this.mEngine.getTextureManager();
	}

	public FontManager getFontManager() {
		return this.mEngine.getFontManager();
	}

	public SoundManager getSoundManager() {
		return this.mEngine.getSoundManager();
	}

	public MusicManager getMusicManager() {
		return this.mEngine.getMusicManager();
	}

	public void runOnUpdateThread(final Runnable pRunnable) {
		this.mEngine.runOnUpdateThread(pRunnable);
	}
}
