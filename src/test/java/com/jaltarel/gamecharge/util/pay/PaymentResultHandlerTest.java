/*
 * Sends three messages in a row to PayLauncher's static handler and records which ChargeCallback
 * method each reaches. A success message whose payload is not JSON becomes onFailure with the
 * get_pay_id_failed string. The cancel message becomes onCancel and the prepare message becomes
 * onStart, in the order they were sent.
 */
package com.jaltarel.gamecharge.util.pay;

import static org.junit.Assert.assertEquals;

import com.jaltarel.gamecharge.R;
import com.jaltarel.gamecharge.util.ChargeCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/** Tenpay's answer that is not JSON, and the cancel and prepare messages. */
@RunWith(RobolectricTestRunner.class)
public class PaymentResultHandlerTest {

    @Test
    public void answerThatIsNotJsonFailsWithItsOwnMessageAndCancelAndPrepareArePassedOn() {
        List<String> calls = new ArrayList<>();
        // context and payCallback are static fields the handler reads, so they are set before any
        // message is sent.
        PayLauncher.context = RuntimeEnvironment.getApplication();
        PayLauncher.payCallback = new ChargeCallback() {
            @Override
            public void onFailure(String error) {
                calls.add("failure:" + error);
            }

            @Override
            public void onCancel() {
                calls.add("cancel");
            }

            @Override
            public void onStart() {
                calls.add("start");
            }
        };
        // The success message carries an HTML body instead of JSON.
        PayLauncher.handler.obtainMessage(PayLauncher.MSG_PAY_SUCCESSED, "<html>busy</html>").sendToTarget();
        PayLauncher.handler.sendEmptyMessage(PayLauncher.MSG_PAY_CANCELED);
        PayLauncher.handler.sendEmptyMessage(PayLauncher.MSG_PAY_PREPARE);
        // The messages wait on the main looper until it idles, so all three callbacks run here in
        // send order.
        ShadowLooper.idleMainLooper();
        assertEquals(List.of("failure:" + RuntimeEnvironment.getApplication().getString(R.string.get_pay_id_failed),
                "cancel", "start"), calls);
    }
}
