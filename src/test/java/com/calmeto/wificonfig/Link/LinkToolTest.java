/*
 * Drives the app's local Wi-Fi configuration tool end to end under Robolectric. Each test opens
 * the tool from the login screen and picks the access point named DataloggerStandIn.PN. It then
 * sends a connected-network broadcast and works against a DataloggerStandIn over a real socket,
 * first setting that object's registers, parameters or answer mode. setUp fixes the phone's
 * permission, location and Wi-Fi state and binds a real ModbusTCPService; tearDown destroys it.
 * The service's worker runs in real time, while the main looper's clock moves only when idleFor is
 * called. So the helpers first wait on the collector's state, read by reflection, and only then
 * push the clock past the app's timeouts.
 */
package com.calmeto.wificonfig.Link;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.calmeto.smartclient.energymate.AppFlow;
import com.calmeto.smartclient.energymate.ui.auth.LoginActivityV3;
import com.calmeto.wificonfig.Link.bean.CollectorMsg;
import com.calmeto.wificonfig.Link.collector.Collector;
import com.calmeto.wificonfig.Link.service.ModbusTCPService;
import com.calmeto.wificonfig.Link.ui.LinkMainActivity;
import com.calmeto.wificonfig.Link.ui.LinkParamMsgActivity;
import com.calmeto.wificonfig.Link.util.ProtocolPowerOaklUtils;
import com.calmeto.wificonfig.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowScanResult;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

import java.net.InetAddress;
import java.time.Duration;
import java.util.Arrays;

/**
 * The local Wi-Fi tool from the login screen's tool box, against a datalogger stand-in on this
 * machine. The phone's Wi-Fi state (the setting that points the app at 127.0.0.1) is set through
 * Robolectric's WifiManager shadow; ModbusTCPService runs for real on port 8899.
 */
@RunWith(RobolectricTestRunner.class)
public class LinkToolTest {

    /** 127.0.0.1 as Android keeps IPv4 addresses: low byte first. */
    private static final int LOOPBACK = 0x0100007F;

    private Application app;
    private WifiManager wifi;
    /**
     * The one service instance for a test: activities bind to it, and collectorState and lineFree
     * read its private collector.
     */
    private ModbusTCPService service;
    /**
     * Created only inside connect(), so it stays null in tests that never connect; tearDown checks
     * for that.
     */
    private DataloggerStandIn datalogger;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Granted up front so the app's permission checks pass without a runtime request dialog.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_WIFI_STATE);
        // Location is switched on as well as permitted, since Android ties Wi-Fi scan results to
        // both.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // the user has already agreed to the location prompt of the connect page
        app.getSharedPreferences("address_permissions", Context.MODE_PRIVATE).edit().putBoolean("isConfirm", true).commit();

        wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(true);
        // The phone starts on the home network; it appears joined to the datalogger only after
        // connect() calls onWifi with the datalogger's name.
        onWifi("HomeNet");
        // The datalogger's access point is first in the list and has the stronger signal;
        // connect() and the first test expect it at row 0 of the page's list.
        shadowOf(wifi).setScanResults(Arrays.asList(
                ShadowScanResult.newInstance(DataloggerStandIn.PN, "02:00:00:00:00:01", "[WPA2-PSK-CCMP][ESS]", -45, 2412),
                ShadowScanResult.newInstance("HomeNet", "02:00:00:00:00:02", "[WPA2-PSK-CCMP][ESS]", -60, 2437)));

