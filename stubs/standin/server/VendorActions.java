// Stand-in for the app's cloud server: the installer home's actions (device map, accounts and groups, devices and dataloggers, alarm statistics).
// An installer (or vendor) sees the accounts below it and their dataloggers, devices and alarms
// (AccountActions.visibleTo). queryDomainList and queryPlantsWarningCount, which the installer
// screens call too, are answered by AccountActions with the same shapes.
package standin.server;

import standin.server.Signing.Mode;
import standin.server.StandinServer.Endpoint;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class VendorActions {

    static final int PARAM_FORMAT = 6;
    static final int REPEAT = 14;
    static final int USR_REPEAT = 24;

    private VendorActions() {
    }

    static void register(StandinServer s) {
        State st = s.state();
        s.on(Endpoint.MAIN, "webQueryDevicePositionEs", Mode.TOKEN, req -> Reply.ok(positions(st, req)));
        s.on(Endpoint.MAIN, "webQueryDeviceRegionViewEs", Mode.TOKEN, req -> Reply.ok(regions(st, req)));
        s.on(Endpoint.MAIN, "webQueryDeviceStatusViewEs", Mode.TOKEN, req -> Reply.ok(statusView(st, req)));
        s.on(Endpoint.MAIN, "queryCollectorCountEs", Mode.TOKEN, req -> Reply.ok(statusView(st, req)));
        s.on(Endpoint.MAIN, "webQueryUsrEs", Mode.TOKEN, req -> Reply.ok(accountPage(st, req)));
        s.on(Endpoint.MAIN, "webQueryAccounts", Mode.TOKEN, req -> Reply.ok(accountPage(st, req)));
        s.on(Endpoint.MAIN, "webQueryDeviceUsrViewEs", Mode.TOKEN, req -> Reply.ok(accountView(st, req)));
        s.on(Endpoint.MAIN, "disableOrEnableAccount", Mode.TOKEN, req -> enableAccounts(st, req));
        s.on(Endpoint.MAIN, "addDist", Mode.TOKEN, req -> addAccount(st, req, 2));
        s.on(Endpoint.MAIN, "addPlantOwner", Mode.TOKEN, req -> addAccount(st, req, 0));
        s.on(Endpoint.MAIN, "applyBrowsePermission", Mode.TOKEN, req -> browse(st, req));
        s.on(Endpoint.MAIN, "queryAccountGroup", Mode.TOKEN, req -> Reply.ok(groupList(st, req)));
        s.on(Endpoint.MAIN, "addAccountGroup", Mode.TOKEN, req -> saveGroup(st, req, null, req.param("groupName")));
        s.on(Endpoint.MAIN, "editAccountGroup", Mode.TOKEN, req -> saveGroup(st, req, req.param("id"), req.param("name")));
        s.on(Endpoint.MAIN, "delAccountGroup", Mode.TOKEN, req -> deleteGroup(st, req));
        // GroupActivity: the accounts checked in AccountManageActivity go into a group.
        s.on(Endpoint.MAIN, "moveAccountGroup", Mode.TOKEN, req -> moveToGroup(st, req));
        s.on(Endpoint.MAIN, "queryPlantsWarningCountMonthPerDay", Mode.TOKEN, req -> Reply.ok(perDay(st, req)));
        s.on(Endpoint.MAIN, "queryPlantsWarningCountRank", Mode.TOKEN, req -> Reply.ok(rank(st, req)));
    }

    // ---- what the caller sees

    /** Accounts below the caller (not the caller itself). */
    private static List<State.Account> accountsBelow(State st, State.Account viewer) {
        List<State.Account> list = new ArrayList<>();
        for (State.Account a : st.accounts) {
            if (a.uid != viewer.uid && AccountActions.visibleTo(st, a.uid, viewer)) {
                list.add(a);
            }
        }
        return list;
    }

    private static List<State.Datalogger> dataloggers(State st, State.Account viewer) {
        List<State.Datalogger> list = new ArrayList<>();
        for (State.Datalogger d : st.dataloggers) {
            if (d.uid != 0 && AccountActions.visibleTo(st, d.uid, viewer)) {
                list.add(d);
            }
        }
        return list;
    }

    private static State.Datalogger datalogger(List<State.Datalogger> list, String pn) {
        for (State.Datalogger d : list) {
            if (d.pn.equals(pn)) {
                return d;
            }
        }
        return null;
    }

    /** The caller's devices of the devtype asked for (any when absent). */
    private static List<State.Device> devices(State st, ActionRequest req, List<State.Datalogger> loggers) {
        int devtype = req.intParam("devtype", -1);
        List<State.Device> list = new ArrayList<>();
        for (State.Device d : st.devices) {
            if (datalogger(loggers, d.pn) != null && (devtype == -1 || d.devtype == devtype)) {
                list.add(d);
            }
        }
        return list;
    }

    private static boolean below(State st, State.Account viewer, int uid) {
        return uid != viewer.uid && AccountActions.visibleTo(st, uid, viewer);
    }

    // ---- map and overviews

    /** Each device at its datalogger's place; status narrows them. */
    private static List<Map<String, Object>> positions(State st, ActionRequest req) {
        int status = req.intParam("status", -1);
        List<State.Datalogger> loggers = dataloggers(st, req.account);
        List<Map<String, Object>> list = new ArrayList<>();
        for (State.Device d : devices(st, req, loggers)) {
            if (status != -1 && d.status != status) {
                continue;
            }
            State.Datalogger logger = datalogger(loggers, d.pn);
            Map<String, Object> p = new LinkedHashMap<>();
            p.put("status", d.status);
            p.put("sn", d.sn);
            p.put("pn", d.pn);
            p.put("collalias", logger.alias == null ? "" : logger.alias);
            p.put("brand", d.brand);
            p.put("devcode", d.devcode);
            p.put("devaddr", d.devaddr);
            p.put("devalias", d.devalias == null ? "" : d.devalias);
            p.put("lat", logger.lat);
            p.put("lon", logger.lon);
            p.put("address", logger.address == null ? "" : logger.address);
            p.put("devtype", d.devtype);
            list.add(p);
        }
        return list;
    }

    /** Device count per country of the dataloggers. */
    private static List<Map<String, Object>> regions(State st, ActionRequest req) {
        List<State.Datalogger> loggers = dataloggers(st, req.account);
        Map<String, Integer> counts = new LinkedHashMap<>();
        for (State.Device d : devices(st, req, loggers)) {
            String country = datalogger(loggers, d.pn).country;
            counts.merge(country == null || country.isEmpty() ? "Other" : country, 1, Integer::sum);
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map.Entry<String, Integer> e : counts.entrySet()) {
            Map<String, Object> r = new LinkedHashMap<>();
            r.put("country", e.getKey());
            r.put("num", e.getValue());
            list.add(r);
        }
        return list;
    }

    /** Devices by status (0 ok, 1 offline, 2 fault, 3 standby, 4 alarm) and dataloggers online/offline. */
    private static Map<String, Object> statusView(State st, ActionRequest req) {
        List<State.Datalogger> loggers = dataloggers(st, req.account);
        int[] byStatus = new int[5];
        List<State.Device> devices = devices(st, req, loggers);
        for (State.Device d : devices) {
            if (d.status >= 0 && d.status < byStatus.length) {
                byStatus[d.status]++;
            }
        }
        int online = 0;
        for (State.Datalogger d : loggers) {
            if (d.status == 0) {
                online++;
            }
        }
        Map<String, Object> dat = new LinkedHashMap<>();
        boolean collectors = "queryCollectorCountEs".equals(req.param("action"));
        dat.put("total", collectors ? loggers.size() : devices.size());
        dat.put("normalCount", byStatus[0]);
        dat.put("offCount", byStatus[1]);
        dat.put("faultCount", byStatus[2]);
        dat.put("standby", byStatus[3]);
        dat.put("warningCount", byStatus[4]);
        dat.put("onLineCount", online);
        dat.put("offLineCount", loggers.size() - online);
        return dat;
    }

    // ---- accounts

    private static String groupName(State st, String groupId) {
        for (State.Group g : st.groups) {
            if (g.id.equals(groupId)) {
                return g.name;
            }
        }
        return "";
    }

    /** An account with what lies below it counted: its dataloggers (its plants) and devices. */
    private static Map<String, Object> accountRow(State st, ActionRequest req, State.Account a) {
        List<State.Datalogger> loggers = dataloggers(st, a);
        boolean active = false;
        for (State.Datalogger d : loggers) {
            active |= d.status == 0;
        }
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("uid", a.uid);
        r.put("usr", a.usr);
        r.put("qname", a.qname == null ? "" : a.qname);
        r.put("role", a.role);
        r.put("rid", a.role);
        r.put("enable", a.enable);
        r.put("gts", a.gts);
        r.put("plants", loggers.size());
        r.put("collectors", loggers.size());
        r.put("devices", devices(st, req, loggers).size());
        r.put("mobile", a.mobile == null ? "" : a.mobile);
        r.put("email", a.email == null ? "" : a.email);
        r.put("groupId", a.groupId == null ? "" : a.groupId);
        r.put("group", a.groupId == null ? "" : groupName(st, a.groupId));
        r.put("active", active);
        r.put("source", 1);
        return r;
    }

    /**
     * The accounts below the caller, a page at a time: of one group (groupid), or narrowed by
     * name (usr, a part of it), role and enable, in orderBy order (gts_desc, gts_asc or usr).
     */
    private static Map<String, Object> accountPage(State st, ActionRequest req) {
        String groupId = req.param("groupid");
        String usr = req.param("usr");
        int role = req.intParam("role", -1);
        String enable = req.param("enable");
        List<State.Account> list = new ArrayList<>();
        for (State.Account a : accountsBelow(st, req.account)) {
            if ((groupId == null || groupId.equals(a.groupId))
                    && (usr == null || a.usr.toLowerCase(Locale.ROOT).contains(usr.toLowerCase(Locale.ROOT)))
                    && (role == -1 || a.role == role)
                    && (enable == null || String.valueOf(a.enable).equals(enable))) {
                list.add(a);
            }
        }
        String orderBy = req.param("orderBy");
        if ("usr".equals(orderBy)) {
            list.sort(Comparator.comparing(a -> a.usr.toLowerCase(Locale.ROOT)));
        } else if ("gts_desc".equals(orderBy) || "gts_asc".equals(orderBy)) {
            Comparator<State.Account> byGts = Comparator.comparing(a -> a.gts == null ? "" : a.gts);
            list.sort("gts_desc".equals(orderBy) ? byGts.reversed() : byGts);
        }
        int page = Math.max(0, req.intParam("page", 0));
        int pagesize = Math.max(1, req.intParam("pagesize", 10));
        List<Map<String, Object>> rows = new ArrayList<>();
        for (int i = page * pagesize; i < list.size() && i < (page + 1) * pagesize; i++) {
            rows.add(accountRow(st, req, list.get(i)));
        }
        Map<String, Object> dat = new LinkedHashMap<>();
        dat.put("total", list.size());
        dat.put("page", page);
        dat.put("pagesize", pagesize);
        dat.put("account", rows);
        return dat;
    }

    /** Active (a datalogger online) and silent accounts: all, dealers (roles 1, 2), owners. */
    private static Map<String, Object> accountView(State st, ActionRequest req) {
        int[] all = new int[2];
        int[] admin = new int[2];
        int[] owner = new int[2];
        List<State.Account> below = accountsBelow(st, req.account);
        for (State.Account a : below) {
            boolean active = (Boolean) accountRow(st, req, a).get("active");
            int slot = active ? 0 : 1;
            all[slot]++;
            if (a.role == 0) {
                owner[slot]++;
            } else if (a.role == 1 || a.role == 2) {
                admin[slot]++;
            }
        }
        Map<String, Object> dat = new LinkedHashMap<>();
        dat.put("totol", below.size());
        dat.put("totolView", activeSilence(all));
        dat.put("adminView", activeSilence(admin));
        dat.put("ownerView", activeSilence(owner));
        return dat;
    }

    private static List<Map<String, Object>> activeSilence(int[] counts) {
        Map<String, Object> v = new LinkedHashMap<>();
        v.put("active", counts[0]);
        v.put("silence", counts[1]);
        List<Map<String, Object>> list = new ArrayList<>();
        list.add(v);
        return list;
    }

    /** The accounts of uid (comma-separated), all below the caller, or null. */
    private static List<State.Account> accountsOf(State st, ActionRequest req) {
        String uids = req.param("uid");
        if (uids == null || uids.isEmpty()) {
            return null;
        }
        List<State.Account> list = new ArrayList<>();
        for (String uid : uids.split(",")) {
            State.Account a;
            try {
                a = st.accountByUid(Integer.parseInt(uid.trim()));
            } catch (NumberFormatException e) {
                return null;
            }
            if (a == null || !below(st, req.account, a.uid)) {
                return null;
            }
            list.add(a);
        }
        return list;
    }

    /** A disabled account can't log in (Signing answers err 25). */
    private static String enableAccounts(State st, ActionRequest req) {
        String enable = req.param("enable");
        if (!"true".equals(enable) && !"false".equals(enable)) {
            return Reply.err(Reply.MISSING_PARAM, "ERR_MISSING_PARAM");
        }
        List<State.Account> list = accountsOf(st, req);
        if (list == null) {
            return Reply.err(Reply.UNAUTHORIZED, "ERR_NO_PERMISSION");
        }
        for (State.Account a : list) {
            a.enable = Boolean.parseBoolean(enable);
        }
        return Reply.ok();
    }

    /**
     * A dealer (role 2) or owner (role 0) below the caller. pwd is hex RC4(key = the caller's
     * secret, data = sha1hex(password)), as AddAccountActivity sends it.
     */
    private static String addAccount(State st, ActionRequest req, int role) {
        String usr = req.param("usr");
        String pwd = req.param("pwd");
        if (usr == null || usr.isEmpty() || pwd == null || pwd.isEmpty()) {
            return Reply.err(Reply.MISSING_PARAM, "ERR_MISSING_PARAM");
        }
        if (st.accountByUsr(usr) != null) {
            return Reply.err(USR_REPEAT, "ERR_USR_REPEAT");
        }
        String pwdSha1 = Signing.rc4DecryptHex(req.session.secret, pwd);
        if (pwdSha1 == null || !pwdSha1.matches("[0-9a-f]{40}")) {
            return Reply.err(PARAM_FORMAT, "ERR_PARAM_FORMAT");
        }
        State.Account a = new State.Account();
        for (State.Account other : st.accounts) {
            a.uid = Math.max(a.uid, other.uid);
        }
        a.uid++;
        a.usr = usr;
        a.pwdSha1 = pwdSha1;
        a.role = role;
        a.parent = req.account.uid;
        a.mobile = req.param("mobile");
        a.email = req.param("email");
        a.qname = usr;
        a.gts = LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
        st.accounts.add(a);
        return Reply.ok();
    }

    /** The credentials of an account below the caller, to browse it as that account. */
    private static String browse(State st, ActionRequest req) {
        State.Account a = st.accountByUid(req.intParam("uid", 0));
        if (a == null) {
            return Reply.err(Reply.NO_RECORD, "ERR_NO_RECORD");
        }
        if (!below(st, req.account, a.uid)) {
            return Reply.err(Reply.UNAUTHORIZED, "ERR_NO_PERMISSION");
        }
        if (!a.enable) {
            return Reply.err(Reply.FROZEN, "ERR_USR_FROZEN");
        }
        State.Session session = st.newSession(a, req.remoteAddr);
        Map<String, Object> dat = new LinkedHashMap<>();
        dat.put("token", session.token);
        dat.put("secret", session.secret);
        dat.put("role", a.role);
        return Reply.ok(dat);
    }

    // ---- groups

    private static State.Group ownGroup(State st, ActionRequest req, String id) {
        for (State.Group g : st.groups) {
            if (g.id.equals(id) && g.uid == req.account.uid) {
                return g;
            }
        }
        return null;
    }

    private static int memberCount(State st, ActionRequest req, State.Group g) {
        int n = 0;
        for (State.Account a : accountsBelow(st, req.account)) {
            if (g.id.equals(a.groupId)) {
                n++;
            }
        }
        return n;
    }

    /** The caller's groups; usr keeps those with a member whose name contains it. */
    private static Map<String, Object> groupList(State st, ActionRequest req) {
        String usr = req.param("usr");
        List<Map<String, Object>> list = new ArrayList<>();
        for (State.Group g : st.groups) {
            if (g.uid != req.account.uid) {
                continue;
            }
            if (usr != null && !usr.isEmpty()) {
                boolean match = false;
                for (State.Account a : accountsBelow(st, req.account)) {
                    match |= g.id.equals(a.groupId) && a.usr.toLowerCase(Locale.ROOT).contains(usr.toLowerCase(Locale.ROOT));
                }
                if (!match) {
                    continue;
                }
            }
            Map<String, Object> r = new LinkedHashMap<>();
            r.put("id", g.id);
            r.put("name", g.name);
            r.put("desc", g.desc == null ? "" : g.desc);
            r.put("memberCount", memberCount(st, req, g));
            list.add(r);
        }
        Map<String, Object> dat = new LinkedHashMap<>();
        dat.put("group", list);
        return dat;
    }

    /** Adds a group (id null) or renames one; names are needed and unique among the caller's groups. */
    private static String saveGroup(State st, ActionRequest req, String id, String name) {
        if (name == null || name.trim().isEmpty()) {
            return Reply.err(Reply.MISSING_PARAM, "ERR_MISSING_PARAM");
        }
        State.Group group = null;
        if (id != null) {
            group = ownGroup(st, req, id);
            if (group == null) {
                return Reply.err(Reply.NO_RECORD, "ERR_NO_RECORD");
            }
        }
        for (State.Group g : st.groups) {
            if (g != group && g.uid == req.account.uid && g.name.equals(name.trim())) {
                return Reply.err(REPEAT, "ERR_REPEAT");
            }
        }
        if (group == null) {
            group = new State.Group();
            int next = 0;
            for (State.Group g : st.groups) {
                try {
                    next = Math.max(next, Integer.parseInt(g.id));
                } catch (NumberFormatException ignored) {
                    // ids are numbers here; others keep theirs
                }
            }
            group.id = String.valueOf(next + 1);
            group.uid = req.account.uid;
            st.groups.add(group);
        }
        group.name = name.trim();
        String desc = req.param("desc");
        if (desc != null || id == null) {
            group.desc = desc == null ? "" : desc;
        }
        return Reply.ok();
    }

    /** Its members are left in no group. The reply has no dat (the app's raw callback needs that). */
    private static String deleteGroup(State st, ActionRequest req) {
        State.Group group = ownGroup(st, req, String.valueOf(req.param("id")));
        if (group == null) {
            return Reply.err(Reply.NO_RECORD, "ERR_NO_RECORD");
        }
        st.groups.remove(group);
        for (State.Account a : st.accounts) {
            if (group.id.equals(a.groupId)) {
                a.groupId = null;
            }
        }
        return Reply.ok();
    }

    private static String moveToGroup(State st, ActionRequest req) {
        State.Group group = ownGroup(st, req, String.valueOf(req.param("id")));
        if (group == null) {
            return Reply.err(Reply.NO_RECORD, "ERR_NO_RECORD");
        }
        List<State.Account> list = accountsOf(st, req);
        if (list == null) {
            return Reply.err(Reply.UNAUTHORIZED, "ERR_NO_PERMISSION");
        }
        for (State.Account a : list) {
            a.groupId = group.id;
        }
        return Reply.ok();
    }

    // ---- alarm statistics of the current month

    /** The caller's alarms of this month, of one level unless level is absent or -1. */
    private static List<State.Alarm> monthAlarms(State st, ActionRequest req) {
        String month = LocalDate.now().toString().substring(0, 7);
        int level = req.intParam("level", -1);
        List<State.Datalogger> loggers = dataloggers(st, req.account);
        List<State.Alarm> list = new ArrayList<>();
        for (State.Alarm a : st.alarms) {
            if (a.gts != null && a.gts.startsWith(month) && datalogger(loggers, a.pn) != null
                    && (level == -1 || a.level == level)) {
                list.add(a);
            }
        }
        return list;
    }

    /** One entry per day of this month: ts "yyyy-MM-dd 00:00:00", val the count as text. */
    private static Map<String, Object> perDay(State st, ActionRequest req) {
        List<State.Alarm> alarms = monthAlarms(st, req);
        LocalDate first = LocalDate.now().withDayOfMonth(1);
        List<Map<String, Object>> days = new ArrayList<>();
        for (LocalDate day = first; day.getMonth() == first.getMonth(); day = day.plusDays(1)) {
            int n = 0;
            for (State.Alarm a : alarms) {
                if (a.gts.startsWith(day.toString())) {
                    n++;
                }
            }
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("ts", day + " 00:00:00");
            d.put("val", String.valueOf(n));
            days.add(d);
        }
        Map<String, Object> dat = new LinkedHashMap<>();
        dat.put("perday", days);
        return dat;
    }

    /** The devices with the most alarms this month, at most top of them. */
    private static Map<String, Object> rank(State st, ActionRequest req) {
        Map<String, Map<String, Object>> bySn = new LinkedHashMap<>();
        List<State.Datalogger> loggers = dataloggers(st, req.account);
        for (State.Alarm a : monthAlarms(st, req)) {
            Map<String, Object> r = bySn.get(a.sn);
            if (r == null) {
                State.Datalogger logger = datalogger(loggers, a.pn);
                State.Account owner = st.accountByUid(logger.uid);
                r = new LinkedHashMap<>();
                r.put("pid", st.dataloggers.indexOf(logger) + 1);
                r.put("count", 0);
                r.put("devaddr", a.devaddr);
                r.put("usr", owner == null ? "" : owner.usr);
                r.put("pn", a.pn);
                r.put("sn", a.sn);
                r.put("devcode", a.devcode);
                r.put("uid", logger.uid);
                bySn.put(a.sn, r);
            }
            r.put("count", (Integer) r.get("count") + 1);
        }
        List<Map<String, Object>> list = new ArrayList<>(bySn.values());
        list.sort((x, y) -> (Integer) y.get("count") - (Integer) x.get("count"));
        int top = Math.max(0, req.intParam("top", 5));
        Map<String, Object> dat = new LinkedHashMap<>();
        dat.put("rank", list.size() > top ? new ArrayList<>(list.subList(0, top)) : list);
        return dat;
    }
}
