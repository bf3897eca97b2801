// Stand-in for the app's cloud server: the portal service the BLE tool's frame calls (frame10
// IService, base URL http://www.monitor-portal.example/): the protocol list (queryProtocol), a
// protocol's download info (downloadAgreement), the protocol files themselves (of the protocols in
// the state when asked for; HTTP 404 for any other), and adding a
// datalogger (dev/device). These are REST paths, not actions, so they are registered by path on
// the PORTAL endpoint. Replies are the frame's shapes: ProtocolInfo, BaseInfo<AbleDownLoadInfo>,
// AddColoterInfo ({code, message}, codes as SmartLinkApplication.codeMap names them).
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import standin.server.Signing.Mode;

import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.regex.Pattern;

final class BleActions {

    static final String PORTAL_URL = "http://www.monitor-portal.example";
    static final String FILE_PATH = "/ppe/protocol/";

    /** AddColoterInfo codes (codeMap): 3 bad PN, 5 missing parameter, 6 bad parameter, 13 added already. */
    static final int BAD_PN = 3;
    static final int MISSING = 5;
    static final int BAD_PARAM = 6;
    static final int ADDED_ALREADY = 13;

    private static final Pattern PN = Pattern.compile("^[A-Z][A-Z0-9]+$");

    private BleActions() {
    }

    static void register(StandinServer s) {
        State st = s.state();
        StandinServer.Endpoint portal = StandinServer.Endpoint.PORTAL;
        s.on(portal, "/ppe/api/auth/web/queryProtocol", Mode.NONE, req -> queryProtocol(st, req));
        s.on(portal, "/ppe/api/auth/web/downloadAgreement", Mode.NONE, req -> downloadAgreement(st, req));
        s.on(portal, "/dev/api/auth/valueCloud/dev/device", Mode.NONE, req -> addCollector(st, req));
        s.on(portal, FILE_PATH, Mode.NONE, req -> protocolFileReply(st, req));
    }

    /** The file of a protocol in the state now, by the name the path ends with; null (HTTP 404) when there is none. */
    private static String protocolFileReply(State st, ActionRequest req) {
        for (State.Protocol p : st.protocols) {
            if (req.path.equals(FILE_PATH + p.file)) {
                try {
                    return new String(protocolFile(p), StandardCharsets.UTF_8);
                } catch (IOException gone) {
                    return null;
                }
            }
        }
        return null;
    }

    /** The protocols of a brand and type; an empty brand or type matches all. */
    private static String queryProtocol(State st, ActionRequest req) {
        String brand = req.param("devbrand");
        String type = req.param("devtype");
        JsonArray records = new JsonArray();
        for (State.Protocol p : st.protocols) {
            if ((brand == null || brand.isEmpty() || brand.equals(p.devbrand))
                    && (type == null || type.isEmpty() || type.equals(p.devtype))) {
                JsonObject r = new JsonObject();
                r.addProperty("id", p.id);
                r.addProperty("codehex", p.codehex);
                r.addProperty("proname", p.proname);
                r.addProperty("devcode", p.devcode);
                r.addProperty("baudrate", p.baudrate);
                r.addProperty("devbrand", p.devbrand);
                r.addProperty("devtype", p.devtype);
                r.addProperty("promodbus", true);
                r.addProperty("download", PORTAL_URL + FILE_PATH + p.file);
                records.add(r);
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("total", records.size());
        data.addProperty("size", Math.max(records.size(), 10));
        data.addProperty("current", 1);
        data.addProperty("searchCount", true);
        data.addProperty("pages", 1);
        data.add("records", records);
        data.add("orders", new JsonArray());
        return envelope(0, "success", data);
    }

    /** What the app needs besides the file: its name and md5 (empty when the file is gone), no overview fields. */
    private static String downloadAgreement(State st, ActionRequest req) throws Exception {
        String devcode = req.param("devcode");
        if (devcode == null || devcode.isEmpty()) {
            return envelope(MISSING, "missing devcode", null);
        }
        State.Protocol p = protocol(st, req.intParam("devcode", -1));
        if (p == null) {
            return envelope(BAD_PARAM, "unknown devcode", null);
        }
        JsonObject data = new JsonObject();
        data.addProperty("name", p.file);
        data.addProperty("data", "rtu");
        data.addProperty("prName", p.proname);
        String md5 = "";
        try {
            md5 = String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(protocolFile(p))));
        } catch (IOException gone) {
            // listed, but its file is missing: the download fails
        }
        data.addProperty("md5", md5);
        data.add("list", new JsonArray());
        data.add("kanbanFieldList", new JsonArray());
        return envelope(0, "success", data);
    }

    /** Body {pn, baudrate, devcode, devaddr, devcodeBind, extra{alias, address, lon, lat, pid, timezone, imgUrl}}. */
    private static String addCollector(State st, ActionRequest req) {
        JsonObject body;
        try {
            body = JsonParser.parseString(new String(req.body, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (RuntimeException e) {
            return result(BAD_PARAM, "body is not JSON");
        }
        String pn = text(body, "pn");
        if (pn.isEmpty() || text(body, "devcode").isEmpty()) {
            return result(MISSING, "missing pn or devcode");
        }
        if ((pn.length() != 14 && pn.length() != 18) || !PN.matcher(pn).matches()) {
            return result(BAD_PN, "bad pn");
        }
        int devcode;
        int devaddr;
        try {
            devcode = Integer.parseInt(text(body, "devcode"));
            devaddr = body.has("devaddr") ? body.get("devaddr").getAsInt() : 1;
        } catch (RuntimeException e) {
            return result(BAD_PARAM, "bad devcode or devaddr");
        }
        if (protocol(st, devcode) == null) {
            return result(BAD_PARAM, "unknown devcode");
        }
        for (State.Datalogger d : st.dataloggers) {
            if (d.pn.equals(pn)) {
                return result(ADDED_ALREADY, "datalogger added already");
            }
        }
        JsonObject extra = body.has("extra") && body.get("extra").isJsonObject() ? body.getAsJsonObject("extra") : new JsonObject();
        State.Datalogger d = new State.Datalogger();
        d.pn = pn;
        d.alias = text(extra, "alias");
        d.address = text(extra, "address");
        d.lon = number(extra, "lon");
        d.lat = number(extra, "lat");
        d.timezone = (int) number(extra, "timezone");
        st.dataloggers.add(d);
        State.Device dev = new State.Device();
        dev.pn = pn;
        dev.devcode = devcode;
        dev.devaddr = devaddr;
        st.devices.add(dev);
        return result(0, "success");
    }

    private static State.Protocol protocol(State st, int devcode) {
        for (State.Protocol p : st.protocols) {
            if (p.devcode == devcode) {
                return p;
            }
        }
        return null;
    }

    /** The protocol file, from standin/server/ble/ on the class path. */
    static byte[] protocolFile(State.Protocol p) throws IOException {
        try (InputStream in = BleActions.class.getResourceAsStream("ble/" + p.file)) {
            if (in == null) {
                throw new IOException("no protocol file " + p.file);
            }
            return in.readAllBytes();
        }
    }

    private static String text(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString().trim() : "";
    }

    private static double number(JsonObject o, String key) {
        try {
            return Double.parseDouble(text(o, key));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String envelope(int code, String message, JsonObject data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("message", message);
        if (data != null) {
            o.add("data", data);
        }
        return Reply.GSON.toJson(o);
    }

    private static String result(int code, String message) {
        return envelope(code, message, null);
    }
}
