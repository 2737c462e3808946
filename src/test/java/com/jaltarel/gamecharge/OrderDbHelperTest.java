/*
 * Exercises OrderDbHelper directly against Robolectric's database: expiry of waiting orders, the
 * state filter, deleting by state or by order numbers, upgrading and the recent-accounts query.
 * Each test opens its own helper and closes it afterwards. store writes an order whose time comes
 * from TestSupport.orderTime, and rows reads each result back as number:state.
 */
package com.jaltarel.gamecharge;

import static org.junit.Assert.assertEquals;

import android.content.ContentValues;
import android.database.Cursor;

import com.jaltarel.gamecharge.data.OrderDbHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

/** The order table's rules: expiry, state filters, deleting, recent accounts. */
@RunWith(RobolectricTestRunner.class)
public class OrderDbHelperTest {

    private OrderDbHelper db;

    @Before
    public void setUp() {
        db = new OrderDbHelper(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        db.close();
    }

    private void store(String number, int state, String account, int minutesAgo) {
        ContentValues values = new ContentValues();
        values.put("orderNum", number);
        values.put("state", state);
        values.put("acount", account);
        values.put("time", TestSupport.orderTime(minutesAgo));
        db.insertOrder(values);
    }

    /** Order number and state of each row, newest first. */
    private static List<String> rows(Cursor cursor) {
        List<String> rows = new ArrayList<>();
        while (cursor.moveToNext()) {
            // Columns 6 and 7 of the query's cursor hold the order number and the state.
            rows.add(cursor.getString(6) + ":" + cursor.getInt(7));
        }
        cursor.close();
        return rows;
    }

    @Test
    public void waitingOrdersExpireAfter110Minutes() {
        // A waiting order (state 3) older than 110 minutes reads back as state 5: B at 112 minutes
        // expires, A at 108 does not, and C in state 2 is left alone even at 300 minutes.
        store("A", 3, "a", 108);
        store("B", 3, "a", 112);
        store("C", 2, "a", 300);
        assertEquals(Arrays.asList("C:2", "B:5", "A:3"), rows(db.queryOrdersByState("")));
    }

    @Test
    public void stateFilterTakesOneStateOrSixForBothResults() {
        for (int state = 1; state <= 5; state++) {
            store("S" + state, state, "a", 0);
        }
        // Filter 6 returns states 4 and 1 together, a single digit returns that state only, and
        // null returns all five orders.
        assertEquals(Arrays.asList("S4:4", "S1:1"), rows(db.queryOrdersByState("6")));
        assertEquals(Arrays.asList("S2:2"), rows(db.queryOrdersByState("2")));
        assertEquals(5, rows(db.queryOrdersByState(null)).size());
    }

    @Test
    public void deletingByStateOrByNumbersKeepsTheRest() {
        for (int state = 1; state <= 5; state++) {
            store("S" + state, state, "a", 0);
        }
        // Deleting state 4, then numbers S5 and S1 given as one comma list, leaves S3 and S2;
        // deleting with an empty state then removes only S3.
        db.deleteOrdersByState("4");
        assertEquals(Arrays.asList("S5:5", "S3:3", "S2:2", "S1:1"), rows(db.queryOrdersByState("")));
        db.deleteOrders("S5,S1");
        assertEquals(Arrays.asList("S3:3", "S2:2"), rows(db.queryOrdersByState("")));
        db.deleteOrdersByState("");
        assertEquals(Arrays.asList("S2:2"), rows(db.queryOrdersByState("")));
    }

    @Test
    public void upgradeStartsAnEmptyTable() {
        store("A", 3, "a", 0);
        // After onUpgrade the table holds no rows, so the stored order is gone.
        db.onUpgrade(db.getWritableDatabase(), 1, 2);
        assertEquals(0, rows(db.queryOrdersByState("")).size());
    }

    @Test
    public void recentAccountsAreFiveDistinctOnes() {
        // Eight orders across six accounts, with a and b repeated, give exactly five rows, each
        // with a different account.
        String[] accounts = {"a", "b", "a", "c", "d", "e", "f", "b"};
        for (int i = 0; i < accounts.length; i++) {
            store("N" + i, 1, accounts[i], 0);
        }
        Cursor cursor = db.queryRecentAccounts();
        HashSet<String> seen = new HashSet<>();
        while (cursor.moveToNext()) {
            seen.add(cursor.getString(0));
        }
        assertEquals(5, cursor.getCount());
        assertEquals(5, seen.size());
        cursor.close();
    }
}
