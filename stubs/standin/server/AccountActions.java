// Stand-in for the app's cloud server: the account screens' actions (register, phone and visitor login, password reset, Me tab, security, GPRS recharge, QR login).
package standin.server;

final class AccountActions {

    private AccountActions() {
    }

    static void register(StandinServer s) {
    }
}
