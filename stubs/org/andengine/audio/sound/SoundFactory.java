// Stand-in for AndEngine's org.andengine.audio.sound.SoundFactory: checks the asset exists and makes a silent Sound.
package org.andengine.audio.sound;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public class SoundFactory {
	private static String sAssetBasePath = "";

	public static void setAssetBasePath(final String pAssetBasePath) {
		if (pAssetBasePath.endsWith("/") || pAssetBasePath.length() == 0) {
			sAssetBasePath = pAssetBasePath;
		} else {
			throw new IllegalStateException("pAssetBasePath must end with '/' or be lenght zero.");
		}
	}

	public static Sound createSoundFromAsset(final SoundManager pSoundManager, final Context pContext, final String pAssetPath) throws IOException {
		final String path = sAssetBasePath + pAssetPath;
		// Only checks the asset opens; AndEngine loads it into the manager's SoundPool.
		checkAsset(pContext.getAssets(), path);
		final Sound sound = new Sound(pSoundManager, path);
		pSoundManager.add(sound);
		return sound;
	}

	// Throws FileNotFoundException naming the path when the asset is missing.
	public static void checkAsset(final AssetManager pAssetManager, final String pPath) throws IOException {
		final InputStream in;
		// Plain open also reads compressed assets, which AndEngine's openFd rejects.
		try {
			in = pAssetManager.open(pPath);
		} catch (final IOException e) {
			final FileNotFoundException missing = new FileNotFoundException("Missing audio asset: " + pPath);
			missing.initCause(e);
			throw missing;
		}
		in.close();
	}
}
