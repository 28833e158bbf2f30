/*
 * Shows how much the user can invoice and submits an invoice request for the recipient details
 * entered in the form. initUI shows the placeholder amount "0.00" and asks the server for the
 * balance. NetBackDataSuccess then stores the returned balance in invoice_money and redraws the
 * label. The submit button checks the six fields in form order, parses the typed amount and
 * compares it with invoice_money before it sends "invoice.add". The contact picker fills the
 * recipient name and phone through onActivityResult with request code 0. The header icon opens
 * ApplyInvoiceActivity.
 */
package com.belralio.customer.activities.menu;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.belralio.customer.R;
import com.belralio.customer.activities.BaseActivity;
import com.belralio.customer.inter.INetBackData;
import com.belralio.customer.pojo.request.InvoiceRequest;
import com.belralio.customer.pojo.request.MemberRequest;
import com.belralio.customer.pojo.response.ResultData;
import com.belralio.customer.util.JsonUtils;
import com.belralio.customer.util.SnackbarUtil;
import com.belralio.customer.util.StringUtil;

/**
 * description：开票界面
 */
public class InvoiceActivity extends BaseActivity implements View.OnClickListener, INetBackData {

    private TextView invoice_money_text, invoice_in_text_text;
    private EditText invoice_money_edit, invoice_td_edit, invoice_adress_edit, invoice_yb_edit, rec_name, rec_phone;
    private Button btn_invoice;
    private ImageButton rec_img;
    /**
     * Amount the user may invoice, kept as the server's text. It stays "0.00" until the balance
     * reply arrives, so a submit before then is checked against zero.
     */
    private String invoice_money = "0.00";

    @Override
    protected int getLayout() {
        return R.layout.fragment_invoice;
    }

