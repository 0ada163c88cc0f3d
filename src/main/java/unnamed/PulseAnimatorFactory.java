/*
 * A drawable whose animationType selects one of several keyframe animations, which createAnimator
 * builds on this drawable's fraction, alpha or rotation properties. The one-argument constructor
 * also sets the starting state, while the two-argument one only records the type.
 */
package unnamed;

import android.animation.ValueAnimator;

public final class PulseAnimatorFactory extends ShapeBoundsDrawable {
    public final int animationType;

    public PulseAnimatorFactory(int i) {
        super(0);
        this.animationType = i;
        // Every branch starts the fraction at 0. Type 2 alone also sets alpha to 153, and unknown
        // types share the default branch with type 3.
        switch (i) {
            case 0:
                setAnimationFraction(0.0f);
                return;
            case 1:
                setAnimationFraction(0.0f);
                return;
            case 2:
                setAlpha(153);
                setAnimationFraction(0.0f);
                return;
            case 3:
            default:
                setAnimationFraction(0.0f);
                return;
            case 4:
                setAnimationFraction(0.0f);
                return;
            case 5:
                setAnimationFraction(0.0f);
                return;
            case 6:
                setAnimationFraction(0.0f);
                return;
        }
    }

    /**
     * Records the type without calling setAnimationFraction or setAlpha.
     */
    public PulseAnimatorFactory(int i, boolean z) {
        super(0);
        this.animationType = i;
    }

    @Override
    public final ValueAnimator createAnimator() {
        int i = this.animationType;
        IntDrawableProperty alphaProperty = DrawableProperties.ALPHA;
        FloatDrawableProperty fractionProperty = DrawableProperties.FRACTION;
        switch (i) {
            // Types 0, 1 and 2 share one shape, with the fraction rising from 0 to 1 at the
            // midpoint and falling back to 0. Only the duration differs: 2000 for types 0 and 2,
            // and 1200 for type 1.
            case 0:
                Float valueOf = Float.valueOf(0.0f);
                float[] fArr = {0.0f, 0.5f, 1.0f};
                Float[] objArr = {valueOf, Float.valueOf(1.0f), valueOf};
                KeyframeAnimatorBuilder builder = new KeyframeAnimatorBuilder(this);
                builder.addFloatKeyframes(fArr, fractionProperty, objArr);
                builder.duration = 2000L;
                builder.setKeyTimes(fArr);
                return builder.build();
            case 1:
                Float valueOf2 = Float.valueOf(0.0f);
                float[] fArr2 = {0.0f, 0.5f, 1.0f};
                Float[] objArr2 = {valueOf2, Float.valueOf(1.0f), valueOf2};
                KeyframeAnimatorBuilder builder2 = new KeyframeAnimatorBuilder(this);
                builder2.addFloatKeyframes(fArr2, fractionProperty, objArr2);
                builder2.duration = 1200L;
                builder2.setKeyTimes(fArr2);
                return builder2.build();
            case 2:
                Float valueOf3 = Float.valueOf(0.0f);
                float[] fArr3 = {0.0f, 0.5f, 1.0f};
                Float[] objArr3 = {valueOf3, Float.valueOf(1.0f), valueOf3};
                KeyframeAnimatorBuilder builder3 = new KeyframeAnimatorBuilder(this);
                builder3.addFloatKeyframes(fArr3, fractionProperty, objArr3);
                builder3.duration = 2000L;
                builder3.setKeyTimes(fArr3);
                return builder3.build();
            case 3:
                // Alpha stays at 0 until 0.39, jumps to 255 by 0.4 and returns to 0 by the end,
                // over a duration of 1200.
                float[] fArr4 = {0.0f, 0.39f, 0.4f, 1.0f};
                KeyframeAnimatorBuilder builder4 = new KeyframeAnimatorBuilder(this);
                Integer valueOf4 = 0;
                Integer[] numArr = {valueOf4, valueOf4, 255, valueOf4};
                builder4.addIntKeyframes(fArr4, alphaProperty, numArr);
                builder4.duration = 1200L;
                builder4.setKeyTimes(fArr4);
                return builder4.build();
            case 4:
                float[] fArr5 = {0.0f, 1.0f};
                KeyframeAnimatorBuilder builder5 = new KeyframeAnimatorBuilder(this);
                builder5.addFloatKeyframes(fArr5, fractionProperty, new Float[]{Float.valueOf(0.0f), Float.valueOf(1.0f)});
                // The fraction grows from 0 to 1 while alpha falls from 255 to 0 over the same
                // duration of 1000.
                builder5.addIntKeyframes(fArr5, alphaProperty, new Integer[]{255, 0});
                builder5.duration = 1000L;
                builder5.setKeyTimes(fArr5);
                return builder5.build();
            case 5:
                float[] fArr6 = {0.0f, 0.5f, 1.0f};
                KeyframeAnimatorBuilder builder6 = new KeyframeAnimatorBuilder(this);
                // The start rotation turns to -180 in the first half and holds there. The end
                // rotation holds at 0, then follows to -180 in the second half.
                builder6.addIntKeyframes(fArr6, DrawableProperties.START_ROTATION, new Integer[]{0, -180, -180});
                builder6.addIntKeyframes(fArr6, DrawableProperties.END_ROTATION, new Integer[]{0, 0, -180});
                builder6.duration = 1200L;
                builder6.setKeyTimes(fArr6);
                return builder6.build();
            default:
                // The default, which includes type 6, peaks the fraction at 0.4, returns it to 0
                // by 0.8 and rests there until the end, over a duration of 1400.
                float[] fArr7 = {0.0f, 0.4f, 0.8f, 1.0f};
                KeyframeAnimatorBuilder builder7 = new KeyframeAnimatorBuilder(this);
                Float valueOf5 = Float.valueOf(0.0f);
                builder7.addFloatKeyframes(fArr7, fractionProperty, new Float[]{valueOf5, Float.valueOf(1.0f), valueOf5, valueOf5});
                builder7.duration = 1400L;
                builder7.setKeyTimes(fArr7);
                return builder7.build();
        }
    }
}
