package models;

import android.net.Uri;

/**
 * One video status shown in a list: its title, content or file URI, file path and name.
 */
public class StatusItem {
    private String title;
    private Uri uri;
    private String path;
    private String name;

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

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
