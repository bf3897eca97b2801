/*
 * Checks the owner home's device, datalogger and alarm tabs end to end: each test logs in through
 * AppFlow.loginAs as the seeded owner, drives the real views and reads what the lists show or what
 * the server's state holds. The helpers at the end lay views out on a fixed phone-sized area so
 * lists and pagers create their rows and pages, read row texts, send touches, and prepare the
 * server state or the Bluetooth adapter before login. AppFlow starts the server once per JVM, so
 * its state carries over between tests; tests that need a datalogger free call unbind first, and
 * every read or change of State here is synchronized on the state object.
 */
package com.calmeto.smartclient.energymate.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanResult;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.calmeto.smartclient.energymate.AppFlow;
import com.calmeto.smartclient.energymate.R;
import com.calmeto.smartclient.energymate.ui.addcol.AddCollectorActivity;
import com.calmeto.smartclient.energymate.ui.addcol.AddDeviceActivity;
import com.calmeto.smartclient.energymate.ui.fragment.FragmentAlarm;
import com.calmeto.smartclient.energymate.ui.fragment.FragmentCollector;
import com.calmeto.smartclient.energymate.ui.fragment.FragmentDeviceV3;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import standin.server.State;

/**
 * The owner home's jobs, each from the app's start, logged in as the seeded owner.
 */
@RunWith(RobolectricTestRunner.class)
public class OwnerHomeTest {

    @Test
    public void deviceListShowsTheDevicesAndAStatusFilterNarrowsIt() {
        // The cast holds because an owner's login opens MainActivityV3.
        MainActivityV3 main = (MainActivityV3) AppFlow.loginAs("owner", "owner123");
        RecyclerView list = view(fragment(main, FragmentDeviceV3.class), R.id.recyclerView);
        // The list fills after a server reply, so the test polls until both seeded inverters show
        // rather than asserting at once.
        AppFlow.waitUntil(() -> texts(list, R.id.dev_es_name).containsAll(Arrays.asList("Inverter 1", "Inverter 2")));

        view(fragment(main, FragmentDeviceV3.class), R.id.dev_type_tv).performClick();
        // pick also waits until every server call the filter started has been answered.
        pick(2); // "Alarm"
        // Waits for the refresh to drop Inverter 1, then checks the list is Inverter 2 alone.
        AppFlow.waitUntil(() -> !texts(list, R.id.dev_es_name).contains("Inverter 1"));
        assertEquals(Arrays.asList("Inverter 2"), texts(list, R.id.dev_es_name));

        // A real touch at the row's centre rather than performClick, so the RecyclerView's own
        // item touch handling runs.
        tap(list, rows(list).get(0));
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(ESMainActivity.class.getName(), detail.getComponent().getClassName());
        // The serial in the extra belongs to the row tapped, the only one left after filtering.
        assertEquals("96322407500002", detail.getStringExtra("device_sn"));
    }

    @Test
    public void aDataloggersNameIsEditedAndShownOnReturn() {
        // Choosing the new name from the current one keeps the test meaningful when an earlier
        // test already renamed it: Roof datalogger becomes Home datalogger, anything else becomes
        // Roof datalogger.
        String before = logger("W0040000000001").alias;
        String after = "Roof datalogger".equals(before) ? "Home datalogger" : "Roof datalogger";
        MainActivityV3 main = (MainActivityV3) AppFlow.loginAs("owner", "owner123");
        // main_rb2 switches to the datalogger tab.
        main.findViewById(R.id.main_rb2).performClick();
        RecyclerView list = view(fragment(main, FragmentCollector.class), R.id.recyclerView);
        AppFlow.waitUntil(() -> texts(list, R.id.dev_collector_name).contains(before));
        // The menu icon on the row that shows the current alias opens the datalogger screen.
        row(list, R.id.dev_collector_name, before).findViewById(R.id.dev_menu_iv).performClick();
        CollectorActivity collector = AppFlow.next(main);
        // The title shows the alias once the screen has loaded the datalogger from the server.
        AppFlow.waitUntil(() -> before.equals(text(collector, R.id.title_center_title_tv)));

        collector.findViewById(R.id.title_right_iv2).performClick();
        // The right icon opens a popup; setting_update in it starts the alias editor for a result.
        latestPopup().getContentView().findViewById(R.id.setting_update).performClick();
        // Peeks, so the request is still there for AppFlow.next, and keeps the intent because
        // receiveResult must be given that same intent.
        Intent request = shadowOf(collector).peekNextStartedActivityForResult().intent;
        EditAliasActivity edit = AppFlow.next(collector);
        ((EditText) edit.findViewById(R.id.edit_param_et)).setText(after);
        edit.findViewById(R.id.title_right_tv).performClick();
        // Saving finishes the editor once the server has answered.
        AppFlow.waitUntil(edit::isFinishing);
        // The two activities were built apart, so the editor's result code and data are delivered
        // to the datalogger screen here by hand.
        shadowOf(collector).receiveResult(request, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());

        AppFlow.waitUntil(() -> after.equals(text(collector, R.id.title_center_title_tv)));
        // The server kept the alias too, not only the screen.
        assertEquals(after, logger("W0040000000001").alias);
    }

