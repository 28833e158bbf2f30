/*
 * Checks the app's push handling end to end against the JPush stub and the stub ApiServer. After
 * startup, the registration id from JPushInterface must match the one the app keeps under
 * PushToken. After login, a connection-change broadcast must get that id stored on the server for
 * the member. An opened-notification broadcast with an order payload must then start
 * MyOrderInfoActivity for that order.
 */
package com.belralio.customer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.belralio.customer.activities.menu.MyOrderInfoActivity;
import com.belralio.customer.pojo.response.OrderResponse;
import com.belralio.customer.util.SharedValueUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.jpush.android.api.JPushInterface;
import stubserver.ApiServer;

/** The JPush registration id is kept and uploaded; a tapped notification opens its order. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {
    private final AppDriver app;

    /**
     * JUnit makes a new instance per test, so each test gets its own AppDriver, and stop shuts it
     * down.
     */
    public PushTest() throws Exception {
        app = new AppDriver();
    }

    @After
    public void stop() {
        app.stop();
    }

    /**
     * Addresses the broadcast the way the JPushInterface stub does: to the app's own package, with
     * the package name as category.
     */
    private static Intent jpush(String action) {
        Application context = RuntimeEnvironment.getApplication();
        return new Intent(action).addCategory(context.getPackageName()).setPackage(context.getPackageName());
    }

    @Test
    public void registrationIdIsUploadedAndTappedNotificationOpensTheOrder() {
        Application context = RuntimeEnvironment.getApplication();
        app.settle(null);
        String id = JPushInterface.getRegistrationID(context);
        assertEquals(id, SharedValueUtil.getSharedString("PushToken"));

        ApiServer.Member member = app.loggedIn("13900139000");
        // The connection is reported up while the member is logged in; after that, the server must
        // map the member's id to the registration id.
        context.sendBroadcast(jpush(JPushInterface.ACTION_CONNECTION_CHANGE).putExtra(JPushInterface.EXTRA_CONNECTION_CHANGE, true));
        app.settle(null);
        assertEquals(id, app.server.accounts.pushTokens.get(member.id));

        context.sendBroadcast(jpush(JPushInterface.ACTION_NOTIFICATION_OPENED).putExtra(JPushInterface.EXTRA_EXTRA,
                "{\"msg\":{\"data\":{\"sub_action\":\"order\",\"order_id\":\"42\"}}}"));
        app.settle(null);
        // getIntExtra defaults to 1 here, so a missing info2page extra fails the check against 2.
        Intent opened = shadowOf(context).getNextStartedActivity();
        assertEquals(MyOrderInfoActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("42", ((OrderResponse) opened.getSerializableExtra("order")).getOrder_id());
        assertEquals(2, opened.getIntExtra("info2page", 1));
    }
}
