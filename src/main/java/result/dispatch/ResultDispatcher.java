/*
 * Delivers a payment outcome to the merchant through two channels held by the PluginSession. The
 * first is the merchant activity's own onActivityResult, called by reflection with request code 0
 * and result code 1. The second is the session's result listener, which receives a ResponseParams.
 * Each notify method skips a channel whose target is null, so either channel, both or neither may
 * receive the outcome. Reflection errors are handed to the listener's onPluginError through
 * reportError.
 */
package result.dispatch;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.ipaynow.plugin.conf.flags.CALLMHT_STATUS_CODE;
import com.ipaynow.plugin.manager.route.dto.ResponseParams;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import session.PluginSession;

import message.MessageHelper;

public class ResultDispatcher {

    /**
     * Captured once at construction. Each call then reads whatever activity and listener that
     * session holds at the time of the call.
     */
    public PluginSession session;

    public ResultDispatcher(){
        session = PluginSession.getInstance();
    }

    public static ResultDispatcher getInstance(){
        return ResultDispatcherHolder.getInstance();
    }

    public void notifySuccess(){

        if (session.getActivity() != null){
            Intent data = new Intent();
            Bundle argument = new Bundle();
            // Success puts only respCode in the extras; the listener additionally receives respMsg
            // "success".
            argument.putString("respCode", CALLMHT_STATUS_CODE.CALL_MHT_SUCCESS.getCode());
            data.putExtras(argument);
            forwardActivityResult(0, 1, data);
        }

        if (session.getResultListener() != null){
            ResponseParams params = new ResponseParams();
            params.respCode = CALLMHT_STATUS_CODE.CALL_MHT_SUCCESS.getCode();
            params.respMsg = "success";
            session.getResultListener().onIpaynowTransResult(params);
        }
    }

    public void notifyFail(String errorCode, String respMsg){

        if (session.getActivity() != null){
            Intent data = new Intent();
            Bundle argument = new Bundle();
            argument.putString("respCode", CALLMHT_STATUS_CODE.CALL_MHT_FAIL.getCode());
            // Failure adds errorCode and respMsg to the extras, exactly as passed in, including
            // null.
            argument.putString("errorCode", errorCode);
            argument.putString("respMsg", respMsg);
            data.putExtras(argument);
            forwardActivityResult(0, 1, data);
        }

        if (session.getResultListener() != null){
            ResponseParams params = new ResponseParams();
            params.respCode = CALLMHT_STATUS_CODE.CALL_MHT_FAIL.getCode();
            params.errorCode = errorCode;
            params.respMsg = respMsg;
            session.getResultListener().onIpaynowTransResult(params);
        }
    }

    public void notifyCancel(){

        if (session.getActivity() != null){
            Intent data = new Intent();
            Bundle argument = new Bundle();
            argument.putString("respCode", CALLMHT_STATUS_CODE.CALL_MHT_CANCEL.getCode());
            data.putExtras(argument);
            forwardActivityResult(0, 1, data);
        }

        if (session.getResultListener() != null){
            ResponseParams params = new ResponseParams();
            params.respCode = CALLMHT_STATUS_CODE.CALL_MHT_CANCEL.getCode();
            // Cancel sends the fixed message "cancel" to the listener but puts no respMsg in the
            // extras.
            params.respMsg = "cancel";
            session.getResultListener().onIpaynowTransResult(params);
        }
    }

    public void notifyUnknown(String respMsg){

        if (session.getActivity() != null){
            Intent data = new Intent();
            Bundle argument = new Bundle();
            argument.putString("respCode", CALLMHT_STATUS_CODE.CALL_MHT_UNKNOWN.getCode());
            // Unknown passes respMsg to both channels but sends no errorCode.
            argument.putString("respMsg", respMsg);
            data.putExtras(argument);
            forwardActivityResult(0, 1, data);
        }

        if (session.getResultListener() != null){
            ResponseParams params = new ResponseParams();
            params.respCode = CALLMHT_STATUS_CODE.CALL_MHT_UNKNOWN.getCode();
            params.respMsg = respMsg;
            session.getResultListener().onIpaynowTransResult(params);
        }
    }

    /**
     * Looks up onActivityResult with getDeclaredMethod on the activity's runtime class. The method
     * must therefore be declared on that exact class; one that is only inherited is not found and
     * raises NoSuchMethodException. setAccessible allows the protected method to be called from
     * outside the class. Each reflection failure is reported through reportError and then logged
     * or shown, and none is rethrown.
     */
    public final void forwardActivityResult(int requestCode, int resultCode, Intent data){

        try {

            Method action = null;
            Class mhtActivity = session.getActivity().getClass();
            Class[] params = {int.class, int.class, Intent.class};
            action = mhtActivity.getDeclaredMethod("onActivityResult", params);
            action.setAccessible(true);
            // An exception thrown inside the merchant's own onActivityResult arrives here wrapped
            // in InvocationTargetException.
            action.invoke(session.getActivity(), requestCode, resultCode, data);

        }
        catch (NoSuchMethodException e1) {

            ResultDispatcher.getInstance().reportError(e1);
            Log.e("ipaynow", "未实现通知接口");
        }
        catch (IllegalAccessException e2) {

            ResultDispatcher.getInstance().reportError(e2);
            MessageHelper.show("通知接口:非法参数");
        }
        catch (IllegalArgumentException e3) {

            ResultDispatcher.getInstance().reportError(e3);
            MessageHelper.show("通知接口:非法参数");
        }
        catch (InvocationTargetException e4) {

            ResultDispatcher.getInstance().reportError(e4);
            MessageHelper.show("通知接口:非法参数");
        }
    }

    /**
     * Passes the error to the session's result listener; with none set the error is not passed on.
     */
    public void reportError(Throwable cause){
        // Reads the listener through PluginSession.getInstance() rather than through the session
        // field.
        if (PluginSession.getInstance().getResultListener() != null){
            PluginSession.getInstance().getResultListener().onPluginError(cause);
        }
    }

}
