/*
 * Abstract cursor loader that passes all six content-query arguments unchanged to the
 * ContentCursorLoader constructor and adds nothing else.
 */
package app.database.loader;

import android.content.Context;
import android.net.Uri;

import app.database.ContentCursorLoader;

public abstract class AbstractQueryLoader extends ContentCursorLoader {

    public AbstractQueryLoader(Context context, Uri uri, String[] projection, String selection,
            String[] selectionArgs, String sortOrder) {
        super(context, uri, projection, selection, selectionArgs, sortOrder);
    }
}