    @Test
    public void aDataloggerAddedWithATypedPnIsListed() {
        // Frees W0040000000003 first, whatever an earlier test did with it, so binding it can
        // succeed.
        unbind("W0040000000003");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        MainActivityV3 main = (MainActivityV3) AppFlow.loginAs("owner", "owner123");
        main.findViewById(R.id.main_rb2).performClick();
        Fragment collectors = fragment(main, FragmentCollector.class);
        view(collectors, R.id.title_right_iv).performClick();
        AddDeviceActivity add = AppFlow.next(main);
        ((ViewPager2) add.findViewById(R.id.view_pager)).setCurrentItem(1, false);
        layout(add);
        add.findViewById(R.id.scan_add_input_tv).performClick();
        AddCollectorActivity form = AppFlow.next(add);

        type(form, R.id.add_co_pn_et, "W0040000000003");
        type(form, R.id.add_co_alias_tv, "Garage datalogger");
        type(form, R.id.add_co_addr_tv, "3 Garden Lane");
        type(form, R.id.add_co_design_power_tv, "6");
        type(form, R.id.add_co_elec_price_tv, "0.5");
        type(form, R.id.add_co_elec_buy_price_tv, "0.6");
        type(form, R.id.add_co_elec_sell_price_tv, "0.4");
        // title_right_tv submits the form; the screen finishes after the server accepts it.
        form.findViewById(R.id.title_right_tv).performClick();
        AppFlow.waitUntil(form::isFinishing);

        // The fragment looked up before leaving the tab is reused, so the list checked is the one
        // shown on return.
        RecyclerView list = view(collectors, R.id.recyclerView);
        AppFlow.waitUntil(() -> texts(list, R.id.dev_collector_name).contains("Garage datalogger"));
        // The binding is recorded on the server: the uid that unbind set to 0 is now 3.
        assertEquals(3, logger("W0040000000003").uid);
    }

    @Test
    public void aBluetoothScanLeavesOutTheDataloggerBoundAlready() {
        unbind("W0040000000003");
        // Both advertise: W0040000000001 still bound to the owner, W0040000000003 freed just
        // above.
        inBluetoothRange("W0040000000001", "W0040000000003");
        MainActivityV3 main = (MainActivityV3) AppFlow.loginAs("owner", "owner123");
        // Advances the main looper's clock 6 s, so tasks posted with delays up to that long run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        // Waits for a showing dialog that carries the PN view, as the latest dialog may be another
        // one.
        AppFlow.waitUntil(() -> latestDialog() != null && latestDialog().findViewById(R.id.auto_ble_pn_tv) != null);
        Dialog found = latestDialog();
        // Only the unbound PN is offered; the bound W0040000000001 was left out.
        assertEquals("W0040000000003", ((TextView) found.findViewById(R.id.auto_ble_pn_tv)).getText().toString());
        // The batch-add entry stays hidden for this single result.
        assertEquals(View.GONE, found.findViewById(R.id.auto_ble_batch_add_tv).getVisibility());
    }

