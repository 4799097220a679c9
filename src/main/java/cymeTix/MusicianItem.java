package cymeTix;

import org.andengine.audio.sound.Sound;
import org.andengine.entity.modifier.ColorModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.sprite.Sprite;
import org.andengine.util.color.Color;

import utils.ColorPalette;

/**
 * Both fields start at -1 until assigned. The three sprite, sound and colour fields must be set
 * before animateSelection runs, since it uses them without null checks.
 */
public final class MusicianItem {
	public Color highlightColor;
	public int row = -1;
	public Sprite baseSprite;
	public Sprite noteSprite;
	public Sound sound;
	public int column = -1;
	
	public final void animateSelection() {
		// Clearing first means a repeated selection restarts the fades and scale instead of
		// running a second set alongside the first.
		baseSprite.clearEntityModifiers();
		noteSprite.clearEntityModifiers();
		baseSprite.registerEntityModifier(new ColorModifier(0.5f, ColorPalette.BLUE, highlightColor, new MusicianItemFadeListener(this)));
		noteSprite.registerEntityModifier(new ColorModifier(0.5f, ColorPalette.BLUE, highlightColor, new MusicianItemHighlightListener(this)));
		// The 0.2 s scale ends before the 0.5 s colour fades, so the row's sound plays mid-fade,
		// as the sprite scales back to 1.
		noteSprite.registerEntityModifier(new ScaleModifier(0.2f, 1f, 1.4f, new MusicianItemScaleListener(this)));
	}
}
