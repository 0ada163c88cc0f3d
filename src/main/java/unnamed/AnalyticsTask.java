/*
 * Runs one deferred identity update chosen by kind. Kind 0 stores a visitor id, unless the privacy
 * status is opt-out: it sets the shared static field, passes the id to AudienceSync and saves it
 * in shared preferences. Every other kind hands the value to IdentityStore.update.
 */
package unnamed;

import android.content.SharedPreferences;

import com.adobe.mobile.StaticMethods$NullContextException;

public final class AnalyticsTask implements Runnable {
   public final int kind;
   public final String value;

   /**
    * Sets kind to 2, so run takes its default branch and passes value to IdentityStore.update.
    */
   public AnalyticsTask(double d, String value) {
      this.kind = 2;
      this.value = value;
   }

   @Override
   public void run() {
      switch (this.kind) {
         case 0: {
            if (ConfigStore.getInstance().privacyStatus != PrivacyStatus.MOBILE_PRIVACY_STATUS_OPT_OUT) {
               String visitorId = this.value;
               // Holding visitorIdLock makes the static field, the audience sync and the saved
               // preference change as one step for any other code that takes the same lock.
               synchronized (MobileUtils.visitorIdLock) {
                  MobileUtils.visitorId = visitorId;
                  AudienceSync.setVisitorId(visitorId);
                  try {
                     SharedPreferences.Editor editor = MobileUtils.getSharedPreferencesEditor();
                     editor.putString("APP_MEASUREMENT_VISITOR_ID", visitorId);
                     // commit writes synchronously. A missing context arrives as
                     // NullContextException and is only logged, and the in-memory id stays
                     // updated.
                     editor.commit();
                  } catch (StaticMethods$NullContextException e) {
                     MobileUtils.logWarningFormat("Config - Error updating visitorID. (%s)", e.getMessage());
                  }
               }
            }
            return;
         }
         case 1: {
            IdentityStore store = IdentityStore.getInstance();
            String value = this.value;
            // Updates are serialized on the store instance's own monitor, so concurrent tasks
            // apply their values one at a time.
            synchronized (store) {
               store.update(value);
            }
            return;
         }
         default: {
            IdentityStore store = IdentityStore.getInstance();
            String value = this.value;
            synchronized (store) {
               store.update(value);
            }
            return;
         }
      }
   }

   public AnalyticsTask(String value, int kind) {
      this.kind = kind;
      this.value = value;
   }
}
