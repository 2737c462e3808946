/*
 * Decides whether an API reply succeeded. For a null reply it shows a short toast with the generic
 * network error text, and when status is false it shows the server's msg.
 */
package com.jaltarel.gamecharge.network;

import android.content.Context;
import android.widget.Toast;

import com.jaltarel.gamecharge.R;
import com.jaltarel.gamecharge.dao.ApiResponse;

public class ResponseChecker {

    /**
     * 网络请求是否成功，成功返回true，失败返回false，并且显示toast
     */
    public static boolean checkResponse(Context context, ApiResponse<?> result) {
        String netErr = context.getString(R.string.net_refused);

        if (result == null) {
            // Uses the application context, which outlives the calling activity.
            Toast.makeText(context.getApplicationContext(), netErr,Toast.LENGTH_SHORT).show();
            return false;
        } else if (!result.isStatus()) {

            Toast.makeText(context.getApplicationContext(), result.getMsg(), Toast.LENGTH_SHORT).show();
            return false;
        }

        return true;
    }
}
