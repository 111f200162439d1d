package models;

import android.net.Uri;

/**
 * One image (or video) shown in a list: its title, content or file URI, file path and name.
 */
public class MediaItem {
    private String title;
    private Uri uri;
    private String path;
    private String fileName;

    public void setTitle(String title) {
        this.title = title;
    }

    public Uri getUri() {
        return uri;
    }

    public void setUri(Uri uri) {
        this.uri = uri;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }
}
