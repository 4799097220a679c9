// Stand-in for AndEngine's org.andengine.audio.music.MusicFactory: checks the asset exists and makes a silent Music.
package org.andengine.audio.music;

import android.content.Context;

import java.io.IOException;

import org.andengine.audio.sound.SoundFactory;

public class MusicFactory {
	private static String sAssetBasePath = "";

	public static void setAssetBasePath(final String pAssetBasePath) {
		if (pAssetBasePath.endsWith("/") || pAssetBasePath.length() == 0) {
			sAssetBasePath = pAssetBasePath;
		} else {
			throw new IllegalStateException("pAssetBasePath must end with '/' or be lenght zero.");
		}
	}

	public static Music createMusicFromAsset(final MusicManager pMusicManager, final Context pContext, final String pAssetPath) throws IOException {
		final String path = sAssetBasePath + pAssetPath;
		// Only checks the asset opens; AndEngine loads it into a MediaPlayer.
		SoundFactory.checkAsset(pContext.getAssets(), path);
		final Music music = new Music(pMusicManager, path);
		pMusicManager.add(music);
		return music;
	}
}
