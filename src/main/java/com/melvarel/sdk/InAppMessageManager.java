/*
 * Fetches in-app messages from the server, stores them in the CacheManager, and serves or displays
 * them from that cache. fetchNewMessages uses the same due-check as the content manager and calls
 * /IAM. It reports a received event for each parsed message, stores the list, and announces the
 * message array by broadcast and LiveEvent. getUsableMessages returns cached messages that are
 * neither deleted nor expired, oldest creation date first. markMessageAsRead and showMessageById
 * work directly on the cache by message id.
 */
package com.melvarel.sdk;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

import org.json.JSONArray;

class InAppMessageManager extends InAppManager {
	/**
	 * Compares with explicit branches instead of subtracting, so a large gap between long
	 * timestamps cannot overflow an int result.
	 */
	private static int compareMessagesByCreation(SMInAppMessage message1, SMInAppMessage message2) {
		long creationDate1 = message1.creationDate;
		long creationDate2 = message2.creationDate;
		return creationDate1 < creationDate2 ? -1 : (creationDate1 == creationDate2 ? 0 : 1);
	}
	
	public static void showMessageById(String id, Activity activity) {
		// Null or empty ids, and ids missing from the cache, are only logged; nothing is
		// displayed.
		if(id != null && !id.equals("")) {
			SMInAppMessage message = (SMInAppMessage)SMManager.getInstance()
				.getCacheManager().inAppMessages.get(id);
			if(message != null) {
				NotificationMessageDisplayer.display(activity, message);
			} else {
				SMLog.i("SM_SDK", new StringBuilder()
					.append("The InApp Message \'").append(id).append("\' was not found in the SDK cache")
					.toString());
			}
		} else {
			SMLog.i("SM_SDK", "Message id is null, nothing will be done");
		}
	}
	
	//----------------------------------------------------------------------
	
	public InAppMessageManager() {
		super("SMInAppMessage");
	}
	
	private void fetchNewMessages(final Context context, Object obj) {
		long fetchTimeIfDue = this.getFetchTimeIfDue(context, SMManager.inAppMessageRefreshType);
		final long currentTimeMillis = System.currentTimeMillis();
		
		if(fetchTimeIfDue != -1L) {
			final InAppMessageManager inAppMessageManager = this;
			
			SMCallback smCallback = new SMCallback() {
				public void onSuccess(String response) {
					SMLog.i("SM_SDK", "Messages retrieved from the server");
					inAppMessageManager.saveLastFetch(context, currentTimeMillis);
					
					if(response != null && !"".equals(response)) {
						ArrayList inAppMessages = new ArrayList();
						
						try {
							JSONArray jsonArray = new JSONArray(response);
							// The array runs parallel to the list so the same messages can be sent
							// as one value in the broadcast and the LiveEvent.
							SMInAppMessage[] inAppMessageArray = new SMInAppMessage[jsonArray.length()];
							
							for(int i = 0; i < jsonArray.length(); ++i) {
								SMInAppMessage message = new SMInAppMessage(jsonArray.get(i).toString());
								inAppMessages.add(message);
								inAppMessageArray[i] = message;
								// Events are sent while parsing, so if a later element fails to
								// parse, earlier messages have already been reported even though
								// nothing gets stored.
								inAppMessageManager.getWebServiceManager().sendEvent(context,
									new SMEventPushReceived(message.id, BaseMessage.LogicalType.inAppMessage, message.properties));
							}
							
							SMManager.getInstance().getCacheManager()
								.storeInAppMessages(context, inAppMessages);
							
							InAppManager.sendBroadcast(context, "SMReceivedInAppMessage",
								"SMDataInAppMessages", inAppMessageArray);
							
							SMObserverManager smObserverManager = SMManager.getInstance().getObserverManager();
							LiveEvent inAppMessages_LiveData = smObserverManager.inAppMessagesEvent;
							if(inAppMessages_LiveData == null) {
								// LiveData didn't exist --- create a new one !
								inAppMessages_LiveData = SMObserverManager.createLiveEvent();
								smObserverManager.inAppMessagesEvent = inAppMessages_LiveData;
							}
							inAppMessages_LiveData.postValue(inAppMessageArray);
						} catch(Exception e) {
							SMLog.e("SM_SDK", "An error occurred while parsing the messages", e);
						}
					}
				}
				
				public void onError(int errorCode, Exception ex) {
					SMLog.d("SM_SDK", "Could not retrieve the messages from the server");
				}
			};
			
			WebServiceManager webServiceManager = this.getWebServiceManager();
			webServiceManager.callService(context, "/IAM", "GET", "", "Get In-App messages", smCallback, false);
		} else {
			SMLog.d("SM_SDK", "In-App messages: no fetch needed");
		}
	}
	
	private void getUsableMessages(GlobalCallback callback, Object obj) {
		if(callback != null) {
			CacheManager cacheManager = SMManager.getInstance().getCacheManager();
			// Works on a copy of the cached values, so the cache map itself is not touched while
			// filtering.
			ArrayList inAppMessages = new ArrayList(cacheManager.inAppMessages.values());
			ArrayList<SMInAppMessage> messages = new ArrayList<>();
			long currentTimeMillis = System.currentTimeMillis();
			Iterator messageIterator = inAppMessages.iterator();
			
			// The do-while skips deleted messages and those whose nonzero expiration is already
			// past. When the iterator runs out, the kept messages are sorted ascending by creation
			// date and handed to the callback. With a null callback nothing is computed.
			while(true) {
				SMInAppMessage message;
				do {
					if(!messageIterator.hasNext()) {
						Collections.sort(messages, InAppMessageManager::compareMessagesByCreation);
						callback.onAfterProcess(messages);
						return;
					}
					
					Object next = messageIterator.next();
					message = (SMInAppMessage)next;
				} while(message.deleted || message.expirationDate != 0L && message.expirationDate < currentTimeMillis);
				
				messages.add(message);
			}
		}
	}
	
	/**
	 * The cache is written only when the cached copy changes from unseen to seen; the passed
	 * message is marked seen in every case, even when it is not in the cache.
	 */
	public static void markMessageAsRead(Context context, SMInAppMessage message) {
		CacheManager cacheManager = SMManager.getInstance().getCacheManager();
		SMInAppMessage cachedMessage = (SMInAppMessage)cacheManager.inAppMessages.get(message.id);
		boolean isInCache = (cachedMessage != null);
		boolean isReadFromCache = false;
		
		if(isInCache) {
			isReadFromCache = (cachedMessage.seen);
			if(!isReadFromCache) {
				cachedMessage.seen = true;
				SMManager.getInstance().getCacheManager().writeInAppMessageCache(context);
			}
		}
		
		message.seen = true;
	}
	
	//----------------------------------------------------------------------
	
	public static void handleFetchResult(InAppMessageManager manager, Context context, Object obj) {
		manager.fetchNewMessages(context, obj);
	}
	
	public static int compareByCreation(SMInAppMessage m1, SMInAppMessage m2) {
		return compareMessagesByCreation(m1, m2);
	}
	
	public static void handleUsableMessages(InAppMessageManager manager, GlobalCallback callback, Object obj) {
		manager.getUsableMessages(callback, obj);
	}
}
