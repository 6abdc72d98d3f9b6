package cz.mivonex.memo;

/**
 * Gives a crossfade: the first alpha falls 255 to 0 while the second rises 0 to 255.
 */
public final class AlphaKeyframeFactory implements AlphaEvaluator {
	@Override
	public AlphaPair createAlpha(float fraction, float startFraction, float endFraction) {
		// At the midpoint of the range, both alphas come out near 127.
		return AlphaPair.of(InterpolationUtils.lerp(255, 0, startFraction, endFraction, fraction), InterpolationUtils.lerp(0, 255, startFraction, endFraction, fraction));
	}
}
