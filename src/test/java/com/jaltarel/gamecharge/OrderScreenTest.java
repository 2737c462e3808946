/*
 * Drives the order flow under Robolectric. setUp starts at InputActivity, waits for the game list,
 * chooses the first game, enters an account and builds OrderDetailActivity from the intent that
 * the submit button started. Each test then reads the popup texts, picks a server and a price
 * through their list dialogs, and pays by ticking the Tenpay box. It checks the row that
 * OrderDbHelper stored, any query service started, and the SubmitOrderActivity that the result
 * intent opens. orderIntent is kept so a test can rebuild the order screen after changing shared
 * state, such as the selected game or the About menu's price row.
 */
package com.jaltarel.gamecharge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.TextView;

import com.jaltarel.gamecharge.data.GameCache;
import com.jaltarel.gamecharge.data.OrderDbHelper;
import com.tenpay.android.service.TenpayServiceHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The order screen, the payment and its result screen. */
@RunWith(RobolectricTestRunner.class)
public class OrderScreenTest {

    /**
     * Reassigned by openOrderScreen and by some tests; every helper reads views from whichever
     * instance was built last.
     */
    private OrderDetailActivity order;
    /**
     * The intent InputActivity started on submit, kept so later order screens get the same game
     * and account.
     */
    private Intent orderIntent;

    @Before
    public void setUp() {
        // Resets the static caches, so the game list and selected game come from this run's server
        // and not from an earlier test.
        TestSupport.freshProcess();
        // From the launcher screen, as a user comes: the list arrives, the first game (网易) is chosen.
        InputActivity input = Robolectric.buildActivity(InputActivity.class).setup().get();
        TestSupport.waitForGameList(input);
        // The game widget wraps a button1 child that opens the game list dialog; clicking item 0
        // chooses the first game.
        input.findViewById(R.id.btn_game).findViewById(android.R.id.button1).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        ((TextView) input.findViewById(R.id.input_number)).setText("player@163.com");
        input.findViewById(R.id.btn_submit).performClick();
        // getNextStartedActivity pops the intent from the queue, so it is read once here and kept
        // in the field.
        orderIntent = shadowOf(input).getNextStartedActivity();
        openOrderScreen();
    }

    private void openOrderScreen() {
        order = Robolectric.buildActivity(OrderDetailActivity.class, orderIntent).setup().get();
        // Waits for the pay button to become enabled, which the tests take as the sign that prices
        // have loaded; the popup texts read later depend on this wait.
        TestSupport.waitUntil("the prices", () -> order.findViewById(R.id.btnPayMoney).isEnabled());
    }

    private String popupText(int id) {
        // Each popup widget shows its current choice in its android.R.id.text1 child.
        return ((TextView) order.findViewById(id).findViewById(android.R.id.text1)).getText().toString();
    }

    private void pick(int buttonId, int item) {
        View choose = order.findViewById(buttonId).findViewById(android.R.id.button1);
        assertTrue("选择 can be tapped", choose.isEnabled());
        choose.performClick();
        // Items are chosen by zero-based position in the dialog list; idling afterwards lets the
        // selection update the popup texts before they are read.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
        TestSupport.idle();
    }

    /** Ticks Tenpay, pays, and waits for the result screen's intent. */
    private Intent payWithTenpay() {
        Application app = RuntimeEnvironment.getApplication();
        // Drops earlier service starts, so a later getNextStartedService sees only what the
        // payment started.
        shadowOf(app).clearStartedServices();
        order.findViewById(R.id.tenpayCheckBox).performClick();
        order.findViewById(R.id.btnPayMoney).performClick();
        Intent[] result = new Intent[1];
        // getNextStartedActivity pops the intent, so the lambda must check it and keep it in the
        // same call; the one-element array is what lets the lambda store it.
        TestSupport.waitUntil("the result screen", () -> (result[0] = shadowOf(app).getNextStartedActivity()) != null);
        return result[0];
    }

    private Cursor storedOrder() {
        // With an empty state argument the tests read back the stored orders; at least one row is
        // required, and the cursor is left on the first.
        Cursor cursor = new OrderDbHelper(order).queryOrdersByState("");
        assertTrue(cursor.moveToFirst());
        return cursor;
    }

