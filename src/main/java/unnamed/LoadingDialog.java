/*
 * Shows the loading layout in a centered, full-screen dialog that cannot be cancelled; the context
 * must be an Activity because it is cast to become the owner.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;

import com.quadaria.sdk.util.Utils;

/**
 * 正在登录提示类
 */
public final class LoadingDialog extends Dialog {

	public LoadingDialog(Context context) {
		super(context, Utils.getStyleId(context, "sdk37wanwan_Dialog_Fullscreen"));
		setOwnerActivity((Activity) context);
		setCancelable(false);
		setContentView(Utils.getLayoutId(context, "sdk37wanwan_loading"));
		getWindow().getAttributes().gravity = Gravity.CENTER;
	}
}
