package draratec.com.framework.business.search;

import android.content.Context;

import java.io.IOException;

import draratec.com.framework.business.BaseBusiness;
import draratec.com.framework.data.search.SearchLectureService;
import draratec.com.framework.models.generic.CustomCallbackModel;
import draratec.com.framework.models.response.SearchLectureResponse;

import unnamed.ApiResponse;
import unnamed.ColorScheme;
import unnamed.ProgressUpdateResult;
import unnamed.ResponseCallback;

public class SearchLectureBusiness extends BaseBusiness
{
	private final SearchLectureService mServiceManager;
	
	public SearchLectureBusiness(Context context, ColorScheme colors)
	{
		super(context, colors);
		mServiceManager = new SearchLectureService(getServiceClient(), getBaseUrl());
	}

	public ProgressUpdateResult searchLecture(ResponseCallback callback, String code)
	{
		return mServiceManager.searchLecture(new OnServiceSuccess(callback), code);		
	}
	
	/**
	 * On a 200 reply, parses the body and hands the result to the caller before calling its
	 * onResponse.
	 */
	public class OnServiceSuccess implements ResponseCallback
	{
		private final ResponseCallback mCallbackProvider;

		public OnServiceSuccess(ResponseCallback callback)
		{
			mCallbackProvider = callback;
		}
		
		@Override
		public void onFailure(ProgressUpdateResult call, IOException e)
		{
			mCallbackProvider.onFailure(call, e);
		}

		@Override
		public void onResponse(ProgressUpdateResult call, ApiResponse response)
		{
			// Other status codes pass through unparsed, with no item set.
			if(response.code == 200)
			{
				final SearchLectureResponse message = SearchLectureResponse.jsonToItem(response.body.string());
				((CustomCallbackModel)mCallbackProvider).setItem(message);
			}

			// Always called, after any item is set.
			mCallbackProvider.onResponse(call, response);
		}
	}
}
