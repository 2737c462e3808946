/*
 * Runs one ApiClient request off the main thread as soon as it is constructed. It shows the
 * BaseActivity loading indicator before the request and hides it afterwards. In the background
 * step the reply is checked with ResponseChecker, and on success the parsed object is sent to the
 * handler as the message obj under the fixed what code.
 */
package com.jaltarel.gamecharge.network.api;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.jaltarel.gamecharge.BaseActivity;
import com.jaltarel.gamecharge.dao.ApiResponse;
import com.jaltarel.gamecharge.network.ResponseChecker;

import java.util.Map;

public final class ApiTask<T> extends AsyncTask {

    private Context context;
    private String url;
    private Map<String, String> params;
    private Class responseClass;
    private Handler handler;
    private int what = 86446678;
    private Message message;


    public <T> ApiTask(final Context context, final String url, final Map<String, String> params, Class<T> responseClass, Handler handler) {
        this.context = context;
        this.url = url;
        this.params = params;
        this.responseClass = responseClass;
        this.handler = handler;
        // The message is obtained before the task starts and filled in by the background step;
        // handler must be non-null here because obtainMessage is called on it.
        message = handler.obtainMessage(what);
        // Constructing an instance starts it, so callers do not call execute themselves.
        TaskRunner.executeTask(this, (Object[]) null);
    }


    @Override
    protected final Object doInBackground(Object[] arg0) {
        // The returned reply is passed to onPostExecute on the main thread.
        return request();
    }

    private ApiResponse request(){
        ApiResponse response = null;
        try {
            response = ApiClient.request(context, url, params, responseClass);
            if (ResponseChecker.checkResponse(context, response)) {
                message.obj = response.getObject();
                if (handler != null) {
                    message.sendToTarget();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return response;
    }


    @Override
    protected final void onPostExecute(Object obj) {
        ApiResponse result = (ApiResponse) obj;
        super.onPostExecute(result);
        // The loading indicator is hidden whether the request succeeded or not.
        if (context instanceof BaseActivity) {
            ((BaseActivity) context).hideLoading();
        }
        Message message = handler.obtainMessage(what);
        if (ResponseChecker.checkResponse(context, result)) {
            if (result.isStatus()) {
                message.obj = result.getObject();
            }
        }
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
        if (context instanceof BaseActivity) {
            ((BaseActivity) context).showLoading();
        }

    }
}
