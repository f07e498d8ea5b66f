/*
 * Robolectric tests check the subscription status that splashscreen sets at launch and the plan
 * dialog in MainActivity. They run against a billing client whose purchases come from a_2's static
 * list and whose calls log under the tag "BillingClient". The state lives in statics
 * (ReplyConstants.active, ReplyConstants.billingClient and a_2's purchases), so resetStatics
 * clears them around every test. Results are read back from those statics, from the
 * SharedPreferences "tovrel" and "tovrelInfo", from the alarm database and from the billing log.
 */
package com.torvedex.imautoreply;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.os.Looper;
import android.util.SparseBooleanArray;
import android.widget.RadioButton;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.a_2;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import alarmdb.AlarmDatabaseHelper;
import app.autoreply2.ReplyConstants;
import model.Alarm;

@RunWith(RobolectricTestRunner.class)
public class SubscriptionTest {
    /**
     * The same application the built activities run in, so the preferences and database read here
     * are the ones they wrote.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Running before and after each test keeps the static state from leaking between tests in
     * either order.
     */
    @Before
    @After
    public void resetStatics() {
        ReplyConstants.active = false;
        ReplyConstants.billingClient = null;
        a_2.clearPurchases();
    }

    private void launch() {
        Robolectric.buildActivity(splashscreen.class).setup();
        // Idling the main looper runs the billing callbacks that the launch posted, before any
        // assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Joins every "BillingClient" log message, one per line, so the tests can check by substring
     * whether a billing call happened.
     */
    private static String billingLog() {
        StringBuilder log = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("BillingClient")) {
            log.append(item.msg).append('\n');
        }
        return log.toString();
    }

    @Test
    public void unpaidLaunchDeactivatesAndDisablesEveryAlarm() {
        AlarmDatabaseHelper alarms = new AlarmDatabaseHelper(app);
        // Stored enabled (last argument true), so the final assertion shows that the launch
        // disabled it.
        alarms.addAlarm(new Alarm(0, 480, new SparseBooleanArray(), "At work", true));
        // Set beforehand so the assertion proves the launch cleared it, rather than leaving it at
        // its default.
        ReplyConstants.active = true;
        launch();
        assertFalse(ReplyConstants.active);
        assertFalse(alarms.getAlarms().get(0).enabled);
    }

    @Test
    public void purchaseAtLaunchActivatesStoresAndAcknowledges() throws Exception {
        Purchase purchase = a_2.addPurchase("{\"orderId\":\"GPA.1\",\"productId\":\"sub_monthly\","
                + "\"purchaseTime\":1700000000000,\"purchaseToken\":\"tok1\",\"acknowledged\":false}");
        launch();
        assertTrue(ReplyConstants.active);
        assertTrue(app.getSharedPreferences("tovrel", 0).getBoolean("tovreled", false));
        SharedPreferences info = app.getSharedPreferences("tovrelInfo", 0);
        assertEquals("GPA.1", info.getString("tovrelId", null));
        assertEquals("sub_monthly", info.getString("tovrelSubType", null));
        assertEquals(1700000000000L, info.getLong("tovrelPurchaseDate", 0));
        // The purchase object itself must now be marked acknowledged.
        assertTrue(purchase.c.getBoolean("acknowledged"));
    }

    // A pending purchase neither counts nor is acknowledged; an acknowledged one is not acknowledged again.
    @Test
    public void pendingPurchaseIsSkippedAndAcknowledgedOneNotAcknowledgedAgain() throws Exception {
        // Uses the productIds array form; "sub_yearly" is still expected as the stored
        // subscription type.
        a_2.addPurchase("{\"orderId\":\"GPA.2\",\"productIds\":[\"sub_yearly\"],"
                + "\"purchaseTime\":1700000000000,\"purchaseToken\":\"tok2\",\"acknowledged\":true}");
        Purchase pending = a_2.addPurchase("{\"orderId\":\"GPA.3\",\"productId\":\"sub_monthly\","
                + "\"purchaseState\":4,\"purchaseToken\":\"tok3\",\"acknowledged\":false}");
        launch();
        assertTrue(ReplyConstants.active);
        SharedPreferences info = app.getSharedPreferences("tovrelInfo", 0);
        // The pending purchase comes later in the list, yet the stored order stays GPA.2, so it
        // was not recorded over it.
        assertEquals("GPA.2", info.getString("tovrelId", null));
        assertEquals("sub_yearly", info.getString("tovrelSubType", null));
        assertFalse(pending.c.getBoolean("acknowledged"));
        // The listener logs "Acknowledge purchase" for every acknowledge answer, so no such line
        // means neither purchase was acknowledged.
        assertFalse(billingLog().contains("Acknowledge purchase"));
    }

    @Test
    public void planDialogAsksBillingForTheChosenPlanAndStaysUnpaid() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.btn_subscribe).performClick();
        Dialog plans = ShadowDialog.getLatestDialog();
        ((RadioButton) plans.findViewById(R.id.rbt_yearly)).setChecked(true);
        plans.findViewById(R.id.btn_subscribe_plan).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(plans.isShowing());
        // With billing unavailable, the chosen plan still reaches the billing call as a "subs"
        // request for sub_yearly.
        assertTrue(billingLog().contains("Billing is unavailable: subs sub_yearly"));
        assertFalse(ReplyConstants.active);
        assertFalse(app.getSharedPreferences("tovrel", 0).getBoolean("tovreled", false));
        // No activity may be started when the purchase cannot go ahead.
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
