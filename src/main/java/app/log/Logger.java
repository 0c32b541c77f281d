/*
 * Builds log text from varargs messages and hands it to every configured printer. The level
 * helpers pick a priority and route to log, which checks the config, adds optional thread and
 * stack trace lines, formats the messages and passes the result to each printer.
 */
package app.log;

import android.util.Log;

import androidx.annotation.NonNull;

import app.log.convert.ValueConverter;
import app.util.StackTraceUtils;

import java.util.List;

/**
 * 日志打印工具
 */
@SuppressWarnings({"WeakerAccess", "unused"})
public class Logger {

    public static final String packageName;

    static {
        String name = Logger.class.getName();
        // For app.log.Logger this yields app.log, which is passed to trimStackTrace together with
        // the configured depth.
        packageName = name.substring(0, name.lastIndexOf("."));
    }

    public static void info(String tag, Object... msg) {
        log(Log.INFO, tag, msg);
    }

    public static void debug(Object... msg) {
        log(Log.DEBUG, msg);
    }

    public static void debug(String tag, Object... msg) {
        // A call with a single string lands in this overload with an empty msg. The Object cast
        // sends that string to log(int, Object...) as the message, so it is logged under the
        // configured tag.
        if (msg != null && msg.length == 0) {
            log(Log.DEBUG, (Object) tag);
            return;
        }
        log(Log.DEBUG, tag, msg);
    }

    public static void error(Object... msg) {
        log(Log.ERROR, msg);
    }

    public static void error(String tag, Object... msg) {
        if (msg != null && msg.length == 0) {
            log(Log.ERROR, (Object) tag);
            return;
        }
        log(Log.ERROR, tag, msg);
    }

    public static void log(int priority, @NonNull String tag, Object... msg) {
        // Null or empty messages print nothing. Because the config is read only after this check,
        // an uninitialized LogManager throws only when there is something to log.
        if (msg == null || msg.length == 0) return;
        LogConfig config = LogManager.getInstance().getConfig();
        if (!config.isEnabled() || priority < config.getMinLevel()) return;
        // 日志信息
        StringBuilder sb = new StringBuilder();
        // 是否打印当前的线程信息
        if (config.isThreadInfo()) {
            sb.append(config.getThreadFormatter().format(Thread.currentThread())).append("\n");
        }
        // 打印过去N条堆栈
        if (config.getStackTraceDepth() > 0) {
            StackTraceElement[] ste = new Throwable().getStackTrace();
            ste = StackTraceUtils.trimStackTrace(ste, packageName, config.getStackTraceDepth());
            sb.append(config.getStackTraceFormatter().format(ste)).append("\n");
        }
        String content = formatMessage(msg);
        if (content != null) {
            // Turns each backslash-quote pair into a plain quote before the text is printed.
            content = content.replace("\\\"", "\"");
        }
        sb.append(content);
        List<LogPrinter> printers = LogManager.getInstance().getConfig().getPrinters();
        if (printers != null && !printers.isEmpty()) {
            for (LogPrinter printer : printers) {
                printer.print(priority, tag, sb.toString());
            }
        }
    }

    public static void log(int priority, Object... msg) {
        String tag = LogManager.getInstance().getConfig().getTag();
        log(priority, tag, msg);
    }

    /**
     * 格式化打印信息
     */
    public static String formatMessage(@NonNull Object[] msg) {
        LogConfig config = LogManager.getInstance().getConfig();
        ValueConverter objectFormatter = config.getObjectFormatter();
        if (objectFormatter != null) {
            // With a converter set, a lone String still bypasses it. Without a converter, parts
            // are joined with semicolons, so ("a", 1, null) gives a;1;null.
            if (msg.length == 1 && msg[0] instanceof String) {
                return (String) msg[0];
            }
            return objectFormatter.toText(msg);
        }
        StringBuilder sb = new StringBuilder();
        for (Object o : msg) {
            sb.append(String.valueOf(o)).append(";");
        }
        if (sb.length() > 0) {
            sb.deleteCharAt(sb.length() - 1);
        }
        return sb.toString();
    }
}
