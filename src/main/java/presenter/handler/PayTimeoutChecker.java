/*
 * Polls the clock in a loop until 20 seconds have passed since startTime or the activity reports
 * the payment finished. On timeout it posts a PayTimeoutNotifier to the UI thread and stops. A
 * finished payment ends the loop with no notice.
 */
package presenter.handler;

import com.ipaynow.plugin.presenter.PayMethodActivity;

import java.util.Date;

public final class PayTimeoutChecker implements Runnable {

    public final PayMethodActivity activity;
    public final Date startTime;

    public PayTimeoutChecker(PayMethodActivity activity, Date start){
        this.activity = activity;
        this.startTime = start;
    }

    @Override
    public final void run() {

        for (boolean mGoOn = true; mGoOn; ) {

            Date current = new Date(System.currentTimeMillis());

            // The difference is in milliseconds, converted to seconds, so this fires once 20 s
            // have passed since startTime.
            if ((current.getTime() - startTime.getTime()) / 1000 >= 20) {
                activity.runOnUiThread(new PayTimeoutNotifier(this));
                mGoOn = false;
            } else if (PayMethodActivity.isPayFinished(activity)) {
                mGoOn = false;
            }
        }
    }

}
