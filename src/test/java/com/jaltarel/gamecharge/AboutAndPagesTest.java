/*
 * Robolectric tests drive the About screen, its uninstall dialogs, the Help screen and the in-app
 * web page, and check which intents, services, toasts and dialogs each click produces. Each test
 * starts with TestSupport.freshProcess, builds activities through Robolectric and reads results
 * from shadows. Started activities and services are taken one at a time off the shadows' queues,
 * so each assertion consumes the intent made by the click just before it. Menu rows are clicked by
 * index through clickRow, which calls TestSupport.idle afterwards so posted work runs before the
 * checks.
 */
package com.jaltarel.gamecharge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.jaltarel.gamecharge.data.AppConfig;
import com.jaltarel.gamecharge.data.OrderDbHelper;
import com.jaltarel.gamecharge.util.DeviceInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** About and its menu, the uninstall link, Help, web pages. */
@RunWith(RobolectricTestRunner.class)
public class AboutAndPagesTest {

    /**
     * The application object from Robolectric, fetched again in setUp for each test.
     */
    private Application app;

    @Before
    public void setUp() {
        // Runs before the application is fetched and before any activity is built, so every test
        // starts from what TestSupport.freshProcess sets up.
        TestSupport.freshProcess();
        app = RuntimeEnvironment.getApplication();
    }

    private AboutusActivity openAbout() {
        // setup() runs the create, start, postCreate, resume and visible steps, so the returned
        // activity has its views laid out and can be clicked.
        return Robolectric.buildActivity(AboutusActivity.class).setup().get();
    }

    private static void clickRow(AboutusActivity about, int row) {
        ListView menu = (ListView) about.findViewById(R.id.list);
        // performItemClick needs a row view, so the adapter builds a fresh one for that position;
        // the row index is also the position passed to the listener, with id 0.
        menu.performItemClick(menu.getAdapter().getView(row, null, menu), row, 0);
        TestSupport.idle();
    }

    private static String sharedText(Activity activity) {
        // Takes the next started activity off the shadow's queue; the share flow wraps its send
        // intent in a chooser, so the text is read from the inner intent under EXTRA_INTENT.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
    }

    private static String startedUrl(Activity activity) {
        Intent page = shadowOf(activity).getNextStartedActivity();
        // Asserts that the click opened MoreActivity and returns the url extra it carries.
        assertEquals(MoreActivity.class.getName(), page.getComponent().getClassName());
        return page.getStringExtra("url");
    }

    @Test
    public void aboutShowsTheAppAndItsMenuRowsDoTheirWork() throws Exception {
        AboutusActivity about = openAbout();
        String info = ((TextView) about.findViewById(R.id.info)).getText().toString();
        // The info text must name the app with its version and the device model from DeviceInfo;
        // info is also the failure message, so a failing run prints the whole text.
        assertTrue(info, info.contains("游戏充值 1.0") && info.contains(DeviceInfo.getDeviceModel()));

        // Clears the services started during launch, so getNextStartedService returns the one that
        // row 0 starts.
        shadowOf(app).clearStartedServices();
        clickRow(about, 0);
        assertEquals(about.getString(R.string.state_checking_update), ShadowToast.getTextOfLatestToast());
        assertEquals(about.getString(R.string.sv_app_update), shadowOf(app).getNextStartedService().getAction());

        // The test expects row 1 to flip isChargeMoneyShown on each click: off after the first
        // click, on again after the second.
        clickRow(about, 1);
        assertFalse(AppConfig.getInstance(about).isChargeMoneyShown());
        clickRow(about, 1);
        assertTrue(AppConfig.getInstance(about).isChargeMoneyShown());

        clickRow(about, 2);
        assertEquals(HelpActivity.class.getName(), shadowOf(about).getNextStartedActivity().getComponent().getClassName());

        clickRow(about, 3);
        assertEquals(about.getString(R.string.label_default_shareinfo), sharedText(about));

        // Rows 4 and 5 both open MoreActivity; row 5's url is handed to a real MoreActivity, whose
        // WebView is expected to load the app list page with its scode query.
        clickRow(about, 4);
        assertEquals("http://www.partner.example", startedUrl(about));
        clickRow(about, 5);
        Intent appList = new Intent(app, MoreActivity.class).putExtra("url", startedUrl(about));
        MoreActivity page = Robolectric.buildActivity(MoreActivity.class, appList).setup().get();
        assertEquals("http://app.paysite.example/applist.html?scode=gc001",
                shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());

        // A file in the cache dir and a live InputActivity and MoreActivity let the test see what
        // row 6 does: it must finish all three screens and delete the cached file.
        File cached = new File(app.getCacheDir(), "cached.tmp");
        assertTrue(cached.createNewFile());
        InputActivity input = Robolectric.buildActivity(InputActivity.class).setup().get();
        clickRow(about, 6);
        assertTrue(about.isFinishing() && input.isFinishing() && page.isFinishing());
        assertFalse(cached.exists());
    }