    @Test
    public void alarmListShowsTheAlarmsOfTheChosenDay() {
        State state = AppFlow.server().state();
        // Alarm times are moved to today, the day the alarm tab starts on; substring(10) keeps
        // everything after the ten-character yyyy-MM-dd prefix, the space and time of day
        // included.
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
        synchronized (state) {
            for (State.Alarm a : state.alarms) {
                a.gts = today + a.gts.substring(10);
            }
        }
        MainActivityV3 main = (MainActivityV3) AppFlow.loginAs("owner", "owner123");
        main.findViewById(R.id.main_rb3).performClick();
        Fragment alarms = fragment(main, FragmentAlarm.class);
        RecyclerView list = view(alarms, R.id.recyclerView);
        // Waits until both seeded alarms are listed.
        AppFlow.waitUntil(() -> texts(list, R.id.alarm_item_desc_txt).size() == 2);
        assertEquals(Arrays.asList("Grid over frequency", "Battery under voltage"), texts(list, R.id.alarm_item_desc_txt));
        // Handled status per row, in the same order as the descriptions.
        assertEquals(Arrays.asList("Handled", "Unhandled"), texts(list, R.id.alarm_handle));

        // The left arrow moves to another day, where no alarm falls once all were set to today, so
        // the list must empty.
        view(alarms, R.id.alarm_time_left_iv).performClick();
        AppFlow.waitUntil(() -> texts(list, R.id.alarm_item_desc_txt).isEmpty());
    }

    @Test
    public void theAddDeviceBluetoothTabListsTheUnboundDataloggerInRange() {
        unbind("W0040000000003");
        inBluetoothRange("W0040000000001", "W0040000000003");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        MainActivityV3 main = (MainActivityV3) AppFlow.loginAs("owner", "owner123");
        main.findViewById(R.id.main_rb2).performClick();
        view(fragment(main, FragmentCollector.class), R.id.title_right_iv).performClick();
        AddDeviceActivity add = AppFlow.next(main);
        // Stays on the pager's default page and lays it out so that page is created.
        layout(add);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        // Then waits until every server call made so far is answered and handled.
        AppFlow.answered();
        RecyclerView found = add.findViewById(R.id.rv_scan_device);
        // tv_mac_address_detail shows the PN; only the unbound datalogger is listed.
        assertEquals(Arrays.asList("W0040000000003"), texts(found, R.id.tv_mac_address_detail));
    }

    @Test
    public void theAddressMapIconOpensTheGoogleMapOutsideChina() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        MainActivityV3 main = (MainActivityV3) AppFlow.loginAs("owner", "owner123");
        main.findViewById(R.id.main_rb2).performClick();
        view(fragment(main, FragmentCollector.class), R.id.title_right_iv).performClick();
        AddDeviceActivity add = AppFlow.next(main);
        ((ViewPager2) add.findViewById(R.id.view_pager)).setCurrentItem(1, false);
        layout(add);
        add.findViewById(R.id.scan_add_input_tv).performClick();
        AddCollectorActivity form = AppFlow.next(add);
        // Layout gives the field its width; without it the right end computed below would be
        // wrong.
        layout(form);

