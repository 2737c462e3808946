/*
 * Robolectric tests for InputActivity, the launcher screen: choosing a game, checking and
 * submitting an account, the agreement tick, the recent-accounts popup, double back to quit, and
 * the title bar buttons. The helpers click the game button's inner button1, pick dialog items by
 * index and type into input_number, and each calls TestSupport.idle afterwards so posted work runs
 * before the asserts. The game list arrives after launch, so tests wait for it through
 * TestSupport. They also read package-visible fields of the activity, namely popupWindow,
 * popupList and selectedPosition.
 */
package com.jaltarel.gamecharge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.view.KeyEvent;
import android.widget.ListView;
import android.widget.TextView;

import com.jaltarel.gamecharge.data.GameCache;
import com.jaltarel.gamecharge.data.OrderDbHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The launcher screen: game choice, submit, protocol, recent accounts, quit, title bar. */
@RunWith(RobolectricTestRunner.class)
public class InputScreenTest {

    /**
     * Rebuilt by launch() in most tests; the first test builds it itself so that it can stop
     * before the view is drawn.
     */
    private InputActivity activity;

    @Before
    public void setUp() {
        TestSupport.freshProcess();
    }

    private void launch() {
        activity = Robolectric.buildActivity(InputActivity.class).setup().get();
    }

    private void clickGameButton() {
        // btn_game is a compound view: its clickable part is the inner android.R.id.button1, and
        // its label is the inner text1 that gameButtonText reads.
        activity.findViewById(R.id.btn_game).findViewById(android.R.id.button1).performClick();
        TestSupport.idle();
    }

    private void chooseGame(int index) {
        clickGameButton();
        // Clicks the index-th row of the latest alert dialog, which is the chooser the game button
        // just opened.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(index);
        TestSupport.idle();
    }

    private void submit(String account) {
        ((TextView) activity.findViewById(R.id.input_number)).setText(account);
        activity.findViewById(R.id.btn_submit).performClick();
        TestSupport.idle();
    }

    private String gameButtonText() {
        return ((TextView) activity.findViewById(R.id.btn_game).findViewById(android.R.id.text1)).getText().toString();
    }

    @Test
    public void gameButtonSaysNoDataUntilTheListArrivesThenChoosesFromIt() {
        // Resumed but not yet drawn: the list is still on its way.
        activity = Robolectric.buildActivity(InputActivity.class).create().start().resume().get();
        clickGameButton();
        assertEquals(activity.getString(R.string.state_no_game_data), ShadowToast.getTextOfLatestToast());

        // Once the list is in, choosing item 1 sets the button to the game name followed by its
        // unit in brackets, and stores that game as GameCache's selected game.
        TestSupport.waitForGameList(activity);
        chooseGame(1);
        assertEquals("魔兽世界(点卡)", gameButtonText());
        assertEquals("魔兽世界", GameCache.getSelectedGame().getGamename());
    }

    @Test
    public void chooserShowsGamesThatCameAfterAnEmptyList() {
        // GameCache reads its last answer and the time of that answer from these preferences; a
        // current lastgettime makes the empty list count as fresh, so the chooser opens with no
        // rows.
        SharedPreferences cache = RuntimeEnvironment.getApplication().getSharedPreferences("GameCache", Context.MODE_PRIVATE);
        // The last answer had no games.
        cache.edit().putLong("lastgettime", System.currentTimeMillis()).putString("gametyperesponse", "{\"games\":[]}").commit();
        launch();
        clickGameButton();
        assertEquals(0, ShadowAlertDialog.getLatestAlertDialog().getListView().getAdapter().getCount());

        // Setting lastgettime to zero makes the cache stale, so the next click starts a fetch; the
        // test waits until a new time is written, and the third click then shows the five fetched
        // games.
        cache.edit().putLong("lastgettime", 0).commit();
        clickGameButton();
        TestSupport.waitUntil("the fetched list", () -> cache.getLong("lastgettime", 0) > 0);
        clickGameButton();
        assertEquals(5, ShadowAlertDialog.getLatestAlertDialog().getListView().getAdapter().getCount());
    }

