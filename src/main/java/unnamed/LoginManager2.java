/*
 * Singleton that runs the register flow. showRegister stores the caller's callback, builds fresh
 * register and loading dialogs on the static context, shows the register dialog and wires its
 * register and back buttons. The typed credentials pass through the static username and password
 * fields to RegisterTask, whose follow-up LoginTask reports to handler.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;

import com.quadaria.sdk.callback.LoginCallback;

/**
 * 注册 管理类
 */
public final class LoginManager2 {
    private static LoginManager2 instance;
    static Context context;

    LoginCallback callback;
    RegisterDialog registerDialog;
    LoadingDialog loadingDialog;

    public Handler handler = new LoginHandler2(this);
    static String password;
    static String username;

    private LoginManager2() {
    }

    public static final synchronized LoginManager2 getInstance(Context context) {
        // Overwritten on every call, even when the instance already exists, so dialogs built later
        // use the most recent Context.
        LoginManager2.context = context;
        if (instance == null) {
            instance = new LoginManager2();
        }
        return instance;
    }

    public final void showRegister(LoginCallback callback) {
        this.callback = callback;
        this.registerDialog = new RegisterDialog(context);
        this.loadingDialog = new LoadingDialog(context);
        this.registerDialog.show();
        this.registerDialog.registerButton.setOnClickListener(new RegisterClickListener(this));
        this.registerDialog.backButton.setOnClickListener(new LoginCancelListener(this, callback));
    }
}
