// Part of the REST server stand-in: saved addresses.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

class AddressMethods {
    static void register(ApiServer s) {
        // from: 1 寄件地址, 2 收件地址
        s.methods.put("address.get_list", p -> {
            ApiServer.Member m = s.member(p);
            String from = ApiServer.str(p, "from");
            JsonArray list = new JsonArray();
            for (JsonObject a : m.addresses) {
                if (a.get("from") != null && a.get("from").getAsString().equals(from)) {
                    list.add(a);
                }
            }
            JsonObject o = new JsonObject();
            o.add("list", list);
            return o;
        });
        s.methods.put("address.remove", p -> {
            ApiServer.Member m = s.member(p);
            String id = ApiServer.str(p, "address_id");
            if (!m.addresses.removeIf(a -> a.get("address_id").getAsString().equals(id))) {
                throw new ApiServer.Refusal(ApiServer.REFUSED, "地址不存在");
            }
            JsonObject o = new JsonObject();
            o.addProperty("success", true);
            return o;
        });
    }
}
