/*
 * Starts one NetTask per request as an AsyncTask, built from the shared listener, and records the
 * running task in a static map keyed by its FUNCODE_CODE. setListener must be called before
 * execute, because each task is given the listener value held at the moment it is created.
 */
package net.rallalin;

import android.os.AsyncTask;

import com.ipaynow.plugin.conf.code.FUNCODE_CODE;
import com.ipaynow.plugin.conf.code.SERVICE_CODE;

import async.NetTask;

import java.util.HashMap;

import request.RequestCallback;

import network.NetListener;

public final class NetTaskManager {

    /**
     * Shared by every instance; a second task for the same FUNCODE_CODE replaces the earlier
     * entry.
     */
    public static HashMap taskMap = new HashMap();
    public NetListener listener = null;

    public NetTaskManager() {
    }

    public static NetTaskManager getInstance() {
        return NetTaskManagerHolder.getInstance();
    }

    public final void setListener(NetListener listener) {
        this.listener = listener;
    }


    public final void execute(SERVICE_CODE service, FUNCODE_CODE activity, RequestCallback presenter, String... params) {
        AsyncTask async = new NetTask(listener, service, activity, presenter);
        async.execute(params);
        taskMap.put(activity, async);
    }

}
