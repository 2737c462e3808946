/*
 * Keeps two app settings in a private preferences file: whether to show the charge amounts, and
 * the text used for sharing. One lazily created instance holds the preferences, an editor and the
 * Context from the first call, and every setter commits at once.
 */
package com.jaltarel.gamecharge.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.jaltarel.gamecharge.R;

/**
 * Application config
 */
public final class AppConfig {
    /**
     * Created on the first call, and every later call returns it whatever Context it passes.
     */
    private static AppConfig instance;
    private SharedPreferences prefs;
    private SharedPreferences.Editor editor;

    private AppConfig() {
    }

    public static AppConfig getInstance(Context context) {
        if (instance == null) {
            instance = new AppConfig();
            instance.prefs = context.getSharedPreferences("appconfig.xml", Context.MODE_PRIVATE);
            instance.editor = instance.prefs.edit();
            instance.context = context;
        }
        return instance;
    }

    //是否需要显示面值清单
    public final boolean isChargeMoneyShown() {
        // Defaults to true when the flag has never been saved.
        return prefs.getBoolean("showchargemoney", true);
    }
    private Context context;
    
    /**
     * An empty or null value saves the default share text from resources instead, so getShareInfo
     * never reads back an empty string that this setter wrote.
     */
    public final boolean setShareInfo(String shareInfo) {
        if (TextUtils.isEmpty(shareInfo)) {
            shareInfo = context.getString(R.string.label_default_shareinfo);
        }
        editor.putString("shareinfo", shareInfo);
        // commit writes synchronously and returns whether the write succeeded.
        return editor.commit();
    }
    
    public final boolean setChargeMoneyShown(boolean show) {
        editor.putBoolean("showchargemoney", show);
        return editor.commit();
    }
    /**
     * 获取分享的内容
     */
    public final String getShareInfo() {
        // With no value saved yet, the empty default falls through to the default text from
        // resources.
        String info = prefs.getString("shareinfo", "");
        if (TextUtils.isEmpty(info)) {
            info = context.getString(R.string.label_default_shareinfo);
        }
        return info;
    }
}
