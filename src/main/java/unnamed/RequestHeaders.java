/*
 * Builds signed HTTP headers and form bodies for the SDK server from values stored once by init.
 * Each build*Params method returns a plain sorted query for signing. It also leaves a URL-encoded
 * copy, or the raw text for tokens, in the shared body field that getBody hands out. buildHeaders
 * stamps a GMT date and signs it together with the action, the query and the secret. Because body
 * and date are shared statics, one request's params call and its getBody read must not interleave
 * with another request's.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.quadaria.sdk.util.Utils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public final class RequestHeaders {

	private static String TAG = "RequestHeader";

	private static String authUser;

	private static String authSecret;

	private static String authScheme;

	private static String channel;

	private static String acceptHeader;

	private static String userAgentHeader;

	private static String date;

	private static String body;

	private static String api_version = "1.0";

	/**
	 * Must run before buildHeaders; until then every header value and the secret are null.
	 */
	public static void init(final Context context, final String appId,
			final String appKey, final String scheme, final String channel) {
		authUser = appId;
		authSecret = appKey;
		authScheme = scheme;
		RequestHeaders.channel = channel;
		acceptHeader = "application/json; version=" + api_version;

		final String model = Build.MODEL;
		final String version = Build.VERSION.RELEASE;
		final String resolution = Utils.getResolution(context);
		userAgentHeader = "systemName=Android OS;model=" + model + ";version="
				+ version + ";resolution=" + resolution;
	}

	public static synchronized HashMap buildHeaders(final String action,
			final String query) {

		HashMap<String, String> headers = new HashMap<String, String>();

		headers.put("Accept", acceptHeader);

		headers.put("User-Agent", userAgentHeader);

		headers.put("Distribution-Channel", channel);

		// e.g. Tue, 15 Nov 1994 12:45:26 GMT
		SimpleDateFormat sdf = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss ", Locale.US);
		sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
		// The pattern ends in a space and "GMT" is appended literally, which gives the form shown
		// above.
		date = sdf.format(new Date()) + "GMT";

		headers.put("Date", date);
		
		// "<scheme> <authUser>:<md5(date:action:query:secret)>"
		final String signature = Utils.md5encode(date + ":" + action + ":" + query + ":" + authSecret);

		headers.put("Authentication", authScheme + " " + authUser + ":" + signature);

		return headers;

	}
	
	public static String buildTokenParams(final String token) {
		
		body = "token="+token;
		return "token="+token;
	}
	
	/**
	 * Both forms are sorted by key, for example ppinf=a&pprdig=b; only the body copy is
	 * URL-encoded.
	 */
	public static String buildCookieParams(String ppinf, String pprdig) {
		final HashMap<String, String> params = new HashMap<>();
		params.put("ppinf", ppinf);
		params.put("pprdig", pprdig);
		body = buildEncodedQuery(params);
		return buildQuery(params);
	}
	
	public static String buildRegisterParams(String username, String password) {
		final HashMap<String, String> params = new HashMap<>();
		params.put("password", password);
		params.put("userid", username);
		// auto_login is always sent as "false".
		params.put("auto_login", String.valueOf(false));
		Log.d(TAG, "register params = userid=" + username);
		body = buildEncodedQuery(params);
		return buildQuery(params);
	}

	public static String buildTokenQuery(final String token) {
		body = "token=" + token;
		return "token=" + token;
	}

	public static String buildPayParams(String productId, String productName,
			int productPrice, int quantity, String orderId, String token) {
		final HashMap<String, String> params = new HashMap<>();
		params.put("token", token);
		params.put("product_id", productId);
		params.put("product_name", productName);
		params.put("price", String.valueOf(productPrice));
		params.put("quantity", String.valueOf(quantity));
		params.put("order_id", orderId);
		Log.d(TAG, "pay params = order_id=" + orderId + ", product_id=" + productId);
		body = buildEncodedQuery(params);
		return buildQuery(params);
	}
	
	public static synchronized String getBody() {
		return body;
	}
	
	/**
	 * Keys are sorted so the output does not depend on HashMap order, and the trailing "&" is cut
	 * off; for example, userid=u, password=p and auto_login=false give
	 * auto_login=false&password=p&userid=u.
	 */
	private static String buildQuery(final HashMap map) {

		List keys = new ArrayList(map.keySet());
		Collections.sort(keys);
		String query = "";
		for (Object key : keys) {
			final String value = (String) map.get(key);
			query += (key + "=" + value + "&");
		}
		return query.substring(0, query.length() - 1);
	}
	
	/**
	 * Same order as buildQuery, but each value is URL-encoded as UTF-8, so "a b" becomes "a+b";
	 * Java always supports UTF-8, so the wrapped exception is not expected.
	 */
	private static String buildEncodedQuery(final HashMap map) {
		try {
	        List keys = new ArrayList(map.keySet());
	        Collections.sort(keys);
	        String query = "";
	        for (Object key : keys) {
	            final String value = (String)map.get(key);
	            query += (key + "=" + URLEncoder.encode(value, "utf-8") + "&");
	        }
	        return query.substring(0, query.length() - 1);
		} catch (UnsupportedEncodingException e) {
			throw new RuntimeException(e);
		}
    }


}
