/*
 * Static helpers shared by the SDK: resource ids looked up by name at run time, string checks,
 * network and screen queries, MD5 hex digests, stream reading, and the stored user. The user is
 * one JSON string under a single key in a private preferences file, so getLocalUserInfo,
 * saveUserInfo and clearUserInfo always act on the same slot, and a save replaces whatever was
 * stored there.
 */
package com.quadaria.sdk.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.DisplayMetrics;
import android.util.Patterns;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.quadaria.sdk.bean.UserInfo;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;

/**
 * 工具类
 */
public final class Utils {
    private static final String PREFS = "sdk_user";
    private static final String KEY_USER = "userinfo";

    /**
     * Looks the name up in the app's own package at run time; getIdentifier gives 0 when no
     * resource of that type has the name.
     */
    private static int getResId(Context context, String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public static int getId(Context context, String name) {
        return getResId(context, name, "id");
    }

    public static int getLayoutId(Context context, String name) {
        return getResId(context, name, "layout");
    }

    public static int getStyleId(Context context, String name) {
        return getResId(context, name, "style");
    }

    public static String getXmlString(Context context, String name) {
        return context.getString(getResId(context, name, "string"));
    }

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    public static boolean isNotEmpty(String s) {
        return !isEmpty(s);
    }

    /**
     * Null gives false; otherwise the whole string must match Android's email pattern.
     */
    public static boolean isEmail(String s) {
        return s != null && Patterns.EMAIL_ADDRESS.matcher(s).matches();
    }

    /**
     * \s matches tabs and line breaks as well as spaces; null gives false.
     */
    public static boolean containsSpace(String s) {
        return s != null && s.matches(".*\\s.*");
    }

    public static boolean hasInternet(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // No active network gives null, which counts as offline; the login test clears it to get
        // the no-internet message.
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static void toast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static String md5encode(String s) {
        try {
            byte[] md5 = MessageDigest.getInstance("MD5").digest(s.getBytes("utf-8"));
            StringBuilder builder = new StringBuilder();
            for (byte b : md5) {
                // Masking with 0xff stops negative bytes from being sign-extended, so every byte
                // prints as exactly two lowercase hex digits, 32 characters in all.
                builder.append(String.format("%02x", b & 0xff));
            }
            return builder.toString();
        } catch (Exception e) {
            // MD5 and UTF-8 are always present in Java, so this mainly wraps the checked
            // exceptions; a null s also lands here as a wrapped NullPointerException.
            throw new RuntimeException(e);
        }
    }

    /**
     * 屏幕分辨率，如 1080*1920
     */
    public static String getResolution(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // DisplayMetrics follows the current orientation, so the same phone gives 1920*1080 in
        // landscape.
        return dm.widthPixels + "*" + dm.heightPixels;
    }

    public static String inputStream2String(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        // read returns -1 only at end of stream and may fill less than 4096 bytes, so only n bytes
        // are copied each time.
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        // The stream is closed here, so callers must not read from it afterwards.
        in.close();
        // Decoding only after every byte is collected keeps a UTF-8 character split across two
        // buffers intact.
        return out.toString("utf-8");
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /**
     * 本地保存的用户，没有时为 null
     */
    public static UserInfo getLocalUserInfo(Context context) {
        String json = prefs(context).getString(KEY_USER, null);
        // A missing key returns null without calling the parser.
        return json == null ? null : JSON.parseObject(json, UserInfo.class);
    }

    public static void saveUserInfo(Context context, UserInfo userInfo) {
        // commit writes synchronously, so a getLocalUserInfo right after sees the new value.
        prefs(context).edit().putString(KEY_USER, JSON.toJSONString(userInfo)).commit();
    }

    public static void clearUserInfo(Context context) {
        prefs(context).edit().remove(KEY_USER).commit();
    }
}
