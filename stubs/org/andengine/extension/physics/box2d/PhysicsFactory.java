// Stand-in for AndEngine's org.andengine.extension.physics.box2d.PhysicsFactory: makes real gdx Box2D bodies placed at a shape's centre (shape x/y is its top-left corner, pixels / ratio = metres).
package org.andengine.extension.physics.box2d;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.Shape;

import org.andengine.entity.shape.IAreaShape;
import org.andengine.entity.shape.IShape;
import org.andengine.extension.physics.box2d.util.constants.PhysicsConstants;

public class PhysicsFactory {
	public static FixtureDef createFixtureDef(final float pDensity, final float pElasticity, final float pFriction) {
		final FixtureDef fixtureDef = new FixtureDef();
		fixtureDef.density = pDensity;
		fixtureDef.restitution = pElasticity;
		fixtureDef.friction = pFriction;
		return fixtureDef;
	}

	public static Body createBoxBody(final PhysicsWorld pPhysicsWorld, final IAreaShape pAreaShape, final BodyType pBodyType, final FixtureDef pFixtureDef) {
		// This stub always uses the default ratio, while AndEngine also has overloads of the box
		// and circle makers that take a pixel-to-metre ratio argument.
		final float pixelToMeterRatio = PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT;
		final PolygonShape boxPoly = new PolygonShape();
		boxPoly.setAsBox(pAreaShape.getWidthScaled() * 0.5f / pixelToMeterRatio, pAreaShape.getHeightScaled() * 0.5f / pixelToMeterRatio);
		return createBody(pPhysicsWorld, centerX(pAreaShape), centerY(pAreaShape), pAreaShape.getRotation(), pBodyType, pFixtureDef, boxPoly, pixelToMeterRatio);
	}

	public static Body createCircleBody(final PhysicsWorld pPhysicsWorld, final IAreaShape pAreaShape, final BodyType pBodyType, final FixtureDef pFixtureDef) {
		final float pixelToMeterRatio = PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT;
		final CircleShape circlePoly = new CircleShape();
		circlePoly.setRadius(pAreaShape.getWidthScaled() * 0.5f / pixelToMeterRatio);
		return createBody(pPhysicsWorld, centerX(pAreaShape), centerY(pAreaShape), pAreaShape.getRotation(), pBodyType, pFixtureDef, circlePoly, pixelToMeterRatio);
	}

	// pVertices are in metres, relative to the shape's centre.
	public static Body createPolygonBody(final PhysicsWorld pPhysicsWorld, final IShape pShape, final Vector2[] pVertices, final BodyType pBodyType, final FixtureDef pFixtureDef) {
		final PolygonShape polygon = new PolygonShape();
		polygon.set(pVertices);
		return createBody(pPhysicsWorld, centerX(pShape), centerY(pShape), 0, pBodyType, pFixtureDef, polygon, PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT);
	}

	private static Body createBody(final PhysicsWorld pPhysicsWorld, final float pCenterX, final float pCenterY, final float pRotation, final BodyType pBodyType, final FixtureDef pFixtureDef, final Shape pShape, final float pPixelToMeterRatio) {
		final BodyDef bodyDef = new BodyDef();
		bodyDef.type = pBodyType;
		bodyDef.position.set(pCenterX / pPixelToMeterRatio, pCenterY / pPixelToMeterRatio);
		bodyDef.angle = MathUtils.degreesToRadians * pRotation;
		final Body body = pPhysicsWorld.createBody(bodyDef);
		pFixtureDef.shape = pShape;
		body.createFixture(pFixtureDef);
		pFixtureDef.shape = null;
		pShape.dispose();
		return body;
	}

	// Scene centre of a shape whose (x, y) is its top-left corner; the parent is assumed to sit at the scene origin.
	private static float centerX(final IShape pShape) {
		// AndEngine takes the centre from the shape's scene coordinates, so a moved or rotated
		// parent shifts the body; this stub adds only the shape's own x and half its width.
		return pShape.getX() + ((pShape instanceof IAreaShape) ? ((IAreaShape) pShape).getWidth() * 0.5f : 0);
	}

	private static float centerY(final IShape pShape) {
		return pShape.getY() + ((pShape instanceof IAreaShape) ? ((IAreaShape) pShape).getHeight() * 0.5f : 0);
	}
}
