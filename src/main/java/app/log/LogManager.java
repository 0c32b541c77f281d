/*
 * Keeps the single LogConfig that Logger and ChunkedLogPrinter read. Each init call replaces the
 * instance, and getInstance throws IllegalStateException until init has run.
 */
package app.log;

import androidx.annotation.NonNull;

public class LogManager {

    public LogConfig config;
    public static LogManager instance;

    public LogManager(LogConfig config) {
        this.config = config;
    }

    public static LogManager getInstance() {
        if (instance == null) {
            throw new IllegalStateException("LogManager未初始化，请调用LogManager.init()进行初始化");
        }
        return instance;
    }

    public static void init(@NonNull LogConfig config) {
        instance = new LogManager(config);
    }

    /**
     * 获取日志配置
     */
    public LogConfig getConfig() {
        return config;
    }
}
