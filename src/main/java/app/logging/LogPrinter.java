/*
 * Formats log calls and fans them out to each registered sink that accepts the priority and tag.
 * Every public method picks a priority and goes through logInternal. logInternal checks the
 * message, takes the calling thread's tag once and formats the arguments. log then adds any
 * throwable's stack trace, replaces blank text and offers the result to each sink in list order.
 */
package app.logging;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

public class LogPrinter implements LogTree{

    @Override
    public void verbose(@NonNull String message, @Nullable Object... args)
    {
        // Maps to Log.WARN.
        logInternal(Log.WARN, null, message, args);
    }

    @Override
    public void debug(@NonNull String message, @Nullable Object... args)
    {
        // Maps to Log.INFO.
        logInternal(Log.INFO, null, message, args);
    }

    @Override
    public void error(@Nullable Throwable throwable, @NonNull String message, @Nullable Object... args)
    {
        logInternal(Log.ERROR, throwable, message, args);
    }

    @Override
    public void dumpObject(@Nullable Object obj)
    {
        String messageToLog = LogUtils.dumpString(obj);
        logInternal(Log.DEBUG, null, messageToLog);
    }


    public final @NonNull String format(@NonNull String message, @Nullable Object... args)
    {
        // Without arguments the message is returned untouched, so a '%' in it is not parsed; with
        // arguments, ("%d%%", 5) gives "5%".
        return (args == null) || (args.length == 0) ? message : String.format(message, args);
    }

    /**
     * The tag is consumed: reading it clears it for this thread, so the next call gets null unless
     * a tag is set again.
     */
    public final @Nullable String popTag()
    {
        String tag = explicitTag.get();
        if(tag != null){
            explicitTag.remove();
        }
        return tag;
    }

    public synchronized void log(
            int logPriorityLevel, @Nullable String tag,
            @Nullable String message, @Nullable Throwable throwable)
    {
        // With throwable and message "x", sinks receive "x : " plus the stack trace; a null
        // message becomes the trace alone.
        if(throwable != null && message != null){
            message += " : " + LogUtils.stackTraceOf(throwable);
        }
        if(throwable != null && message == null){
            message = LogUtils.stackTraceOf(throwable);
        }
        if(LogUtils.isBlank(message)){
            message = "Empty/NULL log message";
        }
        for(LogSink sinks_ : sinks){
            if(sinks_.isLoggable(logPriorityLevel, tag)){
                sinks_.log(logPriorityLevel, tag, message);
            }
        }
    }

    public final synchronized void logInternal(int logPriorityLevel,
            @Nullable Throwable throwable, @NonNull String message, @Nullable Object... args)
    {
        LogUtils.checkMessage(message);

        log(logPriorityLevel, popTag(), format(message, args), throwable);
    }

    public final ThreadLocal<String>   explicitTag = new ThreadLocal<>();
    /**
     * Checked in insertion order; while it is empty, messages go nowhere.
     */
    public final List<LogSink>         sinks = new ArrayList<>();

}
