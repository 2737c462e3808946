/*
 * Builds the signed form parameters for every API call. It merges the caller's map with app and
 * device fields, and adds more device fields when paytype is "alipay". It then sorts by key,
 * hashes the joined string with the app secret, and appends the digest as a "sign" pair. The app
 * version is looked up once and cached in a static field.
 */
package com.jaltarel.gamecharge.dao;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.text.TextUtils;

import com.jaltarel.gamecharge.R;
import com.jaltarel.gamecharge.network.Md5Util;
import com.jaltarel.gamecharge.util.AppUtils;
import com.jaltarel.gamecharge.util.DeviceInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.TreeMap;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public final class RequestParams {

    /**
     * Cached after the first successful lookup; it stays null if the lookup fails, so the next
     * call tries again.
     */
    private static String appVersion;

    /**
     * Shared formatter, also used by PostCallable for its timing text.
     */
    public static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);

    static {
        dateFormat.setTimeZone(TimeZone.getTimeZone("GMT+8"));
    }

    /**
     * Returns the cached versionName or looks it up. On NameNotFoundException the stack trace is
     * printed and null is returned.
     */
    private static String getAppVersion(Context context) {
        if (!TextUtils.isEmpty(appVersion)) {
            return appVersion;
        }
        PackageManager pm = context.getPackageManager();
        try {
            appVersion = pm.getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return appVersion;

    }


    /**
     * Joins pairs as name=value separated by '&' and drops the trailing '&', so [a=1, b=2] gives
     * "a=1&b=2". An empty list would make setLength(-1) throw.
     */
    private static String joinParams(List<NameValuePair> params) {
        StringBuffer requestParams = new StringBuffer();
        for (NameValuePair p : params) {
            requestParams.append(p.getName() + "=" + p.getValue() + "&");
        }
        requestParams.setLength(requestParams.length() - 1);
        return requestParams.toString();
    }

    /**
     * 构造集成平台接口参数，此参数不可重用
     *
     * @param paramMaps 各个接口的新参数
     */
    public static List<NameValuePair> buildParams(Context context,Map<String, String> paramMaps) {
        // The caller's map is written into directly, so it gains the base fields and any alipay
        // fields; this is why the Javadoc says the parameters cannot be reused.
        Map<String, String> baseParams;
        if (paramMaps != null) {
            baseParams = paramMaps;
        } else {
            baseParams = new HashMap<String, String>();
        }

        Resources resources = context.getResources();

        // 添加基础参数
        baseParams.put("ostype", "android");
        baseParams.put("soft", context.getPackageName());
        baseParams.put("key", resources.getString(R.string.appkey));
        baseParams.put("v",getAppVersion(context));
        baseParams.put("macaddr", AppUtils.getWifiMacAddress(context));
        // Wall-clock time in GMT+8 as yyyy-MM-dd HH:mm:ss, so calls made at different times get
        // different signs.
        baseParams.put("timestamp", dateFormat.format(Calendar.getInstance().getTime()));

        // 补充支付宝 wap 网关参数
        String paytype = baseParams.get("paytype");
        // A missing paytype becomes empty text, so the equals check below cannot throw.
        if (TextUtils.isEmpty(paytype)) {
            paytype = "";
        }

        if (paytype.equals("alipay")) {
            baseParams.put("env_client_imei", DeviceInfo.getImei(context));
            baseParams.put("env_client_imsi", DeviceInfo.getImsi(context));
            baseParams.put("env_client_base_band", DeviceInfo.getBasebandVersion());
            baseParams.put("env_client_screen", DeviceInfo.getScreenResolution(context));
            baseParams.put("env_client_uuid", DeviceInfo.getDeviceUuid(context));
            baseParams.put("phone", DeviceInfo.getPhoneNumber(context));
        }

        // 签名
        String priKey = resources.getString(R.string.app_secret);
        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
        // 按字符串 Key 排序
        TreeMap<String, String> paramTreeMap = new TreeMap<String, String>(baseParams);
        Iterator<String> iterator = paramTreeMap.keySet().iterator();
        StringBuilder builder = new StringBuilder();
        while (iterator.hasNext()) {
            String key = iterator.next();
            String value = paramTreeMap.get(key);
            // The signed text uses lower-cased keys and empty text for null values, while the
            // returned pairs keep the key case and leave out null values. Example: {b=2, A=1}
            // sorts as A, b ('A' < 'b' in ASCII) and builds "&a=1&b=2".
            builder.append("&").append(key.toLowerCase()).append("=").append(value == null ? "" : value);
            if (value != null) {
                nameValuePairs.add(new BasicNameValuePair(key, value));
            }
        }
        // substring(1) strips the leading '&'; the base fields added above ensure there is at
        // least one entry.
        String dSign = builder.toString().substring(1);
        // The secret is appended directly with no separator, and the MD5 hex of the result becomes
        // the sign value.
        dSign = Md5Util.md5(dSign + priKey);
        nameValuePairs.add(new BasicNameValuePair("sign", dSign));
        joinParams(nameValuePairs);
        return nameValuePairs;
    }


}
