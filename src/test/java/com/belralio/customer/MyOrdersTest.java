/*
 * Robolectric tests of the order list, detail, cancel, pay and rating screens, where orders are
 * created by posting order.add straight to the stub server rather than through the form. Each test
 * first logs a member in and stores it in member, which place reads for the id and session. The
 * tests then move orders on with the server's advanceOrder or gatewayPaid and open screens with
 * detail, open or a tap. list finds a tab's ListView among the activity's fragments, and rows
 * subtracts the header and footer so that counts line up with orders.
 */
package com.belralio.customer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.belralio.customer.activities.EvaluateActivity;
import com.belralio.customer.activities.PayActivity;
import com.belralio.customer.activities.menu.MyOrderActivity;
import com.belralio.customer.activities.menu.MyOrderInfoActivity;
import com.belralio.customer.fragment.OrderFragment.FourFragment;
import com.belralio.customer.fragment.OrderFragment.OneFragment;
import com.belralio.customer.pojo.response.OrderResponse;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import stubserver.ApiServer;

/** My orders by status with paging, detail and progress, cancel, paying an unpaid order, rating. */
@RunWith(RobolectricTestRunner.class)
public class MyOrdersTest {
    private final AppDriver app;
    /**
     * Set by each test before place is called, since place reads it without a null check.
     */
    private ApiServer.Member member;

    public MyOrdersTest() throws Exception {
        app = new AppDriver();
    }

    @After
    public void stop() {
        app.stop();
    }

