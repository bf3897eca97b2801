// Stand-in for the app's cloud server: one request as an action sees it (query parameters, raw
// query for the sign check, body, and who it is signed by once Signing has checked it).
package standin.server;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

public final class ActionRequest {
    public final StandinServer.Endpoint endpoint;
    public final String method;
    public final String host;
    public final String path;
    /** The query as received (null when there is none). */
    public final String rawQuery;
    public final byte[] body;
    /** The address the request came from. */
    public final String remoteAddr;
    private final Map<String, String> params = new LinkedHashMap<>();

    /** Set by Signing: the session of a TOKEN call. */
    public State.Session session;
    /** Set by Signing: the account of a TOKEN or LOGIN call. */
    public State.Account account;
    /** Set by Signing for REG calls: sha1hex of the password, decrypted from the pwd param. */
    public String pwdSha1;

    ActionRequest(StandinServer.Endpoint endpoint, String method, String host, String path, String rawQuery, byte[] body,
                  String remoteAddr) {
        this.endpoint = endpoint;
        this.method = method;
        this.host = host;
        this.path = path;
        this.rawQuery = rawQuery;
        this.body = body;
        this.remoteAddr = remoteAddr;
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                int eq = pair.indexOf('=');
                String name = decode(eq < 0 ? pair : pair.substring(0, eq), true);
                // Params can repeat (source=1 twice, ...): the first value counts.
                params.putIfAbsent(name, eq < 0 ? "" : decode(pair.substring(eq + 1), true));
            }
        }
    }

    /** The first value of a query parameter, URL-decoded; null when absent. */
    public String param(String name) {
        return params.get(name);
    }

    public int intParam(String name, int fallback) {
        try {
            return Integer.parseInt(param(name).trim());
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    /** Percent-decodes as UTF-8; with plusIsSpace, '+' becomes a space (URLEncoder's form). */
    static String decode(String s, boolean plusIsSpace) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '%' && i + 2 < s.length() && isHex(s.charAt(i + 1)) && isHex(s.charAt(i + 2))) {
                out.write(Integer.parseInt(s.substring(i + 1, i + 3), 16));
                i += 2;
            } else if (c == '+' && plusIsSpace) {
                out.write(' ');
            } else {
                int cp = s.codePointAt(i);
                byte[] b = new String(Character.toChars(cp)).getBytes(StandardCharsets.UTF_8);
                out.write(b, 0, b.length);
                i += Character.charCount(cp) - 1;
            }
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    private static boolean isHex(char c) {
        return Character.digit(c, 16) >= 0;
    }
}
