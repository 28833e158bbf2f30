/*
 * Lets a signed-in member top up a balance with a chosen package or a typed amount, paid through
 * WeChat or Alipay. initUI loads the packages and payment methods, goPay turns the user's choice
 * into a pay.add request, and NetBackDataSuccess routes each server reply by its tag. A WeChat
 * reply goes to the WeChat API. An Alipay reply runs PayTask on a worker thread whose result
 * returns through mHandler, is signature-checked, and on status 9000 leads to a delayed pay.get
 * query. The fields payType, pay_sn and money are written by goPay and the pay.add reply and read
 * by the later steps.
 */
package com.belralio.customer.activities.menu;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.belralio.customer.App;
import com.belralio.customer.R;
import com.belralio.customer.activities.BaseActivity;
import com.belralio.customer.activities.SuccessActivity;
import com.belralio.customer.adapter.RechageGridViewAdapter;
import com.belralio.customer.adapter.RechageListViewAdapter;
import com.belralio.customer.alipay.PayResult;
import com.belralio.customer.alipay.SignUtils;
import com.belralio.customer.inter.INetBackData;
import com.belralio.customer.pojo.request.MemberRequest;
import com.belralio.customer.pojo.request.PayGetRequest;
import com.belralio.customer.pojo.request.PayRequest;
import com.belralio.customer.pojo.response.OrderListResponse;
import com.belralio.customer.pojo.response.PayAddResonse;
import com.belralio.customer.pojo.response.PayGetResponse;
import com.belralio.customer.pojo.response.PaymentResponse;
import com.belralio.customer.pojo.response.RechargeResponse;
import com.belralio.customer.pojo.response.ResultData;
import com.belralio.customer.pojo.response.WXPayResponse;
import com.belralio.customer.pojo.response.WeixinResponse;
import com.belralio.customer.util.AndroidUtil;
import com.belralio.customer.util.Constant;
import com.belralio.customer.util.JsonUtils;
import com.belralio.customer.util.SharedValueUtil;
import com.belralio.customer.util.SnackbarUtil;
import com.belralio.customer.util.StringUtil;
import com.google.gson.reflect.TypeToken;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;

import java.lang.reflect.Type;
import java.security.SignatureException;
import java.util.ArrayList;
import java.util.List;

public class RechargeActivity extends BaseActivity implements View.OnClickListener, INetBackData {
    private RechageGridViewAdapter adapter;
    private GridView gridview;
    private ImageView input_money_cha;
    private EditText input_money;
    private Button gotopay;
    private ListView listview;
    /**
     * Amount of the last goPay attempt, from the selected package or the typed text; it is read
     * again when the success screen is opened after pay.get.
     */
    private float money = 0;

    private RechageListViewAdapter listViewAdapter;
    /**
     * Payment id chosen in goPay, for example "3" for WeChat; the pay.add replies act only while
     * it still matches their channel.
     */
    private String payType;

    private List<RechargeResponse> rechargeResponses = new ArrayList<>();
    private List<PaymentResponse> paymentResponses = new ArrayList<>();
    /**
     * Payment serial returned by pay.add; checkPayResult sends it in the pay.get status query.
     */
    private String pay_sn;

    @Override
    protected void initUI(View view) {
        gridview = view.findViewById(R.id.gridview);
        input_money_cha = view.findViewById(R.id.input_money_cha);
        input_money =  view.findViewById(R.id.input_money);
        listview = view.findViewById(R.id.listview);
        gotopay = view.findViewById(R.id.gotopay);

        gotopay.setOnClickListener(this);
        input_money_cha.setOnClickListener(this);
        input_money.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Typing the first character clears the package selection, so a typed amount and a
                // highlighted package are not shown together; the clear icon is visible only while
                // there is text.
                if (s != null && s.length() > 0) {
                    if (s.length() == 1) {
                        adapter.clearSelection();
                    }
                    input_money_cha.setVisibility(View.VISIBLE);
                } else {
                    input_money_cha.setVisibility(View.GONE);
                }

                // Keeps at most two decimals: "12.345" has its dot at index 2, and 6 - 1 - 2 = 3 >
                // 2, so it is cut to subSequence(0, 5) = "12.34". setText calls this watcher
                // again, and the shorter text passes the check, so the recursion stops.
                if (s.toString().contains(".")) {
                    if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                        s = s.toString().subSequence(0,
                                s.toString().indexOf(".") + 2 + 1);
                        input_money.setText(s);
                        input_money.setSelection(s.length());
                    }
                }

