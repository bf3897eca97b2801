// Stand-in for the app's cloud server: the installer home's actions (device map, accounts and groups, devices and dataloggers, alarm statistics).
package standin.server;

final class VendorActions {

    private VendorActions() {
    }

    static void register(StandinServer s) {
    }
}
