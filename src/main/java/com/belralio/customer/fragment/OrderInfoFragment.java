/*
 * Shows one order in one of two tabs, chosen by the page number in its arguments. Page 1 inflates
 * the detail layout, with sender, receiver, item and payment fields plus cancel, pay and evaluate
 * buttons; any other page inflates the tracking layout. Each onResume asks the server again for
 * the order: page 1 sends "order.get" and other pages send "order.get_schedule".
 * NetBackDataSuccess then routes each reply by its tag to fill the views. Detail replies copy the
 * paid amount into the shared order object and set which buttons show, and onClick relies on both.
 * A successful "order.cancel" reply hands the order id back to the host activity and closes it.
 */
package com.belralio.customer.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.util.Linkify;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belralio.customer.R;
import com.belralio.customer.activities.EvaluateActivity;
import com.belralio.customer.activities.PayActivity;
import com.belralio.customer.activities.menu.MyOrderInfoActivity;
import com.belralio.customer.inter.INetBackData;
import com.belralio.customer.pojo.request.OrderRequest;
import com.belralio.customer.pojo.response.OrderInfo2Response;
import com.belralio.customer.pojo.response.OrderInfoResponse;
import com.belralio.customer.pojo.response.OrderListResponse;
import com.belralio.customer.pojo.response.OrderResponse;
import com.belralio.customer.pojo.response.ResultData;
import com.belralio.customer.util.DateUtill;
import com.belralio.customer.util.JsonUtils;
import com.belralio.customer.util.StringUtil;
import com.belralio.customer.util.ToastUtil;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class OrderInfoFragment extends BaseFragment implements
        View.OnClickListener, INetBackData {

    public static final String ARG_PAGE = "ARG_PAGE";
    /**
     * Read from the arguments in onCreate. 1 means the detail tab and any other value means the
     * tracking tab; it picks the layout, the views bound, the request sent and the reply branch
     * taken.
     */
    private int mPage;

    /**
     * Order passed in through newInstance. When it is null, onResume sends no request. Its pay
     * amount is overwritten by every detail reply and read by the pay button.
     */
    private OrderResponse order;

    private TextView order_statu;// 订单状态
    private TextView order_id;// 订单号

    /**
     * Last parsed detail reply. Its order id is replaced with the passed order's id so that cancle
     * and the pay button get a usable id.
     */
    private OrderInfoResponse response;
    // 发件人
    private TextView send_person;
    private TextView send_person_phone;
    private TextView send_person_baidu_address;
    private TextView send_person_xiangxi_address;

    // 收件人
    private TextView rec_person;
    private TextView rec_person_phone;
    private TextView rec_person_baidu_address;
    private TextView rec_person_xiangxi_address;

    // 物品信息
    private TextView order_object_type;
    private TextView order_time;
    private TextView order_object_weight;
    private TextView order_object_distance;
    private TextView order_object_money;

    // 支付信息
    private TextView order_pay_way;
    private TextView order_pay_price;

    private TextView order_pay_price_sj;

    private Button cancale_order;
    private Button goto_pay;
    private Button go_pj;

    // 订单轨迹
    private TextView order_guiji_date;
    private TextView order_guiji_week;
    private LinearLayout order_guiji;
    /**
     * Tracking entries parsed from the schedule reply; each becomes one line of text in
     * order_guiji.
     */
    private List<OrderInfo2Response> order2list;

    @Override
    protected void initUI(View view) {
        // Only page 1 binds the detail views and click listeners. On other pages those fields stay
        // null, and setTextValue skips null views.
        if (mPage == 1) {
            initView(view);
        } else {
            order_guiji_date = (TextView) view
                    .findViewById(R.id.order_guiji_date);
            order_guiji_week = (TextView) view
                    .findViewById(R.id.order_guiji_week);
            order_guiji = (LinearLayout) view.findViewById(R.id.order_guiji);
            order2list = new ArrayList<OrderInfo2Response>();
        }
    }

    @Override
    protected int getLayout() {
        // Must match initUI: the detail ids only exist in fragment_orderinfo and the tracking ids
        // only in fragment_orderinfo_2.
        return mPage == 1 ? R.layout.fragment_orderinfo
                : R.layout.fragment_orderinfo_2;
    }

    @Override
    protected boolean IsCacheView() {
        return false;
    }

    /**
     * The order travels as a Serializable argument, so it survives fragment re-creation and is
     * read back in onCreate.
     */
    public static OrderInfoFragment newInstance(int page, OrderResponse order) {

        Bundle args = new Bundle();
        args.putInt(ARG_PAGE, page);
        args.putSerializable("order", order);
        OrderInfoFragment orderInfo = new OrderInfoFragment();
        orderInfo.setArguments(args);
        return orderInfo;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assumes the fragment was built by newInstance. Without arguments, getArguments() returns
        // null and this call throws.
        mPage = getArguments().getInt(ARG_PAGE);
        if (getArguments().getSerializable("order") != null) {
            order = (OrderResponse) getArguments().getSerializable("order");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the tab reloads whenever the fragment returns to the
        // foreground, for example after PayActivity or EvaluateActivity closes.
        if (order != null) {
            OrderRequest request = new OrderRequest();
            request.setOrder_id(order.getOrder_id());
            if (mPage == 1) {
                // The same string is passed as the tag that comes back in ResultData, which is how
                // NetBackDataSuccess tells the replies apart.
                sendRequest(this, request, "order.get", "order.get", true);
            } else {
                sendRequest(this, request, "order.get_schedule", "order.get_schedule", true);
            }
        }
    }

    public void initView(View view) {
        order_statu = (TextView) view.findViewById(R.id.order_statu);
        order_id = (TextView) view.findViewById(R.id.order_id);

        send_person = (TextView) view.findViewById(R.id.send_person);
        send_person_phone = (TextView) view.findViewById(R.id.send_person_phone);
        send_person_baidu_address = (TextView) view
                .findViewById(R.id.send_person_baidu_address);
        send_person_xiangxi_address = (TextView) view
                .findViewById(R.id.send_person_xiangxi_address);

        rec_person = (TextView) view.findViewById(R.id.rec_person);
        rec_person_phone = (TextView) view.findViewById(R.id.rec_person_phone);
        rec_person_baidu_address = (TextView) view
                .findViewById(R.id.rec_person_baidu_address);
        rec_person_xiangxi_address = (TextView) view
                .findViewById(R.id.rec_person_xiangxi_address);

        order_object_type = (TextView) view
                .findViewById(R.id.order_object_type);
        order_time = (TextView) view.findViewById(R.id.order_time);
        order_object_weight = (TextView) view
                .findViewById(R.id.order_object_weight);
        order_object_distance = (TextView) view
                .findViewById(R.id.order_object_distance);
        order_object_money = (TextView) view
                .findViewById(R.id.order_object_money);

        order_pay_way = (TextView) view.findViewById(R.id.order_pay_way);
        order_pay_price = (TextView) view.findViewById(R.id.order_pay_price);
        order_pay_price_sj = (TextView) view.findViewById(R.id.order_pay_price_sj);

        cancale_order = (Button) view.findViewById(R.id.cancale_order);
        goto_pay = (Button) view.findViewById(R.id.goto_pay);
        go_pj = (Button) view.findViewById(R.id.go_pj);

        cancale_order.setOnClickListener(this);
        goto_pay.setOnClickListener(this);
        go_pj.setOnClickListener(this);
    }

    @Override
    public void NetBackDataSuccess(ResultData data) {

        // The page check keeps a detail reply from writing into views that were never bound on the
        // tracking tab.
        if ((mPage == 1) && "order.get".equals(data.getTag())) {
            if (data.getData() != null) {
                response = JsonUtils.jsonStringToEntity(data.getData()
                                .toString(),
                        OrderInfoResponse.class);
                if (response != null) {
                    // Uses the id of the order that was passed in, so cancle and the pay button
                    // refer to the same order that was requested.
                    response.setOrder_id(order.getOrder_id() + "");
                    setTextValue(order_statu,
                            response.getOrder_status_title());
                    setTextValue(order_id, response.getOrder_sn());

                    setTextValue(send_person, "寄件人:"+response.getSender());
                    setTextValue(send_person_phone,
                            response.getSender_phone());
                    setTextValue(send_person_baidu_address,
                            response.getSender_addr());
                    setTextValue(send_person_xiangxi_address,

                            response.getSender_addr_number());

                    setTextValue(rec_person, "收件人:"+response.getReceiver());
                    setTextValue(rec_person_phone,
                            response.getReceiver_phone());
                    setTextValue(rec_person_baidu_address,
                            response.getReceiver_addr());
                    setTextValue(rec_person_xiangxi_address,
                            response.getReceiver_addr_number());

                    setTextValue(order_object_type , "物品类型:"+response.getItems_type_title());
                    String take_items_time = response.getTake_items_time();
                    if(!StringUtil.isEmpty(take_items_time)){
                        int len = take_items_time.length();
                        // Drops the last three characters when the value is longer than 17. For
                        // example, a 19-character "yyyy-MM-dd HH:mm:ss" shows as "yyyy-MM-dd
                        // HH:mm"; shorter values are shown unchanged.
                        if(len>17){
                            // 去掉秒
                            setTextValue(order_time
                                    , "取件时间:"+response.getTake_items_time().substring(0,len-3));
                        }else {
                            setTextValue(order_time
                                    , "取件时间:"+response.getTake_items_time());
                        }
                    }

                    setTextValue(order_object_weight , response.getWeight()+"公斤");
                    setTextValue(order_object_distance
                            , response.getDistance()+"公里");

                    setTextValue(order_object_money
                            , response.getOrder_amount()+"元");

                    setTextValue(order_pay_way, "支付方式:"+response.getPay_type_title());
                    setTextValue(order_pay_price
                            , "订单总价:"+response.getOrder_amount()+"元");

                    setTextValue(order_pay_price_sj
                            , "实付款:"+response.getPay_amount()+"元");

                    // Copies the amount into the order so that onClick can check that it is above
                    // 0 and send it to PayActivity as total_price.
                    order.setPay_amount(response.getPay_amount());
                    // The server flags is_need_pay and is_need_comment use 1 to show the matching
                    // button; any other value hides it.
                    if (response.getIs_need_pay() == 1) {
                        goto_pay.setVisibility(View.VISIBLE);
                    } else {
                        goto_pay.setVisibility(View.GONE);
                    }

                    if (response.getIs_need_comment() == 1) {
                        go_pj.setVisibility(View.VISIBLE);
                    } else {
                        go_pj.setVisibility(View.GONE);
                    }

                    // A status_type below 50 keeps the cancel button visible; 50 or more hides it.
                    if (response.getStatus_type() < 50) {
                        cancale_order.setVisibility(View.VISIBLE);
                    } else {
                        cancale_order.setVisibility(View.GONE);
                    }
                }
            }
        } else if("order.get_schedule".equals(data.getTag())){
            if (data.getData() != null) {
                OrderListResponse response = JsonUtils.jsonStringToEntity(data.getData()
                                .toString(),
                        OrderListResponse.class);
                // A TypeToken is needed because Gson cannot recover the generic List element type
                // from a plain class literal.
                Type type = new TypeToken<List<OrderInfo2Response>>() {
                }.getType();
                if (response.getList() != null) {
                    order2list = JsonUtils.jsonStringToEntity(response.getList()
                                    .toString(),
                            type);
                    if (order2list != null && order2list.size() != 0) {
                        // Only the first entry's date sets the header date and weekday; the later
                        // entries show just their time.
                        String date = order2list.get(0).getDate();
                        if(!StringUtil.isEmpty(date)){
                            String dateymd = DateUtill.getDate(DateUtill.stringToDate(date));
                            order_guiji_date.setText(dateymd);
                            order_guiji_week.setText(DateUtill.getWeekOfDate(DateUtill.stringToDate(date)));
                        }
                        // Clears earlier lines so that a reload on each resume does not append
                        // duplicates.
                        order_guiji.removeAllViews();
                        for(int i =0;i< order2list.size();i++){
                            OrderInfo2Response orderInfo2Response = order2list.get(i);
                            String rqs = orderInfo2Response.getDate();
                            // 只保留时间部分
                            if(!StringUtil.isEmpty(rqs) && rqs.length() >11){
                                // Keeps only the text from index 11 on, for example "yyyy-MM-dd
                                // HH:mm:ss" becomes "HH:mm:ss". Strings of 11 characters or fewer
                                // are kept whole.
                                rqs = rqs.substring(11);
                            }
                            // Builds a line such as "HH:mm:ss  title  courier  phone". The courier
                            // and phone parts are appended only when they are non-null.
                            String content = rqs+"  " + orderInfo2Response.getTitle();
                            if(orderInfo2Response.getCourier_name() != null){
                                content +="  "+ orderInfo2Response.getCourier_name() ;
                            }

                            if(orderInfo2Response.getPhone() != null){
                                content +="  "+orderInfo2Response.getPhone();
                            }

                            // 电话号码高亮显示
                            String pb = StringUtil.pickUp(content);
                            // Wraps the number picked out of the line in green HTML. Html.fromHtml
                            // renders it, and Linkify then makes phone numbers tappable.
                            content = content.replaceAll(pb,"<a href=\"tel:\"><font color=\"#35c526\">"+pb+"</font></a>");
                            TextView textView = new TextView(getActivity());
                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                                    LinearLayout.LayoutParams.WRAP_CONTENT,
                                    LinearLayout.LayoutParams.WRAP_CONTENT);
                            textView.setLayoutParams(params);
                            textView.setText(Html.fromHtml(content));
                            textView.setTextColor(getResources().getColor(R.color.order_text_textColor));
                            textView.setTextSize(14);
                            Linkify.addLinks(textView, Linkify.PHONE_NUMBERS);
                            order_guiji.addView(textView);
                        }
                    }
                }
            }
        }else if("order.cancel".equals(data.getTag())){
            // Only a successful cancel changes the view. It hides the payment and action widgets,
            // returns the order id under "order_id" with result code 1110, and closes the
            // activity.
            if(data.getSuccess()){
                setTextValue(order_statu, "已取消");
                order_pay_price_sj.setVisibility(View.GONE);
                goto_pay.setVisibility(View.GONE);
                go_pj.setVisibility(View.GONE);
                cancale_order.setVisibility(View.GONE);
                Intent intent = new Intent();
                intent.putExtra("order_id",order.getOrder_id());
                getActivity().setResult(1110,intent);
                getActivity().finish();
            }
        }
    }


    /**
     * Takes the id from the passed order first and falls back to the parsed reply. If both are
     * null, the request goes out with no id set.
     */
    public void cancle(){
        OrderRequest request = new OrderRequest();
        if(order!= null){
            request.setOrder_id(""+order.getOrder_id());
        }else if(response != null){
            request.setOrder_id(""+response.getOrder_id());
        }
        sendRequest(this, request, "order.cancel",
                "order.cancel", true);
    }

    @Override
    public void onClick(View v) {
        // Cancelling goes through the host's dialog, so the host must be a MyOrderInfoActivity or
        // the cast throws.
        if (cancale_order == v) {


            ((MyOrderInfoActivity)getActivity()).showFDMDialog(12);


        } else if (goto_pay == v) {
            if(order.getPay_amount()> 0){
                Intent intent = new Intent(getActivity(), PayActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("total_price", order.getPay_amount()+"");
                bundle.putString("related_sn", response.getOrder_id());
                bundle.putInt("is_recharge", 1);
                intent.putExtras(bundle);
                getActivity().startActivity(intent);
            }else {
                ToastUtil.makeToastGravity(getActivity(),
                        "支付的金额要大于0元");
            }

        } else if (go_pj == v) {
            // Passes the whole order to EvaluateActivity under the "order" key.
            Intent intent = new Intent(getActivity(), EvaluateActivity.class);
            intent.putExtra("order", order);
            getActivity().startActivity(intent);
        }
    }

    /**
     * Ignores null views, which is what happens on the tab whose layout lacks them.
     */
    public void setTextValue(TextView tv, String val) {
        if (tv != null) {
            if (val == null || StringUtil.isEmpty(val)) {
                tv.setText("");
            }
            tv.setText(val);
        }
    }
}
