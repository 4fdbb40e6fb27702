/*
 * Builds the passport login URL from a username and password, and later receives the ppinf and
 * pprdig cookie values that LoginTask extracts from the response. The password is sent only as a
 * lowercase hex MD5 digest. The URL-encoded username and fixed query parameters are appended to
 * ApiUrls.passportUrl.
 */
package unnamed;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.MessageDigest;

/**
 * 搜狐通行证登录，并获得相关 cookie
 */
public final class SohuLoginRequest {
	private String userName;
	private String encryptedPassword;
	String ppinf;
	String pprdig;

	String loginUrl;
	
	public SohuLoginRequest(final String userName, final String password) {
		this.userName = userName;
		encryptedPassword = md5Hex(password.getBytes());
		
		final StringBuilder builder = new StringBuilder();
		builder.append("userid=").append(encodeUserName(userName));
		builder.append("&password=").append(encryptedPassword);
		builder.append("&appid=YOUR_APP_ID");
		builder.append("&w=480&pwdtype=1&v=26");
		loginUrl = ApiUrls.passportUrl + "?" + builder.toString();
	}
	
	private String encodeUserName(String defText) {
		try {
			return URLEncoder.encode(userName, "utf-8");
		} catch (UnsupportedEncodingException e) {}
		return defText;
	}
	
	private static String md5Hex(byte[] bytes) {
		try {
			MessageDigest digest = MessageDigest.getInstance("md5");
			digest.update(bytes);
			byte[] md5 = digest.digest();
			StringBuilder builder = new StringBuilder();
			for (byte b : md5) {
				// Masking with 0xff stops sign extension, so each byte gives exactly two hex
				// digits; for example, -1 gives "ff".
				builder.append(String.format("%02x", b & 0xff));
			}
			return builder.toString();
		} catch (Exception e) {}
		return "";
	}
	
}
