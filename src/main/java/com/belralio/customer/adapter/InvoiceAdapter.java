/*
 * Lists invoice requests, filling one row per InvoiceListResponse after a fixed label for each
 * value. A row shows the mailing title, creation time, amount, invoice title, recipient with
 * phone, address and mailing details. The list starts empty and is swapped in by setData.
 */
package com.belralio.customer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belralio.customer.R;
import com.belralio.customer.pojo.response.InvoiceListResponse;

import java.util.ArrayList;
import java.util.List;

public class InvoiceAdapter extends BaseAdapter {

    private LayoutInflater layoutInflater;
    private List<InvoiceListResponse> list;


    public InvoiceAdapter(Context context) {
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        list = new ArrayList<>();
    }

    /**
     * null keeps the current list; any other list, including an empty one, replaces it and
     * triggers a redraw.
     */
    public void setData(List<InvoiceListResponse> res) {
        if (res != null) {
            this.list = res;
            notifyDataSetChanged();
        }
    }


    @Override
    public int getCount() {
       // The count follows the list set last; the list is never null, because both the constructor
       // and setData store only non-null lists.
       return list.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
       if (convertView == null) {
           // Views are found again on every bind, and every text field is set each time, so
           // recycled rows show only the current invoice.
           convertView = layoutInflater.inflate(R.layout.adapter_invoice,null);
       }
        TextView invoice_statu = (TextView) convertView.findViewById(R.id.invoice_statu);
        TextView invoice_time = (TextView) convertView.findViewById(R.id.invoice_time);
        TextView invoice_money = (TextView) convertView.findViewById(R.id.invoice_money);
        TextView invoice_td = (TextView) convertView.findViewById(R.id.invoice_td);
        TextView invoice_ry = (TextView) convertView.findViewById(R.id.invoice_ry);
        TextView invoice_adress = (TextView) convertView.findViewById(R.id.invoice_adress);
        TextView invoice_xx = (TextView) convertView.findViewById(R.id.invoice_xx);
        InvoiceListResponse res = list.get(position);

        invoice_statu.setText("" + res.getMailing_title());
        invoice_time.setText("" + res.getCreate_time());
        invoice_money.setText("开票金额:" + res.getInvoice_price());
        invoice_td.setText("发票抬头:" + res.getInvoice_title());
        // Recipient name and phone share one line, separated by three spaces.
        invoice_ry.setText("收件人员:" + res.getAddressee() + "   " + res.getAddressee_phone());
        invoice_adress.setText("收件地址:" + res.getInvoice_addr());
        invoice_xx.setText("物流信息: 挂件号 " + res.getMailing_content());
        return convertView;
    }
}
