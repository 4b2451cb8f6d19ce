/*
 * Writes one search history entity through the owner's DAO inside a transaction and returns
 * Kotlin's Unit, since the call has no result value.
 */
package app.data.dao;

import app.main.data.dao.SearchHistoryRepositoryImpl;
import java.util.concurrent.Callable;

import app.search.suggestion.model.SearchHistoryItemEntity;

import kotlin.Unit;

public class ReplaceInTransactionTask implements Callable {
    public final SearchHistoryRepositoryImpl owner;
    public final SearchHistoryItemEntity entity;

    public ReplaceInTransactionTask(SearchHistoryRepositoryImpl owner, SearchHistoryItemEntity entity) {
        this.owner = owner;
        this.entity = entity;
    }

    @Override
    public Object call() {
        owner.database.beginTransaction();
        try {
            // If insert throws, the success mark is skipped and endTransaction rolls the write
            // back.
            owner.searchHistoryDao.insert(entity);
            owner.database.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            owner.database.endTransaction();
        }
    }
}
