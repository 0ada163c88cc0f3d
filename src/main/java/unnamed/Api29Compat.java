/*
 * Static wrappers for platform calls added in API level 29: blend mode constants, accessibility
 * page-scroll actions, the picture-in-picture app-op check, and TLS application protocol and
 * session-ticket setup. Each method forwards one call and shares no state, and the class is
 * abstract with no instances. Callers must guard by SDK version, because loading these classes or
 * methods on an older platform fails at runtime.
 */
package unnamed;

import android.app.AppOpsManager;
import android.graphics.BlendMode;
import android.net.ssl.SSLSockets;
import android.view.accessibility.AccessibilityNodeInfo;

import javax.net.ssl.SSLParameters;
import javax.net.ssl.SSLSocket;

public abstract class Api29Compat {
    public static BlendMode multiplyBlendMode() {
        return BlendMode.MULTIPLY;
    }
    public static BlendMode hueBlendMode() {
        return BlendMode.HUE;
    }
    public static BlendMode saturationBlendMode() {
        return BlendMode.SATURATION;
    }
    /**
     * Gives the op mode for uid and callingPackage, such as AppOpsManager.MODE_ALLOWED. A uid that
     * does not own the package yields MODE_ERRORED instead of a SecurityException.
     */
    public static int checkPictureInPictureOp(AppOpsManager manager, int uid, String callingPackage) {
        return manager.unsafeCheckOpNoThrow("android:picture_in_picture", uid, callingPackage);
    }
    public static BlendMode clearBlendMode() {
        return BlendMode.CLEAR;
    }
    public static AccessibilityNodeInfo.AccessibilityAction pageUpAction() {
        return AccessibilityNodeInfo.AccessibilityAction.ACTION_PAGE_UP;
    }
    /**
     * Returns null while the handshake has not yet settled the protocol, so read it after
     * handshaking.
     */
    public static String getApplicationProtocol(SSLSocket socket) {
        return socket.getApplicationProtocol();
    }
    /**
     * Array order is preference order. The list takes effect only once params is applied to a
     * socket with setSSLParameters.
     */
    public static void setApplicationProtocols(SSLParameters params, String[] protocols) {
        params.setApplicationProtocols(protocols);
    }
    /**
     * SSLSockets throws IllegalArgumentException for a socket it does not support, so check
     * isSupportedSocket first.
     */
    public static void enableSessionTickets(SSLSocket socket) {
        SSLSockets.setUseSessionTickets(socket, true);
    }
    public static boolean isSupportedSocket(SSLSocket socket) {
        return SSLSockets.isSupportedSocket(socket);
    }
    public static BlendMode colorBurnBlendMode() {
        return BlendMode.COLOR_BURN;
    }
    public static AccessibilityNodeInfo.AccessibilityAction pageDownAction() {
        return AccessibilityNodeInfo.AccessibilityAction.ACTION_PAGE_DOWN;
    }
    public static BlendMode colorBlendMode() {
        return BlendMode.COLOR;
    }
    public static BlendMode dstAtopBlendMode() {
        return BlendMode.DST_ATOP;
    }
    public static BlendMode luminosityBlendMode() {
        return BlendMode.LUMINOSITY;
    }
    public static BlendMode srcOverBlendMode() {
        return BlendMode.SRC_OVER;
    }
    public static BlendMode dstBlendMode() {
        return BlendMode.DST;
    }
    public static BlendMode dstOverBlendMode() {
        return BlendMode.DST_OVER;
    }
    public static BlendMode srcInBlendMode() {
        return BlendMode.SRC_IN;
    }
    public static BlendMode dstInBlendMode() {
        return BlendMode.DST_IN;
    }
    public static BlendMode srcOutBlendMode() {
        return BlendMode.SRC_OUT;
    }
    public static BlendMode srcBlendMode() {
        return BlendMode.SRC;
    }
    public static AccessibilityNodeInfo.AccessibilityAction pageLeftAction() {
        return AccessibilityNodeInfo.AccessibilityAction.ACTION_PAGE_LEFT;
    }
    public static BlendMode hardLightBlendMode() {
        return BlendMode.HARD_LIGHT;
    }
    public static AccessibilityNodeInfo.AccessibilityAction pageRightAction() {
        return AccessibilityNodeInfo.AccessibilityAction.ACTION_PAGE_RIGHT;
    }
    public static BlendMode softLightBlendMode() {
        return BlendMode.SOFT_LIGHT;
    }
    public static BlendMode differenceBlendMode() {
        return BlendMode.DIFFERENCE;
    }
    public static BlendMode exclusionBlendMode() {
        return BlendMode.EXCLUSION;
    }
}
