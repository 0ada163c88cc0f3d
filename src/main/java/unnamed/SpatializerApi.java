/*
 * Static wrappers that each make one direct platform call. They cover getting the Spatializer from
 * an AudioManager and querying its availability, enabled state, per-format support and immersive
 * level. They also add and remove its state listeners, set the spatialization behavior on an
 * attributes builder, and return the accessibility drag start, cancel and drop actions. Callers
 * must only use these on API levels that provide the members; Spatializer and the drag actions
 * need API 32.
 */
package unnamed;

import android.media.AudioAttributes;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.Spatializer;
import android.view.accessibility.AccessibilityNodeInfo;

public abstract class SpatializerApi {
  public static Spatializer getSpatializer(AudioManager audioManager) {
    return audioManager.getSpatializer();
  }

  public static boolean isAvailable(Spatializer spatializer) {
    return spatializer.isAvailable();
  }

  public static boolean isEnabled(Spatializer spatializer) {
    return spatializer.isEnabled();
  }

  /**
   * Returns true only when audio with these attributes and this format can be spatialized in the
   * current setup.
   */
  public static boolean canBeSpatialized(Spatializer spatializer, AudioAttributes audioAttributes, AudioFormat audioFormat) {
    return spatializer.canBeSpatialized(audioAttributes, audioFormat);
  }

  /**
   * Listener callbacks run on the given executor. Pair each add with removeStateListener to stop
   * them.
   */
  public static void addStateListener(Spatializer spatializer, HandlerExecutor executor, SpatializerStateListener listener) {
    spatializer.addOnSpatializerStateChangedListener(executor, listener);
  }

  public static void removeStateListener(Spatializer spatializer, SpatializerStateListener listener) {
    spatializer.removeOnSpatializerStateChangedListener(listener);
  }

  /**
   * Returns one of the platform's immersive level constants for this device.
   */
  public static int getImmersiveLevel(Spatializer spatializer) {
    return spatializer.getImmersiveAudioLevel();
  }

  public static void setSpatializationBehavior(android.media.AudioAttributes.Builder attributesBuilder, int spatializationBehavior) {
    attributesBuilder.setSpatializationBehavior(spatializationBehavior);
  }

  public static AccessibilityNodeInfo.AccessibilityAction getDragStartAction() {
    return AccessibilityNodeInfo.AccessibilityAction.ACTION_DRAG_START;
  }

  public static AccessibilityNodeInfo.AccessibilityAction getDragCancelAction() {
    return AccessibilityNodeInfo.AccessibilityAction.ACTION_DRAG_CANCEL;
  }

  public static AccessibilityNodeInfo.AccessibilityAction getDragDropAction() {
    return AccessibilityNodeInfo.AccessibilityAction.ACTION_DRAG_DROP;
  }
}
