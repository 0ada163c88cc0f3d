/*
 * Fetches the current watchlist through WatchlistService and wraps the caller's callback so that a
 * 200 reply is parsed into a WatchlistResponse before the caller sees it. Failures pass straight
 * through. Every response, successful or not, still reaches the caller's onResponse, after any
 * parsing.
 */
package draratec.com.framework.business.watchlist;

import android.content.Context;

import java.io.IOException;

import draratec.com.framework.business.BaseBusiness;
import draratec.com.framework.data.watchlist.WatchlistService;
import draratec.com.framework.models.generic.CustomCallbackModel;
import draratec.com.framework.models.response.WatchlistResponse;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Response;

public class WatchlistBusiness extends BaseBusiness
{
	/** Fields */
	private final Context mContext;
	private final WatchlistService mServiceManager;

	/**
	 * Class: OnServiceSuccess
	 * 
	 * Callback from service call list
	 */
	public class OnServiceSuccess implements Callback
	{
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
			// Only a 200 gets a parsed item. Any other code reaches the caller with no item set,
			// so the caller must check the code before reading one.
			if (response.code() == 200)
			{
				// convert the response to it's own object / then add to a generic object
				String data = response.body().string();
				// OkHttp lets a body be read only once, so the caller's onResponse receives a
				// response whose body has already been consumed here.
				WatchlistResponse watchlistResponse = WatchlistResponse.jsonToItem(data);

				// pass back the update object
				CustomCallbackModel customCallback = (CustomCallbackModel)mCallbackProvider;
				// This cast requires the caller's callback to be a CustomCallbackModel; any other
				// Callback throws ClassCastException on a 200 reply.
				customCallback.setItem(watchlistResponse);
			}

			mCallbackProvider.onResponse(progressUpdateResult, response);
		}
	}

	///////////////////////////////////////////////////////////////////////////////////////////////

	public WatchlistBusiness(Context applicationContext, OkHttpClient serviceClient)
	{
		super(applicationContext, serviceClient);
		mContext = applicationContext;
		mServiceManager = new WatchlistService(getServiceClient(), getBaseUrl());
	}

	///////////////////////////////////////////////////////////////////////////////////////////////

	/**
	 * Retrieve the current watchlist
	 */
	public Call requestWatchlist(Callback callbackProvider, String cookieId)
	{
		// setup the local callback
		Callback callback = new OnServiceSuccess(callbackProvider);

		// send the request to the service
		return mServiceManager.getWatchlist(cookieId, callback);
	}
}
