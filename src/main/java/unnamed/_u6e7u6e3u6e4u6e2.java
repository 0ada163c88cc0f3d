/*
 * Declares static native methods whose bodies run outside Java, plus one public int field and a
 * static initializer that calls EntryPoint.stub(0). Most parameters are typed as Object, while the
 * results are platform or app types such as Intent, AlertDialog, MainViewModel and
 * NoSwipeViewPager. Java callers therefore get typed values, but any check on the arguments
 * happens in native code. The only Java-side state is that int field.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.IBinder;
import android.os.Looper;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.draratec.tgcplus.teachcoplus.viewModels.MainViewModel;
import com.draratec.tgcplus.teachcoplus.widgets.NoSwipeViewPager;

import java.util.List;
import java.util.UUID;

import np.dcc.protect.EntryPoint;

// Bridge whose method bodies are registered by the native protection library.
public class _u6e7u6e3u6e4u6e2 {
    /**
     * Public, static and not final, so any class in the program can read or overwrite this value
     * at run time.
     */
    public static int magicOffset = 0xFFFFFCA6;

    static {
        // Runs once, when the class is initialized, which the JVM does before the first call to
        // any static method here. A native method whose implementation is not bound when it is
        // called throws UnsatisfiedLinkError.
        EntryPoint.stub(0);
    }

    /**
     * The receiver and arguments are declared as Object, so a wrong argument type still compiles,
     * and any mismatch only shows up inside the native call.
     */
    public static native boolean _۟۟۟ۡۧ(Object target, Object arg);

    public static native IBinder _۟۟ۢۡۦ(Object target);

    public static native ImageView _ۣ۟۟ۢ۟(Object target);

    /**
     * Takes a primitive long and no receiver, and returns a String.
     */
    public static native String _ۣۣ۟۟۟(long value);

    public static native Object _۟۟ۤۡۤ(Object target);

    public static native String _۟۟ۥ۟ۥ(Object target, int arg);

    public static native String _ۣ۟۟ۨۡ(String value);

    public static native List _۟۠۟ۦۣ(Object target);

    public static native void _۟۠ۢ۟ۢ(Object target, Object arg);

    public static native boolean _۟۠ۢ۠(Object target, Object arg);

    public static native boolean _۟۠ۢۦۧ(Object target, Object arg, int extra);

    public static native int _۟۠ۤۥۡ(Object target);

    public static native void _ۣ۟ۡ۟ۧ(Object target, int arg);

    public static native boolean _۟ۡۡۡۡ(Object target, Object arg);

    public static native boolean _۟ۡۧۨ(Object target, Object arg);

    /**
     * Returns an AlertDialog built from the target. The declaration alone does not say whether the
     * dialog is already shown.
     */
    public static native AlertDialog _۟ۡۨ۠۠(Object target);

    public static native void _ۣ۟ۢ۟۠(Object target);

    public static native View _۟ۢۢۢۦ(Object target, int arg, Object extra);

    public static native void _ۣ۟ۢۨۡ(Object target, Object arg);

    public static native void _۟ۢۤۥۡ(Object target, boolean arg);

    public static native Class _۟ۢۦۡ۟(Object target);

    public static native LinearLayout _۟ۢۨۡۢ(Object target);

    public static native void _ۣۣ۟۠(Object target);

    public static native void _ۣ۟ۨ۠ۨ(Object target, boolean arg);

    public static native long _ۣۣ۟ۨ۟(Object target);

    /**
     * Returns a Toast from a target, an argument and an int. The declaration does not show whether
     * the Toast is displayed.
     */
    public static native Toast _ۣ۟ۤ۠ۤ(Object target, Object arg, int extra);

    /**
     * Declared with the app's MainViewModel type, so Java callers can use the result without a
     * cast.
     */
    public static native MainViewModel _ۣ۟ۤۡۡ(Object target);

    public static native Object _۟ۤۤۨۡ(Object target);

    public static native String _۟ۤۦ۟ۢ(Object target);

    /**
     * Declared with the app's NoSwipeViewPager type, so the result needs no cast.
     */
    public static native NoSwipeViewPager _۟ۤۧۢ۠(Object target);

    public static native void _ۣ۟ۤۧۨ(Object target);

    public static native int _۟ۥ۠۠ۡ(Object target);

    public static native boolean _۟ۥۡۢ۠(Object target, int arg);

    public static native Intent _۟ۥۣۤ۟(Object target, int arg);

    public static native Intent _۟ۥۦۣۧ(Object target);

    public static native Resources _۟ۥۧ۟ۥ(Object target);

    public static native String _۟ۥۨۦۣ(Object target, Object arg, Object extra);

    public static native WindowManager _۟ۦ۟ۦۣ(Object target);

    public static native boolean _۟ۦ۠ۧۥ(Object target);

    public static native boolean _۟ۦۣ۠ۨ(Object target, Object arg, boolean extra);

    /**
     * Returns a byte array for the target, and it may be null, since no contract is declared here.
     */
    public static native byte[] _۟ۦۢۧ۟(Object target);

    public static native int _۟ۦۥۢ۠(Object target);

    public static native int _۟ۦۦۡۡ(Object target);

    public static native void _۟ۦۦۣۡ(Object target, Object arg);

    public static native boolean _۟ۦۨ۠ۧ(Object target, Object arg);

    public static native CharSequence _۟ۧ۟ۤۧ(Object target);

    public static native ComponentName _۟ۧۡ۟ۤ(Object target, Object arg);

    public static native void _۟ۧۡۡ۟(Object target, int arg, Object extra);

    public static native String _ۣ۟ۧۡ۠(Object target);

    public static native String _ۣ۟ۧۡۧ(Object target);

    public static native boolean _۟ۧۡۥۦ(Object target);

    public static native Intent _ۣ۟ۧۢ۠(Object target, Object arg, Object extra);

    public static native ViewPropertyAnimator _ۣ۟ۧۤۢ(Object target);

    public static native void _۟ۧۤ۠۠(Object target);

    public static native int _۟ۧۤۤۦ(Object target);

    public static native Intent _۟ۧۤۧۧ(Object target, Object arg);

    public static native void _ۣ۟ۧۧۥ(Object target);

    public static native int _۟ۧۧۦ۠(Object target);

    /**
     * Takes no arguments and returns an int, so it depends on no receiver.
     */
    public static native int _۠ۡ۠ۨ();

    public static native void _۠ۤ۟(Object target, Object arg);

    /**
     * Takes two ints and returns an int, with no object involved.
     */
    public static native int _ۡ۟ۡ(int left, int right);

    public static native int _ۡ۟ۢۥ(Object target);

    public static native View _ۣۡ۠ۨ(Object target);

    public static native boolean _ۣۣۡۥ(Object target);

    public static native void _ۣۡۨ۟(Object target, boolean arg);

    /**
     * Takes two objects and a long, and returns a long.
     */
    public static native long _ۡۥ۟ۡ(Object target, Object arg, long extra);

    public static native boolean _ۢ۟ۧۤ(Object target, Object arg);

    public static native String _ۢ۠ۨۡ(Object target, int arg);

    public static native boolean _ۣۢۡۦ();

    public static native void _ۣۢۤۧ(Object target);

    /**
     * The only method here that takes an array parameter. It receives a short array with three
     * ints and returns a String.
     */
    public static native String _ۢۧۢۤ(short[] data, int offset, int length, int key);

    /**
     * Takes no arguments and returns a Looper.
     */
    public static native Looper _ۣ۠۠۠();

    public static native CharSequence _ۣ۠ۥۢ(Object target, Object arg);

    public static native boolean _ۣ۠ۥۥ(Object target, Object arg);

    /**
     * Takes no arguments and returns a UUID.
     */
    public static native UUID _ۣۣ۠ۨ();

    public static native TextView _ۣۥۢۤ(Object target);

    public static native Drawable _ۣۤ۟ۧ(Object target, int arg);

    public static native ComponentName _ۤۢ۟ۨ(Object target);

    public static native boolean _ۣۤۥۡ(Object target);

    public static native void _ۣۤۧۥ(Object target, Object arg, Object extra);

    public static native void ۥ۟۠ۧ(Object target, Object arg);

    public static native boolean ۥ۠ۡۧ(Object target, Object arg);

    public static native boolean ۥۢ۠۠(Object target);

    public static native boolean ۥۤۥ(Object target, int arg);

    public static native String ۥۧ۟ۨ(Object target);

    public static native int ۥۨۥ۠(Object target);

    public static native boolean ۦۡۨۢ(Object target, Object arg, boolean extra);

    public static native String ۦۤ۠(Object target);

    public static native boolean _ۧ۟۠(Object target);

    public static native Object _ۣۧۡۦ(Object target);

    public static native void _ۧۦۣ(Object target);

    public static native boolean _ۧۧۡۧ(Object target);

    public static native boolean _ۨۢ۟ۨ(Object target);

    public static native Object _ۨۢۧۨ(Object target, int arg);

    public static native boolean _ۨۥ۠ۦ(Object target, Object arg);

    public static native boolean _ۨۥ۠ۨ(Object target, Object arg);

    /**
     * Like most boolean entries here, it takes a target and one more object, and its result is
     * decided entirely in native code.
     */
    public static native boolean _ۨۦۧۢ(Object target, Object arg);
}
