/*
 * Exercises the device detail screen, ESMainActivity, and the screens it opens, starting from a
 * login as the owner. open() logs in and launches the detail with the same extras a device list
 * passes. page() picks a tab and waits for its fragment view. rows, bound and texts read lists by
 * binding fresh view holders, and tap sends real touch events. Every change to the server State
 * records its inverse in undo, and restoreServer runs those in order after each test. Readings are
 * added under today's date, formatted once per test instance.
 */
package com.calmeto.smartclient.energymate.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.calmeto.smartclient.energymate.AppFlow;
import com.calmeto.smartclient.energymate.R;
import com.calmeto.smartclient.energymate.custom.chart.MoreLineChartZero;
import com.calmeto.smartclient.energymate.net.entity.Rsp;
import com.calmeto.smartclient.energymate.ui.fragment.ESFragmentAlarm;
import com.calmeto.smartclient.energymate.ui.fragment.ESFragmentChart;
import com.calmeto.smartclient.energymate.ui.fragment.ESFragmentData;
import com.calmeto.smartclient.energymate.ui.fragment.ESFragmentFlowGraph;
import com.calmeto.smartclient.energymate.utils.Utils;
import com.example.libpicker.LoopView;
import com.github.mikephil.charting.data.Entry;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import standin.server.State;

