/*
 * Groups the sprites of one mozaic piece: a preview given at construction, plus normal and
 * selected sprites set afterwards.
 */
package ixraRa;

import org.andengine.entity.sprite.Sprite;

public final class MozaicPart 
{
    public Sprite preview = null;
    public Sprite normal = null;
    public Sprite selected = null;
    
    public MozaicPart(Sprite preview)
    {
        this.preview = preview;
    }
    
}
