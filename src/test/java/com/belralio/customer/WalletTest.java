/*
 * Tests the wallet screens against the stub ApiServer: recharging by package or by typed amount,
 * the balance with its month-by-month history, and invoices checked against paid recharges. Each
 * test logs in its own phone number through AppDriver, opens screens with app.open and clicks
 * views directly. It calls app.settle(null) so queued work finishes before asserting. A recharge
 * stays unpaid until the test passes the pay_sn of server.lastPayment to server.gatewayPaid.
 */
package com.belralio.customer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.belralio.customer.activities.MyAccoutActivity;
import com.belralio.customer.activities.menu.ApplyInvoiceActivity;
import com.belralio.customer.activities.menu.InvoiceActivity;
import com.belralio.customer.activities.menu.InvoiceExplainActivity;
import com.belralio.customer.activities.menu.RechargeActivity;
import com.belralio.customer.pojo.response.PaymentResponse;
import com.belralio.customer.util.Constant;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;
import java.time.Clock;
import java.time.LocalDate;
import java.time.ZoneId;

import stubserver.ApiServer;

/** Recharge, my account, invoices. */
@RunWith(RobolectricTestRunner.class)
public class WalletTest {
    private final AppDriver app;

    /**
     * JUnit builds one instance per test, so each test has its own AppDriver, and stop shuts it
     * down.
     */
    public WalletTest() throws Exception {
        app = new AppDriver();
    }

