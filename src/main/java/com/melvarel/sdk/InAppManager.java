/*
 * Shared base for the in-app managers. It decides whether a server fetch is due from a stored
 * last-fetch time, records new fetch times, creates one WebServiceManager per instance on first
 * use, and sends local broadcasts. The storage key is the type string passed to the constructor
 * followed by LastFetch, so each subclass keeps its own fetch time.
 */
package com.melvarel.sdk;

import android.content.Context;
import android.content.Intent;

import java.io.Serializable;

abstract class InAppManager {
	private final String inAppType;
	private final String LAST_FETCH;
	
	private WebServiceManager webServiceManager;
	
	public InAppManager(String type) {
		this.LAST_FETCH = "LastFetch";
		this.inAppType = type;
	}
	
	public static void sendBroadcast(Context context, String action, String extraName, Serializable data) {
		Intent intent = new Intent(action);
		intent.putExtra(extraName, data);
		SMLog.i("SM_SDK", "Sending broadcast " + action);
		SMLocalBroadcastManager.sendBroadcast(context, intent);
	}
	
	public final WebServiceManager getWebServiceManager() {
		return this.webServiceManager != null ? this.webServiceManager :
			(this.webServiceManager = new WebServiceManager());
	}
	
	//----------------------------------------------------------------------
	
	public final long getFetchTimeIfDue(Context context, SMInAppRefreshType refreshType) {
		// Returns -1 when no fetch is needed, 0 when no fetch was ever recorded, and otherwise the
		// last fetch time once the interval has passed. With Hourly and a fetch two hours ago,
		// 7,200,000 ms exceeds 3,600,000 ms, so the old time is returned. A None or null type
		// always gives -1.
		boolean isTypeNoneOrNull = (refreshType == null ||
			refreshType == SMInAppRefreshType.None);
		boolean isTypeTrue = (!isTypeNoneOrNull);
		
		if(isTypeTrue) {
			long allowedDifference;
			switch(refreshType) {
				case Minutely:
					allowedDifference = 60000L;
					break;
				case Hourly:
					allowedDifference = 3600000L;
					break;
				case Daily:
					allowedDifference = 86400000L;
					break;
				// Any other refresh type allows a fetch as soon as any time has passed.
				default:
					allowedDifference = 0L;
					break;
			}
			
			String lastFetchString = StorageManager.getString(context,
				new StringBuilder()
					.append(this.inAppType).append("LastFetch")
					.toString());
			
			long lastFetchTime;
			if(!"".equals(lastFetchString)) {
				lastFetchTime = Long.parseLong(lastFetchString);
			} else {
				lastFetchTime = 0L;
			}
			
			if(lastFetchTime == 0L) {
				return 0L;
			}
			
			long timeDifference = System.currentTimeMillis() - lastFetchTime;
			
			if(timeDifference > allowedDifference) {
				return lastFetchTime;
			}
		}
		
		return -1L;
	}
	
	public final void saveLastFetch(Context context, long lastFetchTime) {
		StorageManager.putString(context, new StringBuilder()
			.append(this.inAppType).append("LastFetch").toString(), String.valueOf(lastFetchTime));
	}
}
