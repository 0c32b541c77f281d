/*
 * Writes a message to the Android log, taking the chunk size from LogManager's current config.
 */
package app.log;

import android.util.Log;

import androidx.annotation.NonNull;

public class ChunkedLogPrinter implements LogPrinter {

    @Override
    public void print(int priority, @NonNull String tag, @NonNull String msg) {
        int len = msg.length();
        LogConfig config = LogManager.getInstance().getConfig();
        int chunkSize = config.getChunkSize();
        // count is the number of full chunks. For 1100 characters and size 512, two chunks plus a
        // 76-character tail are appended back together, so one println gets the whole text. A
        // chunk size of zero makes this division throw ArithmeticException.
        int count = len / chunkSize;
        if (count > 0) {
            StringBuilder sb = new StringBuilder();
            // 分段拼接后统一打印
            int pos = 0;
            for (int i = 0; i < count; i++) {
                sb.append(msg, pos, pos + chunkSize);
                pos += chunkSize;
            }
            if (pos != len) {
                sb.append(msg, pos, len);
            }
            Log.println(priority, tag, sb.toString());
        } else {
            Log.println(priority, tag, msg);
        }
    }
}
