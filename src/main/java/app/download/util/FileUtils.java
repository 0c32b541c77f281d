/*
 * String helpers that split a file name at its last dot, and pick a file name that does not yet
 * exist in a directory.
 */
package app.download.util;

import java.io.File;

public class FileUtils {


    public static String removeExtension(String filename) {
        // Only the last dot splits, so "a.tar.gz" gives "a.tar" here and ".gz" from getExtension;
        // a name with no dot is returned whole, with extension "".
        int dotIndex = filename.lastIndexOf('.');
        if (dotIndex == -1) {
            return filename;
        }
        return filename.substring(0, dotIndex);
    }

    public static String getExtension(String filename) {
        int dotIndex = filename.lastIndexOf('.');
        if (dotIndex == -1) {
            return "";
        }
        return filename.substring(dotIndex);
    }

    public static File getUniqueFile(String directoryPath, String fileName) {
        File file = new File(directoryPath, fileName);

        if (file.exists()) {
            String baseName = removeExtension(fileName);
            String extension = getExtension(fileName);
            int counter = 1;

            // Counts up from 1 until a name is free: if "a.txt" and "a(1).txt" both exist, the
            // result is "a(2).txt".
            do {
                String newFileName = baseName + "(" + counter + ")" + extension;
                file = new File(directoryPath, newFileName);
                counter++;
            } while (file.exists());
        }

        return file;
    }
}
