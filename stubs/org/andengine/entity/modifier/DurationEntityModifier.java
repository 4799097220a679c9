// Stand-in for AndEngine's org.andengine.entity.modifier.DurationEntityModifier: base of entity modifiers that last a fixed time.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;
import org.andengine.util.modifier.BaseDurationModifier;

public abstract class DurationEntityModifier extends BaseDurationModifier<IEntity> implements IEntityModifier {
	public DurationEntityModifier(final float pDuration) {
		super(pDuration);
	}

	public DurationEntityModifier(final float pDuration, final IEntityModifierListener pModifierListener) {
		super(pDuration, pModifierListener);
	}

	protected DurationEntityModifier(final DurationEntityModifier pDurationEntityModifier) {
		super(pDurationEntityModifier);
	}
}
