/*
 * Runs as a WorkManager job that shows a push notification built from its input data. startWork
 * wraps doWork in a future that a completer finishes: with retry when the campaign id is missing
 * or display returns null, or from SMNotificationManager once posting or the image download ends.
 * When the input flags NeedsDecryption, the work first waits for SMManager to fetch the security
 * key. It then builds the message and also caches it as an in-app message; a key fetch error fails
 * the future.
 */
package com.melvarel.sdk;

import android.content.Context;
import android.os.Bundle;

import androidx.work.WorkerParameters;

import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.work.Data;
import androidx.work.ListenableWorker;

import com.google.common.util.concurrent.ListenableFuture;

public class SMNotificationListenableWorker extends ListenableWorker {
    public SMNotificationListenableWorker(Context context, WorkerParameters params) {
        super(context, params);
    }

    @Override
    public ListenableFuture<Result> startWork() {
        // The tag keeps whatever doWork returns; an exception from doWork fails the future
        // instead of escaping startWork.
        return CallbackToFutureAdapter.getFuture(completer -> doWork(completer));
    }

    private Object doWork(final CallbackToFutureAdapter.Completer<Result> completer) {
        SMLog.d("SM_SDK", "The worker scheduled to display the notification started");
        final Data data = getInputData();
        Object needsDecryption = data.getKeyValueMap().get("NeedsDecryption");
        // A missing or non-Boolean NeedsDecryption value counts as false.
        if ((Boolean) (needsDecryption instanceof Boolean ? needsDecryption : Boolean.FALSE)) {
            final SMCallback smCallback = new SMCallback() {
                @Override
                public void onSuccess(String result) {
                    // Built inside the callback, so it only runs after the key fetch has
                    // succeeded.
                    Bundle bundle = NotificationMessage.toBundle(data);
                    SMNotificationMessage message = new SMNotificationMessage(bundle);
                    PushManager.cacheInAppMessage(getApplicationContext(), bundle, message);
                    // Without a campaign id there is no tag to post the notification under, so the
                    // job is retried.
                    if(message.campaignId == null || message.campaignId.isEmpty()) {
                        completer.set(Result.retry());
                        return;
                    }
                    SMNotificationManager manager = new SMNotificationManager();
                    AfterDownload task = manager.displayWithCallback(getApplicationContext(), message, bundle, completer);
                    // A null task without a download has already finished the completer with
                    // success; after a failure nothing has, so it is finished here.
                    if(task == null) {
                        completer.set(Result.retry());
                    }
                }

                @Override
                public void onError(int errorCode, Exception ex) {
                    SMLog.e("SM_SDK", "An error occured while fetching the encryption key", ex);
                    completer.setException(ex);
                }
            };
            SMManager.getInstance().fetchSecurityKey(smCallback);
            // Returns before the key arrives; the completer stays open until one of the two
            // callbacks finishes it.
            return smCallback;
        }else {
            // Without decryption, the message is read straight from the input data.
            NotificationMessage message = new NotificationMessage(data);
            if(message.campaignId == null || message.campaignId.isEmpty()) {
                completer.set(Result.retry());
                return "";
            }
            Context context = getApplicationContext();
            SMNotificationManager manager = new SMNotificationManager();
            AfterDownload task = manager.displayWithCallback(context, message, NotificationMessage.toBundle(data), completer);
            // A retry set here has effect only if display has not already completed the future; a
            // completer that is already finished ignores later values.
            if(task == null) {
                completer.set(Result.retry());
            }
            return task;
        }
    }
}
