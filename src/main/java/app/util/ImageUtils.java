/*
 * Turns a data-URI style base64 image string into a file. The file is named by the current
 * millisecond time plus an extension picked from the text before the first comma.
 */
package app.util;

import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Base64;

public class ImageUtils {


    public static File decodeBase64ToFile(String base64, String path) throws IOException {
        Base64.Decoder decoder = null;
        FileOutputStream write = null;

        decoder = Base64.getDecoder();

        byte[] decodedBytes = null;

        // Spaces are turned back into '+', since URL form decoding turns '+' into spaces and the
        // base64 decoder would reject them.
        String temp = base64.replaceAll(" ", "+");
        // Without a comma, indexOf gives -1, so dataIndex is 0, the prefix is empty,
        // getImageExtension returns null and no file is written. For example,
        // "data:image/png;base64,iVBO..." gives the prefix "data:image/png;base64," and the
        // extension ".png".
        int dataIndex = temp.indexOf(",") + 1;
        String dataPrefix = temp.substring(0, dataIndex);
        String data = temp.substring(dataIndex);
        String extension = getImageExtension(dataPrefix);
        if (extension == null) {
            return null;
        }
        long utcTimeMS = System.currentTimeMillis();
        // path is joined directly to the name, so it must already end with a separator; the result
        // looks like "<millis>.png". Two calls in the same millisecond with the same extension get
        // the same name.
        String fileName = utcTimeMS + extension;
        // Invalid base64 throws IllegalArgumentException here, before any file is opened.
        decodedBytes = decoder.decode(data);
        File file = FileUtils.getFile(path + fileName);
        write = new FileOutputStream(file);

        for (int i = 0; i < decodedBytes.length; ++i) {
            if (decodedBytes[i] < 0) {
                decodedBytes[i] += 256;
            }
        }

        // closeQuietly in finally closes the stream even when write or flush throws, and the
        // IOException still reaches the caller.
        try {
            write.write(decodedBytes);
            write.flush();
        } finally {
            IoUtils.closeQuietly(write);
        }
        return file;
    }


    public static String getImageExtension(String dataPrefix) {
        if (TextUtils.isEmpty(dataPrefix)) {
            return null;
        }
        String extension;
        // Order matters: "jpeg" is tested before "jpg". Matching is by substring, so any prefix
        // that mentions "png" gets ".png", while other types such as webp give null.
        if (dataPrefix.contains("jpeg")) {
            extension = ".jpeg";
        } else if (dataPrefix.contains("png")) {
            extension = ".png";
        } else if (dataPrefix.contains("gif")) {
            extension = ".gif";
        } else if (dataPrefix.contains("jpg")) {
            extension = ".jpg";
        } else {
            return null;
        }
        return extension;
    }

}