                // A lone "." becomes "0." with the cursor after it, at index 2.
                if (s.toString().trim().substring(0).equals(".")) {
                    s = "0" + s;
                    input_money.setText(s);
                    input_money.setSelection(2);
                }

                // A leading zero may only be followed by a dot, so "05" is cut back to "0" and the
                // later steps are skipped.
                if (s.toString().startsWith("0")
                        && s.toString().trim().length() > 1 && !s.toString().substring(1, 2).equals(".")) {
                    input_money.setText(s.subSequence(0, 1));
                    input_money.setSelection(1);
                    return;
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        adapter = new RechageGridViewAdapter(this);
        gridview.setAdapter(adapter);
        listViewAdapter = new RechageListViewAdapter(this);
        listview.setAdapter(listViewAdapter);
        // Both lists load at start with their own tags, so their replies can arrive in any order;
        // NetBackDataSuccess fills each adapter separately.
        sendRequest(this, new MemberRequest(), rechargeList, rechargeList,true);
        // The payment-method query sends a request carrying is_recharge set to 1.
        sendRequest(this, new Recharge(1), paymentList, paymentList,true);
    }

    public static void setPricePoint(EditText editText) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

    }

    /**
     * 获取充值列表
     */
    private final String rechargeList = "recharge.recharge_list";

    /**
     * 获取支付方式
     */
    private final String paymentList = "payment.get_list";

    @Override
    public void onClick(View v) {
        // The keyboard is closed before paying, so the snackbar messages goPay may show are not
        // hidden behind it.
        if (v == gotopay) {
            AndroidUtil.closeKeyStrod(input_money);
            goPay();
            return;
        }

        if (input_money_cha == v) {
            input_money.setText("");
        }
    }

    /**
     * Checks amount, payment method and login in that order and stops at the first failure with a
     * message; otherwise it sends pay.add under a tag for the chosen channel.
     */
    public void goPay() {

        String re_id = "0";
        try {
            // Reset first, so an earlier attempt's amount never carries over.
            money = 0;

            RechargeResponse selectedPackage = adapter.getRechargeResponse();
            if (selectedPackage != null) {
                re_id = selectedPackage.getRecharge_id();
                money = Float.parseFloat(selectedPackage.getAmount());
            }
            // Typed text overrides the package amount: with a 100 package selected and "50" typed,
            // money is 50.0. Text that cannot be parsed sends control to the catch, which sets
            // money to 0 so the prompt below appears.
            if (input_money.getText() != null && !StringUtil.isEmpty(input_money
                    .getText().toString())) {
                money = Float.parseFloat(input_money.getText().toString());

            }
        } catch (Exception e) {
            money = 0;
        }

        if (money == 0) {
            SnackbarUtil.ToastBar(rootView, "请输入充值金额");
            return;
        }

        PaymentResponse paymentResponse = listViewAdapter.getRechargeResponse();
        if (paymentResponse == null || StringUtil.isEmpty(paymentResponse.getPayment_id())) {
            SnackbarUtil.ToastBar(rootView, "请选择支付方式");
            return;
        }

        // Both the stored user id and the session must be present, or no payment request is built.
        String id = SharedValueUtil.getSharedString(Constant.User_ID);
        String session = SharedValueUtil.getSharedString(Constant.App_Session);
        if (StringUtil.isEmpty(id) || StringUtil.isEmpty(session)) {
            SnackbarUtil.ToastBar(rootView, "请先登录再充值");
            return;
        }

        payType = paymentResponse.getPayment_id();

        // Because && binds tighter than ||, money is zeroed when re_id is null, or when re_id is
        // "0" and nothing was typed.
        if (re_id == null || "0".equals(re_id) && StringUtil.isEmpty(input_money.getText().toString())) {
            money = 0;
        }
        // The amount is sent as float text, so 50 becomes "50.0"; "add_fee" is passed as the third
        // argument.
        PayRequest pay = new PayRequest(money + "", payType, "add_fee", "", re_id);

        // Only payment id "3" takes the WeChat path. Before anything is sent, the API object must
        // exist, the WeChat app must be installed and it must support the pay API.
        if ("3".equals(payType)) {
            IWXAPI api = App.getApp().getApi();
            if (api == null) {
                Toast.makeText(this, "请清除缓存重新登录", Toast.LENGTH_SHORT).show();
            } else {
                if (!api.isWXAppInstalled()) {
                    Toast.makeText(this, "没有安装微信", Toast.LENGTH_SHORT).show();
                } else if (!api.isWXAppSupportAPI()) {
                    Toast.makeText(this, "当前版本不支持支付功能", Toast.LENGTH_SHORT).show();
                } else {
                    sendRequest(this, pay, "pay.add_weixin", "pay.add", true);
                }
            }

        } else {
            // Every other payment id goes through the Alipay tag, but the reply below launches
            // Alipay only for id "2".
            sendRequest(this, pay, "pay.add_zhifubao", "pay.add", true);
        }
    }

    @Override
    public void NetBackDataSuccess(ResultData data) {
        // A reply without data is dropped whatever its tag.
        if (data.getData() == null) {
            return;
        }

        if ("pay.add_weixin".equals(data.getTag())) {
            WXPayResponse resonse = JsonUtils.jsonStringToEntity(data.getData().toString(), WXPayResponse.class);
            // The prepay data is used only while payType is still "3" and a request object is
            // present; pay_sn is kept for the later status query.
            if (resonse != null && "3".equals(payType) && resonse.getRequest() != null) {
                pay_sn = resonse.getPay_sn();
                weixinPay(resonse.getRequest());
            }

        } else if ("pay.add_zhifubao".equals(data.getTag())) {
            PayAddResonse resonse = JsonUtils.jsonStringToEntity(data.getData().toString(), PayAddResonse.class);
            if (resonse != null) {
                pay_sn = resonse.getPay_sn();
                if (resonse.getRequest() != null && "2".equals(payType)) {
                    pay_ali(resonse.getRequest());
                }
            }

        } else if ("pay.get".equals(data.getTag())) {
            // The success screen opens only when the server reports is_finish "1". It gets tag 3
            // and the amount stored in money by goPay.
            if (data.getSuccess()) {
                PayGetResponse response = JsonUtils.jsonStringToEntity(data.getData().toString(), PayGetResponse.class);
                if (response != null && "1".equals(response.getIs_finish())){
                    Intent intent = new Intent(this, SuccessActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("tag", 3);
                    bundle.putString("money", money+"");
                    intent.putExtras(bundle);
                    startActivity(intent);
                }

            }

        } else if (rechargeList.equals(data.getTag())) {
            // The envelope is parsed first, then its list field is parsed again with a TypeToken
            // to get typed package items. The member list is refilled in place, so the adapter
            // keeps the same list object.
            OrderListResponse response = JsonUtils.jsonStringToEntity(data.getData().toString(), OrderListResponse.class);
            Type type = new TypeToken<List<RechargeResponse>>() {
            }.getType();
            if (response.getList() != null) {
                List<RechargeResponse> list = JsonUtils.jsonStringToEntity(response.getList().toString(), type);
                if (list != null) {

                    rechargeResponses.clear();
                    rechargeResponses.addAll(list);
                    adapter.setData(rechargeResponses);
                }
            }
        } else if (paymentList.equals(data.getTag())) {
            // Same two-step parse as the packages, giving the payment methods shown in the list
            // view.
            OrderListResponse response = JsonUtils.jsonStringToEntity(data.getData().toString(), OrderListResponse.class);
            Type type = new TypeToken<List<PaymentResponse>>() {
            }.getType();
            if (response.getList() != null) {
                List<PaymentResponse> list = JsonUtils.jsonStringToEntity(response.getList().toString(), type);
                if (list != null) {
                    paymentResponses.clear();
                    paymentResponses.addAll(list);
                    listViewAdapter.setData(paymentResponses);
                }
            }
        }
    }


    @Override
    protected int getLayout() {
        return R.layout.fragment_rechanger;
    }

    /**
     * Member request that adds the is_recharge flag, sent in initUI when asking for payment
     * methods.
     */
    class Recharge extends MemberRequest {
        private int is_recharge;

        public Recharge(int is_recharge) {
            this.is_recharge = is_recharge;
        }

    }

    /**
     * ----------------------------支付宝支付------------------------------
     */
    private static final String SIGN = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCnxj/9qwVfgoUh/y2W89L6BkRAFljhNhgPdyPuBV64bfQNN1PjbCzkIM6qRdKBoLPXmKKMiFYnkd6rAoprih3/PrQEB/VsW8OoM8fxn67UDYuyBTqA23MML9q1+ilIZwBC2AQ2UBVOrFXfFl75p6/B5KsiNG9zpgmLCUYuLkxpLQIDAQAB";
    private static final int SDK_PAY_FLAG = 1;

    private static final int SDK_CHECK_FLAG = 2;


    /**
     * Created with no Looper, so it is bound to the thread that creates the activity; pay_ali's
     * worker thread posts the Alipay result here so that toasts and the follow-up query run on
     * that thread.
     */
    Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    PayResult payResult = new PayResult((String) msg.obj);
                    // 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的公钥做验签
                    Log.i("RechargePay", "" + payResult);
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    if (!TextUtils.isEmpty(resultInfo)) {

                        //验签
                        String signResult = resultInfo.substring(0, resultInfo.indexOf("&sign_type"));
                        Log.i("signResult", signResult);
                        String s = resultInfo.substring(resultInfo.indexOf("sign=") + 5, resultInfo.length());
                        //Sign与回调的Sign一致.Sign的两边包含有双引号 需要去除
                        try {
                            boolean rsa2 = SignUtils.doCheck(signResult, s.replace(("\""), ""), SIGN);
                            // A failed check or a SignatureException ends handling silently, so no
                            // status message is shown.
                            if (!rsa2) {
                                return;
                            }
                        } catch (SignatureException e) {
                            e.printStackTrace();
                            return;
                        }

                        String resultStatus = payResult.getResultStatus();
                        // 判断resultStatus 为9000则代表支付成功
                        if (TextUtils.equals(resultStatus, "4000")) {
                            // 判断resultStatus 为非"9000"则代表可能支付失败
                            // "8000"代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
                            Toast.makeText(RechargeActivity.this, "系统繁忙，请稍后再试", Toast.LENGTH_SHORT).show();
                        } else if (TextUtils.equals(resultStatus, "9000")) {
                            checkPayResult();
                        } else if (TextUtils.equals(resultStatus, "8000")) {
                            Toast.makeText(RechargeActivity.this, "支付结果确认中", Toast.LENGTH_SHORT).show();
                        } else {
                            // 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
                            Toast.makeText(RechargeActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                        }
                    }

                    break;
                }
                default:
                    break;
            }
        }

        ;
    };

    /**
     * PayTask.pay blocks until the Alipay flow ends, so it runs on a new thread, and its result
     * string is passed to mHandler as an SDK_PAY_FLAG message.
     */
    public void pay_ali(final String payInfo) {
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(RechargeActivity.this);
                String result = alipay.pay(payInfo);
                Log.i("payInfo", payInfo);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        // 必须异步调用

        Thread payThread = new Thread(payRunnable);

        payThread.start();
    }

    /**
     * After a 1500 ms delay, asks the server for the state of pay_sn under the tag "pay.get";
     * NetBackDataSuccess opens the success screen once it is finished.
     */
    private void checkPayResult() {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // 查询服务端支付状态
                PayGetRequest payGetRequest = new PayGetRequest(pay_sn);
                sendRequest(RechargeActivity.this, payGetRequest, true, "pay.get", "pay.get", true);
            }
        }, 1500);
    }

    /**
     * Fills a WeChat PayReq from the server-signed prepay fields and hands it to the app-wide
     * WeChat API. Any exception is logged and shown as a toast with its message.
     */
    public void weixinPay(WeixinResponse response) {
        try {

            PayReq req = new PayReq();
            req.appId = "YOUR_WX_APP_ID";
            req.partnerId = response.getPartnerid();

            req.prepayId = response.getPrepayid();
            req.nonceStr = response.getNoncestr();
            req.timeStamp = response.getTimestamp();
            req.packageValue = response.getPackagevalue();
            req.sign = response.getSign();
            req.extData = "app data"; // optional
            App.getApp().getApi().sendReq(req);
        } catch (Exception e) {
            Log.e("PAY_GET", "异常：" + e.getMessage());
            Toast.makeText(this, "异常：" + e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 功能：清空输入框
     */
    public void setClearEditText() {
        // Clearing the text runs the watcher, which hides the clear icon again.
        input_money.setText("");
    }

}
