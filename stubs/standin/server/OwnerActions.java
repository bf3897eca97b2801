// Stand-in for the app's cloud server: the owner home's actions (device and datalogger lists, datalogger detail and editing, adding a datalogger, alarms).
// Dataloggers act as plants: an account sees the dataloggers bound to it or to the accounts below it
// (AccountActions.visibleTo); a datalogger with uid 0 is made but bound to no one, and can be added.
// queryAccountInfo and queryUsrBindMobileStatus, which the owner home also calls, are served by AccountActions.
package standin.server;

import standin.server.Signing.Mode;
import standin.server.StandinServer.Endpoint;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Function;

/**
 * Serves the owner home's datalogger, device and alarm actions from the shared State that register
 * captures once; every one of the sixteen handlers is bound with token signing. Most handlers find
 * a datalogger by PN, ignoring case and outer spaces, and go on only when its uid is non-zero and
 * AccountActions.visibleTo admits the caller, else they answer the not-found error. List actions
 * filter, sort and then cut one 0-based page through page. Edits first check every numeric field
 * and only then write onto the shared State objects, and binding is just the uid: addCollector
 * moves it from 0 to the caller, deleteCollector sets it back to 0. sendCmd checks a hex Modbus
 * RTU frame's address and CRC and builds a reply with a fresh CRC-16/Modbus.
 */
final class OwnerActions {

    /** Error codes of the datalogger actions, as the app's DicConstants names them. */
    static final int PARAM_FORMAT = 6;
    static final int NO_REPLY = 2;
    static final int LOGGER_NOT_FOUND = 0x101;
    static final int INVALID_PN = 0x103;
    static final int PLANT_NOT_FOUND = 0x104;
    static final int DEVICE_OFFLINE = 0x106;
    static final int PN_REGISTERED = 0x208;

    /** restartCollector's ret: the command went out, or the datalogger could not be reached. */
    static final int RESTART_SENT = 1;
    static final int RESTART_FAILED = 2;

    private OwnerActions() {
    }

    static void register(StandinServer s) {
        State st = s.state();
        s.on(Endpoint.MAIN, "webQueryDeviceEs", Mode.TOKEN, req -> queryDevices(st, req));
        s.on(Endpoint.MAIN, "webQueryCollectorsEs", Mode.TOKEN, req -> queryCollectors(st, req));
        s.on(Endpoint.MAIN, "webQueryCollectorInfo", Mode.TOKEN, req -> collectorInfo(st, req));
        s.on(Endpoint.MAIN, "queryCollectorAddressEs", Mode.TOKEN, req -> collectorAddress(st, req));
        s.on(Endpoint.MAIN, "queryCollectorDevicesStatus", Mode.TOKEN, req -> collectorDevices(st, req));
        s.on(Endpoint.MAIN, "queryPlantInfo", Mode.TOKEN, req -> plantInfo(st, req));
        s.on(Endpoint.MAIN, "editCollector", Mode.TOKEN, req -> editAlias(st, req));
        s.on(Endpoint.MAIN, "editCollectorEs", Mode.TOKEN, req -> editCollector(st, req));
        s.on(Endpoint.MAIN, "editCollectorTimeZone", Mode.TOKEN, req -> editTimeZone(st, req));
        s.on(Endpoint.MAIN, "delCollectorFromPlant", Mode.TOKEN, req -> deleteCollector(st, req));
        s.on(Endpoint.MAIN, "restartCollector", Mode.TOKEN, req -> restartCollector(st, req));
        s.on(Endpoint.MAIN, "sendCmdToDevice", Mode.TOKEN, req -> sendCmd(st, req));
        s.on(Endpoint.MAIN, "addCollectorEs", Mode.TOKEN, req -> addCollector(st, req));
        s.on(Endpoint.MAIN, "distAddCollectorEs", Mode.TOKEN, req -> addCollector(st, req));
        s.on(Endpoint.MAIN, "getBindUserByCollectorPn", Mode.TOKEN, req -> bindUsers(st, req));
        s.on(Endpoint.MAIN, "webQueryPlantsWarning", Mode.TOKEN, req -> plantsWarning(st, req));
    }

    // ---- lookups

    static State.Datalogger logger(State st, String pn) {
        if (pn == null) {
            return null;
        }
        for (State.Datalogger d : st.dataloggers) {
            if (d.pn.equalsIgnoreCase(pn.trim())) {
                return d;
            }
        }
        return null;
    }

