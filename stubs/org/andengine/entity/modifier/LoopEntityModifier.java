// Stand-in for AndEngine's org.andengine.entity.modifier.LoopEntityModifier: repeats an entity modifier forever.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;
import org.andengine.util.modifier.LoopModifier;

public class LoopEntityModifier extends LoopModifier<IEntity> implements IEntityModifier {
	public LoopEntityModifier(final IEntityModifier pEntityModifier) {
		super(pEntityModifier);
	}
}
