/*
 * Makes synchronous API calls with host fallback. Each endpoint method builds its URL on HOST_MAIN
 * and passes it to request. request rewrites the host part to each base URL in turn, starting at
 * hostIndex, and returns the first non-null reply. doRequest posts the signed parameters through
 * TaskRunner, parses the JSON envelope into ApiResponse and, on success, parses content into the
 * caller's class. hostIndex is static and shared by every caller, so the host that last answered
 * is tried first.
 */
package com.jaltarel.gamecharge.network.api;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.jaltarel.gamecharge.dao.ApiResponse;
import com.jaltarel.gamecharge.dao.RequestParams;
import com.jaltarel.gamecharge.lds.api.model.GameList;
import com.jaltarel.gamecharge.lds.api.model.GameOrderQuery;
import com.jaltarel.gamecharge.lds.api.model.MoreList;
import com.jaltarel.gamecharge.lds.api.model.TokenId;
import com.jaltarel.gamecharge.lds.api.model.UpdateInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class ApiClient {

    /**
     * Index 0 holds the other base URL and is tried first; HOST_MAIN is at index 1.
     */
    private static ArrayList<String> baseUrls = new ArrayList<String>(2);
    /**
     * Index of the last host that answered; reset to 0 when every host from the start index fails.
     */
    private static int hostIndex = 0;

    private static String PACKAGE = "Person_wap";
    private static String HOST_MAIN = "http://www.mainhost.example/" + PACKAGE + "/";

    static {
        baseUrls.add("http://www.backuphost.example/Person_wap/");
        baseUrls.add(HOST_MAIN);
        hostIndex = 0;
    }

    /**
     * Example: with hostIndex 0, the URL is first rewritten to base URL 0, and HOST_MAIN is tried
     * only if that throws or yields null. Once hostIndex is 1, index 0 is skipped until a full
     * failure resets it.
     */
    public static <T> ApiResponse<T> request(final Context context, final String url, final Map<String, String> params, final Class<T> responseClass) {

        ApiResponse response = null;
        StringBuffer mainUrl = new StringBuffer();
        int size = baseUrls.size();

        for (int i = hostIndex; i < size; i++) {
            try {
                mainUrl.setLength(0);
                // replaceAll reads HOST_MAIN as a regex; its dots match any character, so they
                // still match the literal prefix.
                mainUrl.append(url.replaceAll(HOST_MAIN, baseUrls.get(i)));
                response = doRequest(context, mainUrl.toString(), params, responseClass);
                if (response != null) {
                    hostIndex = i;
                    return response;
                }
            } catch (Exception e) {
                e.printStackTrace();
                // An ApiException or any other failure from doRequest moves on to the next host.
                continue;
            }
        }

        if (response == null) {
            hostIndex = 0;
        }
        return response;
    }


    /**
     * 同步方式调用 Api
     *
     * @throws ApiException
     */
    private static <T> ApiResponse<T> doRequest(final Context context, final String url, final Map<String, String> params, final Class<T> responseClass) throws ApiException {
        // TaskRunner.post returns an empty string rather than null when the POST fails or times
        // out.
        String responseContent = TaskRunner.post(url, RequestParams.buildParams(context, params));
        ApiResponse response = null;
        try {
            response = JSON.parseObject(responseContent, ApiResponse.class);
        } catch (JSONException ignore) {
        }
        // Content is parsed only for successful replies; on failure msg stays for ResponseChecker
        // to show.
        if (response.isStatus()) {
            String content = response.getContent();
            if (content != null) {
                try {
                    // A payload that does not fit responseClass becomes an ApiException, which
                    // request catches.
                    response.setObject(JSON.parseObject(content, responseClass));
                    response.setContent(null);
                } catch (JSONException e) {
                    e.printStackTrace();
                    throw new ApiException("Json 解析错误");
                }
            }
        }
        return response;
    }

    /**
     * 获取游戏列表
     */
    public static ApiResponse<GameList> getGameList(final Context context) {
        String url = HOST_MAIN + "Query/gameOrderList";
        return ApiClient.request(context, url, new HashMap<String, String>(), GameList.class);
    }

    /**
     * 更多
     */
    public static ApiResponse<MoreList> getMoreList(final Context context) {
        String url = HOST_MAIN + "Query/moreList";
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("type", "2");
        return ApiClient.request(context, url, params, MoreList.class);
    }

    /**
     * 创建支付订单及获取token_id
     */
    public static ApiResponse<TokenId> payOrder(final Context context, final Map<String, String> params) {
        String url = HOST_MAIN + "Order/GamePay";
        // RequestParams.buildParams adds base fields to this map in place, so callers see it
        // change after the call.
        return ApiClient.request(context, url, params, TokenId.class);
    }

    /**
     * 查询游戏订单
     */
    public static ApiResponse<GameOrderQuery> queryGameOrder(final Context context, final HashMap<String, String> params) {
        String url = HOST_MAIN + "Query/gameOrder";
        return ApiClient.request(context, url, params, GameOrderQuery.class);
    }

    /**
     * 获取版本信息
     */
    public static ApiResponse<UpdateInfo> getVersionInfo(Context context) {
        String url = HOST_MAIN + "Order/VerGame";
        return ApiClient.request(context, url, new HashMap<String, String>(), UpdateInfo.class);
    }

}
