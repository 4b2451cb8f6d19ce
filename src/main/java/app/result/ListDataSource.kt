package app.result

import kotlin.math.min
import androidx.paging.PositionalDataSource

/**
 * Serves every page from the in-memory list, so the total count is always items.size.
 */
class ListDataSource(
    private val items: List<Any>
) : PositionalDataSource<Any>() {

    override fun loadInitial(
        params: LoadInitialParams, callback: LoadInitialCallback<Any>
    ) {
        val totalCount: Int = items.size
        val position: Int = computeInitialLoadPosition(params, totalCount)
        // Never asks for more than remains after position. Example: 10 items, position 8, requestedLoadSize
        // 5 gives 2.
        val loadSize: Int = min(totalCount - position, params.requestedLoadSize)
        val sublist: List<Any> = slice(position, loadSize)

        callback.onResult(sublist, position, totalCount)
    }

    override fun loadRange(params: LoadRangeParams, callback: LoadRangeCallback<Any>) {
        val sublist: List<Any> = slice(params.startPosition, params.loadSize)

        callback.onResult(sublist)
    }

    // The end index is clamped to the size of the list.
    fun slice(startIndex: Int, count: Int) : List<Any> {
        val endIndex = startIndex + count
        return items.subList(
            startIndex, if (endIndex >= items.size) items.size else endIndex
        )
    }
}
