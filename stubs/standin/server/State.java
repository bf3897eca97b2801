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
    public List<Datalogger> dataloggers = new ArrayList<>();
    public List<Device> devices = new ArrayList<>();
    public List<Reading> readings = new ArrayList<>();
    public List<Alarm> alarms = new ArrayList<>();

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
    }

    public static class Session {
        public String token;
        public String secret;
        public Account account;
        public long expiresAt;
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
    public Session newSession(Account account) {
        Session s = new Session();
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
