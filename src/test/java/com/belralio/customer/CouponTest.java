/*
 * Checks coupons from the order confirm screen through to payment. Each test logs in a member,
 * issues a coupon on the server, reaches OrderPayActivity via OrderTest.toConfirm and opens
 * DicountActivity from rl_tickets. bind() types a code and waits for the server's answer; choose()
 * confirms and then hands the result to the confirm screen by hand. Robolectric does not pass a
 * finished activity's result to its caller on its own, so choose() must follow the confirm click.
 */
package com.belralio.customer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;
import android.widget.ListView;

import com.belralio.customer.activities.OrderPayActivity;
import com.belralio.customer.activities.SuccessActivity;
import com.belralio.customer.activities.menu.DicountActivity;
import com.belralio.customer.pojo.response.DiscountResponse;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;


/** Coupons listed, bound by code once, and chosen for an order. */
@RunWith(RobolectricTestRunner.class)
public class CouponTest {
    private final AppDriver app;

    public CouponTest() throws Exception {
        app = new AppDriver();
    }

    @After
    public void stop() {
        app.stop();
    }

    /** Opens the coupons from the confirm screen. */
    private DicountActivity coupons(OrderPayActivity pay) throws Exception {
        pay.findViewById(R.id.rl_tickets).performClick();
        return (DicountActivity) app.next(pay);
    }

    private void bind(DicountActivity coupons, String code) {
        ((EditText) coupons.findViewById(R.id.dicount_edit)).setText(code);
        coupons.findViewById(R.id.dicount_btn).performClick();
        app.settle(null);
    }

    /** Confirms the chosen coupon and hands the result back to the confirm screen. */
    private void choose(DicountActivity coupons, OrderPayActivity pay) {
        coupons.findViewById(R.id.dicount_sure_btn).performClick();
        // receiveResult takes the intent that started the coupons screen, so Robolectric can match
        // it to the request the confirm screen made and call its onActivityResult.
        shadowOf(pay).receiveResult(coupons.getIntent(), shadowOf(coupons).getResultCode(), shadowOf(coupons).getResultIntent());
    }

    private static DiscountResponse row(DicountActivity coupons, int i) {
        ListView list = (ListView) coupons.findViewById(R.id.dicount_list);
        // Row i is read at adapter position i + 1, skipping the adapter's position 0.
        return (DiscountResponse) list.getAdapter().getItem(i + 1);
    }

    @Test
    public void boundCodeLowersTheOrderAndIsThenUsed() throws Exception {
        app.loggedIn("13900000021");
        // With the 18 yuan order, a 3 yuan coupon and no minimum: 18 − 3 leaves 15.0 to pay.
        app.server.orders.issueCoupon("KD3", 3, 0);
        OrderPayActivity pay = OrderTest.toConfirm(app, app.launchHome());
        DicountActivity coupons = coupons(pay);
        bind(coupons, "KD3");
        assertEquals("确认使用3.0元优惠券", OrderTest.text(coupons, R.id.dicount_sure_text));
        choose(coupons, pay);
        assertEquals("金额:3.0", OrderTest.text(pay, R.id.tv_right));
        assertEquals("15.0", OrderTest.text(pay, R.id.tv_actual_amount));
        OrderTest.payBy(pay, 1);
        pay.findViewById(R.id.btn_pay).performClick();
        // settle(pay) waits for the order request before the started activity is built.
        assertTrue(app.next(app.settle(pay)) instanceof SuccessActivity);

        // Reopening the list after payment shows KD3 with is_allow_use 2, the same value the third
        // test sees for a coupon below its minimum.
        DicountActivity center = app.open(DicountActivity.class);
        assertEquals("KD3", row(center, 0).getCoupon_sn());
        assertEquals(2, row(center, 0).getIs_allow_use());
    }

    @Test
    public void balanceTickedBeforeACouponPaysOnlyWhatTheCouponLeaves() throws Exception {
        // Balance charged to 30, then ticked before the coupon is chosen; the order sends balance
        // 15.0 (18 − 3), not 18, and 0.0 remains to pay.
        app.server.move(app.loggedIn("13900000023"), "充值", new BigDecimal(30));
        app.server.orders.issueCoupon("KD3", 3, 0);
        OrderPayActivity pay = OrderTest.toConfirm(app, app.launchHome());
        app.tap(pay.findViewById(R.id.img_check));
        DicountActivity coupons = coupons(pay);
        bind(coupons, "KD3");
        choose(coupons, pay);
        assertEquals("0.0", OrderTest.text(pay, R.id.tv_actual_amount));
        pay.findViewById(R.id.btn_pay).performClick();
        app.settle(null);
        // server.calls records each request as text, so the order.add request body can be matched.
        assertTrue(app.server.calls.stream().anyMatch(c -> c.startsWith("order.add ") && c.contains("\"balance\":\"15.0\"")));
    }

    @Test
    public void codeBindsOnceAndNeedsItsMinimumOrderTotal() throws Exception {
        app.loggedIn("13900000022");
        app.server.orders.issueCoupon("MIN20", 5, 20);
        OrderPayActivity pay = OrderTest.toConfirm(app, app.launchHome());
        DicountActivity coupons = coupons(pay);
        // Binding an unknown code and binding MIN20 a second time each end in a toast; only the
        // latest one is checked.
        bind(coupons, "NOPE");
        assertEquals("优惠券码不存在", ShadowToast.getTextOfLatestToast());
        bind(coupons, "MIN20");
        bind(coupons, "MIN20");
        assertEquals("优惠券已被绑定", ShadowToast.getTextOfLatestToast());
        // onRefresh reloads the list so the newly bound coupon is in it.
        coupons.onRefresh();
        app.settle(null);
        // The order is 18 yuan: too small for this coupon.
        assertEquals(2, row(coupons, 0).getIs_allow_use());

        // The coupon is chosen anyway; the server refuses it at payment with a toast and the
        // confirm screen starts nothing.
        choose(coupons, pay);
        OrderTest.payBy(pay, 1);
        pay.findViewById(R.id.btn_pay).performClick();
        app.settle(pay);
        assertEquals("优惠券不可用", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(pay).getNextStartedActivity());
    }
}
