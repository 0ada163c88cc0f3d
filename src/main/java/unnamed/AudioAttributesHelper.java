/*
 * Forwards an allowed capture policy to an AudioAttributes builder through AudioBuilderCalls.
 */
package unnamed;

import android.media.AudioAttributes;

public abstract class AudioAttributesHelper {

  public static void setAllowedCapturePolicy(AudioAttributes.Builder builder, int allowedCapturePolicy) {
    AudioBuilderCalls.setAllowedCapturePolicy(builder, allowedCapturePolicy);
  }
}
