/*
 * Supplies paged LorlazaMessageEntity rows. Each create() call builds a new LorlazaMessagesQuery
 * over the DAO's database, the stored query and the lorlaza_messages table, so every data source
 * has its own cursor state.
 */
package app.data.dao;

import androidx.paging.DataSource;
import androidx.room.RoomSQLiteQuery;

import app.search.suggestion.model.LorlazaMessageEntity;

public class LorlazaMessagesDescFactory extends DataSource.Factory<Integer, LorlazaMessageEntity> {
    public final LorlazaMessageDao database;
    public final RoomSQLiteQuery roomQuery;

    public LorlazaMessagesDescFactory(LorlazaMessageDao lorlazaMessageDao, RoomSQLiteQuery query) {
        this.database = lorlazaMessageDao;
        this.roomQuery = query;
    }

    @Override
    public DataSource<Integer, LorlazaMessageEntity> create() {
        return new LorlazaMessagesQuery(this, this.database.database, this.roomQuery, false, "lorlaza_messages");
    }
}
