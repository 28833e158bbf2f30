// Part of the REST server stand-in: recharges, balance history, invoices, feedback.
package stubserver;

class WalletMethods {
    static void register(ApiServer s) {
    }
}
