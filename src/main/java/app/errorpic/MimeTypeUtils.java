package app.errorpic;

import android.webkit.MimeTypeMap;

public class MimeTypeUtils {

    public static String getExtensionFromMimeType(String mimeType) {
        String extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType);
        return extension == null ? "" : extension;
    }
}
