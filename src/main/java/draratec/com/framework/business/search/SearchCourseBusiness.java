/*
 * Searches courses by code. The inner wrapper parses a 200 response into a SearchCourseResponse,
 * passes it to the caller through setItem, and then forwards onResponse whatever the status. The
 * caller's callback must implement CustomCallbackModel for the success path to work.
 */
package draratec.com.framework.business.search;

import android.content.Context;

import java.io.IOException;

import draratec.com.framework.business.BaseBusiness;
import draratec.com.framework.data.search.SearchCourseService;
import draratec.com.framework.models.generic.CustomCallbackModel;
import draratec.com.framework.models.response.SearchCourseResponse;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Response;

public class SearchCourseBusiness extends BaseBusiness
{
	private final SearchCourseService mServiceManager;
	
	public SearchCourseBusiness(Context context, OkHttpClient serviceClient)
	{
		super(context, serviceClient);
		mServiceManager = new SearchCourseService(getServiceClient(), getBaseUrl());
	}

	public Call searchCourse(Callback callback, String code)
	{
		// The service gets the wrapper, not the caller's callback, so the parsed result is in
		// place before the caller runs.
		return mServiceManager.searchCourse(new OnServiceSuccess(callback), code);		
	}
	
	public class OnServiceSuccess implements Callback
	{
		private final Callback mCallbackProvider;

		public OnServiceSuccess(Callback callback)
		{
			mCallbackProvider = callback;
		}

		@Override
		public void onFailure(Call call, IOException e)
		{
			mCallbackProvider.onFailure(call, e);
		}

		@Override
		public void onResponse(Call call, Response response) throws IOException
		{
			// On any other status nothing is parsed and the caller receives the raw response.
			if(response.code() == 200)
			{
				final SearchCourseResponse message = SearchCourseResponse.jsonToItem(response.body().string());
				((CustomCallbackModel)mCallbackProvider).setItem(message);
			}

			mCallbackProvider.onResponse(call, response);
		}
	}
}
