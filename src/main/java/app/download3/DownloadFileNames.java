/*
 * Builds a download file name from a Content-Disposition value, falling back to the URI's last
 * path segment and then to a fixed default. The chosen name is percent-decoded and cut to its last
 * '/' segment. If it has no dot, it is given an extension from the MIME type.
 */
package app.download3;

import android.net.Uri;
import android.webkit.MimeTypeMap;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 文件信息
 */

public class DownloadFileNames {

    /**
     * Case-insensitive; an optional UTF-n charset prefix is skipped, so group 2 holds the value up
     * to the next ';' or newline, quotes included.
     */
    public static final Pattern FILENAME_PATTERN = Pattern.compile(
        "filename[^;\\n]*=(UTF-\\d['\"]*)?((['\"]).*?[.]$\\2|[^;\\n]*)?",
        Pattern.CASE_INSENSITIVE);

    public static String resolveFileName(String uri, String contentDisposition, String mimeType) {
        String fileName = null;
        if (contentDisposition != null) {
            fileName = parseDispositionName(contentDisposition);
            if (fileName != null) {
                // Strips the quotes the pattern keeps, then any directory part, so "docs/a.pdf"
                // becomes a.pdf.
                fileName = fileName.replace("\"", "");
                int index = fileName.lastIndexOf('/') + 1;
                if (index > 0) {
                    fileName = fileName.substring(index);
                }
            }
        }
        if (fileName == null) {
            String decodedUri = Uri.decode(uri);
            String filePath = null;
            if (decodedUri != null) {
                int qIndex = decodedUri.indexOf('?');
                if (qIndex > 0) {
                    filePath = decodedUri.substring(0, qIndex);
                } else {
                    filePath = decodedUri;
                }
                if (!filePath.endsWith("/")) {
                    int index = filePath.lastIndexOf('/') + 1;
                    if (index > 0) {
                        fileName = filePath.substring(index);
                    }
                }
            }
        }
        if (fileName == null) {
            fileName = "downloadfile";
        } else {
            try {
                // Escapes a '%' not followed by two hex digits, and every '+', so URLDecoder
                // neither throws nor turns '+' into a space; "50%+off" comes out of decoding
                // unchanged.
                fileName = fileName.replaceAll("%(?![0-9a-fA-F]{2})", "%25")
                    .replaceAll("\\+", "%2B");
                fileName = URLDecoder.decode(fileName, "utf-8");
                // Decoding may create a '/' from "%2F", so the name is cut again before the "."
                // and ".." check.
                fileName = fileName.substring(fileName.lastIndexOf('/') + 1);
                if (fileName.equals(".") || fileName.equals("..")) {
                    fileName = "downloadfile";
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        String extension = null;
        int index = fileName.indexOf('.');
        if (index < 0) {
            if (mimeType != null) {
                extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType);
                if (extension != null) {
                    extension = "." + extension;
                }
            }
            if (extension == null) {
                if (mimeType != null && mimeType.toLowerCase(Locale.ROOT).startsWith("text/")) {
                    if (mimeType.equalsIgnoreCase("text/html")) {
                        extension = ".html";
                    } else {
                        extension = ".txt";
                    }
                } else {
                    extension = ".bin";
                }
            }
        } else {
            extension = fileName.substring(index);
            fileName = fileName.substring(0, index);
        }
        return fileName + extension;
    }

    public static String parseDispositionName(String disposition) {
        try {
            String name = null;
            disposition = disposition.trim();
            Matcher m = FILENAME_PATTERN.matcher(disposition);
            if (m.find()) {
                // For "attachment; filename*=UTF-8''r.pdf" group 2 is "r.pdf"; with no filename
                // key the method returns null.
                name = m.group(2);
            }
            return name;
        } catch (IllegalStateException ex) {
            return null;
        }
    }
}
