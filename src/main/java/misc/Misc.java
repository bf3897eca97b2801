package misc;

import java.io.UnsupportedEncodingException;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.List;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

/** String, number-parsing, JSON and printing helpers. */
public final class Misc {

    /**
     * Gson instances are thread-safe, so one is shared by every call.
     */
    private static final Gson GSON = new Gson();

    private Misc() {
    }

    public static final String printf2Str(String fmt, Object... args) {
        return String.format(fmt, args);
    }

    /** Prints the formatted text; an empty format prints each argument as JSON instead. */
    public static final void printf(String fmt, Object... args) {
        // The JSON branch ends each argument with a newline. The formatted branch adds none.
        if (fmt.isEmpty()) {
            for (Object o : args)
                System.out.println(obj2json(o));
        } else
            System.out.print(printf2Str(fmt, args));
    }

    /** Prints the bytes as spaced hex on one line. */
    public static final void printf(byte[] b) {
        System.out.println(Net.byte2HexStrSpace(b));
    }

    /** The string without leading/trailing white space, or null when s is null or blank. */
    public static final String trim(String s) {
        if (s == null)
            return null;
        s = s.trim();
        // Blank input maps to null, so callers test one case for both null and empty.
        return s.isEmpty() ? null : s;
    }

    /** True when every byte is a printable ASCII character (0x20 to 0x7E). */
    public static final boolean isReadableAscii(byte[] b) {
        // byte is signed, so bytes 0x80 to 0xFF are negative and fail the first test. Tab, CR and
        // LF fail as well.
        for (byte x : b)
            if (x < 0x20 || x > 0x7E)
                return false;
        return true;
    }

    /** True for a non-empty string of the digits 0-9 only. */
    public static final boolean isDigital(String s) {
        // A sign, a decimal point or spaces make the result false. Length is not limited, so a
        // true result may still be too large for an int.
        if (s == null || s.isEmpty())
            return false;
        for (int i = 0; i < s.length(); i++)
            if (s.charAt(i) < '0' || s.charAt(i) > '9')
                return false;
        return true;
    }

    /** True when the len bytes from off are all ASCII digits or letters. */
    public static final boolean isDigitalOrLetter(byte[] b, int off, int len) {
        for (int i = off; i < off + len; i++) {
            // A negative byte sign-extends to a char of 0xFF80 or above, so every non-ASCII byte
            // fails the ranges below.
            char c = (char) b[i];
            if (!((c >= '0' && c <= '9') || (c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z')))
                return false;
        }
        return true;
    }

    /** The len bytes from off decoded as GBK, or null when the bytes cannot be read. */
    public static final String iso2gbk(byte[] b, int off, int len) {
        try {
            // An off or len outside the array gives null rather than an exception.
            return new String(b, off, len, "GBK");
        } catch (UnsupportedEncodingException | IndexOutOfBoundsException e) {
            return null;
        }
    }

    /** Comma-separated values, each trimmed, blanks dropped; null for a null string. */
    public static final String[] parseStrArr(String s) {
        if (s == null)
            return null;
        List<String> r = new ArrayList<>();
        // "a,,b, " gives {"a", "b"}, and "" gives an empty array, because blank pieces are
        // dropped.
        for (String x : s.split(",")) {
            x = trim(x);
            if (x != null)
                r.add(x);
        }
        return r.toArray(new String[0]);
    }

    /** Parses s as an int; 0 when it is not one. */
    public static final int forceInt0(String s) {
        return forceInt(s, 0);
    }

    /** Parses s as an int; -1 when it is not one. */
    public static final int forceInt_1(String s) {
        return forceInt(s, -1);
    }

    /** Parses s as a long; 0 when it is not one. */
    public static final long forceLongO(String s) {
        try {
            // A null s throws inside the try and is caught, so it also gives 0. "1.5" and
            // out-of-range values give 0 too.
            return Long.parseLong(s.trim());
        } catch (RuntimeException e) {
            return 0L;
        }
    }

    /** Parses s as a float; 0 when it is not one. */
    public static final float forceFloat0(String s) {
        return forceFloat(s, 0f);
    }

    /** Parses s as a float; 1 when it is not one. */
    public static final float forceFloat1(String s) {
        return forceFloat(s, 1f);
    }

    /** Parses s as a float; -1 when it is not one. */
    public static final float forceFloat_1(String s) {
        return forceFloat(s, -1f);
    }

    /** Parses s as a float; 0 when it is not one. */
    public static final float float0(String s) {
        return forceFloat(s, 0f);
    }

    /** Parses s as a double; 0 when it is not one. */
    public static final double forceDouble0(String s) {
        try {
            return Double.parseDouble(s.trim());
        } catch (RuntimeException e) {
            return 0d;
        }
    }

    private static int forceInt(String s, int def) {
        try {
            // Spaces around the number are allowed. Null, "2147483648" (overflow) and "1.5" all
            // return def.
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return def;
        }
    }

    private static float forceFloat(String s, float def) {
        try {
            // Float.parseFloat also accepts "NaN", "Infinity" and a type suffix, so "2f" gives 2.0
            // rather than def.
            return Float.parseFloat(s.trim());
        } catch (RuntimeException e) {
            return def;
        }
    }

    public static final String obj2json(Object o) {
        return GSON.toJson(o);
    }

    /** The object read from json, or null when json does not parse. */
    public static final <T> T json2Obj(String json, Class<T> cls) {
        try {
            // Only syntax errors are caught. A null or empty json gives null from Gson itself.
            return GSON.fromJson(json, cls);
        } catch (JsonSyntaxException e) {
            return null;
        }
    }

    /** The calling thread's stack, one frame a line, without this method's own frames. */
    public static final String getStackInfo() {
        StringBuilder sb = new StringBuilder();
        StackTraceElement[] st = Thread.currentThread().getStackTrace();
        // Index 0 is Thread.getStackTrace and index 1 is this method, so the list starts at the
        // caller.
        for (int i = 2; i < st.length; i++)
            sb.append(st[i]).append('\n');
        return sb.toString();
    }

    /** Loads the named class through loader as a subclass of base. */
    public static final <T> Class<? extends T> loadClass(URLClassLoader loader, String name, Class<T> base) throws ClassNotFoundException {
        // asSubclass throws ClassCastException when the class does not extend base. The class is
        // loaded without being initialized.
        return loader.loadClass(name).asSubclass(base);
    }
}
