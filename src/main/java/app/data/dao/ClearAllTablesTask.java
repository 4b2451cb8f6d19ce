package app.data.dao;

import app.search.suggestion.model.DestinationEntity;
import app.search.suggestion.model.OcularOnClickEventEntity;
import app.search.suggestion.model.SearchDisplayEntity;
import app.search.suggestion.model.SearchHistoryItemEntity;

import java.util.concurrent.Callable;

import kotlin.Unit;

/**
 * Runs four DAO calls on the given entities in a fixed order: search display, destination, search
 * history, then click event.
 */
public class ClearAllTablesTask implements Callable {
    public final AppDatabase database;
    public final SearchDisplayEntity searchDisplayEntity;
    public final DestinationEntity destinationEntity;
    public final SearchHistoryItemEntity conversationEntity;
    public final OcularOnClickEventEntity itemEntity;

    public ClearAllTablesTask(AppDatabase appDatabase, SearchDisplayEntity searchDisplayEntity, DestinationEntity destinationEntity, SearchHistoryItemEntity searchHistoryItemEntity, OcularOnClickEventEntity ocularOnClickEventEntity) {
        this.database = appDatabase;
        this.searchDisplayEntity = searchDisplayEntity;
        this.destinationEntity = destinationEntity;
        this.conversationEntity = searchHistoryItemEntity;
        this.itemEntity = ocularOnClickEventEntity;
    }

    @Override
    public Object call() {
        this.database.db.c();
        try {
            this.database.searchDisplayDao.f(this.searchDisplayEntity);
            this.database.destinationDao.f(this.destinationEntity);
            this.database.searchHistoryDao.f(this.conversationEntity);
            this.database.ocularOnClickEventDao.f(this.itemEntity);
            // Reached only if all four calls returned without throwing; the finally call runs
            // either way. Unit.INSTANCE is the Kotlin Unit value.
            this.database.db.m();
            return Unit.INSTANCE;
        } finally {
            this.database.db.h();
        }
    }
}
