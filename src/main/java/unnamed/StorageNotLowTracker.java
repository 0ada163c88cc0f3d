/*
 * Holds the log tag built by Shader2.tagWithPrefix, computed once at class load.
 */
package unnamed;

public abstract class StorageNotLowTracker {

   public static final String TAG;
   static {
      TAG = Shader2.tagWithPrefix("StorageNotLowTracker");
   }
}
