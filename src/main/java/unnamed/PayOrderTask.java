/*
 * Prepares an order in the background, then opens payment. doInBackground sends PayManager's
 * static product and order fields plus the token to the prepare-order endpoint. onPostExecute
 * either shows a PayDialog loading the returned payurl, or toasts an error and calls onPayError.
 * PayManager's fields must be filled before execute, because they are read on the background
 * thread.
 */
package unnamed;

import android.os.AsyncTask;
import android.util.Log;

import com.quadaria.sdk.bean.PrepareOrder;
import com.quadaria.sdk.callback.PayCallback;
import com.quadaria.sdk.util.Utils;

import java.util.HashMap;

final class PayOrderTask extends AsyncTask {

    final PayManager payManager;
    private String token;
    private PayCallback callback;

    public PayOrderTask(PayManager payManager, String token, PayCallback callback) {
        this.payManager = payManager;
        this.callback = callback;
        this.token = token;
    }

    private PrepareOrder prepareOrder() {
        String productId = PayManager.productId;
        String productName = PayManager.productName;
        int productPrice = PayManager.productPrice;
        int quantity = PayManager.quantity;
        String orderId = PayManager.orderId;
        String orderToken = this.token;

        try {
            // Building and sending are both inside the try, so any exception from either ends as a
            // null order.
            HashMap params = RequestHeaders.buildHeaders("prepareOrder", RequestHeaders.buildPayParams(productId, productName, productPrice, quantity, orderId, orderToken));
            return NetManager.prepareOrder(params);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    protected final Object doInBackground(Object... params) {
        return this.prepareOrder();
    }

    @Override
    protected final void onPostExecute(Object o) {

        PrepareOrder order = (PrepareOrder) o;
        // A null order means the request failed or returned nothing; the error callback runs
        // before the toast.
        if (order == null) {
            this.callback.onPayError();
            Utils.toast(PayManager.context, Utils.getXmlString(PayManager.context, "sdk37wanwan_return_null"));

        } else {
            // An empty errcode is the success case. The dialog is created and shown before its
            // cancel listener and URL are set.
            if (Utils.isEmpty(order.errcode)) {
                PayManager.payDialog = new PayDialog(PayManager.context);
                PayManager.payDialog.show();
                PayManager.payDialog.setListener(new PayCancelCallback(this));
                PayManager.payDialog.loadUrl(order.payurl);
                Log.d("PayManager", "result url====" + order.payurl);
            } else {
                // The server's message is preferred; without one, the generic return-null text is
                // shown.
                if (order.message != null) {
                    Utils.toast(PayManager.context, order.message);
                } else {
                    Utils.toast(PayManager.context, Utils.getXmlString(PayManager.context, "sdk37wanwan_return_null"));
                }

                this.callback.onPayError();
            }

        }
        super.onPostExecute(order);
    }
}
