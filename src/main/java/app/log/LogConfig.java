/*
 * Holds the logging settings that Logger and ChunkedLogPrinter read on each call. Values start
 * from LogConfigBuilder's field defaults and are changed through its chained setters. build() then
 * copies them into a new LogConfig through the builder's static accessors. The printer list is not
 * copied: the built config keeps the builder's own list object, so printers added to the builder
 * after build() also reach the config.
 */
package app.log;

import android.util.Log;

import app.log.convert.Formatter;
import app.log.convert.ValueConverter;
import app.log.format.StackTraceFormatter;
import app.log.format.ThreadFormatter;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("WeakerAccess")
public class LogConfig {

    public String tag; //日志打印标签
    public boolean enabled; //日志开关(默认为开)
    public boolean threadInfo; //是否显示线程信息
    public int minLevel; //打印日志的最小等级
    /**
     * Used by ChunkedLogPrinter as a divisor, so it must be positive.
     */
    public int chunkSize;
    /**
     * Logger adds a stack trace section only when this is above zero.
     */
    public int stackTraceDepth;
    public Formatter<Thread> threadFormatter;
    public Formatter<StackTraceElement[]> stackTraceFormatter;
    public List<LogPrinter> printers;
    /**
     * When null, Logger joins message parts with semicolons instead of converting them.
     */
    public ValueConverter objectFormatter;

    public String getTag() {
        return tag;
    }

    public ValueConverter getObjectFormatter() {
        return objectFormatter;
    }

    public int getMinLevel() {
        return minLevel;
    }

    public int getChunkSize() {
        return chunkSize;
    }

    public List<LogPrinter> getPrinters() {
        return printers;
    }

    public int getStackTraceDepth() {
        return stackTraceDepth;
    }

    public Formatter<StackTraceElement[]> getStackTraceFormatter() {
        return stackTraceFormatter;
    }

