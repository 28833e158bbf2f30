// Part of the REST server stand-in: orders and coupons.
package stubserver;

class OrderMethods {
    static void register(ApiServer s) {
    }
}
