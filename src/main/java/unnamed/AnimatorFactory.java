/*
 * Builds one of four looping sprite animations, picked by the animation type given at
 * construction. Each case feeds parallel arrays of keyframe fractions and values into a
 * KeyframeAnimatorBuilder, sets a duration and an easing or interpolator, then builds the
 * animator. Type 2 also swaps in adjusted bounds when the drawable's bounds change.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.graphics.Rect;
import android.view.animation.LinearInterpolator;

public final class AnimatorFactory extends ShapeBoundsDrawable {
	public final int animationType;

	public AnimatorFactory(int type) {
		super(1);
		this.animationType = type;
	}

	@Override
	public ValueAnimator createAnimator() {
		// Shared by cases 1 and 2, which both animate rotation about two axes.
		SpriteProperty rotateY = SpriteProperties.ROTATE_Y;
		SpriteProperty rotateX = SpriteProperties.ROTATE_X;
		switch (animationType) {
			case 0: {
				// Scale drops from 1 to 0 by 35% of 1300 ms (455 ms), returns to 1 by 70% (910 ms)
				// and holds until the end.
				float[] fractions = new float[]{0.0F, 0.35F, 0.7F, 1.0F};
				KeyframeAnimatorBuilder builder = new KeyframeAnimatorBuilder(this);
				Float[] scales = new Float[]{1.0F, 0.0F, 1.0F, 1.0F};
				builder.floatKeyframes(fractions, SpriteProperties.SCALE, scales);
				builder.duration = 1300L;
				builder.easeKeyframes(fractions);
				return builder.build();
			}
			case 1: {
				// Over 2400 ms, alpha rises from 0 at 240 ms to 255 at 600 ms while X rotation
				// goes from -180 to 0. It holds until 1800 ms, then fades out by 2160 ms while Y
				// rotation goes from 0 to 180.
				float[] fractions = new float[]{0.0F, 0.1F, 0.25F, 0.75F, 0.9F, 1.0F};
				KeyframeAnimatorBuilder builder = new KeyframeAnimatorBuilder(this);
				Integer[] alphas = new Integer[]{0, 0, 255, 255, 0, 0};
				builder.intKeyframes(fractions, SpriteProperties.ALPHA, alphas);
				Integer[] firstRotation = new Integer[]{-180, -180, 0, 0, 0, 0};
				builder.intKeyframes(fractions, rotateX, firstRotation);
				Integer[] secondRotation = new Integer[]{0, 0, 0, 0, 180, 180};
				builder.intKeyframes(fractions, rotateY, secondRotation);
				builder.duration = 2400L;
				// Linear timing keeps the paired fade and rotation steps in step, where the other
				// cases ease their keyframes.
				builder.interpolator = new LinearInterpolator();
				return builder.build();
			}
			case 2: {
				// Over 1200 ms, the first half flips X rotation to -180 and the second half flips
				// Y rotation to -180.
				float[] fractions = new float[]{0.0F, 0.5F, 1.0F};
				KeyframeAnimatorBuilder builder = new KeyframeAnimatorBuilder(this);
				Integer[] firstRotation = new Integer[]{0, -180, -180};
				builder.intKeyframes(fractions, rotateX, firstRotation);
				Integer[] secondRotation = new Integer[]{0, 0, -180};
				builder.intKeyframes(fractions, rotateY, secondRotation);
				builder.duration = 1200L;
				builder.easeKeyframes(fractions);
				return builder.build();
			}
			default: {
				// Vertical scale grows from 0.4 to 1 by 240 ms, shrinks back to 0.4 by 480 ms and
				// rests there for the remaining 720 ms.
				float[] fractions = new float[]{0.0F, 0.2F, 0.4F, 1.0F};
				KeyframeAnimatorBuilder builder = new KeyframeAnimatorBuilder(this);
				Float[] scales = new Float[]{0.4F, 1.0F, 0.4F, 0.4F};
				builder.floatKeyframes(fractions, SpriteProperties.SCALE_Y, scales);
				builder.duration = 1200L;
				builder.easeKeyframes(fractions);
				return builder.build();
			}
		}
	}

	@Override
	public void onBoundsChange(Rect bounds) {
		// Only type 2 draws inside the bounds returned by SpriteProperties.adjustBounds; every
		// other type keeps the superclass handling.
		switch (animationType) {
			case 2:
				Rect adjusted = SpriteProperties.adjustBounds(bounds);
				this.setDrawBounds(adjusted.left, adjusted.top, adjusted.right, adjusted.bottom);
				break;
			default:
				super.onBoundsChange(bounds);
		}

	}
}
