/*
 * Keeps the cached in-app contents in step with the server and serves filtered slices of that
 * cache. fetchNewContent asks InAppManager whether a refresh is due, calls the /IAC service and
 * rebuilds the CacheManager map from the returned JSON array. It then persists the map and
 * announces per-category counts through a broadcast and a LiveEvent. Images for preloaded image
 * contents are either carried over from the previous cache by id or downloaded in the background,
 * after which downloadImage stores the bitmap and rewrites the cache. getUsableContent loads the
 * cache, then passes the list stored under an id through filterUsableContent to the caller's
 * callback.
 */
package com.melvarel.sdk;

import android.content.Context;
import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;

class InAppContentManager extends InAppManager {
	/**
	 * Runs when a background image download finishes; a null bitmap leaves the content without an
	 * image and leaves the cache untouched.
	 */
	private void downloadImage(SMInAppContent content, Context context, Bitmap bitmap) {
		if(bitmap != null) {
			content.image = bitmap;
			CacheManager cacheManager = SMManager.getInstance().getCacheManager();
			cacheManager.writeInAppContentCache(context);
		}
	}
	
	private void fetchNewContent(final android.content.Context context, Object args) {
		long fetchTimeIfDue = this.getFetchTimeIfDue(context, SMManager.inAppContentRefreshType);
		final long currentTimeMillis = System.currentTimeMillis();
		
		if(fetchTimeIfDue != -1L) {
			final InAppContentManager inAppContentManager = this;
			SMCallback smCallback = new SMCallback() {
				public void onSuccess(String response) {
					SMLog.i("SM_SDK", "Content retrieved from the server");
					// The fetch time is saved before the response is checked, so an empty response
					// still counts as a fetch for the refresh interval.
					inAppContentManager.saveLastFetch(context, currentTimeMillis);
					if(response != null && !response.equals("")) {
						ArrayList inAppContents = new ArrayList();
						CacheManager cacheManager = SMManager.getInstance().getCacheManager();
						HashMap categoryCounts = new HashMap();
						HashMap imagesContentsCache = new HashMap();

						// Collects bitmaps from the old cache by content id, so images survive the
						// rebuild below without being downloaded again.
						Iterator entryIterator = cacheManager.inAppContents.entrySet().iterator();

						// The outer loop runs only once: after the old entries are scanned, the
						// body always reaches the return.
						while(true) {
							ArrayList value;
							while(entryIterator.hasNext()) {
								Map.Entry<String, ArrayList> entry = (Map.Entry)entryIterator.next();
								value = entry.getValue();
								Iterator contentIterator = value.iterator();

								while(contentIterator.hasNext()) {
									SMInAppContent inAppContent = (SMInAppContent)contentIterator.next();
									if(inAppContent.image != null) {
										imagesContentsCache.put(inAppContent.id, inAppContent.image);
									}
								}
							}

							// The old map is dropped before parsing; if parsing throws,
							// addInAppContents is never reached and the cache stays as this empty
							// map.
							cacheManager.inAppContents = new HashMap();

							try {
								JSONArray arr = new JSONArray(response);
								int len = arr.length();

								for(int i = 0; i < len; ++i) {
									SMInAppContent inAppContent = new SMInAppContent(arr.get(i).toString());
									inAppContents.add(inAppContent);
									// Counts items per category, for example three items in
									// category A and one in B give {A=3, B=1}; this map is what
									// the broadcast and the LiveEvent carry.
									if(!categoryCounts.containsKey(inAppContent.category)) {
										categoryCounts.put(inAppContent.category, 1);
									} else {
										categoryCounts.put(inAppContent.category, (Integer)categoryCounts.get(inAppContent.category) + 1);
									}

									// For preloaded image contents, the body is passed to
									// DownloadImage as the image source.
									if(inAppContent.contentType.equals(SMContentType.Image) && inAppContent.preloadImage) {
										if(imagesContentsCache.containsKey(inAppContent.id)) {
											inAppContent.image = (Bitmap)imagesContentsCache.get(inAppContent.id);
										} else {
											new DownloadImage().execute(inAppContent.body,
												bitmap -> inAppContentManager.downloadImage(inAppContent, context, (Bitmap)bitmap));
										}
									}
								}

								imagesContentsCache.clear();
								cacheManager.addInAppContents(inAppContents);
								cacheManager.writeInAppContentCache(context);

								InAppManager.sendBroadcast(context, "SMReceivedInAppContent", "SMDataInAppContents", categoryCounts);
								SMObserverManager smObserverManager = SMManager.getInstance().getObserverManager();
								LiveEvent inAppContents_LiveData = smObserverManager.inAppContentsEvent;
								if(inAppContents_LiveData == null) {
									// LiveData didn't exist --- create a new one !
									inAppContents_LiveData = SMObserverManager.createLiveEvent();
									smObserverManager.inAppContentsEvent = inAppContents_LiveData;
								}
								inAppContents_LiveData.postValue(categoryCounts);
							} catch(Exception e) {
								SMLog.e("SM_SDK", "An error occurred while parsing the content", e);
							}

							return;
						}
					}
				}

				public void onError(int errorCode, Exception ex) {
					SMLog.d("SM_SDK", "Could not retrieve the content from the server");
				}
			};
			
			WebServiceManager webServiceManager = this.getWebServiceManager();
			webServiceManager.callService(context, "/IAC", "GET", "", "Get In-App content", smCallback, false);
		} else {
			SMLog.d("SM_SDK", "In-App contents: no fetch needed");
		}
	}
	
