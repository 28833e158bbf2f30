/*
 * Runs checkout for an amount and a related serial passed in the intent, with a PayFragment for
 * picking the pay type. A button press sends the pay.add call tagged by type, and
 * NetBackDataSuccess continues by tag. Alipay gets a payment string, run through PayTask on a
 * worker thread; its result reaches mHandler, is signature-checked and, on status 9000, confirmed
 * with pay.get. WeChat gets a PayReq handed to the WeChat app, and the remaining type succeeds
 * directly. pay_sn, saved from the pay.add answer, links that answer to the later pay.get check.
 */
package com.belralio.customer.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.belralio.customer.App;
import com.belralio.customer.R;
import com.belralio.customer.alipay.PayResult;
import com.belralio.customer.alipay.SignUtils;
import com.belralio.customer.fragment.PayFragment;
import com.belralio.customer.inter.INetBackData;
import com.belralio.customer.pojo.request.PayGetRequest;
import com.belralio.customer.pojo.request.PayRequest;
import com.belralio.customer.pojo.response.PayAddResonse;
import com.belralio.customer.pojo.response.PayGetResponse;
import com.belralio.customer.pojo.response.ResultData;
import com.belralio.customer.pojo.response.WXPayResponse;
import com.belralio.customer.pojo.response.WeixinResponse;
import com.belralio.customer.util.Constant;
import com.belralio.customer.util.JsonUtils;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;

import java.security.SignatureException;

public class PayActivity extends BaseActivity implements View.OnClickListener,INetBackData{

    /**
     * Amount from the intent. It is shown on screen, sent with the pay request and passed to
     * SuccessActivity after pay.get; it stays empty only when the intent has no extras.
     */
    private String total_price = "";
    private String pay_sn; //支付请求标志
    private int  is_recharge; //是否从充值界面进入支付
    /**
     * Serial of what is being paid; sent as foreign_sn and stored on App before each pay request.
     */
    private String related_sn;
    
    private TextView tv_actual_amount;
    
    private String pay_type; //支付方式
    
    private PayFragment payFragment;
    
    private Button btn_pay;
    
    @Override
    protected int getLayout() {
        return R.layout.activity_pay_;
    }

    @Override
    protected void initUI(View view) {
        initParams();
        initTop();
        initPayTypeView();
        initView(view);
    }
    
    private void initParams(){
        Bundle bundle = getIntent().getExtras();
        if(bundle != null){
            total_price = bundle.getString("total_price");
            related_sn = bundle.getString("related_sn");
            is_recharge = bundle.getInt("is_recharge");
        }
    }
    
    private void initTop(){
        setTitleText("支付");
    }
    
    private void initView(View view){
        
        tv_actual_amount = (TextView)view.findViewById(R.id.tv_actual_amount);
        tv_actual_amount.setText(total_price);
        
        btn_pay = (Button)view.findViewById(R.id.btn_pay);
        btn_pay.setOnClickListener(this);
        
    }
    
