// Stand-in for the app's cloud server: the device detail's actions (energy flow, charts, data records, device alarms, settings and control).
// A device is reached by its sn (and pn) when its datalogger is bound to the caller or to an account
// below it. Live values, charts and records come from the device's stored readings: power keys read
// one sample each, energy keys read a day's counter (its last sample that day), and a day's energy
// is summed into its month, months into their year. What a device shows and lets set comes from the
// model of its devcode (State.DeviceModel).
package standin.server;

import standin.server.Signing.Mode;
import standin.server.StandinServer.Endpoint;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

final class DeviceActions {

    /** Error codes of the device actions, as the app's DicConstants names them. */
    static final int PARAM_FORMAT = 6;
    static final int DEVICE_OFFLINE = 0x107;

    /** The values drawn on the flow graph (queryDeviceFlowPower), "model" first. */
    private static final List<String> FLOW_PARS = Arrays.asList(
            "model", "gd_vol", "gd_fre", "bc_vol", "bc_pow", "bc_per", "bt_cap", "bt_vol", "pv_vol", "pv_pow");

    /** Energy totals of a flow-graph part (querySPDeviceKeyParameterDayTaday ...), by mark. */
    private static final Map<String, List<String>> MARK_ENERGY = new LinkedHashMap<>();

    static {
        MARK_ENERGY.put("pv_", Arrays.asList("energy_today"));
        MARK_ENERGY.put("gd_", Arrays.asList("energy_today_from_grid", "energy_today_to_grid"));
        MARK_ENERGY.put("bc_", Arrays.asList("load_energy_today"));
        MARK_ENERGY.put("bt_", Arrays.asList("battery_energy_today_charge", "battery_energy_today_discharge"));
    }

    private DeviceActions() {
    }

    static void register(StandinServer s) {
        State st = s.state();
        on(s, "webQueryDeviceEnergyFlowEs", (req, d) -> energyFlow(st, d));
        on(s, "queryDeviceFlowPower", (req, d) -> flowPower(st, d));
        on(s, "queryProtocolDispPar", (req, d) -> Reply.ok(one("par", shownValues(st, req, d, null))));
        on(s, "queryProtocolGroup", (req, d) -> Reply.ok(one("par", shownValues(st, req, d, req.param("mark")))));
        on(s, "editDeviceInfo", (req, d) -> editDevice(d, req));
        on(s, "delDeviceFromPlant", (req, d) -> deleteDevice(st, d));
        on(s, "querySPDeviceKeyParameterOneDay", (req, d) -> Reply.ok(one("detail", daySeries(st, d, keyField(req.param("parameter")), req.param("date")))));
        on(s, "queryDeviceKeyParameterOneDay", (req, d) -> Reply.ok(one("parameter", daySeries(st, d, keyField(req.param("parameter")), req.param("date")))));
        on(s, "querySPDeviceKeyParameterMonthPerDay", (req, d) -> periodSeries(st, d, req, 7, 10));
        on(s, "querySPDeviceKeyParameterYearPerMonth", (req, d) -> periodSeries(st, d, req, 4, 7));
        on(s, "querySPDeviceKeyParameterTotalPerYear", (req, d) -> periodSeries(st, d, req, 0, 4));
        on(s, "querySPDeviceKeyParameterDayTaday", (req, d) -> periodTotals(st, d, req, 10));
        on(s, "querySPDeviceKeyParameterCurrentMonth", (req, d) -> periodTotals(st, d, req, 7));
        on(s, "querySPDeviceKeyParameterCurrentYear", (req, d) -> periodTotals(st, d, req, 4));
        on(s, "querySPDeviceKeyParameterTotal", (req, d) -> periodTotals(st, d, req, 0));
        on(s, "queryDeviceChartFieldDetailData", (req, d) -> fieldDetail(st, d, req));
        on(s, "queryDeviceDataOneDayPaging", (req, d) -> dayRecords(st, d, req));
        on(s, "queryDeviceWarning", (req, d) -> deviceAlarms(st, d, req));
        on(s, "queryCtrlType", (req, d) -> Reply.ok(one("dat", ctrlIds(st, d))));
        on(s, "webQueryDeviceCtrlField", (req, d) -> ctrlFieldReply(st, d));
        on(s, "queryDeviceCtrlField", (req, d) -> ctrlFieldReply(st, d));
        on(s, "queryDeviceCtrlValue", (req, d) -> ctrlValue(st, d, req.param("id")));
        on(s, "ctrlDevice", (req, d) -> ctrlDevice(st, d, req));
        on(s, "queryCtrlHuangJinTaiView", (req, d) -> batteryView(st, d));
        on(s, "ctrlHuangJinTaiView", (req, d) -> setBatteryView(st, d, req));
        s.on(Endpoint.MAIN, "querySPKeyParameters", Mode.TOKEN, req -> Reply.ok(one("keys", model(st, req).keys)));
        s.on(Endpoint.MAIN, "queryDeviceDispField", Mode.TOKEN, req -> Reply.ok(model(st, req).fields));
        s.on(Endpoint.MAIN, "queryDeviceChartField", Mode.TOKEN, req -> Reply.ok(chartFields(st, req)));
        s.on(Endpoint.MAIN, "queryDeviceChartsFieldsEs", Mode.TOKEN, req -> Reply.ok(shownFieldRows(st, req)));
        s.on(Endpoint.MAIN, "editDeviceChartsVisable", Mode.TOKEN, req -> showField(st, req));
        s.on(Endpoint.MAIN, "editDeviceChartsReset", Mode.TOKEN, req -> resetShownFields(st, req));
        s.on(Endpoint.MAIN, "ignorePlantWarning", Mode.TOKEN, req -> ignoreAlarm(st, req));
    }

