// Stand-in for the content provider of the app's own build of the Ollie ORM (see Ollie.java): it opens
// the database when the process starts.
package ollie;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

public abstract class OllieProvider extends ContentProvider {
    @Override
    public boolean onCreate() {
        Ollie.init(getContext(), getDatabaseName(), getDatabaseVersion());
        return true;
    }

    protected abstract String getDatabaseName();

    protected abstract int getDatabaseVersion();

    protected Ollie.LogLevel getLogLevel() {return Ollie.LogLevel.NONE;}

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        String table = uri.getLastPathSegment();
        return Ollie.b().query(table, projection, selection, selectionArgs, null, null, sortOrder);
    }

    @Override public String getType(Uri uri) {return null;}
    @Override public Uri insert(Uri uri, ContentValues values) {return null;}
    @Override public int delete(Uri uri, String selection, String[] selectionArgs) {return 0;}
    @Override public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {return 0;}
}