    private void initPayTypeView(){
    	payFragment = new PayFragment();
    	Bundle bundle = new Bundle();
    	// is_recharge reaches the fragment only through its arguments bundle.
    	bundle.putInt("is_recharge", is_recharge);
        payFragment.setArguments(bundle);
        
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(R.id.ll_content, payFragment);
        // commitAllowingStateLoss lets the add go through even after state was saved, at the cost
        // of the fragment not being restored from that state.
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()){
        case R.id.btn_pay:
        	// Values used below: "2" takes the Alipay path, "3" the WeChat path, and anything
        	// else, including empty, the plain pay.add path.
        	pay_type = payFragment.getCurrentype();
        	if (!TextUtils.isEmpty(pay_type)) {
        		// The button is disabled only when a type is chosen, so it stays usable if nothing
        		// was selected; onResume enables it again.
        		btn_pay.setEnabled(false);
			}
            
            pay(total_price, pay_type, "order", related_sn);
            break;
        }
    }
    
    @Override
    protected void onResume() {
    	super.onResume();
    	// Runs on every resume, so a button disabled by onClick is enabled again whenever the user
    	// comes back to this screen.
    	btn_pay.setEnabled(true);
    }
    
    /********************支付宝开始********************/
    private static final int SDK_PAY_FLAG = 1;
    
    /**
     * Created with the default constructor while the activity is being built, so it is bound to
     * the main looper and handleMessage runs on the UI thread, where the toasts and pay.get are
     * issued.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    PayResult payResult = new PayResult((String) msg.obj);

                    // 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿下列出四个参数
                    // 按照商户自身需求调整（校验订单号、校验支付状态等）进行后续业务逻辑处理
                    String resultInfo = payResult.getResult();

                    if(!TextUtils.isEmpty(resultInfo)){
                        // The signed content is everything before "&sign_type" and the signature
                        // is everything after the first "sign=", with quotes removed. For example,
                        // a=1&sign_type="X"&sign="S" gives a=1 and S.
                        String sign_type = "&sign_type";
                        //签名前的原始内容
                        String orderStr = resultInfo.substring(0, resultInfo.indexOf(sign_type));
                        //支付宝返回的sign
                        String signStr = resultInfo.substring(resultInfo.indexOf("sign=")+5,resultInfo.length());
                        // A failed check or a SignatureException ends handling silently: no toast
                        // is shown and no pay.get is sent.
                        try {
                            if (!SignUtils.doCheck(orderStr, signStr.replace("\"", ""), "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCnxj/9qwVfgoUh/y2W89L6BkRAFljhNhgPdyPuBV64bfQNN1PjbCzkIM6qRdKBoLPXmKKMiFYnkd6rAoprih3/PrQEB/VsW8OoM8fxn67UDYuyBTqA23MML9q1+ilIZwBC2AQ2UBVOrFXfFl75p6/B5KsiNG9zpgmLCUYuLkxpLQIDAQAB")) {
                                return;
                            }
                        } catch (SignatureException e) {
                            e.printStackTrace();
                            return;
                        }

                        String resultStatus = payResult.getResultStatus();

                        // 判断resultStatus 为“9000”则代表支付成功，具体状态码代表含义可参考接口文档
                        if (TextUtils.equals(resultStatus, "9000")) {
                            // success，检查是否支付成功
                        	checkPayResult();  
                        } else {
                            // 判断resultStatus 为非“9000”则代表可能支付失败
                            // “8000”代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
                            if (TextUtils.equals(resultStatus, "8000")) {
                                Toast.makeText(PayActivity.this, "支付结果确认中", Toast.LENGTH_SHORT).show();
                            } else {
                                // 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
                                Toast.makeText(PayActivity.this, "支付失败", Toast.LENGTH_SHORT).show();

                            }
                        }
                    }
                    break;
                }
                default:
                    break;
            }
        };
    };
    
    /**
     * PayTask.pay runs until the Alipay flow ends and then returns its result string, so it is
     * called on a new thread. The string travels to mHandler as msg.obj under SDK_PAY_FLAG.
     */
    public void pay_ali (final String payInfo){
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(PayActivity.this);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = alipay.pay(payInfo);
                mHandler.sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }
    
    /********************支付宝结束********************/
    
    private void pay(String money,String pay_type,String type,String foreign_sn){
        
        // The serial is stored on the App object before the request, whichever path follows.
        App.getApp().setOrderId(foreign_sn);
        
        PayRequest payRequest = new PayRequest(money, pay_type, type, foreign_sn, "");
        // All three branches call the same pay.add method; only the first name differs, and
        // NetBackDataSuccess reads it back through getTag() to pick the follow-up.
        if("2".equals(pay_type)){
            sendRequest(PayActivity.this, payRequest, true, "pay.add_zhifubao", "pay.add", true);
        }else if("3".equals(pay_type)){
            sendRequest(PayActivity.this, payRequest, true, "pay.add_weixin", "pay.add", true);
        }else{
            sendRequest(PayActivity.this, payRequest, true, "pay.add", "pay.add", true);
        }
        
    }

    /********************添加成功后－－检测支付结果********************/
    private void checkPayResult(){
    	  // pay_sn was set from the pay.add answer that produced the Alipay payment string, so
    	  // this checks that same payment.
    	  PayGetRequest payGetRequest = new PayGetRequest(pay_sn);
          sendRequest(PayActivity.this, payGetRequest, true, "pay.get", "pay.get", true);
    }
    /********************结束检测********************/
    
    
    @Override
    public void NetBackDataSuccess(ResultData data) {

        if("pay.add_weixin".equals(data.getTag())){
            if(data.getSuccess()){
                if(data.getData() != null){
                    WXPayResponse resonse = JsonUtils.jsonStringToEntity(data.getData().toString(), WXPayResponse.class);
                    if(resonse != null){
                        // The WeChat request starts only while the chosen type is still "3", and
                        // only in that case is pay_sn saved.
                        if("3".equals(pay_type) && resonse.getRequest() != null){
                        	pay_sn = resonse.getPay_sn();
                            weixinPay(resonse.getRequest());
                        }
                    }
                }
            }
        }else if("pay.add_zhifubao".equals(data.getTag())){
            if(data.getSuccess() && data.getData() != null){
                PayAddResonse resonse = JsonUtils.jsonStringToEntity(data.getData().toString(), PayAddResonse.class);
                if(resonse != null){
                	// Here pay_sn is saved even when no payment string came back.
                	pay_sn = resonse.getPay_sn();
                    if(resonse.getRequest() != null && "2".equals(pay_type)){
                       pay_ali(resonse.getRequest());
                    }
                }
            }
        }else if("pay.add".equals(data.getTag())){
            //余额支付是pay.add
            if(data.getSuccess()){
                // Balance payment needs no further check, so success goes straight to
                // SuccessActivity with tag 1 and no money extra.
                Intent intent = new Intent(PayActivity.this,SuccessActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("tag", 1);
                intent.putExtras(bundle);
                startActivity(intent);
                finish();
            }
        }else if("pay.get".equals(data.getTag())){
        	if (data.getData() != null && data.getSuccess()) {
        		PayGetResponse response = JsonUtils.jsonStringToEntity(data.getData().toString(), PayGetResponse.class);
        		// Only is_finish "1" counts as paid; any other value, or a failed check, leaves
        		// the user on this screen without a message.
        		if (response != null && "1".equals(response.getIs_finish())) {
        			Intent intent = new Intent(PayActivity.this,SuccessActivity.class);
        			Bundle bundle = new Bundle();
        			bundle.putInt("tag", 1);
        			bundle.putString("money", total_price);
        			intent.putExtras(bundle);
        			startActivity(intent);
        			finish();
				}
        	}
        }
    }
    
    public void weixinPay(WeixinResponse response){
        IWXAPI api = App.getApp().getApi();
        // A null API object, a missing WeChat app or an unsupported version each end with a toast
        // and no request.
        if(api == null){
            Toast.makeText(PayActivity.this, "请清除缓存重新登录", Toast.LENGTH_SHORT).show();
        }else{
            // 检测是否安装微信  
            if (!api.isWXAppInstalled()) {  
                Toast.makeText(PayActivity.this, "没有安装微信", Toast.LENGTH_SHORT).show();  
            } else if (!api.isWXAppSupportAPI()) {  
                Toast.makeText(PayActivity.this, "当前版本不支持支付功能", Toast.LENGTH_SHORT).show();  
            } else {
                try {
                    PayReq req = new PayReq();
                    // The app id comes from Constant; every other signed field is copied from the
                    // server's answer as given.
                    req.appId = Constant.APP_ID;
                    req.partnerId = response.getPartnerid();
                    req.prepayId = response.getPrepayid();
                    req.nonceStr = response.getNoncestr();
                    req.timeStamp = response.getTimestamp();
                    req.packageValue = response.getPackagevalue();
                    req.sign = response.getSign();
                    req.extData = "app data"; // optional
                    
                    api.sendReq(req);
                } catch (Exception e) {
                    Log.e("PAY_GET", "异常："+e.getMessage());
                    Toast.makeText(PayActivity.this, "异常：" + e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        }
    }
}
