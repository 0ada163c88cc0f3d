package draratec.com.framework.business.watchlist;

import android.content.Context;

import java.io.IOException;

import draratec.com.framework.business.BaseBusiness;
import draratec.com.framework.data.watchlist.WatchlistItemsService;
import draratec.com.framework.models.generic.CustomCallbackModel;
import draratec.com.framework.models.response.WatchlistItemsResponse;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Response;

/**
 * Same wrapping as WatchlistBusiness, but a 200 body may be either a plain "true" or a
 * WatchlistItemsResponse.
 */
public class WatchlistItemsBusiness extends BaseBusiness
{
	/** Fields */
	private final Context mContext;
	private final WatchlistItemsService mServiceManager;

	/**
	 * Class: OnServiceSuccess
	 * 
	 * Callback from service call list
	 */
	public class OnServiceSuccess implements Callback
	{
		/**
		 * Must be a CustomCallbackModel, or the casts on a 200 response throw ClassCastException.
		 */
		private final Callback mCallbackProvider;

		///////////////////////////////////////////////////////////////////////////////////////////

		public OnServiceSuccess(Callback callbackProvider)
		{
			this.mCallbackProvider = callbackProvider;
		}

		@Override
		public void onFailure(Call progressUpdateResult, IOException e)
		{
			mCallbackProvider.onFailure(progressUpdateResult, e);
		}

		@Override
		public void onResponse(Call progressUpdateResult, Response response) throws IOException
		{
			if (response.code() == 200)
			{
				// convert the response to it's own object / then add to a generic object
				String data = response.body().string();
				// A "true" body in any letter case is stored as the raw String, so the stored item
				// may be a String or a WatchlistItemsResponse.
				if (data.equalsIgnoreCase("true")) // the service may return a plain "true"
				{
					((CustomCallbackModel)mCallbackProvider).setItem(data);
				}
				else
				{
					// Any other 200 body is parsed as JSON.
					WatchlistItemsResponse watchlistItems = WatchlistItemsResponse.jsonToItem(data);
					((CustomCallbackModel)mCallbackProvider).setItem(watchlistItems);
				}
			}

			// Reached for every response, after any item has been set.
			mCallbackProvider.onResponse(progressUpdateResult, response);
		}
	}

	///////////////////////////////////////////////////////////////////////////////////////////////

	public WatchlistItemsBusiness(Context applicationContext, OkHttpClient serviceClient)
	{
		super(applicationContext, serviceClient);
		mContext = applicationContext;
		mServiceManager = new WatchlistItemsService(getServiceClient(), getBaseUrl());
	}

	///////////////////////////////////////////////////////////////////////////////////////////////

	/**
	 * Delete a watch list item
	 */
	public Call deleteWatchlistItems(Callback callbackProvider, int id, String cookieId)
	{
		// setup the local callback
		Callback callback = new OnServiceSuccess(callbackProvider);

		// delete the item from the watchlist
		return mServiceManager.deleteWatchlistItems(cookieId, id, callback);
	}

	/**
	 * Retrieve all watch list items
	 */
	public Call requestWatchlistItems(Callback callbackProvider, int id, String cookieId)
	{
		// setup the local callback
		Callback callback = new OnServiceSuccess(callbackProvider);

		// request the items of the watchlist
		return mServiceManager.getWatchlistItems(cookieId, id, callback);
	}
}
