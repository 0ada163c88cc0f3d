/*
 * Thin static wrappers over newer Android platform APIs: package version and signing info,
 * media-session remote users, network request checks, async handlers and main executors,
 * accessibility tooltip, pane-title and heading properties, and ImageDecoder with animated
 * drawables. Each method forwards its arguments to a single platform member and adds no state or
 * checks of its own. Callers must therefore meet each API's own availability and null rules.
 * decodeDrawable rethrows decoder failures without a throws clause, and newRemoteUserInfo takes
 * its arguments in a different order.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.content.pm.SigningInfo;
import android.graphics.ImageDecoder;
import android.graphics.drawable.AnimatedImageDrawable;
import android.graphics.drawable.Drawable;
import android.media.session.MediaSession;
import android.media.session.MediaSessionManager;
import android.net.NetworkRequest;
import android.os.Handler;
import android.os.Looper;
import android.view.DisplayCutout;
import android.view.accessibility.AccessibilityNodeInfo;

import java.nio.ByteBuffer;
import java.util.concurrent.Executor;

public abstract class PlatformCompatHelper {
    /**
     * Returns the full 64-bit version code, which combines versionCode with the major version held
     * in the high 32 bits.
     */
    public static long getLongVersionCode(PackageInfo packageInfo) {
        return packageInfo.getLongVersionCode();
    }

    public static int getCutoutHashCode(DisplayCutout displayCutout) {
        return displayCutout.hashCode();
    }

    public static String getRemoteUserPackageName(MediaSessionManager.RemoteUserInfo remoteUserInfo) {
        return remoteUserInfo.getPackageName();
    }

    public static int getRemoteUserPid(MediaSessionManager.RemoteUserInfo remoteUserInfo) {
        return remoteUserInfo.getPid();
    }

    public static int getRemoteUserUid(MediaSessionManager.RemoteUserInfo remoteUserInfo) {
        return remoteUserInfo.getUid();
    }

    /**
     * Parameters arrive as pid, uid, package name, but the constructor takes the package name
     * first.
     */
    public static void newRemoteUserInfo(int pid, int uid, String packageName) {
        new MediaSessionManager.RemoteUserInfo(packageName, pid, uid);
    }

    public static MediaSessionManager.RemoteUserInfo getCurrentControllerInfo(MediaSession mediaSession) {
        return mediaSession.getCurrentControllerInfo();
    }

    public static String getControllerPackageName(MediaSessionManager.RemoteUserInfo remoteUserInfo) {
        return remoteUserInfo.getPackageName();
    }

    public static SigningInfo getSigningInfo(PackageInfo packageInfo) {
        // Reads the field directly. The platform fills it only when the package info was requested
        // with GET_SIGNING_CERTIFICATES; otherwise it is null.
        return packageInfo.signingInfo;
    }

    public static Signature[] getSigningCertificateHistory(SigningInfo signingInfo) {
        return signingInfo.getSigningCertificateHistory();
    }

    public static boolean hasMultipleSigners(SigningInfo signingInfo) {
        return signingInfo.hasMultipleSigners();
    }

    public static boolean hasNetworkCapability(NetworkRequest networkRequest, int capability) {
        return networkRequest.hasCapability(capability);
    }

    public static boolean hasNetworkTransport(NetworkRequest networkRequest, int transportType) {
        return networkRequest.hasTransport(transportType);
    }

    public static Handler createAsyncHandler(Looper looper) {
        // Messages posted through a handler made by createAsync are asynchronous, so
        // synchronization barriers in the looper do not hold them back.
        return Handler.createAsync(looper);
    }

    public static Executor getMainExecutor(Context context) {
        // Returns an executor that runs its tasks on the main thread of the context's application.
        return context.getMainExecutor();
    }

    public static AccessibilityNodeInfo.AccessibilityAction getHideTooltipAction() {
        return AccessibilityNodeInfo.AccessibilityAction.ACTION_HIDE_TOOLTIP;
    }

    public static CharSequence getTooltipText(AccessibilityNodeInfo accessibilityNodeInfo) {
        return accessibilityNodeInfo.getTooltipText();
    }

    public static void setPaneTitle(AccessibilityNodeInfo accessibilityNodeInfo, CharSequence charSequence) {
        accessibilityNodeInfo.setPaneTitle(charSequence);
    }

    public static AccessibilityNodeInfo.AccessibilityAction getShowTooltipAction() {
        return AccessibilityNodeInfo.AccessibilityAction.ACTION_SHOW_TOOLTIP;
    }

    public static void setScreenReaderFocusable(AccessibilityNodeInfo accessibilityNodeInfo, boolean focusable) {
        accessibilityNodeInfo.setScreenReaderFocusable(focusable);
    }

    public static void setNodeHeading(AccessibilityNodeInfo accessibilityNodeInfo, boolean heading) {
        accessibilityNodeInfo.setHeading(heading);
    }

    public static boolean isAnimatedImageDrawable(Drawable drawable) {
        // The instanceof check yields false for null.
        return drawable instanceof AnimatedImageDrawable;
    }

    public static void registerAnimationCallback(AnimatedImageDrawable animatedImageDrawable, AnimationCallbackBridge callback) {
        animatedImageDrawable.registerAnimationCallback(callback);
    }

    public static ImageDecoder.Source createImageSource(ByteBuffer byteBuffer) {
        return ImageDecoder.createSource(byteBuffer);
    }

    public static Drawable decodeDrawable(ImageDecoder.Source source, ImageDecoder.OnHeaderDecodedListener onHeaderDecodedListener) {
        // ImageDecoder.decodeDrawable declares IOException. The catch passes every throwable to
        // sneakyThrow, so this method needs no throws clause while callers still receive the
        // original exception object.
        try {
            return ImageDecoder.decodeDrawable(source, onHeaderDecodedListener);
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    public static AnimatedImageDrawable castToAnimatedImageDrawable(Object obj) {
        // Throws ClassCastException for any other type; null passes through unchanged.
        return (AnimatedImageDrawable) obj;
    }

    public static void setAllocatorMode(ImageDecoder imageDecoder, int allocator) {
        // Expects one of ImageDecoder's ALLOCATOR_ constants, such as ALLOCATOR_SOFTWARE.
        imageDecoder.setAllocator(allocator);
    }

    public static void setRepeatCount(AnimatedImageDrawable animatedImageDrawable, int repeatCount) {
        // AnimatedImageDrawable.REPEAT_INFINITE (-1) makes the animation loop forever.
        animatedImageDrawable.setRepeatCount(repeatCount);
    }

    public static void clearPostProcessor(ImageDecoder imageDecoder) {
        // Passing null removes any post processor set earlier.
        imageDecoder.setPostProcessor(null);
    }

    public static AnimatedImageDrawable toAnimatedImageDrawable(Drawable drawable) {
        return (AnimatedImageDrawable) drawable;
    }

    // Rethrows any throwable, checked or not, without wrapping it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
