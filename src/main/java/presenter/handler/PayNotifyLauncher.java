/*
 * Handles a successful order response by dismissing the loading dialog and opening the payment
 * screen that fits the activity's transaction type, passing the voucher tn, appId and merchant
 * order number taken from the response mask. The four transaction-type checks are separate ifs
 * rather than else-ifs, so each one is tested in turn. Several branches mark the activity as
 * paying after they hand off. An unsupported respOutputType or a failed UPPayAssistEx call instead
 * dispatches a failure, finishes the payment and resets the PluginSession.
 */
package presenter.handler;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.ipaynow.plugin.conf.code.TRANS_TYPE;
import com.ipaynow.plugin.conf.flags.IPAYNOW_ERROR_CODE;
import com.ipaynow.plugin.core.task.dto.TaskMessage;
import com.ipaynow.plugin.inner_plugin.alipaywp.activity.AlipayNotifyActivity;
import com.ipaynow.plugin.inner_plugin.miniprogram.activity.MiniProgramPayActivity;
import com.ipaynow.plugin.inner_plugin.qqwp.activity.QQWapPayActivity;
import com.ipaynow.plugin.inner_plugin.wechatwp.activity.WeChatNotifyActivity;
import com.ipaynow.plugin.presenter.PayMethodActivity;
import com.ipaynow.plugin.utils.StringUtils;
import com.unionpay.UPPayAssistEx;

import java.util.HashMap;

import session.PluginSession;

import result.dispatch.ResultDispatcher;

/**
 * Overrides onSuccess entirely without calling super, so the session update and requestPay call in
 * PayResultCallback.onSuccess do not run here. onError, onFailure and onFinish are inherited
 * unchanged.
 */
public final class PayNotifyLauncher extends PayResultCallback {

    /**
     * Refers to the same activity as the inherited activity field, passed in through the
     * constructor.
     */
    public final PayMethodActivity activity2;

    public PayNotifyLauncher(PayMethodActivity activity){
        super(activity);
        this.activity2 = activity;
    }

