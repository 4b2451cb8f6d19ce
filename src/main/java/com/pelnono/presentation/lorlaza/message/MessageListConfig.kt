/*
 * Holds the paging setup for the message list.
 */
package com.pelnono.presentation.lorlaza.message

import androidx.paging.PagedList
import app.error2.ApiError
import app.navigation.adapter.PagedListManagerBase

class MessageListConfig : PagedListManagerBase<ApiError>() {
    /**
     * Loads 40 items first, then pages of 20, starts the next load 20 items from the edge, keeps
     * at most 100 items and shows no placeholders.
     */
    val pagingConfig = PagedList.Config.Builder()
        .setPageSize(20)
        .setPrefetchDistance(20)
        .setEnablePlaceholders(false)
        .setInitialLoadSizeHint(40)
        .setMaxSize(100)
        .build()
}
