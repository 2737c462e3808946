package com.jaltarel.gamecharge;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.jaltarel.gamecharge.dao.RequestParams;
import com.jaltarel.gamecharge.data.AppConfig;
import com.jaltarel.gamecharge.data.GameCache;
import com.jaltarel.gamecharge.services.QueryService;
import com.jaltarel.gamecharge.util.AppUtils;
import com.jaltarel.gamecharge.util.DeviceInfo;
import com.tenpay.android.service.TenpayServiceHelper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;
import java.util.function.BooleanSupplier;

import stub.server.ChargeServer;

/** What every test needs: the stand-in server, a fresh process's statics, and waiting. */
final class TestSupport {

    private TestSupport() {
    }

    /** Starts the stand-in server and clears the statics that a real new process would not have. */
    static void freshProcess() {
        // start() returns at once after its first call in this JVM, so every test may call
        // freshProcess() and the server is built only once.
        ChargeServer.start();
        // Fields are cleared by name through setStatic, so renaming one of these fields fails
        // every test with an AssertionError until this list is updated.
        setStatic(GameCache.class, "instance", null);
        setStatic(GameCache.class, "games", null);
        setStatic(GameCache.class, "selectedGame", null);
        setStatic(AppConfig.class, "instance", null);
        setStatic(DeviceInfo.class, "appVersion", null);
        setStatic(RequestParams.class, "appVersion", null);
        setStatic(AppUtils.class, "macAddress", null);
        QueryActivity.queryType = null;
        // Each test begins with payments answered as unpaid; a test that needs a paid order must
        // switch this itself.
        TenpayServiceHelper.setPaidForTest(false);
    }

    static void idle() {
        // Robolectric's main looper runs posted work only when idled, so handlers and callbacks
        // run here and nowhere else.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds; background threads work meanwhile. */
    static void waitUntil(String what, BooleanSupplier condition) {
        // The deadline is 15 seconds. The 20 ms sleeps give background threads time to post their
        // results. An interrupt leaves the flag set, so later sleeps throw at once and the loop
        // polls without pause until the deadline.
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        fail("timed out waiting for " + what);
    }

    /** Waits until the game list has arrived in the cache that the input screen reads. */
    static void waitForGameList(Activity activity) {
        // Only the presence of the "gametyperesponse" key is checked, not its content.
        waitUntil("the game list", () -> activity.getSharedPreferences("GameCache",
                Context.MODE_PRIVATE).contains("gametyperesponse"));
    }

    /** An order time as the order screen stores it (GMT+8), the given minutes ago. */
    static String orderTime(int minutesAgo) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        format.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        // 60000L keeps the arithmetic in long, so large minute counts don't overflow int; 5 gives
        // a time 300000 ms earlier. The text is in GMT+8 whatever the JVM's zone.
        return format.format(new Date(System.currentTimeMillis() - minutesAgo * 60000L));
    }

    /**
     * Hands the next service intent the app started with this action to QueryService, as Android
     * would; the service stops itself once it has handled it.
     */
    static QueryService runQueryService(int action) {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent;
        // Started services with other actions are taken off the queue and dropped. If the queue
        // runs out, intent is null and the loop throws a NullPointerException.
        do {
            intent = shadowOf(app).getNextStartedService();
        } while (!app.getString(action).equals(intent.getAction()));
        // Flags 0 and start id 1, as for a first start.
        return Robolectric.buildService(QueryService.class, intent).create().startCommand(0, 1).get();
    }

    /**
     * Only for static fields, since null is passed as the instance.
     */
    private static void setStatic(Class<?> type, String name, Object value) {
        try {
            Field field = type.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, value);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