        // Static protocol state is reset so a protocol loaded in one test does not carry into the
        // next.
        ProtocolPowerOaklUtils.protocolName = null;
        ProtocolPowerOaklUtils.isLoadProtocolSucc = false;
        service = Robolectric.setupService(ModbusTCPService.class);
        // Registers the service's binder so every bindService call from the app's activities
        // reaches this same instance.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, ModbusTCPService.class), service.onBind(null));
    }

    @After
    public void tearDown() throws Exception {
        // Ends this test's service before the next test builds its own.
        service.onDestroy();
        if (datalogger != null) {
            datalogger.close();
        }
    }

    /** The phone is on network ssid, with address and gateway 127.0.0.1. */
    private void onWifi(String ssid) throws Exception {
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID(ssid);
        shadowOf(info).setRssi(-45);
        shadowOf(info).setInetAddress(InetAddress.getByName("127.0.0.1"));
        shadowOf(wifi).setConnectionInfo(info);
        DhcpInfo dhcp = new DhcpInfo();
        // DhcpInfo keeps each address as an int in this byte order, so the address, server and
        // gateway all read back as 127.0.0.1.
        dhcp.ipAddress = LOOPBACK;
        dhcp.serverAddress = LOOPBACK;
        dhcp.gateway = LOOPBACK;
        shadowOf(wifi).setDhcpInfo(dhcp);
    }

    private static void idleFor(long ms) {
        // Advances only the main looper's clock, running whatever falls due. Threads outside the
        // main looper run in real time and are not moved by it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** From the app's start: the login screen's tool box, "local monitor". */
    private LinkMainActivity openTool() {
        LoginActivityV3 login = AppFlow.loginScreen();
        login.findViewById(com.calmeto.smartclient.energymate.R.id.gear_box).performClick();
        AppFlow.idle();
        ShadowDialog.getLatestDialog().findViewById(com.calmeto.smartclient.energymate.R.id.tv_local_monitor).performClick();
        // AppFlow.next(login) yields the activity that the tap on the dialog started.
        return AppFlow.next(login);
    }

    /** Picks the datalogger's access point on the connect tab and waits until the datalogger is ready. */
    private LinkMainActivity connect() throws Exception {
        LinkMainActivity main = openTool();
        // 2.1 s on the main clock lets tasks posted up to that far ahead run before the list is
        // read. The first test uses the same wait after its prompt.
        idleFor(2100);
        ListView aps = main.findViewById(R.id.lv_wifi_list);
        assertEquals(DataloggerStandIn.PN, ((java.util.Map<?, ?>) aps.getAdapter().getItem(0)).get("SSID"));
        aps.performItemClick(null, 0, 0);
        // the system joins the access point: the datalogger is up and the phone is on its network
        datalogger = new DataloggerStandIn();
        onWifi(DataloggerStandIn.PN);
        Intent joined = new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        joined.putExtra(WifiManager.EXTRA_NETWORK_INFO, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        app.sendBroadcast(joined);
        // Polls the service's connection flag in real time before moving the main clock, so the
        // socket is up before the status text is checked.
        AppFlow.waitUntil(() -> service.isCollectorConnection() == 0);
        // 4.1 s on the main clock lets the status label change to the connected text.
        idleFor(4100);
        assertEquals(main.getString(R.string.link_connect_wifi_connect), text(main, R.id.tv_wifi_link_status));
        // the app asks the ready datalogger for its device protocol once; the test goes on after that exchange
        AppFlow.waitUntil(() -> datalogger.lastQuery == 0x0E && collectorState() == Collector.STATE_FRAME_SEND);
        return main;
    }

    /** The state of the app's collector (the service keeps it to itself). */
    private int collectorState() {
        // The field is read by name through reflection, so renaming the service's collector field
        // breaks these tests at run time, not at compile time.
        return ReflectionHelpers.<Collector>getField(service, "collector").getCurrentState();
    }

    /** No frame of the app is waiting for its answer. */
    private boolean lineFree() {
        // A null mCurrentFrame means no sent frame is waiting for an answer. Tests wait on this so
        // that their next action is not queued behind an older exchange.
        return ReflectionHelpers.getField(ReflectionHelpers.<Collector>getField(service, "collector"), "mCurrentFrame") == null;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The datalogger information tab, once the datalogger has answered. */
    private static ListView deviceInfo(LinkMainActivity main) {
        main.findViewById(R.id.btn_param_msg).performClick();
        ListView rows = main.findViewById(R.id.collector_msg_listview);
        // Row 1 holds the PN, so a non-null value there shows the datalogger's answer has reached
        // the list.
        AppFlow.waitUntil(() -> ((CollectorMsg) rows.getAdapter().getItem(1)).getVal() != null);
        return rows;
    }

    /** The view of the tab shown. */
    private static View shownTab(LinkMainActivity main) {
        View page = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f.isVisible()) {
                page = f.getView();
            }
        }
        // Takes the last visible fragment; if none is visible it returns null and the callers fail
        // on findViewById.
        return page;
    }

    /** Picks group index of the device's parameter groups on the tab shown. */
    private static void pickGroup(LinkMainActivity main, int index) {
        View page = shownTab(main);
        // The first click opens the group list; the item click then picks the group at that index.
        page.findViewById(R.id.layout_collector2).performClick();
        ((ListView) page.findViewById(R.id.lv_param_list)).performItemClick(null, index, index);
    }

    /** Opens group index of the device's parameter groups on the tab shown. */
    private static <T extends Activity> T openGroup(LinkMainActivity main, int index) {
        pickGroup(main, index);
        // T is taken on trust: the cast to the caller's type happens unchecked.
        return AppFlow.next(main);
    }

    /** The app's frame after the first sent is out and unanswered; the app's clock then passes its 5 s wait. */
    private void unanswered(int sent) {
        // Example: with sent 10, this waits for frame 11 to arrive and for the worker to be
        // waiting on its answer. Only then does 5.2 s pass the app's 5 s wait, so the timeout
        // cannot fire before the frame is out.
        AppFlow.waitUntil(() -> datalogger.framesReceived.get() > sent && collectorState() == Collector.STATE_FRAME_RECEIVE);
        idleFor(5200);
    }

    /** The app has taken the timeout and sends nothing more. */
    private void givenUp() {
        AppFlow.waitUntil(this::lineFree);
        // Runs the main-looper work that follows the timeout, such as the message the test then
        // checks for.
        AppFlow.idle();
    }

    /**
     * Rows of a RecyclerView react to touches, not to a click on the list. So a down and an up
     * event 50 ms apart are sent to the centre of the row.
     */
    private static void tap(RecyclerView list, int position) {
        // Gives the list time to lay out its rows, so getChildAt finds the row at that position.
        idleFor(100);
        View row = list.getChildAt(position);
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        AppFlow.idle();
    }

    @Test
    public void aFirstVisitAsksBeforeRequestingTheLocationPermission() {
        // Clearing the stored agreement makes the connect page show its location prompt again.
        app.getSharedPreferences("address_permissions", Context.MODE_PRIVATE).edit().clear().commit();
        LinkMainActivity main = openTool();
        idleFor(2100);
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals(main.getString(R.string.link_permission_location), ((TextView) ask.findViewById(R.id.content)).getText().toString());
        // Agreeing to the prompt lets the scan list fill, which the last assertion checks through
        // its first row.
        ask.findViewById(R.id.submit).performClick();
        idleFor(2100);
        ListView aps = main.findViewById(R.id.lv_wifi_list);
        assertEquals(DataloggerStandIn.PN, ((java.util.Map<?, ?>) aps.getAdapter().getItem(0)).get("SSID"));
    }

    @Test
    public void connectShowsTheDataloggersPnAndFirmware() throws Exception {
        ListView rows = deviceInfo(connect());
        assertEquals(DataloggerStandIn.PN, ((CollectorMsg) rows.getAdapter().getItem(1)).getVal());
        assertEquals("2.1.4.0", ((CollectorMsg) rows.getAdapter().getItem(2)).getVal());
        // Rows 0 to 2 show the kit name, PN and firmware, as the datalogger reports them.
        assertEquals("WiFi-Kit", ((CollectorMsg) rows.getAdapter().getItem(0)).getVal());
    }

    @Test
    public void readsAParameterGroupOfTheDevice() throws Exception {
        LinkMainActivity main = connect();
        // The value 2305 shows as 230.5V and 812 as 8.12A, while 1873 and 1 show as 1873W and
        // Running. Address 2 is left unset.
        datalogger.input.put(0, 2305);
        datalogger.input.put(1, 812);
        datalogger.input.put(3, 1873);
        datalogger.input.put(4, 1);
        deviceInfo(main);
        Activity group = openGroup(main, 0);
        RecyclerView rows = group.findViewById(R.id.link_recyclerView);
        // Values arrive after the rows are built, so the wait covers both the count of 4 and the
        // last row's value.
        AppFlow.waitUntil(() -> rows.getAdapter().getItemCount() == 4 && rowValue(rows, 3).length() > 0);
        assertEquals("230.5V", rowValue(rows, 0));
        assertEquals("8.12A", rowValue(rows, 1));
        assertEquals("1873W", rowValue(rows, 2));
        assertEquals("Running", rowValue(rows, 3));
    }

    @Test
    public void aGroupShownAgainAfterLeavingItKeepsRefreshing() throws Exception {
        LinkMainActivity main = connect();
        datalogger.input.put(0, 2305);
        deviceInfo(main);
        pickGroup(main, 0);
        // Built from the started intent through an ActivityController, so the test can drive
        // pause, stop, restart and resume itself.
        ActivityController<LinkParamMsgActivity> group = Robolectric.buildActivity(LinkParamMsgActivity.class,
                shadowOf(main).getNextStartedActivity()).setup();
        RecyclerView rows = group.get().findViewById(R.id.link_recyclerView);
        AppFlow.waitUntil(() -> "230.5V".equals(rowValue(rows, 0)));
        group.pause().stop();
        // The register changes while the screen is stopped. The new value can only show if
        // refreshing runs again after the restart.
        datalogger.input.put(0, 2311);
        group.restart().resume();
        // 25.1 s on the main clock lets the screen's repeating read fall due after resume.
        idleFor(25_100);
        AppFlow.waitUntil(() -> "231.1V".equals(rowValue(rows, 0)));
    }

    private static String rowValue(RecyclerView rows, int position) {
        idleFor(50);
        View row = rows.getLayoutManager().findViewByPosition(position);
        // An empty string for a row not yet laid out lets waitUntil keep polling instead of
        // failing.
        return row == null ? "" : ((TextView) row.findViewById(R.id.device_info_list_item_value)).getText().toString();
    }

    @Test
    public void routerSsidAndPasswordReachTheDatalogger() throws Exception {
        LinkMainActivity main = connect();
        main.findViewById(R.id.btn_router_setting).performClick();
        Activity router = AppFlow.next(main);
        // Waits until the router screen's own query, sent as it opens, has reached the datalogger,
        // so it does not race with the save below.
        AppFlow.waitUntil(() -> datalogger.lastQuery == 0x31);
        idleFor(200);
        ((EditText) router.findViewById(R.id.et_ssid)).setText("HomeNet");
        ((EditText) router.findViewById(R.id.et_password)).setText("secret123");
        ((EditText) router.findViewById(R.id.et_password_again)).setText("secret123");
        router.findViewById(R.id.tv_action).performClick();
        // The command "1" is recorded after the values are written; then 0x29 holds the SSID and
        // 0x2B the password.
        AppFlow.waitUntil(() -> datalogger.commands.contains("1"));
        assertEquals("HomeNet", datalogger.params.get(0x29));
        assertEquals("secret123", datalogger.params.get(0x2B));
    }

    @Test
    public void deviceSettingIsWrittenAndReadBack() throws Exception {
        LinkMainActivity main = connect();
        // Holding register 100 at 50 is what the input dialog's hint shows as "50%".
        datalogger.holding.put(100, 50);
        deviceInfo(main);
        // Switches the main page to the tab that opens writable settings.
        main.findViewById(R.id.radio3).performClick();
        AppFlow.idle();
        Activity settings = openGroup(main, 0);
        // the screen's own read, sent as it opens, is answered before the user taps a row
        AppFlow.waitUntil(this::lineFree);
        tap(settings.findViewById(R.id.link_recyclerView), 0);
        Dialog input = ShadowDialog.getLatestDialog();
        EditText value = input.findViewById(R.id.fragment_dialog_input_edittext_paramvalue);
        // The hint shows the value read from the device, so "50%" proves the dialog's read was
        // answered.
        AppFlow.waitUntil(() -> "50%".equals(String.valueOf(value.getHint())));
        value.setText("80");
        input.findViewById(R.id.fragment_dialog_input_button_ok).performClick();
        // The hint turns to "80%" only after the app writes the value and reads it back; the
        // register check then confirms the write.
        AppFlow.waitUntil(() -> "80%".equals(String.valueOf(value.getHint())));
        assertEquals(80, (int) datalogger.holding.get(100));
    }

    private Activity diagnosis(LinkMainActivity main) {
        main.findViewById(R.id.btn_link_diagnose).performClick();
        return AppFlow.next(main);
    }

    @Test
    public void diagnosisRunsToTheServerLink() throws Exception {
        Activity diag = diagnosis(connect());
        ProgressBar server = diag.findViewById(R.id.pb_router_server_status);
        // Both bars at 10 and the advice panel hidden mark a run that reached the server link.
        AppFlow.waitUntil(() -> server.getProgress() == 10);
        assertEquals(10, ((ProgressBar) diag.findViewById(R.id.pb_inverter_collector_status)).getProgress());
        assertEquals(View.GONE, diag.findViewById(R.id.ll_router_server_connect_advise).getVisibility());
    }

    @Test
    public void aSilentDataloggerTimesOutAfterThreeRetries() throws Exception {
        LinkMainActivity main = connect();
        // The app's heartbeat falls due once more than 30 s have passed since the last answer, and its clock starts
        // near 0 here: it is sent and answered first, so that it doesn't take the line between the tries below.
        int before = datalogger.framesReceived.get();
        idleFor(30_100);
        AppFlow.waitUntil(() -> datalogger.framesReceived.get() > before && collectorState() == Collector.STATE_FRAME_SEND);
        // The frame count after the heartbeat was answered; every frame from here on goes
        // unanswered.
        int answered = datalogger.framesReceived.get();
        datalogger.mode = DataloggerStandIn.Mode.SILENT;
        Activity diag = diagnosis(main);
        String tip = diag.getString(R.string.link_collector_result_tip_timeout);
        // Each try: once its frame is out and the app's worker (it runs in real time) waits for the answer, the
        // app's clock passes the 5 s of that wait.
        for (int i = 1; i <= 4; i++) {
            // Example: with answered 20, the tries wait for frames 21 to 24, which are the first
            // send and three retries.
            int frames = answered + i;
            AppFlow.waitUntil(() -> datalogger.framesReceived.get() >= frames && collectorState() == Collector.STATE_FRAME_RECEIVE);
            idleFor(5200);
        }
        AppFlow.waitUntil(() -> ShadowToast.showedToast(tip));
        // The server bar stops at 5 here, against 10 for a run that succeeds.
        assertEquals(5, ((ProgressBar) diag.findViewById(R.id.pb_router_server_status)).getProgress());
    }

    @Test
    public void aRestartThatTimesOutIsSentAgain() throws Exception {
        Activity diag = diagnosis(connect());
        ProgressBar server = diag.findViewById(R.id.pb_router_server_status);
        // The diagnosis must be over and the line free, so that the restart is the next frame the
        // datalogger sees.
        AppFlow.waitUntil(() -> server.getProgress() == 10 && lineFree());
        datalogger.mode = DataloggerStandIn.Mode.SILENT;
        int before = datalogger.framesReceived.get();
        diag.findViewById(R.id.btn_restart).performClick();
        for (int i = 0; i < 4; i++) {
            // Each of the four rounds waits for one more restart frame and lets its 5 s wait run
            // out.
            unanswered(before + i);
        }
        AppFlow.waitUntil(() -> ShadowToast.showedToast(diag.getString(R.string.link_collector_result_tip_timeout)));
        // All four sends were recorded as command "1", so each retry resent the same restart.
        assertEquals(Arrays.asList("1", "1", "1", "1"), datalogger.commands);
    }

    @Test
    public void framesWithABadLengthOrFunctionAreNotTakenAsAnswers() throws Exception {
        LinkMainActivity main = connect();
        datalogger.mode = DataloggerStandIn.Mode.BAD_LENGTH;
        Activity diag = diagnosis(main);
        View advise = diag.findViewById(R.id.ll_router_server_connect_advise);
        // Under BAD_LENGTH the diagnosis ends as a failed one, with the advice panel shown and the
        // server bar at 5.
        AppFlow.waitUntil(() -> advise.getVisibility() == View.VISIBLE);
        assertEquals(5, ((ProgressBar) diag.findViewById(R.id.pb_router_server_status)).getProgress());

        datalogger.mode = DataloggerStandIn.Mode.BAD_FUNCTION;
        diag.finish();
        // the diagnosis' last exchange is over before the router screen opens, and the screen's own version query,
        // sent as it opens, has had its (bad) answer before the user saves
        AppFlow.waitUntil(this::lineFree);
        int before = datalogger.framesReceived.get();
        main.findViewById(R.id.btn_router_setting).performClick();
        Activity router = AppFlow.next(main);
        // The router screen's opening query has had its answer, rejected under BAD_FUNCTION,
        // before the fields are filled.
        AppFlow.waitUntil(() -> datalogger.framesReceived.get() > before && lineFree());
        idleFor(500);
        ((EditText) router.findViewById(R.id.et_ssid)).setText("HomeNet");
        ((EditText) router.findViewById(R.id.et_password)).setText("secret123");
        ((EditText) router.findViewById(R.id.et_password_again)).setText("secret123");
        router.findViewById(R.id.tv_action).performClick();
        AppFlow.waitUntil(() -> "HomeNet".equals(datalogger.params.get(0x29)));
        idleFor(500);
        // Only the SSID write reached the datalogger. The password parameter is unchanged and no
        // command was recorded, so the sequence went no further after the first write.
        assertEquals("", datalogger.params.get(0x2B));
        assertTrue(datalogger.commands.isEmpty());
    }

    @Test
    public void anEmptySsidIsRefused() throws Exception {
        LinkMainActivity main = connect();
        main.findViewById(R.id.btn_router_setting).performClick();
        Activity router = AppFlow.next(main);
        ((EditText) router.findViewById(R.id.et_password)).setText("secret123");
        ((EditText) router.findViewById(R.id.et_password_again)).setText("secret123");
        router.findViewById(R.id.tv_action).performClick();
        // Lets the toast appear on the main clock.
        idleFor(500);
        assertEquals(router.getString(R.string.link_network_ssid_set_tip_length_short_illegal), ShadowToast.getTextOfLatestToast());
        // The SSID parameter is unchanged, so nothing was written when the SSID was empty.
        assertEquals("", datalogger.params.get(0x29));
    }

    @Test
    public void aRouterQueryThatTimedOutAtOpeningIsSentAgainFromTheSsidSelector() throws Exception {
        LinkMainActivity main = connect();
        datalogger.mode = DataloggerStandIn.Mode.SILENT;
        int before = datalogger.framesReceived.get();
        main.findViewById(R.id.btn_router_setting).performClick();
        Activity router = AppFlow.next(main);
        unanswered(before);
        // The opening query has timed out and the app has stopped sending, so any frame after this
        // comes from the tap.
        givenUp();
        int after = datalogger.framesReceived.get();
        router.findViewById(R.id.iv_ssid_selector).performClick();
        AppFlow.waitUntil(() -> datalogger.framesReceived.get() > after);
    }

    @Test
    public void aQueryThatTimesOutOnTheRouterTabIsSentAgain() throws Exception {
        LinkMainActivity main = connect();
        datalogger.mode = DataloggerStandIn.Mode.SILENT;
        int before = datalogger.framesReceived.get();
        main.findViewById(R.id.radio1).performClick();
        AppFlow.idle();
        unanswered(before);
        givenUp();
        int tapped = datalogger.framesReceived.get();
        shownTab(main).findViewById(R.id.iv_ssid_selector).performClick();
        unanswered(tapped);
        // The query sent from the selector also times out. A further frame beyond tapped + 1 shows
        // it is sent once more.
        AppFlow.waitUntil(() -> datalogger.framesReceived.get() > tapped + 1);
    }
}
