/*
 * A full-screen login form that looks up its widgets by resource name and offers email-style
 * completions for the username. Each time the username changes, afterTextChanged rebuilds the
 * adapter's list from a fixed set of domain suffixes and opens the dropdown. LoginManager.login
 * installs the login and register button handlers and the cancel listener later. The dialog itself
 * handles only the back button, which calls that listener and then dismisses.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.quadaria.sdk.util.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 登录对话框
 */
public final class LoginDialog extends Dialog implements TextWatcher, OnClickListener {

	public Button loginButton;
	public Button registerButton;
	public AutoCompleteTextView usernameInput;
	public EditText passwordInput;
	public CheckBox rememberCheckBox;
	public TextView errorText;
	public Button backButton;

	/**
	 * The adapter whose items list is cleared and refilled on every text change.
	 */
	private SuggestionAdapter suggestionAdapter;
	
	/**
	 * Domain suffixes in display order; suggestions always appear in this order.
	 */
	private List emailSuffixes;
	private CancelListener listener;
	private Context context;
	
	public LoginDialog(Context context) {
		super(context, Utils.getStyleId(context, "sdk37wanwan_Dialog_Fullscreen"));
		this.context = context;
		setOwnerActivity((Activity) context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(Utils.getLayoutId(this.context, "sdk37wanwan_login"));
		setCancelable(false);
		backButton = (Button) findViewById(Utils.getId(this.context, "sdk37wanwan_topbar_back"));
		loginButton = (Button) findViewById(Utils.getId(this.context, "sdk37wanwan_login_btn"));
		registerButton = (Button) findViewById(Utils.getId(this.context, "sdk37wanwan_to_register_btn"));
		usernameInput = (AutoCompleteTextView) findViewById(Utils.getId(this.context, "sdk37wanwan_login_username"));
		passwordInput = (EditText) findViewById(Utils.getId(this.context, "sdk37wanwan_login_password"));
		rememberCheckBox = (CheckBox) findViewById(Utils.getId(this.context, "sdk37wanwan_checkbox"));
		errorText = (TextView) findViewById(Utils.getId(this.context, "sdk37wanwan_login_error_textview"));
		backButton.setOnClickListener(this);
		suggestionAdapter = new SuggestionAdapter(this.context);
		usernameInput.setAdapter(suggestionAdapter);
		// A threshold of 1 lets the dropdown appear after a single typed character.
		usernameInput.setThreshold(1);
		usernameInput.addTextChangedListener(this);

		List emails = new ArrayList();
		emails.add("@gamesdk.example");
		emails.add("@sohu.com");
		emails.add("@chinaren.com");
		emails.add("@sogou.com");
		emails.add("@vip.sohu.com");
		emails.add("@17173.com");
		emails.add("@focus.cn");
		emails.add("@game.sohu.com");
		this.emailSuffixes = emails;
	}

	public void onTextChanged(CharSequence s, int start, int before, int count) {}

	public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

	public void afterTextChanged(Editable s) {
		final String key = s.toString();
		// Clearing first means old suggestions never linger; empty text leaves the list empty, but
		// the adapter is still notified and the dropdown still shown.
		suggestionAdapter.items.clear();
		if (key.length() > 0) {
			for (int i = 0; i < emailSuffixes.size(); i++) {
				if (key.contains("@")) {
					String name = key.substring(key.indexOf("@") + 1, key.length());
					if (((String) emailSuffixes.get(i)).contains(name)) {
						name = key.substring(0, key.indexOf("@"));
						suggestionAdapter.items.add(name + (String) emailSuffixes.get(i));
					}
				} else {
					suggestionAdapter.items.add(key + (String) emailSuffixes.get(i));
				}
			}
		}
		suggestionAdapter.notifyDataSetChanged();
		usernameInput.showDropDown();
	}

	public void onClick(View v) {
		if (v.getId() == Utils.getId(context, "sdk37wanwan_topbar_back")) {
			// The cancel listener hears of the abandoned login before the dialog closes.
			listener.onCancel();
			dismiss();
		}
	}


	public void setListener(CancelListener listener) {
		this.listener = listener;
	}

	public void setError(String msg) {
		errorText.setText(msg);
	}
}
