/*
 * Drives the app's BLE tool through Robolectric from the login screen: the tool box, then the
 * listed StandinDatalogger, then Wi-Fi settings, diagnosis or the local monitor. AppFlow gives the
 * server and moves between activities, while the helpers at the end find the dialog list on
 * screen, tap its items, poll with the main looper advancing, and search the view tree for text.
 * Each test sets fields on the datalogger beforehand and afterwards checks what it received or
 * stored, the server state, or what the screen shows. setUp and tearDown create a fresh datalogger
 * and destroy BleManager, so no link carries over from one test to the next.
 */
package com.calmeto.smartclient.energymate.ble;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.calmeto.smartclient.energymate.AppFlow;
import com.calmeto.smartclient.energymate.R;
import com.calmeto.smartclient.energymate.adapter.bluetooth.activitys.AbleActivity;
import com.calmeto.smartclient.energymate.adapter.bluetooth.activitys.BleConfigSuccessActivity;
import com.calmeto.smartclient.energymate.adapter.bluetooth.activitys.WifiDiagnosisActivity;
import com.calmeto.smartclient.energymate.adapter.bluetooth.activitys.WifiLinkActivity;
import com.calmeto.smartclient.energymate.ble.activity.DeviceMessageActivity;
import com.calmeto.smartclient.energymate.ble.util.BLEPeripheralManager;
import com.calmeto.smartclient.energymate.ui.auth.LoginActivityV3;
import com.calmeto.smartclient.energymate.ui.base.BaseApplication;
import com.clj.fastble.BleManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import standin.server.State;

