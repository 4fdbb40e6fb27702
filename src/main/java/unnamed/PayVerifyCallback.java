/*
 * Bridges token checking to payment: a valid token starts a PayOrderTask with PayManager's
 * callback, and an invalid one toasts a timeout message and calls onPayError.
 */
package unnamed;

import com.quadaria.sdk.util.Utils;

public final class PayVerifyCallback implements LoginFlowListener {

    final PayManager payManager;

    public PayVerifyCallback(PayManager payManager) {
        this.payManager = payManager;
    }

    @Override
    public final void onTokenValid(String token) {
        (new PayOrderTask(this.payManager, token, PayManager.payCallback)).execute(new Void[0]);
    }

    @Override
    public final void onTokenInvalid() {
        Utils.toast(PayManager.context, Utils.getXmlString(PayManager.context, "sdk37wanwan_token_timeout"));
        PayManager.payCallback.onPayError();
    }
}
