/*
 * Holds one Android AudioDeviceInfo reference in a final field.
 */
package unnamed;

import android.media.AudioDeviceInfo;

public final class AudioDeviceHolder {
   public final AudioDeviceInfo deviceInfo;

   public AudioDeviceHolder(AudioDeviceInfo deviceInfo) {
      this.deviceInfo = deviceInfo;
   }
}