/**
 * The BLE tool from the login screen's tool box, against a stand-in datalogger in BLE range and
 * the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = StandinDatalogger.GattShadow.class)
public class BleToolTest {

    /**
     * Created anew by setUp for each test and read after the flow to see which commands and
     * settings arrived.
     */
    private StandinDatalogger datalogger;

    @Before
    public void setUp() {
        AppFlow.server();
        datalogger = StandinDatalogger.inRange();
        // The monitor tests expect these register values to appear on screen as the readings they
        // wait for.
        datalogger.registers.put(0x0100, 1);
        datalogger.registers.put(0x0101, 522);
        datalogger.registers.put(0x0103, 1234);
    }

    /** The BLE links of this test end; a poll the monitor queued (300 ms after a reply) runs into the closed link. */
    @After
    public void tearDown() throws InterruptedException {
        BleManager.getInstance().destroy();
        Thread.sleep(500);
    }

    @Test
    public void toolBoxFindsAndConnectsTheDatalogger() {
        connectFromToolBox();
        ListView jobs = shownList();
        assertEquals("Wi-Fi settings", jobs.getAdapter().getItem(0).toString());
        assertEquals("Local monitor", jobs.getAdapter().getItem(1).toString());
    }

    @Test
    public void routerWifiReachesTheDataloggerAndItIsAddedToTheAccount() {
        WifiLinkActivity link = wifiSettings(connectFromToolBox());
        // sendRouter returns once WifiLinkActivity has started its next activity, which
        // AppFlow.next then gives as the success screen.
        BleConfigSuccessActivity success = AppFlow.next(sendRouter(link, "HomeRouter", "secret123"));
        assertEquals("HomeRouter", datalogger.ssid);
        assertEquals("secret123", datalogger.password);

        success.findViewById(R.id.tv_config_add).performClick();
        // Adding to the account first shows a list dialog, whose first item is chosen next.
        waitFor(() -> shownList() != null);
        chooseItem(0);
        // The add button is hidden once the adding is done, which is the point at which the server
        // state is read.
        waitFor(() -> success.findViewById(R.id.tv_config_add).getVisibility() == View.GONE);
        State state = AppFlow.server().state();
        // Read under the state object's monitor, with the checks made while it is held.
        synchronized (state) {
            assertTrue(state.dataloggers.stream().anyMatch(d -> d.pn.equals(StandinDatalogger.PN)));
            // The account has to gain both the datalogger and a device with code 0x0A20 under the
            // same PN.
            assertTrue(state.devices.stream().anyMatch(d -> d.pn.equals(StandinDatalogger.PN) && d.devcode == 0x0A20));
        }
    }

    @Test
    public void diagnosisShowsWhichLinkIsDown() {
        datalogger.ssid = "HomeRouter";
        // Diagnosis is expected to show only its third message, with the first two hidden.
        datalogger.serverLink = "1";
        WifiLinkActivity link = wifiSettings(connectFromToolBox());
        link.findViewById(R.id.Wifi_diagnosis).performClick();
        WifiDiagnosisActivity diagnosis = AppFlow.next(link);
        waitFor(() -> diagnosis.findViewById(R.id.text_third).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, diagnosis.findViewById(R.id.text_first).getVisibility());
        assertEquals(View.GONE, diagnosis.findViewById(R.id.text_second).getVisibility());
    }

    @Test
    @Config(qualifiers = "w360dp-h900dp")
    public void localMonitorShowsTheRegistersThroughTheDownloadedProtocol() {
        DeviceMessageActivity monitor = monitor(connectFromToolBox());
        waitFor(() -> shows(monitor, "52.2 V") && shows(monitor, "1234 W") && shows(monitor, "Running"));
        // The monitor has to set the datalogger's UART to 9600 before polling.
        assertEquals(9600, datalogger.uartBaud);
        // The second command received is a Modbus read from address 1 with function 03 of four
        // registers from 0x0100, followed by its CRC.
        assertEquals("010301000004" + "45F5", datalogger.received.get(1));
    }

    /**
     * A read/write protocol: each reply is decoded with its own segment, the cfg one first, and the
     * dat segment's two commands make one block.
     */
    @Test
    @Config(qualifiers = "w360dp-h900dp")
    public void localMonitorReadsAReadWriteProtocolWhoseDatSegmentTakesTwoCommands() {
        datalogger.registers.put(0x0202, 1234);
        State.Protocol rw = new State.Protocol();
        rw.id = 3;
        rw.devcode = 0x0A22;
        rw.codehex = "0A22";
        rw.proname = "Test inverter (read/write)";
        rw.devbrand = "Standin";
        rw.devtype = "Inverter";
        rw.baudrate = 9600;
        rw.file = "0A22.xml";
        // Added to the server's list only for this test; the finally block removes it so that the
        // other tests see a list of two.
        AppFlow.server().state().protocols.add(rw);
        try {
            // The added protocol is the third of three entries, at position 2.
            DeviceMessageActivity monitor = monitor(connectFromToolBox(), 2, 3);
            waitFor(() -> shows(monitor, "52.2 V") && shows(monitor, "1234 W") && shows(monitor, "Running"));
        } finally {
            AppFlow.server().state().protocols.remove(rw);
        }
    }

    @Test
    public void loginScreenAdvertisesOverBle() {
        AppFlow.loginScreen();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNotNull(BaseApplication.blePeripheralManager);
        // The adapter name is set to the hex form of "AT+BLEBCD=1".
        assertEquals(BLEPeripheralManager.stringToHex("AT+BLEBCD=1"), BluetoothAdapter.getDefaultAdapter().getName());
    }

    @Test
    public void routerRefusedByTheDataloggerIsNotReportedAsSet() {
        // The datalogger answers the router setting with this code instead of its usual one.
        datalogger.wifiReplyCode = "W001";
        WifiLinkActivity link = wifiSettings(connectFromToolBox());
        ((EditText) link.findViewById(R.id.wifi_name)).setText("HomeRouter");
        ((EditText) link.findViewById(R.id.wifi_password)).setText("secret123");
        link.findViewById(R.id.setting).performClick();
        waitFor(() -> datalogger.reads > 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // No next activity and no stored ssid: the refusal is not taken as success.
        assertNull(shadowOf(link).getNextStartedActivity());
        assertNull(datalogger.ssid);
    }

    /** The datalogger answers "busy" to every read: once the wait is over the failure is shown. */
    @Test
    public void routerStillBusyAfterTheWaitIsReportedAsFailed() throws InterruptedException {
        datalogger.wifiReplyCode = "---";
        WifiLinkActivity link = wifiSettings(connectFromToolBox());
        ((EditText) link.findViewById(R.id.wifi_name)).setText("HomeRouter");
        ((EditText) link.findViewById(R.id.wifi_password)).setText("secret123");
        link.findViewById(R.id.setting).performClick();
        Dialog loading = ShadowDialog.getLatestDialog();
        long end = System.currentTimeMillis() + 15_000;
        // Runs main-looper tasks one by one and sleeps 20 ms whenever the looper is idle, giving
        // up after 15 s of wall time.
        while (!shows(loading.getWindow().getDecorView(), link.getString(R.string.loding_no))) {
            assertTrue("no failure shown", System.currentTimeMillis() < end);
            if (shadowOf(Looper.getMainLooper()).isIdle()) {
                Thread.sleep(20);
            } else {
                shadowOf(Looper.getMainLooper()).runOneTask();
            }
        }
        assertNull(shadowOf(link).getNextStartedActivity());
    }

    @Test
    public void shortPasswordIsNotSent() {
        WifiLinkActivity link = wifiSettings(connectFromToolBox());
        ((EditText) link.findViewById(R.id.wifi_name)).setText("HomeRouter");
        ((EditText) link.findViewById(R.id.wifi_password)).setText("short");
        link.findViewById(R.id.setting).performClick();
        // The length check happens on the main thread, so idling is enough for the toast to
        // appear.
        AppFlow.idle();
        assertEquals(link.getString(R.string.password_length8), ShadowToast.getTextOfLatestToast());
        // No Wi-Fi join command may reach the datalogger.
        assertFalse(datalogger.received.stream().anyMatch(c -> c.startsWith("AT+WFLKAP")));
    }

    @Test
    public void headerOnlyRepliesLeaveTheValuesEmpty() {
        datalogger.headerOnlyReplies = true;
        DeviceMessageActivity monitor = monitor(connectFromToolBox());
        // Two or more reads with address 1 and function 03 show that the monitor kept polling
        // after a header-only reply.
        waitFor(() -> datalogger.received.stream().filter(c -> c.startsWith("0103")).count() >= 2);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // The label is drawn while its values stay empty.
        assertTrue(shows(monitor, "Battery voltage"));
        assertFalse(shows(monitor, "52.2 V"));
        assertFalse(shows(monitor, "Running"));
    }

    @Test
    public void missingProtocolFileDoesNotOpenTheMonitor() {
        AbleActivity able = connectFromToolBox();
        chooseItem(1);
        // The monitor's protocol list is open and shows "Retired inverter" at position 1.
        waitFor(() -> shownList() != null && "Retired inverter".equals(shownList().getAdapter().getItem(1)));
        chooseItem(1);
        // Picking it fails with the protocol error toast instead of opening the monitor.
        waitFor(() -> able.getString(R.string.able_protocol_failed).equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(able).getNextStartedActivity());
    }

    /** Login screen, tool box, "Bluetooth": the BLE tool; the datalogger it lists is tapped and connected. */
    private AbleActivity connectFromToolBox() {
        LoginActivityV3 login = AppFlow.loginScreen();
        // The gear box opens a dialog, and its Bluetooth entry starts AbleActivity.
        login.findViewById(R.id.gear_box).performClick();
        AppFlow.idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_bluetooth).performClick();
        AbleActivity able = AppFlow.next(login);
        RecyclerView list = able.findViewById(R.id.able_device_list);
        // The scan must list exactly one device, the datalogger, before its row is checked and
        // tapped.
        waitFor(() -> list.getChildCount() == 1);
        assertEquals(StandinDatalogger.PN, ((TextView) list.getChildAt(0).findViewById(R.id.ble_name)).getText().toString());
        list.getChildAt(0).performClick();
        // Connecting ends with the job list dialog: Wi-Fi settings, then Local monitor.
        waitFor(() -> shownList() != null);
        return able;
    }

    private WifiLinkActivity wifiSettings(AbleActivity able) {
        chooseItem(0);
        return AppFlow.next(able);
    }

    private Activity sendRouter(WifiLinkActivity link, String ssid, String password) {
        ((EditText) link.findViewById(R.id.wifi_name)).setText(ssid);
        ((EditText) link.findViewById(R.id.wifi_password)).setText(password);
        link.findViewById(R.id.setting).performClick();
        // peekNextStartedActivity leaves the started intent in place for the caller's
        // AppFlow.next.
        waitFor(() -> shadowOf(link).peekNextStartedActivity() != null);
        return link;
    }

    /** "Local monitor", then the first protocol of the server's list. */
    private DeviceMessageActivity monitor(AbleActivity able) {
        return monitor(able, 0, 2);
    }

    /** "Local monitor", then the protocol at position item of the server's list of count. */
    private DeviceMessageActivity monitor(AbleActivity able, int item, int count) {
        chooseItem(1);
        // Waits for the server's protocol list to finish loading into the dialog before choosing
        // from it.
        waitFor(() -> shownList() != null && shownList().getCount() == count);
        chooseItem(item);
        waitFor(() -> shadowOf(able).peekNextStartedActivity() != null);
        return AppFlow.next(able);
    }

    /** The item list of the dialog on screen, if it is a list dialog. */
    private static ListView shownList() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Null while no list dialog is showing, which the waitFor conditions use to detect that a
        // list is open.
        return dialog instanceof AlertDialog && dialog.isShowing() ? ((AlertDialog) dialog).getListView() : null;
    }

    private static void chooseItem(int position) {
        ListView items = shownList();
        // The click uses the adapter's own view for that position, as a real tap would.
        items.performItemClick(items.getAdapter().getView(position, null, items), position, position);
        AppFlow.idle();
    }

    private static void waitFor(BooleanSupplier what) {
        AppFlow.waitUntil(() -> {
            // Each poll moves the main looper's clock on by 50 ms before the condition is tested,
            // so delayed posts are able to run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return what.getAsBoolean();
        });
    }

    private static boolean shows(Activity activity, String text) {
        return shows(activity.getWindow().getDecorView(), text);
    }

    private static boolean shows(View view, String text) {
        // isShown needs the view and all of its parents to be visible, and the text must match
        // exactly.
        if (view instanceof TextView && view.isShown() && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            // Depth-first over the children, stopping at the first match.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
