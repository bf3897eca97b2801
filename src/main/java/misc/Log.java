package misc;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * printf-style logging over java.util.logging (logger "misc"). fault and error log at SEVERE,
 * warn at WARNING, info at INFO, debug at FINE, trace at FINER; the is* checks tell whether the
 * level is on, so callers can skip building the arguments.
 */
public final class Log {

    /**
     * The levels of logger "misc" and its handlers decide what is kept.
     */
    private static final Logger LOG = Logger.getLogger("misc");

    private Log() {
    }

    public static final boolean isFault() {
        return LOG.isLoggable(Level.SEVERE);
    }

    public static final boolean isError() {
        // This tests SEVERE, as isFault does, so the two always agree.
        return LOG.isLoggable(Level.SEVERE);
    }

    public static final boolean isWarn() {
        return LOG.isLoggable(Level.WARNING);
    }

    public static final boolean isInfo() {
        return LOG.isLoggable(Level.INFO);
    }

    public static final boolean isDebug() {
        // FINE and FINER are below the default INFO threshold of java.util.logging, so debug and
        // trace stay off unless the logger and handler levels are lowered.
        return LOG.isLoggable(Level.FINE);
    }

    public static final boolean isTrace() {
        return LOG.isLoggable(Level.FINER);
    }

    public static final void fault(String fmt, Object... args) {
        log(Level.SEVERE, fmt, args);
    }

    public static final void error(String fmt, Object... args) {
        log(Level.SEVERE, fmt, args);
    }

    public static final void warn(String fmt, Object... args) {
        log(Level.WARNING, fmt, args);
    }

    public static final void info(String fmt, Object... args) {
        log(Level.INFO, fmt, args);
    }

    public static final void debug(String fmt, Object... args) {
        log(Level.FINE, fmt, args);
    }

    public static final void trace(String fmt, Object... args) {
        log(Level.FINER, fmt, args);
    }

    /** The throwable's stack trace as text. */
    public static final String trace(Throwable t) {
        StringWriter sw = new StringWriter();
        t.printStackTrace(new PrintWriter(sw));
        return sw.toString();
    }

    private static void log(Level level, String fmt, Object... args) {
        // The level is checked first so the format is only expanded when the record is kept. With
        // no arguments, fmt is logged as given, so a '%' in it is not read as a format specifier.
        if (LOG.isLoggable(level))
            LOG.log(level, args.length == 0 ? fmt : Misc.printf2Str(fmt, args));
    }
}
