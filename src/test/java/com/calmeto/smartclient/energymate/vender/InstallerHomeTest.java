/*
 * Drives the installer's home screen end to end under Robolectric. Each test logs in through
 * AppFlow, clicks tabs and buttons, and waits for the app's HTTP calls to be answered by a server
 * whose State the tests read and edit directly. Shared helpers find views by their exact text by
 * walking the view tree, climb from a view to its RecyclerView row, and send synthetic touch
 * events for gesture-driven lists and pull-to-refresh. Tests that add alarms or several accounts
 * to the State remove them in a finally block. Assertions compare what the screens show against
 * counts and positions worked out again from the same State.
 */
package com.calmeto.smartclient.energymate.vender;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.Marker;
import com.calmeto.smartclient.energymate.AppFlow;
import com.calmeto.smartclient.energymate.R;
import com.calmeto.smartclient.energymate.custom.chart.MLineChart;
import com.calmeto.smartclient.energymate.custom.component.SpinnerPopwindow;
import com.calmeto.smartclient.energymate.ui.MainActivityV3;
import com.calmeto.smartclient.energymate.ui.auth.LoginActivityV3;
import com.calmeto.smartclient.energymate.utils.SharedPreferencesUtils;
import com.calmeto.smartclient.energymate.utils.SkinResUtils;
import com.calmeto.smartclient.energymate.utils.Utils;
import com.calmeto.smartclient.energymate.vender.fragment.VenderAlarmFragment;
import com.calmeto.smartclient.energymate.vender.fragment.VenderDeviceFragment;
import com.calmeto.smartclient.energymate.vender.fragment.VenderGmapFragment;
import com.calmeto.smartclient.energymate.vender.fragment.VenderMapFragment;
import com.github.mikephil.charting.data.Entry;
import com.zhy.http.okhttp.OkHttpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import standin.server.Signing;
import standin.server.State;

