package app.common.coroutine;

/**
 * A WHERE clause and its arguments, as the thread list queries build them.
 */
public class QueryResult {
    public final String selection;
    public final String[] selectionArgs;

    public QueryResult(String selection, String[] selectionArgs) {
        this.selection = selection;
        this.selectionArgs = selectionArgs;
    }
}
