/*
 * A login screen that takes a phone number and an SMS code: the user enters the number, requests a
 * code, then submits both to log in. The code-request reply (tag QXZM) supplies captcha_key, which
 * gotoLogin later sends with the entered code, so a login carries a key only after a code reply
 * has arrived. Both requests go through BaseFragment.sendRequest with this fragment as delegate,
 * and NetBackDataSuccess routes each reply by its tag string. A successful login stores the
 * session, id, phone and entered code in shared storage, then notifies the host through the
 * IFragToActivity given to setIFragToActivity.
 */
package com.belralio.customer.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.belralio.customer.R;
import com.belralio.customer.inter.IFragToActivity;
import com.belralio.customer.inter.INetBackData;
import com.belralio.customer.pojo.request.CaptchaRequest;
import com.belralio.customer.pojo.request.LoginRequest;
import com.belralio.customer.pojo.response.CaptchaResponse;
import com.belralio.customer.pojo.response.LoginRespone;
import com.belralio.customer.pojo.response.ResultData;
import com.belralio.customer.util.AndroidUtil;
import com.belralio.customer.util.Constant;
import com.belralio.customer.util.JsonUtils;
import com.belralio.customer.util.SharedValueUtil;
import com.belralio.customer.util.SnackbarUtil;
import com.belralio.customer.util.StringUtil;
import com.belralio.customer.widget.CountDownBtn;

public class AuthCodeFragment extends BaseFragment implements View.OnClickListener, INetBackData {
    private int value = 1;// 标记显示哪个
    private EditText et_phone;
    public Button btn_quick_login;
    private IFragToActivity toActivity;
    private CountDownBtn btn_auth_code;
    private String captcha_key;
    private EditText et_auth_code;
    private String auth_code;
    private String smsCode;
    private static final String QLogin = "QLogin";
    private static final String QXZM = "QXZM";

    /**
     * Inside this class it hides the inherited String tag from BaseFragment; it is read from the
     * "tag" argument, and a value of 1 hides the quick-login button.
     */
    private int tag;

    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
        if (args != null) {
            // getInt returns 0 when the key is absent, so without that key only value decides
            // whether the quick-login button shows.
            tag = args.getInt("tag");
        }
    }

    @Override
    protected boolean IsCacheView() {
        return false;
    }

    @Override
    protected void initUI(View view) {
        et_phone = (EditText) view.findViewById(R.id.et_phone);
        // The listener uses btn_auth_code, which is looked up below; this works because
        // onTextChanged fires on later edits, after initUI has finished.
        et_phone.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Enables code sending once the text reaches 11 characters; for example, 10 digits
                // keep the button disabled and gray, and the 11th switches it to the blue
                // selector.
                if (s.length() >= 11) {
                    btn_auth_code.setEnabled(true);
                    btn_auth_code.setBackgroundDrawable(getResources().getDrawable(R.drawable.selector_blue_oval));
                } else {
                    btn_auth_code.setEnabled(false);
                    btn_auth_code.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_gray_oval));
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        btn_auth_code = (CountDownBtn) view.findViewById(R.id.btn_authcode);
        // Starts disabled so no code can be requested before a full-length number is typed.
        btn_auth_code.setEnabled(false);
        et_auth_code = (EditText) view.findViewById(R.id.et_authcode);
        btn_quick_login = (Button) view.findViewById(R.id.btn_quick_login);
        btn_auth_code.setOnClickListener(this);
        btn_quick_login.setOnClickListener(this);

        if (value == 1) {
            btn_quick_login.setVisibility(View.VISIBLE);
        } else if (value == 2) {
            btn_quick_login.setVisibility(View.GONE);
        }
        // Checked after value, so tag 1 hides the button even when value is 1.
        if (tag == 1) {
            btn_quick_login.setVisibility(View.GONE);
        }
    }

    /**
     * 初始化接口
     *
     * @param toA
     */
    public void setIFragToActivity(IFragToActivity toA) {
        toActivity = toA;
    }

    @Override
    public void onClick(View v) {
        // Runs for both buttons, so an empty phone field blocks both sending a code and logging
        // in.
        if (!verification("请输入手机号码", et_phone)) {
            return;
        }
        if (btn_auth_code == v) {
            // The countdown starts before the request is sent and does not depend on the reply.
            btn_auth_code.start();
            sendRequest(this, new CaptchaRequest(et_phone.getText().toString()), QXZM, "captcha.sms", true);
        } else if (btn_quick_login == v) {
            if (!verification("请输入验证码", et_auth_code)) {
                return;
            }
            gotoLogin();
            // The keyboard is closed only after the login request has been handed off.
            AndroidUtil.closeKeyStrod(et_auth_code);
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_authcode;
    }

    /**
     * 验证输入的内容
     */
    private boolean verification(String warn, EditText editText) {
        // Null text and empty text both show warn in a snackbar on rootView and return false; how
        // whitespace counts depends on StringUtil.isEmpty.
        if (editText.getText() == null || StringUtil.isEmpty(editText.getText().toString())) {
            SnackbarUtil.ToastBar(rootView, warn);
            return false;
        }

        return true;
    }

    /**
     * 登录的过程
     */
    private void gotoLogin() {
        // Kept so the same code can be stored once the login reply arrives.
        smsCode = et_auth_code.getText().toString();
        LoginRequest request = new LoginRequest(et_phone.getText().toString(), null, captcha_key, et_auth_code.getText().toString());
        sendRequest(this, request, QLogin, "member.quick_login", true);
    }

    @Override
    public void NetBackDataSuccess(ResultData data) {
        // Replies that have no tag, report failure or carry no data are ignored without any
        // message.
        if (data != null && data.getTag() != null) {
            if (data.getSuccess() && data.getData() != null) {
                if (QXZM.equals(data.getTag())) {
                    CaptchaResponse captcha = JsonUtils.jsonStringToEntity(data.getData().toString(), CaptchaResponse.class);
                    if (captcha != null) {
                        // Overwrites any earlier key, so a login uses the key from the latest code
                        // reply.
                        captcha_key = captcha.getCaptcha_key();
                    }
                } else if (QLogin.equals(data.getTag()) && toActivity != null) {
                    LoginRespone loginRespone = JsonUtils.jsonStringToEntity(data.getData().toString(),
                            LoginRespone.class);
                    SharedValueUtil.saveSharedString(Constant.App_Session, loginRespone.getMember_session());
                    SharedValueUtil.saveSharedString(Constant.User_ID, loginRespone.getMember_id());
                    SharedValueUtil.saveSharedString(Constant.User_Phone, loginRespone.getMember_phone());
                    SharedValueUtil.saveSharedString(Constant.User_Pwd, smsCode);
                    // Called only after all four values are stored, so the host can read the new
                    // session.
                    toActivity.doSomeThings();
                }
            }
        }
    }

    /**
     * Does nothing if initUI has not run yet.
     */
    public void setSMS(String s) {
        if (btn_auth_code != null)
            btn_auth_code.setText(s);
    }
}
