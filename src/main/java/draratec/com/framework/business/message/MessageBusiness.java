/*
 * Wraps a MessageService built with the message base URL, so callers fetch message info by passing
 * an OkHttp callback and getting back the Call.
 */
package draratec.com.framework.business.message;

import android.content.Context;

import draratec.com.framework.business.BaseBusiness;
import draratec.com.framework.constants.DraratecServiceConstants;
import draratec.com.framework.data.message.MessageService;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;

public class MessageBusiness extends BaseBusiness
{

	private final MessageService mServiceManager;
	
	public MessageBusiness(Context context, OkHttpClient serviceClient)
	{
		super(context, serviceClient);
		// The base URL must be set before the service is built, because the service is handed
		// getBaseUrl() when it is constructed.
		setBaseUrl(DraratecServiceConstants.MESSAGE_ANDROID);
		this.mServiceManager = new MessageService(getServiceClient(), getBaseUrl());
	}

	public Call getMessageInfo(Callback callback)
	{
		return mServiceManager.getMessageInfo(callback);
	}
}
