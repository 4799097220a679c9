// Stand-in for AndEngine's org.andengine.extension.physics.box2d.util.Vector2Pool: a small pool of gdx Vector2s.
package org.andengine.extension.physics.box2d.util;

import com.badlogic.gdx.math.Vector2;

import java.util.ArrayDeque;

public class Vector2Pool {
	private static final ArrayDeque<Vector2> POOL = new ArrayDeque<Vector2>();

	public static Vector2 obtain() {
		synchronized (POOL) {
			final Vector2 vector = POOL.poll();
			return (vector == null) ? new Vector2() : vector.set(0, 0);
		}
	}

	public static Vector2 obtain(final float pX, final float pY) {
		return obtain().set(pX, pY);
	}

	public static void recycle(final Vector2 pVector2) {
		if (pVector2 == null) {
			throw new IllegalArgumentException("Cannot recycle null item!");
		}
		synchronized (POOL) {
			POOL.push(pVector2);
		}
	}
}
