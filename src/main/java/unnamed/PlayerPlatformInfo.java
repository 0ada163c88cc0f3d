/*
 * Describes the running platform once, at construction. It builds a device string from the device
 * type and OS release, fixes the platform name, and detects a cross-platform integration by
 * probing for known classes. It also sets fixed licensing and timing values. Every field except
 * analytics is final and written only in the constructor.
 */
package unnamed;

import android.app.UiModeManager;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;

public final class PlayerPlatformInfo {
  public final Context context;
  public final Clock2 config;
  public PlaylistOptions analytics = new PlaylistOptions();
  /**
   * react-native-bitmovin, react-native-other, flutter-bitmovin, flutter-other, or null
   */
  public final String integrationName;
  public final String platformName;
  /**
   * device:os_version
   */
  public final String deviceInfo;

  public final double timeoutSeconds;
  public final String licenseUrl;
  public final int connectionTimeoutMs;
  public final double retryIntervalSeconds;

  public PlayerPlatformInfo(final Context context, final Clock2 config) {
    this.context = context;
    this.config = config;
    final var model = new StringBuilder();
    final String deviceType;
    // The system feature check takes precedence over the UI mode, so such a device reports
    // "firetv" whatever its mode type is.
    if (context.getPackageManager().hasSystemFeature("amazon.hardware.fire_tv")) {
      deviceType = "firetv";
    } else {
      final UiModeManager uiModeManager = (UiModeManager) context.getSystemService(Context.UI_MODE_SERVICE);
      Integer type = null;
      if (uiModeManager != null) {
        type = uiModeManager.getCurrentModeType();
      }
      // "generic" covers both a missing UiModeManager and any other mode type. For example, a
      // television-mode device on release 13 yields deviceInfo "tv:13".
      deviceType = type == null ? "generic" :
        type == Configuration.UI_MODE_TYPE_TELEVISION ? "tv" :
          type == Configuration.UI_MODE_TYPE_CAR ? "car" :
            type == Configuration.UI_MODE_TYPE_WATCH ? "watch" :
              "generic";
    }
    model.append(deviceType).append(':').append(Build.VERSION.RELEASE);
    this.deviceInfo = model.toString();
    this.platformName = "android";
    // The checks run in order and the first match wins, so each framework's plugin-specific class
    // is tested before the framework's general view class.
    if (isClassAvailable("com.bitmovin.player.reactnative.RNPlayerView")) {
      this.integrationName = "react-native-bitmovin";
    } else if (isClassAvailable("com.facebook.react.ReactRootView")) {
      this.integrationName = "react-native-other";
    } else if (isClassAvailable("com.bitmovin.player.flutter.PlayerPlugin")) {
      this.integrationName = "flutter-bitmovin";
    } else if (isClassAvailable("io.flutter.embedding.android.FlutterView")) {
      this.integrationName = "flutter-other";
    } else {
      this.integrationName = null;
    }

    // These values are constants and do not come from config.
    this.licenseUrl = "https://licensing.bitmovin.com/licensing";
    this.timeoutSeconds = 30.0;
    this.connectionTimeoutMs = 40000;
    this.retryIntervalSeconds = 10.0;
  }

  // true when the class can be loaded; any failure while loading counts as absent
  private static boolean isClassAvailable(final String className) {
    try {
      // Class.forName also initializes the class, so errors from linking or static initializers
      // are caught by the Throwable handler as well.
      Class.forName(className);
      return true;
    } catch (Throwable e) {
      return false;
    }
  }
}
