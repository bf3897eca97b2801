// Stand-in for the app's cloud server: the reply envelope {"err":int,"desc":str,"dat":...} as the
// app's callbacks read it: compact, keys in the order err, desc, dat (dat last, for the callbacks
// that slice from "dat" to the end), no trailing newline, desc "ERR_NONE" on success.
package standin.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public final class Reply {
    /** Error codes as the app's DicConstants names them. */
    public static final int FAIL = 1;
    public static final int BAD_SIGN = 4;
    public static final int BAD_SALT = 5;
    public static final int MISSING_PARAM = 7;
    public static final int UNSUPPORTED = 9;
    public static final int NOT_AUTHENTICATED = 10;
    public static final int UNAUTHORIZED = 11;
    public static final int NO_RECORD = 12;
    public static final int NO_COMPANY_KEY = 15;
    public static final int BAD_USR_OR_PWD = 16;
    public static final int FROZEN = 25;

    public static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private Reply() {
    }

    /** Success without dat (the callbacks that must not see a "dat" key). */
    public static String ok() {
        return envelope(0, "ERR_NONE", null);
    }

    /** Success with dat: any object/list/JsonElement, written by gson. */
    public static String ok(Object dat) {
        return envelope(0, "ERR_NONE", dat instanceof JsonElement ? (JsonElement) dat : GSON.toJsonTree(dat));
    }

    public static String err(int code, String desc) {
        return envelope(code, desc, null);
    }

    private static String envelope(int err, String desc, JsonElement dat) {
        JsonObject o = new JsonObject();
        o.addProperty("err", err);
        o.addProperty("desc", desc);
        if (dat != null) {
            o.add("dat", dat);
        }
        return GSON.toJson(o);
    }
}
