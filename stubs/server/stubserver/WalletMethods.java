// Part of the REST server stand-in: recharges, balance history, invoices, feedback.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public class WalletMethods {
    static final int PAGE_SIZE = 10;
    static final String[] PACKAGES = {"50", "100", "200", "500"};
    private static final Map<ApiServer, Wallet> wallets = Collections.synchronizedMap(new WeakHashMap<>());

    static class Wallet {
        /** Invoices {member_id, invoice_price, invoice_title, ...}, oldest first. */
        final List<JsonObject> invoices = new ArrayList<>();
        /** Feedback {member_id, content}, as sent. */
        final List<JsonObject> feedback = new ArrayList<>();
    }

    /** The feedback the server has kept. */
    public static List<JsonObject> feedback(ApiServer s) {
        return wallets.get(s).feedback;
    }

    static void register(ApiServer s) {
        Wallet w = new Wallet();
        wallets.put(s, w);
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
                if (ApiServer.str(move, "time").startsWith(month)) {
                    moves.add(0, move);
                    BigDecimal amount = new BigDecimal(ApiServer.str(move, "amount"));
                    if (amount.signum() < 0) {
                        spend = spend.subtract(amount);
                    }
                }
            }
            int page = Math.max(1, p.get("page").getAsInt());
            JsonArray list = new JsonArray();
            for (int i = (page - 1) * PAGE_SIZE; i < Math.min(moves.size(), page * PAGE_SIZE); i++) {
                JsonObject row = new JsonObject();
                row.addProperty("balance_type_title", ApiServer.str(moves.get(i), "balance_type_title"));
                row.addProperty("show_time", LocalDateTime.parse(ApiServer.str(moves.get(i), "time")).withNano(0).toString().replace('T', ' '));
                row.addProperty("balance", ApiServer.str(moves.get(i), "balance"));
                row.addProperty("amount", ApiServer.str(moves.get(i), "amount"));
                list.add(row);
            }
            JsonObject o = new JsonObject();
            o.addProperty("spend_amount", ApiServer.money(spend));
            o.addProperty("pages", (moves.size() + PAGE_SIZE - 1) / PAGE_SIZE);
            o.add("list", list);
            return o;
        });
        s.methods.put("recharge.remainder", p -> {
            JsonObject o = new JsonObject();
            o.addProperty("remainder", ApiServer.money(remainder(s, w, s.member(p))));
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
            if (price.compareTo(remainder(s, w, m)) > 0) {
                throw new ApiServer.Refusal(ApiServer.REFUSED, "申请的发票金额不能大于可申请发票金额");
            }
            JsonObject invoice = new JsonObject();
            invoice.addProperty("member_id", m.id);
            invoice.addProperty("create_time", LocalDateTime.now(s.clock).withNano(0).toString().replace('T', ' '));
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
    static BigDecimal remainder(ApiServer s, Wallet w, ApiServer.Member m) {
        BigDecimal total = BigDecimal.ZERO;
        for (JsonObject pay : s.payments.values()) {
            if (m.id.equals(ApiServer.str(pay, "member_id")) && "add_fee".equals(ApiServer.str(pay, "type"))
                    && "1".equals(ApiServer.str(pay, "is_finish"))) {
                total = total.add(new BigDecimal(ApiServer.str(pay, "total_fee")));
            }
        }
        for (JsonObject invoice : w.invoices) {
            if (m.id.equals(ApiServer.str(invoice, "member_id"))) {
                total = total.subtract(new BigDecimal(ApiServer.str(invoice, "invoice_price")));
            }
        }
        return total;
    }
}
