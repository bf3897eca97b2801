// Stand-in for the app's cloud server: checks the sign, salt and credentials of a request the way
// the app builds them (VertifyUtils): sign = lowercase hex SHA1(salt + secret + signed text).
package standin.server;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Locale;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public final class Signing {

    /** How an action is signed (server-api.md section 2). */
    public enum Mode {
        /** Unsigned (VSS validateInvCode, CFB, CPS, ...). */
        NONE,
        /** getFormatUrl: SHA1(salt + secret + token + text after token=...), secret of the token's session. */
        TOKEN,
        /** authSource: SHA1(salt + sha1hex(password of usr) + text after salt=...). */
        LOGIN,
        /** getNodeInfo: SHA1(salt + text after salt=...). */
        NODE,
        /** Pre-login SMS calls: SHA1(salt + text after salt=... up to the &i18n= suffix). */
        PRE,
        /** Registration: SHA1(salt + sha1hex(pwd) + text after salt=...), pwd = hex RC4(sha1hex(sn), sha1hex(pwd)). */
        REG
    }

    /** The salt is a millisecond timestamp; farther than this from now it is refused (err 5). */
    static final long SALT_WINDOW_MS = 24L * 3600 * 1000;

    private Signing() {
    }

    /** Null when the request passes, otherwise the refusal to send back. */
    static String check(Mode mode, ActionRequest req, State state) {
        if (mode == Mode.NONE) {
            return null;
        }
        String q = req.rawQuery == null ? "" : req.rawQuery;
        String sign = req.param("sign");
        String salt = req.param("salt");
        if (sign == null || sign.isEmpty()) {
            return Reply.err(Reply.BAD_SIGN, "ERR_UNVERIFIABLE_SIGN");
        }
        if (!saltOk(salt)) {
            return Reply.err(Reply.BAD_SALT, "ERR_SALT");
        }
        switch (mode) {
            case TOKEN: {
                String token = rawValue(q, "token");
                State.Session session = token == null ? null : state.session(token);
                if (session == null) {
                    return Reply.err(Reply.NOT_AUTHENTICATED, "ERR_NOT_AUTHENTICATED");
                }
                if (!matches(sign, salt + session.secret + token, tailAfter(q, "token"))) {
                    return Reply.err(Reply.BAD_SIGN, "ERR_UNVERIFIABLE_SIGN");
                }
                req.session = session;
                req.account = session.account;
                return null;
            }
            case LOGIN: {
                if (!state.companyKey.equals(req.param("company-key"))) {
                    return Reply.err(Reply.NO_COMPANY_KEY, "ERR_NO_COMPANY_KEY");
                }
                State.Account account = state.accountByUsr(req.param("usr"));
                if (account == null || !matches(sign, salt + account.pwdSha1, tailAfter(q, "salt"))) {
                    return Reply.err(Reply.BAD_USR_OR_PWD, "ERR_USR_OR_PWD");
                }
                if (!account.enable) {
                    return Reply.err(Reply.FROZEN, "ERR_USR_FROZEN");
                }
                req.account = account;
                return null;
            }
            case NODE:
                return matches(sign, salt, tailAfter(q, "salt")) ? null : Reply.err(Reply.BAD_SIGN, "ERR_UNVERIFIABLE_SIGN");
            case PRE: {
                String tail = tailAfter(q, "salt");
                int suffix = tail.indexOf("&i18n=");
                return matches(sign, salt, suffix < 0 ? tail : tail.substring(0, suffix))
                        ? null : Reply.err(Reply.BAD_SIGN, "ERR_UNVERIFIABLE_SIGN");
            }
            case REG: {
                String pwd = req.param("pwd");
                String sn = req.param("sn");
                if (pwd == null || sn == null) {
                    return Reply.err(Reply.MISSING_PARAM, "ERR_MISSING_PARAM");
                }
                String pwdSha1 = rc4DecryptHex(sha1Hex(sn), pwd);
                if (pwdSha1 == null || !matches(sign, salt + pwdSha1, tailAfter(q, "salt"))) {
                    return Reply.err(Reply.BAD_SIGN, "ERR_UNVERIFIABLE_SIGN");
                }
                req.pwdSha1 = pwdSha1;
                return null;
            }
            default:
                return null;
        }
    }

    private static boolean saltOk(String salt) {
        try {
            return Math.abs(System.currentTimeMillis() - Long.parseLong(salt)) <= SALT_WINDOW_MS;
        } catch (RuntimeException e) {
            return false;
        }
    }

    /**
     * Values are signed as the app wrote them, but OkHttp percent-encodes spaces, quotes and
     * non-ASCII on the way: the text is accepted as received, with those escapes undone, or
     * fully percent-decoded.
     */
    private static boolean matches(String sign, String prefix, String tail) {
        String s = sign.toLowerCase(Locale.ROOT);
        return s.equals(sha1Hex(prefix + tail))
                || s.equals(sha1Hex(prefix + undoOkHttpEscapes(tail)))
                || s.equals(sha1Hex(prefix + ActionRequest.decode(tail, false)));
    }

    private static String undoOkHttpEscapes(String s) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] in = s.getBytes(StandardCharsets.UTF_8);
        for (int i = 0; i < in.length; i++) {
            if (in[i] == '%' && i + 2 < in.length
                    && Character.digit(in[i + 1], 16) >= 0 && Character.digit(in[i + 2], 16) >= 0) {
                int b = Integer.parseInt(new String(in, i + 1, 2, StandardCharsets.US_ASCII), 16);
                if (b <= 0x20 || b >= 0x7f || " \"'<>#".indexOf(b) >= 0) {
                    out.write(b);
                    i += 2;
                    continue;
                }
            }
            out.write(in[i]);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    /** The raw value of a query parameter (first occurrence), or null. */
    static String rawValue(String q, String name) {
        int at = paramStart(q, name);
        if (at < 0) {
            return null;
        }
        int end = q.indexOf('&', at);
        return q.substring(at, end < 0 ? q.length() : end);
    }

    /** The raw query text from the '&' that ends parameter name=..., as the app appended it. */
    static String tailAfter(String q, String name) {
        int at = paramStart(q, name);
        int end = at < 0 ? -1 : q.indexOf('&', at);
        return end < 0 ? "" : q.substring(end);
    }

    private static int paramStart(String q, String name) {
        String key = name + "=";
        if (q.startsWith(key)) {
            return key.length();
        }
        int i = q.indexOf("&" + key);
        return i < 0 ? -1 : i + 1 + key.length();
    }

    public static String sha1Hex(String s) {
        try {
            byte[] d = MessageDigest.getInstance("SHA-1").digest(s.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** RC4 with the ASCII key over hex-encoded data, as text (the app's Misc.rc4enc + byte2HexStr). */
    public static String rc4DecryptHex(String key, String hex) {
        try {
            byte[] data = new byte[hex.length() / 2];
            for (int i = 0; i < data.length; i++) {
                data[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
            }
            Cipher cipher = Cipher.getInstance("RC4");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.US_ASCII), "RC4"));
            return new String(cipher.doFinal(data), StandardCharsets.US_ASCII);
        } catch (Exception e) {
            return null;
        }
    }

    /** The test vectors of server-api.md, checked at every start. */
    static void selfCheck() {
        String suffix = "&i18n=en_US&lang=en_US&source=1&_app_client_=android"
                + "&_app_id_=com.calmeto.smartclient.energymate&_app_version_=1.9.9.2";
        String token = sha1Hex("1700000000000s3cr3tt0k3n&action=queryAccountInfo" + suffix);
        String login = sha1Hex("1700000000000" + sha1Hex("123456")
                + "&action=authSource&usr=alice&company-key=YOUR_COMPANY_KEY&source=1&lang=en_US");
        if (!token.equals("bd9f1e5dda5f565505d87f40b1a7f7016266422c")
                || !login.equals("63ea2196913425b17ad21d406f834698141169e3")) {
            throw new IllegalStateException("standin: signing self-check failed");
        }
    }
}
