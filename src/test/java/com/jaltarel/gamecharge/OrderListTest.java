/*
 * Robolectric tests for QueryActivity, the order list: filtering by category, deleting orders
 * through its dialogs, and paying a waiting order through Tenpay. Orders are written straight into
 * OrderDbHelper, then the screen is opened and its rows are read back through the adapter as
 * number:label strings. The list is not filled at once, so every check polls through waitForRows
 * until the rows match. TenpayServiceHelper.setPaidForTest makes a payment succeed.
 */
package com.jaltarel.gamecharge;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.jaltarel.gamecharge.data.OrderDbHelper;
import com.tenpay.android.service.TenpayServiceHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The order list, deleting orders, paying a waiting order. */
@RunWith(RobolectricTestRunner.class)
public class OrderListTest {

    /**
     * The rows of openWithOneOfEachState, newest first: OLD3, a waiting order 120 minutes old,
     * shows 已失效 (expired) like S5, while the fresh S3 shows its pay button.
     */
    private static final String[] ALL = {"S3:pay", "S5:已失效", "S4:充值失败", "OLD3:已失效", "S2:处理中", "S1:充值成功"};

    private QueryActivity activity;
    private ListView list;

    @Before
    public void setUp() {
        TestSupport.freshProcess();
    }

    /** Stores an order as the order screen does; minutesAgo sets its time. */
    private static void store(String number, int state, int minutesAgo) {
        ContentValues values = new ContentValues();
        values.put("tokenId", "");
        values.put("acount", "player@163.com");
        values.put("chargetype", "网易");
        values.put("facevalue", "10");
        values.put("saleprice", "9.80");
        values.put("orderNum", number);
        values.put("state", state);
        values.put("time", TestSupport.orderTime(minutesAgo));
        values.put("gameuint", "点卡");
        values.put("gameid", "101");
        values.put("gamearea", "电信一区");
        // Each store opens and closes its own helper, so the row is written before the screen
        // reads it.
        OrderDbHelper db = new OrderDbHelper(RuntimeEnvironment.getApplication());
        db.insertOrder(values);
        db.close();
    }

    private ActivityController<QueryActivity> open() {
        ActivityController<QueryActivity> controller = Robolectric.buildActivity(QueryActivity.class).setup();
        activity = controller.get();
        list = (ListView) activity.findViewById(R.id.list);
        return controller;
    }

    private View row(int position) {
        return list.getAdapter().getView(position, null, list);
    }

