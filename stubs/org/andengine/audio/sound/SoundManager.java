// Stand-in for AndEngine's org.andengine.audio.sound.SoundManager: the loaded sounds and their master volume.
package org.andengine.audio.sound;

import org.andengine.audio.BaseAudioManager;

public class SoundManager extends BaseAudioManager<Sound> {
}
