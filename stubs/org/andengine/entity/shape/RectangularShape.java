// Stand-in for AndEngine's org.andengine.entity.shape.RectangularShape: a width x height box from its top-left corner; rotates and scales about its centre by default.
package org.andengine.entity.shape;

import org.andengine.opengl.vbo.VertexBufferObjectManager;

public abstract class RectangularShape extends Shape implements IAreaShape {
	protected float mWidth;
	protected float mHeight;

	public RectangularShape(final float pX, final float pY, final float pWidth, final float pHeight, final VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, pVertexBufferObjectManager);
		this.mWidth = pWidth;
		this.mHeight = pHeight;
		this.resetRotationCenter();
		this.resetScaleCenter();
	}

	@Override
	public float getWidth() {
		return this.mWidth;
	}

	@Override
	public float getHeight() {
		return this.mHeight;
	}

	@Override
	public float getWidthScaled() {
		return this.getWidth() * this.mScaleX;
	}

	@Override
	public float getHeightScaled() {
		return this.getHeight() * this.mScaleY;
	}

	@Override
	public void setWidth(final float pWidth) {
		this.mWidth = pWidth;
	}

	@Override
	public void setHeight(final float pHeight) {
		this.mHeight = pHeight;
	}

	public void resetRotationCenter() {
		this.mRotationCenterX = this.mWidth * 0.5f;
		this.mRotationCenterY = this.mHeight * 0.5f;
	}

	public void resetScaleCenter() {
		this.mScaleCenterX = this.mWidth * 0.5f;
		this.mScaleCenterY = this.mHeight * 0.5f;
	}

	@Override
	public float[] getSceneCenterCoordinates() {
		return this.convertLocalToSceneCoordinates(this.mWidth * 0.5f, this.mHeight * 0.5f);
	}

	// The four corners in scene coordinates: top-left, top-right, bottom-right, bottom-left.
	protected float[] getSceneVertices() {
		final float[] t = this.getLocalToSceneTransformation();
		final float w = this.mWidth;
		final float h = this.mHeight;
		return new float[] {
			t[4], t[5],
			w * t[0] + t[4], w * t[1] + t[5],
			w * t[0] + h * t[2] + t[4], w * t[1] + h * t[3] + t[5],
			h * t[2] + t[4], h * t[3] + t[5]
		};
	}

	// A point in scene coordinates inside the transformed rectangle (visibility plays no part).
	@Override
	public boolean contains(final float pX, final float pY) {
		final float[] local = this.convertSceneToLocalCoordinates(pX, pY);
		return local[0] >= 0 && local[0] <= this.mWidth && local[1] >= 0 && local[1] <= this.mHeight;
	}

	// As AndEngine: unrotated, unscaled pairs compare their parent-relative boxes; others their corners in scene coordinates.
	@Override
	public boolean collidesWith(final IShape pOtherShape) {
		// Any other shape, a line included, gives false here, while AndEngine also tests a
		// rectangle against a line.
		if (!(pOtherShape instanceof RectangularShape)) {
			return false;
		}
		final RectangularShape other = (RectangularShape) pOtherShape;
		if (this.mRotation == 0 && other.mRotation == 0 && !this.isScaled() && !other.isScaled()) {
			return this.mX < other.mX + other.mWidth && other.mX < this.mX + this.mWidth && this.mY < other.mY + other.mHeight && other.mY < this.mY + this.mHeight;
		}
		final float[] a = this.getSceneVertices();
		final float[] b = other.getSceneVertices();
		return !RectangularShape.separated(a, b) && !RectangularShape.separated(b, a);
	}

	// Separating-axis test along the edge normals of pA.
	private static boolean separated(final float[] pA, final float[] pB) {
		for (int i = 0; i < 4; i++) {
			final int j = (i + 1) % 4;
			final float nx = pA[2 * j + 1] - pA[2 * i + 1];
			final float ny = pA[2 * i] - pA[2 * j];
			float minA = Float.POSITIVE_INFINITY, maxA = Float.NEGATIVE_INFINITY, minB = Float.POSITIVE_INFINITY, maxB = Float.NEGATIVE_INFINITY;
			for (int k = 0; k < 4; k++) {
				final float pa = pA[2 * k] * nx + pA[2 * k + 1] * ny;
				final float pb = pB[2 * k] * nx + pB[2 * k + 1] * ny;
				minA = Math.min(minA, pa);
				maxA = Math.max(maxA, pa);
				minB = Math.min(minB, pb);
				maxB = Math.max(maxB, pb);
			}
			if (maxA <= minB || maxB <= minA) {
				return true;
			}
		}
		return false;
	}
}
