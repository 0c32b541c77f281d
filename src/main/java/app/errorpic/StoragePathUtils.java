package app.errorpic;

import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;

public class StoragePathUtils {

    /**
     * Tree ids look like "volume:path". "primary" maps under external storage. Any other volume
     * becomes /storage/ plus the volume id and the path part.
     */
    public static String getPathFromTreeUri(Uri treeUri) {
        String docId = DocumentsContract.getTreeDocumentId(treeUri);
        final String[] split = docId.split(":");
        final String type = split[0];
        // A volume root ("primary:") has no path part after the colon
        final String relativePath = split.length > 1 ? split[1] : "";

        if ("primary".equalsIgnoreCase(type)) {
            return Environment.getExternalStorageDirectory() + "/" + relativePath;
        }
        return "/storage/" + type + "/" + relativePath;
    }
}
