// Stand-in for AndEngine's org.andengine.engine.camera.Camera: the view of the scene, handed to the draw pass; its rectangle is not kept.
package org.andengine.engine.camera;

public class Camera {
	public Camera(final float pX, final float pY, final float pWidth, final float pHeight) {
	}
}
