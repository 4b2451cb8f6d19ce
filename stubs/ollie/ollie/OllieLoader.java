// Stand-in for the cursor loader of the app's own build of the Ollie ORM (see Ollie.java): it runs a
// query off the main thread and runs it again when the queried table changes.
package ollie;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.content.AsyncTaskLoader;

import ollie.query.ResultQuery;

public class OllieLoader extends AsyncTaskLoader<Cursor> {
    private final ResultQuery query;
    private final ForceLoadContentObserver observer = new ForceLoadContentObserver();
    private Cursor cursor;

    public OllieLoader(Context context, ResultQuery query) {
        super(context);
        this.query = query;
    }

    /** Whether this loader runs the same SQL with the same arguments as the given query. */
    public boolean a(ResultQuery other) {
        return query == null ? other == null : other != null && query.getSql().equals(other.getSql())
                && java.util.Arrays.equals(query.getArgs(), other.getArgs());
    }

    @Override
    public Cursor loadInBackground() {
        // A caller with nothing to list (no query) gets no cursor.
        Cursor result = query != null ? query.h() : null;
        if (result != null) {
            result.getCount();
            result.registerContentObserver(observer);
            result.setNotificationUri(getContext().getContentResolver(), Ollie.createUri(query.getModelClass()));
        }
        return result;
    }

    @Override
    public void deliverResult(Cursor data) {
        Cursor old = cursor;
        cursor = data;
        if (isStarted()) super.deliverResult(data);
        if (old != null && old != data && !old.isClosed()) old.close();
    }

    @Override
    protected void onStartLoading() {
        if (cursor != null) deliverResult(cursor);
        if (takeContentChanged() || cursor == null) forceLoad();
    }

    @Override
    protected void onStopLoading() {cancelLoad();}

    @Override
    protected void onReset() {
        onStopLoading();
        if (cursor != null && !cursor.isClosed()) cursor.close();
        cursor = null;
    }
}
