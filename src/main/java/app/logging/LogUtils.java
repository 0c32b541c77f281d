/*
 * Static helpers for log text. They render any object, including null, as a string, produce
 * Android's stack trace text, treat whitespace-only messages such as "  " as blank, and reject
 * null messages with a NullPointerException.
 */
package app.logging;

import android.util.Log;

import androidx.annotation.Nullable;

final class LogUtils {

    static String dumpString(@Nullable Object obj) {
        return String.valueOf(obj);
    }

    static String stackTraceOf(Throwable throwable) {
        return Log.getStackTraceString(throwable);
    }

    static boolean isBlank(@Nullable String message) {
        return message == null || message.trim().isEmpty();
    }

    static void checkMessage(String message) {
        if (message == null) {
            throw new NullPointerException("message == null");
        }
    }
}
