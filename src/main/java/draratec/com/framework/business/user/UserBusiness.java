package draratec.com.framework.business.user;

import android.content.Context;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

import draratec.com.framework.business.BaseBusiness;
import draratec.com.framework.data.user.UserService;
import draratec.com.framework.models.request.AddWatchlistRequest;
import draratec.com.framework.models.request.TokenRequest;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;

/**
 * Thin layer over UserService: each method builds the request body the service expects and returns
 * the service's Call unchanged.
 */
public class UserBusiness extends BaseBusiness
{
	/** Fields */
	private static final String SOURCE = "mobile";

	/** Fields */
	private final UserService mServiceManager;

	///////////////////////////////////////////////////////////////////////////////////////////////

	public UserBusiness()
	{
		// no-arg constructor, uses the default service
		mServiceManager = new UserService();
	}

	public UserBusiness(Context applicationContext, OkHttpClient serviceClient)
	{
		super(applicationContext, serviceClient);
		// The service is built from the client and base URL that the base-class constructor has
		// just set up.
		mServiceManager = new UserService(getServiceClient(), getBaseUrl());
	} 

	///////////////////////////////////////////////////////////////////////////////////////////////

	/**
	 * Add a watchlist item
	 */
	public Call addToWatchlist(String cookieId, Map<String, Object> params, Callback callbackProvider)
	{
		AddWatchlistRequest watchlistRequest = new AddWatchlistRequest();
		// The caller's map is handed over as the whole request body, with no keys added or checked
		// here.
		watchlistRequest.setAddWatchlistRequest(params);
		
		return mServiceManager.addToWatchlist(cookieId, watchlistRequest, callbackProvider);
	}

	/**
	 * Creates a parameters object with the required user values to delete a users account
	 */
	public Call deleteUser(String webUserId, String platform, String cookieId, Callback callbackProvider)
	{
		// Whole seconds since the epoch. The time zone does not change the instant, only the
		// calendar fields.
		long currentTimeStamp = Calendar.getInstance(TimeZone.getTimeZone("GMT")).getTimeInMillis() / 1000L;
		// The value sent as guid is twice the seconds count, so 1,000,000,000 seconds is sent as
		// 2,000,000,000.
		long updatedTimeStamp = currentTimeStamp * 2L;

		// setup the parameters
		HashMap<String, Object> params = new HashMap<>();
		params.put("web_user_id", webUserId);
		params.put("platform", platform);
		params.put("alt_id", "");
		// Boxed as a Long, so the body carries a number rather than text.
		params.put("guid", updatedTimeStamp);

		// send the delete call
		return mServiceManager.deleteAccount(params, cookieId, callbackProvider);
	}

	/**
	 * Retrieves the app subscription plans
	 */
	public Call fetchAppPlans(String cookieId, Callback callbackProvider)
	{
		return mServiceManager.fetchAppPlans(cookieId, callbackProvider);
	}

	/**
	 * Retrieves the user details
	 */
	public Call fetchCustomerInfo(String cookieId, Callback callbackProvider)
	{
		return mServiceManager.fetchCustomerInfo(cookieId, callbackProvider);
	}

	/** Fetches the state of the customers entitlement */
	public Call fetchGlobalEntitlement(String cookieId, Callback callbackProvider)
	{
		return mServiceManager.fetchGlobalEntitlement(cookieId, callbackProvider);
	}

	/** Fetch a token */
	public Call fetchTgcToken(String email, String password, String cookieId, Callback callbackProvider)
	{
		final HashMap<String, Object> params = new HashMap<>();
		params.put("email", email);
		params.put("password", password);
		// The credentials travel only inside the TokenRequest body. cookieId is passed to the
		// service separately.
		TokenRequest tokenRequest = new TokenRequest();
		tokenRequest.setTokenRequest(params);

		return mServiceManager.fetchTgcToken(tokenRequest, cookieId, callbackProvider);
	}

	/** Tells the server we're logging out */
	public Call requestTgcLogout(String cookieId, String sessionId, Callback callbackProvider)
	{
		// The logout call sends an empty body, and sessionId is not passed on.
		final HashMap<String, Object> params = new HashMap<>();
		return mServiceManager.tgcLogout(params, cookieId, callbackProvider);
	}
}
