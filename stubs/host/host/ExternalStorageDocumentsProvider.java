// Stand-in for Android's external-storage documents provider (authority
// com.android.externalstorage.documents), a host part that Robolectric lacks. It serves the
// emulated external storage: document id "primary:relative/path" is that path under it.
package host;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.DocumentsContract;
import android.provider.DocumentsContract.Document;

import java.io.File;
import java.io.FileNotFoundException;

public class ExternalStorageDocumentsProvider extends ContentProvider {
    public static final String AUTHORITY = "com.android.externalstorage.documents";

    static File fileOf(String documentId) {
        return new File(Environment.getExternalStorageDirectory(), documentId.substring(documentId.indexOf(':') + 1));
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    /** Lists a tree document's children (DocumentsContract's children URI) by document id. */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        MatrixCursor cursor = new MatrixCursor(new String[]{Document.COLUMN_DOCUMENT_ID});
        String documentId = DocumentsContract.getDocumentId(uri);
        File[] children = fileOf(documentId).listFiles();
        for (File child : children == null ? new File[0] : children) {
            cursor.addRow(new Object[]{documentId + "/" + child.getName()});
        }
        return cursor;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        return ParcelFileDescriptor.open(fileOf(DocumentsContract.getDocumentId(uri)), ParcelFileDescriptor.parseMode(mode));
    }

    /** Deletes a document (DocumentsContract.deleteDocument); a missing one is refused. */
    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        // Every method name is handled as a delete here. DocumentsProvider.call instead dispatches
        // by method.
        Uri uri = extras.getParcelable(DocumentsContract.EXTRA_URI);
        File file = fileOf(DocumentsContract.getDocumentId(uri));
        if (!file.delete()) {
            throw new IllegalArgumentException("No document " + uri);
        }
        return null;
    }

    @Override
    public String getType(Uri uri) {
        // Always null here. Android's provider answers with the document's MIME type.
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
