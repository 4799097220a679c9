// Stand-in for AndEngine's org.andengine.entity.modifier.DelayModifier: changes nothing; lasts its duration (a pause in a sequence, or a timer with a listener).
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

public class DelayModifier extends DurationEntityModifier {
	public DelayModifier(final float pDuration) {
		super(pDuration);
	}

	public DelayModifier(final float pDuration, final IEntityModifierListener pEntityModifierListener) {
		super(pDuration, pEntityModifierListener);
	}

	protected DelayModifier(final DelayModifier pDelayModifier) {
		super(pDelayModifier);
	}

	public DelayModifier deepCopy() {
		return new DelayModifier(this);
	}

	@Override
	protected void onManagedInitialize(final IEntity pEntity) {
	}

	@Override
	protected void onManagedUpdate(final float pSecondsElapsed, final IEntity pEntity) {
	}
}
