/*
 * Resets a forgotten password through a phone number and an SMS code. The code button stays
 * disabled until the phone field holds at least 11 characters. Tapping it starts its countdown and
 * sends captcha.sms, and the reply's captcha_key is kept for the later reset request. Submitting
 * checks the phone, code and new password fields, then sends member.forget_password with the
 * phone, key, code and password. A successful reset shows a toast and closes the screen. setSMS
 * lets an incoming code be written straight into the code field.
 */
package com.belralio.customer.activities;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.belralio.customer.R;
import com.belralio.customer.inter.INetBackData;
import com.belralio.customer.pojo.request.CaptchaRequest;
import com.belralio.customer.pojo.request.ForgetRequest;
import com.belralio.customer.pojo.response.CaptchaResponse;
import com.belralio.customer.pojo.response.ResultData;
import com.belralio.customer.util.AndroidUtil;
import com.belralio.customer.util.JsonUtils;
import com.belralio.customer.util.SnackbarUtil;
import com.belralio.customer.util.StringUtil;
import com.belralio.customer.util.ToastUtil;
import com.belralio.customer.widget.CountDownBtn;

public class ForgetPwdActivity extends BaseActivity implements View.OnClickListener,INetBackData {

    private static final String CAPTCHA_TAG = "captcha.sms";
    private static final String Forget = "member.forget_password";
    private EditText et_phone;
    private EditText et_authcode;
    private EditText new_pwd;
    private CountDownBtn btn_authcode;

    /**
     * Holds the key from the most recent successful captcha.sms reply; it is sent with the reset
     * request so the server can match the code.
     */
    private String captcha_key;
    private Button btn_forget_pwd;
    @Override
    protected int getLayout() {
        return R.layout.activity_forget_pwd;
    }

    @Override
    protected void initUI(View rootView) {
        et_phone = (EditText) rootView.findViewById(R.id.et_phone);
        et_authcode = (EditText) rootView.findViewById(R.id.et_authcode);
        new_pwd = (EditText) rootView.findViewById(R.id.new_pwd);
        btn_authcode = (CountDownBtn) rootView.findViewById(R.id.btn_authcode);
        btn_forget_pwd = (Button)rootView.findViewById(R.id.btn_forget_pwd);
        btn_authcode.setOnClickListener(this);
        btn_forget_pwd.setOnClickListener(this );
        btn_forget_pwd.setVisibility(View.VISIBLE);
        btn_forget_pwd.setText("提交");
        // Disabled at start because the phone field is empty; the watcher below turns it on once
        // the number is long enough.
        btn_authcode.setEnabled(false);
        et_phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // At 11 or more characters the button is enabled and styled blue, and below that
                // it is disabled and grey. No other format check is made here.
                if(s != null && s.length() >= 11){
                    btn_authcode.setEnabled(true);
                    btn_authcode.setBackgroundDrawable(getResources().getDrawable(R.drawable.selector_blue_oval));
                }else {
                    btn_authcode.setEnabled(false);
                    btn_authcode.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_gray_oval));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Registered after the views exist, so a code delivered through setSMS has an et_authcode
        // to fill.
        registerSMSBroadCast();

    }
    @Override
    public void onClick(View v) {
        // The phone field is checked first for both buttons, so an empty phone shows its message
        // before either action runs.
        if(verification("请输入手机号码",et_phone)){
            if(btn_authcode == v){
                // The countdown starts before the request is sent, so it runs even if the captcha
                // request later fails.
                btn_authcode.start();
                sendRequest(this,new CaptchaRequest(et_phone.getText().toString()),CAPTCHA_TAG,CAPTCHA_TAG,true);
            }else if(btn_forget_pwd == v){ //点击了找回密码
                // Hides the keyboard first so the validation message below is not covered by it.
                AndroidUtil.closeKeyStrod(new_pwd);
                // The code is checked before the password, so only the first empty field's message
                // is shown.
                if(verification("请输入验证码",et_authcode) && verification("请输入新密码",new_pwd)){
                    ForgetRequest forget = new ForgetRequest(et_phone.getText().toString(),captcha_key,et_authcode.getText().toString(),new_pwd.getText().toString());
                    sendRequest(this , forget, Forget , Forget , true);
                }
            }
        }
    }

    /**
     * Returns false and shows the message when the field's text is null or empty; otherwise
     * returns true with no message.
     */
    private boolean verification(String message, EditText editText) {
        if(editText.getText() == null || StringUtil.isEmpty(editText.getText().toString())){
            SnackbarUtil.ToastBar(rootView,message);
            return false;
        }
        return true;
    }

    public void setSMS(String code) {
        // Guards against a call before initUI has bound the field.
        if(et_authcode != null ){
            et_authcode.setText(code);
        }
    }

    @Override
    public void NetBackDataSuccess(ResultData resultData) {
        // Failed replies are ignored here, so a failed reset leaves the screen open with no
        // message from this method.
        if (null != resultData && null != resultData.getTag()  && resultData.getSuccess()) {
            if(Forget.equals(resultData.getTag())){
                ToastUtil.makeToastGravity(this , "密码修改成功");
                finish();
            }else if (null != resultData.getData() && CAPTCHA_TAG.equals(resultData.getTag())) {
                // The captcha reply is parsed only when it has data; a parse result of null keeps
                // the previous key.
                CaptchaResponse captcha = JsonUtils.jsonStringToEntity(resultData.getData().toString(),CaptchaResponse.class);
                if(captcha != null){
                    captcha_key = captcha.getCaptcha_key();
                }
            }
        }
    }

    @Override
    public void doConfirm(int type) {
        super.doConfirm(type);
        finish();
    }
}
