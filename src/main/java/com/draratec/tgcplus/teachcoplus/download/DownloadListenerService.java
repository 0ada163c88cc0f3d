/*
 * Receives the download manager library's batch broadcasts and turns them into app-internal
 * DOWNLOAD_EVENT intents. For a broadcast carrying a batch id, it queries that batch through the
 * manager held by the DownloadManagerService singleton. It reads the first row's id, local file,
 * URI, status, reason and byte counts, then closes the cursor. The broadcast action picks the
 * event type: completion, failure, state change or first start. Each type gets its own set of
 * extras and goes to the matching DownloadManagerService update method. Broadcasts without extras
 * or a batch id, with no service instance, or with no matching row produce no event, and neither
 * does any other action.
 */
package com.draratec.tgcplus.teachcoplus.download;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.draratec.tgcplus.teachcoplus.DraraTecPlusApplication;

import draratec.com.framework.constants.DraratecServiceConstants;

import com.novoda.downloadmanager.lib.DownloadCursor;
import com.novoda.downloadmanager.lib.DownloadQuery;
import com.novoda.downloadmanager.lib.SystemDownloadManager;

public class DownloadListenerService extends BroadcastReceiver {

	/**
	 * Android creates receivers through a public no-arg constructor.
	 */
	public DownloadListenerService() {

	}

