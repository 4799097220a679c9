// Stand-in for AndEngine's org.andengine.extension.physics.box2d.PhysicsConnector: each update puts the shape's centre on its body (metres x ratio) and its rotation to the body's angle.
package org.andengine.extension.physics.box2d;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.shape.IAreaShape;
import org.andengine.extension.physics.box2d.util.constants.PhysicsConstants;

public class PhysicsConnector implements IUpdateHandler, PhysicsConstants {
	protected final IAreaShape mShape;
	protected final Body mBody;
	protected final float mShapeHalfBaseWidth;
	protected final float mShapeHalfBaseHeight;
	protected boolean mUpdatePosition;
	protected boolean mUpdateRotation;
	protected final float mPixelToMeterRatio;

	public PhysicsConnector(final IAreaShape pAreaShape, final Body pBody, final boolean pUdatePosition, final boolean pUpdateRotation) {
		this.mShape = pAreaShape;
		this.mBody = pBody;
		this.mUpdatePosition = pUdatePosition;
		this.mUpdateRotation = pUpdateRotation;
		// The ratio is always the 32-pixel default in this stub, while AndEngine also has a
		// constructor that takes the pixel-to-metre ratio as a fifth argument.
		this.mPixelToMeterRatio = PIXEL_TO_METER_RATIO_DEFAULT;
		this.mShapeHalfBaseWidth = pAreaShape.getWidth() * 0.5f;
		this.mShapeHalfBaseHeight = pAreaShape.getHeight() * 0.5f;
	}

	public Body getBody() {
		return this.mBody;
	}

	@Override
	public void onUpdate(final float pSecondsElapsed) {
		if (this.mUpdatePosition) {
			final Vector2 position = this.mBody.getPosition();
			this.mShape.setPosition(position.x * this.mPixelToMeterRatio - this.mShapeHalfBaseWidth, position.y * this.mPixelToMeterRatio - this.mShapeHalfBaseHeight);
		}
		if (this.mUpdateRotation) {
			this.mShape.setRotation(MathUtils.radiansToDegrees * this.mBody.getAngle());
		}
	}

	@Override
	public void reset() {
	}
}
