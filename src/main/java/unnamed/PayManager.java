/*
 * Holds payment state in static fields: the caller's PayCallback, the order and product details
 * that PayOrderTask reads, and the open PayDialog. getInstance records the Context and creates the
 * single instance on the first call.
 */
package unnamed;

import android.content.Context;

import com.quadaria.sdk.callback.PayCallback;

/**
 * payment 管理类
 */
public final class PayManager {

    public static Context context;
    public static PayCallback payCallback;
    public static String orderId;
    public static String productId;
    public static String productName;
    public static int productPrice;
    public static int quantity;

    static PayDialog payDialog;
    private static PayManager instance;

    private PayManager() {
    }

    public static final synchronized PayManager getInstance(Context context) {
        PayManager.context = context;
        if (instance == null) {
            instance = new PayManager();
        }

        return instance;
    }
}
