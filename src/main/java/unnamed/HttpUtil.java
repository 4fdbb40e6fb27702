/*
 * Sends one form-encoded POST and returns the reply text. post copies each map entry onto the
 * connection as a request header and takes the request body from the static
 * RequestHeaders.getBody(), so whatever that holds at call time is what gets sent. It reads the
 * reply only on HTTP 200 and returns null otherwise.
 */
package unnamed;

import android.text.TextUtils;
import android.util.Log;

import com.quadaria.sdk.util.Utils;

import java.io.EOFException;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * HTTP client using POST method
 */
public final class HttpUtil {
    private static String tag = "HttpUtil";

    /**
     * @param urlPath url path
     * @param headers HTTP header
     */
    public static String post(String urlPath, HashMap headers) {
        // Stays null unless a 200 reply is read, so null stands for an empty body, a non-200
        // status and a swallowed EOFException alike.
        String returnContent = null;
        HttpURLConnection conn = null;
        try {
            URL url = new URL(urlPath);
            Log.d(tag, "conn url===" + urlPath);

            conn = (HttpURLConnection) url.openConnection();
            conn.setRequestMethod("POST");
            // Connect and read limits are each 15 000 ms (15 * 1000).
            conn.setConnectTimeout(15 * 1000);
            conn.setReadTimeout(15 * 1000);
            conn.setDoOutput(true); //允许输出
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            // Keys and values are cast to String, so a non-String entry throws ClassCastException,
            // which the IOException catch below does not handle.
            Set entries = headers.entrySet();
            for (Object o : entries) {
                Map.Entry entry = (Map.Entry) o;
                Log.d(tag, (String) entry.getKey());
                conn.setRequestProperty((String) entry.getKey(), (String) entry.getValue());
            }

            // The POST body comes from RequestHeaders.getBody(), not from headers. When the body
            // is empty, nothing is sent and null is returned.
            String params = RequestHeaders.getBody();
            Log.d(tag, "conn params length===" + (params == null ? 0 : params.length()));
            if (!TextUtils.isEmpty(params)) {
                // Content-Length must count bytes, not chars: with Android's default UTF-8, "é" is
                // 1 char but 2 bytes.
                byte[] data = params.getBytes();
                if (data != null) {
                    conn.setRequestProperty("Content-Length", String.valueOf(data.length));
                    conn.connect();
                    OutputStream out = conn.getOutputStream();
                    out.write(data);
                    out.flush();
                    out.close();
                    try {
                        Log.d(tag, "connent success,ResponseCode=200 result=" + returnContent);
                        // Any other status, including other 2xx codes, leaves the result null
                        // without reading the stream.
                        if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                            returnContent = Utils.inputStream2String(conn.getInputStream());
                        }

                    } catch (EOFException e) {
                        // An EOFException is swallowed here, so the method returns null instead of
                        // throwing.
                        e.printStackTrace();
                    } finally {
                        conn.disconnect();
                    }
                }
            } else {
                Log.d(tag, "fail----RequestHeaders.getBody()==null");
            }
        } catch (IOException e) {
            // network failures are passed on to the caller, after the connection is released
            if (conn != null) {
                conn.disconnect();
            }
            // The task classes wrap their NetManager calls in catch (Exception), which turns this
            // exception into a null result.
            throw new RuntimeException(e);
        }
        return returnContent;


    }


}