    private static boolean visible(State st, State.Datalogger d, State.Account viewer) {
        return d.uid != 0 && AccountActions.visibleTo(st, d.uid, viewer);
    }

    /** The datalogger of param pn when the caller may see it, else null. */
    private static State.Datalogger ownLogger(State st, ActionRequest req) {
        State.Datalogger d = logger(st, req.param("pn"));
        return d != null && visible(st, d, req.account) ? d : null;
    }

    private static String notFound() {
        return Reply.err(LOGGER_NOT_FOUND, "ERR_COLLECTOR_NOT_FOUND");
    }

    private static List<State.Device> devicesOf(State st, String pn) {
        List<State.Device> list = new ArrayList<>();
        for (State.Device d : st.devices) {
            if (d.pn.equalsIgnoreCase(pn)) {
                list.add(d);
            }
        }
        return list;
    }

    private static String text(String s) {
        return s == null ? "" : s;
    }

    /** One page (0-based) of the list; dat carries page, pagesize and total as the app's beans read them. */
    private static <T> Map<String, Object> page(ActionRequest req, String key, List<T> all, Function<T, Object> row) {
        int page = Math.max(0, req.intParam("page", 0));
        int size = Math.max(1, req.intParam("pagesize", 10));
        List<Object> rows = new ArrayList<>();
        for (int i = page * size; i < Math.min(all.size(), (page + 1) * size); i++) {
            rows.add(row.apply(all.get(i)));
        }
        Map<String, Object> dat = new LinkedHashMap<>();
        dat.put("page", page);
        dat.put("pagesize", size);
        dat.put("total", all.size());
        dat.put(key, rows);
        return dat;
    }

    // ---- lists

    private static Map<String, Object> deviceRow(State st, State.Device d) {
        State.Datalogger logger = logger(st, d.pn);
        State.Account owner = logger == null ? null : st.accountByUid(logger.uid);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("pn", d.pn);
        m.put("devcode", d.devcode);
        m.put("devaddr", d.devaddr);
        m.put("sn", d.sn);
        m.put("devalias", text(d.devalias));
        m.put("status", d.status);
        m.put("brand", d.brand);
        m.put("uid", logger == null ? 0 : logger.uid);
        m.put("pid", logger == null ? 0 : logger.uid);
        m.put("timezone", logger == null ? 0 : logger.timezone);
        m.put("usr", owner == null ? "" : owner.usr);
        m.put("devtype", d.devtype);
        m.put("collalias", logger == null ? "" : text(logger.alias));
        return m;
    }

    /** devtype, pn (exact), search (part of the alias or SN), status, brand, orderBy (alias, status, sn). */
    private static String queryDevices(State st, ActionRequest req) {
        int devtype = req.intParam("devtype", -1);
        String pn = req.param("pn");
        String search = req.param("search");
        int status = req.intParam("status", -1);
        int brand = req.intParam("brand", -1);
        List<State.Device> list = new ArrayList<>();
        for (State.Device d : st.devices) {
            State.Datalogger logger = logger(st, d.pn);
            if (logger == null || !visible(st, logger, req.account)
                    || (devtype != -1 && d.devtype != devtype)
                    || (pn != null && !pn.isEmpty() && !d.pn.equalsIgnoreCase(pn))
                    || (search != null && !search.trim().isEmpty() && !contains(d.devalias, search) && !contains(d.sn, search))
                    || (status != -1 && d.status != status)
                    || (brand != -1 && d.brand != brand)) {
                continue;
            }
            list.add(d);
        }
        String orderBy = text(req.param("orderBy"));
        if (orderBy.equals("alias")) {
            list.sort(Comparator.comparing(d -> text(d.devalias).isEmpty() ? d.sn : d.devalias, String.CASE_INSENSITIVE_ORDER));
        } else if (orderBy.equals("status")) {
            list.sort(Comparator.comparingInt(d -> d.status));
        } else if (orderBy.equals("sn")) {
            list.sort(Comparator.comparing(d -> d.sn));
        }
        return Reply.ok(page(req, "device", list, d -> deviceRow(st, d)));
    }

    private static boolean contains(String value, String part) {
        return value != null && value.toLowerCase(Locale.ROOT).contains(part.trim().toLowerCase(Locale.ROOT));
    }

