// Stand-in for AndEngine's org.andengine.extension.physics.box2d.PhysicsWorld: an update handler over the real gdx Box2D World; each update steps it, then moves the connected shapes.
package org.andengine.extension.physics.box2d;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Box2D;
import com.badlogic.gdx.physics.box2d.Joint;
import com.badlogic.gdx.physics.box2d.JointDef;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.utils.Array;

import java.util.ArrayList;

import org.andengine.engine.handler.IUpdateHandler;

public class PhysicsWorld implements IUpdateHandler {
	public static final int VELOCITY_ITERATIONS_DEFAULT = 8;
	public static final int POSITION_ITERATIONS_DEFAULT = 8;
	/** Longer frames are stepped in equal parts of at most this, so a long pause cannot tunnel bodies through thin walls. */
	public static final float STEP_MAX = 1.0f / 30;
	private static final int STEPS_PER_UPDATE_MAX = 300;

	static {
		Box2D.init();
	}

	protected final World mWorld;
	protected final ArrayList<PhysicsConnector> mPhysicsConnectors = new ArrayList<PhysicsConnector>();
	protected int mVelocityIterations = VELOCITY_ITERATIONS_DEFAULT;
	protected int mPositionIterations = POSITION_ITERATIONS_DEFAULT;

	public PhysicsWorld(final Vector2 pGravity, final boolean pAllowSleep) {
		this.mWorld = new World(pGravity, pAllowSleep);
	}

	@Override
	public void onUpdate(final float pSecondsElapsed) {
		if (pSecondsElapsed > 0) {
			final int steps = Math.min(STEPS_PER_UPDATE_MAX, (int) Math.ceil(pSecondsElapsed / STEP_MAX));
			final float step = pSecondsElapsed / steps;
			for (int i = 0; i < steps; i++) {
				this.mWorld.step(step, this.mVelocityIterations, this.mPositionIterations);
			}
		}
		final ArrayList<PhysicsConnector> connectors = this.mPhysicsConnectors;
		for (int i = connectors.size() - 1; i >= 0; i--) {
			connectors.get(i).onUpdate(pSecondsElapsed);
		}
	}

	@Override
	public void reset() {
	}

	public void registerPhysicsConnector(final PhysicsConnector pPhysicsConnector) {
		this.mPhysicsConnectors.add(pPhysicsConnector);
	}

	public void unregisterPhysicsConnector(final PhysicsConnector pPhysicsConnector) {
		this.mPhysicsConnectors.remove(pPhysicsConnector);
	}

	public void clearPhysicsConnectors() {
		this.mPhysicsConnectors.clear();
	}

	public Body createBody(final BodyDef pDef) {
		return this.mWorld.createBody(pDef);
	}

	/** A body no longer in the world is ignored (gdx would free it twice); connectors on it are dropped so none reads freed memory. */
	public void destroyBody(final Body pBody) {
		final Array<Body> bodies = new Array<Body>();
		this.mWorld.getBodies(bodies);
		if (!bodies.contains(pBody, true)) {
			return;
		}
		for (int i = this.mPhysicsConnectors.size() - 1; i >= 0; i--) {
			if (this.mPhysicsConnectors.get(i).getBody() == pBody) {
				this.mPhysicsConnectors.remove(i);
			}
		}
		this.mWorld.destroyBody(pBody);
	}

	public Joint createJoint(final JointDef pDef) {
		return this.mWorld.createJoint(pDef);
	}

	/** A joint no longer in the world (e.g. gone with its body) is ignored. */
	public void destroyJoint(final Joint pJoint) {
		final Array<Joint> joints = new Array<Joint>();
		this.mWorld.getJoints(joints);
		if (joints.contains(pJoint, true)) {
			this.mWorld.destroyJoint(pJoint);
		}
	}

	public void setGravity(final Vector2 pGravity) {
		this.mWorld.setGravity(pGravity);
	}
}
