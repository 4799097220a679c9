/*
 * Finishes a card's check-mark animation after the mark has grown from 0 to 1.3. Over another 0.3
 * seconds it shrinks the mark to 1.0, slides it to the bottom-right corner of the card background
 * and fades that background to half opacity.
 */
package dalbeNix;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.MoveModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.sprite.Sprite;
import org.andengine.util.modifier.IModifier;

class CheckMarkListener implements IEntityModifier.IEntityModifierListener {
	final CardBorderSprite border;
	private final Sprite crnt_right;
	private final Sprite current_pic_bg;

	CheckMarkListener(CardBorderSprite border, Sprite crnt_right, Sprite current_pic_bg) {
		this.border = border;
		this.crnt_right = crnt_right;
		this.current_pic_bg = current_pic_bg;
	}

	@Override
	public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
	}

	@Override
	public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
		this.crnt_right.registerEntityModifier(new ScaleModifier(0.3f, 1.3f, 1.0f));
		// The target x is the background width minus half the mark's width, so a 256-wide
		// background and a 64-wide mark stop the mark at x 224, half over the edge; y works the
		// same way with heights.
		this.crnt_right.registerEntityModifier(new MoveModifier(0.3f, this.crnt_right.getX(), this.current_pic_bg.getWidth() - this.crnt_right.getWidth() * 0.5f, this.crnt_right.getY(), this.current_pic_bg.getHeight() - this.crnt_right.getHeight() * 0.5f));
		this.current_pic_bg.registerEntityModifier(new AlphaModifier(0.3f, 1.0f, 0.5f));
	}
}