    @Override
    protected void initUI(View view) {

        invoice_money_text = (TextView) view.findViewById(R.id.invoice_money_text);
        invoice_in_text_text = (TextView) view.findViewById(R.id.invoice_in_text_text);
        invoice_money_edit = (EditText) view.findViewById(R.id.invoice_money_edit);
        invoice_td_edit = (EditText) view.findViewById(R.id.invoice_td_edit);
        invoice_adress_edit = (EditText) view.findViewById(R.id.invoice_adress_edit);
        invoice_yb_edit = (EditText) view.findViewById(R.id.invoice_yb_edit);
        rec_name = (EditText) view.findViewById(R.id.rec_name);
        rec_phone = (EditText) view.findViewById(R.id.rec_phone);
        rec_img = (ImageButton) view.findViewById(R.id.rec_img);
        btn_invoice = (Button) view.findViewById(R.id.btn_invoice);

        rec_img.setOnClickListener(this);
        btn_invoice.setOnClickListener(this);
        invoice_in_text_text.setOnClickListener(this);

        // The icon is added to the header's right area, but the click listener goes on the whole
        // right layout. Tapping anywhere in it opens ApplyInvoiceActivity.
        ImageView im = new ImageView(this);
        im.setImageResource(R.mipmap.ic_kaipiaojilu);
        addRightView(im);
        getRight_Layout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(InvoiceActivity.this, ApplyInvoiceActivity.class);
                startActivity(intent);
            }
        });
        // The font tag renders the amount in red. On first draw this is always the "0.00"
        // placeholder.
        invoice_money_text.setText(Html.fromHtml("可申请发票金额<font color='red'>" + invoice_money + "</font>元"));
        MemberRequest memberRequest = new MemberRequest();
        // The tag "recharge.remainder" is what NetBackDataSuccess matches to handle the balance
        // reply.
        sendRequest(this, memberRequest, "recharge.remainder", "recharge.remainder", true);
    }

    @Override
    public void onClick(View v) {
        if (invoice_in_text_text == v) {
            Intent intent = new Intent(InvoiceActivity.this, InvoiceExplainActivity.class);
            startActivity(intent);
        } else if (rec_img == v) {
            Intent intent = new Intent(Intent.ACTION_PICK);
            // The MIME type limits the picker to phone entries. Request code 0 is the case handled
            // in onActivityResult.
            intent.setType("vnd.android.cursor.dir/phone");
            startActivityForResult(intent, 0);
        } else if (btn_invoice == v) {
            // Each check stops the click at the first empty field, so only one message shows at a
            // time, for the topmost missing field.
            if (!verification("请输入开票金额", invoice_money_edit)) return;
            if (!verification("请输入发票抬头", invoice_td_edit)) return;
            if (!verification("请输入收件地址", invoice_adress_edit)) return;
            if (!verification("请输入邮编", invoice_yb_edit)) return;
            if (!verification("请输入收件人姓名", rec_name)) return;
            if (!verification("请输入收件人电话", rec_phone)) return;

            float requestedAmount = 0;
            try {
                // For example "12.5" parses to 12.5f. Text such as "abc" throws, shows the amount
                // error and aborts without sending.
                requestedAmount = Float.valueOf(invoice_money_edit.getText().toString());
            } catch (Exception ex) {
                SnackbarUtil.ToastBar(rootView, "请输入正确的金额");
                return;
            }
            float availableAmount = 0;
            try {
                // If the server left remainder out, invoice_money is null, Float.valueOf throws
                // and the limit stays 0. With a limit of "50.00", a request of 60 is refused and a
                // request of exactly 50 passes, because the test is strictly greater-than.
                availableAmount = Float.valueOf(invoice_money);
            } catch (Exception ex) {
                // unparsable remainder counts as zero
            }
            if (requestedAmount > availableAmount) {
                SnackbarUtil.ToastBar(rootView, "申请的发票金额不能大于可申请发票金额");
                return;
            }

            InvoiceRequest invoiceRequest = new InvoiceRequest();
            // The request carries the text as typed, not the parsed float, so "12.50" is sent
            // unchanged.
            invoiceRequest.setInvoice_price(invoice_money_edit.getText().toString());
            invoiceRequest.setInvoice_title(invoice_td_edit.getText().toString());
            invoiceRequest.setAddressee(rec_name.getText().toString());
            invoiceRequest.setZip_code(invoice_yb_edit.getText().toString());
            invoiceRequest.setAddressee_phone(rec_phone.getText().toString());
            invoiceRequest.setConsignee_address(invoice_adress_edit.getText().toString());
            sendRequest(this, invoiceRequest, "invoice.add", "invoice.add", true);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 0:
                // Only an Intent returned by the picker is handled. The result code is not
                // checked, so a cancel that returns null data simply falls through.
                if (data != null) {
                    try {
                        ContentResolver contentResolver = getContentResolver();
                        Uri contactData = data.getData();
                        @SuppressWarnings("deprecation")
                        Cursor cursor = managedQuery(contactData, null, null, null, null);
                        // Any failure from here on lands in the catch and shows the permission
                        // hint. That includes a null cursor, an empty result, a missing column or
                        // a denied contacts permission.
                        cursor.moveToFirst();
                        String username = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
                        if (StringUtil.isEmpty(username) == false) {
                            rec_name.setText(username);
                        }
                        String contactId = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
                        // Loads every phone row for the picked contact id. The loop overwrites
                        // phoneNumber, so with several numbers the last row returned wins.
                        Cursor phone = contentResolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = " + contactId, null, null);
                        String phoneNumber = "";
                        while (phone.moveToNext()) {
                            phoneNumber = phone.getString(phone.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                        }
                        phone.close();
                        // When the lookup finds no number, this falls back to a "number" column on
                        // the picked row itself. getColumnIndexOrThrow throws if that column is
                        // absent, which the catch handles.
                        if (StringUtil.isEmpty(phoneNumber)) {
                            phoneNumber = cursor.getString(cursor.getColumnIndexOrThrow("number"));
                        }
                        if (!StringUtil.isEmpty(phoneNumber)) {
                            rec_phone.setText(phoneNumber);
                        }
                    } catch (Exception ex) {
                        SnackbarUtil.ToastBar(rootView, "请到手机权限管理中同意飞到门访问您到通讯录");
                    }
                }
                break;

            default:
                break;
        }
    }

    /**
     * Returns false and shows msg when the field is null or empty as judged by StringUtil.isEmpty.
     * Callers must return on false.
     */
    private boolean verification(String msg, EditText et) {
        boolean filled = true;
        if (et.getText() == null || StringUtil.isEmpty(et.getText().toString())) {
            filled = false;
            SnackbarUtil.ToastBar(rootView, msg);
        }
        return filled;
    }

    @Override
    public void NetBackDataSuccess(ResultData resultData) {
        // A failed result is ignored here, so the user sees no message from this method.
        if (resultData.getSuccess()) {
            if (!StringUtil.isEmpty(resultData.getTag()) && "invoice.add".equals(resultData.getTag())) {
                SnackbarUtil.ToastBar(rootView, "开票申请已提交");
            } else if (!StringUtil.isEmpty(resultData.getTag()) && "recharge.remainder".equals(resultData.getTag())) {
                if (resultData.getData() != null) {
                    // The data object is turned back into a JSON string and parsed into
                    // RemainderData, so the server's key must map to the remainder field.
                    RemainderData remainderData = JsonUtils.jsonStringToEntity(resultData.getData().toString(), RemainderData.class);
                    // Replaces the limit used by the submit check, even with null when the key is
                    // missing.
                    invoice_money = remainderData.getRemainder();

                    invoice_money_text.setText(Html.fromHtml("可申请发票金额<font color='red'>" + remainderData.getRemainder() + "</font>元"));
                }
            }
        }
    }

    class RemainderData {
        private String remainder;

        public String getRemainder() {
            return remainder;
        }

        public void setRemainder(String remainder) {
            this.remainder = remainder;
        }
    }
}
