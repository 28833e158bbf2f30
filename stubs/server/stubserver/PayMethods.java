// Part of the REST server stand-in: the payment types, and the payments (s.payments) opened for a recharge or an
// order. A payment stays unpaid until its gateway's notice (ApiServer.gatewayPaid); the Alipay and WeChat
// stand-ins never send one.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

class PayMethods {
    // payment_id: 0 无需支付, 1 现金, 2 支付宝, 3 微信, 4 货到付款
    static final String[] NAMES = {"无需支付", "现金支付", "支付宝支付", "微信支付", "货到付款"};

    static void register(ApiServer s) {
        s.methods.put("payment.get_list", p -> {
            s.member(p);
            // a recharge can be paid by Alipay or WeChat only
            boolean recharge = "1".equals(ApiServer.str(p, "is_recharge"));
            JsonArray list = new JsonArray();
            for (int id = 1; id < NAMES.length; id++) {
                if (!recharge || id == 2 || id == 3) {
                    JsonObject o = new JsonObject();
                    o.addProperty("payment_id", String.valueOf(id));
                    o.addProperty("payment_name", NAMES[id]);
                    o.addProperty("payment_config", "");
                    list.add(o);
                }
            }
            JsonObject o = new JsonObject();
            o.add("list", list);
            return o;
        });
        s.methods.put("pay.add", p -> {
            ApiServer.Member m = s.member(p);
            String paymentId = ApiServer.str(p, "payment_id");
            if (!"2".equals(paymentId) && !"3".equals(paymentId)) {
                throw new ApiServer.Refusal(ApiServer.REFUSED, "不支持的支付方式");
            }
            String sn = "P" + s.nextId++;
            JsonObject pay = p.deepCopy();
            pay.addProperty("pay_sn", sn);
            pay.addProperty("member_id", m.id);
            pay.addProperty("is_finish", "0");
            s.payments.put(sn, pay);
            JsonObject o = new JsonObject();
            o.addProperty("pay_sn", sn);
            if ("2".equals(paymentId)) {
                o.addProperty("request", "out_trade_no=\"" + sn + "\"&total_fee=\"" + ApiServer.str(p, "total_fee") + "\"");
            } else {
                JsonObject wx = new JsonObject();
                wx.addProperty("partnerid", "stand-in");
                wx.addProperty("prepayid", sn);
                wx.addProperty("noncestr", Long.toHexString(System.nanoTime()));
                wx.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
                wx.addProperty("packagevalue", "Sign=WXPay");
                wx.addProperty("sign", "");
                o.add("request", wx);
            }
            return o;
        });
        s.methods.put("pay.get", p -> {
            ApiServer.Member m = s.member(p);
            JsonObject pay = s.payments.get(ApiServer.str(p, "pay_sn"));
            if (pay == null || !m.id.equals(ApiServer.str(pay, "member_id"))) {
                throw new ApiServer.Refusal(ApiServer.REFUSED, "支付记录不存在");
            }
            JsonObject o = new JsonObject();
            o.addProperty("pay_outer_sn", ApiServer.str(pay, "pay_sn"));
            o.addProperty("is_finish", ApiServer.str(pay, "is_finish"));
            return o;
        });
    }
}
