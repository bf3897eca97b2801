// Stand-in for the app's cloud server: the help-and-feedback service's actions (CFB) and the upgrade check.
package standin.server;

final class HelpActions {

    private HelpActions() {
    }

    static void register(StandinServer s) {
    }
}
