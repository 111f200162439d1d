/*
 * Copies a storage document into the public Download/Clip Keeper folder, choosing the subfolder by
 * the file's extension. It then asks the media scanner to index the copy. An error while opening
 * or copying is thrown to the caller as IOException.
 */
package app.utils;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Saves a status, given as a document URI of the external storage, into the app's folder:
 * Download/Clip Keeper/Videos for .mp4 files, Download/Clip Keeper/Images for the rest.
 */
public class StatusFileSaver {
    public static final String DOCUMENTS_AUTHORITY = "com.android.externalstorage.documents";
    public static final String SAVE_FOLDER = "/Download/Clip Keeper/";

    public static void moveFile(Context context, String uri) throws IOException {
        Uri source = Uri.parse(uri);
        String documentId = DocumentsContract.getDocumentId(source);
        // The name is the text after the last slash of the document id; for example
        // "primary:Media/.Statuses/a.mp4" gives "a.mp4", which goes to Videos. With no slash,
        // lastIndexOf returns -1 and the whole id becomes the name.
        String name = documentId.substring(documentId.lastIndexOf('/') + 1);
        String folder = name.endsWith(".mp4") ? "Videos" : "Images";
        File target = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + SAVE_FOLDER + folder, name);
        // Creates any missing folders first; FileOutputStream then replaces a file of the same
        // name.
        target.getParentFile().mkdirs();
        // try-with-resources closes both streams even when a read or write fails.
        try (InputStream in = context.getContentResolver().openInputStream(source);
             OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        }
        // The scan is requested after both streams are closed, so it sees the complete file.
        MediaScannerConnection.scanFile(context, new String[]{target.toString()}, null, null);
    }
}
