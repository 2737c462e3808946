/*
 * Exercises QueryService through the service intents that the app itself starts;
 * TestSupport.runQueryService takes the next started intent with a given action and runs the
 * service on it. The order test stores two orders as paid through paidOrder, then waits for the
 * service to move them to their result states, post a notification for each and refresh an open
 * QueryActivity. The update tests cover the version check that offers InstallDialogActivity, the
 * download and install steps, a download that fails, and the About screen's check when nothing
 * newer exists. setUp resets process statics before each test.
 */
package com.jaltarel.gamecharge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.text.Html;
import android.widget.TextView;

import com.jaltarel.gamecharge.data.OrderDbHelper;
import com.jaltarel.gamecharge.network.api.ApiClient;
import com.jaltarel.gamecharge.services.QueryService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.HashMap;
import java.util.List;

/** Order status in the background, and the update. */
@RunWith(RobolectricTestRunner.class)
public class QueryServiceTest {

    private Application app;

    @Before
    public void setUp() {
        TestSupport.freshProcess();
        app = RuntimeEnvironment.getApplication();
    }

    /** Orders a charge from the server as the order screen does and stores it as paid (state 2). */
    private String paidOrder(String gameid, String facevalue, String saleprice) {
        HashMap<String, String> params = new HashMap<>();
        params.put("gameid", gameid);
        params.put("paytype", "tenpay");
        params.put("chargeaccount", "player@163.com");
        params.put("facevalue", facevalue);
        params.put("saleprice", saleprice);
        String number = ApiClient.payOrder(app, params).getObject().getOrdernumber();
        ContentValues values = new ContentValues();
        values.put("acount", "player@163.com");
        values.put("orderNum", number);
        values.put("state", 2);
        OrderDbHelper db = new OrderDbHelper(app);
        db.insertOrder(values);
        db.close();
        return number;
    }

    /**
     * Scans every stored order for this number in column 6 and returns its state from column 7, or
     * -1 if no row matches; the finally block closes the cursor and helper on both paths,
     * including the early return.
     */
    private int stateOf(String number) {
        OrderDbHelper db = new OrderDbHelper(app);
        Cursor cursor = db.queryOrdersByState("");
        try {
            while (cursor.moveToNext()) {
                if (number.equals(cursor.getString(6))) {
                    return cursor.getInt(7);
                }
            }
            return -1;
        } finally {
            cursor.close();
            db.close();
        }
    }

    @Test
    public void paidOrdersGetTheirResultNotifiedAndTheListRefreshed() {
        // The names match the outcomes awaited below: state 1 for the first order and state 4 for
        // the second.
        String delivered = paidOrder("101", "10", "9.80");
        String failed = paidOrder("104", "15", "14.70");
        QueryActivity list = Robolectric.buildActivity(QueryActivity.class).setup().get();

        // Building QueryActivity has queued the order-list query intent; running it polls the
        // server for both paid orders.
        TestSupport.runQueryService(R.string.alarm_query_order_list);
        TestSupport.waitUntil("both results", () -> stateOf(delivered) == 1 && stateOf(failed) == 4);
        // The refresh is taken as done when queryType is 6 and the list shows both orders.
        TestSupport.waitUntil("the list refreshed to results", () -> Integer.valueOf(6).equals(QueryActivity.queryType)
                && ((android.widget.ListView) list.findViewById(R.id.list)).getAdapter().getCount() == 2);

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> notifications = shadowOf(manager).getAllNotifications();
        assertEquals(2, notifications.size());
        // The test does not fix the order of the notifications, so the delivered number may be in
        // either ticker.
        assertTrue(notifications.get(0).tickerText.toString().contains(delivered)
                || notifications.get(1).tickerText.toString().contains(delivered));
        // Tapping a notification opens QueryActivity.
        Intent tapped = shadowOf(notifications.get(0).contentIntent).getSavedIntent();
        assertEquals(QueryActivity.class.getName(), tapped.getComponent().getClassName());
    }

