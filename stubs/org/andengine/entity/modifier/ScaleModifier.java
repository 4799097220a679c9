// Stand-in for AndEngine's org.andengine.entity.modifier.ScaleModifier: eases the entity's scale (one value for both axes).
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;
import org.andengine.util.modifier.ease.EaseLinear;

public class ScaleModifier extends DoubleValueSpanEntityModifier {
	public ScaleModifier(final float pDuration, final float pFromScale, final float pToScale) {
		super(pDuration, pFromScale, pToScale, pFromScale, pToScale, null, EaseLinear.getInstance());
	}

	public ScaleModifier(final float pDuration, final float pFromScale, final float pToScale, final IEntityModifierListener pEntityModifierListener) {
		super(pDuration, pFromScale, pToScale, pFromScale, pToScale, pEntityModifierListener, EaseLinear.getInstance());
	}

	@Override
	protected void onSetInitialValues(final IEntity pEntity, final float pScaleX, final float pScaleY) {
		pEntity.setScale(pScaleX, pScaleY);
	}

	@Override
	protected void onSetValues(final IEntity pEntity, final float pPercentageDone, final float pScaleX, final float pScaleY) {
		pEntity.setScale(pScaleX, pScaleY);
	}
}
