/*
 * Screen where the user adds detail to a located sender (from 1) or receiver (from 2) address. It
 * reads "from" and the located address from the launch extras and shows them. The next button
 * starts MainActivity with the located address as "auto", the typed text as "manual" and from,
 * then finishes.
 */
package com.belralio.customer.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.belralio.customer.R;

public class AddAddressActivity extends BaseActivity {

    private TextView tv_from;
    private TextView tv_address;
    private EditText et_address;

    private Button btn_next;

    private Bundle bundle;
    /**
     * 1 for sender, 2 for receiver; stays 0 without extras, which leaves the title and the label
     * unset.
     */
    private int from;
    private String address;

    private void initTop() {

        bundle = getIntent().getExtras();
        if (bundle != null) {
            from = bundle.getInt("from");
            // On the way in "manual" holds the located address; on the way out that value moves to
            // "auto" and "manual" takes the typed detail.
            address = bundle.getString("manual");
        }
        if (from == 1) {
            setTitleText("补充详细寄件地址");
        } else if (from == 2) {
            setTitleText("补充详细收件地址");
        }
        getRight_Layout().setVisibility(View.GONE);
    }

    private void initAddress(View view) {

        tv_from = (TextView) view.findViewById(R.id.tv_from);
        if (from == 1) {
            tv_from.setText("您的寄件地址是:");
        } else if (from == 2) {
            tv_from.setText("您的收件地址是:");
        }
        tv_address = (TextView) view.findViewById(R.id.tv_address);
        tv_address.setText(address);

        et_address = (EditText) view.findViewById(R.id.et_address);
        btn_next = (Button) view.findViewById(R.id.btn_next);
        btn_next.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AddAddressActivity.this,
                        MainActivity.class);
                // The incoming bundle is reused, so extras added by the caller, such as the
                // "start" or "end" coordinates, reach MainActivity too.
                bundle.putString("auto", address);
                bundle.putString("manual", et_address.getText().toString());
                bundle.putInt("from", from);
                intent.putExtras(bundle);
                startActivity(intent);
                // Finished so that Back from MainActivity does not return to this screen.
                finish();
            }
        });
    }

    @Override
    protected void initUI(View view) {
        // initTop must run first because initAddress reads from and address.
        initTop();
        initAddress(view);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_add_address;
    }

}
