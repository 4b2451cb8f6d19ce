package app.util;

import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.room.RoomDatabase;
import androidx.room.util.StringUtil;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;

import java.util.Collection;
import java.util.List;

import app.common.coroutine.Placeholder;
import app.main.format.TimeFormatter;
import app.domain.model.JsonPayload;
import retrofit2.Retrofit;

/**
 * The small helpers that screens, tasks and DAOs share: the screen information of a screen, the
 * arguments of a loader, the table of a content URI, the pieces of SQL and of API URLs, and texts.
 */
public final class ScreenArgs {

    private ScreenArgs() {
    }

    // The screen information that a screen reports: one key and value to start with

    public static JsonPayload.Builder of(String key, String value) {
        return new JsonPayload.Builder().put(key, value);
    }

    public static JsonPayload.Builder create(String key, String value) {
        return of(key, value);
    }

    public static JsonPayload.Builder createBuilder(String key, String value) {
        return of(key, value);
    }

    public static JsonPayload.Builder builder(String key, String value) {
        return of(key, value);
    }

    public static JsonPayload.Builder payload(String key, String value) {
        return of(key, value);
    }

    public static JsonPayload.Builder payloadBuilderOf(String key, String value) {
        return of(key, value);
    }

    public static JsonPayload.Builder screenInfo(String key, String value) {
        return of(key, value);
    }

    public static JsonPayload.Builder informationOf(String key, String value) {
        return of(key, value);
    }

    // Loader arguments: a bundle sized for the arguments to come, with one long

    public static Bundle longArgs(int capacity, String key, long value) {
        Bundle bundle = new Bundle(capacity);
        bundle.putLong(key, value);
        return bundle;
    }

    public static Bundle bundleOf(int capacity, String key, long value) {
        return longArgs(capacity, key, value);
    }

    public static Bundle bundleWithLong(int capacity, String key, long value) {
        return longArgs(capacity, key, value);
    }

    public static Bundle newBundleWithLong(int capacity, String key, long value) {
        return longArgs(capacity, key, value);
    }

    // The table that a content URI of the app reads: its first path segment

    public static String tableName(Uri uri, Placeholder placeholder) {
        return uri.getPathSegments().get(0);
    }

    public static String tableFor(Uri uri, Placeholder placeholder) {
        return tableName(uri, placeholder);
    }

    /**
     * The tables that a screen's cursor loader reads for a content URI: its table, with the tables
     * whose columns the screens read beside it (a thread's description, metadata, merchant and
     * poster; a comment's content and poster).
     */
    public static String buildTableName(Uri uri, Placeholder placeholder) {
        String table = tableName(uri, placeholder);
        if ("threads".equals(table)) {
            return table + " LEFT JOIN rich_content ON rich_content_object_id = threads_id AND rich_content_object_type = 0"
                    + " LEFT JOIN thread_metadata ON thread_metadata_id = threads_id"
                    + " LEFT JOIN countries ON countries_iso = thread_metadata_dispatched_from"
                    + " LEFT JOIN merchants ON merchants_id = threads_merchant_id" + posterJoins("threads_user_id")
                    + " LEFT JOIN destinations ON destinations_hash = user_type_banners_destination_1"
                    + " LEFT JOIN exploration_definition ON exploration_definition_hash = destinations_exploration_definition_hash"
                    + " LEFT JOIN top_display ON top_display_hash = exploration_definition_top_display_hash"
                    + " LEFT JOIN criteria ON criteria_hash = exploration_definition_criteria_hash"
                    // The lists and groups that hold the thread: a list's loader selects its rows by
                    // thread_lists_list_id and thread_lists_query, the others group by threads_id.
                    + " LEFT JOIN thread_lists ON thread_lists_thread_id = threads_id"
                    + " LEFT JOIN thread_groups ON thread_groups_thread_id = threads_id"
                    + " LEFT JOIN groups ON groups_id = thread_groups_group_id";
        } else if ("comments".equals(table)) {
            return table + " LEFT JOIN rich_content ON rich_content_object_id = comments_id AND rich_content_object_type = 3"
                    + " LEFT JOIN comment_metadata ON comment_metadata_id = comments_id" + posterJoins("comments_user_id");
        }
        return table;
    }

