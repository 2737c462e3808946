/*
 * AsyncTask that requests a payment token for one order. onPreExecute shows loading, and
 * doInBackground calls ApiClient.payOrder with the params map. onPostExecute makes the view
 * clickable again; when ResponseChecker accepts the response and its status is true, it stores the
 * TokenId on QueryActivity and starts PayLauncher for the tenpay type. execute must receive the
 * params map first and the view second.
 */
package com.jaltarel.gamecharge;

import android.os.AsyncTask;
import android.view.View;

import com.jaltarel.gamecharge.dao.ApiResponse;
import com.jaltarel.gamecharge.network.ResponseChecker;
import com.jaltarel.gamecharge.network.api.ApiClient;
import com.jaltarel.gamecharge.lds.api.model.TokenId;
import com.jaltarel.gamecharge.util.pay.PayLauncher;

import java.util.HashMap;

final class TokenRequestTask extends AsyncTask<Object, Void, ApiResponse<TokenId>> {

    private QueryActivity activity;
    private HashMap<String, String> params;
    private View view;

    TokenRequestTask(QueryActivity activity) {
        this.activity = activity;
    }

    @SuppressWarnings("unchecked")
    private ApiResponse<TokenId> requestToken(Object... params) {
        // The map is the shared static OrderListAdapter.params, so writing paytype here also
        // changes it for later requests.
        this.params = (HashMap<String, String>) params[0];
        this.params.put("paytype", activity.pendingTokenText);

        view = (View) params[1];
        // disable paybutton click
        view.setClickable(false);

        ApiResponse<TokenId> response = null;
        try {
            response = ApiClient.payOrder(activity, (HashMap<String, String>) params[0]);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return response;
    }

    @Override
    protected ApiResponse<TokenId> doInBackground(Object... params) {
        return requestToken(params);
    }

    @Override
    protected void onPostExecute(ApiResponse<TokenId> response) {
        view.setClickable(true);
        if (ResponseChecker.checkResponse(activity, response)) {
            if (response.isStatus()) {
                activity.tokenId = response.getObject();
                // Only the tenpay type starts PayLauncher; any other pending type stores the token
                // and stops there.
                if (!"alipay".equals(activity.pendingTokenText) && "tenpay".equals(activity.pendingTokenText)) {
                    PayLauncher.pay(activity, activity.tokenId.getTokenId(), activity.payResultListener);
                }
            }
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        activity.showLoading();
    }
}
