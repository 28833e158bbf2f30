package com.belralio.customer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.belralio.customer.activities.ForgetPwdActivity;
import com.belralio.customer.activities.MainActivity;
import com.belralio.customer.activities.QuickLoginActivity;
import com.belralio.customer.activities.RegisterActivity;
import com.belralio.customer.activities.RegisterProtolActivity;
import com.belralio.customer.activities.menu.IndivialCenterActivity;
import com.belralio.customer.activities.menu.LoginActivity;
import com.belralio.customer.receiver.SMSBroadcastReceiver;
import com.belralio.customer.util.SharedValueUtil;
import com.belralio.customer.util.ToastUtil;
import com.belralio.customer.widget.EditTextImg;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;

import stubserver.AccountMethods;
import stubserver.ApiServer;

/** Register, log in and out, quick login, forgot password, SMS codes filled in, re-login on an ended session. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    private static final String PHONE = "13800138000";
    private final AppDriver app;

    public AccountTest() throws Exception {
        app = new AppDriver();
        // ToastUtil keeps one Toast per process, made with the first test's Application.
        java.lang.reflect.Field toast = ToastUtil.class.getDeclaredField("mToast");
        toast.setAccessible(true);
        toast.set(null, null);
    }

    @After
    public void stop() {
        app.stop();
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Asks for a code with the screen's button; the phone receives the server's SMS. Returns its code. */
    private String requestCode(Activity a, int button) {
        List<AccountMethods.Sms> outbox = app.server.accounts.outbox;
        int sent = outbox.size();
        a.findViewById(button).performClick();
        app.settle(null);
        assertEquals(sent + 1, outbox.size());
        AccountMethods.Sms sms = outbox.get(sent);
        assertEquals(PHONE, sms.phone);
        receiveSms(sms.text);
        return sms.text.replaceAll("\\D", "");
    }

    /** Delivers a text as the phone does: an SMS_RECEIVED broadcast carrying a GSM SMS-DELIVER PDU (UCS-2). */
    private static void receiveSms(String text) {
        ByteArrayOutputStream pdu = new ByteArrayOutputStream();
        byte[] body = text.getBytes(StandardCharsets.UTF_16BE);
        pdu.writeBytes(new byte[]{0x00, 0x04, 0x08, (byte) 0x81, 0x01, (byte) 0x96, 0x00, 0x00, 0x00, 0x08,
                0x52, 0x10, 0x01, 0x21, 0x43, 0x65, 0x00, (byte) body.length});
        pdu.writeBytes(body);
        Intent sms = new Intent(SMSBroadcastReceiver.SMS_RECEIVED_ACTION)
                .putExtra("pdus", new Object[]{pdu.toByteArray()}).putExtra("format", "3gpp");
        RuntimeEnvironment.getApplication().sendBroadcast(sms);
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private static void confirmLatestDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.confirm).performClick();
    }

    /** No stored setting holds the password as typed. */
    private static void assertPasswordNotStored() {
        String name = RuntimeEnvironment.getApplication().getPackageName();
        assertFalse(RuntimeEnvironment.getApplication().getSharedPreferences(name, 0).getAll().containsValue("secret1"));
    }

    @Test
    public void registerWithSmsCodeThenLogOutAndLogIn() throws Exception {
        LoginActivity login = app.open(LoginActivity.class);
        login.findViewById(R.id.register).performClick();
        RegisterActivity register = (RegisterActivity) app.next(login);
        register.findViewById(R.id.register_protol).performClick();
        assertEquals(RegisterProtolActivity.class.getName(),
                shadowOf(register).getNextStartedActivity().getComponent().getClassName());

        type(register, R.id.register_phone, PHONE);
        String code = requestCode(register, R.id.register_btn_authcode);
        assertEquals(code, text(register, R.id.register__authcode));
        type(register, R.id.register_new_pwd, "secret1");

        // Without the agree box nothing is sent.
        CheckBox agree = (CheckBox) register.findViewById(R.id.register_img);
        agree.setChecked(false);
        register.findViewById(R.id.btn_register).performClick();
        app.settle(null);
        assertEquals("请先同意飞到门注册服务条款才能注册", ShadowToast.getTextOfLatestToast());
        assertNull(AccountMethods.byPhone(app.server, PHONE));

        agree.setChecked(true);
        register.findViewById(R.id.btn_register).performClick();
        app.settle(null);
        assertTrue(app.next(register) instanceof MainActivity);
        ApiServer.Member member = AccountMethods.byPhone(app.server, PHONE);
        assertEquals(member.session, SharedValueUtil.getSharedString("App_Session"));
        assertPasswordNotStored();

        // The used code can't register the phone again.
        register.findViewById(R.id.btn_register).performClick();
        app.settle(null);
        assertEquals("该手机号已注册", ShadowToast.getTextOfLatestToast());

        IndivialCenterActivity center = app.open(IndivialCenterActivity.class);
        assertEquals(PHONE, text(center, R.id.phone_text));
        center.findViewById(R.id.btn_loginout).performClick();
        confirmLatestDialog();
        assertTrue(center.isFinishing());
        assertEquals("", SharedValueUtil.getSharedString("App_Session"));

        login = app.open(LoginActivity.class);
        ((EditTextImg) login.findViewById(R.id.phone_edit)).setEditTextValue(PHONE);
        ((EditTextImg) login.findViewById(R.id.pwd_edit)).setEditTextValue("wrong");
        login.findViewById(R.id.btn_login).performClick();
        app.settle(null);
        assertEquals("手机号或密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());

        ((EditTextImg) login.findViewById(R.id.pwd_edit)).setEditTextValue("secret1");
        login.findViewById(R.id.btn_login).performClick();
        app.settle(null);
        assertTrue(login.isFinishing());
        assertEquals(member.session, SharedValueUtil.getSharedString("App_Session"));
        assertEquals(member.id, SharedValueUtil.getSharedString("User_ID"));
        assertPasswordNotStored();
    }

    @Test
    public void forgotPasswordAndQuickLoginCheckTheSmsCode() throws Exception {
        ApiServer.Member member = app.server.addMember(PHONE, "old");

        ForgetPwdActivity forget = app.open(ForgetPwdActivity.class);
        type(forget, R.id.et_phone, PHONE);
        String code = requestCode(forget, R.id.btn_authcode);
        assertEquals(code, text(forget, R.id.et_authcode));
        type(forget, R.id.new_pwd, "new1");
        type(forget, R.id.et_authcode, code.equals("000000") ? "111111" : "000000");
        forget.findViewById(R.id.btn_forget_pwd).performClick();
        app.settle(null);
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertEquals("old", member.password);

        type(forget, R.id.et_authcode, code);
        forget.findViewById(R.id.btn_forget_pwd).performClick();
        app.settle(null);
        assertEquals("new1", member.password);
        assertTrue(forget.isFinishing());

        QuickLoginActivity quick = app.open(QuickLoginActivity.class);
        type(quick, R.id.et_phone, PHONE);
        code = requestCode(quick, R.id.btn_authcode);
        assertEquals(code, text(quick, R.id.et_authcode));
        quick.findViewById(R.id.btn_quick_login).performClick();
        app.settle(null);
        Intent home = shadowOf(quick).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("QLogin", home.getStringExtra("from"));
        assertEquals(member.session, SharedValueUtil.getSharedString("App_Session"));
    }

    @Test
    public void loginElsewhereEndsTheSessionWithTheReloginDialog() throws Exception {
        app.loggedIn(PHONE);
        // Another phone logs in to the same account.
        HttpURLConnection c = (HttpURLConnection) new URL(app.server.url()).openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(("{\"method\":\"member.login\",\"params\":\"{\\\"member_phone\\\":\\\"" + PHONE
                    + "\\\",\\\"password\\\":\\\"123456\\\"}\"}").getBytes(StandardCharsets.UTF_8));
        }
        assertTrue(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8).contains("\"errcode\":10000"));

        Activity home = app.launchHome();
        android.view.ViewGroup content = (android.view.ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_layout);
        assertEquals("你的账号在别的地方登录了，请重新登录", ((TextView) content.getChildAt(0)).getText().toString());
        confirmLatestDialog();
        assertEquals(LoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertEquals("", SharedValueUtil.getSharedString("App_Session"));
    }
}