    @Test
    public void submitChecksTheAccountAgainstItsGame() {
        launch();
        // An empty account is refused with a toast before any game has to be chosen.
        submit("");
        assertEquals(activity.getString(R.string.alert_input_account), ShadowToast.getTextOfLatestToast());

        TestSupport.waitForGameList(activity);
        chooseGame(0);
        // Game 0 expects an email account, so a wrong one opens a hint dialog whose message
        // mentions 邮箱 (mailbox).
        submit("not-an-email");
        Dialog hint = ShadowDialog.getLatestDialog();
        assertTrue(hint.isShowing());
        assertTrue(((TextView) hint.findViewById(R.id.message)).getText().toString().contains("邮箱"));
        hint.dismiss();
        // A second wrong submit shows the same dialog object again rather than building a new one,
        // and no order screen is started.
        submit("still wrong");
        assertSame(hint, ShadowDialog.getLatestDialog());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // A valid address starts OrderDetailActivity, carrying the account as the chargeaccount
        // extra.
        submit("player@163.com");
        Intent order = shadowOf(activity).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), order.getComponent().getClassName());
        assertEquals("player@163.com", order.getStringExtra("chargeaccount"));
    }

    @Test
    public void untickedAgreementBlocksTheOtherButtonsAndTheLineOpensTheProtocol() {
        launch();
        // The agreement starts ticked, so this click unticks it; while it is unticked, the query
        // button only toasts the refusal and starts nothing.
        activity.findViewById(R.id.agree_icon).performClick();
        activity.findViewById(R.id.btn_query_order).performClick();
        assertEquals(activity.getString(R.string.disagree_protocol), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // The protocol line still works while unticked and opens the bundled asset page in
        // MoreActivity.
        activity.findViewById(R.id.protocol).performClick();
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(MoreActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("file:///android_asset/web/userprotocol.html", page.getStringExtra("url"));

        activity.findViewById(R.id.agree_icon).performClick();
        activity.findViewById(R.id.btn_query_order).performClick();
        assertEquals(QueryActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void recentAccountsDropOnLongPressOrVolumeKeyAndFillTheField() {
        launch();
        // With no stored orders a long press shows no popup; the field may still be null, so both
        // cases are accepted.
        activity.findViewById(R.id.input_number).performLongClick();
        TestSupport.idle();
        assertTrue(activity.popupWindow == null || !activity.popupWindow.isShowing());

        OrderDbHelper db = new OrderDbHelper(activity);
        // Three orders with one repeated account give two distinct recent accounts, hence the
        // count of 2 below.
        for (String account : new String[] {"a@163.com", "b@163.com", "a@163.com"}) {
            ContentValues values = new ContentValues();
            values.put("acount", account);
            values.put("orderNum", "N-" + account);
            values.put("state", 1);
            db.insertOrder(values);
        }
        db.close();

        // Volume down opens the popup and paints the row at selectedPosition with the alchemy
        // colour.
        activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
        TestSupport.idle();
        assertTrue(activity.popupWindow.isShowing());
        ListView list = activity.popupList;
        assertEquals(2, list.getAdapter().getCount());
        int highlight = activity.getResources().getColor(R.color.alchemy);
        assertEquals(highlight, ((ColorDrawable) list.getChildAt(activity.selectedPosition).getBackground()).getColor());
        int before = activity.selectedPosition;
        // Volume down inside the list moves the highlight on by one and wraps around: with two
        // rows, position 1 goes to 0.
        list.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
        TestSupport.idle();
        assertEquals((before + 1) % 2, activity.selectedPosition);
        assertEquals(highlight, ((ColorDrawable) list.getChildAt(activity.selectedPosition).getBackground()).getColor());

        // Clicking a row copies its text into the account field and closes the popup.
        list.performItemClick(list.getChildAt(1), 1, 1);
        TestSupport.idle();
        assertEquals(((TextView) list.getChildAt(1)).getText().toString(),
                ((TextView) activity.findViewById(R.id.input_number)).getText().toString());
        assertFalse(activity.popupWindow.isShowing());
    }

    @Test
    public void backTwiceWithinTwoSecondsQuits() {
        launch();
        // The first back press only toasts the quit tip; a second press straight after finishes
        // the activity.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(activity.getString(R.string.state_quit_tip), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void titleBarButtonsGoBackOpenTheMenuPageAndAboutOnTheInputScreen() {
        launch();
        // On the input screen nav_button_1 opens About, while on Help it finishes the screen and
        // nav_button_2 opens MoreActivity.
        activity.findViewById(R.id.nav_button_1).performClick();
        assertEquals(AboutusActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        HelpActivity help = Robolectric.buildActivity(HelpActivity.class).setup().get();
        help.findViewById(R.id.nav_button_2).performClick();
        assertEquals(MoreActivity.class.getName(), shadowOf(help).getNextStartedActivity().getComponent().getClassName());
        help.findViewById(R.id.nav_button_1).performClick();
        assertTrue(help.isFinishing());
    }
}
