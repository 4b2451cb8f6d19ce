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

    // The table that a content URI of the app reads: its first path segment, with the tables it joins

    public static String tableName(Uri uri, Placeholder placeholder) {
        return buildTableName(uri, placeholder);
    }

    public static String tableFor(Uri uri, Placeholder placeholder) {
        return tableName(uri, placeholder);
    }

    /**
     * The tables that a screen's cursor loader reads for a content URI: its table, with the tables
     * whose columns the screens read beside it (a thread's description, metadata, merchant and
     * poster; a comment's content and poster; a message's content, sender and recipient; a listed
     * keyword and the subscription to it; a user's statistics, top badges and banner; a listed user, group
     * or country; an event's or merchant's statistics; an additional info's content and poster; an update's content; a list banner with its
     * banner and destination; an action's or pinned thread's thread; an activity's destination,
     * thread and badge; a user's badge).
     */
    public static String buildTableName(Uri uri, Placeholder placeholder) {
        String table = uri.getPathSegments().get(0);
        if ("threads".equals(table)) {
            // A list's threads (a search's results) in the list's order.
            String lists = uri.getPathSegments().contains("thread_lists") ? " JOIN " + THREAD_LISTS + " ON thread_lists_thread_id = threads_id" : "";
            return table + lists + " LEFT JOIN rich_content ON rich_content_object_id = threads_id AND rich_content_object_type = 0"
                    + " LEFT JOIN thread_metadata ON thread_metadata_id = threads_id"
                    + " LEFT JOIN countries ON countries_iso = thread_metadata_dispatched_from"
                    + " LEFT JOIN merchants ON merchants_id = threads_merchant_id" + posterJoins("threads_user_id")
                    + " LEFT JOIN groups ON groups_id = threads_main_group_id"
                    + " LEFT JOIN destinations ON destinations_hash = user_type_banners_destination_1"
                    + " LEFT JOIN exploration_definition ON exploration_definition_hash = destinations_exploration_definition_hash"
                    + " LEFT JOIN top_display ON top_display_hash = exploration_definition_top_display_hash"
                    + " LEFT JOIN criteria ON criteria_hash = exploration_definition_criteria_hash";
        } else if ("comments".equals(table)) {
            return table + " LEFT JOIN rich_content ON rich_content_object_id = comments_id AND rich_content_object_type = 3"
                    + " LEFT JOIN comment_metadata ON comment_metadata_id = comments_id" + posterJoins("comments_user_id");
        } else if ("messages".equals(table)) {
            return table + " LEFT JOIN rich_content ON rich_content_object_id = messages_id AND rich_content_object_type = 4"
                    + " LEFT JOIN users AS users_sender ON users_sender.users_id = messages_sender"
                    + " LEFT JOIN users AS users_recipient ON users_recipient.users_id = messages_recipient";
        } else if ("keyword_lists".equals(table)) {
            return table + " LEFT JOIN keywords ON keywords_hash = keyword_lists_keyword_hash"
                    + " LEFT JOIN subscribed_keywords ON subscribed_keywords_hash = keyword_lists_keyword_hash";
        } else if ("users".equals(table) && uri.getPathSegments().contains("users_top_badges")) {
            // A profile: a row for each of the user's top badges, in their order, with the user's profile banner.
            return table + " LEFT JOIN user_statistics ON user_statistics_id = users_id"
                    + " LEFT JOIN users_top_badges ON users_top_badges_user_id = users_id"
                    + " LEFT JOIN badges ON badges_id = users_top_badges_badge_id"
                    + " LEFT JOIN user_type_banners ON user_type_banners_user_id = users_id AND user_type_banners_banner_type = 1"
                    + destinationJoins("user_type_banners_destination_1");
        } else if ("users".equals(table)) {
            return table + " LEFT JOIN user_statistics ON user_statistics_id = users_id LEFT JOIN badges ON badges_id = users_best_badge";
        } else if ("user_lists".equals(table)) {
            return table + " LEFT JOIN users ON users_id = user_lists_user_id LEFT JOIN badges ON badges_id = users_best_badge";
        } else if ("group_lists".equals(table) || "thread_groups".equals(table)) {
            return table + " LEFT JOIN groups ON groups_id = " + table + "_group_id";
        } else if ("countries".equals(table)) {
            return table + " LEFT JOIN country_lists ON country_lists_country_iso = countries_iso";
        } else if ("events".equals(table)) {
            return table + " LEFT JOIN event_statistics ON event_statistics_id = events_id";
        } else if ("merchants".equals(table)) {
            return table + " LEFT JOIN merchant_statistics ON merchant_statistics_merchant_id = merchants_id";
        } else if ("additional_info".equals(table)) {
            return table + " LEFT JOIN rich_content ON rich_content_object_id = additional_info_id AND rich_content_object_type = 2"
                    + posterJoins("additional_info_user_id");
        } else if ("updates".equals(table)) {
            return table + " LEFT JOIN rich_content ON rich_content_object_id = updates_id AND rich_content_object_type = 1";
        } else if ("list_banners".equals(table)) {
            return table + " LEFT JOIN list_banners_metadata ON list_banners_metadata_id = list_banners_hash"
                    + " LEFT JOIN banners ON banners_hash = list_banners_hash" + destinationJoins("banners_destination_hash");
        } else if ("thread_lists".equals(table)) {
            // A list's threads (union_type "1") and the gaps between its pages ("2"), in one order, each
            // thread with its merchant, poster and main group.
            return THREAD_LISTS + " LEFT JOIN threads ON threads_id = thread_lists_thread_id"
                    + " LEFT JOIN merchants ON merchants_id = threads_merchant_id" + posterJoins("threads_user_id")
                    + " LEFT JOIN groups ON groups_id = threads_main_group_id";
        } else if ("activities".equals(table)) {
            return table + destinationJoins("activities_destination_hash") + " LEFT JOIN threads ON threads_id = activities_thread_id"
                    + " LEFT JOIN merchants ON merchants_id = threads_merchant_id LEFT JOIN users ON users_id = threads_user_id"
                    + " LEFT JOIN badges ON badges_id = activities_badge_id";
        } else if ("users_badges".equals(table)) {
            return table + " INNER JOIN badges ON badges_id = users_badges_badge_id";
        } else if ("actions".equals(table) || "pinned_threads".equals(table)) {
            // An action or a pinned thread shows its thread, with the thread's merchant and poster.
            // A pinned thread is shown unless it was hidden (hidden 0 where it has no metadata).
            String rows = "pinned_threads".equals(table) ? "(SELECT pinned_threads.*, IFNULL(pinned_threads_metadata_hidden, 0)"
                    + " AS pinned_threads_metadata_hidden FROM pinned_threads LEFT JOIN pinned_threads_metadata"
                    + " ON pinned_threads_metadata_thread_id = pinned_threads_thread_id) AS pinned_threads" : table;
            return rows + " LEFT JOIN threads ON threads_id = " + table + "_thread_id"
                    + " LEFT JOIN merchants ON merchants_id = threads_merchant_id" + posterJoins("threads_user_id");
        }
        return table;
    }

    /** The rows of the thread lists: the threads (union_type "1") and the gaps between their pages ("2"). */
    private static final String THREAD_LISTS = "(SELECT thread_lists_list_id, thread_lists_thread_id, thread_lists_flags,"
            + " thread_lists_order, thread_lists_query, '1' AS union_type FROM thread_lists UNION ALL SELECT thread_gaps_list_id,"
            + " thread_gaps_thread_id, 0, thread_gaps_order, thread_gaps_query, '2' FROM thread_gaps) AS thread_lists";

    /** A destination, by its hash in the column, with its list's definition, display and criteria. */
    private static String destinationJoins(String hashColumn) {
        return " LEFT JOIN destinations ON destinations_hash = " + hashColumn
                + " LEFT JOIN exploration_definition ON exploration_definition_hash = destinations_exploration_definition_hash"
                + " LEFT JOIN top_display ON top_display_hash = exploration_definition_top_display_hash"
                + " LEFT JOIN criteria ON criteria_hash = exploration_definition_criteria_hash";
    }

    /** A poster with the banner that their threads show (type 0; a profile shows type 1), one row a post. */
    private static String posterJoins(String userIdColumn) {
        return " LEFT JOIN users ON users_id = " + userIdColumn
                + " LEFT JOIN user_type_banners ON user_type_banners_user_id = users_id AND user_type_banners_banner_type = 0"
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

    public static StringBuilder createSqlBuilder(RoomDatabase database, String prefix) {
        return startBuilder(database, prefix);
    }

    public static String appendPlaceholders(Collection<?> ids, StringBuilder builder, String suffix) {
        StringUtil.appendPlaceholders(builder, ids.size());
        builder.append(suffix);
        return builder.toString();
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