    @Override
    public final void onSuccess(TaskMessage orderMessage){

        String tn;
        String appId;
        String respOutputType;
        Intent intent;
        Bundle bd;
        // mask holds the response fields. tn and appId are read once and reused by the branches
        // below, and a key that is absent gives null.
        HashMap mask = orderMessage.mask;
        tn = (String) mask.get("tn");
        appId = (String) mask.get("appId");


        // Runs before any type check, so the dialog closes even when no branch matches and nothing
        // is launched. The inherited onFinish dismisses it again.
        activity2.loadingDialog.dismiss();
        // Written as constant.equals(value), so a null transaction type fails the check instead of
        // throwing.
        if (TRANS_TYPE.ALIPAY.getCode().equals(PayMethodActivity.getTransType(activity2))) {
            // 判断是普通支付宝还是网页支付
            String respOutputtype = (String) mask.get("respOutputType");
            // Only a respOutputType equal to "9" opens AlipayNotifyActivity. Any other value goes
            // to startAlipay with tn, and that branch does not set the paying flag here.
            if (StringUtils.isEquals(respOutputtype, "9")) { // 访问网页支付页面
                intent = new Intent(activity2, AlipayNotifyActivity.class);
                bd = new Bundle();
                bd.putString("tn", tn);
                bd.putString("appId", appId);
                bd.putString("mhtOrderNo", (String) mask.get("mhtOrderNo"));
                bd.putString("respOutputType", (String) mask.get("respOutputType"));
                intent.putExtras(bd);
                activity2.startActivity(intent);
                // The paying flag is set only after startActivity returns.
                PayMethodActivity.setPaying(activity2, Boolean.TRUE);

            } else {// 访问app支付
                PayMethodActivity.startAlipay(activity2, tn);
            }

        }
        // respOutputType selects the path: "0", "1" or "2" opens WeChatNotifyActivity, "3" opens a
        // component inside the host app, "8" or "10" opens MiniProgramPayActivity, and any other
        // value is a failure.
        if (TRANS_TYPE.WECHAT_WAPORBANK_PAY.getCode().equals(PayMethodActivity.getTransType(activity2))) {
            respOutputType = (String) mask.get("respOutputType");
            //微信H5支付方式
            if (StringUtils.isEquals(respOutputType, "0") ||StringUtils.isEquals(respOutputType, "1")|| StringUtils.isEquals(respOutputType, "2")) {
                Log.d("ipaynow", "PayMethodActivity准备调用微信H5支付方式");
                intent = new Intent(activity2, WeChatNotifyActivity.class);
                bd = new Bundle();
                bd.putString("tn", tn);
                bd.putString("appId", appId);
                bd.putString("mhtOrderNo", (String) mask.get("mhtOrderNo"));
                bd.putString("respOutputType", (String) mask.get("respOutputType"));
                intent.putExtras(bd);
                activity2.startActivity(intent);
                PayMethodActivity.setPaying(activity2, Boolean.TRUE);

            }else if(StringUtils.isEquals(respOutputType, "3")){
                /**
                 *微信原生支付方式 start:
                 */
                Log.d("ipaynow", "PayMethodActivity准备调用微信原生支付方式");
                // The target is the host app's own package name plus .wxapi.WXPayEntryActivity.
                // The host app must therefore declare that activity; otherwise startActivity
                // throws ActivityNotFoundException.
                intent = new Intent();
                String packageName = activity2.getPackageName();
                ComponentName componentName = new ComponentName(packageName, packageName+".wxapi.WXPayEntryActivity");
                intent.setComponent(componentName);
                Bundle bundle = new Bundle();
                // Unlike the H5 branch, appId here comes from the original request parameters, not
                // from the response mask, and the voucher is sent under the key payVoucher instead
                // of tn.
                bundle.putString("appId", PayMethodActivity.getRequestParams(activity2).appId);
                // 商户订单号
                bundle.putString("mhtOrderNo", (String) mask.get("mhtOrderNo"));
                //支付凭证tn
                bundle.putString("payVoucher", tn);
                intent.putExtras(bundle);
                activity2.startActivity(intent);
                PayMethodActivity.setPaying(activity2, Boolean.TRUE);

            }else if(StringUtils.isEquals(respOutputType, "8")){
                /**
                 *微信小程序方式 start:
                 */
                Log.d("ipaynow", "PayMethodActivity准备调用微信小程序支付方式");
                // The "8" and "10" branches send identical extras, with type holding the raw
                // respOutputType, and neither one sets the paying flag.
                intent = new Intent(activity2, MiniProgramPayActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("appId", PayMethodActivity.getRequestParams(activity2).appId);
                // 商户订单号
                bundle.putString("mhtOrderNo", (String) mask.get("mhtOrderNo"));
                //支付凭证
                bundle.putString("payVoucher", tn);
                bundle.putString("type", respOutputType);
                intent.putExtras(bundle);
                activity2.startActivity(intent);
            }else if(StringUtils.isEquals(respOutputType, "10")){
                /**
                 *微信跳转小程序方式 start:
                 */
                Log.d("ipaynow", "PayMethodActivity准备调用微信跳转银商小程序支付");
                intent = new Intent(activity2, MiniProgramPayActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("appId", PayMethodActivity.getRequestParams(activity2).appId);
                // 商户订单号
                bundle.putString("mhtOrderNo", (String) mask.get("mhtOrderNo"));
                //支付凭证
                bundle.putString("payVoucher", tn);
                bundle.putString("type", respOutputType);
                intent.putExtras(bundle);
                activity2.startActivity(intent);
            } else {

                    /*
                    不支持的支付方式,失败退出
                     */
                     ResultDispatcher.getInstance().
                            notifyFail(IPAYNOW_ERROR_CODE.PE014.name(),IPAYNOW_ERROR_CODE.PE014.getMsg());
                // notifyFail reads the session's activity and result listener, and it is called
                // before the session is reset. onError and onFailure use the same order.
                activity2.finishPay();
                PluginSession.getInstance().reset();
            }
        }

        // QQ_PAY has no respOutputType choice. It takes appId from the request parameters and
        // sends tn as payVoucher.
        if (TRANS_TYPE.QQ_PAY.getCode().equals(PayMethodActivity.getTransType(activity2))) {
            intent = new Intent(activity2, QQWapPayActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("appId", PayMethodActivity.getRequestParams(activity2).appId);
            bundle.putString("mhtOrderNo", (String) mask.get("mhtOrderNo"));
            bundle.putString("payVoucher", tn);
            intent.putExtras(bundle);
            activity2.startActivity(intent);
            PayMethodActivity.setPaying(activity2, Boolean.TRUE);
        }

        if (TRANS_TYPE.UPMP
                .getCode().equals(PayMethodActivity.getTransType(activity2))) {
            try {
                // tn is passed with two null arguments and a fixed mode string. Any Throwable
                // raised by startPay is caught below rather than propagated.
                UPPayAssistEx.startPay(activity2, null,
                        null, tn, "00");
                // Reached only if startPay returns normally.
                PayMethodActivity.setPaying(activity2, Boolean.TRUE);
            } catch (Throwable t) {
                ResultDispatcher.getInstance().reportError(t);
                Log.e("ipaynow", Log.getStackTraceString(t));
                // The paying flag is cleared before the PE010 failure is dispatched.
                PayMethodActivity.setPaying(activity2, Boolean.FALSE);
                ResultDispatcher.getInstance().
                        notifyFail(IPAYNOW_ERROR_CODE.PE010.name(),IPAYNOW_ERROR_CODE.PE010.getMsg());
                activity2.finishPay();
                PluginSession.getInstance().reset();
            }
        }

    }
}
