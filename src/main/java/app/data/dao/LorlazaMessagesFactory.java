package app.data.dao;

import androidx.annotation.NonNull;
import androidx.paging.DataSource;
import androidx.room.RoomSQLiteQuery;

import app.search.suggestion.model.LorlazaMessageEntity;

public class LorlazaMessagesFactory extends DataSource.Factory<Integer, LorlazaMessageEntity> {
    public final LorlazaMessageDao database;
    public final RoomSQLiteQuery queryParams;

    public LorlazaMessagesFactory(LorlazaMessageDao database, RoomSQLiteQuery queryParams) {
        this.database = database;
        this.queryParams = queryParams;
    }

    @NonNull
    @Override
    public DataSource create() {
        // Returns a new data source on every call. The source reads the lorlaza_messages table,
        // which is passed by name.
        return new LorlazaMessagesQuery(this, this.database.database, queryParams, false, "lorlaza_messages");
    }
}
