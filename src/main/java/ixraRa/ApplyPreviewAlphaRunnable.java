/*
 * Fades one mozaic part's entity to its preview alpha, reaching the scene's level data and part
 * list through the listener's owner chain.
 */
package ixraRa;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.AlphaModifier;

final class ApplyPreviewAlphaRunnable implements Runnable {
    final MozaicPartFadeListener owner;
    private final int index;
    private final IEntity entity;

    ApplyPreviewAlphaRunnable(MozaicPartFadeListener owner, int index, IEntity entity){
        this.owner = owner;
        this.index = index;
        this.entity = entity;
    }
    
    @Override
    public final void run() {
        float alpha = owner.owner.scene.default_preview_alpha;
            // a part placed at its target position is shown fully opaque
            if (((Integer)((MozaicPart)owner.owner.scene.mozaic_parts.get(index)).normal.getUserData()).intValue() == owner.owner.scene.LEVEL[index] + 100 - 1)
            {
                alpha = 1.0f;
            }
            
            // Fades from 0.3 to the chosen alpha over 0.25 seconds; for example, with LEVEL[index]
            // equal to 5, user data of 104 makes the part opaque.
            AlphaModifier show_alpha_modifier = new AlphaModifier(0.25f, 0.3f, alpha);
            
            entity.registerEntityModifier(show_alpha_modifier);
    }

}
