package app.data.dao;

import app.search.suggestion.model.LorlazaMessageEntity;

public class LorlazaMessagesFactory2 extends q.v.g.a<Integer, LorlazaMessageEntity> {
    public final LorlazaMessageDao database;
    public final q.z.s_2 roomQuery;

    public LorlazaMessagesFactory2(LorlazaMessageDao lorlazaMessageDao, q.z.s_2 query) {
        this.database = lorlazaMessageDao;
        this.roomQuery = query;
    }

    @Override // q.v.g.a
    public q.v.g a() {
        return new LorlazaMessagesQuery(this, this.database.database, this.roomQuery, false, "lorlaza_messages");
    }
}
