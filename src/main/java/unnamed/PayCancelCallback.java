/*
 * Forwards a pay-dialog cancel to PayManager.payCallback; the held task is not used.
 */
package unnamed;

final class PayCancelCallback implements PayCancelListener {
    final PayOrderTask prepareTask;

    PayCancelCallback(PayOrderTask prepareTask) {
        this.prepareTask = prepareTask;
    }

    @Override
    public void onCancel() {
        PayManager.payCallback.onPayCancel();
    }
}
