// Stand-in for AndEngine's org.andengine.engine.Engine: owns the scene, camera and managers, and runs the frame loop (update, then a draw pass that draws nothing) on the Android main looper.
package org.andengine.engine;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import org.andengine.audio.music.MusicManager;
import org.andengine.audio.sound.SoundManager;
import org.andengine.engine.camera.Camera;
import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.engine.handler.UpdateHandlerList;
import org.andengine.engine.handler.runnable.RunnableHandler;
import org.andengine.engine.options.EngineOptions;
import org.andengine.entity.scene.Scene;
import org.andengine.input.sensor.acceleration.AccelerationData;
import org.andengine.input.sensor.acceleration.IAccelerationListener;
import org.andengine.opengl.font.FontManager;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.util.GLState;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class Engine {
	/**
	 * A fixed 16 ms frame is this stub's own; AndEngine's base Engine keeps no set frame time.
	 */
	public static final long FRAME_MILLISECONDS = 16;

	protected final Camera mCamera;
	protected Scene mScene;

	private final RunnableHandler mUpdateThreadRunnableHandler = new RunnableHandler();
	private final UpdateHandlerList mUpdateHandlers = new UpdateHandlerList(8);

	private final VertexBufferObjectManager mVertexBufferObjectManager = new VertexBufferObjectManager();
	private final TextureManager mTextureManager = new TextureManager();
	private final FontManager mFontManager = new FontManager();
	private final SoundManager mSoundManager = new SoundManager();
	private final MusicManager mMusicManager = new MusicManager();
	private final GLState mGLState = new GLState();

	private boolean mRunning;
	private long mLastTickMillis;
	private float mSecondsElapsedTotal;
	private Handler mHandler;
	private final Runnable mFrameRunnable = new Runnable() {
		@Override
		public void run() {
			Engine.this.onTick();
		}
	};

	private IAccelerationListener mAccelerationListener;
	private AccelerationData mAccelerationData;

	public Engine(final EngineOptions pEngineOptions) {
		this.mCamera = pEngineOptions.getCamera();
	}

	// Starts posting frames every FRAME_MILLISECONDS on the main looper; elapsed time is read from SystemClock.uptimeMillis().
	public synchronized void start() {
		if (!this.mRunning) {
			if (this.mHandler == null) {
				this.mHandler = new Handler(Looper.getMainLooper());
			}
			this.mLastTickMillis = SystemClock.uptimeMillis();
			this.mRunning = true;
			this.mHandler.postDelayed(this.mFrameRunnable, Engine.FRAME_MILLISECONDS);
		}
	}

	public synchronized void stop() {
		if (this.mRunning) {
			this.mRunning = false;
			this.mHandler.removeCallbacks(this.mFrameRunnable);
		}
	}

	private void onTick() {
		if (!this.mRunning) {
			return;
		}
		this.mHandler.postDelayed(this.mFrameRunnable, Engine.FRAME_MILLISECONDS);
		// Whole milliseconds from uptimeMillis, unlike AndEngine, which measures System.nanoTime
		// on its own update thread.
		final long now = SystemClock.uptimeMillis();
		final long elapsedMillis = now - this.mLastTickMillis;
		this.mLastTickMillis = now;
		this.onUpdate(elapsedMillis * 1000000L);
		this.onDrawFrame(this.mGLState);
	}

	// One frame's update: queued update-thread runnables, the engine's update handlers, then the scene.
	public void onUpdate(final long pNanosecondsElapsed) {
		final float secondsElapsed = pNanosecondsElapsed / 1000000000f;
		this.mSecondsElapsedTotal += secondsElapsed;
		// AndEngine also updates its touch controller and camera at this point; this stub does
		// neither.
		this.mUpdateThreadRunnableHandler.onUpdate(secondsElapsed);
		this.mUpdateHandlers.onUpdate(secondsElapsed);
		this.onUpdateScene(secondsElapsed);
	}

	protected void onUpdateScene(final float pSecondsElapsed) {
		if (this.mScene != null) {
			this.mScene.onUpdate(pSecondsElapsed);
		}
	}

	// The draw pass: runs the entities' transform hooks in tree order.
	public void onDrawFrame(final GLState pGLState) {
		if (this.mScene != null) {
			this.mScene.onDraw(pGLState, this.mCamera);
		}
	}

	public Scene getScene() {
		return this.mScene;
	}

	public void setScene(final Scene pScene) {
		this.mScene = pScene;
	}

	public VertexBufferObjectManager getVertexBufferObjectManager() {
		return this.mVertexBufferObjectManager;
	}

	public TextureManager getTextureManager() {
		return this.mTextureManager;
	}

	public FontManager getFontManager() {
		return this.mFontManager;
	}

	public SoundManager getSoundManager() {
		return this.mSoundManager;
	}

	public MusicManager getMusicManager() {
		return this.mMusicManager;
	}

	public void registerUpdateHandler(final IUpdateHandler pUpdateHandler) {
		this.mUpdateHandlers.add(pUpdateHandler);
	}

	public void unregisterUpdateHandler(final IUpdateHandler pUpdateHandler) {
		this.mUpdateHandlers.remove(pUpdateHandler);
	}

	// Queued; runs at the start of the next frame.
	public void runOnUpdateThread(final Runnable pRunnable) {
		this.mUpdateThreadRunnableHandler.postRunnable(pRunnable);
	}

	// There is no real sensor: the listener is kept and fed by onAccelerationChanged.
	public boolean enableAccelerationSensor(final Context pContext, final IAccelerationListener pAccelerationListener) {
		this.mAccelerationListener = pAccelerationListener;
		if (this.mAccelerationData == null) {
			this.mAccelerationData = new AccelerationData();
		}
		return true;
	}

	public boolean disableAccelerationSensor(final Context pContext) {
		final boolean wasEnabled = this.mAccelerationListener != null;
		this.mAccelerationListener = null;
		return wasEnabled;
	}

	// The device's tilt in screen axes (x right, y down, m/s^2); ignored while no listener is enabled.
	public void onAccelerationChanged(final float pX, final float pY, final float pZ) {
		final IAccelerationListener listener = this.mAccelerationListener;
		if (listener != null) {
			this.mAccelerationData.setValues(new float[] { pX, pY, pZ });
			listener.onAccelerationChanged(this.mAccelerationData);
		}
	}

	public void onDestroy() {
		// Only stops the frames; AndEngine also ends its update thread and releases its managers.
		this.stop();
	}
}
