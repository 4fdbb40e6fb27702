package unnamed;

import com.quadaria.sdk.callback.LoginCallback;

/**
 * This only reports a cancel to the caller's LoginCallback. The held manager is never used.
 */
final class CancelCallbackWrapper implements CancelListener {

    private final LoginCallback callback;
    final LoginManager manager;

    CancelCallbackWrapper(LoginManager manager, LoginCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }


    @Override
    public void onCancel() {
        this.callback.onCancel();
    }
}
