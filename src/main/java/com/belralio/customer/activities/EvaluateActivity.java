/*
 * Shows a finished order's details and lets the user rate it and submit a comment. initUI first
 * reads the order from the intent extras, then binds the views, then asks the server for
 * order.comment_page_info to fill in times and addresses. The submit button calls evaluate, which
 * checks the input and sends order.comment. Both replies arrive in NetBackDataSuccess, told apart
 * by their tag. A comment reply sets result code 1100 with the order id and closes the screen.
 */
package com.belralio.customer.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.belralio.customer.R;
import com.belralio.customer.inter.INetBackData;
import com.belralio.customer.pojo.request.EvaluateRequest;
import com.belralio.customer.pojo.response.OrderComment;
import com.belralio.customer.pojo.response.OrderResponse;
import com.belralio.customer.pojo.response.ResultData;
import com.belralio.customer.util.DateUtill;
import com.belralio.customer.util.JsonUtils;
import com.belralio.customer.util.SnackbarUtil;
import com.belralio.customer.util.StringUtil;
import com.belralio.customer.widget.EvaluateView;

public class EvaluateActivity extends BaseActivity implements INetBackData {
    private TextView tv_cost_time, tv_time,tv_send_address_auto, tv_send_address_manual
            , tv_receive_address_auto, tv_receive_address_manual;
    private EditText et_evaluate;
    private EvaluateView evaluate_view;
    /**
     * Set only by initParams; stays null when the intent lacks an "order" extra, and both requests
     * are skipped in that case.
     */
    private OrderResponse order;
    private Button btn_submit;

    private void initView(View rootView) {
        tv_cost_time = (TextView) rootView.findViewById(R.id.tv_cost_time);
        tv_time = (TextView) rootView.findViewById(R.id.tv_time);
        // Shows the current date until the page-info reply supplies the order's create time;
        // setFdmText leaves it unchanged if that time is empty.
        tv_time.setText(DateUtill.GetNowDate());
        tv_send_address_auto = (TextView) rootView.findViewById(R.id.tv_send_address_auto);
        tv_send_address_manual = (TextView) rootView.findViewById(R.id.tv_send_address_manual);
        tv_receive_address_auto = (TextView) rootView.findViewById(R.id.tv_receive_address_auto);
        tv_receive_address_manual = (TextView) rootView.findViewById(R.id.tv_receive_address_manual);
        evaluate_view = (EvaluateView) rootView.findViewById(R.id.evaluate_view);
        et_evaluate = (EditText) rootView.findViewById(R.id.et_evaluate);
        btn_submit = (Button) rootView.findViewById(R.id.btn_submit);
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                evaluate();
            }
        });
    }

    /**
     * 提交评价
     */
    private void evaluate() {
        String evaluate = "";
        if(et_evaluate.getText()!= null){
            evaluate = et_evaluate.getText().toString();
        }
        if(order == null){
            SnackbarUtil.ToastBar(rootView,"没有获取到订单的编号");
        }else if(evaluate_view.getEvaluate() <=2 && StringUtil.isEmpty(evaluate)){
            SnackbarUtil.ToastBar(rootView,"请填写您的评价");
        }else {
            //根据评价等级设置评分等级
            EvaluateRequest evaluateRequest = new EvaluateRequest(order.getOrder_id(),(evaluate_view.getEvaluate())*2,evaluate);
            sendRequest(this,evaluateRequest,"order.comment","order.comment",true);
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.acvitity_evaluate;
    }

    /**
     * Leaves order null when the intent has no "order" extra; initUI and evaluate then show a
     * message and send no request.
     */
    private void initParams() {
        if (getIntent() != null) {
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                if (bundle.getSerializable("order") != null)
                    order = (OrderResponse) bundle.getSerializable("order");
            }
        }
    }

    @Override
    protected void initUI(View view) {
        // initParams must run before the request below, because the order id it loads is part of
        // that request.
        initParams();
        initView(view);
        if(order != null && !StringUtil.isEmpty(order.getOrder_id())){
            // The page-info request reuses EvaluateRequest with score 0 and no text; only the
            // order id matters for it.
            EvaluateRequest evaluateRequest = new EvaluateRequest(order.getOrder_id()+"",0,null);
            sendRequest(this,evaluateRequest,"order.comment_page_info","order.comment_page_info",true);
        }else {
            SnackbarUtil.ToastBar(rootView,"没有获取到订单的编号");
        }
    }

    @Override
    public void NetBackDataSuccess(ResultData resultData) {
        // Replies with null data are ignored entirely, including comment replies, so the screen
        // then neither updates nor closes.
        if (null != resultData && null != resultData.getTag() && null != resultData.getData()) {
            if ("order.comment".equals(resultData.getTag())) {
                if(resultData.getSuccess()){
                    //评论成功
                    SnackbarUtil.ToastBar(rootView,"评价成功，感谢您的评价");
                    // After a successful comment the input is locked and submit hidden, though the
                    // screen finishes right below either way.
                    et_evaluate.setEnabled(false);
                    btn_submit.setVisibility(View.GONE);
                }else {
                    et_evaluate.setEnabled(true);
                    btn_submit.setVisibility(View.VISIBLE);
                }
                Intent intent = new Intent();
                intent.putExtra("order_id",order.getOrder_id());
                // 1100 is returned on both success and failure, carrying the order id so the
                // caller can tell which order was rated.
                setResult(1100,intent);
                finish();
            }else if("order.comment_page_info".equals(resultData.getTag())){
                OrderComment orderComment = JsonUtils.jsonStringToEntity(resultData.getData().toString(), OrderComment.class);
                if(orderComment != null){
                    setFdmText(tv_cost_time ,"总耗时:"+orderComment.getFinished_hour());
                    setFdmText(tv_time ,orderComment.getCreate_time());
                    setFdmText(tv_send_address_auto ,orderComment.getSender_addr());
                    setFdmText(tv_send_address_manual ,orderComment.getSender_addr_number());
                    setFdmText(tv_receive_address_auto ,orderComment.getReceiver_addr());
                    setFdmText(tv_receive_address_manual ,orderComment.getReceiver_addr_number());
                    // An is_comment of 1 hides submit so an already-rated order cannot be rated
                    // again; any other value shows it.
                    if(orderComment.getIs_comment() == 1){
                       btn_submit.setVisibility(View.GONE);
                    }else {
                        btn_submit.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }
    /**
     * Empty or null text leaves the view's current text in place, so layout defaults and the
     * preset date survive missing fields.
     */
    public void setFdmText(TextView textView ,String text){
        if(!StringUtil.isEmpty(text)){
            textView.setText(text);
        }
    }
}
