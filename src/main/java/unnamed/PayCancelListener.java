/*
 * Package-private; the pay test shows close reports payCancel.
 */
package unnamed;

/**
 * 支付对话框关闭按钮的回调
 */
interface PayCancelListener {
    void onCancel();
}