	private void loadUsableContent(String contentId, SMContentType contentType, int limit, GlobalCallback callback, Object result) {
		CacheManager cacheManager = SMManager.getInstance().getCacheManager();
		// An id that is not in the cache yields an empty list, so a non-null callback is still
		// called once.
		if(cacheManager.inAppContents.containsKey(contentId)) {
			ArrayList contentById = (ArrayList)cacheManager.inAppContents.get(contentId);
			ArrayList content = filterUsableContent(contentById, contentType, limit);
			if(callback != null) {
				callback.onAfterProcess(content);
			}

		} else {
			ArrayList emptyContent = new ArrayList();
			if(callback != null) {
				callback.onAfterProcess(emptyContent);
			}

		}
	}
	
	public InAppContentManager() {
		super("SMInAppContent");
	}
	
	public static void handleImageDownloaded(InAppContentManager manager, SMInAppContent content, Context context, Bitmap bitmap) {
		manager.downloadImage(content, context, bitmap);
	}
	
	public static void handleUsableContent(InAppContentManager manager, String contentId, SMContentType contentType, int limit, GlobalCallback callback, Object result) {
		manager.loadUsableContent(contentId, contentType, limit, callback, result);
	}
	
	public static void handleFetchNewContent(InAppContentManager manager, Context context, Object result) {
		manager.fetchNewContent(context, result);
	}
	
	/**
	 * Keeps, in list order, items of the requested type that have no expiration (0) or expire in
	 * the future, and that are shown until replaced, not yet seen, or marked as seen. A limit of
	 * -1 means no cap; otherwise the loop stops after that many matches, so a limit of 2 with five
	 * matching items returns the first two.
	 */
	public static ArrayList filterUsableContent(ArrayList inAppContents, SMContentType contentType, int limit) {
		ArrayList content = new ArrayList();
		int count = 0;
		long currentTimeMillis = System.currentTimeMillis();
		int no = inAppContents.size();

		for(int i = 0; (limit == -1 || count < limit) && i < no; ++i) {
			SMInAppContent inAppContent = (SMInAppContent)inAppContents.get(i);
			if(inAppContent.contentType.equals(contentType) && (inAppContent.expirationDate == 0L || inAppContent.expirationDate > currentTimeMillis) && (
					inAppContent.displayMode == SMInAppContent.DisplayMode.UntilReplaced || !inAppContent.seen || inAppContent
					.markedAsSeen)) {
				content.add((SMInAppContent)inAppContents.get(i));
				++count;
			}
		}

		return content;
	}
	
	public final void getUsableContent(final Context context, final String contentId, final SMContentType contentType, final int limit, final GlobalCallback callback) {
		CacheManager cacheManager = SMManager.getInstance().getCacheManager();
		
		// Filtering runs inside the callback handed to loadInAppContentCache, after the cache load
		// it starts.
		cacheManager.loadInAppContentCache(context,
			result -> loadUsableContent(contentId, contentType, limit, callback, result));
	}

}
