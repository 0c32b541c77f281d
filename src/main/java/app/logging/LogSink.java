package app.logging;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public interface LogSink{

    void log(int logLevel, @Nullable String tag, @NonNull String message);

    /**
     * Tells whether this sink accepts messages of the given priority and tag.
     */
    boolean isLoggable(int logLevel, @Nullable String tag);
}
