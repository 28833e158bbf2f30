// Part of the REST server stand-in: recharges, balance history, invoices, feedback.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;

public class WalletMethods {
    static final String[] PACKAGES = {"50", "100", "200", "500"};

    /** The invoice and feedback state of one server. */
    public static class Wallet {
        /** Invoices {member_id, invoice_price, invoice_title, ...}, oldest first. */
        final List<JsonObject> invoices = new ArrayList<>();
        /** Feedback {member_id, content}, as sent. */
        public final List<JsonObject> feedback = new ArrayList<>();
    }

    static void register(ApiServer s) {
        Wallet w = s.wallet;
        s.methods.put("recharge.recharge_list", p -> {
            s.member(p);
            JsonArray list = new JsonArray();
            for (int i = 0; i < PACKAGES.length; i++) {
                JsonObject o = new JsonObject();
                o.addProperty("recharge_id", String.valueOf(i + 1));
                o.addProperty("amount", PACKAGES[i]);
                o.addProperty("recharge_name", "充" + PACKAGES[i] + "元");
                list.add(o);
            }
            JsonObject o = new JsonObject();
            o.add("list", list);
            return o;
        });
        s.methods.put("balance.get_list", p -> {
            ApiServer.Member m = s.member(p);
            String month = ApiServer.str(p, "date").substring(0, 7);
            List<JsonObject> moves = new ArrayList<>();
            BigDecimal spend = BigDecimal.ZERO;
            for (JsonObject move : m.moves) {
                if (ApiServer.str(move, "show_time").startsWith(month)) {
                    moves.add(0, move);
                    BigDecimal amount = new BigDecimal(ApiServer.str(move, "amount"));
                    if (amount.signum() < 0) {
                        spend = spend.subtract(amount);
                    }
                }
            }
            JsonObject o = ApiServer.page(moves, p);
            o.addProperty("spend_amount", ApiServer.money(spend));
            return o;
        });
        s.methods.put("recharge.remainder", p -> {
            JsonObject o = new JsonObject();
            o.addProperty("remainder", ApiServer.money(remainder(s, s.member(p))));
            return o;
        });
        s.methods.put("invoice.add", p -> {
            ApiServer.Member m = s.member(p);
            String[][] required = {{"invoice_title", "请输入发票抬头"}, {"consignee_address", "请输入收件地址"},
                    {"zip_code", "请输入邮编"}, {"addressee", "请输入收件人姓名"}, {"addressee_phone", "请输入收件人电话"}};
            for (String[] r : required) {
                String v = ApiServer.str(p, r[0]);
                if (v == null || v.trim().isEmpty()) {
                    throw new ApiServer.Refusal(ApiServer.REFUSED, r[1]);
                }
            }
            BigDecimal price;
            try {
                price = new BigDecimal(ApiServer.str(p, "invoice_price"));
            } catch (RuntimeException e) {
                throw new ApiServer.Refusal(ApiServer.REFUSED, "请输入正确的金额");
            }
            if (price.signum() <= 0) {
                throw new ApiServer.Refusal(ApiServer.REFUSED, "请输入正确的金额");
            }
            if (price.compareTo(remainder(s, m)) > 0) {
                throw new ApiServer.Refusal(ApiServer.REFUSED, "申请的发票金额不能大于可申请发票金额");
            }
            JsonObject invoice = new JsonObject();
            invoice.addProperty("member_id", m.id);
            invoice.addProperty("create_time", LocalDateTime.now(s.clock).format(ApiServer.TIME));
            invoice.addProperty("invoice_price", ApiServer.money(price));
            invoice.addProperty("invoice_title", ApiServer.str(p, "invoice_title"));
            invoice.addProperty("addressee", ApiServer.str(p, "addressee"));
            invoice.addProperty("addressee_phone", ApiServer.str(p, "addressee_phone"));
            invoice.addProperty("invoice_addr", ApiServer.str(p, "consignee_address"));
            invoice.addProperty("zip_code", ApiServer.str(p, "zip_code"));
            invoice.addProperty("mailing_title", "待寄出");
            invoice.addProperty("mailing_content", "");
            w.invoices.add(invoice);
            return new JsonObject();
        });
        s.methods.put("invoice.records", p -> {
            ApiServer.Member m = s.member(p);
            JsonArray list = new JsonArray();
            for (JsonObject invoice : w.invoices) {
                if (m.id.equals(ApiServer.str(invoice, "member_id"))) {
                    list.add(invoice);
                }
            }
            JsonObject o = new JsonObject();
            o.add("list", list);
            return o;
        });
        s.methods.put("feedback.add", p -> {
            ApiServer.Member m = s.member(p);
            JsonObject f = new JsonObject();
            f.addProperty("member_id", m.id);
            f.addProperty("content", ApiServer.str(p, "content"));
            w.feedback.add(f);
            return new JsonObject();
        });
    }

    /** Paid recharges less invoiced, for one member. */
    static BigDecimal remainder(ApiServer s, ApiServer.Member m) {
        BigDecimal total = BigDecimal.ZERO;
        for (JsonObject pay : s.payments.values()) {
            if (m.id.equals(ApiServer.str(pay, "member_id")) && "add_fee".equals(ApiServer.str(pay, "type"))
                    && "1".equals(ApiServer.str(pay, "is_finish"))) {
                total = total.add(new BigDecimal(ApiServer.str(pay, "total_fee")));
            }
        }
        for (JsonObject invoice : s.wallet.invoices) {
            if (m.id.equals(ApiServer.str(invoice, "member_id"))) {
                total = total.subtract(new BigDecimal(ApiServer.str(invoice, "invoice_price")));
            }
        }
        return total;
    }
}
