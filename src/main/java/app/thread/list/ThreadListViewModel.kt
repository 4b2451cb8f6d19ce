package app.thread.list

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.domain.model.ThreadListAnalyticsEventParameters
import app.error2.ApiError
import app.result.Failure
import app.result.Result
import app.result.Success
import com.pelnono.presentation.model.Criteria
import kotlinx.coroutines.launch
import presentation.listbanner.ListBannerDisplayModel

class ThreadListViewModel : ViewModel() {

    private fun showThreadListInternal(
        bypassPreviousState: Boolean = false,
        criteria: Criteria
    ) {
        viewModelScope.launch {
            // Only an error or empty screen, or an explicit bypass, is replaced by the loading
            // header; otherwise the current list stays visible while it reloads.
            if (mutableViewState.value is ErrorStateSection ||
                mutableViewState.value is EmptyStateSection ||
                bypassPreviousState
            ) {
                mutableViewState.value = HeaderSection(
                    displayModel = createLoadMoreState(itemCount = false)
                )
            }
            val domainCriteria = criteria.toDomainCriteria()
            // The sponsored-thread event fires before the list is fetched, with the same domain
            // criteria.
            sponsoredThreadTrafficker.onSponsoredThreadEvent(domainCriteria)
            val explorationListFlow = getExplorationList(domainCriteria)
            // collect suspends until the flow completes; viewModelScope cancels it when the
            // ViewModel is cleared.
            explorationListFlow.collect(
                ShowThreadListCollector(viewModel = this@ThreadListViewModel)
            )
        }
    }

    private fun onHideListBannerButtonClicked(
        persistentItem: ListBannerDisplayModel
    ) {
        viewModelScope.launch {
            // Analytics are logged only on success; a failure carries HIDE_LIST_BANNER so a retry
            // can repeat the hide.
            when(val hideBanner: Result<Unit, ApiError> = hideListBanner.invoke(persistentItem.hash)) {
                is Success -> {
                    val analyticsParams = ThreadListAnalyticsEventParameters(threadHomeCriteria.tab)
                    analyticsHelper.logThreadListView(
                        parameters = analyticsParams,
                        screenName = persistentItem.hash,
                        threadListUtm = persistentItem.analyticsIdentifier
                    )
                }
                is Failure -> handleError(error = hideBanner.error, retryAction = ThreadOperation.HIDE_LIST_BANNER)
            }
        }
    }
}
