/*
 * Singleton holding the logged-in user's info and a Context in static fields. LogoutTask reads the
 * token from userInfo and clears stored info through context.
 */
package unnamed;

import android.content.Context;

import com.quadaria.sdk.bean.UserInfo;

/**
 * 用户登录 session
 */
public final class SessionManager {

    public static UserInfo userInfo;
    public static Context context;
    private static SessionManager instance;

    private SessionManager() {
    }

    public static final synchronized SessionManager getInstance(Context context) {
        SessionManager.context = context;
        if (instance == null) {
            instance = new SessionManager();
        }
        return instance;
    }

}
