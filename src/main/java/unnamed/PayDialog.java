/*
 * A full-screen dialog that cannot be cancelled, wrapping a ProgressWebView that shows a payment
 * page loaded by URL. The close button reports cancellation to the PayCancelListener before
 * dismissing, so setListener must run before the user can close it. Back steps the web view back
 * one page and then runs the default back handling.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;

import com.quadaria.sdk.util.Utils;
import com.quadaria.sdk.view.ProgressWebView;

public final class PayDialog extends Dialog implements OnClickListener {

	private ProgressWebView webView;

    private PayCancelListener listener;

	private Button closeButton;
	private Context context;
	
	public PayDialog(Context context) {
		super(context, Utils.getStyleId(context, "sdk37wanwan_Dialog_Fullscreen"));
		this.context = context;
		setOwnerActivity((Activity) context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(Utils.getLayoutId(this.context, "sdk37wanwan_pay"));
		setCancelable(false);
		webView = (ProgressWebView) findViewById(Utils.getId(this.context, "sdk37wanwan_webView"));
		closeButton = (Button) findViewById(Utils.getId(this.context, "sdk37wanwan_web_close"));
		closeButton.setOnClickListener(this);
	}

	public void onClick(View v) {
		if (v.getId() == Utils.getId(context, "sdk37wanwan_web_close")) {
			listener.onCancel();
			dismiss();
		}
	}

	public void loadUrl(final String url) {
		webView.loadUrl(url);
	}

    public void setListener(PayCancelListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBackPressed() {
        // goBack runs first; super.onBackPressed then applies the dialog's own back handling,
        // which does not dismiss it because setCancelable(false) was set.
        webView.goBack();
        super.onBackPressed();
    }

}
