/*
 * Checks what a fresh launch does: the application starts the balance query service before any
 * activity exists, InputActivity shows the display name as its title along with its six controls,
 * and the game list fetched in the background ends up cached in the GameCache preferences.
 */
package com.jaltarel.gamecharge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The launch. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Before
    public void setUp() {
        TestSupport.freshProcess();
    }

    @Test
    public void launchStartsStatusServiceShowsInputScreenAndCachesGames() {
        Application app = RuntimeEnvironment.getApplication();
        // Read before any activity is built, so this service can only come from the application's
        // own start.
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(app.getString(R.string.qp_action_querybalance), service.getAction());

        InputActivity activity = Robolectric.buildActivity(InputActivity.class).setup().get();
        assertEquals(app.getString(R.string.app_display_name),
                ((TextView) activity.findViewById(R.id.title)).getText().toString());
        // These are the account field, the game button, the protocol line, the submit and query
        // buttons, and the agreement icon, each of which must be visible.
        for (int id : new int[] {R.id.input_number, R.id.btn_game, R.id.protocol, R.id.btn_submit,
                R.id.btn_query_order, R.id.agree_icon}) {
            assertEquals(View.VISIBLE, activity.findViewById(id).getVisibility());
        }
        assertTrue(((TextView) activity.findViewById(R.id.protocol)).getText().toString().contains("用户协议"));

        // The fetch runs in the background, so the test polls the stored response until it names
        // one of the fetched games.
        TestSupport.waitUntil("the game list cached",
                () -> app.getSharedPreferences("GameCache", Context.MODE_PRIVATE)
                        .getString("gametyperesponse", "").contains("魔兽世界"));
    }
}
