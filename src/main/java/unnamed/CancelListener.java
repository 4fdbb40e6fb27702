/*
 * Package-private, so only this package's classes implement it.
 */
package unnamed;

/**
 * 登录对话框返回按钮的回调
 */
interface CancelListener {
    void onCancel();
}
