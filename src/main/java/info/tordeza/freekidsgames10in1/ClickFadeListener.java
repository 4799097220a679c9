/*
 * Chains a fade-out after another modifier: when the modifier it listens to finishes, the stored
 * sprite fades away.
 */
package info.tordeza.freekidsgames10in1;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.IEntityModifier.IEntityModifierListener;
import org.andengine.entity.sprite.Sprite;
import org.andengine.util.modifier.IModifier;

class ClickFadeListener implements IEntityModifierListener
{
	final GameResources gameResources;
	private final Sprite sprite;
	
	ClickFadeListener(GameResources gameResources, Sprite sprite)
	{
		super();
		this.gameResources = gameResources;
		this.sprite = sprite;
	}

    @Override
    public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem)
    {

    }

    @Override
    public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem)
    {
        // Fades the stored sprite, which need not be pItem, from alpha 1 to 0 over 0.2 seconds.
        sprite.registerEntityModifier(new AlphaModifier(0.2f, 1, 0));
    }
}
