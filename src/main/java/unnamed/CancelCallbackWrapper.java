package unnamed;

import com.quadaria.sdk.callback.LoginCallback;

/**
 * This only reports a cancel to the caller's LoginCallback. The held dialog is never touched.
 */
final class CancelCallbackWrapper implements CancelListener {

    private final LoginCallback callback;
    final LoginManager dialog;

    CancelCallbackWrapper(LoginManager dialog, LoginCallback callback) {
        this.dialog = dialog;
        this.callback = callback;
    }


    @Override
    public void onCancel() {
        this.callback.onCancel();
    }
}
