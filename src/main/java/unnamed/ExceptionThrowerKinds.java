package unnamed;

import android.os.Bundle;
import android.util.Pair;
import android.view.View;

import com.melvarel.sdk.SMBaseActivity;
import com.draratec.tgcplus.teachcoplus.bottomsheets.RemoveContinueWatchingBottomSheet;

/**
 * Moved out of ExceptionThrower (which keeps the static throw helpers that the PDF view calls):
 * the mode-selected interface methods, copies of library callbacks (ratings, providers, insets)
 * whose classes are not in the build. Not in the build.
 */
public final class ExceptionThrowerKinds implements PairCombiner, ProviderChecker, BundleCreator, InsetsListener, DoubleTransform {
    public final int mode;

    public ExceptionThrowerKinds(int i) {
        mode = i;
    }

    @Override
    public Pair apply(Object a, Object b) {
        // Both arguments must be Boolean or null; anything else throws ClassCastException.
        return new Pair((Boolean) a, (Boolean) b);
    }

    @Override
    public BundleableItem fromBundle(Bundle bundle) {
        switch (mode) {
            case 7:
                // Mode 7 expects stored type 1. A value of -1.0, also the default when the key is
                // absent, gives a FloatRating with no value.
                MediaUtils2.checkTrueNoMessage(bundle.getInt(BundleableFields.FIELD_INDEX, -1) == 1);
                float value = bundle.getFloat(FloatRating.KEY_VALUE, -1.0f);
                return value == -1.0f ? new FloatRating() : new FloatRating(value);
            default:
                int ratingType = bundle.getInt(BundleableFields.FIELD_INDEX, -1);
                BundleableFields bundleableFields;
                // Types 0 to 3 choose the rating class. Any other type is logged and yields null,
                // not an exception.
                if (ratingType == 0) {
                    bundleableFields = (BundleableFields) TypeZeroRating.CREATOR.fromBundle(bundle);
                } else if (ratingType == 1) {
                    bundleableFields = (BundleableFields) FloatRating.CREATOR.fromBundle(bundle);
                } else if (ratingType == 2) {
                    bundleableFields = (BundleableFields) TypeTwoRating.CREATOR.fromBundle(bundle);
                } else if (ratingType == 3) {
                    bundleableFields = (BundleableFields) TypeThreeRating.CREATOR.fromBundle(bundle);
                } else {
                    Logger4.error(Strings.join(ratingType, "Unknown RatingType: "));
                    bundleableFields = null;
                }
                return bundleableFields;
        }
    }

    // Mode 3 accepts every provider; the others reject the provided value.
    @Override
    public void check(ValueProvider provider) {
        switch (mode) {
            case 3:
                return;
            default:
                // Calling getClass makes a null value throw NullPointerException. A non-null value
                // reaches the ClassCastException.
                provider.get().getClass();
                throw new ClassCastException();
        }
    }

    @Override
    public WindowInsetsState onApplyInsets(
            final View view, final WindowInsetsState windowInsets) {
        switch (mode) {
            // Mode 18 clears the bottom sheet's inset padding; every other mode goes to
            // SMBaseActivity.e.
            default:
                return SMBaseActivity.e(view, windowInsets);
            case 18:
                return RemoveContinueWatchingBottomSheet.clearInsetPadding(view, windowInsets);
        }
    }

    /**
     * Returns the number itself.
     */
    @Override
    public double transform(double d) {
        // Identity transform, used where a DoubleTransform is needed but no change is wanted.
        return d;
    }

}