    public Formatter<Thread> getThreadFormatter() {
        return threadFormatter;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isThreadInfo() {
        return threadInfo;
    }

    /**
     * Copies each builder value when the config is constructed. Primitive and formatter fields set
     * on the builder afterward do not change this config, but the printers list is shared with the
     * builder.
     */
    public LogConfig(LogConfigBuilder builder) {
        tag = LogConfigBuilder.getTag(builder);
        enabled = LogConfigBuilder.isEnabled(builder);
        threadInfo = LogConfigBuilder.isThreadInfo(builder);
        minLevel = LogConfigBuilder.getMinLevel(builder);
        chunkSize = LogConfigBuilder.getChunkSize(builder);
        stackTraceDepth = LogConfigBuilder.getStackTraceDepth(builder);
        objectFormatter = LogConfigBuilder.getObjectFormatter(builder);
        threadFormatter = LogConfigBuilder.getThreadFormatter(builder);
        stackTraceFormatter = LogConfigBuilder.getStackTraceFormatter(builder);
        printers = LogConfigBuilder.getPrinters(builder);
    }

    public static class LogConfigBuilder {
        public String tag = "app-core"; //日志打印标签

        public boolean enabled = true; //日志开关(默认为开)

        public boolean threadInfo = true; //是否显示线程信息

        public int minLevel = Log.VERBOSE; //打印日志的最小等级

        public int chunkSize = 512; //如果文本超过512，将会分段打印(但是组合打印)

        public int stackTraceDepth = 5; //栈信息深度

        /**
         * chunkSize, threadFormatter and stackTraceFormatter have no setter. They change only by
         * assigning these public fields before build(). The default formatters are created per
         * builder, so each builder starts with its own instances.
         */
        public Formatter<Thread> threadFormatter = new ThreadFormatter();

        public Formatter<StackTraceElement[]> stackTraceFormatter = new StackTraceFormatter();

        /**
         * Starts empty. With no printers added, Logger still builds the text but sends it nowhere.
         */
        public List<LogPrinter> printers = new ArrayList<>();

        /**
         * No default: it stays null unless setObjectFormatter is called, and null selects Logger's
         * semicolon join.
         */
        public ValueConverter objectFormatter;

        public LogConfig build() {
            return new LogConfig(this);
        }

        /**
         * 设置是否启用日志功能
         *
         * @param enabled true时启用日志功能，false时不打印日志
         * @see LogConfigBuilder#enabled
         */
        public LogConfigBuilder setEnabled(boolean enabled) {
            this.enabled = enabled;
            return this;
        }

        /**
         * 设置日志打印标签
         *
         * @see LogConfigBuilder#tag
         */
        public LogConfigBuilder setTag(String tag) {
            this.tag = tag;
            return this;
        }

        /**
         * 设置是否打印线程信息
         *
         * @see LogConfigBuilder#threadInfo
         */
        public LogConfigBuilder setThreadInfo(boolean threadInfo) {
            this.threadInfo = threadInfo;
            return this;
        }

        /**
         * 设置日志内容转换器
         */
        public LogConfigBuilder setObjectFormatter(ValueConverter objectFormatter) {
            this.objectFormatter = objectFormatter;
            return this;
        }

        /**
         * 设置打印日志的最低等级
         */
        public LogConfigBuilder setMinLevel(int minLevel) {
            // Compared with the priority passed to Logger.log, and lower priorities are dropped.
            // For example, Log.INFO drops DEBUG and VERBOSE calls, while the default Log.VERBOSE
            // lets every level through.
            this.minLevel = minLevel;
            return this;
        }

        /**
         * 设置栈信息深度
         */
        public LogConfigBuilder setStackTraceDepth(int stackTraceDepth) {
            // Zero or a negative value turns off the stack trace section in Logger.
            this.stackTraceDepth = stackTraceDepth;
            return this;
        }

        /**
         * 添加日志打印器
         */
        public LogConfigBuilder addPrinter(LogPrinter printer) {
            // Printers run in the order they were added, and each receives the same text. Adding
            // the same printer twice makes it print twice.
            this.printers.add(printer);
            return this;
        }
        
        /* LogConfigBuilder访问器 */

        /**
         * {@link LogConfigBuilder#tag}
         */
        public static String getTag(LogConfigBuilder builder) {
            return builder.tag;
        }

        /**
         * {@link LogConfigBuilder#enabled}
         */
        public static boolean isEnabled(LogConfigBuilder builder) {
            return builder.enabled;
        }

        /**
         * {@link LogConfigBuilder#threadInfo}
         */
        public static boolean isThreadInfo(LogConfigBuilder builder) {
            return builder.threadInfo;
        }

        /**
         * {@link LogConfigBuilder#minLevel}
         */
        public static int getMinLevel(LogConfigBuilder builder) {
            return builder.minLevel;
        }

        /**
         * {@link LogConfigBuilder#chunkSize}
         */
        public static int getChunkSize(LogConfigBuilder builder) {
            return builder.chunkSize;
        }

        /**
         * {@link LogConfigBuilder#stackTraceDepth}
         */
        public static int getStackTraceDepth(LogConfigBuilder builder) {
            return builder.stackTraceDepth;
        }

        /**
         * {@link LogConfigBuilder#objectFormatter}
         */
        public static ValueConverter getObjectFormatter(LogConfigBuilder builder) {
            return builder.objectFormatter;
        }

        /**
         * Returns the raw Formatter type, which the LogConfig constructor assigns to its generic
         * field through an unchecked conversion.
         */
        public static Formatter getThreadFormatter(LogConfigBuilder builder) {
            return builder.threadFormatter;
        }

        public static Formatter getStackTraceFormatter(LogConfigBuilder builder) {
            return builder.stackTraceFormatter;
        }

        public static List getPrinters(LogConfigBuilder builder) {
            return builder.printers;
        }

    }

}
