// Stand-in for AndEngine's org.andengine.entity.shape.Shape: an entity that is a touch area (taking no touch by default) with blend settings.
package org.andengine.entity.shape;

import org.andengine.entity.Entity;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public abstract class Shape extends Entity implements IShape {
	public static final int BLENDFUNCTION_SOURCE_DEFAULT = 0x0302; // GL_SRC_ALPHA
	public static final int BLENDFUNCTION_DESTINATION_DEFAULT = 0x0303; // GL_ONE_MINUS_SRC_ALPHA

	protected int mBlendFunctionSource = Shape.BLENDFUNCTION_SOURCE_DEFAULT;
	protected int mBlendFunctionDestination = Shape.BLENDFUNCTION_DESTINATION_DEFAULT;

	public Shape(final float pX, final float pY, final VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY);
	}

	@Override
	public void setBlendFunction(final int pBlendFunctionSource, final int pBlendFunctionDestination) {
		this.mBlendFunctionSource = pBlendFunctionSource;
		this.mBlendFunctionDestination = pBlendFunctionDestination;
	}

	@Override
	public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
		return false;
	}
}
