// Stand-in for the app's cloud server: the owner home's actions (device and datalogger lists, datalogger detail and editing, adding a datalogger, alarms).
package standin.server;

final class OwnerActions {

    private OwnerActions() {
    }

    static void register(StandinServer s) {
    }
}
