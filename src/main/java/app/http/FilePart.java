/*
 * Names a multipart form part and the files sent under it. toString gives e.g. "photos = a.jpg,
 * b.jpg".
 */
package app.http;

import android.text.TextUtils;

import java.io.File;

public class FilePart {

    public final String name;
    public final File[] files;

    public FilePart(String name, File... files) {
        this.name = name;
        this.files = files;
    }

    @Override
    public String toString() {
        return name + " = " + TextUtils.join(", ", files);
    }

}
