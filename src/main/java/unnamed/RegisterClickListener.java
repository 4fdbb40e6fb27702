/*
 * Validates the register dialog's input and starts RegisterTask. Without internet it only shows an
 * error. Otherwise it copies the username and password into LoginManager2's static fields, where
 * RegisterTask reads them, and checks them in order. On success it shows the loading dialog and
 * runs the task; on failure it puts the first message on the register dialog.
 */
package unnamed;

import android.view.View;

import com.quadaria.sdk.util.Utils;

final class RegisterClickListener implements View.OnClickListener {
    final LoginManager2 loginManager;

    RegisterClickListener(LoginManager2 loginManager) {
        this.loginManager = loginManager;
    }

    public void onClick(View view) {
        if (Utils.hasInternet(LoginManager2.context)) {
            LoginManager2.username = loginManager.registerDialog.getUsername();
            LoginManager2.password = loginManager.registerDialog.getPassword();
            String username = LoginManager2.username;
            String password = LoginManager2.password;
            String error;
            if (!Utils.isEmpty(username) && !Utils.isEmpty(password)) {
                // Identical values such as "abc"/"abc" are rejected before any length check.
                if (username.equals(password)) {
                    error = Utils.getXmlString(LoginManager2.context, "sdk37wanwan_same_input");
                } else {
                    // Usernames must be 3 to 20 characters inclusive: "ab" fails, while "abc" and
                    // a 20-character name pass.
                    boolean validLength = username.length() >= 3 && username.length() <= 20;

                    if (!validLength) {
                        error = Utils.getXmlString(LoginManager2.context, "sdk37wanwan_register_username_format_error");
                    } else {
                        // Passwords must be 6 to 20 characters with no space: "12345" fails on
                        // length, and "pass word1" fails on the space.
                        validLength = password.length() >= 6 && password.length() <= 20;

                        if (validLength && !username.equals(password) && !Utils.containsSpace(password)) {
                            error = "";
                        } else {
                            error = Utils.getXmlString(LoginManager2.context, "sdk37wanwan_register_password_format_error");
                        }
                    }
                }
            } else {
                error = Utils.getXmlString(LoginManager2.context, "sdk37wanwan_input_null");
            }

            // The empty string is the success marker set only by the passing branch.
            if ("".equals(error)) {
                loginManager.loadingDialog.show();
                (new RegisterTask(loginManager)).execute(new Void[0]);
            } else {
                loginManager.registerDialog.setError(error);
            }

        } else {
            this.loginManager.registerDialog.setError(Utils.getXmlString(LoginManager2.context, "sdk37wanwan_error_no_internet"));
        }
    }
}
