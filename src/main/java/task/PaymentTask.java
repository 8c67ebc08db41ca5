/*
 * Runs one payment request as an AsyncTask. The constructor picks a PayChannel for the service
 * code through ChannelFactory, doInBackground passes the function code and parameters to it off
 * the main thread, and onPostExecute hands the returned message to the ResultHandler. If a
 * listener is set, it is told when the task starts and receives progress strings published through
 * postProgress, each delivered by a ProgressNotifier posted to the main looper.
 */
package task;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;

import com.ipaynow.plugin.conf.code.FUNCODE_CODE;
import com.ipaynow.plugin.conf.code.SERVICE_CODE;
import com.ipaynow.plugin.core.task.dto.TaskMessage;

import factory.ChannelFactory;

import callback.PayCallback;

import handler.ResultHandler;

import channel.PayChannel;

/**
 * 异步请求任务
 */
public final class PaymentTask extends AsyncTask<String, String, TaskMessage> {

    public PayChannel worker = null;

    public ResultHandler callback;

    public SERVICE_CODE serviceCode;

    public FUNCODE_CODE funcCode;

    public PayCallback listener;

    public PaymentTask(ResultHandler handler, SERVICE_CODE serviceCode, FUNCODE_CODE funcCode, PayCallback listener) {
        this.callback = handler;
        this.serviceCode = serviceCode;
        this.funcCode = funcCode;
        this.listener = listener;

        // Created after the fields are assigned, and given this task, so the channel can reach the
        // task's state and its postProgress method.
        worker = ChannelFactory.create(this, serviceCode);
    }

    @Override
    public final void onPreExecute() {
        super.onPreExecute();
        if (listener != null) {
            // Skips onStart when the listener already reports itself as started.
            if (!listener.isStarted()) {
                listener.onStart();
            }
        }
    }

    public static PayCallback getListener(PaymentTask task) {
        return task.listener;
    }

    public final void postProgress(String message) {
        // publishProgress is protected in AsyncTask, so this public wrapper lets other classes
        // push a single message, which reaches onProgressUpdate on the main thread.
        publishProgress(new String[]{message});
    }

    @Override
    public final void onProgressUpdate(String... values) {
        if (listener != null) {
            // onProgressUpdate already runs on the main thread, so posting here only defers the
            // listener call to a later turn of the message loop.
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new ProgressNotifier(this, values));
        }
        super.onProgressUpdate(values);
    }

    @Override
    public final TaskMessage doInBackground(String... params) {
        return worker.execute(funcCode, params);
    }

    @Override
    public final void onPostExecute(TaskMessage result) {
        super.onPostExecute(result);
        // When the channel leaves the function code unknown, the task fills in its own service and
        // function codes so the handler can tell which request finished.
        if (result.funcode == FUNCODE_CODE.UNKNOWN_FUNCODE) {
            result.service_code = serviceCode;
            result.funcode = funcCode;
        }
        callback.handle(result);
    }
}
