/*
 * Pairs a sound with a name string; both fields are public and mutable.
 */
package ixraRa;

import org.andengine.audio.sound.Sound;

public final class SoundEntry 
{
    public Sound sound = null;
    public String name = "";
    
    public SoundEntry(Sound sound, String name)
    {
        this.sound = sound;
        this.name = name;
    }
}
