// Stand-in for the app's cloud server: the device detail's actions (energy flow, charts, data records, device alarms, settings and control).
package standin.server;

final class DeviceActions {

    private DeviceActions() {
    }

    static void register(StandinServer s) {
    }
}
