package app.download.util;

import android.content.Context;
import android.media.MediaScannerConnection;

import java.io.File;

public class ImageScanner {

    public static final ImageScanner instance = new ImageScanner();

    public void scan(Context context, File file) {
        MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, null, null);
    }
}
