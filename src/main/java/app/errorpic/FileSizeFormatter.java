/*
 * Turns a byte count into a string with two decimals in the largest 1024-based unit that fits.
 */
package app.errorpic;

import java.text.DecimalFormat;

public class FileSizeFormatter {

    public static String formatFileSize(long size) {
        DecimalFormat df = new DecimalFormat("0.00");
        String fileSizeString;
        long kb = 1024;
        long mb = kb * 1024;
        long gb = mb * 1024;

        // Units are tried from largest to smallest. For example, 1536 gives 1536 / 1024 = 1, so
        // "1.50KB". -1 skips all three units and gets the unknown label, and any other value under
        // 1024 prints as plain bytes.
        if (size / gb >= 1) {
            fileSizeString = df.format((float) size / gb) + "GB";
        } else if (size / mb >= 1) {
            fileSizeString = df.format((float) size / mb) + "MB";
        } else if (size / kb >= 1) {
            fileSizeString = df.format((float) size / kb) + "KB";
        } else if (size == -1) {
            fileSizeString = "未知大小";
        } else {
            fileSizeString = size + "B";
        }
        return fileSizeString;
    }

}