    @After
    public void stop() {
        app.stop();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Counts data rows only, because the adapter's count includes header and footer views. For
     * example, 10 records plus the 查看更多 footer give 11 - 0 - 1 = 10.
     */
    private static int rows(ListView list) {
        return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    @Test
    public void rechargeStaysUnpaidUntilTheGatewayPaysAndThenShowsInMyAccount() throws Exception {
        ApiServer.Member m = app.loggedIn("13800000001");
        RechargeActivity a = app.open(RechargeActivity.class);
        GridView packages = a.findViewById(R.id.gridview);
        ListView methods = a.findViewById(R.id.listview);
        assertEquals(4, packages.getAdapter().getCount());
        assertEquals(2, methods.getAdapter().getCount());
        assertEquals("支付宝支付", ((PaymentResponse) methods.getAdapter().getItem(0)).getPayment_name());

        // Picks the second package (index 1) by marking its box pressed, as a touch would, before
        // clicking it. The server sees this choice as recharge_id 2 with total_fee 100.0.
        CheckBox second = packages.getChildAt(1).findViewById(R.id.recharg);
        second.setPressed(true);
        second.performClick();
        a.findViewById(R.id.gotopay).performClick();
        app.settle(null);
        JsonObject pay = app.server.lastPayment();
        assertEquals("100.0", pay.get("total_fee").getAsString());
        assertEquals("2", pay.get("recharge_id").getAsString());
        assertEquals("0", pay.get("is_finish").getAsString());
        // Creating the payment alone opens no screen and leaves the balance at zero, because
        // is_finish is 0.
        assertNull(shadowOf(a).getNextStartedActivity());
        assertEquals(0, m.balance.signum());

        // Only once the payment is marked paid does the account show 100.00 and one history row.
        app.server.gatewayPaid(pay.get("pay_sn").getAsString());
        MyAccoutActivity account = app.open(MyAccoutActivity.class);
        assertEquals("100.00", text(account, R.id.tv_money));
        assertEquals(1, rows(account.findViewById(R.id.listView)));
    }

    @Test
    public void typedAmountIsKeptToMoneyFormAndZeroIsRefused() {
        app.loggedIn("13800000002");
        RechargeActivity a = app.open(RechargeActivity.class);
        EditText input = a.findViewById(R.id.input_money);
        // The field keeps money form as text is set: "05" is kept as "0", "." becomes "0." and
        // "12.345" is cut to "12.34".
        input.setText("05");
        assertEquals("0", input.getText().toString());
        // A zero amount is refused with a toast, and nothing reaches the server, so lastPayment
        // stays null.
        a.findViewById(R.id.gotopay).performClick();
        app.settle(null);
        assertEquals("请输入充值金额", ShadowToast.getTextOfLatestToast());
        assertNull(app.server.lastPayment());

        input.setText(".");
        assertEquals("0.", input.getText().toString());
        input.setText("12.345");
        assertEquals("12.34", input.getText().toString());
        a.findViewById(R.id.gotopay).performClick();
        app.settle(null);
        // A typed amount goes out with recharge_id 0, whereas a chosen package sends its own id.
        assertEquals("12.34", app.server.lastPayment().get("total_fee").getAsString());
        assertEquals("0", app.server.lastPayment().get("recharge_id").getAsString());
    }

    @Test
    public void monthlyHistoryFollowsTheDatePickerAndPages() {
        ApiServer.Member m = app.loggedIn("13800000003");
        ZoneId zone = ZoneId.systemDefault();
        // Every month has a fifth day, so withDayOfMonth(5) works whatever the current date is.
        LocalDate last = LocalDate.now().minusMonths(1).withDayOfMonth(5);
        // The fixed clock dates the next twelve moves in last month. Once back on the system
        // clock, the 20 recharge falls in the current month.
        app.server.clock = Clock.fixed(last.atTime(10, 0).atZone(zone).toInstant(), zone);
        app.server.move(m, "充值", new BigDecimal("100"));
        for (int i = 0; i < 11; i++) {
            app.server.move(m, "订单支付", new BigDecimal("-5"));
        }
        app.server.clock = Clock.system(zone);
        app.server.move(m, "充值", new BigDecimal("20"));

        // The balance is 100 - 11 × 5 + 20 = 65.00. The current month shows its one row and
        // spending of 0.00.
        MyAccoutActivity a = app.open(MyAccoutActivity.class);
        ListView list = a.findViewById(R.id.listView);
        assertEquals("65.00", text(a, R.id.tv_money));
        assertEquals(1, rows(list));
        assertEquals("0.00", text(a, R.id.tv_spend_amount));

        // Last month holds 12 moves, of which the first page shows 10, and its spending is 11 × 5
        // = 55.00. The label is zero-padded, so month 3 gives 03月05日.
        pickMonth(a, last);
        assertEquals(String.format("%02d月05日", last.getMonthValue()), text(a, R.id.tv_time_month));
        assertEquals(10, rows(list));
        assertEquals("55.00", text(a, R.id.tv_spend_amount));

        // The footer is the adapter's last view. Clicking it loads the next page, taking the list
        // from 10 rows to all 12.
        View footer = list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
        assertEquals(View.VISIBLE, AppDriver.find(footer, TextView.class, "查看更多").getVisibility());
        footer.performClick();
        app.settle(null);
        assertEquals(12, rows(list));

        // The month before has no moves, so the list must empty rather than keep the old rows.
        pickMonth(a, last.minusMonths(1));
        assertEquals(0, rows(list));
    }

    /**
     * Opens the date dialog from ll_time and sets the date in its DatePicker, whose months run 0
     * to 11, hence getMonthValue() - 1. It then confirms and settles so that month's history
     * loads.
     */
    private void pickMonth(Activity a, LocalDate day) {
        a.findViewById(R.id.ll_time).performClick();
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        AppDriver.find(picker.getWindow().getDecorView(), DatePicker.class, null)
                .updateDate(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        app.settle(null);
    }

    /** The phone's contacts, as the contact picker hands one back. */
    public static class Contacts extends ContentProvider {
        /**
         * A query on Phone.CONTENT_URI gets one row holding only the number. Any other URI, such
         * as the picked contact's, gets one row with display_name, _id and number. The projection,
         * selection and order are ignored.
         */
        @Override
        public Cursor query(Uri uri, String[] p, String selection, String[] a, String order) {
            if (uri.equals(ContactsContract.CommonDataKinds.Phone.CONTENT_URI)) {
                MatrixCursor c = new MatrixCursor(new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER});
                c.addRow(new Object[]{"13912345678"});
                return c;
            }
            MatrixCursor c = new MatrixCursor(new String[]{"display_name", "_id", "number"});
            c.addRow(new Object[]{"王小明", "7", "13912345678"});
            return c;
        }

        public boolean onCreate() {
            return true;
        }

        public String getType(Uri uri) {
            return null;
        }

        /**
         * Writes do nothing: insert gives null, and delete and update report 0 rows.
         */
        public Uri insert(Uri uri, ContentValues v) {
            return null;
        }

        public int delete(Uri uri, String s, String[] a) {
            return 0;
        }

        public int update(Uri uri, ContentValues v, String s, String[] a) {
            return 0;
        }
    }

    @Test
    public void invoiceIsCheckedAgainstPaidRechargesAndListedInRecords() throws Exception {
        app.loggedIn("13800000004");
        // A 100 recharge, once marked paid, gives 100.00 that may be invoiced.
        RechargeActivity r = app.open(RechargeActivity.class);
        ((EditText) r.findViewById(R.id.input_money)).setText("100");
        r.findViewById(R.id.gotopay).performClick();
        app.settle(null);
        app.server.gatewayPaid(app.server.lastPayment().get("pay_sn").getAsString());

        InvoiceActivity a = app.open(InvoiceActivity.class);
        assertEquals("可申请发票金额100.00元", text(a, R.id.invoice_money_text));
        // With no fields filled, the click is refused at once with the amount toast, before any
        // settle.
        a.findViewById(R.id.btn_invoice).performClick();
        assertEquals("请输入开票金额", ShadowToast.getTextOfLatestToast());

        // The provider must be registered under the contacts authority before the pick result
        // arrives, because the name and number shown come from its rows.
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        a.findViewById(R.id.rec_img).performClick();
        // The pick is answered with contact 7's URI, as if the user had chosen it.
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://com.android.contacts/contacts/7")));
        assertEquals("王小明", text(a, R.id.rec_name));
        assertEquals("13912345678", text(a, R.id.rec_phone));

        ((EditText) a.findViewById(R.id.invoice_td_edit)).setText("某某科技有限公司");
        ((EditText) a.findViewById(R.id.invoice_adress_edit)).setText("解放路1号");
        ((EditText) a.findViewById(R.id.invoice_yb_edit)).setText("310000");
        EditText amount = a.findViewById(R.id.invoice_money_edit);
        // An amount of 150 exceeds the 100.00 available and is refused. An amount of 30 passes,
        // leaving 100 - 30 = 70.00 on a freshly opened screen.
        amount.setText("150");
        a.findViewById(R.id.btn_invoice).performClick();
        app.settle(null);
        assertEquals("申请的发票金额不能大于可申请发票金额", ShadowToast.getTextOfLatestToast());
        amount.setText("30");
        a.findViewById(R.id.btn_invoice).performClick();
        app.settle(null);
        assertEquals("开票申请已提交", ShadowToast.getTextOfLatestToast());
        assertEquals("可申请发票金额70.00元", text(app.open(InvoiceActivity.class), R.id.invoice_money_text));

        // The right layout opens the records list, which is read back as the activity that a
        // started.
        a.getRight_Layout().performClick();
        ApplyInvoiceActivity records = (ApplyInvoiceActivity) app.next(a);
        ListView list = records.findViewById(R.id.invoice_list);
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        // Rows are matched on exact text, so the 30.00 format and the three spaces between name
        // and number must stay as they are.
        assertTrue(AppDriver.find(row, TextView.class, "开票金额:30.00") != null);
        assertTrue(AppDriver.find(row, TextView.class, "收件人员:王小明   13912345678") != null);

        a.findViewById(R.id.invoice_in_text_text).performClick();
        InvoiceExplainActivity explain = (InvoiceExplainActivity) app.next(a);
        // The explanation screen must load Constant.Invoice itself into its WebView.
        assertEquals(Constant.Invoice, shadowOf((WebView) explain.findViewById(R.id.web_view)).getLastLoadedUrl());
    }
}
