/*
 * Robolectric tests of the path from the home form to a placed order. Addresses are handed in as
 * intents, the weight is set by taps, and next opens the confirm screen, whose pay button leads to
 * success or to the order detail. The static helpers are shared with MyOrdersTest: address
 * delivers an address as the address screens would, toConfirm runs the form up to a chosen goods
 * type, and payBy, clickText and text tap or read views found by list row, text or id. The paying
 * tests log in first, and the login-form and empty-address tests run logged out.
 */
package com.belralio.customer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.belralio.customer.activities.BaseActivity;
import com.belralio.customer.activities.MainActivity;
import com.belralio.customer.activities.MapRouteActivity;
import com.belralio.customer.activities.OrderPayActivity;
import com.belralio.customer.activities.SuccessActivity;
import com.belralio.customer.activities.menu.MyOrderInfoActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;

import stubserver.ApiServer;

/** The home form's next step, the confirm screen, placing and paying an order. */
@RunWith(RobolectricTestRunner.class)
public class OrderTest {
    private final AppDriver app;

    public OrderTest() throws Exception {
        app = new AppDriver();
    }

    @After
    public void stop() {
        app.stop();
    }

    /** Hands an address to the home form as the address screens do: extras to MainActivity.onNewIntent. */
    static void address(Activity home, int from, String auto, String manual, LatLng at, String name, String phone) {
        // callActivityOnNewIntent delivers this intent to the running activity directly, without
        // starting anything. A from of 1 stores the location under "start", and any other value
        // stores it under "end".
        Intent intent = new Intent(home, MainActivity.class);
        intent.putExtra("from", from);
        intent.putExtra("auto", auto);
        intent.putExtra("manual", manual);
        intent.putExtra(from == 1 ? "start" : "end", at);
        intent.putExtra("name", name);
        intent.putExtra("phone", phone);
        new Instrumentation().callActivityOnNewIntent(home, intent);
    }

