// Stand-in for AndEngine's org.andengine.entity.modifier.EntityModifier: base of entity modifiers without a fixed duration.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;
import org.andengine.util.modifier.BaseModifier;

public abstract class EntityModifier extends BaseModifier<IEntity> implements IEntityModifier {
	public EntityModifier() {
		super();
	}

	public EntityModifier(final IEntityModifierListener pEntityModifierListener) {
		super(pEntityModifierListener);
	}
}