	@Override
	public void onReceive(Context context, Intent intent) {

		DownloadManagerService downloadManagerService = null;
		Bundle extras = intent.getExtras();

		if (extras != null) {
			if (intent.hasExtra("com.novoda.downloadmanager.extra.BATCH_ID")) {
				long batchID = -1;

				// -1 is the fallback when the extra cannot be read as a long. The query then runs
				// for batch -1.
				batchID = extras.getLong("com.novoda.downloadmanager.extra.BATCH_ID", -1);
				downloadManagerService = DownloadManagerService.getInstance();

				// If the singleton has not been created yet, the broadcast is dropped.
				if (downloadManagerService != null) {
					// These -1 placeholders are overwritten from the cursor before any intent is
					// built.
					int status = -1;
					int reason = -1;
					long total_bytes = -1;
					long downloaded_bytes = -1;
					SystemDownloadManager downloadManager = downloadManagerService.getDownloadManager();
					String action = intent.getAction();
					DownloadQuery query = new DownloadQuery();

					// The query is limited to this one batch, and only its first row is read.
					query.batchIds = new long[] { batchID };
					DownloadCursor downloadCursor = downloadManager.query(query);
					if (downloadCursor.moveToFirst()) {
						long managerID = downloadCursor.getLong(downloadCursor.getColumnIndex("_id"));
						String file_path = downloadCursor.getString(downloadCursor.getColumnIndex("local_filename"));
						String uri = downloadCursor.getString(downloadCursor.getColumnIndex("uri"));

						downloadCursor.getLong(downloadCursor.getColumnIndex("batch_status"));
						// Status and reason are read as longs and narrowed to int for the int
						// extras.
						status = (int)downloadCursor.getLong(downloadCursor.getColumnIndex("status"));
						reason = (int)downloadCursor.getLong(downloadCursor.getColumnIndex("reason"));
						total_bytes = downloadCursor.getLong(downloadCursor.getColumnIndex("total_size"));
						downloaded_bytes = downloadCursor.getLong(downloadCursor.getColumnIndex("bytes_so_far"));
						// The cursor is closed on both branches before any event is dispatched.
						downloadCursor.close();

						// Completion is forwarded only when the URI contains the fixed substring
						// (compared case-insensitively) or starts with the base download URL
						// (compared exactly). Other completed downloads produce nothing.
						if ("com.novoda.downloadmanager.action.BATCH_COMPLETE".equals(action)) {
							Log.e("----------------------", " ------------------------------");
							Log.e("ACTION_BATCH_COMPLETE", " -------------- COMPLETED");
							// only completed downloads of the app's own content are reported
							if ((uri.toLowerCase().contains("teach")) || (uri.startsWith(DraratecServiceConstants.BASE_DOWNLOAD_URL))) {
								Intent downloadIntent = new Intent("com.draratec.tgcplus.teachcoplus.common.DOWNLOAD_EVENT");
								downloadIntent.putExtra("DOWNLOAD_MANAGER_ID", managerID);
								downloadIntent.putExtra("DOWNLOAD_BATCH_ID", batchID);
								downloadIntent.putExtra("DOWNLOAD_FILE_PATH", file_path);
								downloadIntent.putExtra("DOWNLOAD_STATUS", status);
								downloadIntent.putExtra("DOWNLOAD_REASON", reason);
								downloadIntent.putExtra("DOWNLOAD_DOWNLOADED_BYTES", downloaded_bytes);
								// Setting the package confines the intent to this app.
								downloadIntent.setPackage(DraraTecPlusApplication.getInstance().getPackageName());
								DownloadManagerService.getInstance().updateDownloadCompleteEvent(context, downloadIntent);
							}
						} else if ("com.novoda.downloadmanager.action.BATCH_FAILED".equals(action)) {
							Log.e("----------------------", " ------------------------------");
							Log.e("ACTION_BATCH_FAILED", " -------------- FAILED");
							// Failure events carry the id, batch, path and reason only, with no
							// status or byte counts.
							Intent downloadIntent = new Intent("com.draratec.tgcplus.teachcoplus.common.DOWNLOAD_EVENT");
							downloadIntent.putExtra("DOWNLOAD_MANAGER_ID", managerID);
							downloadIntent.putExtra("DOWNLOAD_BATCH_ID", batchID);
							downloadIntent.putExtra("DOWNLOAD_FILE_PATH", file_path);
							downloadIntent.putExtra("DOWNLOAD_REASON", reason);
							downloadIntent.setPackage(DraraTecPlusApplication.getInstance().getPackageName());
							DownloadManagerService.getInstance().updateDownloadFailedEvent(context, downloadIntent);
						} else if ("com.novoda.downloadmanager.action.BATCH_STATE_EVENT".equals(action)) {
							Log.e("----------------------", " ------------------------------");
							Log.e("ACTION_BATCH_STATE", " -------------- STATE_EVENT");
							Intent downloadIntent = new Intent("com.draratec.tgcplus.teachcoplus.common.DOWNLOAD_EVENT");
							downloadIntent.putExtra("DOWNLOAD_MANAGER_ID", managerID);
							downloadIntent.putExtra("DOWNLOAD_BATCH_ID", batchID);
							downloadIntent.putExtra("DOWNLOAD_FILE_PATH", file_path);
							downloadIntent.putExtra("DOWNLOAD_STATUS", status);
							downloadIntent.putExtra("DOWNLOAD_REASON", reason);
							downloadIntent.putExtra("DOWNLOAD_DOWNLOADED_BYTES", downloaded_bytes);
							downloadIntent.setPackage(DraraTecPlusApplication.getInstance().getPackageName());
							DownloadManagerService.getInstance().updateDownloadStateEvent(context, downloadIntent);
						} else if ("com.novoda.downloadmanager.action.BATCH_FIRST_TIME_START".equals(action)) {
							Log.e("----------------------", " ------------------------------");
							Log.e("BATCH_FIRST_TIME_START", " ------------   START");
							Intent downloadIntent = new Intent("com.draratec.tgcplus.teachcoplus.common.DOWNLOAD_EVENT");
							downloadIntent.putExtra("DOWNLOAD_MANAGER_ID", managerID);
							downloadIntent.putExtra("DOWNLOAD_BATCH_ID", batchID);
							downloadIntent.putExtra("DOWNLOAD_FILE_PATH", file_path);
							downloadIntent.putExtra("DOWNLOAD_STATUS", status);
							downloadIntent.putExtra("DOWNLOAD_REASON", reason);
							// Start events carry the total size instead of the downloaded byte
							// count.
							downloadIntent.putExtra("DOWNLOAD_TOTAL_SIZE", total_bytes);
							downloadIntent.setPackage(DraraTecPlusApplication.getInstance().getPackageName());
							DownloadManagerService.getInstance().updateDownloadStartEvent(context, downloadIntent);
						}
					} else {
						downloadCursor.close();
					}
				}
			}
		}
	}

}
