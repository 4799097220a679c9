// Stand-in for AndEngine's org.andengine.entity.scene.background.EntityBackground: a background that draws an entity (not updated, as in AndEngine).
package org.andengine.entity.scene.background;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.IEntity;
import org.andengine.opengl.util.GLState;

public class EntityBackground extends Background {
	protected IEntity mEntity;

	public EntityBackground(final IEntity pEntity) {
		this.mEntity = pEntity;
	}

	@Override
	public void onDraw(final GLState pGLState, final Camera pCamera) {
		super.onDraw(pGLState, pCamera);
		this.mEntity.onDraw(pGLState, pCamera);
	}
}
