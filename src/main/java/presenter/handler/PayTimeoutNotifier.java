/*
 * Runs on the UI thread after a timeout. It dispatches a cancel, resets the PluginSession, then
 * finishes the payment through the checker's activity.
 */
package presenter.handler;

import session.PluginSession;

import result.dispatch.ResultDispatcher;

public final class PayTimeoutNotifier implements Runnable {

    public final PayTimeoutChecker checker;

    public PayTimeoutNotifier(PayTimeoutChecker checker){
        this.checker = checker;
    }

    @Override
    public final void run() {
        ResultDispatcher.getInstance().notifyCancel();
        PluginSession.getInstance().reset();
        checker.activity.finishPay();
    }
}
