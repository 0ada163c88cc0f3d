/*
 * Holds the output Surface and, on API 30 and above, sends it a frame rate through
 * Api30.setSurfaceFrameRate. updateFrameRate chooses a candidate rate: the estimator's average
 * when it is synced, otherwise playbackFrameRate. It drops small changes, stores the result in
 * frameRate, then calls applySurfaceFrameRate. That method scales the rate by playbackSpeed and
 * sends it only when it differs from appliedFrameRate or when forced. clearSurfaceFrameRate sends
 * 0. A changeStrategy of Integer.MIN_VALUE stops every surface call.
 */
package unnamed;

import android.content.Context;
import android.hardware.display.DisplayManager;
import android.view.Surface;
import android.view.WindowManager;

/**
 * Keeps the frame rate requested on the output surface in line with the estimated media frame
 * rate and the playback speed.
 */
public final class FrameReleaseHelper {

  /**
   * Non-null only when a display helper was found.
   */
  public final FrameRateStrategy defaultStrategy;
  public final ActionCallback displayHelper;

  public final FrameEstimator frameRateEstimator;

  public boolean enabled;
  public Surface surface;
  public int changeStrategy;
  public float playbackSpeed;
  public float frameRate;
  public float playbackFrameRate;
  public float appliedFrameRate;
  public long lastUpdateTimeNs;
  public long lastAdjustTimeNs;
  public long frameIndex;
  public long vsyncTimeNs;
  public long lastReleaseTimeNs;
  public long previousVsyncNs;
  public long referenceTimeNs;

  public FrameReleaseHelper(Context context) {
    FrameEstimator estimator = new FrameEstimator();
    estimator.currentMatcher = new FrameMatcher();
    estimator.candidateMatcher = new FrameMatcher();
    // Starts with the same value that lastUpdateTimeNs and lastAdjustTimeNs start with below.
    estimator.lastFramePresentationTimeNs = -9223372036854775807L;
    frameRateEstimator = estimator;
    ActionCallback helper;
    // Uses the DisplayManager helper on API 17 and above and falls back to a WindowManager-based
    // handler. A null context, or neither service being available, leaves the helper null.
    if (context != null) {
      Context applicationContext = context.getApplicationContext();
      DisplayManager displayService;
      if (Util.SDK_INT >= 17
          && (displayService =
                  (DisplayManager) applicationContext.getSystemService(Context.DISPLAY_SERVICE))
              != null) {
        helper = new DisplayManagerHelper(displayService);
      } else {
        helper = null;
      }
      if (helper == null) {
        WindowManager wm = (WindowManager) applicationContext.getSystemService(Context.WINDOW_SERVICE);
        if (wm != null) {
          helper = new ActionHandler(18, wm);
        } else {
          helper = null;
        }
      }
    } else {
      helper = null;
    }
    displayHelper = helper;
    defaultStrategy =
        displayHelper != null
            ? FrameRateStrategy.DEFAULT
            : null;
    lastUpdateTimeNs = -9223372036854775807L;
    lastAdjustTimeNs = -9223372036854775807L;
    // A rate of -1 counts as no rate: applySurfaceFrameRate sends 0 for it, and updateFrameRate
    // treats it as unknown.
    playbackFrameRate = -1.0F;
    playbackSpeed = 1.0F;
    changeStrategy = 0;
  }

  public final void clearSurfaceFrameRate() {
    if (Util.SDK_INT >= 30) {
      Surface surface = this.surface;
      // Sends 0 only when something non-zero was applied, so repeated clears never reach the
      // surface.
      if (surface != null && changeStrategy != Integer.MIN_VALUE && appliedFrameRate != 0.0F) {
        appliedFrameRate = 0.0F;
        Api30.setSurfaceFrameRate(surface, 0.0F);
      }
    }
  }

  public final void updateFrameRate() {
    if (Util.SDK_INT >= 30 && surface != null) {
      FrameEstimator estimator = frameRateEstimator;
      float candidateFrameRate;
      if (estimator.currentMatcher.isSynced()) {
        if (estimator.currentMatcher.isSynced()) {
          FrameMatcher matcher = estimator.currentMatcher;
          long count = matcher.matchingFrameCount;
          // The candidate rate is one second divided by the mean frame duration. For example,
          // 1,000,000,000 ns over 30 frames gives 33,333,333 ns, which is about 30.0 fps.
          candidateFrameRate =
              (float) (1E09 / (count != 0L ? matcher.matchingFrameDurationSumNs / count : 0L));
        } else {
          candidateFrameRate = -1.0F;
        }
      } else {
        candidateFrameRate = playbackFrameRate;
      }
      float currentFrameRate = frameRate;
      if (candidateFrameRate != currentFrameRate) {
        if (candidateFrameRate != -1.0F && currentFrameRate != -1.0F) {
          // With enough synced evidence a small change is accepted, otherwise it must be large.
          float threshold =
              estimator.currentMatcher.isSynced()
                      && (estimator.currentMatcher.isSynced()
                              ? estimator.currentMatcher.matchingFrameDurationSumNs
                              : -9223372036854775807L)
                          >= 5000000000L
                  ? 0.02F
                  : 1.0F;
          // Example with the rate at 30 and a candidate of 29.97: the gap of 0.03 passes the 0.02
          // threshold after at least 5 s of synced frames. Otherwise it must reach 1.0, so the
          // candidate is dropped.
          if (!(Math.abs(candidateFrameRate - frameRate) >= threshold)) {
            return;
          }
        } else if (candidateFrameRate == -1.0F && estimator.framesWithoutSyncCount < 30) {
          return;
        }
        frameRate = candidateFrameRate;
        applySurfaceFrameRate(false);
      }
    }
  }

  public final void applySurfaceFrameRate(boolean force) {
    if (Util.SDK_INT >= 30) {
      Surface surface = this.surface;
      if (surface != null && changeStrategy != Integer.MIN_VALUE) {
        float currentFrameRate;
        float newFrameRate;
        // Example: frameRate 30 at playbackSpeed 2 sends 60. Being disabled, or having no rate,
        // sends 0.
        if (enabled && (currentFrameRate = frameRate) != -1.0F) {
          newFrameRate = currentFrameRate * playbackSpeed;
        } else {
          newFrameRate = 0.0F;
        }
        // Forcing resends the same value, for example to a surface that was just attached.
        if (force || appliedFrameRate != newFrameRate) {
          appliedFrameRate = newFrameRate;
          Api30.setSurfaceFrameRate(surface, newFrameRate);
        }
      }
    }
  }
}
