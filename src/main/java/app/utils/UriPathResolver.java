package app.utils;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;

/**
 * Finds the file behind a URI: a document of the primary external storage, or a file URI.
 */
public class UriPathResolver {
    public UriPathResolver(Context context) {
    }

    /** Returns the file's absolute path, or null when the URI names no local file. */
    public String getPath(Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        if (StatusFileSaver.DOCUMENTS_AUTHORITY.equals(uri.getAuthority())) {
            // Document ids of the external storage read "primary:relative/path".
            String[] split = DocumentsContract.getDocumentId(uri).split(":", 2);
            if ("primary".equalsIgnoreCase(split[0])) {
                return Environment.getExternalStorageDirectory() + "/" + split[1];
            }
        }
        return null;
    }
}
