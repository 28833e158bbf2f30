// Part of the REST server stand-in: orders and coupons. There is no courier app and no operator console
// here: Orders.advanceOrder is the courier's side (pick up, deliver) and Orders.issueCoupon the operator's
// (a code a customer can bind once).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class OrderMethods {
    // 订单状态: 10 待支付, 20 待取件, 50 送件中, 60 已完成, 70 已取消; 取件(50)之前可以取消
    static final int TO_PAY = 10, TO_PICK = 20, ON_WAY = 50, DONE = 60, CANCELLED = 70;
    // 价格: 起步价10元含3公里、5公斤, 超出每公里2元, 每公斤1元
    static final BigDecimal BASE = new BigDecimal(10), PER_KM = new BigDecimal(2), PER_KG = BigDecimal.ONE;
    static final int BASE_KM = 3, BASE_KG = 5;
    static final String COURIER_NAME = "李师傅", COURIER_PHONE = "13912345678";

    static class Order {
        final ApiServer.Member member;
        final JsonObject info = new JsonObject();
        final JsonArray schedule = new JsonArray();
        BigDecimal balance;
        LocalDateTime created, finished;

        Order(ApiServer.Member member) {
            this.member = member;
        }
    }

    /** The order and coupon state of one server. */
    public static class Orders {
        final ApiServer s;
        final List<Order> orders = new ArrayList<>();
        /** Issued coupons by coupon_sn: {coupon_id, coupon_sn, reduce_amount, min, member_id, used, dates}. */
        final Map<String, JsonObject> coupons = new LinkedHashMap<>();

        Orders(ApiServer s) {
            this.s = s;
        }

        /** The operator's side: issues a code worth {@code reduce} yuan on orders of at least {@code min}, valid 30 days. */
        public void issueCoupon(String sn, double reduce, double min) {
            synchronized (s) {
                JsonObject c = new JsonObject();
                c.addProperty("coupon_id", String.valueOf(s.nextId++));
                c.addProperty("coupon_sn", sn);
                c.addProperty("reduce_amount", reduce);
                c.addProperty("min", min);
                c.addProperty("promotion_title", min > 0 ? "满" + BigDecimal.valueOf(min).stripTrailingZeros().toPlainString() + "元可用" : "无门槛");
                c.addProperty("amount_title", "同城快递券");
                LocalDate today = LocalDate.now(s.clock);
                c.addProperty("start_time_date", today.toString());
                c.addProperty("end_time_date", today.plusDays(30).toString());
                coupons.put(sn, c);
            }
        }

        /** The courier's side: picks up a waiting order (待取件 → 送件中), then delivers it (→ 已完成). */
        public void advanceOrder(String orderId) {
            synchronized (s) {
                Order o = find(orderId);
                int status = o.info.get("status_type").getAsInt();
                if (status == TO_PICK) {
                    step(o, "快递员已取件", true);
                    status(o, ON_WAY);
                } else if (status == ON_WAY) {
                    o.finished = LocalDateTime.now(s.clock);
                    step(o, "订单已送达", true);
                    status(o, DONE);
                } else {
                    throw new IllegalStateException("订单" + orderId + "状态" + status + "，快递员无法处理");
                }
            }
        }

        /** The gateway's paid notice for an order: 待支付 → 待取件. */
        void paid(String orderId) {
            Order o = find(orderId);
            if (o.info.get("status_type").getAsInt() == TO_PAY) {
                step(o, "订单已支付，等待快递员取件", false);
                status(o, TO_PICK);
            }
        }

        Order find(String orderId) {
            for (Order o : orders) {
                if (o.info.get("order_id").getAsString().equals(orderId)) {
                    return o;
                }
            }
            throw new ApiServer.Refusal(ApiServer.REFUSED, "订单不存在");
        }

        Order mine(JsonObject p) {
            ApiServer.Member m = s.member(p);
            Order o = find(ApiServer.str(p, "order_id"));
            if (o.member != m) {
                throw new ApiServer.Refusal(ApiServer.REFUSED, "订单不存在");
            }
            return o;
        }

        /**
         * Every courier step carries the same fixed name and phone, whatever the order, because no
         * courier is ever assigned here.
         */
        void step(Order o, String title, boolean courier) {
            JsonObject st = new JsonObject();
            st.addProperty("date", LocalDateTime.now(s.clock).format(ApiServer.TIME));
            st.addProperty("title", title);
            if (courier) {
                st.addProperty("courier_name", COURIER_NAME);
                st.addProperty("phone", COURIER_PHONE);
            }
            o.schedule.add(st);
        }

        boolean usable(JsonObject c, BigDecimal total) {
            return !c.has("used") && !LocalDate.now(s.clock).isAfter(LocalDate.parse(c.get("end_time_date").getAsString()))
                    && (total == null || total.compareTo(c.get("min").getAsBigDecimal()) >= 0);
        }

        JsonObject show(JsonObject c, BigDecimal total) {
            JsonObject o = c.deepCopy();
            o.remove("min");
            o.remove("member_id");
            o.remove("used");
            o.addProperty("is_allow_use", usable(c, total) ? 1 : 2);
            return o;
        }
    }

    static void status(Order o, int status) {
        String title = status == TO_PAY ? "待支付" : status == TO_PICK ? "待取件" : status == ON_WAY ? "送件中"
                : status == DONE ? "已完成" : "已取消";
        o.info.addProperty("status_type", status);
        o.info.addProperty("status_type_title", title);
        o.info.addProperty("order_status_title", title);
        o.info.addProperty("is_need_pay", status == TO_PAY ? 1 : 0);
        o.info.addProperty("pay_status", status == TO_PAY ? 0 : 1);
        o.info.addProperty("is_need_comment", status == DONE && o.info.get("is_comment").getAsInt() == 0 ? 1 : 0);
    }

    /** Distance in km (haversine) from the sender to the receiver. */
    static BigDecimal distance(JsonObject p) {
        double la1 = Math.toRadians(ApiServer.num(p, "sender_addr_latitude").doubleValue());
        double la2 = Math.toRadians(ApiServer.num(p, "receiver_addr_latitude").doubleValue());
        double dLa = la2 - la1;
        double dLo = Math.toRadians(ApiServer.num(p, "receiver_addr_longitude").subtract(ApiServer.num(p, "sender_addr_longitude")).doubleValue());
        double h = Math.pow(Math.sin(dLa / 2), 2) + Math.cos(la1) * Math.cos(la2) * Math.pow(Math.sin(dLo / 2), 2);
        return BigDecimal.valueOf(2 * 6371.0 * Math.asin(Math.sqrt(h))).setScale(2, RoundingMode.HALF_UP);
    }

    static BigDecimal price(BigDecimal km, int kg) {
        BigDecimal extraKm = km.subtract(new BigDecimal(BASE_KM)).setScale(0, RoundingMode.CEILING).max(BigDecimal.ZERO);
        return BASE.add(PER_KM.multiply(extraKm)).add(PER_KG.multiply(new BigDecimal(Math.max(0, kg - BASE_KG))));
    }

    static void register(ApiServer s) {
        Orders st = s.orders;
        s.methods.put("order.computer_distance", p -> {
            BigDecimal km = distance(p);
            JsonObject o = new JsonObject();
            o.addProperty("distance", km.toPlainString());
            o.addProperty("weight", ApiServer.str(p, "weight"));
            o.addProperty("total_price", ApiServer.money(price(km, ApiServer.num(p, "weight").intValue())));
            return o;
        });
        s.methods.put("order.get_account", p -> {
            ApiServer.Member m = s.member(p);
            // 不知道订单金额: 只推荐无门槛的券里面额最大的一张
            JsonObject best = null;
            for (JsonObject c : st.coupons.values()) {
                if (m.id.equals(ApiServer.str(c, "member_id")) && c.get("min").getAsDouble() == 0 && st.usable(c, null)
                        && (best == null || c.get("reduce_amount").getAsDouble() > best.get("reduce_amount").getAsDouble())) {
                    best = c;
                }
            }
            JsonObject o = new JsonObject();
            o.addProperty("balance", m.balance);
            o.addProperty("is_have_coupon", best == null ? "0" : "1");
            if (best != null) {
                o.add("coupon_sn", best.get("coupon_sn"));
                o.add("coupon_id", best.get("coupon_id"));
                o.add("coupon_amount", best.get("reduce_amount"));
            }
            return o;
        });
        s.methods.put("order.add", p -> {
            ApiServer.Member m = s.member(p);
            BigDecimal km = distance(p);
            int kg = ApiServer.num(p, "weight").intValue();
            BigDecimal total = price(km, kg), reduce = BigDecimal.ZERO;
            JsonObject coupon = null;
            String couponId = ApiServer.str(p, "coupon_id");
            if (couponId != null && !couponId.isEmpty()) {
                for (JsonObject c : st.coupons.values()) {
                    if (couponId.equals(ApiServer.str(c, "coupon_id")) && m.id.equals(ApiServer.str(c, "member_id"))) {
                        coupon = c;
                    }
                }
                if (coupon == null || !st.usable(coupon, total)) {
                    throw new ApiServer.Refusal(ApiServer.REFUSED, "优惠券不可用");
                }
                reduce = coupon.get("reduce_amount").getAsBigDecimal().min(total);
            }
            BigDecimal balance = ApiServer.num(p, "balance").min(total.subtract(reduce));
            if (balance.compareTo(m.balance) > 0) {
                throw new ApiServer.Refusal(ApiServer.REFUSED, "余额不足");
            }
            BigDecimal pay = total.subtract(reduce).subtract(balance);
            String payType = pay.signum() == 0 ? "0" : ApiServer.str(p, "pay_type");
            if (!"0".equals(payType) && !"1".equals(payType) && !"2".equals(payType) && !"3".equals(payType)
                    && !"4".equals(payType)) {
                throw new ApiServer.Refusal(ApiServer.REFUSED, "请选择支付方式");
            }
            String itemTitle = "";
            for (int t = 0; t < ApiServer.ITEM_TYPES.length; t++) {
                if (String.valueOf(t + 1).equals(ApiServer.str(p, "item_type"))) {
                    itemTitle = ApiServer.ITEM_TYPES[t];
                }
            }
            if (coupon != null) {
                coupon.addProperty("used", true);
            }
            if (balance.signum() > 0) {
                s.move(m, "订单支付", balance.negate());
            }
            Order o = new Order(m);
            o.balance = balance;
            o.created = LocalDateTime.now(s.clock);
            String id = String.valueOf(s.nextId++);
            JsonObject i = o.info;
            i.addProperty("order_id", id);
            i.addProperty("order_sn", o.created.format(DateTimeFormatter.BASIC_ISO_DATE) + String.format("%06d", Integer.parseInt(id)));
            i.addProperty("is_comment", 0);
            for (String k : new String[]{"sender_addr", "sender_addr_number", "sender", "sender_phone", "receiver_addr",
                    "receiver_addr_number", "receiver", "receiver_phone", "remark", "take_items_time"}) {
                i.addProperty(k, ApiServer.str(p, k));
            }
            i.addProperty("take_items_time_type", ApiServer.num(p, "take_items_time_type").intValue());
            i.addProperty("items_type_title", itemTitle);
            i.addProperty("order_amount", total);
            i.addProperty("pay_amount", pay);
            i.addProperty("distance", km);
            i.addProperty("weight", kg);
            i.addProperty("pay_type", Integer.parseInt(payType));
            i.addProperty("pay_type_title", PayMethods.NAMES[Integer.parseInt(payType)]);
            i.addProperty("submit_order_date", o.created.format(ApiServer.TIME));
            boolean online = "2".equals(payType) || "3".equals(payType);
            status(o, online ? TO_PAY : TO_PICK);
            st.step(o, online ? "订单已提交，等待支付" : "订单已提交，等待快递员取件", false);
            st.orders.add(o);
            // 已保存过的地址(同一边, 同地址、门牌、姓名、电话)不再重复保存
            String[] same = {"from", "address", "addr_number", "name", "phone"};
            for (String side : new String[]{"sender", "receiver"}) {
                JsonObject a = new JsonObject();
                a.addProperty("address", ApiServer.str(p, side + "_addr"));
                a.addProperty("addr_number", ApiServer.str(p, side + "_addr_number"));
                a.addProperty("name", ApiServer.str(p, side));
                a.addProperty("phone", ApiServer.str(p, side + "_phone"));
                a.addProperty("latitude", ApiServer.str(p, side + "_addr_latitude"));
                a.addProperty("longitude", ApiServer.str(p, side + "_addr_longitude"));
                a.addProperty("from", side.equals("sender") ? "1" : "2");
                if (m.addresses.stream().noneMatch(b -> Arrays.stream(same).allMatch(k -> a.get(k).equals(b.get(k))))) {
                    a.addProperty("address_id", String.valueOf(s.nextId++));
                    m.addresses.add(a);
                }
            }
            JsonObject r = new JsonObject();
            r.addProperty("pay_type", payType);
            r.addProperty("order_id", id);
            r.addProperty("pay_price", ApiServer.money(pay));
            return r;
        });
        s.methods.put("order.get_list", p -> {
            ApiServer.Member m = s.member(p);
            String type = ApiServer.str(p, "order_status_type");
            int[] statuses = {0, TO_PAY, TO_PICK, ON_WAY, DONE};
            List<JsonObject> all = new ArrayList<>();
            for (int k = st.orders.size() - 1; k >= 0; k--) {
                Order o = st.orders.get(k);
                int status = o.info.get("status_type").getAsInt();
                if (o.member == m && ("99".equals(type) || type != null && type.matches("[1-4]") && statuses[Integer.parseInt(type)] == status)) {
                    all.add(o.info);
                }
            }
            return ApiServer.page(all, p);
        });
        s.methods.put("order.get", p -> st.mine(p).info);
        s.methods.put("order.get_schedule", p -> {
            JsonObject o = new JsonObject();
            o.add("list", st.mine(p).schedule);
            return o;
        });
        s.methods.put("order.cancel", p -> {
            Order o = st.mine(p);
            if (o.info.get("status_type").getAsInt() == CANCELLED) {
                throw new ApiServer.Refusal(ApiServer.REFUSED, "订单已取消");
            }
            if (o.info.get("status_type").getAsInt() >= ON_WAY) {
                throw new ApiServer.Refusal(ApiServer.REFUSED, "订单已取件，不能取消");
            }
            if (o.balance.signum() > 0) {
                s.move(o.member, "订单取消退款", o.balance);
            }
            st.step(o, "订单已取消", false);
            status(o, CANCELLED);
            return new JsonObject();
        });
        s.methods.put("order.comment_page_info", p -> {
            Order o = st.mine(p);
            JsonObject r = new JsonObject();
            for (String k : new String[]{"sender_addr", "sender_addr_number", "receiver_addr", "receiver_addr_number", "is_comment"}) {
                r.add(k, o.info.get(k));
            }
            r.addProperty("create_time", o.created.format(ApiServer.TIME));
            if (o.finished != null) {
                r.addProperty("finished_hour", BigDecimal.valueOf(Duration.between(o.created, o.finished).toMinutes())
                        .divide(new BigDecimal(60), 1, RoundingMode.HALF_UP) + "小时");
            }
            return r;
        });
        s.methods.put("order.comment", p -> {
            Order o = st.mine(p);
            if (o.info.get("status_type").getAsInt() != DONE) {
                throw new ApiServer.Refusal(ApiServer.REFUSED, "订单未完成，不能评价");
            }
            if (o.info.get("is_comment").getAsInt() == 1) {
                throw new ApiServer.Refusal(ApiServer.REFUSED, "该订单已评价");
            }
            o.info.addProperty("is_comment", 1);
            o.info.addProperty("score", ApiServer.num(p, "score").intValue());
            o.info.addProperty("content", ApiServer.str(p, "content"));
            status(o, DONE);
            return new JsonObject();
        });
        s.methods.put("coupon.get_list", p -> {
            ApiServer.Member m = s.member(p);
            BigDecimal total = "order".equals(ApiServer.str(p, "logic_type")) ? total(p) : null;
            List<JsonObject> all = new ArrayList<>();
            for (JsonObject c : st.coupons.values()) {
                if (m.id.equals(ApiServer.str(c, "member_id"))) {
                    all.add(st.show(c, total));
                }
            }
            return ApiServer.page(all, p);
        });
        s.methods.put("coupon.bind", p -> {
            ApiServer.Member m = s.member(p);
            JsonObject c = st.coupons.get(ApiServer.str(p, "coupon_sn"));
            if (c == null) {
                throw new ApiServer.Refusal(ApiServer.REFUSED, "优惠券码不存在");
            }
            if (c.has("member_id")) {
                throw new ApiServer.Refusal(ApiServer.REFUSED, "优惠券已被绑定");
            }
            c.addProperty("member_id", m.id);
            return st.show(c, total(p));
        });
    }

    /** The request's order_total; null (no total to check against) when it sends none. */
    static BigDecimal total(JsonObject p) {
        String v = ApiServer.str(p, "order_total");
        return v == null || v.isEmpty() ? null : new BigDecimal(v);
    }
}