    @Test
    public void newerVersionIsOfferedDownloadedAndInstalled() throws Exception {
        // 1.10 is newer than 1.9: versions compare part by part as numbers.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "1.9";
        // Starting InputActivity queues the beta-info check that runQueryService then handles.
        Robolectric.buildActivity(InputActivity.class).setup();
        TestSupport.runQueryService(R.string.sv_app_beta_info);
        Intent[] offer = new Intent[1];
        TestSupport.waitUntil("the update dialog", () -> (offer[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(InstallDialogActivity.class.getName(), offer[0].getComponent().getClassName());
        // The offer carries the newer version in the ver extra, and the dialog's message shows the
        // release notes.
        assertEquals("1.10", offer[0].getStringExtra("ver"));

        InstallDialogActivity dialog = Robolectric.buildActivity(InstallDialogActivity.class, offer[0]).setup().get();
        TextView message = (TextView) dialog.findViewById(R.id.message);
        assertTrue(message.getText().toString().contains("新增订单查询"));
        shadowOf(app).clearStartedServices();
        // The first positive tap starts the download service.
        dialog.findViewById(android.R.id.button1).performClick();
        // A second tap while it downloads starts no second download.
        dialog.findViewById(android.R.id.button1).performClick();
        // Only one download intent was started: once runQueryService has taken it, no other
        // remains.
        TestSupport.runQueryService(R.string.alarm_query_download_file);
        assertNull(shadowOf(app).getNextStartedService());
        // apkPath stays null until the download has finished.
        TestSupport.waitUntil("the download", () -> dialog.apkPath != null);
        // The progress bar reads 10000 at completion.
        assertEquals(10000, dialog.progressBar.getProgress());
        assertTrue(new File(dialog.apkPath).length() > 0);
        assertEquals(Html.fromHtml(dialog.getString(R.string.update_msg_install)).toString(), message.getText().toString());

        // After the download, the same positive button starts the package installer and finishes
        // the dialog.
        dialog.findViewById(android.R.id.button1).performClick();
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertTrue(dialog.isFinishing());
    }

    @Test
    public void aFailedDownloadIsNotHandedOnForInstall() {
        // The offer is built by hand, without a version check, and points at a file the server
        // does not serve.
        Intent offer = new Intent(app, InstallDialogActivity.class)
                .putExtra("url", "http://www.mainhost.example/download/gone.apk").putExtra("ver", "1.10");
        InstallDialogActivity dialog = Robolectric.buildActivity(InstallDialogActivity.class, offer).setup().get();
        dialog.findViewById(android.R.id.button1).performClick();
        QueryService service = TestSupport.runQueryService(R.string.alarm_query_download_file);
        // The service stops itself even when the download fails; idling then delivers whatever it
        // posted to the dialog.
        TestSupport.waitUntil("the download's end", () -> shadowOf(service).isStoppedBySelf());
        TestSupport.idle();
        // No path is handed on, and the message stays at the downloading text.
        assertNull(dialog.apkPath);
        assertEquals(Html.fromHtml(dialog.getString(R.string.update_msg_downloading)).toString(),
                ((TextView) dialog.findViewById(R.id.message)).getText().toString());
    }

    @Test
    public void noNewerVersionSaysSo() {
        // The installed version already equals the newest one, so the check finds nothing newer.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "1.10";
        AboutusActivity about = Robolectric.buildActivity(AboutusActivity.class).setup().get();
        ((android.widget.ListView) about.findViewById(R.id.list)).performItemClick(null, 0, 0);
        assertEquals(about.getString(R.string.state_checking_update), ShadowToast.getTextOfLatestToast());
        TestSupport.runQueryService(R.string.sv_app_update);
        TestSupport.waitUntil("the no-newer toast",
                () -> about.getString(R.string.updateno).equals(ShadowToast.getTextOfLatestToast()));
    }
}
