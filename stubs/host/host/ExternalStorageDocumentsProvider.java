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

    /** Lists a tree document's children (URI ending in /children), or describes one document. */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        String[] columns = projection != null ? projection
                : new String[]{Document.COLUMN_DOCUMENT_ID, Document.COLUMN_DISPLAY_NAME, Document.COLUMN_SIZE};
        MatrixCursor cursor = new MatrixCursor(columns);
        String documentId = DocumentsContract.getDocumentId(uri);
        if (uri.getPath().endsWith("/children")) {
            File[] children = fileOf(documentId).listFiles();
            if (children == null) {
                return cursor;
            }
            for (File child : children) {
                addRow(cursor, columns, documentId + "/" + child.getName(), child);
            }
        } else if (fileOf(documentId).exists()) {
            addRow(cursor, columns, documentId, fileOf(documentId));
        }
        return cursor;
    }

    private static void addRow(MatrixCursor cursor, String[] columns, String documentId, File file) {
        Object[] row = new Object[columns.length];
        for (int i = 0; i < columns.length; i++) {
            switch (columns[i]) {
                case Document.COLUMN_DOCUMENT_ID:
                    row[i] = documentId;
                    break;
                case Document.COLUMN_DISPLAY_NAME:
                    row[i] = file.getName();
                    break;
                case Document.COLUMN_SIZE:
                    row[i] = file.length();
                    break;
                case Document.COLUMN_LAST_MODIFIED:
                    row[i] = file.lastModified();
                    break;
                case Document.COLUMN_MIME_TYPE:
                    row[i] = file.isDirectory() ? Document.MIME_TYPE_DIR : "application/octet-stream";
                    break;
                default:
                    row[i] = null;
            }
        }
        cursor.addRow(row);
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        return ParcelFileDescriptor.open(fileOf(DocumentsContract.getDocumentId(uri)), ParcelFileDescriptor.parseMode(mode));
    }

    /** Deletes a document (DocumentsContract.deleteDocument); a missing one is refused. */
    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        if (!"android:deleteDocument".equals(method)) {
            return super.call(method, arg, extras);
        }
        Uri uri = extras.getParcelable(DocumentsContract.EXTRA_URI);
        File file = fileOf(DocumentsContract.getDocumentId(uri));
        if (!file.delete()) {
            throw new IllegalArgumentException("No document " + uri);
        }
        return null;
    }

    @Override
    public String getType(Uri uri) {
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
