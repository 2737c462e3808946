/*
 * Handler created with a BaseActivity, which receives the obj of each message that passes the
 * filter below through onResultReceived.
 */
package com.jaltarel.gamecharge;

import android.os.Handler;
import android.os.Message;

/**
 * 把消息对象转交给BaseActivity处理
 */
final class BaseHandler extends Handler {

    private BaseActivity activity;

    BaseHandler(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            // Only messages whose what equals 86446678 are forwarded; any other code is ignored.
            case 86446678:
                activity.onResultReceived(msg.obj);
                break;
            default:
                break;
        }
    }
}
