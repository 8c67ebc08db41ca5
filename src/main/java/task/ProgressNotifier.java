package task;

import callback.PayCallback;

/**
 * Forwards a progress update to the listener of a {@link PaymentTask}.
 */
public final class ProgressNotifier implements Runnable {
    public final PaymentTask task;
    public final String[] values;

    public ProgressNotifier(PaymentTask paymentTask, String[] progressValues) {
        this.task = paymentTask;
        this.values = progressValues;
    }

    @Override
    public final void run() {
        PayCallback listener = PaymentTask.getListener(task);
        // Only values[0] reaches the listener, and an empty array throws
        // ArrayIndexOutOfBoundsException.
        listener.reportProgress(values[0]);
    }
}
