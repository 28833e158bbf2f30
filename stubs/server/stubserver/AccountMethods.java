// Part of the REST server stand-in: accounts: SMS codes, register, login, quick login, password reset, push token.
package stubserver;

class AccountMethods {
    static void register(ApiServer s) {
    }
}