    /** A device action: the handler runs only for a device the caller may see. */
    private interface DeviceAction {
        String handle(ActionRequest req, State.Device device) throws Exception;
    }

    private static void on(StandinServer s, String action, DeviceAction handler) {
        State st = s.state();
        s.on(Endpoint.MAIN, action, Mode.TOKEN, req -> {
            State.Device d = device(st, req);
            return d == null ? Reply.err(Reply.NO_RECORD, "ERR_NO_RECORD") : handler.handle(req, d);
        });
    }

    // ---- lookups

    /** The device of params sn (and pn when sent) whose datalogger the caller may see, or null. */
    static State.Device device(State st, ActionRequest req) {
        String sn = req.param("sn");
        String pn = req.param("pn");
        for (State.Device d : st.devices) {
            if (d.sn.equals(sn) && (pn == null || d.pn.equalsIgnoreCase(pn))) {
                State.Datalogger logger = OwnerActions.logger(st, d.pn);
                return logger != null && logger.uid != 0 && AccountActions.visibleTo(st, logger.uid, req.account) ? d : null;
            }
        }
        return null;
    }

    private static boolean offline(State st, State.Device d) {
        State.Datalogger logger = OwnerActions.logger(st, d.pn);
        return d.status == 1 || logger == null || logger.status == 1;
    }

    private static State.DeviceModel model(State st, int devcode) {
        State.DeviceModel p = st.deviceModels.get(String.valueOf(devcode));
        return p != null ? p : new State.DeviceModel();
    }

    private static State.DeviceModel model(State st, ActionRequest req) {
        return model(st, req.intParam("devcode", 0));
    }

