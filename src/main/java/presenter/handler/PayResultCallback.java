/*
 * Base TaskListener for the order step of a payment. On success it stores the returned order
 * number and reserve sign in the PluginSession; when the activity has a transaction type, it also
 * asks the activity's pay service to request payment with those values. Both error and failure
 * dispatch a failure, finish the payment and reset the session. onFinish dismisses the loading
 * dialog.
 */
package presenter.handler;

import com.ipaynow.plugin.conf.flags.IPAYNOW_ERROR_CODE;
import com.ipaynow.plugin.core.task.dto.TaskMessage;
import com.ipaynow.plugin.presenter.BasePresenter;
import com.ipaynow.plugin.presenter.PayMethodActivity;

import callback.TaskListener;

import java.util.HashMap;

import session.PluginSession;

import result.dispatch.ResultDispatcher;

public class PayResultCallback extends TaskListener {

    public final PayMethodActivity activity;


    public PayResultCallback(PayMethodActivity activity){
        this.activity = activity;
    }

    @Override
    public void onSuccess(TaskMessage msg) {
        HashMap mask = msg.mask;

        PluginSession.getInstance()
                .setNowPayOrderNo((String) mask.get("nowPayOrderNo"))
                .setOrderSysReserveSign((String) mask.get("orderSysReserveSign"));

        // When the transaction type is null or empty, the method stops after the session update
        // and no pay request is sent.
        if (PayMethodActivity.getTransType(activity) != null && !"".equals(PayMethodActivity.getTransType(activity))){
            String nowPayOrderNo = (String) mask.get("nowPayOrderNo");
            String orderSysReserveSign = (String) mask.get("orderSysReserveSign");
            // The merchant order number is copied from the request parameters onto the activity
            // before the pay request goes out.
            PayMethodActivity.setMhtOrderNo(activity, PayMethodActivity.getRequestParams(activity).mhtOrderNo);
            PayMethodActivity.getPayService(activity)
                    .requestPay(
                            PayMethodActivity.getRequestParams(activity).appId,
                            nowPayOrderNo,
                            orderSysReserveSign,
                            PayMethodActivity.getRequestParams(activity).payChannelType
                    );
        }
    }

    @Override
    public void onError(TaskMessage msg) {
        // onError always reports the fixed PE002 code, while onFailure passes on the task's own
        // errorCode and respMsg.
        ResultDispatcher.getInstance().notifyFail(IPAYNOW_ERROR_CODE.PE002.name(), IPAYNOW_ERROR_CODE.PE002.getMsg());
        activity.finishPay();
        PluginSession.getInstance().reset();
    }

    @Override
    public void onFailure(TaskMessage msg) {
        ResultDispatcher.getInstance().notifyFail(msg.errorCode, msg.respMsg);
        activity.finishPay();
        PluginSession.getInstance().reset();
    }

    @Override
    public void onFinish(TaskMessage m) {
        super.onFinish(m);
        BasePresenter presenter = activity;
        // Guards against a null activity given to the constructor. super.onFinish has already run
        // either way.
        if (presenter != null){
            presenter.loadingDialog.dismiss();
        }
    }
}
