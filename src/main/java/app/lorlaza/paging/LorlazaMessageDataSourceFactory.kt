/*
 * Builds paging data sources for raw Lorlaza messages. Each source from the given factory is
 * wrapped in a RepositoryDataSource, which reports page changes to the listener and uses the
 * configured page size.
 */
package app.lorlaza.paging

import androidx.paging.DataSource
import androidx.paging.PositionalDataSource
import app.common.coroutine.CoroutineUtils
import app.lorlaza.message.model.RawMessage
import app.log.LogDispatcher
import app.paging.RepositoryDataSource
import app.paging.RepositoryDataSource.PageChangeListener
import app.paging.RepositoryDataSource.RepositoryDataSourceFactory

class LorlazaMessageDataSourceFactory(
    factory: DataSource.Factory<Int, RawMessage>,
    callback: PageChangeListener,
    pageSize: Int
) : RepositoryDataSourceFactory<RawMessage>(factory, callback, pageSize) {

    /**
     * Paging asks for a new source after each invalidation, so every call logs and wraps a fresh
     * inner source. The inner factory must produce a PositionalDataSource, or the cast throws
     * ClassCastException.
     */
    override fun create(): DataSource<Int, RawMessage> {
        CoroutineUtils.logInfo(LogDispatcher.instance, "RepositoryDataSource", "create()")
        return RepositoryDataSource(
            factory.create() as PositionalDataSource<RawMessage>,
            listener,
            pageSize
        )
    }
}
