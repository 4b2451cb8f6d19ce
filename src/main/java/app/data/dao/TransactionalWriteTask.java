/*
 * Inserts an ocular click event and then a search history item through the repository's DAOs in
 * one transaction, returning Unit. If either insert throws, neither is committed.
 */
package app.data.dao;

import app.main.data.dao.SearchHistoryRepositoryImpl;
import app.search.suggestion.model.OcularOnClickEventEntity;
import app.search.suggestion.model.SearchHistoryItemEntity;

import java.util.concurrent.Callable;

import kotlin.Unit;

public class TransactionalWriteTask implements Callable {
    public final SearchHistoryRepositoryImpl database;
    public final OcularOnClickEventEntity itemEntity;
    public final SearchHistoryItemEntity conversationEntity;

    public TransactionalWriteTask(SearchHistoryRepositoryImpl appDatabase, OcularOnClickEventEntity ocularOnClickEventEntity, SearchHistoryItemEntity searchHistoryItemEntity) {
        this.database = appDatabase;
        this.itemEntity = ocularOnClickEventEntity;
        this.conversationEntity = searchHistoryItemEntity;
    }

    @Override
    public Object call() {
        this.database.db.beginTransaction();
        try {
            this.database.ocularOnClickEventDao.insert(this.itemEntity);
            this.database.searchHistoryDao.insert(this.conversationEntity);
            this.database.db.setTransactionSuccessful();
            // Returned after success is set, so the finally block commits.
            return Unit.INSTANCE;
        } finally {
            this.database.db.endTransaction();
        }
    }
}
