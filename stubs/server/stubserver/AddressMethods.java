// Part of the REST server stand-in: saved addresses.
package stubserver;

class AddressMethods {
    static void register(ApiServer s) {
    }
}
