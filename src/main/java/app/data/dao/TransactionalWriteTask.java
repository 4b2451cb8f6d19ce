package app.data.dao;

import app.search.suggestion.model.OcularOnClickEventEntity;
import app.search.suggestion.model.SearchHistoryItemEntity;

import java.util.concurrent.Callable;

import kotlin.Unit;

/**
 * Writes one click event and one history item; both DAO calls run between the same opening call
 * and the finally block.
 */
public class TransactionalWriteTask implements Callable {
    public final AppDatabase database;
    public final OcularOnClickEventEntity itemEntity;
    public final SearchHistoryItemEntity conversationEntity;

    public TransactionalWriteTask(AppDatabase appDatabase, OcularOnClickEventEntity ocularOnClickEventEntity, SearchHistoryItemEntity searchHistoryItemEntity) {
        this.database = appDatabase;
        this.itemEntity = ocularOnClickEventEntity;
        this.conversationEntity = searchHistoryItemEntity;
    }

    @Override
    public Object call() {
        this.database.db.c();
        try {
            this.database.ocularOnClickEventDao.f(this.itemEntity);
            this.database.searchHistoryDao.f(this.conversationEntity);
            // Reached only if both writes returned without throwing. The finally call below runs
            // either way.
            this.database.db.m();
            return Unit.INSTANCE;
        } finally {
            this.database.db.h();
        }
    }
}
