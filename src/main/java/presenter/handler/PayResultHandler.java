/*
 * Turns a result message into one dispatched outcome. msg.obj is parsed by ResponseParser, and
 * respCode is matched against the four CALLMHT_STATUS_CODE values. Whatever the code, even one
 * that matches none of them, the payment is then finished and the session reset.
 */
package presenter.handler;

import android.os.Handler;
import android.os.Message;

import com.ipaynow.plugin.conf.flags.CALLMHT_STATUS_CODE;
import com.ipaynow.plugin.presenter.PayMethodActivity;

import java.util.HashMap;
import java.util.Map;

import session.PluginSession;

import parser.ResponseParser;

import result.dispatch.ResultDispatcher;

public final class PayResultHandler extends Handler {

    public final PayMethodActivity activity;

    public PayResultHandler(PayMethodActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        // msg.obj must be a Map, or this cast throws ClassCastException.
        Map resp = (Map) msg.obj;
        HashMap params = ResponseParser.parse(resp);
        String respCode = (String) params.get("respCode");
        String errorCode = (String) params.get("errorCode");
        String respMsg = (String) params.get("respMsg");

        // The checks are independent ifs, so a respCode that matches none of them dispatches
        // nothing to the merchant before cleanup.
        if (CALLMHT_STATUS_CODE.CALL_MHT_SUCCESS.getCode().equals(respCode)) {
            ResultDispatcher.getInstance().notifySuccess();
        }

        if (CALLMHT_STATUS_CODE.CALL_MHT_FAIL.getCode().equals(respCode)) {
            ResultDispatcher.getInstance().notifyFail(errorCode, respMsg);
        }

        if (CALLMHT_STATUS_CODE.CALL_MHT_CANCEL.getCode().equals(respCode)) {
            ResultDispatcher.getInstance().notifyCancel();
        }

        if (CALLMHT_STATUS_CODE.CALL_MHT_UNKNOWN.getCode().equals(respCode)) {
            ResultDispatcher.getInstance().notifyUnknown(respMsg);
        }

        activity.finishPay();
        PluginSession.getInstance().reset();
    }
}