    private static Map<String, Object> one(String key, Object value) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put(key, value);
        return m;
    }

    /** The readings of a device, oldest first. */
    private static List<State.Reading> readings(State st, State.Device d) {
        List<State.Reading> list = new ArrayList<>();
        for (State.Reading r : st.readings) {
            if (r.sn.equals(d.sn)) {
                list.add(r);
            }
        }
        list.sort(Comparator.comparing(r -> r.ts));
        return list;
    }

    private static State.Reading latest(State st, State.Device d) {
        List<State.Reading> list = readings(st, d);
        return list.isEmpty() ? null : list.get(list.size() - 1);
    }

    private static double number(String s) {
        try {
            return s == null ? 0 : Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** A number as the app's parsers read it: plain digits, at most 3 decimals, no trailing zeros. */
    static String text(double v) {
        return BigDecimal.valueOf(v).setScale(3, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
    }

    // ---- energy flow

    private static String energyFlow(State st, State.Device d) {
        State.Reading r = latest(st, d);
        double pv = r == null ? 0 : number(r.val.get("pv_pow"));
        double bt = r == null ? 0 : number(r.val.get("bt_pow"));
        double gd = r == null ? 0 : number(r.val.get("gd_pow"));
        double bc = r == null ? 0 : number(r.val.get("bc_pow"));
        Map<String, Object> pvStatus = new LinkedHashMap<>();
        pvStatus.put("status", pv > 0 ? 1 : 0);
        pvStatus.put("val", text(pv));
        pvStatus.put("unit", "W");
        Map<String, Object> dat = new LinkedHashMap<>();
        dat.put("pv_status", Arrays.asList(pvStatus));
        // Battery power above 0 charges it (1), below 0 discharges it (-1); grid power above 0 is
        // sold (1), below 0 bought (-1); a load drawing power flows from the inverter (-1).
        dat.put("bt_status", Arrays.asList(one("status", (int) Math.signum(bt))));
        dat.put("gd_status", Arrays.asList(one("status", (int) Math.signum(gd))));
        dat.put("bc_status", Arrays.asList(one("status", bc > 0 ? -1 : 0)));
        return Reply.ok(dat);
    }

    private static State.Field field(State.DeviceModel p, String par) {
        for (State.Field f : p.fields) {
            if (f.par.equals(par)) {
                return f;
            }
        }
        return null;
    }

    /** The flow graph's values of the latest reading; no dat when the device has sent none. */
    private static String flowPower(State st, State.Device d) {
        State.Reading r = latest(st, d);
        if (r == null) {
            return Reply.ok();
        }
        State.DeviceModel p = model(st, d.devcode);
        List<Map<String, Object>> rows = new ArrayList<>();
        for (String par : FLOW_PARS) {
            String val = "model".equals(par) ? p.model : r.val.get(par);
            if (val == null) {
                continue;
            }
            State.Field f = field(p, par);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("par", par);
            m.put("name", f != null ? f.name : par);
            m.put("val", val);
            m.put("unit", f != null ? f.unit : "");
            rows.add(m);
        }
        return rows.isEmpty() ? Reply.ok() : Reply.ok(rows);
    }

    /** Whether the caller shows a field under the flow graph: his choice, else the model's default. */
    private static boolean shown(State st, ActionRequest req, int devcode, State.Field f) {
        Boolean choice = st.shownFields.get(req.account.uid + ":" + devcode + ":" + f.par);
        return choice != null ? choice : f.visable;
    }

    /**
     * The fields with a value in the latest reading: all of one group (mark), or without a mark the
     * ones the caller shows.
     */
    private static List<Map<String, Object>> shownValues(State st, ActionRequest req, State.Device d, String mark) {
        State.Reading r = latest(st, d);
        List<Map<String, Object>> rows = new ArrayList<>();
        if (r == null) {
            return rows;
        }
        for (State.Field f : model(st, d.devcode).fields) {
            String val = r.val.get(f.par);
            boolean wanted = mark != null ? f.mark.equals(mark) : shown(st, req, d.devcode, f);
            if (val != null && wanted) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("name", f.name);
                m.put("val", val);
                m.put("unit", f.unit);
                m.put("mark", f.mark);
                rows.add(m);
            }
        }
        return rows;
    }

    // ---- device info

    private static String editDevice(State.Device d, ActionRequest req) {
        String alias = req.param("alias");
        if (alias == null || alias.trim().isEmpty() || alias.length() > 20) {
            return Reply.err(PARAM_FORMAT, "ERR_FORMAT_PARAM");
        }
        d.devalias = alias.trim();
        return Reply.ok();
    }

    private static String deleteDevice(State st, State.Device d) {
        st.devices.remove(d);
        st.alarms.removeIf(a -> a.sn.equals(d.sn));
        return Reply.ok();
    }

    // ---- charts

    /** The reading behind a key parameter: power keys in kW, energy keys their daily counter. */
    private static String keyField(String key) {
        if (key == null) {
            return "";
        }
        switch (key) {
            case "PV_OUTPUT_POWER":
                return "pv_pow";
            case "LOAD_ACTIVE_POWER":
                return "bc_pow";
            case "BATTERY_ACTIVE_POWER":
                return "bt_pow";
            case "GRID_ACTIVE_POWER":
            case "gd_grid_total_power":
                return "gd_pow";
            case "bt_battery_capacity":
                return "bt_cap";
            default:
                // ENERGY_TODAY / ENERGY_TOTAL -> energy_today, LOAD_ENERGY_TOTAL -> load_energy_today, ...
                return key.toLowerCase().replace("_total", "_today");
        }
    }

    /** Power readings (W) are charted in kW. */
    private static String chartValue(String field, String raw) {
        return field.endsWith("_pow") ? text(number(raw) / 1000) : text(number(raw));
    }

    /** A day's samples of one reading: [{ts, val}]. */
    private static List<Map<String, Object>> daySeries(State st, State.Device d, String field, String date) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (State.Reading r : readings(st, d)) {
            if (date != null && r.ts.startsWith(date) && r.val.containsKey(field)) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("ts", r.ts);
                m.put("val", chartValue(field, r.val.get(field)));
                rows.add(m);
            }
        }
        return rows;
    }

    /** Each day's energy of a daily counter: its last sample of the day, by "yyyy-MM-dd". */
    private static TreeMap<String, Double> dayEnergy(State st, State.Device d, String field) {
        TreeMap<String, Double> days = new TreeMap<>();
        for (State.Reading r : readings(st, d)) {
            if (r.val.containsKey(field)) {
                days.put(r.ts.substring(0, 10), number(r.val.get(field)));
            }
        }
        return days;
    }

    /** Day energies summed by the first len characters of the day ("yyyy-MM" months, "yyyy" years). */
    private static TreeMap<String, Double> sumBy(TreeMap<String, Double> days, String prefix, int len) {
        TreeMap<String, Double> sums = new TreeMap<>();
        for (Map.Entry<String, Double> e : days.entrySet()) {
            if (e.getKey().startsWith(prefix)) {
                sums.merge(e.getKey().substring(0, len), e.getValue(), Double::sum);
            }
        }
        return sums;
    }

    /**
     * An energy parameter per day of a month (date yyyy-MM), per month of a year (date yyyy) or per
     * year: {option:[{gts, val}]}. from..to is the part of the day naming the period asked and the
     * length of each bar's gts.
     */
    private static String periodSeries(State st, State.Device d, ActionRequest req, int from, int to) {
        String date = from == 0 ? "" : req.param("date");
        if (date == null || date.length() < from) {
            return Reply.err(Reply.MISSING_PARAM, "ERR_MISSING_PARAM");
        }
        TreeMap<String, Double> sums = sumBy(dayEnergy(st, d, keyField(req.param("parameter"))), date.substring(0, from), to);
        List<Map<String, Object>> option = new ArrayList<>();
        for (Map.Entry<String, Double> e : sums.entrySet()) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("gts", e.getKey());
            m.put("val", text(e.getValue()));
            option.add(m);
        }
        return Reply.ok(one("option", option));
    }

    /**
     * The energy totals of a flow-graph part (mark) over the day, month or year of date
     * (yyyy-MM-dd), or over all time: [{optional, val}], for the counters the device reports.
     */
    private static String periodTotals(State st, State.Device d, ActionRequest req, int len) {
        String date = len == 0 ? "" : req.param("date");
        if (date == null || date.length() < len) {
            return Reply.err(Reply.MISSING_PARAM, "ERR_MISSING_PARAM");
        }
        List<String> counters = MARK_ENERGY.get(req.param("mark"));
        List<Map<String, Object>> rows = new ArrayList<>();
        for (String counter : counters == null ? new ArrayList<String>() : counters) {
            TreeMap<String, Double> days = dayEnergy(st, d, counter);
            if (days.isEmpty()) {
                continue;
            }
            double sum = 0;
            for (double v : sumBy(days, date.substring(0, len), len).values()) {
                sum += v;
            }
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("optional", counter);
            m.put("val", text(sum));
            rows.add(m);
        }
        return Reply.ok(rows);
    }

    /** The model's fields a day chart can draw: [{e0 field, e1 name, e2 group mark, e3 unit}]. */
    private static List<Map<String, Object>> chartFields(State st, ActionRequest req) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (State.Field f : model(st, req).fields) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("e0", f.par);
            m.put("e1", f.name);
            m.put("e2", f.mark);
            m.put("e3", f.unit);
            rows.add(m);
        }
        return rows;
    }

    /** One field's samples between sdate and edate: [{key: ts, val}] (dat last, an array). */
    private static String fieldDetail(State st, State.Device d, ActionRequest req) {
        String field = req.param("field");
        String from = req.param("sdate");
        String to = req.param("edate");
        if (field == null || from == null || to == null) {
            return Reply.err(Reply.MISSING_PARAM, "ERR_MISSING_PARAM");
        }
        List<Map<String, Object>> rows = new ArrayList<>();
        for (State.Reading r : readings(st, d)) {
            if (r.val.containsKey(field) && r.ts.compareTo(from) >= 0 && r.ts.compareTo(to) <= 0) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("key", r.ts);
                m.put("val", r.val.get(field));
                rows.add(m);
            }
        }
        return Reply.ok(rows);
    }

    /**
     * The records of a day (date, else the day of the latest reading), newest first, one page of
     * pagesize: {total, title:[{title, unit}], row:[{field:[id, time, values in title order]}]}.
     */
    private static String dayRecords(State st, State.Device d, ActionRequest req) {
        String date = req.param("date");
        State.Reading last = latest(st, d);
        if (date == null || date.isEmpty()) {
            date = last == null ? "" : last.ts.substring(0, 10);
        }
        List<State.Reading> day = new ArrayList<>();
        for (State.Reading r : readings(st, d)) {
            if (r.ts.startsWith(date)) {
                day.add(0, r);
            }
        }
        List<State.Field> fields = model(st, d.devcode).fields;
        List<Map<String, Object>> title = new ArrayList<>();
        title.add(titleRow("id", ""));
        title.add(titleRow("Time", ""));
        for (State.Field f : fields) {
            title.add(titleRow(f.name, f.unit));
        }
        int page = Math.max(0, req.intParam("page", 0));
        int size = Math.max(1, req.intParam("pagesize", 1));
        List<Map<String, Object>> rows = new ArrayList<>();
        for (int i = page * size; i < Math.min(day.size(), (page + 1) * size); i++) {
            State.Reading r = day.get(i);
            List<String> values = new ArrayList<>();
            values.add(String.valueOf(st.readings.indexOf(r) + 1));
            values.add(r.ts);
            for (State.Field f : fields) {
                String v = r.val.get(f.par);
                values.add(v != null ? v : "--");
            }
            rows.add(one("field", values));
        }
        Map<String, Object> dat = new LinkedHashMap<>();
        dat.put("total", day.size());
        dat.put("title", title);
        dat.put("row", rows);
        return Reply.ok(dat);
    }

    private static Map<String, Object> titleRow(String title, String unit) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("title", title);
        m.put("unit", unit);
        return m;
    }

    /** Which chart fields the caller shows (queryDeviceChartsFieldsEs, editDeviceChartsReset). */
    private static List<Map<String, Object>> shownFieldRows(State st, ActionRequest req) {
        int devcode = req.intParam("devcode", 0);
        List<Map<String, Object>> rows = new ArrayList<>();
        List<State.Field> fields = model(st, devcode).fields;
        for (int i = 0; i < fields.size(); i++) {
            State.Field f = fields.get(i);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("name", f.name);
            m.put("uid", req.account.uid);
            m.put("uint", f.unit);
            m.put("optional", f.par);
            m.put("devcode", devcode);
            m.put("visable", shown(st, req, devcode, f));
            m.put("order", i + 1);
            rows.add(m);
        }
        return rows;
    }

    /** Shows or hides one field for the caller; no dat (the app's parser there can't take one). */
    private static String showField(State st, ActionRequest req) {
        int devcode = req.intParam("devcode", 0);
        String visable = req.param("visable");
        State.Field f = field(model(st, devcode), String.valueOf(req.param("optional")));
        if (f == null) {
            return Reply.err(Reply.NO_RECORD, "ERR_NO_RECORD");
        }
        if (!"true".equals(visable) && !"false".equals(visable)) {
            return Reply.err(PARAM_FORMAT, "ERR_FORMAT_PARAM");
        }
        st.shownFields.put(req.account.uid + ":" + devcode + ":" + f.par, Boolean.parseBoolean(visable));
        return Reply.ok();
    }

    private static String resetShownFields(State st, ActionRequest req) {
        String prefix = req.account.uid + ":" + req.intParam("devcode", 0) + ":";
        st.shownFields.keySet().removeIf(k -> k.startsWith(prefix));
        return Reply.ok(shownFieldRows(st, req));
    }

    // ---- alarms

    /** level "0".."3" and handle "0"/"1" (or false/true) filter; page is 0-based. */
    private static String deviceAlarms(State st, State.Device d, ActionRequest req) {
        String level = req.param("level");
        String handle = req.param("handle");
        List<State.Alarm> all = new ArrayList<>();
        for (State.Alarm a : st.alarms) {
            boolean handled = handle == null || handle.isEmpty()
                    || a.handle == ("1".equals(handle) || "true".equals(handle));
            if (a.sn.equals(d.sn) && (level == null || level.isEmpty() || String.valueOf(a.level).equals(level)) && handled) {
                all.add(a);
            }
        }
        all.sort(Comparator.comparing((State.Alarm a) -> a.gts).reversed());
        int page = Math.max(0, req.intParam("page", 0));
        int size = Math.max(1, req.intParam("pagesize", 10));
        List<Map<String, Object>> rows = new ArrayList<>();
        for (int i = page * size; i < Math.min(all.size(), (page + 1) * size); i++) {
            State.Alarm a = all.get(i);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", a.id);
            m.put("pn", a.pn);
            m.put("sn", a.sn);
            m.put("code", a.code);
            m.put("devaddr", a.devaddr);
            m.put("level", a.level);
            m.put("status", !a.handle);
            m.put("desc", a.desc);
            m.put("alias", d.devalias);
            m.put("title", a.desc);
            m.put("handle", a.handle);
            m.put("gts", a.gts);
            rows.add(m);
        }
        Map<String, Object> dat = new LinkedHashMap<>();
        dat.put("total", all.size());
        dat.put("warning", rows);
        return Reply.ok(dat);
    }

    /** Marks an alarm of a device the caller may see as handled. */
    private static String ignoreAlarm(State st, ActionRequest req) {
        for (State.Alarm a : st.alarms) {
            State.Datalogger logger = OwnerActions.logger(st, a.pn);
            if (a.id.equals(req.param("id")) && logger != null && logger.uid != 0
                    && AccountActions.visibleTo(st, logger.uid, req.account)) {
                a.handle = true;
                return Reply.ok();
            }
        }
        return Reply.err(Reply.NO_RECORD, "ERR_NO_RECORD");
    }

    // ---- settings and control

    private static List<String> ctrlIds(State st, State.Device d) {
        List<String> ids = new ArrayList<>();
        for (State.CtrlField f : model(st, d.devcode).ctrl) {
            ids.add(f.id);
        }
        return ids;
    }

    private static List<Map<String, Object>> ctrlFields(State st, State.Device d) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (State.CtrlField f : model(st, d.devcode).ctrl) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", f.id);
            m.put("name", f.name);
            m.put("unit", f.unit);
            m.put("hint", f.hint);
            if (f.item != null) {
                m.put("item", f.item);
            }
            rows.add(m);
        }
        return rows;
    }

    /** The device's control fields; a model with none answers "no record", as empty queries do. */
    private static String ctrlFieldReply(State st, State.Device d) {
        List<Map<String, Object>> fields = ctrlFields(st, d);
        return fields.isEmpty() ? Reply.err(Reply.NO_RECORD, "ERR_NO_RECORD") : Reply.ok(one("field", fields));
    }

    private static State.CtrlField ctrlField(State st, State.Device d, String id) {
        for (State.CtrlField f : model(st, d.devcode).ctrl) {
            if (f.id.equals(id)) {
                return f;
            }
        }
        return null;
    }

    /** The value set on the device, else the field's factory value; a choice as its key. */
    private static String setting(State.Device d, State.CtrlField f) {
        String v = d.settings.get(f.id);
        return v != null ? v : f.val;
    }

    /** Reads a setting from the device: {id, name, val}, a choice as its shown text. */
    private static String ctrlValue(State st, State.Device d, String id) {
        State.CtrlField f = ctrlField(st, d, id);
        if (f == null) {
            return Reply.err(Reply.UNSUPPORTED, "ERR_NOT_SUPPORTED");
        }
        if (offline(st, d)) {
            return Reply.err(DEVICE_OFFLINE, "ERR_DEVICE_OFFLINE");
        }
        String val = setting(d, f);
        if (f.item != null) {
            for (State.Kv kv : f.item) {
                if (kv.key.equals(val)) {
                    val = kv.val;
                }
            }
        }
        Map<String, Object> dat = new LinkedHashMap<>();
        dat.put("id", f.id);
        dat.put("name", f.name);
        dat.put("val", val);
        return Reply.ok(dat);
    }

    /**
     * Writes a setting: a choice must be one of its keys, a number must lie in min..max. The
     * device refuses anything else with the reply text "null"; the reply otherwise is the value set.
     */
    private static String ctrlDevice(State st, State.Device d, ActionRequest req) {
        State.CtrlField f = ctrlField(st, d, req.param("id"));
        String val = req.param("val");
        if (f == null) {
            return Reply.err(Reply.UNSUPPORTED, "ERR_NOT_SUPPORTED");
        }
        if (val == null) {
            return Reply.err(Reply.MISSING_PARAM, "ERR_MISSING_PARAM");
        }
        if (offline(st, d)) {
            return Reply.err(DEVICE_OFFLINE, "ERR_DEVICE_OFFLINE");
        }
        if (!accepts(f, val.trim())) {
            return Reply.ok(one("dat", "null"));
        }
        d.settings.put(f.id, val.trim());
        return Reply.ok(one("dat", val.trim()));
    }

    private static boolean accepts(State.CtrlField f, String val) {
        if (f.item != null) {
            for (State.Kv kv : f.item) {
                if (kv.key.equals(val)) {
                    return true;
                }
            }
            return false;
        }
        try {
            double v = Double.parseDouble(val);
            return (f.min == null || v >= f.min) && (f.max == null || v <= f.max);
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /** The battery voltage (V) set on the device and its multiple of 12 V; 48 V until set. */
    private static String batteryView(State st, State.Device d) {
        if (offline(st, d)) {
            return Reply.err(DEVICE_OFFLINE, "ERR_DEVICE_OFFLINE");
        }
        double voltage = number(d.settings.getOrDefault("voltage", "48"));
        Map<String, Object> dat = new LinkedHashMap<>();
        dat.put("sn", d.sn);
        dat.put("pn", d.pn);
        dat.put("devaddr", d.devaddr);
        dat.put("devcode", d.devcode);
        dat.put("multiply", voltage / 12);
        dat.put("voltage", voltage);
        return Reply.ok(dat);
    }

    /** Sets the battery voltage: 12, 24, 48 or 96 V, with multiply its multiple of 12 V. */
    private static String setBatteryView(State st, State.Device d, ActionRequest req) {
        if (offline(st, d)) {
            return Reply.err(DEVICE_OFFLINE, "ERR_DEVICE_OFFLINE");
        }
        String voltage = req.param("voltage");
        double v = number(voltage);
        if (!Arrays.asList("12", "24", "48", "96").contains(voltage) || Math.abs(number(req.param("multiply")) - v / 12) > 1e-6) {
            return Reply.err(PARAM_FORMAT, "ERR_FORMAT_PARAM");
        }
        d.settings.put("voltage", voltage);
        return Reply.ok();
    }
}
