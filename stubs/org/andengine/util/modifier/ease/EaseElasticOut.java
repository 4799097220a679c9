// Stand-in for AndEngine's org.andengine.util.modifier.ease.EaseElasticOut: overshoots the end and settles on it like a spring.
package org.andengine.util.modifier.ease;

public class EaseElasticOut implements IEaseFunction {
	private static EaseElasticOut INSTANCE;

	private EaseElasticOut() {
	}

	public static EaseElasticOut getInstance() {
		if (INSTANCE == null) {
			INSTANCE = new EaseElasticOut();
		}
		return INSTANCE;
	}

	@Override
	public float getPercentage(final float pSecondsElapsed, final float pDuration) {
		return EaseElasticOut.getValue(pSecondsElapsed, pDuration, pSecondsElapsed / pDuration);
	}

	public static float getValue(final float pSecondsElapsed, final float pDuration, final float pPercentage) {
		if (pSecondsElapsed == 0) {
			return 0;
		}
		if (pSecondsElapsed == pDuration) {
			return 1;
		}
		final float p = pDuration * 0.3f;
		final float s = p / 4;
		return 1 + (float) Math.pow(2, -10 * pPercentage) * (float) Math.sin((pPercentage * pDuration - s) * (2 * Math.PI) / p);
	}
}
