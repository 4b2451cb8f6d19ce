/*
 * Turns a stream of results into what a paged list screen shows, all through one MediatorLiveData.
 * processAndDisplayData first posts a one-item loading list, then for each Success builds a mapped
 * LivePagedListBuilder and swaps the mediator's source to it on the main thread. Each list that
 * source emits either passes through or, when empty, is replaced by a single empty-state item. For
 * each Failure, loadedItemCount, written by that observer, decides whether the error goes to
 * onError or replaces the list with an error-state item. The mediator needs an active observer for
 * the added source to emit.
 */
package app.navigation.adapter

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.paging.DataSource
import androidx.paging.PagedList
import androidx.paging.LivePagedListBuilder
import app.R
import app.common.coroutine.CoroutineUtils
import com.pelnono.presentation.lorlaza.message.MessageListConfig
import app.error2.ApiError
import app.log.LogDispatcher
import app.model.ImageResource
import app.model.StringResource
import app.adapter.model.DisplayModel
import app.adapter.model.EmptyState
import app.adapter.model.EmptyState.ErrorState
import app.adapter.model.EmptyState.LoadingState
import app.result.Failure
import app.result.Mapper
import app.result.Result
import app.result.Success
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.withContext

/**
 * Builds paged lists from [Flow]s of [Result]s, maps their items to [DisplayModel]s and exposes
 * them, or an empty or error state, through a `LiveData`.
 */
abstract class PagedListManagerBase<ErrorT> {
    companion object

    val pagedListMediator = MediatorLiveData<PagedList<DisplayModel>>()
    var pagedList: LiveData<PagedList<DisplayModel>>? = null
        private set
    /**
     * Size of the last list emitted by the current source, including 0; it decides how a later
     * Failure is shown.
     */
    private var loadedItemCount: Int = 0

    /**
     * Shows a loading state, then collects [flow] and displays each result on the mediator:
     * the mapped paged list, an empty state, or an error state. Failures after items were loaded
     * are passed to [onError] instead.
     */
    suspend fun processAndDisplayData(
            flow: Flow<Result<*, *>>,
            mapper: Mapper<Any, DisplayModel>,
            onError: (Any) -> Unit
    ) {
        // Subclasses must also implement MessageListConfig, or this cast throws
        // ClassCastException.
        val pagingConfig = (this as MessageListConfig).pagingConfig

        pagedListMediator.value = CoroutineUtils.pagedListOf(
                listOf(LoadingState),
                pagingConfig
        ) as PagedList<DisplayModel>

        flow.collect { result ->
            when (result) {
                is Success<*> -> {
                    // Assumes each Success carries a DataSource.Factory; raw items are converted
                    // by mapper as pages load.
                    val dataSourceFactory =
                            (result.value as DataSource.Factory<Any, Any>).map<DisplayModel> { mapper.apply(it) }
                    val newPagedList = LivePagedListBuilder(dataSourceFactory, pagingConfig).build()

                    // MediatorLiveData.addSource and removeSource must be called on the main
                    // thread.
                    withContext(Dispatchers.Main) {
                        // Stop observing the previous PagedList
                        pagedList?.let { pagedListMediator.removeSource(it) }
                        // Kept so the next Success can remove this source first; otherwise both
                        // lists would keep writing to the mediator.
                        pagedList = newPagedList

                        // Start observing the newly-added PagedList
                        pagedListMediator.addSource(newPagedList) { pagedList ->
                            loadedItemCount = pagedList.size

                            CoroutineUtils.logDebug(LogDispatcher.instance, "PagedListManagerBase", "processAndDisplayData() LiveData: pagedList.size = ${pagedList.size}")

                            if (pagedList.size == 0) {
                                pagedListMediator.value = CoroutineUtils.pagedListOf(
                                        listOf(
                                                EmptyState.CustomState(
                                                        ImageResource(R.drawable.ic_emptyview_notification_bell),
                                                        StringResource(R.string.empty_title_no_content_whoops),
                                                        StringResource(R.string.empty_description_no_content)
                                                )
                                        ),
                                        pagingConfig
                                ) as PagedList<DisplayModel>
                            } else {
                                pagedListMediator.value = pagedList
                            }
                        }
                    }
                }
                is Failure<*> -> {
                    // Example: after a 20-item list was shown, loadedItemCount is 20, so the
                    // failure goes to onError and the items stay; at 0, an error state replaces
                    // the list.
                    if (loadedItemCount > 0) {
                        onError(result.value!!)
                    } else {
                        // Assumes the failure value is an ApiError; its text becomes the error
                        // subtitle.
                        val failure = CoroutineUtils.toText(result.value as ApiError)

                        pagedListMediator.value = CoroutineUtils.pagedListOf(
                                listOf(ErrorState(subtitle = failure)),
                                pagingConfig
                        ) as PagedList<DisplayModel>
                    }
                }
            }
        }
    }
}