        EditText address = form.findViewById(R.id.add_co_addr_tv); // a finger lifted on its map icon, at its right end
        // One pixel inside the right padding, where the map icon is drawn; y is 1, near the top.
        float x = address.getWidth() - address.getPaddingRight() - 1;
        long t = SystemClock.uptimeMillis();
        // Only a lift is sent, as the field reacts to ACTION_UP on its icon area.
        address.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, 1, 0));
        Intent started = shadowOf(form).peekNextStartedActivity();
        assertEquals(GMapLocationActivity.class.getName(), started.getComponent().getClassName());
        GMapLocationActivity map = AppFlow.next(form);
        // The map screen opens with the address title.
        assertEquals(map.getString(R.string.edit_collector_address), text(map, R.id.title_center_title_tv));
    }

    // ---- helpers

    static Fragment fragment(MainActivityV3 main, Class<? extends Fragment> cls) {
        // Idles first so pending fragment transactions have run; fragments are found by a tag
        // equal to their class name, giving null when none is added under it.
        AppFlow.idle();
        return main.getSupportFragmentManager().findFragmentByTag(cls.getName());
    }

    @SuppressWarnings("unchecked")
    static <T extends View> T view(Fragment fragment, int id) {
        // requireView throws when the fragment has no view yet; the cast is unchecked, so a wrong
        // T fails at the caller.
        return (T) fragment.requireView().findViewById(id);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** The rows the list shows, laid out on a phone-sized area. */
    static List<View> rows(RecyclerView list) {
        // Measures and lays out at 1080 by 4000 px on each call, so the rows a test expects are
        // attached; only attached children are returned, in child order.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(list.getChildAt(i));
        }
        return rows;
    }

    /** The texts of view id in the rows that have it, top to bottom. */
    static List<String> texts(RecyclerView list, int id) {
        // Rows without the view, or where it is not a TextView, are skipped, so the result can be
        // shorter than rows().
        List<String> texts = new ArrayList<>();
        for (View row : rows(list)) {
            View v = row.findViewById(id);
            if (v instanceof TextView) {
                texts.add(((TextView) v).getText().toString());
            }
        }
        return texts;
    }

    static void tap(RecyclerView list, View row) {
        // The row's centre in the list's coordinates; DOWN then UP 50 ms later makes a short tap.
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        // Idles so the click's posted work runs before the caller checks.
        AppFlow.idle();
    }

    static PopupWindow latestPopup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** Chooses entry position of the open filter popup. */
    static void pick(int position) {
        // Acts on the latest popup shown; a null view is passed and position serves as both
        // position and id.
        ListView entries = latestPopup().getContentView().findViewById(R.id.listview);
        entries.performItemClick(null, position, position);
        // Waits for the reload the choice starts.
        AppFlow.answered();
    }

    /** Bluetooth on, its permissions granted, and dataloggers named by their PNs advertising nearby. */
    static void inBluetoothRange(String... pns) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_ADVERTISE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        for (int i = 0; i < pns.length; i++) {
            // Each PN gets its own address, C0:FF:EE:00:01:00 for the first and C0:FF:EE:00:01:01
            // for the second, so the scan reports distinct devices.
            BluetoothDevice device = adapter.getRemoteDevice(String.format(Locale.US, "C0:FF:EE:00:01:%02X", i));
            shadowOf(device).setName(pns[i]);
            shadowOf(adapter.getBluetoothLeScanner()).addScanResult(new ScanResult(device, null, -50, 0));
        }
    }

    /** The dialog shown last, when it is still showing. */
    static Dialog latestDialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        // A dialog already dismissed counts as none.
        return d != null && d.isShowing() ? d : null;
    }

    static State.Datalogger logger(String pn) {
        State state = AppFlow.server().state();
        synchronized (state) {
            // findFirst().get() throws for an unknown PN; the lock is reentrant, so unbind can
            // call this while holding it.
            return state.dataloggers.stream().filter(d -> d.pn.equals(pn)).findFirst().get();
        }
    }

    /** Fixture: the datalogger is made but bound to no one, whatever earlier tests did with it. */
    static void unbind(String pn) {
        State state = AppFlow.server().state();
        synchronized (state) {
            // uid 0 means bound to no account.
            logger(pn).uid = 0;
        }
    }

    /** Lays the activity out on a phone-sized screen, so lists and pagers create their pages. */
    static void layout(Activity activity) {
        View root = activity.getWindow().getDecorView();
        // A 1080 by 1920 px screen.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        // Idles so the pages created by this layout finish their posted work.
        AppFlow.idle();
    }

    /** The row whose view id shows text. */
    static View row(RecyclerView list, int id, String text) {
        // The first matching row in child order is returned.
        for (View row : rows(list)) {
            View v = row.findViewById(id);
            if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
                return row;
            }
        }
        // Fails the test, naming the text, when no attached row shows it.
        throw new AssertionError("no row shows " + text);
    }
}
