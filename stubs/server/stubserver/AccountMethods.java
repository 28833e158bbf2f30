// Part of the REST server stand-in: accounts: SMS codes, register, login, quick login, password reset, push token.
// The SMS gateway is an outbox: each code's text, signed with the app's sign word, waits there for the phone.
package stubserver;

import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class AccountMethods {
    public static class Sms {
        public final String phone, text;

        Sms(String phone, String text) {
            this.phone = phone;
            this.text = text;
        }
    }

    /** The account state of one server. */
    public static class State {
        /** Sent SMS texts, oldest first. */
        public final List<Sms> outbox = new ArrayList<>();
        /** Push tokens by member id. */
        public final Map<String, String> pushTokens = new HashMap<>();
        /** Codes by captcha_key: {phone, code}; a code is used once. */
        final Map<String, String[]> captchas = new HashMap<>();
    }

    private static final SecureRandom RANDOM = new SecureRandom();

    static void register(ApiServer s) {
        State st = s.accounts;
        s.methods.put("captcha.sms", p -> {
            String phone = ApiServer.str(p, "phone_number");
            if (phone == null || !phone.matches("1[0-9]{10}")) {
                throw new ApiServer.Refusal(ApiServer.REFUSED, "手机号码格式不正确");
            }
            String key = UUID.randomUUID().toString();
            String code = String.format("%06d", RANDOM.nextInt(1000000));
            st.captchas.put(key, new String[]{phone, code});
            st.outbox.add(new Sms(phone, "【云上送】您的验证码是" + code + "，请勿告诉他人。"));
            JsonObject o = new JsonObject();
            o.addProperty("captcha_key", key);
            return o;
        });
        s.methods.put("member.add", p -> {
            String phone = ApiServer.str(p, "member_phone");
            if (byPhone(s, phone) != null) {
                throw new ApiServer.Refusal(ApiServer.REFUSED, "该手机号已注册");
            }
            checkCode(st, p, phone);
            return login(s.addMember(phone, ApiServer.str(p, "password")));
        });
        s.methods.put("member.login", p -> {
            ApiServer.Member m = byPhone(s, ApiServer.str(p, "member_phone"));
            if (m == null || m.password == null || !m.password.equals(ApiServer.str(p, "password"))) {
                throw new ApiServer.Refusal(ApiServer.REFUSED, "手机号或密码错误");
            }
            return newSession(st, m, p);
        });
        s.methods.put("member.quick_login", p -> newSession(st, registered(s, st, p), p));
        s.methods.put("member.forget_password", p -> {
            ApiServer.Member m = registered(s, st, p);
            m.password = ApiServer.str(p, "password");
            JsonObject o = new JsonObject();
            o.addProperty("success", true);
            return o;
        });
        s.methods.put("member.upload_push_token", p -> {
            st.pushTokens.put(s.member(p).id, ApiServer.str(p, "push_token"));
            return new JsonObject();
        });
    }

    public static ApiServer.Member byPhone(ApiServer s, String phone) {
        for (ApiServer.Member m : s.members.values()) {
            if (m.phone.equals(phone)) {
                return m;
            }
        }
        return null;
    }

    /** The code sent to this phone under the request's captcha_key; used up when it matches. */
    /** The registered member whose phone the request names, once its SMS code checks out. */
    private static ApiServer.Member registered(ApiServer s, State st, JsonObject p) {
        String phone = ApiServer.str(p, "member_phone");
        ApiServer.Member m = byPhone(s, phone);
        if (m == null) {
            throw new ApiServer.Refusal(ApiServer.REFUSED, "该手机号未注册");
        }
        checkCode(st, p, phone);
        return m;
    }

    private static void checkCode(State st, JsonObject p, String phone) {
        String key = ApiServer.str(p, "captcha_key");
        String[] sent = key == null ? null : st.captchas.get(key);
        if (sent == null || !sent[0].equals(phone) || !sent[1].equals(ApiServer.str(p, "captcha_content"))) {
            throw new ApiServer.Refusal(ApiServer.REFUSED, "验证码错误");
        }
        st.captchas.remove(key);
    }

    /** A new session for the member; the older one is ended (20027 from then on). */
    private static JsonObject newSession(State st, ApiServer.Member m, JsonObject p) {
        m.ended.add(m.session);
        m.session = UUID.randomUUID().toString();
        String token = ApiServer.str(p, "push_token");
        if (token != null && !token.isEmpty()) {
            st.pushTokens.put(m.id, token);
        }
        return login(m);
    }

    private static JsonObject login(ApiServer.Member m) {
        JsonObject o = new JsonObject();
        o.addProperty("member_id", m.id);
        o.addProperty("member_session", m.session);
        o.addProperty("member_phone", m.phone);
        return o;
    }
}