    private static String posterJoins(String userIdColumn) {
        return " LEFT JOIN users ON users_id = " + userIdColumn
                + " LEFT JOIN user_type_banners ON user_type_banners_user_id = users_id"
                + " LEFT JOIN badges ON badges_id = users_best_badge";
    }

    public static String buildSql(Uri uri, Placeholder placeholder) {
        return tableName(uri, placeholder);
    }

    public static String buildTable(Uri uri, Placeholder placeholder) {
        return tableName(uri, placeholder);
    }

    public static String buildUri(Uri uri, Placeholder placeholder) {
        return tableName(uri, placeholder);
    }

    public static String formatUri(Uri uri, Placeholder placeholder) {
        return tableName(uri, placeholder);
    }

    public static String buildPlaceholderQuery(Uri uri, Placeholder placeholder) {
        return tableName(uri, placeholder);
    }

    // SQL of the DAOs: "prefix ?,?,? suffix" for a list of ids

    public static StringBuilder startBuilder(RoomDatabase database, String prefix) {
        StringBuilder builder = StringUtil.newStringBuilder();
        builder.append(prefix);
        return builder;
    }

    public static StringBuilder G(RoomDatabase database, String prefix) {
        return startBuilder(database, prefix);
    }

    public static StringBuilder createSqlBuilder(RoomDatabase database, String prefix) {
        return startBuilder(database, prefix);
    }

    public static String appendPlaceholders(Collection<?> ids, StringBuilder builder, String suffix) {
        StringUtil.appendPlaceholders(builder, ids.size());
        builder.append(suffix);
        return builder.toString();
    }

    public static String D(Collection<?> ids, StringBuilder builder, String suffix) {
        return appendPlaceholders(ids, builder, suffix);
    }

    public static String finishSql(Collection<?> ids, StringBuilder builder, String suffix) {
        return appendPlaceholders(ids, builder, suffix);
    }

    public static void appendClause(StringBuilder builder, int start, String first, String second, String third) {
        builder.setLength(start);
        builder.append(first).append(second).append(third);
    }

    public static void appendClauseParts(StringBuilder builder, String... parts) {
        for (String part : parts) {
            builder.append(part);
        }
    }

    public static void appendClauses(StringBuilder builder, String... parts) {
        appendClauseParts(builder, parts);
    }

    public static void appendSelection(StringBuilder builder, String... parts) {
        appendClauseParts(builder, parts);
    }

    public static void appendAll(StringBuilder builder, Object... parts) {
        for (Object part : parts) {
            builder.append(part);
        }
    }

    public static StringBuilder concatBuilder(StringBuilder builder, String column, String order) {
        return builder.append(column).append(order);
    }

    // Rows read while a list syncs: the id goes into the list, the order value is handed back

    public static long readRow(Cursor cursor, String idColumn, List<Long> ids, String valueColumn) {
        ids.add(cursor.getLong(cursor.getColumnIndexOrThrow(idColumn)));
        return cursor.getLong(cursor.getColumnIndexOrThrow(valueColumn));
    }

    public static long readThreadEntry(Cursor cursor, String idColumn, List<Long> ids, String valueColumn) {
        return readRow(cursor, idColumn, ids, valueColumn);
    }

    public static long readLongColumns(Cursor cursor, String idColumn, List<Long> ids, String valueColumn) {
        return readRow(cursor, idColumn, ids, valueColumn);
    }

    // API URLs: base, path and parameters written into the request's buffer

    public static void appendPath(StringBuilder builder, String base, String path, char separator) {
        builder.append(base).append(path).append(separator);
    }

    public static void appendPath(StringBuilder builder, String base, String path, char separator, String segment) {
        builder.append(base).append(path).append(separator).append(segment);
    }

