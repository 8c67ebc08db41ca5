/* Part of the ipaynow payment plugin stand-in (see com.ipaynow.plugin.api.IpaynowPlugin): a request to its server; there is none, so each answers unpaid. */
package async;

import android.os.AsyncTask;

import com.ipaynow.plugin.conf.code.FUNCODE_CODE;
import com.ipaynow.plugin.conf.code.SERVICE_CODE;
import com.ipaynow.plugin.core.task.dto.TaskMessage;

import network.NetListener;
import request.RequestCallback;

public class NetTask extends AsyncTask<String, Void, TaskMessage> {
    private final FUNCODE_CODE funcode;
    private final SERVICE_CODE serviceCode;
    private final RequestCallback callback;

    public NetTask(NetListener listener, SERVICE_CODE serviceCode, FUNCODE_CODE funcode, RequestCallback callback) {
        this.serviceCode = serviceCode;
        this.funcode = funcode;
        this.callback = callback;
    }

    @Override
    protected TaskMessage doInBackground(String... params) {
        TaskMessage message = new TaskMessage();
        message.funcode = funcode;
        message.service_code = serviceCode;
        message.respMsg = "未支付";
        return message;
    }

    @Override
    protected void onPostExecute(TaskMessage message) {
        if (callback != null) callback.onResult(message);
    }
}
