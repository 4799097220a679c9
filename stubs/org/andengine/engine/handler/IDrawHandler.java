// Stand-in for AndEngine's org.andengine.engine.handler.IDrawHandler: called once a frame in the draw pass.
package org.andengine.engine.handler;

import org.andengine.engine.camera.Camera;
import org.andengine.opengl.util.GLState;

public interface IDrawHandler {
	public void onDraw(final GLState pGLState, final Camera pCamera);
}