    /** Places an order over the server's API (5.13 km, 1 kg: 16 yuan); returns its id. */
    private String place(String payType, String balance) throws Exception {
        // Sender and receiver share a latitude and lie 0.05° of longitude apart, the same points
        // OrderTest prices at 5.13 km. At 1 kg its pricing of 10 + 3 km × 2 gives the 16 yuan
        // checked in the pay tests.
        JsonObject p = new JsonObject();
        p.addProperty("member_id", member.id);
        p.addProperty("member_session", member.session);
        p.addProperty("pay_type", payType);
        p.addProperty("balance", balance);
        p.addProperty("weight", "1");
        p.addProperty("item_type", "1");
        p.addProperty("sender_addr", "深圳市民中心");
        p.addProperty("sender_addr_latitude", "22.543");
        p.addProperty("sender_addr_longitude", "114.0595");
        p.addProperty("receiver_addr", "深圳北站");
        p.addProperty("receiver_addr_latitude", "22.543");
        p.addProperty("receiver_addr_longitude", "114.1095");
        JsonObject req = new JsonObject();
        req.addProperty("method", "order.add");
        // The params travel as a JSON string inside the request object, not as a nested object.
        req.addProperty("params", p.toString());
        // setDoOutput makes the connection a POST, and the try block closes the body before the
        // response is read.
        HttpURLConnection c = (HttpURLConnection) new URL(app.server.url()).openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(req.toString().getBytes(StandardCharsets.UTF_8));
        }
        // If the reply lacks data or order_id, the chained gets throw and fail the test at once.
        JsonObject r = JsonParser.parseReader(new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8)).getAsJsonObject();
        return r.getAsJsonObject("data").get("order_id").getAsString();
    }

    private Activity detail(String orderId) {
        // Only the id is set, so the status and steps asserted later come from what the screen
        // loads, not from this object.
        OrderResponse order = new OrderResponse();
        order.setOrder_id(orderId);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyOrderInfoActivity.class).putExtra("order", order);
        return app.settle(Robolectric.buildActivity(MyOrderInfoActivity.class, intent).setup().get());
    }

    private static ListView list(Activity a, Class<?> tab) {
        // Only fragments the FragmentManager holds are searched, so a tab the ViewPager has not
        // created yet ends in the AssertionError.
        for (Fragment f : ((android.support.v4.app.FragmentActivity) a).getSupportFragmentManager().getFragments()) {
            if (tab.isInstance(f)) {
                return (ListView) f.getView().findViewById(R.id.order_listview);
            }
        }
        throw new AssertionError(tab + " not shown");
    }

    /** Order rows, without the list's header and footer. */
    private static int rows(ListView list) {
        // Example: twelve loaded orders give an adapter count of 14.
        return list.getAdapter().getCount() - 2;
    }

    @Test
    public void tabsFilterByStatusAndPage() throws Exception {
        member = app.loggedIn("13900000011");
        // One order of pay type "1" and eleven of type "4" make twelve, more than a first page of
        // ten.
        String first = place("1", "0");
        for (int i = 0; i < 11; i++) {
            place("4", "0");
        }
        // Only the first order is advanced, so it alone appears under the fourth tab, as 送件中.
        app.server.orders.advanceOrder(first);
        Activity orders = app.open(MyOrderActivity.class);
        ListView all = list(orders, OneFragment.class);
        assertEquals(10, rows(all));
        // The adapter's last position is the footer, and clicking its view loads the next page,
        // which adds the remaining two.
        View more = all.getAdapter().getView(all.getAdapter().getCount() - 1, null, all);
        more.performClick();
        app.settle(null);
        assertEquals(12, rows(all));

        ((ViewPager) orders.findViewById(R.id.viewpager)).setCurrentItem(3);
        app.settle(null);
        ListView onTheWay = list(orders, FourFragment.class);
        assertEquals(1, rows(onTheWay));
        // Position 1 is used because position 0 is the header.
        assertEquals("送件中", OrderTest.text(onTheWay.getAdapter().getView(1, null, onTheWay), R.id.order_state));

        ((ViewPager) orders.findViewById(R.id.viewpager)).setCurrentItem(0);
        app.settle(null);
        // Back on the first tab the list shows ten again: the first page is loaded afresh, not the
        // twelve seen before.
        assertEquals(10, rows(list(orders, OneFragment.class)));
    }

    @Test
    public void cancelRefundsTheBalanceOnlyBeforePickup() throws Exception {
        member = app.loggedIn("13900000012");
        // A top-up of 30 followed by a 16 yuan order paid from the balance with pay type "0"
        // leaves 30 - 16 = 14.
        app.server.move(member, "充值", new BigDecimal(30));
        String id = place("0", "16");
        assertEquals(0, new BigDecimal(14).compareTo(member.balance));
        Activity info = detail(id);
        assertEquals("待取件", OrderTest.text(info, R.id.order_statu));
        LinearLayout steps = (LinearLayout) info.findViewById(R.id.order_guiji);
        // Before pickup the track holds one step, and after one advance it holds two.
        assertEquals(1, steps.getChildCount());

        info.findViewById(R.id.cancale_order).performClick();
        // Confirming the cancel dialog finishes the screen and returns the 16, which brings the
        // balance back to 30.
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        app.settle(null);
        assertTrue(info.isFinishing());
        assertEquals(0, new BigDecimal(30).compareTo(member.balance));
        ((MyOrderInfoActivity) info).sure();
        app.settle(null);
        assertEquals("订单已取消", ShadowToast.getTextOfLatestToast());

        String picked = place("1", "0");
        // A second order to the same two addresses still leaves two saved addresses, so repeats
        // are not stored twice.
        assertEquals(2, member.addresses.size());
        app.server.orders.advanceOrder(picked);
        Activity pickedInfo = detail(picked);
        // Once the order is picked up, the cancel button is hidden and a direct call to sure is
        // refused with its own toast.
        assertEquals(View.GONE, pickedInfo.findViewById(R.id.cancale_order).getVisibility());
        assertEquals(2, ((LinearLayout) pickedInfo.findViewById(R.id.order_guiji)).getChildCount());
        ((MyOrderInfoActivity) pickedInfo).sure();
        app.settle(null);
        assertEquals("订单已取件，不能取消", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void unpaidOrderIsPaidOnlyByTheGatewayNotice() throws Exception {
        member = app.loggedIn("13900000013");
        // Pay type "2" leaves the order unpaid, so the detail screen offers goto_pay.
        String id = place("2", "0");
        Activity info = detail(id);
        info.findViewById(R.id.goto_pay).performClick();
        Activity pay = app.next(info);
        assertTrue(pay instanceof PayActivity);
        assertEquals("16.0", OrderTest.text(pay, R.id.tv_actual_amount));
        OrderTest.payBy(pay, 1);
        pay.findViewById(R.id.btn_pay).performClick();
        app.settle(null);
        // Idling the main looper runs any posted work, so the null check also covers starts that
        // are posted late.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(null, shadowOf(pay).getNextStartedActivity());
        // Pressing pay alone neither starts a screen nor changes the status.
        assertEquals("待支付", OrderTest.text(detail(id), R.id.order_statu));

        // The pay number comes from the server's last payment record, and only gatewayPaid for
        // that number moves the order to 待取件.
        String sn = app.server.lastPayment().get("pay_sn").getAsString();
        app.server.gatewayPaid(sn);
        Activity paid = detail(id);
        assertEquals("待取件", OrderTest.text(paid, R.id.order_statu));
        assertEquals(2, ((LinearLayout) paid.findViewById(R.id.order_guiji)).getChildCount());
    }

    @Test
    public void unpaidOrderOffersOnlyOnlinePaymentsAfterRotation() throws Exception {
        member = app.loggedIn("13900000015");
        Activity info = detail(place("2", "0"));
        app.tap(info.findViewById(R.id.goto_pay));
        ActivityController<PayActivity> pay = Robolectric.buildActivity(PayActivity.class, shadowOf(info).getNextStartedActivity()).setup();
        app.settle(null);
        assertTrue(AppDriver.visibleTexts(pay.get()).contains("支付宝"));
        assertFalse(AppDriver.visibleTexts(pay.get()).contains("现金"));
        // Calls made while the screen first opened are cleared, so the count below covers only the
        // recreated screen.
        app.server.calls.clear();
        // recreate destroys and rebuilds the activity as a rotation would, restoring its saved
        // state.
        pay.recreate();
        app.settle(null);
        assertFalse(AppDriver.visibleTexts(pay.get()).contains("现金"));
        // Each pay fragment, the one Android restores too, asks for the online types only
        assertEquals(2, app.server.calls.stream().filter(c -> c.startsWith("payment.get_list ") && c.contains("\"is_recharge\":1")).count());
    }

    @Test
    public void finishedOrderIsRatedOnce() throws Exception {
        member = app.loggedIn("13900000014");
        String id = place("1", "0");
        Activity early = detail(id);
        // The rating button stays hidden while the order waits for pickup.
        assertEquals(View.GONE, early.findViewById(R.id.go_pj).getVisibility());
        // Two advances take the order past pickup to the state where its list row offers 去评价.
        app.server.orders.advanceOrder(id);
        app.server.orders.advanceOrder(id);

        Activity orders = app.open(MyOrderActivity.class);
        ListView all = list(orders, OneFragment.class);
        View row = all.getAdapter().getView(1, null, all);
        assertEquals("去评价", OrderTest.text(row, R.id.go_pay));
        row.findViewById(R.id.go_pay).performClick();
        Activity rate = app.next(orders);
        assertTrue(rate instanceof EvaluateActivity);
        assertEquals("深圳市民中心", OrderTest.text(rate, R.id.tv_send_address_auto));
        ((ViewGroup) rate.findViewById(R.id.evaluate_view)).getChildAt(4).performClick();
        rate.findViewById(R.id.btn_submit).performClick();
        app.settle(null);
        assertTrue(rate.isFinishing());

        // A second rating screen for the same order, built from the list's item, hides submit, so
        // an order can be rated only once.
        Intent again = new Intent(orders, EvaluateActivity.class).putExtra("order", (OrderResponse) all.getAdapter().getItem(1));
        Activity second = app.settle(Robolectric.buildActivity(EvaluateActivity.class, again).setup().get());
        assertEquals(View.GONE, second.findViewById(R.id.btn_submit).getVisibility());
    }
}
