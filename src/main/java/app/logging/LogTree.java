package app.logging;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public interface LogTree{

    /** Log a warning-priority message with optional format args. */
    void verbose(@NonNull String message, @Nullable Object... args);

    /** Log an info-priority message with optional format args. */
    void debug(@NonNull String message, @Nullable Object... args);

    /** Log an exception and a custom message.
     *
     * @param message Message to log
     * @param args Optional format args.
     */
    void error(@Nullable Throwable throwable, @NonNull String message, @Nullable Object... args);

    void dumpObject(@Nullable Object object);
}
