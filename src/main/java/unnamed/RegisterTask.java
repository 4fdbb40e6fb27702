/*
 * Sends a register request in the background from LoginManager2's static username and password,
 * then handles the result on the UI thread. On success it leaves the loading dialog up and starts
 * a LoginTask for the new account, which reports to LoginManager2's handler. Every other outcome
 * dismisses the loading dialog and shows a message on the register dialog.
 */
package unnamed;

import android.os.AsyncTask;

import com.quadaria.sdk.bean.RegisterResult;
import com.quadaria.sdk.util.Utils;

import java.util.HashMap;

/**
 * 注册操作
 */

final class RegisterTask extends AsyncTask {

    final LoginManager2 loginManager;

    RegisterTask(LoginManager2 loginManager) {
        this.loginManager = loginManager;
    }

    private static RegisterResult requestRegister() {
        try {
            // Building and sending are both inside the try, so any exception becomes a null
            // result.
            HashMap params = RequestHeaders.buildHeaders("register", RequestHeaders.buildRegisterParams(LoginManager2.username, LoginManager2.password));
            return NetManager.register(params);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

    }

    protected final Object doInBackground(Object... params) {
        return requestRegister();
    }

    @Override
    protected final void onPostExecute(Object o) {

        RegisterResult result = (RegisterResult) o;
        if (result == null) {
            this.loginManager.loadingDialog.dismiss();
            this.loginManager.registerDialog.setError(Utils.getXmlString(LoginManager2.context, "sdk37wanwan_return_null"));
        } else if (Utils.isNotEmpty(result.errcode)) {
            this.loginManager.loadingDialog.dismiss();
            if (result.message != null) {
                this.loginManager.registerDialog.setError(result.message);
            } else {
                this.loginManager.registerDialog.setError(Utils.getXmlString(LoginManager2.context, "sdk37wanwan_return_null"));
            }

        } else if ("success".equals(result.result)) {
            new LoginTask(LoginManager2.username + "@games.example", LoginManager2.password, this.loginManager.handler).execute(new Void[0]);
        } else {
            // Any result other than "success" without an errcode counts as a failed registration.
            this.loginManager.registerDialog.setError(Utils.getXmlString(LoginManager2.context, "sdk37wanwan_register_fail"));
            this.loginManager.loadingDialog.dismiss();
        }
        super.onPostExecute(result);

    }
}
