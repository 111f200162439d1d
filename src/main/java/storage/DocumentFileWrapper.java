package storage;

import android.content.Context;
import android.net.Uri;

import androidx.documentfile.provider.DocumentFile;

/**
 * A single document of the Storage Access Framework, reached by its document URI.
 */
public class DocumentFileWrapper {
    private final DocumentFile documentFile;

    private DocumentFileWrapper(DocumentFile documentFile) {
        this.documentFile = documentFile;
    }

    public static DocumentFileWrapper fromUri(Context context, Uri uri) {
        return new DocumentFileWrapper(DocumentFile.fromSingleUri(context, uri));
    }

    public Uri getUri() {
        return documentFile.getUri();
    }

    /** Deletes the document; false when it is gone already or the provider refuses. */
    public boolean delete() {
        return documentFile.delete();
    }
}
