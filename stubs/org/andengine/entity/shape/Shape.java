// Stand-in for AndEngine's org.andengine.entity.shape.Shape: an entity that is a touch area (taking no touch by default); blend settings are ignored.
package org.andengine.entity.shape;

import org.andengine.entity.Entity;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public abstract class Shape extends Entity implements IShape {
	public Shape(final float pX, final float pY, final VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY);
	}

	@Override
	public void setBlendFunction(final int pBlendFunctionSource, final int pBlendFunctionDestination) {
	}

	@Override
	public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
		return false;
	}
}
