/*
 * A full-screen registration form whose getters hand out the entered username and password in
 * cleaned-up form. Widgets are looked up by resource name, and onClick acts only on the back
 * button.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.quadaria.sdk.util.Utils;

import java.util.Locale;

/**
 * 注册对话框
 */
public final class RegisterDialog extends Dialog implements OnClickListener {

    public Button registerButton;
    private EditText usernameInput;
    private EditText passwordInput;
    private TextView errorText;
    public Button backButton;
    private Context context;
    
    public RegisterDialog(Context context) {
        super(context, Utils.getStyleId(context, "sdk37wanwan_Dialog_Fullscreen"));
        this.context = context;
        setOwnerActivity((Activity) context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(Utils.getLayoutId(this.context, "sdk37wanwan_register"));
        setCancelable(false);
        backButton = (Button) findViewById(Utils.getId(this.context, "sdk37wanwan_topbar_back"));
        registerButton = (Button) findViewById(Utils.getId(this.context, "sdk37wanwan_register"));
        usernameInput = (EditText) findViewById(Utils.getId(this.context, "sdk37wanwan_register_username"));
        passwordInput = (EditText) findViewById(Utils.getId(this.context, "sdk37wanwan_register_password"));
        errorText = (TextView) findViewById(Utils.getId(this.context, "sdk37wanwan_register_error_textview"));
        registerButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
    }

    public String getUsername() {
        // Lowercased with the device's default locale and trimmed, so "  Bob@X " becomes "bob@x".
        return usernameInput.getText().toString().toLowerCase(Locale.getDefault()).trim();
    }

    public String getPassword() {
        // Only trimmed and case kept, so leading or trailing spaces never become part of the
        // password.
        return passwordInput.getText().toString().trim();
    }

    public void setError(String msg) {
        errorText.setText(msg);
    }

	public void onClick(View v) {
		// Unlike the login dialog, back here just dismisses without notifying any listener.
		if (v.getId() == Utils.getId(context, "sdk37wanwan_topbar_back")) {
			dismiss();
		}
	}
}