    /** The rows shown, each as "number:label" (the label of a waiting order is its pay button). */
    private List<String> rows() {
        ListAdapter adapter = list.getAdapter();
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            View row = row(i);
            TextView status = (TextView) row.findViewById(R.id.pay_status);
            // A hidden pay_status means the row shows a pay button instead, recorded as pay; the
            // order number has its 订单号： prefix removed.
            String label = status.getVisibility() == View.VISIBLE ? status.getText().toString() : "pay";
            rows.add(((TextView) row.findViewById(R.id.order_no)).getText().toString().replace("订单号：", "") + ":" + label);
        }
        return rows;
    }

    private void waitForRows(String... expected) {
        List<String> want = java.util.Arrays.asList(expected);
        // Repeats the comparison through TestSupport.waitUntil, since the adapter's contents
        // arrive after the screen opens.
        TestSupport.waitUntil("rows " + want, () -> rows().equals(want));
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        TestSupport.idle();
    }

    private void confirm() {
        // Confirms the latest dialog with its positive button.
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        TestSupport.idle();
    }

    /** Opens the list on one stored order of each state, and an old waiting one. */
    private void openWithOneOfEachState() {
        store("S1", 1, 30);
        store("S2", 2, 20);
        store("OLD3", 3, 120);
        store("S4", 4, 10);
        store("S5", 5, 5);
        store("S3", 3, 1);
        open();
        waitForRows(ALL);
    }

    @Test
    public void listShowsNewestFirstWithLabelsThatAgreeWithTheCategories() {
        openWithOneOfEachState();

        // Each category narrows the list: pay keeps only the fresh waiting order, invalidate both
        // expired ones, handle state 2, success state 1 and failure state 4, while all brings
        // every row back.
        click(R.id.flPay);
        waitForRows("S3:pay");
        click(R.id.flInvalidate);
        waitForRows("S5:已失效", "OLD3:已失效");
        click(R.id.flHandle);
        waitForRows("S2:处理中");
        click(R.id.flSuccess);
        waitForRows("S1:充值成功");
        click(R.id.flFailure);
        waitForRows("S4:充值失败");
        click(R.id.flAll);
        waitForRows(ALL);
    }

    @Test
    public void deletingACategoryOneOrderOrTheTickedOnes() {
        openWithOneOfEachState();
        // A status notification left category 6; the user then chose all orders.
        QueryActivity.queryType = 6;
        // With the static queryType left at 6, pressing flAll must still list every order, so the
        // deletes below act on the full list.
        click(R.id.flAll);

        // delall opens the delete choices; choosing dlFailure and confirming removes the failed
        // order S4.
        click(R.id.delall);
        click(R.id.dlFailure);
        confirm();
        waitForRows("S3:pay", "S5:已失效", "OLD3:已失效", "S2:处理中", "S1:充值成功");

        // A row's own delete button removes just that order, here the newest, S3.
        row(0).findViewById(R.id.delete_btn).performClick();
        confirm();
        waitForRows("S5:已失效", "OLD3:已失效", "S2:处理中", "S1:充值成功");

        // The first delone click turns on ticking; ticking rows 0 and 3 and pressing delone again
        // deletes S5 and S1 once confirmed.
        click(R.id.delone);
        row(0).findViewById(R.id.check_btn).performClick();
        row(3).findViewById(R.id.check_btn).performClick();
        click(R.id.delone);
        confirm();
        waitForRows("OLD3:已失效", "S2:处理中");

        // dlAll removes every shown order except S2, which is being processed; reopening the
        // screen shows the same row, so the deletes reached the database.
        click(R.id.delall);
        click(R.id.dlAll);
        confirm();
        waitForRows("S2:处理中");
        open();
        waitForRows("S2:处理中");
    }

    @Test
    public void tenpayServiceInstalledBeforeAnyPaymentLeavesTheListWorking() {
        store("W1", 3, 1);
        ActivityController<QueryActivity> controller = open();
        // A package-added broadcast for the Tenpay service, followed by pause and resume, must
        // leave the waiting order listed with its pay button.
        RuntimeEnvironment.getApplication().sendBroadcast(
                new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.tenpay.android.service")));
        TestSupport.idle();
        // Back from the installer.
        controller.pause().resume();
        waitForRows("W1:pay");
    }

    private void payFirstRowWithTenpay() {
        // Opens the pay-way dialog from the first row's pay button, ticks the Tenpay box and
        // confirms.
        row(0).findViewById(R.id.pay_btn).performClick();
        Dialog payWay = ShadowDialog.getLatestDialog();
        ((CheckBox) payWay.findViewById(R.id.payCft)).setChecked(true);
        confirm();
    }

    @Test
    public void payingAWaitingOrderFromTheList() {
        store("W1", 3, 1);
        store("W2", 3, 2);
        open();
        waitForRows("W2:pay", "W1:pay");

        // Until setPaidForTest is called the payment fails: the failure toast shows and both
        // orders stay waiting.
        payFirstRowWithTenpay();
        TestSupport.waitUntil("the failure toast",
                () -> activity.getString(R.string.pay_failed).equals(ShadowToast.getTextOfLatestToast()));
        waitForRows("W2:pay", "W1:pay");

        // Once payment succeeds, the paid order W2 at the top moves to 处理中 (processing), the
        // success toast shows and the order query service is started.
        TenpayServiceHelper.setPaidForTest(true);
        Application app = RuntimeEnvironment.getApplication();
        // Cleared so that the next started service is the one the payment starts.
        shadowOf(app).clearStartedServices();
        payFirstRowWithTenpay();
        waitForRows("W2:处理中", "W1:pay");
        assertEquals(activity.getString(R.string.pay_success_tip), ShadowToast.getTextOfLatestToast());
        assertEquals(app.getString(R.string.action_query_order), shadowOf(app).getNextStartedService().getAction());
    }
}
