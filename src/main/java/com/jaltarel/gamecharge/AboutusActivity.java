/*
 * Runs the about screen: a header with app name, version and device model, a menu list whose
 * positions map to an update check, a display toggle, help, sharing, two web pages and exiting the
 * app, plus a guarded uninstall flow. Uninstalling is allowed only when the order database holds
 * no paid orders; checkRecordEmpty() answers that and shows a blocking dialog otherwise.
 * showUninstallDialog() sets waitingResult, and onActivityResult() rechecks the records before
 * calling the uninstall helper, then clears the flag. The database helper is opened lazily and
 * closed in onDestroy, where the receiver registered in onCreate is also unregistered.
 */
package com.jaltarel.gamecharge;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.jaltarel.gamecharge.data.AppConfig;
import com.jaltarel.gamecharge.data.OrderDbHelper;
import com.jaltarel.gamecharge.util.AppUtils;
import com.jaltarel.gamecharge.util.DeviceInfo;
import com.jaltarel.gamecharge.wiget.CustomDialog;
import com.jaltarel.gamecharge.wiget.DialogBuilder;

public class AboutusActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    /**
     * Reason list shown inside the uninstall dialog; inflated once, together with dialog.
     */
    RadioGroup dialogRadioGroup;
    AppConfig settings;
    String[] menuItems;
    /**
     * Set when the uninstall dialog is shown and cleared after the next activity result, whatever
     * that result was.
     */
    boolean waitingResult = false;
    private OrderDbHelper dbHelper;
    private TextView infoText;
    CustomDialog dialog;
    /**
     * Built on first use and reused each time paid records block uninstalling.
     */
    private CustomDialog recordDialog;
    /**
     * Cached share text; reloaded from AppConfig only while empty.
     */
    private String shareUrl;
    private View contentView;
    private ListView listView;
    /**
     * Registered for the auto-update broadcast in onCreate and unregistered in onDestroy.
     */
    private BroadcastReceiver receiver = new AboutusReceiver(this);

    // 无充值记录时弹出卸载对话框
    static void showUninstallDialog(AboutusActivity activity) {
        // When paid records exist only the blocking dialog appears and waitingResult stays
        // untouched; otherwise the uninstall dialog is built once and reused, so the same radio
        // group is shown each time.
        if (activity.checkRecordEmpty()) {
            activity.waitingResult = true;
            if (activity.dialog == null) {
                activity.dialogRadioGroup = (RadioGroup) activity.getLayoutInflater().inflate(R.layout.uninstall_reasons, null);
                activity.dialog = new DialogBuilder(activity).setCustomView(activity.dialogRadioGroup)
                        .setTitle(activity.getString(R.string.title_uninstall)).setNegativeButton(R.string.btn_uninstall_cancel, null)
                        .setPositiveButton(R.string.btn_uninstall_ok, new RadioDialogListener(activity)).create();
            }
            activity.dialog.show();
        }
    }

    final void shareApp() {
        if (TextUtils.isEmpty(shareUrl)) {
            shareUrl = AppConfig.getInstance(AboutusActivity.this).getShareInfo();
        }

        // Plain-text send intent wrapped in a chooser; its result comes back to onActivityResult
        // with request code 0.
        Intent shareIntent = new Intent("android.intent.action.SEND");
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, "和你分享好应用\"" + getString(R.string.app_name) + "\"");
        shareIntent.putExtra(Intent.EXTRA_TEXT, shareUrl);
        Intent chooser = Intent.createChooser(shareIntent, "与好友分享好应用\"" + getString(R.string.app_name) + "\"");

        if (chooser != null) {
            startActivityForResult(chooser, 0);
        }

    }

    final boolean checkRecordEmpty() {
        // Returns true only when the paid-order query has no rows; otherwise it shows the
        // can-not-uninstall dialog as a side effect and returns false. The cursor is closed before
        // returning in both cases.
        boolean result = true;

        if (dbHelper == null) {
            dbHelper = new OrderDbHelper(this);
        }

        Cursor cursor = dbHelper.queryPaidOrderNumbers();
        if (cursor.moveToFirst()) {
            if (recordDialog == null) {
                recordDialog = new DialogBuilder(this).setDefaultTitle().setMessage(getString(R.string.alert_can_not_uninstall)).setPositiveButton(R.string.btn_known, null).create();
            }
            recordDialog.show();
            result = false;
        }
        cursor.close();

        return result;
    }

    @Override
    protected final View createContentView() {
        // Starts the communication service by action, limited to this app's package by setPackage.
        startService(new Intent(getString(R.string.sv_app_communication)).setPackage(getPackageName()));

        contentView = this.getLayoutInflater().inflate(R.layout.more, null);
        listView = (ListView) contentView.findViewById(R.id.list);

        String appInfo = DeviceInfo.getAppName(this)
                + " " + DeviceInfo.getAppVersion(this);
        String deviceModel = DeviceInfo.getDeviceModel();
        infoText = (TextView) contentView.findViewById(R.id.info);
        infoText.setText(Html.fromHtml(this.getString(R.string.aboutus_info, appInfo, deviceModel)));
        // infoText is reused: from here on it refers to the more-link view, not the info view.
        infoText = (TextView) contentView.findViewById(R.id.more_link);
        infoText.setText(Html.fromHtml(this.getString(R.string.more_informations)));

        // Assigned before the list gets its listener because onItemClick reads settings for the
        // display toggle.
        settings = AppConfig.getInstance(this);
        menuItems = getResources().getStringArray(R.array.more_menu);
        listView.setAdapter(new MenuAdapter(this));
        listView.setOnItemClickListener(this);

        contentView.findViewById(R.id.go_help).setOnClickListener(new AboutusClickListener(this));
        return this.contentView;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code is not checked: any RESULT_OK arriving while waitingResult is set
        // triggers the record recheck, which must still pass before uninstalling.
        if (waitingResult && resultCode == RESULT_OK) {
            if (checkRecordEmpty()) {
                AppUtils.uninstall(this);
            }
        }
        // Cleared for every result, so a cancelled flow must be started again from the dialog.
        waitingResult = false;
    }

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);

        IntentFilter intentfilter = new IntentFilter(getString(R.string.broadcast_auto_update));
        registerReceiver(this.receiver, intentfilter);
    }

    @Override
    protected void onDestroy() {
        // Closed and nulled, so a later checkRecordEmpty call would open a fresh helper.
        if (dbHelper != null) {
            dbHelper.close();
            dbHelper = null;
        }
        unregisterReceiver(receiver);
        super.onDestroy();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // Row positions are hard-wired to actions; any position above 6 does nothing.
        switch (position) {
            case 0:
                AppUtils.showToast(this, R.string.state_checking_update);
                startService(new Intent(getString(R.string.sv_app_update)).setPackage(getPackageName()));
                break;
            case 1:
                // Assumes each row view is a TextView; the drawable shows the state after
                // toggling, check_2 for shown and check_1 for hidden.
                TextView t = (TextView) view;
                settings.setChargeMoneyShown(!settings.isChargeMoneyShown());
                if (settings.isChargeMoneyShown()) {
                    t.setCompoundDrawablesWithIntrinsicBounds(null, null, this.getResources().getDrawable(R.drawable.check_2), null);
                } else {
                    t.setCompoundDrawablesWithIntrinsicBounds(null, null, this.getResources().getDrawable(R.drawable.check_1), null);
                }
                break;
            case 2:
                startActivityClearTop(HelpActivity.class);
                break;
            case 3:
                shareApp();
                break;
            case 4:
                Intent it = new Intent(this, MoreActivity.class);
                it.putExtra("url", "http://www.partner.example");
                this.startActivity(it);
                break;
            case 5: {
                Intent intent = new Intent(this, MoreActivity.class);
                intent.putExtra("url", "http://app.paysite.example/applist.html");
                this.startActivity(intent);
            }
            break;
            case 6:
                // Asks the application to finish the activities it tracks; BaseActivity.onCreate
                // adds each one there.
                MainApplication application = (MainApplication) getApplication();
                application.finishActivities();
                break;
            default:
                break;
        }

    }
}