    private static Map<String, Object> collectorRow(State st, State.Datalogger d) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("pn", d.pn);
        m.put("alias", text(d.alias));
        m.put("uid", d.uid);
        m.put("pid", d.uid);
        m.put("status", d.status);
        m.put("timezone", d.timezone);
        m.put("load", devicesOf(st, d.pn).size());
        m.put("fireware", text(d.fireware));
        m.put("descx", text(d.descx));
        return m;
    }

    /**
     * devtype (dataloggers with a device of that type, or with none yet), pn (part of the PN),
     * status (0 online, 1 offline), orderBy (pn, alias, status).
     */
    private static String queryCollectors(State st, ActionRequest req) {
        int devtype = req.intParam("devtype", -1);
        String pn = req.param("pn");
        int status = req.intParam("status", -1);
        List<State.Datalogger> list = new ArrayList<>();
        for (State.Datalogger d : st.dataloggers) {
            if (!visible(st, d, req.account)
                    || (pn != null && !pn.trim().isEmpty() && !contains(d.pn, pn))
                    || (status != -1 && d.status != status)
                    || (devtype != -1 && !hasDeviceType(st, d, devtype))) {
                continue;
            }
            list.add(d);
        }
        String orderBy = text(req.param("orderBy"));
        if (orderBy.equals("pn")) {
            list.sort(Comparator.comparing(d -> d.pn));
        } else if (orderBy.equals("alias")) {
            list.sort(Comparator.comparing(d -> text(d.alias).isEmpty() ? d.pn : d.alias, String.CASE_INSENSITIVE_ORDER));
        } else if (orderBy.equals("status")) {
            list.sort(Comparator.comparingInt(d -> d.status));
        }
        return Reply.ok(page(req, "collector", list, d -> collectorRow(st, d)));
    }

    private static boolean hasDeviceType(State st, State.Datalogger d, int devtype) {
        List<State.Device> devices = devicesOf(st, d.pn);
        if (devices.isEmpty()) {
            return true;
        }
        for (State.Device device : devices) {
            if (device.devtype == devtype) {
                return true;
            }
        }
        return false;
    }

    // ---- one datalogger

    private static String collectorInfo(State st, ActionRequest req) {
        State.Datalogger d = ownLogger(st, req);
        if (d == null) {
            return notFound();
        }
        List<Object> one = new ArrayList<>();
        one.add(collectorRow(st, d));
        Map<String, Object> dat = new LinkedHashMap<>();
        dat.put("total", 1);
        dat.put("page", 0);
        dat.put("pagesize", 1);
        dat.put("collector", one);
        return Reply.ok(dat);
    }

    private static String collectorAddress(State st, ActionRequest req) {
        State.Datalogger d = ownLogger(st, req);
        if (d == null) {
            return notFound();
        }
        Map<String, Object> dat = new LinkedHashMap<>();
        dat.put("installDate", text(d.installDate));
        dat.put("installer", text(d.installer));
        dat.put("currency", text(d.currency));
        dat.put("nominalPower", d.nominalPower);
        dat.put("unitProfit", d.unitProfit);
        dat.put("buyProfit", d.buyProfit);
        dat.put("sellProfit", d.sellProfit);
        dat.put("address", text(d.address));
        dat.put("lon", String.valueOf(d.lon));
        dat.put("lat", String.valueOf(d.lat));
        dat.put("country", text(d.country));
        dat.put("province", text(d.province));
        dat.put("city", text(d.city));
        dat.put("county", text(d.county));
        dat.put("town", text(d.town));
        dat.put("village", text(d.village));
        dat.put("timezone", d.timezone);
        return Reply.ok(dat);
    }

    private static String collectorDevices(State st, ActionRequest req) {
        State.Datalogger d = ownLogger(st, req);
        if (d == null) {
            return notFound();
        }
        List<Object> rows = new ArrayList<>();
        for (State.Device device : devicesOf(st, d.pn)) {
            rows.add(deviceRow(st, device));
        }
        Map<String, Object> dat = new LinkedHashMap<>();
        dat.put("dev", rows);
        return Reply.ok(dat);
    }

    /** The plant of account plantid (its dataloggers): the first install date, and the address of that datalogger. */
    private static String plantInfo(State st, ActionRequest req) {
        int plantId = req.intParam("plantid", 0);
        State.Datalogger first = null;
        for (State.Datalogger d : st.dataloggers) {
            if (d.uid == plantId && visible(st, d, req.account)
                    && (first == null || text(d.installDate).compareTo(text(first.installDate)) < 0)) {
                first = d;
            }
        }
        if (first == null) {
            return Reply.err(PLANT_NOT_FOUND, "ERR_PLANT_NOT_FOUND");
        }
        Map<String, Object> address = new LinkedHashMap<>();
        address.put("address", text(first.address));
        address.put("city", text(first.city));
        address.put("country", text(first.country));
        address.put("county", text(first.county));
        address.put("province", text(first.province));
        Map<String, Object> dat = new LinkedHashMap<>();
        dat.put("install", text(first.installDate));
        dat.put("address", address);
        return Reply.ok(dat);
    }

    // ---- edits (replies carry no dat: the app reads them with String or raw callbacks)

    private static String editAlias(State st, ActionRequest req) {
        State.Datalogger d = ownLogger(st, req);
        if (d == null) {
            return notFound();
        }
        String alias = req.param("alias");
        if (alias == null || alias.trim().isEmpty()) {
            return Reply.err(Reply.MISSING_PARAM, "ERR_MISSING_PARAM");
        }
        d.alias = alias.trim();
        return Reply.ok();
    }

    /** Any of the address.* and profit.* fields the app edits; numbers must parse. */
    private static String editCollector(State st, ActionRequest req) {
        State.Datalogger d = ownLogger(st, req);
        if (d == null) {
            return notFound();
        }
        String refused = applyFields(d, req);
        if (refused != null) {
            return refused;
        }
        return Reply.ok();
    }

    private static final String[] TEXT_FIELDS = {"address.address", "address.installDate", "address.installer",
            "address.country", "address.province", "address.city", "address.county", "address.town",
            "address.village", "profit.currency"};
    private static final String[] NUMBER_FIELDS = {"profit.nominalPower", "profit.unitProfit", "profit.buyProfit",
            "profit.sellProfit", "address.lon", "address.lat", "address.timezone", "timezone"};

    /** Copies the given fields onto the datalogger; null when done, else the refusal (nothing is changed then). */
    private static String applyFields(State.Datalogger d, ActionRequest req) {
        boolean any = false;
        for (String name : NUMBER_FIELDS) {
            String v = req.param(name);
            if (v != null && !isNumber(v)) {
                return Reply.err(PARAM_FORMAT, "ERR_FORMAT_ERROR(" + name + ")");
            }
            any |= v != null;
        }
        for (String name : TEXT_FIELDS) {
            any |= req.param(name) != null;
        }
        if (!any) {
            return Reply.err(Reply.MISSING_PARAM, "ERR_MISSING_PARAM");
        }
        d.address = text(req, "address.address", d.address);
        d.installDate = text(req, "address.installDate", d.installDate);
        d.installer = text(req, "address.installer", d.installer);
        d.country = text(req, "address.country", d.country);
        d.province = text(req, "address.province", d.province);
        d.city = text(req, "address.city", d.city);
        d.county = text(req, "address.county", d.county);
        d.town = text(req, "address.town", d.town);
        d.village = text(req, "address.village", d.village);
        d.currency = text(req, "profit.currency", d.currency);
        d.nominalPower = number(req, "profit.nominalPower", d.nominalPower);
        d.unitProfit = number(req, "profit.unitProfit", d.unitProfit);
        d.buyProfit = number(req, "profit.buyProfit", d.buyProfit);
        d.sellProfit = number(req, "profit.sellProfit", d.sellProfit);
        d.lon = number(req, "address.lon", d.lon);
        d.lat = number(req, "address.lat", d.lat);
        d.timezone = (int) number(req, "address.timezone", number(req, "timezone", d.timezone));
        return null;
    }

    private static String text(ActionRequest req, String name, String old) {
        String v = req.param(name);
        return v == null ? old : v.trim();
    }

    private static boolean isNumber(String v) {
        try {
            Double.parseDouble(v.trim());
            return true;
        } catch (RuntimeException e) {
            return false;
        }
    }

    private static double number(ActionRequest req, String name, double old) {
        String v = req.param(name);
        return v == null ? old : Double.parseDouble(v.trim());
    }

    /** address.timezone in seconds, from -12 h to +14 h. */
    private static String editTimeZone(State st, ActionRequest req) {
        State.Datalogger d = ownLogger(st, req);
        if (d == null) {
            return notFound();
        }
        String tz = req.param("address.timezone");
        if (tz == null) {
            return Reply.err(Reply.MISSING_PARAM, "ERR_MISSING_PARAM");
        }
        int seconds;
        try {
            seconds = Integer.parseInt(tz.trim());
        } catch (NumberFormatException e) {
            return Reply.err(PARAM_FORMAT, "ERR_FORMAT_ERROR(address.timezone)");
        }
        if (seconds < -12 * 3600 || seconds > 14 * 3600) {
            return Reply.err(PARAM_FORMAT, "ERR_FORMAT_ERROR(address.timezone)");
        }
        d.timezone = seconds;
        return Reply.ok();
    }

    /** Takes the datalogger out of the caller's plant: it is bound to no one again and can be added anew. */
    private static String deleteCollector(State st, ActionRequest req) {
        State.Datalogger d = ownLogger(st, req);
        if (d == null) {
            return notFound();
        }
        d.uid = 0;
        return Reply.ok();
    }

    private static String restartCollector(State st, ActionRequest req) {
        State.Datalogger d = ownLogger(st, req);
        if (d == null) {
            return notFound();
        }
        Map<String, Object> dat = new LinkedHashMap<>();
        dat.put("ret", d.status == 0 ? RESTART_SENT : RESTART_FAILED);
        return Reply.ok(dat);
    }

    // ---- raw command to a device (Modbus RTU through the datalogger)

    /**
     * cmd is a Modbus RTU frame in hex (spaces allowed). The device at devaddr answers a frame
     * addressed to it with a good CRC: reads (03/04) with zeroed registers, writes (06/10) with the
     * usual echo, other functions with exception 01. Frames it would ignore get "no reply".
     */
    private static String sendCmd(State st, ActionRequest req) {
        State.Datalogger d = ownLogger(st, req);
        if (d == null) {
            return notFound();
        }
        if (d.status != 0) {
            return Reply.err(LOGGER_NOT_FOUND, "ERR_COLLECTOR_OFFLINE");
        }
        int devaddr = req.intParam("devaddr", -1);
        byte[] frame = hex(req.param("cmd"));
        if (devaddr < 0 || frame == null || frame.length < 4) {
            return Reply.err(PARAM_FORMAT, "ERR_FORMAT_ERROR");
        }
        State.Device device = null;
        for (State.Device dev : devicesOf(st, d.pn)) {
            if (dev.devaddr == devaddr) {
                device = dev;
            }
        }
        if (device != null && device.status == 1) {
            return Reply.err(DEVICE_OFFLINE, "ERR_DEVICE_OFFLINE");
        }
        int n = frame.length;
        if (device == null || (frame[0] & 0xFF) != devaddr || crc(frame, n - 2) != ((frame[n - 2] & 0xFF) | (frame[n - 1] & 0xFF) << 8)) {
            return Reply.err(NO_REPLY, "ERR_DEVICE_NO_REPLY");
        }
        int fc = frame[1] & 0xFF;
        byte[] reply;
        if ((fc == 0x03 || fc == 0x04) && n == 8) {
            int count = (frame[4] & 0xFF) << 8 | (frame[5] & 0xFF);
            if (count < 1 || count > 125) {
                reply = new byte[]{frame[0], (byte) (fc | 0x80), 0x03};
            } else {
                reply = new byte[3 + count * 2];
                reply[0] = frame[0];
                reply[1] = (byte) fc;
                reply[2] = (byte) (count * 2);
            }
        } else if (fc == 0x06 && n == 8) {
            reply = Arrays.copyOf(frame, 6);
        } else if (fc == 0x10 && n >= 9) {
            reply = Arrays.copyOf(frame, 6);
        } else {
            reply = new byte[]{frame[0], (byte) (fc | 0x80), 0x01};
        }
        Map<String, Object> dat = new LinkedHashMap<>();
        dat.put("dat", hexText(withCrc(reply)));
        return Reply.ok(dat);
    }

    private static byte[] hex(String text) {
        if (text == null) {
            return null;
        }
        String s = text.replaceAll("\\s", "");
        if (s.isEmpty() || s.length() % 2 != 0 || !s.matches("[0-9a-fA-F]+")) {
            return null;
        }
        byte[] b = new byte[s.length() / 2];
        for (int i = 0; i < b.length; i++) {
            b[i] = (byte) Integer.parseInt(s.substring(2 * i, 2 * i + 2), 16);
        }
        return b;
    }

    /** CRC-16/Modbus of the first len bytes. */
    static int crc(byte[] b, int len) {
        int crc = 0xFFFF;
        for (int i = 0; i < len; i++) {
            crc ^= b[i] & 0xFF;
            for (int k = 0; k < 8; k++) {
                crc = (crc & 1) != 0 ? (crc >>> 1) ^ 0xA001 : crc >>> 1;
            }
        }
        return crc;
    }

    private static byte[] withCrc(byte[] b) {
        byte[] out = Arrays.copyOf(b, b.length + 2);
        int crc = crc(b, b.length);
        out[b.length] = (byte) (crc & 0xFF);
        out[b.length + 1] = (byte) (crc >>> 8);
        return out;
    }

    private static String hexText(byte[] b) {
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(sb.length() == 0 ? "" : " ").append(String.format("%02X", x & 0xFF));
        }
        return sb.toString();
    }

    // ---- adding a datalogger

    /**
     * Binds a made, unbound datalogger to the caller with the form's address, time zone and prices:
     * a PN that is not 14 or 18 characters, or all digits, is invalid; an unknown PN is not found;
     * a bound one is already registered.
     */
    private static String addCollector(State st, ActionRequest req) {
        String pn = req.param("pn");
        if (pn == null || pn.trim().isEmpty()) {
            return Reply.err(Reply.MISSING_PARAM, "ERR_MISSING_PARAM");
        }
        pn = pn.trim();
        if (!(pn.length() == 14 || pn.length() == 18) || pn.matches("[0-9]+")) {
            return Reply.err(INVALID_PN, "ERR_INVALID_PN");
        }
        State.Datalogger d = logger(st, pn);
        if (d == null) {
            return notFound();
        }
        if (d.uid != 0) {
            return Reply.err(PN_REGISTERED, "ERR_PN_REGISTERED");
        }
        String refused = applyFields(d, req);
        if (refused != null) {
            return refused;
        }
        String alias = req.param("alias");
        d.alias = alias == null || alias.trim().isEmpty() ? d.pn : alias.trim();
        d.uid = req.account.uid;
        return Reply.ok();
    }

    /** pn=PN1,PN2,...: the user each is bound to, "" for one bound to no one. dat is always an object. */
    private static String bindUsers(State st, ActionRequest req) {
        Map<String, String> dat = new LinkedHashMap<>();
        String pns = req.param("pn");
        if (pns == null || pns.trim().isEmpty()) {
            return Reply.GSON.toJson(errWithDat(dat));
        }
        for (String pn : pns.split(",")) {
            State.Datalogger d = logger(st, pn);
            State.Account owner = d == null || d.uid == 0 ? null : st.accountByUid(d.uid);
            dat.put(pn.trim(), owner == null ? "" : owner.usr);
        }
        return Reply.ok(dat);
    }

    private static JsonObject errWithDat(Map<String, String> dat) {
        JsonObject o = new JsonObject();
        o.addProperty("err", Reply.MISSING_PARAM);
        o.addProperty("desc", "ERR_MISSING_PARAM");
        o.add("dat", Reply.GSON.toJsonTree(dat));
        return o;
    }

    // ---- alarms

    /**
     * Alarms of the caller's dataloggers between sdate and edate ("yyyy-MM-dd HH:mm:ss"), of devtype,
     * level (0..3), handle (true/false) and search (part of the SN or PN); newest first, or oldest
     * first with orderBy gts_asc.
     */
    private static String plantsWarning(State st, ActionRequest req) {
        String sdate = text(req.param("sdate"));
        String edate = req.param("edate");
        int devtype = req.intParam("devtype", -1);
        int level = req.intParam("level", -1);
        String handle = text(req.param("handle"));
        String search = text(req.param("search"));
        List<State.Alarm> list = new ArrayList<>();
        for (State.Alarm a : st.alarms) {
            State.Datalogger d = logger(st, a.pn);
            String gts = text(a.gts);
            if (d == null || !visible(st, d, req.account)
                    || gts.compareTo(sdate) < 0 || (edate != null && gts.compareTo(edate) > 0)
                    || (devtype != -1 && (a.devcode & 0xFF00) != devtype)
                    || (level != -1 && a.level != level)
                    || (!handle.isEmpty() && a.handle != Boolean.parseBoolean(handle))
                    || (!search.isEmpty() && !contains(a.sn, search) && !contains(a.pn, search))) {
                continue;
            }
            list.add(a);
        }
        Comparator<State.Alarm> byGts = Comparator.comparing((State.Alarm a) -> text(a.gts));
        list.sort("gts_asc".equals(req.param("orderBy")) ? byGts : byGts.reversed());
        return Reply.ok(page(req, "warning", list, a -> {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", a.id);
            m.put("sn", a.sn);
            m.put("code", a.code);
            m.put("desc", a.desc);
            m.put("pn", a.pn);
            m.put("devcode", a.devcode);
            m.put("devaddr", a.devaddr);
            m.put("gts", a.gts);
            m.put("level", a.level);
            m.put("handle", a.handle);
            return m;
        }));
    }
}
