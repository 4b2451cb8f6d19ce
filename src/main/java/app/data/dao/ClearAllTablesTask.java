/*
 * Inserts one search display, destination, search history item and ocular click event through the
 * repository's four DAOs inside a single database transaction, returning Unit.
 */
package app.data.dao;

import app.main.data.dao.SearchHistoryRepositoryImpl;
import app.search.suggestion.model.DestinationEntity;
import app.search.suggestion.model.OcularOnClickEventEntity;
import app.search.suggestion.model.SearchDisplayEntity;
import app.search.suggestion.model.SearchHistoryItemEntity;

import java.util.concurrent.Callable;

import kotlin.Unit;

public class ClearAllTablesTask implements Callable {
    public final SearchHistoryRepositoryImpl database;
    public final SearchDisplayEntity searchDisplayEntity;
    public final DestinationEntity destinationEntity;
    public final SearchHistoryItemEntity conversationEntity;
    public final OcularOnClickEventEntity itemEntity;

    public ClearAllTablesTask(SearchHistoryRepositoryImpl appDatabase, SearchDisplayEntity searchDisplayEntity, DestinationEntity destinationEntity, SearchHistoryItemEntity searchHistoryItemEntity, OcularOnClickEventEntity ocularOnClickEventEntity) {
        this.database = appDatabase;
        this.searchDisplayEntity = searchDisplayEntity;
        this.destinationEntity = destinationEntity;
        this.conversationEntity = searchHistoryItemEntity;
        this.itemEntity = ocularOnClickEventEntity;
    }

    @Override
    public Object call() {
        // All four inserts share this transaction, so an exception from any of them leaves none
        // written, because endTransaction then runs without setTransactionSuccessful.
        this.database.db.beginTransaction();
        try {
            this.database.searchDisplayDao.insert(this.searchDisplayEntity);
            this.database.destinationDao.insert(this.destinationEntity);
            this.database.searchHistoryDao.insert(this.conversationEntity);
            this.database.ocularOnClickEventDao.insert(this.itemEntity);
            this.database.db.setTransactionSuccessful();
            // The return comes after setTransactionSuccessful, so the finally block commits before
            // the caller receives Unit.
            return Unit.INSTANCE;
        } finally {
            this.database.db.endTransaction();
        }
    }
}
