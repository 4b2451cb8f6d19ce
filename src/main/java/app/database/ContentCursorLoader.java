/*
 * Loads a Cursor off the main thread from the shared Room database and keeps it current. The
 * constructor registers a CursorContentObserver for the tables tied to the Uri. When those tables
 * are invalidated, the observer messages the loader's handler, which forces a reload or marks the
 * content changed. Each load runs queryCursor, which turns the loader's fields and the Uri's query
 * parameters into a SupportSQLiteQuery. Every result passes through deliverCursor, which keeps one
 * current cursor and closes the one it replaces, and finalize unregisters the observer.
 */
package app.database;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.net.Uri;
import android.text.TextUtils;

import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteQueryBuilder;

import app.core.BaseApplication;
import app.common.coroutine.ActivitiesUri;
import app.common.coroutine.Placeholder;

import app.util.ScreenArgs;

import java.util.Set;
import java.util.regex.Pattern;

public class ContentCursorLoader extends HandlerLoader {
    /** The LIMIT clauses that SQLite takes: a count, or an offset and a count. */
    public static final Pattern LIMIT_PATTERN = Pattern.compile("\\s*\\d+\\s*(,\\s*\\d+\\s*)?");

    /**
     * Query inputs that queryCursor reads again on each load, so changing them takes effect on the
     * next load.
     */
    public Uri uri;
    public String[] projection;
    public String selection;
    public String[] selectionArgs;
    public String sortOrder;

    /**
     * The last delivered cursor, owned by the loader: deliverCursor replaces and closes it, and
     * onReset closes it and sets it to null.
     */
    public Cursor cursor;
    public final CursorContentObserver contentObserver;

    public ContentCursorLoader(Context context, Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        super(context);
        this.uri = uri;
        this.projection = projection;
        this.selection = selection;
        this.selectionArgs = selectionArgs;
        this.sortOrder = sortOrder;

        // The observer holds this loader only weakly, so registering it with the tracker does not
        // keep the loader reachable; the observer removes itself once it finds the loader gone.
        contentObserver = new CursorContentObserver(this, ActivitiesUri.getTables(uri));
        BaseApplication.sharedDatabase.getInvalidationTracker().addObserver(contentObserver);
    }

    @Override
    public void deliverResult(Object cursor) {
        // Background results arrive here; the cast relies on loadInBackground returning the Cursor
        // from queryCursor.
        deliverCursor((Cursor) cursor);
    }

    // Cancels loading and releases the current cursor
    @Override
    public void onReset() {
        cancelLoad();

        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }

        cursor = null;
    }

    @Override
    public void finalize() throws Throwable {
        super.finalize();

        // Unregisters from the tracker when the loader is collected, so the tracker stops calling
        // an observer whose loader no longer exists.
        if (contentObserver != null) {
            BaseApplication.sharedDatabase.getInvalidationTracker().removeObserver(contentObserver);
        }
    }

    // Delivers the cached cursor and reloads when the content changed or nothing is cached
    @Override
    public void onStartLoading() {
        if (cursor != null) {
            deliverCursor(cursor);
        }

        // takeContentChanged also clears the flag, so a change recorded while stopped leads to a
        // single reload here.
        final boolean hasChanged = takeContentChanged();
        if (hasChanged || cursor == null) {
            forceLoad();
        }
    }

    @Override
    public void onStopLoading() {
        cancelLoad();
    }

    @Override
    public Object loadInBackground() {
        return queryCursor();
    }

    @Override
    public void onCanceled(Object object) {
        // A load cancelled before delivery never reaches deliverCursor, so its cursor has to be
        // closed here or it stays open.
        Cursor c = (Cursor) object;
        if (c != null && !c.isClosed()) {
            c.close();
        }
    }

    public void deliverCursor(Cursor cursor) {
        if (isReset()) {
            // An async query came in while the loader is reset
            if (cursor != null) {
                cursor.close();
            }
            return;
        }

        // Swapping before delivery lets the loader own the new cursor even while stopped, when it
        // is only cached.
        Cursor oldCursor = this.cursor;
        this.cursor = cursor;

        if (isStarted()) {
            super.deliverResult(cursor);
        }

        // The old cursor is closed only after the new one is delivered. The identity check keeps a
        // cached cursor that onStartLoading redelivers from being closed.
        if (oldCursor != null && oldCursor != cursor && !oldCursor.isClosed()) {
            oldCursor.close();
        }
    }

    /**
     * Builds a SELECT from the loader's fields plus the Uri parameters group_by, having, limit,
     * limit_offset and distinct, and a thread list's list_id and query.
     */
    public Cursor queryCursor() {
        // The table name and the query builder both come from the Uri through ScreenArgs.
        final String tableName = ScreenArgs.buildTableName(uri, new Placeholder());
        final SupportSQLiteQueryBuilder builder = SupportSQLiteQueryBuilder.builder(tableName);

        final Set<String> params = uri.getQueryParameterNames();
        String groupBy = null;
        String having = null;
        String limit = null;
        boolean distinct = false;

        // having is read only when group_by is present; a having parameter on its own is ignored.
        if(params.contains("group_by")){
            groupBy = uri.getQueryParameter("group_by");

            if(params.contains("having")){
                having = uri.getQueryParameter("having");
            }
        }

        // limit_offset is used only together with limit and goes first, in SQLite's offset, count
        // form: limit=20 and limit_offset=40 give "40, 20".
        if(params.contains("limit")){
            limit = uri.getQueryParameter("limit");

            if(params.contains("limit_offset")){
                limit = uri.getQueryParameter("limit_offset") + ", " + limit;
            }
        }

        // Any value other than enable, including an empty one, leaves the query non-distinct.
        if(params.contains("distinct")){
            final String value = uri.getQueryParameter("distinct");

            if("enable".equals(value)){
                distinct = true;
            }
        }

        builder.columns(projection);
        builder.selection(selection, selectionArgs);
        builder.groupBy(groupBy);
        builder.having(having);
        builder.orderBy(sortOrder);
        // Both parameters are required. The second selection call replaces the first, joining the
        // loader's selection and the list filter with AND, and the two list values are appended
        // after the loader's args to match the placeholders.
        if (params.contains("list_id") && params.contains("query")) {
            // A thread list: the rows of the list that the Uri names, in the list's order unless the loader gives one.
            builder.selection(DatabaseUtils.concatenateWhere(selection, "thread_lists_list_id = ? AND thread_lists_query = ?"),
                    DatabaseUtils.appendSelectionArgs(selectionArgs, new String[]{uri.getQueryParameter("list_id"), uri.getQueryParameter("query")}));
            builder.orderBy(sortOrder != null ? sortOrder : "thread_lists_order DESC");
        }
        // The limit must be empty or match the builder's LIMIT pattern
        if (!TextUtils.isEmpty(limit) && !LIMIT_PATTERN.matcher(limit).matches()) {
            // A limit such as "ten" or "5," fails the pattern and throws before any query runs.
            throw new IllegalArgumentException(ScreenArgs.concat("invalid LIMIT clauses:", limit));
        }
        if (!TextUtils.isEmpty(limit)) {
            builder.limit(limit);
        }

        if (distinct) {
            builder.distinct();
        }

        final SupportSQLiteQuery query = builder.create();
        // Runs with no cancellation signal, so a running query is not interrupted; a cancelled
        // result is closed in onCanceled instead.
        return BaseApplication.sharedDatabase.query(query, null);
    }
}
