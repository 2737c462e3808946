/*
 * Stand-in for the Tenpay payment service's client (a billing service that can't be had here). It
 * is not the real client: it moves no money. It answers every payment as unpaid (the user gave up,
 * code 66200003) unless a test's own call to setPaidForTest(true) switches it to paid; no start,
 * setting or app code switches it.
 */
package com.tenpay.android.service;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

public class TenpayServiceHelper {
    private static boolean paid = false;

    public TenpayServiceHelper(Context context) {
    }

    /** For tests only: whether the next payments succeed. */
    public static void setPaidForTest(boolean paidForTest) {
        paid = paidForTest;
    }

    public void setLogEnabled(boolean enabled) {
    }

    public boolean isTenpayServiceInstalled(int version) {
        return true;
    }

    public void installTenpayService(DialogInterface.OnCancelListener cancelListener, String cacheDir) {
    }

    /** Answers through the handler with message what and the JSON text of the payment's result. */
    public void pay(Map<String, String> payment, Handler handler, int what) {
        JSONObject result = new JSONObject();
        try {
            result.put("statusCode", paid ? "0" : "66200003");
            result.put("info", paid ? "paid" : "user gave up");
            result.put("result", payment.get("token_id"));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        handler.obtainMessage(what, result.toString()).sendToTarget();
    }
}