    /** Home form filled (about 5 km, 7 kg), next, goods type chosen: the confirm screen. */
    static OrderPayActivity toConfirm(AppDriver app, Activity home) throws Exception {
        // Same latitude, longitudes 0.05° apart: the confirm screen reports this as 5.13 km.
        address(home, 1, "深圳市民中心", "3楼", new LatLng(22.543, 114.0595), "张三", "13800000001");
        address(home, 2, "深圳北站", "东广场", new LatLng(22.543, 114.1095), "李四", "13800000002");
        // Six taps from the first item, 1 kg, give 7 kg when the wheel reaches that far.
        for (int i = 0; i < 6; i++) {
            home.findViewById(R.id.img_plus).performClick();
        }
        home.findViewById(R.id.btn_next).performClick();
        app.settle(null);
        // settle lets the work of next finish before the started confirm screen is taken.
        OrderPayActivity pay = (OrderPayActivity) app.next(home);
        pay.findViewById(R.id.tv_type).performClick();
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "文件");
        // Idling the main looper runs what the goods-type choice posted before the screen is
        // returned.
        shadowOf(Looper.getMainLooper()).idle();
        return pay;
    }

    static boolean clickText(View view, String text) {
        // A match returns the result of performClick, so a matching view with no click handler
        // reports false and the search goes on with its siblings.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view.performClick();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (clickText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Chooses the payment type in the given row (from 1) of the list payment.get_list filled. */
    static void payBy(Activity pay, int row) {
        ListView list = (ListView) pay.findViewById(R.id.lv_pay);
        // row is 1-based, so row 2 is adapter position 1. The row view made by the adapter is
        // clicked itself, not passed to the list as an item click.
        list.getAdapter().getView(row - 1, null, list).performClick();
    }

    static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    static String text(View v, int id) {
        // Throws ClassCastException if the view is not a TextView, and NullPointerException if the
        // id is absent.
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    @Test
    public void orderPaidByBalanceReachesSuccessAndResetsTheForm() throws Exception {
        ApiServer.Member member = app.loggedIn("13900000001");
        app.server.move(member, "充值", new BigDecimal(30));
        Activity home = app.launchHome();
        OrderPayActivity pay = toConfirm(app, home);
        // 5.13 km, 7 kg: 10 + 3 km × 2 + 2 kg × 1
        assertEquals("18.0", text(pay, R.id.tv_total));
        assertEquals("5.13", text(pay, R.id.tv_distance));
        assertEquals("张三", text(pay, R.id.et_send_name));

        getRoute(pay);

        ((android.widget.CheckBox) pay.findViewById(R.id.img_check)).setChecked(true);
        // With the balance box checked, all 18 of the 30 comes from the balance, so 0.0 is left to
        // pay.
        assertEquals("0.0", text(pay, R.id.tv_actual_amount));
        pay.findViewById(R.id.btn_pay).performClick();
        Activity success = app.next(app.settle(pay));
        assertTrue(success instanceof SuccessActivity);
        assertEquals("下单成功", text(success, R.id.tv_success));
        // 30 - 18 leaves 12.
        assertEquals(0, new BigDecimal(12).compareTo(member.balance));
        // Both the sender and the receiver address are saved, and the receiver's is second.
        assertEquals(2, member.addresses.size());
        assertEquals("深圳北站", member.addresses.get(1).get("address").getAsString());

        success.findViewById(R.id.btn_back).performClick();
        Intent back = shadowOf(success).getNextStartedActivity();
        // The back button's intent is delivered to home by hand, and it clears both addresses back
        // to their hints.
        new Instrumentation().callActivityOnNewIntent(home, back);
        assertEquals("请输入寄件地址", text(home, R.id.tv_send));
        assertEquals("请输入收件地址", text(home, R.id.tv_receive));
    }

    private void getRoute(OrderPayActivity pay) throws Exception {
        ((BaseActivity) pay).getRight_Layout().performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Activity route = app.next(pay);
        assertTrue(route instanceof MapRouteActivity);
        assertFalse(((MapView) route.findViewById(R.id.mapView)).getMap().getOverlays().isEmpty());
    }

    @Test
    public void alipayOrderStaysUnpaidAndOpensTheOrder() throws Exception {
        app.loggedIn("13900000002");
        Activity home = app.launchHome();
        OrderPayActivity pay = toConfirm(app, home);
        payBy(pay, 2);
        pay.findViewById(R.id.btn_pay).performClick();
        app.settle(pay);
        Intent next = null;
        // The next screen may appear only after work that settle does not wait for, so the test
        // polls every 20 ms for up to 5 s. peekNextStartedActivity leaves the intent in place for
        // app.next.
        for (long end = System.currentTimeMillis() + 5000; next == null && System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
            app.settle(null);
            next = shadowOf(pay).peekNextStartedActivity();
        }
        Activity info = app.next(pay);
        assertTrue(info instanceof MyOrderInfoActivity);
        assertEquals("待支付", text(info, R.id.order_statu));
        assertEquals(View.VISIBLE, info.findViewById(R.id.goto_pay).getVisibility());
    }

    @Test
    public void confirmWithoutLoginKeepsTheCodeFormsLoginHiddenAfterRotation() throws Exception {
        Activity home = app.launchHome();
        address(home, 1, "深圳市民中心", "3楼", new LatLng(22.543, 114.0595), "张三", "13800000001");
        address(home, 2, "深圳北站", "东广场", new LatLng(22.543, 114.1095), "李四", "13800000002");
        app.tap(home.findViewById(R.id.btn_next));
        // The confirm screen is built from home's started intent through a controller, so that
        // recreate can be called on it.
        ActivityController<OrderPayActivity> pay = Robolectric.buildActivity(OrderPayActivity.class, shadowOf(home).getNextStartedActivity()).setup();
        app.settle(null);
        // The SMS code form's own "登录" button is hidden here: the pay button logs in and pays
        assertTrue(AppDriver.visibleTexts(pay.get()).contains("获取验证码"));
        assertFalse(AppDriver.visibleTexts(pay.get()).contains("登录"));
        pay.recreate();
        app.settle(null);
        assertFalse(AppDriver.visibleTexts(pay.get()).contains("登录"));
    }

    @Test
    public void nextWithoutAddressesIsRefused() throws Exception {
        Activity home = app.launchHome();
        // With no addresses set, next is refused with a toast and starts nothing.
        home.findViewById(R.id.btn_next).performClick();
        app.settle(home);
        assertEquals("寄件地址为空", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(home).getNextStartedActivity());
    }
}
