/*
 * Each public method builds one exception and throws it, so none of them returns normally. Most
 * messages are the given text followed by the string forms of the arguments in order, with no
 * separator between them. Checked exceptions are thrown through rethrow, which lets these methods
 * skip a throws clause.
 */
package unnamed;

import com.google.firebase.components.DependencyException;
import com.soldebex.common.PDFNetException;

import java.security.GeneralSecurityException;
import java.util.NoSuchElementException;

/**
 * Static helpers that build and throw exceptions. The mode-selected interface methods (copies of
 * library callbacks) are in ExceptionThrowerKinds (not in the build).
 */
public final class ExceptionThrower {

    public static void throwDependencyException(Object arg0, Object arg1, String msg) {
        // The message is msg, then arg0, then arg1: with msg "x=", arg0 1 and arg1 2, the message
        // is "x=12".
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
        try {
            // GeneralSecurityException is checked, so it is caught at once and passed to rethrow,
            // which throws it unchanged without a declaration.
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

    /**
     * The builder must already hold the message prefix; the index is appended to the caller's
     * builder, which stays changed.
     */
    public static void throwIndexOutOfBounds(StringBuilder sb, int index) {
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
        // No prefix is used: o0, o1 and o2 are joined directly, so 1, 2 and 3 give "123", and t
        // becomes the cause.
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
            // Thrown and caught for the same reason as in throwGeneralSecurity, so the checked
            // PDFNetException leaves undeclared.
            throw new PDFNetException(arg0, arg1, arg2, arg3, arg4);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    public static void reportError(String msg) {
        throw new IllegalStateException(msg);
    }

    public static void throwNullPointer(String msg) {
        throw new NullPointerException(msg);
    }

    // Throws a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable th) throws T {
        // The cast to T is unchecked and erased, so no check runs and th is thrown as is; the
        // RuntimeException return type only lets callers write throw rethrow(...).
        throw (T) th;
    }

    public static void throwIllegalStateWithValue(Object value) {
        // A null value makes toString throw NullPointerException instead of the
        // IllegalStateException.
        throw new IllegalStateException(value.toString());
    }

    public static void throwEmptyRangeCoercion(int i, int i2) {
        // With i = 3 and i2 = 5, the message ends "maximum 3 is less than minimum 5.".
        throw new IllegalArgumentException("Cannot coerce value to an empty range: maximum " + i + " is less than minimum " + i2 + ".");
    }

    public static void throwUnsupported(String msg) {
        throw new UnsupportedOperationException(msg);
    }

    public static void throwIllegalStateFormatted(Object value, String message) {
        throw new IllegalStateException(message + value);
    }
}