/** The installer home's jobs, each from the app's start as the seeded installer, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class InstallerHomeTest {

    /**
     * Returns the server's live state on each call; the tests change this object, and the app's
     * later requests see those changes.
     */
    private static State state() {
        return AppFlow.server().state();
    }

    /**
     * Logs in with the seeded installer credentials. The cast holds only if the login lands on
     * VenderMainActivity; any other screen fails the test with a ClassCastException.
     */
    private static VenderMainActivity home() {
        return (VenderMainActivity) AppFlow.loginAs("installer", "install123");
    }

    /**
     * Clicks, then idles through AppFlow so that work posted by the click has run before the
     * caller reads the screen.
     */
    private static void click(View v) {
        v.performClick();
        AppFlow.idle();
    }

    /**
     * Fills the EditText with the given id; the cast fails if that id is some other kind of view
     * in the activity.
     */
    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** The TextView under root showing exactly text, or null. */
    private static View find(View root, String text) {
        // Depth-first and pre-order: the view itself is checked before its children, which are
        // taken in index order, so the first match in layout order wins. The text must match
        // exactly, including case, and hint text is not checked.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        // Recurses into every child; a null from one child just moves the search on to the next.
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = find(((ViewGroup) root).getChildAt(i), text);
                if (v != null) {
                    return v;
                }
            }
        }
        return null;
    }

    /**
     * The wait only reports whether a match exists, so the tree is searched once more to return
     * the view itself.
     */
    private static View waitFor(Activity a, String text) {
        AppFlow.waitUntil(() -> find(a.getWindow().getDecorView(), text) != null);
        return find(a.getWindow().getDecorView(), text);
    }

    /** The list row holding view. */
    private static View row(View view) {
        // Climbs parents until the direct parent is a RecyclerView, which makes the result the
        // item view. Precondition: the view must lie inside a RecyclerView, otherwise the climb
        // runs past the root.
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** A finger tap on the row, for lists that read taps with a gesture detector. */
    private static void tap(View row) {
        // Left and top are measured in the RecyclerView's own coordinates, which is where the
        // events are dispatched, so the tap lands on the row's centre. For example, a row at top
        // 120 with height 60 is tapped at y 150.
        RecyclerView list = (RecyclerView) row.getParent();
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // A down and an up at the same point 50 ms apart read as one tap to a gesture detector;
        // performClick on the row would not go through that detector.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        AppFlow.idle();
    }

    /**
     * Reads a private field by name, such as a popup or the map's marker list; a renamed field
     * fails only when the test runs.
     */
    private static Object field(Object target, String name) throws Exception {
        return ReflectionHelpers.getField(target, name);
    }

    /** The accounts tab, with its account list loaded. */
    private static VenderMainActivity accountsTab() {
        // Opens the second bottom tab. Waiting for the seeded "owner" row shows that the account
        // list has been answered and bound.
        VenderMainActivity home = home();
        click(home.findViewById(R.id.main_rb2));
        waitFor(home, "owner");
        return home;
    }

    /**
     * Opens the add-account screen from the accounts tab's second right title icon and fills every
     * field, with the password typed twice. Choosing the account type and submitting are left to
     * the caller.
     */
    private static AddAccountActivity addAccountScreen(String usr, String pwd) {
        VenderMainActivity home = accountsTab();
        click(home.findViewById(R.id.title_right_iv2));
        AddAccountActivity add = AppFlow.next(home);
        type(add, R.id.add_ac_user_name_txt, usr);
        type(add, R.id.add_ac_pwd_txt, pwd);
        type(add, R.id.add_ac_pwd_twice_txt, pwd);
        type(add, R.id.add_ac_email_txt, usr + "@example.com");
        type(add, R.id.add_ac_phone_txt, "13900000077");
        return add;
    }

    /**
     * Switches the accounts tab to its group view, opens group management, and waits for the
     * seeded "Hangzhou" group so the list is loaded.
     */
    private static GroupManageActivity groupScreen() {
        VenderMainActivity home = accountsTab();
        click(home.findViewById(R.id.user_group_tv));
        click(home.findViewById(R.id.title_right_iv3));
        GroupManageActivity manage = AppFlow.next(home);
        waitFor(manage, "Hangzhou");
        return manage;
    }

    @Test
    @Config(qualifiers = "zh-rCN")
    public void mapTabMarksTheDevicesAtTheirDataloggers() throws Exception {
        VenderMainActivity home = home();
        click(home.findViewById(R.id.main_rb1));
        // Under the zh-rCN qualifier the map tab holds a VenderMapFragment, tagged with its class
        // name; the last test finds the Gmap fragment without that qualifier.
        Fragment map = home.getSupportFragmentManager().findFragmentByTag(VenderMapFragment.class.getName());
        AMap aMap = ((MapView) map.getView().findViewById(R.id.amapview)).getMap();
        @SuppressWarnings("unchecked")
        List<Marker> markers = (List<Marker>) field(aMap, "markers");
        AppFlow.waitUntil(() -> !markers.isEmpty());

        // Expected positions come from every datalogger whose owner has parent uid 2 and that has
        // at least one device with the same pn, written as "lat,lon". Since this is a set, a
        // logger with three devices gives one entry, and two loggers at the same spot merge into
        // one.
        Set<String> expected = new HashSet<>();
        for (State.Datalogger d : state().dataloggers) {
            State.Account owner = state().accountByUid(d.uid);
            for (State.Device dev : state().devices) {
                if (owner != null && owner.parent == 2 && dev.pn.equals(d.pn)) {
                    expected.add(d.lat + "," + d.lon);
                }
            }
        }
        // Uses the same string format, so the equality below compares positions without regard to
        // order or repeats.
        Set<String> shown = new HashSet<>();
        for (Marker m : markers) {
            shown.add(m.getPosition().latitude + "," + m.getPosition().longitude);
        }
        assertEquals(expected, shown);
    }

    @Test
    public void ownerAccountAddedThenLogsIn() throws Exception {
        AddAccountActivity add = addAccountScreen("solar_owner7", "secret123");
        // Opens the user-type popup and clicks position 1; the test then expects an account of
        // role 0 under parent uid 2.
        click(add.findViewById(R.id.add_ac_user_type_txt));
        ListView types = ((SpinnerPopwindow) field(add, "spinnerPopwindow")).getContentView().findViewById(R.id.listview);
        types.performItemClick(null, 1, 1);
        click(add.findViewById(R.id.add_btn_cure));
        // The screen finishing marks the add as done before the server state is read.
        AppFlow.waitUntil(add::isFinishing);

        State.Account created = state().accountByUsr("solar_owner7");
        assertEquals(0, created.role);
        assertEquals(2, created.parent);
        // The new account's login must land on MainActivityV3 rather than the installer home.
        assertEquals(MainActivityV3.class, AppFlow.loginAs("solar_owner7", "secret123").getClass());
    }

    @Test
    public void failedVcodeQueriesArePolledOnceEveryThreeSeconds() {
        VenderMainActivity home = accountsTab();
        // the session runs out, so every query of the account info fails
        state().session(SharedPreferencesUtils.get(home, "ems_vender_token")).expiresAt = 0;
        // The server's log of received request names. Counting before the click isolates the
        // queries made by the add-account screen.
        List<String> received = AppFlow.server().received;
        long before = received.stream().filter("queryAccountInfo"::equals).count();
        click(home.findViewById(R.id.title_right_iv2));
        AppFlow.next(home);
        // Expects one query as the screen opens and one more each time the looper is advanced 3 s,
        // so 1 + 4 = 5.
        AppFlow.answered();
        for (int i = 0; i < 4; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            AppFlow.answered();
        }
        assertEquals(5, received.stream().filter("queryAccountInfo"::equals).count() - before);
    }

    @Test
    public void disabledAccountCannotLogIn() {
        // Added to the state before login, with parent uid 2 and a SHA-1 hex of its password, so
        // it appears in the installer's account list.
        State.Account idle = new State.Account();
        idle.uid = 900;
        idle.usr = "idle_owner";
        idle.pwdSha1 = Signing.sha1Hex("idle123");
        idle.parent = 2;
        state().accounts.add(idle);

        VenderMainActivity home = accountsTab();
        // The first title icon opens account management. Clicking the row selects the account, and
        // the forbid button then acts on that selection.
        click(home.findViewById(R.id.title_right_iv1));
        AccountManageActivity manage = AppFlow.next(home);
        click(row(waitFor(manage, "idle_owner")));
        click(manage.findViewById(R.id.account_forbid));
        // Waits on the server state itself, for the account's enable flag to turn off.
        AppFlow.waitUntil(() -> !idle.enable);

        LoginActivityV3 login = AppFlow.loginScreen();
        type(login, R.id.login_username_et, "idle_owner");
        type(login, R.id.login_password_et, "idle123");
        click(login.findViewById(R.id.login_login_tv));
        // The expected toast is the app's own message for code 25, so the check holds in any
        // locale.
        String frozen = Utils.getErrMsg(login, 25, "");
        AppFlow.waitUntil(() -> frozen.equals(ShadowToast.getTextOfLatestToast()));
        // No activity was started, so the login stopped at the error.
        assertNull(shadowOf(login).peekNextStartedActivity());
    }

    @Test
    @Config(qualifiers = "h1000dp")
    public void accountPickedBeforeARefreshIsNotDisabled() {
        List<State.Account> added = new ArrayList<>();
        for (String usr : new String[]{"picked_before", "picked_after"}) {
            State.Account a = new State.Account();
            // Gives the accounts uids 910 and 911, taken from the list's size at each step.
            a.uid = 910 + added.size();
            a.usr = usr;
            a.parent = 2;
            added.add(a);
        }
        state().accounts.addAll(added);
        try {
            VenderMainActivity home = accountsTab();
            click(home.findViewById(R.id.title_right_iv1));
            AccountManageActivity manage = AppFlow.next(home);
            // Selects picked_before, refreshes the list by pulling it down, then selects
            // picked_after. Only picked_after may be disabled, so a selection made before the
            // refresh must not carry over.
            click(row(waitFor(manage, "picked_before")));
            pullDown(manage.findViewById(R.id.refreshLayout));
            AppFlow.answered();
            click(row(waitFor(manage, "picked_after")));
            click(manage.findViewById(R.id.account_forbid));
            AppFlow.waitUntil(() -> !added.get(1).enable);
            AppFlow.answered();
            assertTrue(added.get(0).enable);
        } finally {
            // Runs even when an assertion fails, so the two accounts never stay in the state.
            state().accounts.removeAll(added);
        }
    }

    @Test
    public void groupAddedIsListedAndDeletedIsGone() {
        GroupManageActivity manage = groupScreen();
        click(manage.findViewById(R.id.title_right_iv));
        // Keeps the request so that the group screen can be given its result through receiveResult
        // once the add screen finishes.
        Intent request = shadowOf(manage).peekNextStartedActivity();
        AddGroupActivity add = AppFlow.next(manage);
        type(add, R.id.group_name_et, "Coastal");
        click(add.findViewById(R.id.add_group_btn));
        AppFlow.waitUntil(add::isFinishing);
        // Delivers RESULT_OK for that request; the test then expects the new group to appear in
        // the list.
        shadowOf(manage).receiveResult(request, Activity.RESULT_OK, null);

        View groupRow = row(waitFor(manage, "Coastal"));
        click(groupRow.findViewById(R.id.group_manage_delete));
        // The delete asks for confirmation in a dialog, and only its submit button sends the
        // delete.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.submit));
        // Waits until the row is gone from the screen, then checks that no group of that name is
        // left on the server.
        AppFlow.waitUntil(() -> find(manage.getWindow().getDecorView(), "Coastal") == null);
        for (State.Group g : state().groups) {
            assertFalse("Coastal".equals(g.name));
        }
    }

    /** The seeded devices on dataloggers of the account uid or of the accounts right below it. */
    private static List<State.Device> devicesUnder(int uid) {
        // Loops over devices, then dataloggers. Only the account and its direct children count,
        // not deeper levels, and a device whose pn matches two qualifying loggers is added twice.
        List<State.Device> list = new ArrayList<>();
        for (State.Device dev : state().devices) {
            for (State.Datalogger d : state().dataloggers) {
                State.Account owner = state().accountByUid(d.uid);
                if (dev.pn.equals(d.pn) && owner != null && (owner.uid == uid || owner.parent == uid)) {
                    list.add(dev);
                }
            }
        }
        return list;
    }

    /** A device list shows one of these devices and has a row for each of them. */
    private static void listsDevices(Activity a, List<State.Device> expected) {
        // Finds the first expected alias on screen, then requires the list holding it to have
        // exactly as many items as there are expected devices.
        AppFlow.waitUntil(() -> {
            for (State.Device d : expected) {
                View shown = find(a.getWindow().getDecorView(), d.devalias);
                if (shown != null) {
                    return ((RecyclerView) row(shown).getParent()).getAdapter().getItemCount() == expected.size();
                }
            }
            return false;
        });
    }

    @Test
    public void browsingAnOwnerShowsThatOwnersDevices() {
        VenderMainActivity home = accountsTab();
        // The owner row reads taps through a gesture detector, so a synthetic touch opens it
        // rather than performClick.
        tap(row(find(home.getWindow().getDecorView(), "owner")));
        AppFlow.waitUntil(() -> shadowOf(home).peekNextStartedActivity() != null);
        MainActivityV3 ownerHome = AppFlow.next(home);
        List<State.Device> own = devicesUnder(state().accountByUsr("owner").uid);
        listsDevices(ownerHome, own);
        // The owner's devices must be strictly fewer than the installer's, so the screen cannot
        // pass by listing everything.
        assertTrue(own.size() < devicesUnder(2).size());
    }

    @Test
    public void devicesTabCountsAndListsTheInstallersDevices() {
        VenderMainActivity home = home();
        List<State.Device> devices = devicesUnder(2);
        int normal = 0;
        for (State.Device d : devices) {
            // Status 0 counts as normal, and the label reads "<count> <unit>"; with 4 normal
            // devices it shows "4 " followed by device_unit.
            normal += d.status == 0 ? 1 : 0;
        }
        String expected = normal + " " + home.getString(R.string.device_unit);
        TextView normalCount = home.findViewById(R.id.zcsums);
        AppFlow.waitUntil(() -> expected.equals(normalCount.getText().toString()));
        listsDevices(home, devices);
    }

    /** Waits, without running the main looper, until every call made so far has its answer queued on it. */
    private static void answersQueued() throws InterruptedException {
        // The app's HTTP client dispatcher. Answers are posted to the main looper, which this wait
        // never runs.
        okhttp3.Dispatcher calls = OkHttpUtils.getInstance().getOkHttpClient().dispatcher();
        // Allows 10 seconds of wall-clock time, polling every 20 ms.
        long end = System.currentTimeMillis() + 10_000;
        // Nothing running or queued means every call has finished its background work, while the
        // answer callbacks still wait on the main looper.
        while (calls.runningCallsCount() + calls.queuedCallsCount() > 0) {
            assertTrue("timed out waiting", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }

    /** A finger pulling the refresh layout down past its header and letting go. */
    private static void pullDown(View layout) {
        // Drags down the horizontal centre from y 10, through 100 to 1000, then lifts. The first
        // move passes the touch slop so the layout starts dragging, and the second carries it far
        // down before release.
        float x = layout.getWidth() / 2f;
        long t = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 10, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x, 100, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, x, 1000, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, x, 1000, 0));
    }

    @Test
    @Config(qualifiers = "h1000dp")
    public void collectorsRefreshedWhileTheirDevicesLoadEachShowTheirDeviceCount() throws Exception {
        VenderMainActivity home = home();
        // The device tab's view, found by its class-name tag. The answered() call settles the
        // loads made as the home screen opens.
        View devices = home.getSupportFragmentManager().findFragmentByTag(VenderDeviceFragment.class.getName()).requireView();
        AppFlow.answered();
        // The server answers nothing while its state is locked.
        synchronized (state()) {
            click(devices.findViewById(R.id.dev_type_collector_tv));
        }
        // Once the lock is released, the collector list is answered, and that answer waits on the
        // main looper.
        answersQueued();
        synchronized (state()) {
            // The collectors are listed and the first one's devices are asked for.
            AppFlow.idle();
        }
        answersQueued();
        // The pull-down refreshes the collectors while the first collector's device request is
        // still pending.
        pullDown(devices.findViewById(R.id.refreshLayout1));
        answersQueued();

        // The name each collector row shows, and how many devices it has.
        Map<String, Integer> expected = new HashMap<>();
        for (State.Datalogger d : state().dataloggers) {
            for (State.Device dev : devicesUnder(2)) {
                if (dev.pn.equals(d.pn)) {
                    // A row is labelled with the logger's alias, or its pn when the alias is null
                    // or empty. Merging counts devices per label, so two devices on a logger
                    // aliased "Roof" give "Roof" mapped to 2.
                    expected.merge(d.alias == null || d.alias.isEmpty() ? d.pn : d.alias, 1, Integer::sum);
                }
            }
        }
        // Every expected label must be on screen, and its row's total must show its count.
        AppFlow.waitUntil(() -> {
            for (Map.Entry<String, Integer> e : expected.entrySet()) {
                View name = find(devices, e.getKey());
                if (name == null || !String.valueOf(e.getValue()).equals(
                        ((TextView) row(name).findViewById(R.id.dev_status_total_tv)).getText().toString())) {
                    return false;
                }
            }
            return true;
        });
    }

    @Test
    public void monthAlarmCountsPerDayAddUpToTheMonthCount() {
        List<State.Alarm> added = new ArrayList<>();
        LocalDate today = LocalDate.now();
        // Takes the first three days of the current month, skipping today; on the 2nd that gives
        // days 1, 3 and 4.
        for (int day = 1; added.size() < 3; day++) {
            if (day == today.getDayOfMonth()) {
                continue;
            }
            State.Alarm a = new State.Alarm();
            a.id = "month" + day;
            a.pn = "W0040000000001";
            a.sn = "96322407500002";
            a.devcode = 2384;
            a.devaddr = 2;
            a.code = "07";
            a.desc = "Battery under voltage";
            // LocalDate prints as yyyy-MM-dd, so the time is "yyyy-MM-dd 08:00:00".
            a.gts = today.withDayOfMonth(day) + " 08:00:00";
            // Only the first alarm is marked handled, and the expected month count of 3 still
            // includes it.
            a.handle = added.size() == 0;
            added.add(a);
        }
        state().alarms.addAll(added);
        try {
            VenderMainActivity home = home();
            click(home.findViewById(R.id.main_rb4));
            // Opens the alarm tab, then its left title icon opens the month view.
            click(home.findViewById(R.id.title_left_iv));
            MonthAlarmActivity month = AppFlow.next(home);
            TextView total = month.findViewById(R.id.month_alarm_num_txt);
            MLineChart perDay = month.findViewById(R.id.chartlin);
            AppFlow.waitUntil(() -> total.length() > 0 && perDay.getData() != null);

            float sum = 0;
            for (Entry e : perDay.getData().getDataSets().get(0).getValues()) {
                sum += e.getY();
            }
            assertEquals("3", total.getText().toString());
            assertEquals(3f, sum, 0f);
            // Expects one chart point for each day of the month, 30 for April for example, and the
            // points' y values must sum to 3.
            assertEquals(today.lengthOfMonth(), perDay.getData().getDataSets().get(0).getValues().size());
        } finally {
            state().alarms.removeAll(added);
        }
    }

    @Test
    public void homeOpensWithAStoredSkinPastTheLastOne() {
        // Stores a skin index equal to the array's length, one past the last index. The test
        // passes if the home screen still opens and lists groups.
        SharedPreferencesUtils.setData(RuntimeEnvironment.getApplication(), "venderSkinData", String.valueOf(SkinResUtils.skinStrRes.length));
        VenderMainActivity home = accountsTab();
        click(home.findViewById(R.id.user_group_tv));
        waitFor(home, "Hangzhou");
    }

    @Test
    public void meTabShowsTheInstaller() {
        VenderMainActivity home = home();
        click(home.findViewById(R.id.main_rb5));
        waitFor(home, "installer");
        // The dealer account label is on the Me tab as well.
        assertNotNull(find(home.getWindow().getDecorView(), home.getString(R.string.dealer_account_number)));
    }

    // ---- error paths

    @Test
    public void accountNameTakenIsRefused() {
        int accounts = state().accounts.size();
        // "owner" is already a seeded account, so the add must be refused and the account count
        // left unchanged.
        AddAccountActivity add = addAccountScreen("owner", "secret123");
        click(add.findViewById(R.id.add_btn_cure));
        // The expected toast is the app's own message for code 24.
        String taken = Utils.getErrMsg(add, 24, "");
        AppFlow.waitUntil(() -> taken.equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(add.isFinishing());
        assertEquals(accounts, state().accounts.size());
    }

    @Test
    public void emptyGroupNameIsNotSent() {
        GroupManageActivity manage = groupScreen();
        int groups = state().groups.size();
        click(manage.findViewById(R.id.title_right_iv));
        AddGroupActivity add = AppFlow.next(manage);
        // A name of only spaces is refused on the device. The toast is checked at once, without
        // waiting, and no group reaches the server.
        type(add, R.id.group_name_et, "  ");
        click(add.findViewById(R.id.add_group_btn));
        assertEquals(add.getString(R.string.group_name_empty_tips), ShadowToast.getTextOfLatestToast());
        assertFalse(add.isFinishing());
        assertEquals(groups, state().groups.size());
    }

    @Test
    @Config(qualifiers = "h1000dp")
    public void alarmTabLevelFilterLeavesOutTheOtherLevels() {
        List<State.Alarm> added = new ArrayList<>();
        // Adds one alarm at level 0 and one at level 2, each with its own description. After
        // position 1 is picked in the level popup, the test expects only the level-0 alarm to
        // remain.
        for (int level : new int[]{0, 2}) {
            State.Alarm a = new State.Alarm();
            a.id = "level" + level;
            a.pn = "W0040000000001";
            a.sn = "96322407500002";
            a.devcode = 2384;
            a.devaddr = 2;
            a.code = "0" + level;
            a.level = level;
            a.desc = level == 0 ? "Fan blocked" : "Relay stuck";
            a.gts = LocalDate.now() + " 08:00:00";
            added.add(a);
        }
        state().alarms.addAll(added);
        try {
            VenderMainActivity home = home();
            click(home.findViewById(R.id.main_rb4));
            waitFor(home, "Fan blocked");
            waitFor(home, "Relay stuck");
            View alarms = home.getSupportFragmentManager().findFragmentByTag(VenderAlarmFragment.class.getName()).requireView();
            click(alarms.findViewById(R.id.dev_type_tv));
            // The level popup is found as the application's latest PopupWindow.
            ListView levels = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.listview);
            levels.performItemClick(null, 1, 1);
            AppFlow.answered();
            AppFlow.waitUntil(() -> find(alarms, "Relay stuck") == null && find(alarms, "Fan blocked") != null);
        } finally {
            state().alarms.removeAll(added);
        }
    }

    @Test
    public void mapTabOpensOnTheGoogleMapOutsideChina() {
        // Without the zh-rCN qualifier, the map tab holds the Gmap fragment, which must be visible
        // and show the map tab's title.
        VenderMainActivity home = home();
        click(home.findViewById(R.id.main_rb1));
        Fragment map = home.getSupportFragmentManager().findFragmentByTag(VenderGmapFragment.class.getName());
        AppFlow.answered();
        assertTrue(map.isVisible());
        TextView title = map.requireView().findViewById(R.id.title_center_title_tv);
        assertEquals(home.getString(R.string.vender_main_tab_map), title.getText().toString());
    }
}
