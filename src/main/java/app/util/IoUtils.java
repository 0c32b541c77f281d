/*
 * Stream helpers: closeQuietly closes any number of Closeables while swallowing their
 * IOExceptions, and readAssetAsString uses it to release both of its streams after reading an
 * asset fully into memory.
 */
package app.util;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;

public class IoUtils {

    /**
     * Null or empty input does nothing. Null entries are skipped, and a failing close is printed
     * without stopping the remaining ones.
     */
    public static void closeQuietly(Closeable... closeables) {
        if (closeables == null || closeables.length == 0) {
            return;
        }
        for (Closeable closeable : closeables) {
            if (closeable != null) {
                try {
                    closeable.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public static String readAssetAsString(Context context, String xmlName) {
        InputStream inputStream = null;
        ByteArrayOutputStream out = null;
        try {
            inputStream = context.getAssets().open(xmlName);
            out = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int len = 0;
            // read returns -1 at the end of the stream, which ends the loop; chunks of up to 1024
            // bytes build up in out.
            while ((len = inputStream.read(buffer)) > 0) {
                out.write(buffer, 0, len);
            }
            // The bytes are decoded with the platform default charset, which is UTF-8 on Android.
            return new String(out.toByteArray());
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            IoUtils.closeQuietly(inputStream, out);
        }
        // A missing asset or a read failure yields null instead of an exception.
        return null;
    }
}
