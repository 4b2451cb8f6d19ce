package app.data.dao;

import androidx.room.RoomSQLiteQuery;

import app.search.suggestion.model.LorlazaMessageEntity;

public class LorlazaMessagesFactory2 extends q.v.g.a<Integer, LorlazaMessageEntity> {
    public final LorlazaMessageDao database;
    public final RoomSQLiteQuery roomQuery;

    public LorlazaMessagesFactory2(LorlazaMessageDao lorlazaMessageDao, RoomSQLiteQuery query) {
        this.database = lorlazaMessageDao;
        this.roomQuery = query;
    }

    @Override // q.v.g.a
    public q.v.g a() {
        return new LorlazaMessagesQuery(this, this.database.database, this.roomQuery, false, "lorlaza_messages");
    }
}
