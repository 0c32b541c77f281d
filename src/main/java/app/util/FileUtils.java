package app.util;

import java.io.File;

public class FileUtils {

    /**
     * The file at path, its folder created when missing.
     */
    public static File getFile(String path) {
        File file = new File(path);
        File dir = file.getParentFile();
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        return file;
    }
}
