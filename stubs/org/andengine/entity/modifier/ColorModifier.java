// Stand-in for AndEngine's org.andengine.entity.modifier.ColorModifier: eases the entity's red, green and blue (not its alpha).
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;
import org.andengine.util.color.Color;
import org.andengine.util.modifier.ease.EaseLinear;

public class ColorModifier extends TripleValueSpanEntityModifier {
	public ColorModifier(final float pDuration, final Color pFromColor, final Color pToColor) {
		this(pDuration, pFromColor, pToColor, null);
	}

	public ColorModifier(final float pDuration, final Color pFromColor, final Color pToColor, final IEntityModifierListener pEntityModifierListener) {
		super(pDuration, pFromColor.getRed(), pToColor.getRed(), pFromColor.getGreen(), pToColor.getGreen(), pFromColor.getBlue(), pToColor.getBlue(), pEntityModifierListener, EaseLinear.getInstance());
	}

	@Override
	protected void onSetInitialValues(final IEntity pEntity, final float pRed, final float pGreen, final float pBlue) {
		pEntity.setColor(pRed, pGreen, pBlue);
	}

	@Override
	protected void onSetValues(final IEntity pEntity, final float pPercentageDone, final float pRed, final float pGreen, final float pBlue) {
		pEntity.setColor(pRed, pGreen, pBlue);
	}
}
