/*
 * Static facade that forwards each call to a replaceable LogTree, by default a LogPrinter. error
 * passes a null throwable, so no stack trace is added.
 */
package app.logging;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class Logger{

    public static void dumpObject(@Nullable Object objectToDump)
    {
        printer.dumpObject(objectToDump);
    }

    public static void error(@NonNull String message, @Nullable Object... args)
    {
        printer.error(null, message, args);
    }

    public static void debug(@NonNull String message, @Nullable Object... args)
    {
        printer.debug(message, args);
    }

    public static void verbose(@NonNull String message, @Nullable Object... args)
    {
        printer.verbose(message, args);
    }


    /**
     * Public and non-final; assigning another tree redirects every later call.
     */
    public static @NonNull LogTree printer = new LogPrinter();
}
