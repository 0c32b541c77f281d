package app.log;

import androidx.annotation.NonNull;

/**
 * 日志打印器
 */
@SuppressWarnings({"SameParameterValue", "EmptyMethod"})
public interface LogPrinter {
    /**
     * 打印日志
     *
     * @param tag      日志标签
     * @param priority 日志优先级
     */
    void print(int priority, @NonNull String tag, @NonNull String msg);
}
