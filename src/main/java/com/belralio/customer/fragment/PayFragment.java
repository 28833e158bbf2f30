/*
 * Lists the payment methods returned by a "payment.get_list" request and exposes the one the
 * adapter has selected through getCurrentype. The is_recharge value, captured when arguments are
 * set, picks the request: 1 sends a Recharge request that carries the flag, and any other value
 * sends a plain PayTypeRequest. The reply is parsed into PayTypeResponse, and an adapter is
 * created only when the list is non-empty.
 */
package com.belralio.customer.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.belralio.customer.R;
import com.belralio.customer.adapter.PayAdapter;
import com.belralio.customer.inter.INetBackData;
import com.belralio.customer.pojo.request.MemberRequest;
import com.belralio.customer.pojo.request.PayTypeRequest;
import com.belralio.customer.pojo.response.PayTypeResponse;
import com.belralio.customer.pojo.response.ResultData;
import com.belralio.customer.util.JsonUtils;
import com.belralio.customer.widget.MyListView;

import java.util.List;

public class PayFragment extends BaseFragment implements INetBackData {

    private Context context;
    private PayAdapter adapter;
    private MyListView lv_pay;
    private List<PayTypeResponse.PayType> pay_tpye_list;
    /**
     * Defaults to 0 when the arguments lack "is_recharge"; only the value 1 selects the recharge
     * request.
     */
    private  int  is_recharge;
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;

    }

    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
        if (args!=null) {
            is_recharge =  args.getInt("is_recharge");
        }
    }

    @Override
    protected boolean IsCacheView() {
        return false;
    }

    @Override
    protected void initUI(View view) {
        lv_pay = (MyListView) view.findViewById(R.id.lv_pay);
         if (is_recharge!=1) {
             getPaymentList();
         }else if (is_recharge==1){
             sendRequest(this, new Recharge(1), "payment.get_list", "payment.get_list", true);
         }

    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_pau;
    }

    public String getCurrentype(){
        // Returns an empty string until a non-empty method list has arrived and an adapter exists.
        return adapter == null ? "" : adapter.getCurrentPayType();
    }

    @Override
    public void NetBackDataSuccess(ResultData data) {
        if ("payment.get_list".equals(data.getTag())) {
                if (data.getData() != null) {
                    // Needs both a data body and a success flag; otherwise the list view is left
                    // unchanged.
                    if (data.getSuccess()) {
                        PayTypeResponse payTypeResponse = JsonUtils.jsonStringToEntity(data.getData().toString(), PayTypeResponse.class);
                        if (payTypeResponse!=null) {
                            pay_tpye_list = payTypeResponse.getList();
                        }
                        if (pay_tpye_list != null && pay_tpye_list.size() != 0) {
                            adapter = new PayAdapter(context,pay_tpye_list);
                            lv_pay.setAdapter(adapter);
                        }
                    }
                }
        }
    }

    private void getPaymentList() {
        PayTypeRequest payTypeRequest = new PayTypeRequest();
        sendRequest(this, payTypeRequest, true, "payment.get_list", "payment.get_list", false);
    }

    // 充值时使用的支付方式请求
    class  Recharge extends MemberRequest {
          private  int  is_recharge;

         public  Recharge(int  is_recharge) {
               this.is_recharge=is_recharge;
         }
    }
}
