/*
 * Supplies pages of lorlaza_messages rows to the paging library. LimitOffsetDataSource runs the
 * given query with LIMIT and OFFSET for each page and hands the cursor to convertRows, which
 * builds one entity per row. The table names passed in tell Room which table writes invalidate the
 * source.
 */
package app.data.dao;

import android.database.Cursor;

import androidx.paging.DataSource;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.paging.LimitOffsetDataSource;
import androidx.room.util.CursorUtil;

import app.search.suggestion.model.LorlazaMessageEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns each page of lorlaza_messages rows into entities for the paging source.
 */
public class LorlazaMessagesQuery extends LimitOffsetDataSource<LorlazaMessageEntity> {
    public LorlazaMessagesQuery(DataSource.Factory<Integer, LorlazaMessageEntity> lorlazaMessagesQueryFactory, RoomDatabase roomDatabase, RoomSQLiteQuery roomSQLiteQuery, boolean inTransaction, String... tableNames) {
        super(roomDatabase, roomSQLiteQuery, inTransaction, tableNames);
    }

    @Override
    public List<LorlazaMessageEntity> convertRows(Cursor cursor) {

        // Indexes are resolved once per page, before the loop, and a missing column throws
        // IllegalArgumentException.
        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "lorlaza_messages_id");
        final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(cursor, "lorlaza_messages_content");
        final int _cursorIndexOfSortValue = CursorUtil.getColumnIndexOrThrow(cursor, "lorlaza_messages_sort_value");
        final int _cursorIndexOfDisplayDate = CursorUtil.getColumnIndexOrThrow(cursor, "lorlaza_messages_display_date");

        // The list is sized to the page's row count, and rows keep the query's order.
        final ArrayList<LorlazaMessageEntity> messages = new ArrayList<>(cursor.getCount());
        while (cursor.moveToNext()) {
            final String id;
            id = cursor.getString(_cursorIndexOfId);
            final String content;
            content = cursor.getString(_cursorIndexOfContent);
            final long sortValue;
            // Both numeric columns are read as primitive long, so these two fields never hold
            // null.
            sortValue = cursor.getLong(_cursorIndexOfSortValue);
            final long displayDate;
            displayDate = cursor.getLong(_cursorIndexOfDisplayDate);
            messages.add(new LorlazaMessageEntity(id, content, sortValue, displayDate));
        }
        return messages;
    }
}