    @Test
    public void orderScreenShowsTheOrderPicksServerAndPriceAndStoresTheOrder() {
        assertTrue(((TextView) order.findViewById(R.id.orderAccount)).getText().toString().contains("player@163.com"));
        assertTrue(((TextView) order.findViewById(R.id.orderTitle)).getText().toString().contains("网易"));
        assertEquals("服务器：电信一区", popupText(R.id.orderGameServer));
        // Prices come sorted by face value: 10, 30, 50.
        assertTrue(popupText(R.id.orderItem), popupText(R.id.orderItem).startsWith("面值：10点卡"));

        pick(R.id.orderGameServer, 1);
        // Server item 1 is the second server, and price item 2 is the third price; with prices
        // sorted 10, 30, 50, that is the 50 card.
        pick(R.id.orderItem, 2);
        assertEquals("服务器：网通二区", popupText(R.id.orderGameServer));
        assertTrue(popupText(R.id.orderItem).startsWith("面值：50点卡"));

        payWithTenpay();
        Cursor stored = storedOrder();
        // Columns are read by index: 2 is the account, 4 the face value, 5 the sale price, 6 the
        // order number, 8 the order time and 10 the server; 7 is the state checked in the payment
        // tests.
        assertEquals("player@163.com", stored.getString(2));
        assertEquals("50", stored.getString(4));
        assertEquals("48.50", stored.getString(5));
        assertTrue(stored.getString(6).startsWith("GC"));
        assertEquals("网通二区", stored.getString(10));
        // The time has the yyyy-MM-dd HH:mm:ss shape, the same one TestSupport.orderTime produces.
        assertTrue(stored.getString(8).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
    }

    @Test
    public void aGameWithoutPricesKeepsPayDisabled() {
        // Selecting game index 4 before building a new order screen makes it load that game, and
        // the screen from setUp is replaced.
        GameCache.selectGame(4);
        order = Robolectric.buildActivity(OrderDetailActivity.class, orderIntent).setup().get();
        TestSupport.waitUntil("the no-price notice",
                () -> order.getString(R.string.game_no_price).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(order.findViewById(R.id.btnPayMoney).isEnabled());
    }

    @Test
    public void priceTextsFollowTheShowPricesRowOfAbout() {
        // By default each price text shows the sale price after the face value.
        assertTrue(popupText(R.id.orderItem).contains("售价：9.80元"));
        AboutusActivity about = Robolectric.buildActivity(AboutusActivity.class).setup().get();
        android.widget.ListView menu = (android.widget.ListView) about.findViewById(R.id.list);
        // Clicks About menu row 1, the row that switches the sale price off; only an order screen
        // rebuilt after the click shows the face value alone.
        menu.performItemClick(menu.getAdapter().getView(1, null, menu), 1, 0);
        openOrderScreen();
        assertEquals("面值：10点卡", popupText(R.id.orderItem));
    }

    @Test
    public void paidOrderGoesInProcessAndTheResultScreenShowsItsNumber() {
        // Makes the Tenpay helper report the payment as paid; freshProcess sets it back to false
        // before every test.
        TenpayServiceHelper.setPaidForTest(true);
        Intent result = payWithTenpay();
        Cursor stored = storedOrder();
        // A paid order is stored with state 2 and followed by a query-order service start; the
        // unpaid test expects state 3 and no service.
        assertEquals(2, stored.getInt(7));
        Application app = RuntimeEnvironment.getApplication();
        assertEquals(app.getString(R.string.action_query_order), shadowOf(app).getNextStartedService().getAction());

        // The result intent alone drives SubmitOrderActivity, and its tips text includes the
        // stored order number.
        SubmitOrderActivity screen = Robolectric.buildActivity(SubmitOrderActivity.class, result).setup().get();
        assertTrue(((TextView) screen.findViewById(R.id.tips)).getText().toString().contains(stored.getString(6)));
        screen.findViewById(R.id.query).performClick();
        assertEquals(QueryActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void unpaidOrderStaysWaitingAndTheResultScreenSaysWhy() {
        Intent result = payWithTenpay();
        assertEquals(3, storedOrder().getInt(7));
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
        // The default passed here is true, so reading false proves the extra was set to false.
        assertFalse(result.getBooleanExtra("charge_state", true));

        SubmitOrderActivity screen = Robolectric.buildActivity(SubmitOrderActivity.class, result).setup().get();
        assertEquals(screen.getString(R.string.payFailure), ((TextView) screen.findViewById(R.id.submitState)).getText().toString());
        assertEquals("用户主动放弃本次支付操作", ((TextView) screen.findViewById(R.id.tips)).getText().toString());
    }
}
