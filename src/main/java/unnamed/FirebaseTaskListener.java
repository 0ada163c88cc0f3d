/*
 * Completion listener whose behaviour depends on type. For type 0 the result is a TopicSyncTask.
 * That task gets an immediate sync when messaging.e.p() holds, an operation is queued and no sync
 * is running. For any other type the result is an IntentParcelable: its intent is handled and
 * messaging.e() is then called.
 */
package unnamed;

import com.google.firebase.messaging.FirebaseMessaging;

public final class FirebaseTaskListener implements TaskListener {
   public final int type;
   public final FirebaseMessaging messaging;

   public FirebaseTaskListener(FirebaseMessaging messaging, int type) {
      this.type = type;
      this.messaging = messaging;
   }

   @Override
   public void onComplete(Object result) {
      int type = this.type;
      FirebaseMessaging messaging = this.messaging;
      switch(type) {
      case 0:
         TopicSyncTask task = (TopicSyncTask) result;
         if(messaging.e.p() && task.store.peekOperation() != null) {
            boolean syncing;
            // syncing is read under the task's lock so the check sees writes made by other
            // threads. The sync call itself happens after the lock is released.
            synchronized (task) {
               syncing = task.syncing;
            }

            if(!syncing) {
               task.syncAfterDelay(0L);
            }
         }

         return;
      default:
         IntentParcelable parcel = (IntentParcelable) result;
         // A null result is ignored for non-zero types.
         if(parcel != null) {
            DownloadPaths.handleIntent(parcel.intent);
            messaging.e();
         }

         return;
      }
   }
}
