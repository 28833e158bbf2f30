/*
 * Password login screen. initUI wires the three buttons, puts a "quick login" label in the header
 * and prefills the phone number when both a phone and a password are stored. The login button
 * validates both fields and disables them while the request is out. A successful reply stores the
 * session, member id, phone and an MD5 hash of the password, then closes the screen. The other
 * buttons open the register or forgot-password screens.
 */
package com.belralio.customer.activities.menu;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.belralio.customer.R;
import com.belralio.customer.activities.BaseActivity;
import com.belralio.customer.activities.ForgetPwdActivity;
import com.belralio.customer.activities.QuickLoginActivity;
import com.belralio.customer.activities.RegisterActivity;
import com.belralio.customer.inter.INetBackData;
import com.belralio.customer.pojo.request.LoginRequest;
import com.belralio.customer.pojo.response.LoginRespone;
import com.belralio.customer.pojo.response.ResultData;
import com.belralio.customer.util.AndroidUtil;
import com.belralio.customer.util.Constant;
import com.belralio.customer.util.JsonUtils;
import com.belralio.customer.util.MD5.MD5Util;
import com.belralio.customer.util.SharedValueUtil;
import com.belralio.customer.util.SnackbarUtil;
import com.belralio.customer.util.StringUtil;
import com.belralio.customer.widget.EditTextImg;

/**
 * description：登录activity
 */

public class LoginActivity extends BaseActivity implements View.OnClickListener, INetBackData {
    private EditTextImg phone_edit;
    private EditTextImg pwd_edit;
    private Button btn_login;
    private TextView forget_pwd;
    private TextView register;
    /**
     * Root view kept so the validation snackbars have an anchor. The network callback uses
     * rootView instead.
     */
    private View loginView;
    /**
     * Captured when login is sent. pwd is read again in the callback to store its hash, so it must
     * be set before the reply arrives.
     */
    private String phone;
    private String pwd;

    @Override
    protected int getLayout() {
        return R.layout.fragment_login;
    }

    @Override
    protected void initUI(View view) {
        phone_edit = (EditTextImg) view.findViewById(R.id.phone_edit);
        pwd_edit = (EditTextImg) view.findViewById(R.id.pwd_edit);
        btn_login = (Button) view.findViewById(R.id.btn_login);
        forget_pwd = (TextView) view.findViewById(R.id.forget_pwd);
        register = (TextView) view.findViewById(R.id.register);

        btn_login.setOnClickListener(this);
        forget_pwd.setOnClickListener(this);
        register.setOnClickListener(this);
        loginView = view;

        TextView quickLoginText = new TextView(this);
        quickLoginText.setText("快捷登录 ");
        quickLoginText.setTextSize(14f);
        quickLoginText.setTextColor(getResources().getColor(R.color.white));
        addRightView(quickLoginText);
        getRight_Layout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(LoginActivity.this, QuickLoginActivity.class);
                startActivity(intent);
            }
        });
        // Only the phone is prefilled. The stored password is a hash, so it cannot refill the
        // password field, but its presence is required before the phone is filled.
        String userphone = SharedValueUtil.getSharedString(Constant.User_Phone);
        String pwd        = SharedValueUtil.getSharedString(Constant.User_Pwd);
        if(StringUtil.isEmpty(userphone)==false&&StringUtil.isEmpty(pwd)==false){
            phone_edit.setEditTextValue(userphone);
        }
    }

    @Override
    public void onClick(View v) {
        // One Intent serves both navigation cases. register sets its class first, and forget_pwd
        // sets its own in the else branch. Only these three views have this listener, so the else
        // always has a target.
        Intent intent = new Intent();
        if (v == register) {
            intent.setClass(this, RegisterActivity.class);
        }
        if (v == btn_login) {
            verification();
        } else {
            if (forget_pwd == v) {
                intent.setClass(this, ForgetPwdActivity.class);
            }
            startActivity(intent);
        }

    }

    private void verification() {
        if (StringUtil.isEmpty(phone_edit.getEditTextValue())) {
            // The keyboard is closed before the snackbar appears, presumably so the keyboard does
            // not hide it.
            AndroidUtil.closeKeyStrod(phone_edit.getEditText());
            SnackbarUtil.ToastBar(loginView, "请输入手机号码");
        } else if (StringUtil.isEmpty(pwd_edit.getEditTextValue())) {
            AndroidUtil.closeKeyStrod(pwd_edit.getEditText());
            SnackbarUtil.ToastBar(loginView, "请输入密码");
        } else {
            // Fields are locked while the request is pending. The callback re-enables them first,
            // whether or not the login succeeded.
            phone_edit.setEnabled(false);
            pwd_edit.setEnabled(false);
            phone = phone_edit.getEditTextValue();
            pwd = pwd_edit.getEditTextValue();
            LoginRequest loginRequest = new LoginRequest(phone_edit.getEditTextValue(), pwd_edit.getEditTextValue(),null,null);
            // The third argument differs from the method name "member.login". The callback here
            // does not check the tag.
            sendRequest(this, loginRequest, "fdm.login", "member.login", true);
        }
    }

    @Override
    public void NetBackDataSuccess(ResultData resultData) {
        try {
            phone_edit.setEnabled(true);
            pwd_edit.setEnabled(true);
            // On an unsuccessful result the fields are unlocked and nothing else happens; no
            // message is shown here.
            if (resultData.getSuccess()) {
                // Null data or an unparsable body throws, and the catch reports a server data
                // error.
                LoginRespone respone = JsonUtils.jsonStringToEntity(resultData.getData().toString(), LoginRespone.class);
                SharedValueUtil.saveSharedString(Constant.App_Session, respone.getMember_session());
                SharedValueUtil.saveSharedString(Constant.User_ID, respone.getMember_id());
                SharedValueUtil.saveSharedString(Constant.User_Phone, respone.getMember_phone());
                // Stores a hash of the password captured at submit time, never the raw text.
                SharedValueUtil.saveSharedString(Constant.User_Pwd,MD5Util.string2MD5(pwd));
                finish();
            }
        } catch (Exception e) {
            SnackbarUtil.ToastBar(rootView, "服务器返回数据错误");
        }
    }


}
