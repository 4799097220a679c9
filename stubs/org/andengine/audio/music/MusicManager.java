// Stand-in for AndEngine's org.andengine.audio.music.MusicManager: the loaded music and its master volume.
package org.andengine.audio.music;

import org.andengine.audio.BaseAudioManager;

public class MusicManager extends BaseAudioManager<Music> {
}