    public static void appendPathStart(StringBuilder builder, String base, String path, char separator) {
        appendPath(builder, base, path, separator);
    }

    public static void appendPathSegments(StringBuilder builder, String base, String path, char separator, String segment) {
        appendPath(builder, base, path, separator, segment);
    }

    public static void appendIdSegment(StringBuilder builder, long id, char separator, String segment) {
        builder.append(id).append(separator).append(segment);
    }

    public static void appendIdAndSegment(StringBuilder builder, long id, char separator, String segment) {
        appendIdSegment(builder, id, separator, segment);
    }

    public static void appendParam(StringBuilder builder, char separator, String name, char equals, String value) {
        builder.append(separator).append(name).append(equals).append(value);
    }

    public static void appendQueryParam(StringBuilder builder, char separator, String name, char equals, String value) {
        appendParam(builder, separator, name, equals, value);
    }

    /** A time parameter in the API's unit: the value divided by divisor (milliseconds to seconds). */
    public static void appendDividedParam(StringBuilder builder, char separator, String name, char equals, long value, long divisor) {
        builder.append(separator).append(name).append(equals).append(value / divisor);
    }

    public static void appendScaledParam(StringBuilder builder, char separator, String name, char equals, long value, long divisor) {
        appendDividedParam(builder, separator, name, equals, value, divisor);
    }

    // Texts

    public static String concat(String text, Object value) {
        return text + value;
    }

    public static String concatInt(String text, int value) {
        return text + value;
    }

    public static String concatWithLong(String text, long value) {
        return text + value;
    }

    public static String concatPair(String text, String value) {
        return text + value;
    }

    public static String buildMessage(String text, Object value) {
        return text + value;
    }

    public static String indexedName(String name, int index) {
        return name + index;
    }

    public static String formatThreadId(String name, long id) {
        return name + id;
    }

    public static String withPrefix(String prefix, String text) {
        return prefix + text;
    }

    public static StringBuilder startMessage(String text) {
        return new StringBuilder(text);
    }

    public static StringBuilder stringBuilderOf(String text) {
        return new StringBuilder(text);
    }

    public static StringBuilder startBuilder(String text) {
        return new StringBuilder(text);
    }

    public static StringBuilder startBuilderWith(String first, String second) {
        return new StringBuilder(first).append(second);
    }

    public static String textOf(TextView view) {
        return view.getText().toString();
    }

    public static StackTraceElement[] stackTrace() {
        return Thread.currentThread().getStackTrace();
    }

    public static StackTraceElement[] getArgs() {
        return stackTrace();
    }

    // Views and cursors

    public static View inflate(ViewGroup context, int layoutRes, ViewGroup parent, boolean attach) {
        return LayoutInflater.from(context.getContext()).inflate(layoutRes, parent, attach);
    }

    public static void setTextFromColumn(Cursor cursor, String column, TextView view) {
        view.setText(cursor.getString(cursor.getColumnIndexOrThrow(column)));
    }

    /** Writes the time of the cursor's column into the builder. */
    public static void formatColumn(Cursor cursor, String column, TimeFormatter formatter, StringBuilder builder) {
        formatter.format(builder, cursor.getLong(cursor.getColumnIndexOrThrow(column)));
    }

    public static void appendFormattedDate(Cursor cursor, String column, TimeFormatter formatter, StringBuilder builder) {
        formatColumn(cursor, column, formatter, builder);
    }

    /** Starts loading the image at the URL of the cursor's column. */
    public static RequestBuilder<Drawable> loadColumn(Cursor cursor, String column, RequestManager requestManager) {
        return requestManager.load(cursor.getString(cursor.getColumnIndexOrThrow(column)));
    }

    public static RequestBuilder<Drawable> loadImage(Cursor cursor, String column, RequestManager requestManager) {
        return loadColumn(cursor, column, requestManager);
    }

    public static <T> T createService(Retrofit retrofit, String name, Class<T> service, String expression) {
        return retrofit.create(service);
    }
}