/**
 * The device detail's jobs from the app's start: the owner logs in and opens one of his devices the
 * way his device list does. Readings the tests need are added for today; every change to the
 * server's state is undone afterwards.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceDetailTest {
    /**
     * Serial numbers of seeded devices, looked up with device(sn).
     */
    private static final String INVERTER_1 = "96322407500001";
    private static final String INVERTER_2 = "96322407500002";
    private static final String HYBRID_3 = "96322407500004";

    /**
     * Locale.US keeps the digits ASCII. The date is fixed when the instance is made, so a test
     * running past midnight keeps the earlier date.
     */
    private final String today = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
    /**
     * JUnit makes a new instance for each test, so this list starts empty every time.
     */
    private final List<Runnable> undo = new ArrayList<>();

    @After
    public void restoreServer() {
        // Runs in the order the undos were added, not in reverse. That only matters when two undos
        // touch the same data.
        for (Runnable r : undo) {
            r.run();
        }
    }

    @Test
    public void flowGraphShowsTheLatestReadingAndRenamesTheDevice() {
        ESMainActivity main = open(INVERTER_1);
        View flow = page(main, ESFragmentFlowGraph.class).getView();
        View graph = flow.findViewById(R.id.mEnergyView);
        // Waits until the energy view shows the latest reading's power. Voltage and percentage
        // come with the same answer.
        AppFlow.waitUntil(() -> texts(graph).contains("3810.0W"));
        assertTrue(texts(graph).contains("322.5V"));
        assertTrue(texts(graph).contains("91.0%"));
        RecyclerView params = flow.findViewById(R.id.flow_recyclerview);
        AppFlow.waitUntil(() -> rows(params).contains("Generation today"));

        // The title's right icon opens a popup, and its ll_update entry opens the edit dialog.
        main.findViewById(R.id.iv_title_right).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.ll_update).performClick();
        Dialog edit = ShadowDialog.getLatestDialog();
        ((EditText) edit.findViewById(R.id.et_data)).setText("Roof inverter");
        edit.findViewById(R.id.tx_finish).performClick();
        // The alias is changed on the server first. The screen's title follows once the app has
        // the answer.
        AppFlow.waitUntil(() -> "Roof inverter".equals(device(INVERTER_1).devalias));
        AppFlow.waitUntil(() -> "Roof inverter".equals(text(main, R.id.title_center_title_tv)));
    }

    @Test
    public void theDevicesDataloggerOpensAndTheDeviceIsDeleted() {
        ESMainActivity main = open(INVERTER_2);
        View flow = page(main, ESFragmentFlowGraph.class).getView();
        // The datalogger serial on the flow page opens CollectorActivity, and its intent carries
        // the device's pn.
        flow.findViewById(R.id.flow_dev_pn).performClick();
        CollectorActivity collector = AppFlow.next(main);
        AppFlow.waitUntil(() -> texts(collector.getWindow().getDecorView()).contains("Home datalogger"));
        assertEquals(device(INVERTER_2).pn, collector.getIntent().getStringExtra("device_pn"));

        // Kept so that undo can put the device back after the delete removes it from the server's
        // list.
        State.Device d = device(INVERTER_2);
        undo.add(() -> state().devices.add(d));
        main.findViewById(R.id.iv_title_right).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.ll_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        // The detail screen finishes once the deletion is confirmed.
        AppFlow.waitUntil(main::isFinishing);
        assertFalse(state().devices.contains(d));
    }

    @Test
    public void chartsHoldTheDaysReadingsAndTheMonthTotalIsTheirSum() {
        // The first of this month: "yyyy-MM-" from today plus "01". For example, yyyy-MM-15 gives
        // yyyy-MM-01. When today is the first, the extra reading is left out, because it would
        // fall on today.
        String first = today.substring(0, 8) + "01";
        if (!first.equals(today)) {
            addReading(INVERTER_1, first + " 18:00:00", "energy_today", "3.5");
        }
        // Two readings of 1000 W and 2500 W, which the day chart shows as 1.0 and 2.5 kW.
        addReading(INVERTER_1, today + " 09:00:00", "pv_pow", "1000", "energy_today", "1.2");
        addReading(INVERTER_1, today + " 11:00:00", "pv_pow", "2500", "energy_today", "4.5");
        ESMainActivity main = open(INVERTER_1);

        // The day chart of the device's key parameters: PV power of today, in kW.
        AppFlow.waitUntil(() -> main.findViewById(R.id.es_main_rb2).getVisibility() == View.VISIBLE);
        View chart = page(main, ESFragmentChart.class).getView();
        MoreLineChartZero dayChart = chart.findViewById(R.id.es_data_linechartzero);
        AppFlow.waitUntil(() -> values(dayChart).equals(listOf(1.0f, 2.5f)));

        // The PV panel's month: the total of the days' energy.
        main.findViewById(R.id.es_main_rb1).performClick();
        AppFlow.idle();
        clickText(page(main, ESFragmentFlowGraph.class).getView().findViewById(R.id.mEnergyView), "PV");
        ChartPvPanelActivity panel = AppFlow.next(main);
        panel.findViewById(R.id.ll_date_month).performClick();
        // A day counts with its latest energy_today, not the sum of its readings. Today gives 4.5,
        // not 1.2 + 4.5, and the first's 3.5 makes 3.5 + 4.5 = 8.0. When today is the first, the
        // total is only 4.5.
        String sum = first.equals(today) ? "4.5" : "8.0";
        AppFlow.waitUntil(() -> sum.equals(text(panel, R.id.tv_day_electricity_consumption_num1)));
        assertEquals(panel.getString(R.string.month_power_generation), text(panel, R.id.tv_day_electricity_consumption_name1));
    }

    /** A day the device has sent nothing for yet: the PV panel still draws its day chart. */
    @Test
    public void thePvPanelDrawsADayWithoutReadings() {
        ESMainActivity main = open(INVERTER_1);
        clickText(page(main, ESFragmentFlowGraph.class).getView().findViewById(R.id.mEnergyView), "PV");
        ChartPvPanelActivity panel = AppFlow.next(main);
        // Waits until every request has been answered, so the checks below see the screen after
        // the empty day has loaded.
        AppFlow.answered();
        assertFalse(panel.isFinishing());
        assertEquals(View.VISIBLE, panel.findViewById(R.id.es_data_linechart).getVisibility());
    }

    /** A year picked in the PV panel's year span: the summary is that year's energy. */
    @Test
    public void aYearPickedInThePvPanelShowsThatYearsTotal() {
        // A reading in 2020, the only one in that year.
        addReading(INVERTER_1, "2020-06-15 18:00:00", "energy_today", "3.5");
        ESMainActivity main = open(INVERTER_1);
        clickText(page(main, ESFragmentFlowGraph.class).getView().findViewById(R.id.mEnergyView), "PV");
        ChartPvPanelActivity panel = AppFlow.next(main);
        panel.findViewById(R.id.ll_date_year).performClick();
        AppFlow.answered();

        panel.findViewById(R.id.chart_local_time_tv).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        ((LoopView) picker.findViewById(R.id.loop_year)).setCurrentItem(2020 - 1900);
        picker.findViewById(R.id.tx_finish).performClick();
        AppFlow.waitUntil(() -> "3.5".equals(text(panel, R.id.tv_day_electricity_consumption_num1)));
        assertEquals("2020", text(panel, R.id.chart_local_time_tv));
    }

    @Test
    public void dataTabPagesThroughTheDaysRecords() {
        addReading(INVERTER_1, today + " 09:00:00", "pv_pow", "1000");
        addReading(INVERTER_1, today + " 11:00:00", "pv_pow", "2500");
        ESMainActivity main = open(INVERTER_1);
        View data = page(main, ESFragmentData.class).getView();
        RecyclerView fields = data.findViewById(R.id.recyclerView);
        // The counter reads "1/2" and shows the newest record, 11:00, first.
        AppFlow.waitUntil(() -> "1/2".equals(text(data, R.id.seek_text_tv)) && rows(fields).contains(today + " 11:00:00"));
        assertTrue(rows(fields).contains("2500W"));

        // The right arrow moves to the older record, 09:00, as "2/2".
        data.findViewById(R.id.es_data_right_iv).performClick();
        AppFlow.waitUntil(() -> "2/2".equals(text(data, R.id.seek_text_tv)) && rows(fields).contains(today + " 09:00:00"));
    }

    @Test
    public void stepsBackFromPastTheOnlyRecordToIt() {
        addReading(INVERTER_1, today + " 09:00:00", "pv_pow", "1000");
        ESMainActivity main = open(INVERTER_1);
        View data = page(main, ESFragmentData.class).getView();
        RecyclerView fields = data.findViewById(R.id.recyclerView);
        AppFlow.waitUntil(() -> "1/1".equals(text(data, R.id.seek_text_tv)) && rows(fields).contains(today + " 09:00:00"));

        // With one record, the right arrow goes past it. The left arrow afterwards must bring back
        // "1/1" and the record.
        data.findViewById(R.id.es_data_right_iv).performClick();
        AppFlow.idle(); // the click guard lets the next tap through once the main looper ran
        data.findViewById(R.id.es_data_left_iv).performClick();
        AppFlow.answered();
        assertEquals("1/1", text(data, R.id.seek_text_tv));
        assertTrue(rows(fields).contains(today + " 09:00:00"));
    }

    /** A hybrid whose model charts no grid power: its rows after PV power are not at their colour's index. */
    @Test
    public void theSocRowChartsTheBatteryChargeOfAHybridWithoutGridPower() {
        // The model's key list is copied so that undo can restore it in place.
        State.DeviceModel model = state().deviceModels.get("2343");
        List<String> keys = new ArrayList<>(model.keys);
        undo.add(() -> {
            model.keys.clear();
            model.keys.addAll(keys);
        });
        // Without GRID_ACTIVE_POWER, the rows after PV power move up by one. The SOC row then sits
        // at another index than its colour.
        model.keys.remove("GRID_ACTIVE_POWER");
        // bt_cap 64 is the value the SOC chart must show.
        addReading(HYBRID_3, today + " 10:00:00", "pv_pow", "1000", "bt_cap", "64", "gd_pow", "-300");
        ESMainActivity main = open(HYBRID_3);
        AppFlow.waitUntil(() -> main.findViewById(R.id.es_main_rb2).getVisibility() == View.VISIBLE);
        View chart = page(main, ESFragmentChart.class).getView();
        RecyclerView params = chart.findViewById(R.id.chart_dev_list);
        String soc = main.getString(R.string.chart_param_soc);
        AppFlow.waitUntil(() -> rows(params).contains(soc));
        // the page's own first series has come in before the user picks SOC
        AppFlow.answered();

        tap(main, params, rows(params).indexOf(soc));
        MoreLineChartZero dayChart = chart.findViewById(R.id.es_data_linechartzero);
        AppFlow.waitUntil(() -> values(dayChart).equals(listOf(64f)));
    }

    @Test
    public void ignoringAnAlarmRemovesItFromTheUnhandledOnes() {
        // The alarm's handle flag is reset to false afterwards.
        State.Alarm alarm = alarm("1");
        undo.add(() -> alarm.handle = false);
        ESMainActivity main = open(INVERTER_2);
        View alarms = page(main, ESFragmentAlarm.class).getView();
        RecyclerView list = alarms.findViewById(R.id.recyclerView);
        // Filter position 1 is the list in which this unhandled alarm appears. Position 2 lists it
        // once it is handled.
        chooseHandledFilter(alarms, 1);
        AppFlow.waitUntil(() -> rows(list).contains("Battery under voltage"));

        // A freshly bound holder for row 0. Its delete button acts on that position.
        RecyclerView.ViewHolder row = bound(list, 0);
        row.itemView.findViewById(R.id.tv_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.submit).performClick();
        AppFlow.waitUntil(() -> alarm.handle);
        chooseHandledFilter(alarms, 1);
        AppFlow.waitUntil(() -> list.getAdapter().getItemCount() == 0);
        chooseHandledFilter(alarms, 2);
        AppFlow.waitUntil(() -> rows(list).contains("Battery under voltage"));
    }

    @Test
    public void aWrittenSettingReadsBack() {
        DeviceCtrlSingleFieldActivity setting = openChargeCurrentSetting();
        EditText value = setting.findViewById(R.id.et_field_value);
        // The field reads 50 before anything is written, while the device's settings hold no
        // value.
        AppFlow.waitUntil(() -> "50".equals(value.getText().toString()));

        value.setText("60");
        setting.findViewById(R.id.title_right_tv).performClick();
        String written = setting.getString(R.string.responce_requset_ctrl_val);
        AppFlow.waitUntil(() -> written.equals(ShadowToast.getTextOfLatestToast()));
        // The server stored the written value under bat_charge_current.
        assertEquals("60", device(HYBRID_3).settings.get("bat_charge_current"));
        // Relaunching with the same intent makes the screen read the value back from the device.
        DeviceCtrlSingleFieldActivity again = AppFlow.launch(setting.getIntent());
        EditText readBack = again.findViewById(R.id.et_field_value);
        AppFlow.waitUntil(() -> "60".equals(readBack.getText().toString()));
    }

    /** The device refuses a value outside the field's range; an offline device refuses control with 0x107. */
    @Test
    public void controlIsRefusedOutOfRangeAndWhileOffline() {
        DeviceCtrlSingleFieldActivity setting = openChargeCurrentSetting();
        EditText value = setting.findViewById(R.id.et_field_value);
        AppFlow.waitUntil(() -> "50".equals(value.getText().toString()));
        // 150 is outside the field's range. The refusal toast shows, and nothing is stored.
        value.setText("150");
        setting.findViewById(R.id.title_right_tv).performClick();
        AppFlow.waitUntil(() -> setting.getString(R.string.setting_value_over_limit).equals(ShadowToast.getTextOfLatestToast()));
        assertNull(device(HYBRID_3).settings.get("bat_charge_current"));

        // This status is restored by the undo that open() registered.
        device(HYBRID_3).status = 1;
        value.setText("60");
        setting.findViewById(R.id.title_right_tv).performClick();
        // The expected text is built the way the app builds it, from a Rsp carrying err 0x107.
        Rsp offline = new Rsp();
        offline.err = 0x107;
        String refused = Utils.getErrMsg(setting, offline);
        AppFlow.waitUntil(() -> refused.equals(ShadowToast.getTextOfLatestToast()));
        assertNull(device(HYBRID_3).settings.get("bat_charge_current"));
    }

    /** The server can't store the change (its store refuses it): the box is unticked again and the error shown. */
    @Test
    public void aShownFieldThatIsNotSavedIsUntickedAgain() {
        ESMainActivity main = open(INVERTER_1);
        page(main, ESFragmentFlowGraph.class).getView().findViewById(R.id.flow_data_setting_tv1).performClick();
        DeviceSolarSettingActivity setting = AppFlow.next(main);
        RecyclerView fields = setting.findViewById(R.id.recyclerView);
        AppFlow.waitUntil(() -> fields.getAdapter().getItemCount() > 0);
        // Finds the first row whose box is not ticked yet.
        int row = 0;
        while (box(fields, row).isChecked()) {
            row++;
        }
        State state = AppFlow.server().state();
        Map<String, Boolean> shown = state.shownFields;
        // An unmodifiable copy makes the server's store refuse the change. The undo puts the
        // original map back.
        state.shownFields = Collections.unmodifiableMap(new HashMap<>(shown));
        undo.add(() -> state.shownFields = shown);
        bound(fields, row).itemView.findViewById(R.id.check_layout).performClick();
        AppFlow.waitUntil(() -> setting.getString(R.string.network_anomaly).equals(ShadowToast.getTextOfLatestToast()));
        // A fresh bind reflects the adapter's data, so this checks that the tick was taken back.
        assertFalse(box(fields, row).isChecked());
    }

    @Test
    public void aDayWithoutRecordsShowsNone() {
        ESMainActivity main = open(INVERTER_1);
        View data = page(main, ESFragmentData.class).getView();
        // "0/0" means no records. There is no "Time" row, and the date shown is today.
        AppFlow.waitUntil(() -> "0/0".equals(text(data, R.id.seek_text_tv)));
        assertFalse(rows(data.findViewById(R.id.recyclerView)).contains("Time"));
        assertEquals(today, text(data, R.id.es_date_text_tv));
    }

    /** A 2384 has no control fields: its settings offer the battery voltage, read from the device and written to it. */
    @Test
    public void aBatteryVoltageIsReadAndWrittenOnA2384() {
        ESMainActivity main = open(INVERTER_1);
        // iv_title_right1 opens the setting groups.
        main.findViewById(R.id.iv_title_right1).performClick();
        ESSettingActivity groups = AppFlow.next(main);
        RecyclerView groupList = groups.findViewById(R.id.recyclerView);
        String battery = groups.getString(R.string.es_setting_battery);
        AppFlow.waitUntil(() -> rows(groupList).contains(battery));
        tap(groups, groupList, rows(groupList).indexOf(battery));
        DeviceParamSettingActivity fields = AppFlow.next(groups);
        AppFlow.answered();
        RecyclerView fieldList = fields.findViewById(R.id.recyclerView);
        // The battery group lists only the battery voltage field, and the no-data layout is
        // hidden.
        assertEquals(Arrays.asList(fields.getString(R.string.es_detail_setting_xudianchi)), rows(fieldList));
        assertEquals(View.GONE, fields.findViewById(R.id.setting_no_data_layout).getVisibility());

        tap(fields, fieldList, 0);
        DeviceCtrlSingleFieldActivity setting = AppFlow.next(fields);
        ListView voltages = setting.findViewById(R.id.lv_enum_field_vals);
        // Position 2 is checked on reading from the device. Picking position 1 and saving is
        // expected to store "24".
        AppFlow.waitUntil(() -> voltages.getCheckedItemPosition() == 2);
        voltages.setItemChecked(1, true);
        setting.findViewById(R.id.title_right_tv).performClick();
        String written = setting.getString(R.string.responce_requset_ctrl_val);
        AppFlow.waitUntil(() -> written.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("24", device(INVERTER_1).settings.get("voltage"));
    }

    // ---- the way there

    /** Logs in as the owner and opens the device as his device list does. */
    private ESMainActivity open(String sn) {
        // Its returned home screen is not used. The detail is started straight from the intent
        // below.
        AppFlow.loginAs("owner", "owner123");
        State.Device d = device(sn);
        // The alias and status are saved so undo can restore them and clear any settings the test
        // wrote.
        String alias = d.devalias;
        int status = d.status;
        undo.add(() -> {
            d.devalias = alias;
            d.status = status;
            d.settings.clear();
        });
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ESMainActivity.class);
        intent.putExtra("device_pn", d.pn);
        intent.putExtra("device_sn", d.sn);
        intent.putExtra("device_devcode", d.devcode);
        intent.putExtra("device_devaddr", d.devaddr);
        intent.putExtra("device_status", d.status);
        // The device_type extra is derived from the device's brand by Utils.getDeviceProto.
        intent.putExtra("device_type", Utils.getDeviceProto(RuntimeEnvironment.getApplication(), d.brand));
        intent.putExtra("device_name", d.devalias);
        return AppFlow.launch(intent);
    }

    /** Settings of the hybrid, its "Battery" group, then its first field (max charge current). */
    private DeviceCtrlSingleFieldActivity openChargeCurrentSetting() {
        ESMainActivity main = open(HYBRID_3);
        main.findViewById(R.id.iv_title_right1).performClick();
        ESSettingActivity groups = AppFlow.next(main);
        RecyclerView groupList = groups.findViewById(R.id.recyclerView);
        AppFlow.waitUntil(() -> rows(groupList).contains(groups.getString(R.string.es_setting_battery_data)));
        // The group is found by its label's index, since its position can vary.
        tap(groups, groupList, rows(groupList).indexOf(groups.getString(R.string.es_setting_battery_data)));
        DeviceParamSettingActivity fields = AppFlow.next(groups);
        RecyclerView fieldList = fields.findViewById(R.id.recyclerView);
        AppFlow.waitUntil(() -> rows(fieldList).contains("Max charge current"));
        // Row 0 is expected to be "Max charge current".
        tap(fields, fieldList, 0);
        return AppFlow.next(fields);
    }

    /** Checks the page's tab and returns its fragment once its view is made. */
    @SuppressWarnings("unchecked")
    private static <T extends Fragment> T page(ESMainActivity main, Class<T> cls) {
        // Chart, data and alarm pages map to tabs rb2, rb3 and rb4. Any other class maps to rb1,
        // the flow graph.
        int tab = cls == ESFragmentChart.class ? R.id.es_main_rb2 : cls == ESFragmentData.class ? R.id.es_main_rb3
                : cls == ESFragmentAlarm.class ? R.id.es_main_rb4 : R.id.es_main_rb1;
        main.findViewById(tab).performClick();
        AppFlow.waitUntil(() -> {
            // The flow graph page is looked up under FragmentDevice's class name as tag, and the
            // other pages under their own class names.
            Fragment f = main.getSupportFragmentManager().findFragmentByTag(
                    cls == ESFragmentFlowGraph.class ? com.calmeto.smartclient.energymate.ui.fragment.FragmentDevice.class.getName() : cls.getName());
            return f != null && f.getView() != null;
        });
        // The instance is taken from the manager's fragments, because the tag need not match cls.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) {
                return (T) f;
            }
        }
        throw new AssertionError(cls.getSimpleName() + " not shown");
    }

    private static void chooseHandledFilter(View alarms, int position) {
        alarms.findViewById(R.id.ll_dev_status).performClick();
        // The filter choices are in the latest popup, and performItemClick passes no view.
        ListView choices = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.listview);
        choices.performItemClick(null, position, position);
        // Answers may come back out of order: the list is read once every query has been answered.
        AppFlow.answered();
    }

    // ---- the server's state

    private static State state() {
        return AppFlow.server().state();
    }

    /**
     * A linear search by serial. An unknown serial fails the test with an AssertionError.
     */
    private static State.Device device(String sn) {
        for (State.Device d : state().devices) {
            if (d.sn.equals(sn)) {
                return d;
            }
        }
        throw new AssertionError("no device " + sn);
    }

    private static State.Alarm alarm(String id) {
        for (State.Alarm a : state().alarms) {
            if (a.id.equals(id)) {
                return a;
            }
        }
        throw new AssertionError("no alarm " + id);
    }

    /** A reading the device sent: ts, then name/value pairs. */
    private void addReading(String sn, String ts, String... values) {
        State.Reading r = new State.Reading();
        r.sn = sn;
        r.ts = ts;
        Map<String, String> val = new HashMap<>();
        // Values must come in name/value pairs. An odd count throws ArrayIndexOutOfBoundsException
        // on the last name.
        for (int i = 0; i < values.length; i += 2) {
            val.put(values[i], values[i + 1]);
        }
        r.val = val;
        state().readings.add(r);
        // The same Reading object is removed afterwards.
        undo.add(() -> state().readings.remove(r));
    }

    // ---- reading the screens

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The texts of every TextView under root. */
    private static List<String> texts(View root) {
        // Depth first, in child order, so the texts keep the order in which they appear on screen.
        List<String> out = new ArrayList<>();
        if (root instanceof TextView) {
            out.add(((TextView) root).getText().toString());
        } else if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) root).getChildAt(i)));
            }
        }
        return out;
    }

    /** The list's rows as its adapter binds them, whether laid out yet or not. */
    private static RecyclerView.ViewHolder bound(RecyclerView list, int position) {
        @SuppressWarnings("unchecked")
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = (RecyclerView.Adapter<RecyclerView.ViewHolder>) list.getAdapter();
        // Created and bound directly, not taken from layout, so rows that are off screen can be
        // read. The holder is never attached to the list.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder;
    }

    /** The row's check box at position. */
    private static CheckBox box(RecyclerView list, int position) {
        return bound(list, position).itemView.findViewById(R.id.item_checkbox);
    }

    /** Each row's texts, one after another. */
    private static List<String> rows(RecyclerView list) {
        List<String> out = new ArrayList<>();
        // A list without an adapter gives an empty result.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getItemCount(); i++) {
            out.addAll(texts(bound(list, i).itemView));
        }
        return out;
    }

    /** A finger tap on the list's row at position (the lists read taps through a touch listener). */
    private static void tap(Activity a, RecyclerView list, int position) {
        // The whole window is laid out at 1080x1920 so that findViewByPosition returns the row. A
        // row outside that area gives null.
        View root = a.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        View row = list.getLayoutManager().findViewByPosition(position);
        // The row's centre. Down and up land at the same point 50 ms apart, which reads as a tap,
        // not a drag.
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        AppFlow.idle();
    }

    /** Clicks the part of root that shows text. */
    private static void clickText(View root, String text) {
        // Climbs parents until one is clickable. The search continues afterwards, so every view
        // showing the text gets clicked.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            View v = root;
            while (!v.isClickable()) {
                v = (View) v.getParent();
            }
            v.performClick();
        } else if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                clickText(((ViewGroup) root).getChildAt(i), text);
            }
        }
    }

    /** The y values of the chart's first line. */
    private static List<Float> values(MoreLineChartZero chart) {
        List<Float> out = new ArrayList<>();
        // With no data or no data sets, the result is an empty list.
        if (chart.getData() != null && chart.getData().getDataSetCount() > 0) {
            for (Entry e : chart.getData().getDataSets().get(0).getValues()) {
                out.add(e.getY());
            }
        }
        return out;
    }

    /**
     * A Float list, so equals against values() compares element by element.
     */
    private static List<Float> listOf(Float... v) {
        return java.util.Arrays.asList(v);
    }
}