    @Test
    public void shareCarriesTheTextTheServiceFetched() {
        openAbout();
        // Starts the service for the communication action and waits until AppConfig's share text
        // holds the fetched value; About is opened again afterwards, so the share row reads the
        // new text.
        TestSupport.runQueryService(R.string.sv_app_communication);
        TestSupport.waitUntil("the share text", () -> AppConfig.getInstance(app).getShareInfo().contains("partner"));

        AboutusActivity about = openAbout();
        clickRow(about, 3);
        assertTrue(sharedText(about).startsWith("我在用游戏充值手机版"));
    }

    private Dialog clickUninstall(AboutusActivity about) {
        // Despite its id, the go_help view opens the uninstall dialog in these tests; the dialog
        // is read from ShadowDialog after idling.
        about.findViewById(R.id.go_help).performClick();
        TestSupport.idle();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void uninstallIsRefusedWhileAPaidOrderIsInProcess() {
        // A stored order in state 2 counts as being processed, so uninstall is refused with the
        // can-not-uninstall alert, and confirming that alert starts nothing.
        ContentValues values = new ContentValues();
        values.put("orderNum", "P1");
        values.put("state", 2);
        OrderDbHelper db = new OrderDbHelper(app);
        db.insertOrder(values);
        db.close();
        AboutusActivity about = openAbout();
        Dialog dialog = clickUninstall(about);
        assertEquals(about.getString(R.string.alert_can_not_uninstall),
                ((TextView) dialog.findViewById(R.id.message)).getText().toString());
        dialog.findViewById(android.R.id.button1).performClick();
        assertNull(shadowOf(about).getNextStartedActivity());
    }

    @Test
    public void uninstallReasonsShareFirstOrUninstallNow() {
        AboutusActivity about = openAbout();
        Dialog reasons = clickUninstall(about);
        ((RadioButton) reasons.findViewById(R.id.update_yes)).setChecked(true);
        // With update_yes checked, confirming opens a share chooser first; the uninstall
        // ACTION_DELETE for this package starts only after the chooser returns RESULT_OK.
        reasons.findViewById(android.R.id.button1).performClick();
        Intent chooser = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        shadowOf(about).receiveResult(chooser, Activity.RESULT_OK, null);
        Intent uninstall = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_DELETE, uninstall.getAction());
        assertEquals("package:com.jaltarel.gamecharge", uninstall.getDataString());

        // With update_no checked, confirming starts the uninstall intent straight away, with no
        // chooser before it.
        reasons = clickUninstall(about);
        ((RadioButton) reasons.findViewById(R.id.update_no)).setChecked(true);
        reasons.findViewById(android.R.id.button1).performClick();
        assertEquals(Intent.ACTION_DELETE, shadowOf(about).getNextStartedActivity().getAction());
    }

    @Test
    public void helpShowsItsTextAndDialsTheContactNumberOnConfirm() {
        HelpActivity help = Robolectric.buildActivity(HelpActivity.class).setup().get();
        // The help text must contain the how-to-recharge heading.
        assertTrue(((TextView) help.findViewById(R.id.help_content)).getText().toString().contains("如何充值"));
        help.findViewById(R.id.btn_help_contact).performClick();
        // Confirming the contact dialog opens the dialer with the number filled in, ACTION_DIAL
        // rather than a direct call.
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        Intent dial = shadowOf(help).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4008001234", dial.getDataString());
    }

    @Test
    public void webPageLoadsRetriesWhenOfflineAndGoesBackThroughItsHistory() {
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Keeps the default network info so it can be put back after the test simulates being
        // offline by setting null.
        android.net.NetworkInfo online = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        Intent intent = new Intent(app, MoreActivity.class).putExtra("url", "http://www.partner.example");
        MoreActivity page = Robolectric.buildActivity(MoreActivity.class, intent).setup().get();
        WebView web = (WebView) page.findViewById(R.id.webView);
        View error = page.findViewById(R.id.netStateErrorMess);
        // Offline, the page shows the error view and loads no url at all.
        assertEquals(View.VISIBLE, error.getVisibility());
        assertNull(shadowOf(web).getLastLoadedUrl());

        shadowOf(connectivity).setActiveNetworkInfo(online);
        // Clicking the error view retries: with the network back, the view hides and the url is
        // loaded.
        error.performClick();
        assertEquals(View.GONE, error.getVisibility());
        assertEquals("http://www.partner.example", shadowOf(web).getLastLoadedUrl());

        // The engine's history (Robolectric's WebView keeps none of its own): the page, then a link.
        shadowOf(web).pushEntryToHistory("http://www.partner.example");
        web.loadUrl("http://www.partner.example/next.html");
        shadowOf(web).pushEntryToHistory("http://www.partner.example/next.html");
        // With two history entries, the first back press goes back inside the WebView and keeps
        // the page open; the second finds no earlier entry and finishes the activity.
        page.onBackPressed();
        assertFalse(page.isFinishing());
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        page.onBackPressed();
        assertTrue(page.isFinishing());
    }
}
