/*
 * Collects header names and values, store and link-shortener URL templates, timeouts and path
 * placeholders for building service requests. It also derives an OkHttp JSON media type once, when
 * the class loads. The brace-wrapped tokens are placeholders that appear inside the templates:
 * URL_PARAM matches the one in the shortener address, and the store links carry {package_id}.
 */
package draratec.com.framework.constants;

import okhttp3.MediaType;

public class ServiceConstants
{
	/** Fields */
	public static final String AMAZON_APP_STORE_LOCATION = "https://www.amazon.com/Example-App/dp/B000000000";
	public static final String AMAZON_MARKET_APP_LINK = "amzn://apps/android?p={package_id}";
	public static final String AUTH_TYPE = "Authorization";
	public static final String BYTLY_SERVICE_URL = "https://api-ssl.bitly.com/v3/shorten?login=sampleuser&apiKey=YOUR_BITLY_API_KEY&uri={url}&format=txt";
	public static final String CONTENT_TYPE = "Content-Type";
	public static final String CONTENT_TYPE_JSON = "application/json; charset=utf-8";
	public static final String DEFAULT_RESET_PASSWORD = "YOUR_DEFAULT_RESET_PASSWORD";
	/**
	 * Evaluates to 18000, against 15000 for the write timeout and 8000 for DEFAULT_TIMEOUT.
	 */
	public static final int DEFAULT_READ_TIMEOUT = 3 * 6000;
	public static final int DEFAULT_TIMEOUT = 8000;
	public static final int DEFAULT_WRITE_TIMEOUT = 5 * 3000;
	public static final String GOOGLE_APP_STORE_LOCATION = "https://play.google.com/store/apps/details?id={package_id}";
	public static final String GOOGLE_MARKET_APP_LINK = "market://details?id={package_id}";
	public static final String GOOGLE_PLAY_LINK = "https://play.google.com/store/account";
	public static final String HEADER_ACCEPT = "Accept";
	public static final String HEADER_ACCEPT_JSON = "application/json";
	public static final String HEADER_API_KEY = "x-api-key";
	public static final String HEADER_EMAIL = "Email";
	public static final String HEADER_SESSION_ID = "Session-ID";
    /**
     * Declared final with no initializer so that the static block below sets it exactly once.
     */
    public static final MediaType MEDIA_TYPE_JSON;
	public static final String UTF_8 = "UTF-8";
	public static String COURSE_ID_PARAM = "{course_id}";
	public static String DOWNLOAD_ID_PARAM = "{download_id}";
	public static String ID_PARAM = "{id}";
	public static String MEDIA_FILE_TYPE_PARAM = "{media_file_type}";
	public static String ORDER_ID = "314159265";
	public static final String URL_PARAM = "{url}";

	static
	{
		// an invalid media type leaves the value null
		MediaType mediaType = null;
		try
		{
			// MediaType.get parses the type and charset from the string and throws
			// IllegalArgumentException if the string is malformed.
			mediaType = MediaType.get(CONTENT_TYPE_JSON);
		}
		catch (IllegalArgumentException e) {}
		// Assigning after the try keeps the final field definitely assigned on both paths.
		// Assigning inside the try would leave the catch path without a value, and the class would
		// not compile.
		MEDIA_TYPE_JSON = mediaType;
	}
}
