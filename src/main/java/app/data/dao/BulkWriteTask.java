/*
 * Writes eleven row lists through the DAOs held by daoHolder inside a single database transaction,
 * so a failing insert also undoes every list written before it. The call returns Kotlin's Unit,
 * which matches a Kotlin function with no result value.
 */
package app.data.dao;

import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;

public class BulkWriteTask implements Callable {
    public final SearchSuggestionsDaoImpl daoHolder;
    public final List updateRows;
    public final List additionalInfoRows;
    public final List bannerRows;
    public final List criteriaRows;
    public final List threadRows;
    public final List messageRows;
    public final List sortRows;
    public final List hiddenRows;
    public final List orderRows;
    public final List metadataRows;
    public final List extraRows;

    public BulkWriteTask(SearchSuggestionsDaoImpl daoHolder, List updateRows, List additionalInfoRows, List bannerRows, List criteriaRows, List threadRows, List messageRows, List sortRows, List hiddenRows, List orderRows, List metadataRows, List extraRows) {
        this.daoHolder = daoHolder;
        this.updateRows = updateRows;
        this.additionalInfoRows = additionalInfoRows;
        this.bannerRows = bannerRows;
        this.criteriaRows = criteriaRows;
        this.threadRows = threadRows;
        this.messageRows = messageRows;
        this.sortRows = sortRows;
        this.hiddenRows = hiddenRows;
        this.orderRows = orderRows;
        this.metadataRows = metadataRows;
        this.extraRows = extraRows;
    }

    @Override
    public Object call() {
        // The transaction opens before the try block, so the endTransaction in finally always
        // pairs with it.
        daoHolder.database.beginTransaction();
        try {
            // The inserts run in this fixed order; if any of them throws, setTransactionSuccessful
            // is skipped and endTransaction rolls back the earlier ones as well.
            daoHolder.updatesDao.insert(updateRows);
            daoHolder.additionalInfoDao.insert(additionalInfoRows);
            daoHolder.bannerDao.insert(bannerRows);
            daoHolder.criteriaDao.insert(criteriaRows);
            daoHolder.threadDao.insert(threadRows);
            daoHolder.messageDao.insert(messageRows);
            daoHolder.sortDao.insert(sortRows);
            daoHolder.hiddenDao.insert(hiddenRows);
            daoHolder.orderDao.insert(orderRows);
            daoHolder.metadataDao.insert(metadataRows);
            daoHolder.extraDao.insert(extraRows);
            // This line is reached only after all eleven inserts have returned, so the commit
            // covers every list.
            daoHolder.database.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            daoHolder.database.endTransaction();
        }
    }
}
