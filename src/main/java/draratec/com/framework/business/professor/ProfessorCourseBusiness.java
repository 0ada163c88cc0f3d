/*
 * Looks up a professor's course data by code. On HTTP 200 the wrapper parses the body into a
 * ProfessorCourseResponse and hands it to the caller's callback through setItem, then forwards
 * onResponse. The caller's callback must be a CustomCallbackModel, or the cast on the success path
 * throws.
 */
package draratec.com.framework.business.professor;

import android.content.Context;

import java.io.IOException;

import draratec.com.framework.business.BaseBusiness;
import draratec.com.framework.data.professor.ProfessorCourseService;
import draratec.com.framework.models.generic.CustomCallbackModel;
import draratec.com.framework.models.response.ProfessorCourseResponse;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Response;

public class ProfessorCourseBusiness extends BaseBusiness
{
	private final ProfessorCourseService mServiceManager;
	
	public ProfessorCourseBusiness(Context context, OkHttpClient serviceClient)
	{
		super(context, serviceClient);
		mServiceManager = new ProfessorCourseService(getServiceClient(), getBaseUrl());
	}

	public Call getProfessor(Callback callback, String code)
	{
		// The caller's callback is wrapped so that parsing finishes before the caller is notified.
		return mServiceManager.getProfessor(new OnServiceSuccess(callback), code);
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
			// Any non-200 response skips parsing and goes straight to the caller's onResponse,
			// with no item set.
			if(response.code() == 200)
			{
				final ProfessorCourseResponse message = ProfessorCourseResponse.jsonToItem(response.body().string());
				((CustomCallbackModel)mCallbackProvider).setItem(message);
			}

			mCallbackProvider.onResponse(call, response);
		}
	}
}
