// Stand-in for the app's cloud server: the in-memory state (accounts, sessions, dataloggers,
// devices, readings, alarms, and the lists the app asks for), seeded from seed.json.
package standin.server;

import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class State {
    /** Sessions last this long (seconds); the login reply's expire. */
    public static final int SESSION_SECONDS = 7 * 24 * 3600;

    public String companyKey = "YOUR_COMPANY_KEY";
    public List<Account> accounts = new ArrayList<>();
    public List<Invite> invites = new ArrayList<>();
    public List<Node> nodes = new ArrayList<>();
    public List<Kv> currencies = new ArrayList<>();
    /** CPS notices as the app's ValueDataBean reads them (msgType, title, content, ...). */
    public List<JsonObject> notices = new ArrayList<>();
    /** Applications for an invitation code, as InviteActivity posts them. */
    public List<JsonObject> applications = new ArrayList<>();
    public List<Datalogger> dataloggers = new ArrayList<>();
    public List<Device> devices = new ArrayList<>();
    public List<Reading> readings = new ArrayList<>();
    public List<Alarm> alarms = new ArrayList<>();
    /** Account screens: the GPRS cards of dataloggers, the recharge tariff packages and orders, web QR logins. */
    public List<GprsCard> gprsCards = new ArrayList<>();
    public List<TariffPackage> tariffPackages = new ArrayList<>();
    public List<RechargeOrder> rechargeOrders = new ArrayList<>();
    public List<QrLogin> qrLogins = new ArrayList<>();
    /** Installer home: the account groups. */
    public List<Group> groups = new ArrayList<>();
    /** Device models by devcode: what a device reports, shows and lets set (the device detail). */
    public Map<String, DeviceModel> deviceModels = new HashMap<>();
    /** Flow-graph fields a user chose to show or hide, "uid:devcode:field" -> shown. */
    public Map<String, Boolean> shownFields = new HashMap<>();
    /** The BLE tool's device protocols (queryProtocol records; the file is served by BleActions). */
    public List<Protocol> protocols = new ArrayList<>();
    /** The help-and-feedback service's data and the offered app update (HelpActions). */
    public HelpActions.Cfb cfb = new HelpActions.Cfb();
    /** Verification codes sent (SMS or e-mail), by purpose and address ("reg:13900000009"). */
    public final transient Map<String, SentCode> sentCodes = new HashMap<>();

    private final transient Map<String, Session> sessions = new HashMap<>();
    private final transient SecureRandom random = new SecureRandom();

    public static class Account {
        public int uid;
        public String usr;
        /** Plain password in the seed; the server keeps and checks pwdSha1. */
        public String pwd;
        public String pwdSha1;
        /** 0 owner, 1 vendor/admin, 2 installer (dealer), 3 team, 5 browser. */
        public int role;
        /** uid of the account above this one (the installer/vendor of an owner), 0 if none. */
        public int parent;
        public boolean enable = true;
        /** Account cancellation applied for: logoutVerifiction then answers err 0. */
        public boolean cancelPending;
        public String mobile;
        public String email;
        public boolean emailAccr;
        public String qname;
        public String gts;
        /** Avatar URL (editAccount). */
        public String photo;
        /** Id of the account group (of the installer above it) it belongs to, null if none. */
        public String groupId;
    }

    /** An installer's group of accounts (the installer home's groups tab). */
    public static class Group {
        public String id;
        public String name;
        public String desc;
        /** uid of the installer or vendor who made it. */
        public int uid;
    }

    public static class Session {
        public String token;
        public String secret;
        public Account account;
        public long expiresAt;
        /** The address the login that opened it came from. */
        public String addr;
    }

    /** A visitor (demo) invitation code; it logs in as account usr. */
    public static class Invite {
        public String code;
        public String usr;
        public boolean enable = true;
    }

    public static class Node {
        public String name;
        public String url;
    }

    public static class Kv {
        public String key;
        public String val;
    }

    public static class Datalogger {
        public String pn;
        public String alias;
        public int uid;
        /** Seconds east of UTC (28800 = +8). */
        public int timezone;
        /** 0 online, 1 offline. */
        public int status;
        public String fireware;
        public String address;
        public double lon;
        public double lat;
        public String currency;
        public String installDate;
        /** Type description (descx); uid 0 marks a datalogger made but bound to no account yet. */
        public String descx;
        public String installer;
        public String country;
        public String province;
        public String city;
        public String county;
        public String town;
        public String village;
        /** Rated power in kW, and prices per kWh in the datalogger's currency (a symbol, as the app sends it). */
        public double nominalPower;
        public double unitProfit;
        public double buyProfit;
        public double sellProfit;
    }

    /** A device protocol: a record of the BLE tool's protocol list, file under standin/server/ble/ (may be absent). */
    public static class Protocol {
        public int id;
        public int devcode;
        public String codehex;
        public String proname;
        public String devbrand;
        public String devtype;
        public int baudrate;
        public String file;
    }

    public static class Device {
        public String pn;
        public int devcode;
        public int devaddr;
        public String sn;
        public String devalias;
        /** 0 ok, 1 offline, 2 fault, 3 standby, 4 alarm. */
        public int status;
        public int brand;
        public int devtype;
        /** Settings written to the device (control field id -> value, "voltage" of the battery view). */
        public Map<String, String> settings = new HashMap<>();
    }

    /**
     * A device model: its name, the key parameters it charts (querySPKeyParameters), its fields
     * (reading name, title, unit, flow-graph group mark, shown by default) and its control fields.
     */
    public static class DeviceModel {
        public String model;
        public List<String> keys = new ArrayList<>();
        public List<Field> fields = new ArrayList<>();
        public List<CtrlField> ctrl = new ArrayList<>();
    }

    public static class Field {
        public String par;
        public String name;
        public String unit;
        public String mark;
        public boolean visable;
    }

    /** A setting: choices (item, key sent / val shown) or a number within min..max; val its factory value. */
    public static class CtrlField {
        public String id;
        public String name;
        public String unit;
        public String hint;
        public Double min;
        public Double max;
        public List<Kv> item;
        public String val;
    }

    /** One sample of a device: ts "yyyy-MM-dd HH:mm:ss", values by parameter name (as strings). */
    public static class Reading {
        public String sn;
        public String ts;
        public Map<String, String> val = new HashMap<>();
    }

    public static class Alarm {
        public String id;
        public String pn;
        public String sn;
        public int devcode;
        public int devaddr;
        public String code;
        /** 0 alarm, 1 error, 2 fault, 3 offline. */
        public int level;
        public String desc;
        public String gts;
        public boolean handle;
    }

    /** The SIM card of a GPRS datalogger and its data plan (adate..edate). type 1 = state grid. */
    public static class GprsCard {
        public String pn;
        public int uid;
        public String alias;
        /** The datalogger's status (0 online, 1 offline) and time zone (seconds east of UTC). */
        public int status;
        public int timezone;
        public int load;
        public int type;
        public String imsi;
        public String ccid;
        public String card;
        public String adate;
        public String edate;
    }

    /** A GPRS data-plan package; ctype is the load it is for, gprsType "GPRS" or "STATE_GRID". */
    public static class TariffPackage {
        public String type;
        public String gprsType;
        public String operators;
        public String number;
        public String ctype;
        public String name;
        public String months;
        public String marketPrice;
        public String sellPrice;
        public String discount;
        public String desc;
    }

    /** A GPRS recharge order; status 0 not paid, 1 paid, 2 done, 3 failed. */
    public static class RechargeOrder {
        public String orderno;
        public int uid;
        public String pn;
        public String card;
        public String imsi;
        public String ccid;
        public int channel;
        public long months;
        public String amount;
        public int status;
        public String gts;
    }

    /** A web login waiting for the app: status 0 shown, 1 scanned, 2 confirmed (by usr). */
    public static class QrLogin {
        public String key;
        public int status;
        public String usr;
        public long expiresAt;
    }

    /** A verification code sent; valid until expiresAt. */
    public static class SentCode {
        public String code;
        public long sentAt;
        public long expiresAt;
    }

    /** The code last sent for a purpose and address (e.g. "reg", "13900000009"), or null. */
    public String sentCode(String purpose, String to) {
        SentCode c = sentCodes.get(purpose + ":" + to.toLowerCase(java.util.Locale.ROOT));
        return c == null ? null : c.code;
    }

    /** The seed: -Dstandin.seed=path, else standin/server/seed.json on the classpath, else under stubs/. */
    public static State loadSeed() throws IOException {
        String prop = System.getProperty("standin.seed");
        if (prop != null) {
            return load(Paths.get(prop));
        }
        InputStream in = State.class.getResourceAsStream("seed.json");
        if (in != null) {
            try (Reader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                return read(r);
            }
        }
        return load(Paths.get("stubs/standin/server/seed.json"));
    }

    public static State load(Path file) throws IOException {
        try (Reader r = Files.newBufferedReader(file, StandardCharsets.UTF_8)) {
            return read(r);
        }
    }

    private static State read(Reader r) {
        State s = Reply.GSON.fromJson(r, State.class);
        for (Account a : s.accounts) {
            if (a.pwdSha1 == null) {
                a.pwdSha1 = Signing.sha1Hex(a.pwd);
            }
        }
        return s;
    }

    public Account accountByUsr(String usr) {
        for (Account a : accounts) {
            if (a.usr.equals(usr)) {
                return a;
            }
        }
        return null;
    }

    public Account accountByUid(int uid) {
        for (Account a : accounts) {
            if (a.uid == uid) {
                return a;
            }
        }
        return null;
    }

    /** Opens a session; token and secret are plain letters and digits (the visitor reply is re-parsed from Map.toString). */
    public Session newSession(Account account, String addr) {
        Session s = new Session();
        s.addr = addr;
        s.token = "t" + randomHex(20);
        s.secret = "s" + randomHex(20);
        s.account = account;
        s.expiresAt = System.currentTimeMillis() + SESSION_SECONDS * 1000L;
        sessions.put(s.token, s);
        return s;
    }

    /** The live session of a token, or null. */
    public Session session(String token) {
        Session s = sessions.get(token);
        if (s != null && s.expiresAt < System.currentTimeMillis()) {
            sessions.remove(token);
            return null;
        }
        return s;
    }

    boolean isNodeHost(String host) {
        for (Node n : nodes) {
            if (host.equalsIgnoreCase(n.url)) {
                return true;
            }
        }
        return false;
    }

    private String randomHex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02x", x));
        }
        return sb.toString();
    }
}
