package unnamed;

import android.os.Bundle;
import android.util.Pair;
import android.view.View;

import com.google.firebase.components.DependencyException;
import com.soldebex.common.PDFNetException;
import com.melvarel.sdk.SMBaseActivity;
import com.draratec.tgcplus.teachcoplus.bottomsheets.RemoveContinueWatchingBottomSheet;

import java.security.GeneralSecurityException;
import java.util.NoSuchElementException;

/**
 * Static helpers that build and throw exceptions. Mode selects the behaviour of the interface
 * methods below.
 */
public final class ExceptionThrower implements PairCombiner, ProviderChecker, BundleCreator, InsetsListener, DoubleTransform {
    public final int mode;

    public static void throwDependencyException(Object arg0, Object arg1, String msg) {
        // The message is joined with no separators: ("x", 1, 2) gives "x12". Null arguments appear
        // as "null".
        throw new DependencyException(msg + arg0 + arg1);
    }

    public static void throwIllegalArgumentPair(Object arg0, Object arg1, String msg) {
        throw new IllegalArgumentException(msg + arg0 + arg1);
    }

    public static void throwIllegalArgumentDot(Object arg0, String msg) {
        throw new IllegalArgumentException(msg + arg0 + '.');
    }

    public static void throwAssertionError() {
        throw new AssertionError();
    }

    public static void throwGeneralSecurity(Object arg0, Object arg1, String msg) {
        // The checked exception is thrown through rethrow, so callers get a
        // GeneralSecurityException although no throws clause declares one.
        try {
            throw new GeneralSecurityException(msg + arg0 + arg1);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    public static void throwRuntime(String msg, Throwable t) {
        throw new RuntimeException(msg, t);
    }

    public static void throwIllegalArgumentFormatted(Object obj, String msg) {
        throw new IllegalArgumentException(msg + obj);
    }

    public static void throwIllegalArgument(Object arg0, Object arg1, String msg) {
        throw new IllegalArgumentException(msg + arg0 + arg1);
    }

    public static void throwIllegalStateMessage(Object obj0, Object obj1, String msg) {
        throw new IllegalStateException(msg + obj0 + obj1);
    }

    public static void throwNoSuchElement(Object arg0, Object arg1, String msg) {
        throw new NoSuchElementException(msg + arg0 + arg1);
    }

    public static void throwIndexOutOfBounds(StringBuilder sb, int index) {
        // Changes the caller's builder, since the index is appended to it before the message is
        // taken.
        sb.append(index);
        throw new IndexOutOfBoundsException(sb.toString());
    }

    public static void throwIllegalStateWithInt(int index, String msg) {
        msg = msg + index;
        throw new IllegalStateException(msg);
    }

    public static void throwIllegalArgumentMulti(String msg, Object arg0, Object arg1, Object arg2) {
        throw new IllegalArgumentException(msg + arg0 + arg1 + arg2);
    }

    public static void throwIllegalStateWithCause(Object o0, Object o1, Object o2, Throwable t) {
        // There is no message prefix; the leading "" only makes the three objects join as a
        // string.
        throw new IllegalStateException("" + o0 + o1 + o2, t);
    }

    public static void throwIllegalStateString(Object obj, String msg) {
        throw new IllegalStateException(msg + obj);
    }

    public static void throwIllegalStateFormat(Object value, String msg) {
        throw new IllegalStateException(msg + value);
    }

    public static void throwPdfNetException(String arg0, long arg1, String arg2, String arg3, String arg4) {
        try {
            throw new PDFNetException(arg0, arg1, arg2, arg3, arg4);
        } catch (Throwable thrown) {
            // Passes the PDFNetException on unchecked, in the same way as the security variant
            // above.
            throw rethrow(thrown);
        }
    }

    public static void throwNullPointer(String msg) {
        throw new NullPointerException(msg);
    }

    public ExceptionThrower(int i) {
        mode = i;
    }

    // Throws a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable th) throws T {
        throw (T) th;
    }

    public static void throwIllegalStateWithValue(Object value) {
        // A null value throws NullPointerException, not IllegalStateException.
        throw new IllegalStateException(value.toString());
    }

    public static void throwEmptyRangeCoercion(int i, int i2) {
        // The first argument is printed as the maximum: (2, 5) gives "maximum 2 is less than
        // minimum 5."
        throw new IllegalArgumentException("Cannot coerce value to an empty range: maximum " + i + " is less than minimum " + i2 + ".");
    }

    public static void throwUnsupported(String msg) {
        throw new UnsupportedOperationException(msg);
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

    public static void throwIllegalStateFormatted(Object value, String message) {
        throw new IllegalStateException(message + value);
    }
}
