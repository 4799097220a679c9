/*
 * Listens to the fade of a sub scene's first visible child during back(), and finishes the exit
 * when that fade ends.
 */
package info.tordeza.freekidsgames10in1;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier.IEntityModifierListener;
import org.andengine.util.modifier.IModifier;

class BackFadeListener implements IEntityModifierListener
{
	final SubScene subScene;
	private final float originalY;
	
	BackFadeListener(SubScene subScene, float originalY)
	{
		super();
		this.subScene = subScene;
		this.originalY = originalY;
	}

    @Override
    public void onModifierStarted(IModifier<IEntity> pIEntityModifier, IEntity pIEntity)
    {
    }

    @Override
    public void onModifierFinished(IModifier<IEntity> pIEntityModifier, IEntity pIEntity)
    {
        // Set before the back() call below, so that call leaves the scene instead of fading the
        // children again.
        subScene.is_trully_back = true;
        if(SubScene.inactive_rectangle != null)
        {
            SubScene.inactive_rectangle.setVisible(false);
            subScene.unregisterTouchArea(SubScene.inactive_rectangle);
            SubScene.crntOpenedScene = null;
        }
        // Puts the entity back at its resting Y, so the next Show() starts from its original
        // position.
        pIEntity.setY(originalY);
        subScene.back();
    }
}
