package app.result

import kotlin.math.min
import q.v.o_2

/**
 * Serves every page from the in-memory list, so the total count is always items.size.
 */
class ListDataSource(
    private val items: List<Any>
) : o_2<Any>() {

    override fun k(
        params: o_2.d, callback: o_2.b<Any>
    ) {
        val totalCount: Int = items.size
        val position: Int = h(params, totalCount)
        // Never asks for more than remains after position. Example: 10 items, position 8, params.b
        // 5 gives 2.
        val loadSize: Int = min(totalCount - position, params.b)
        val sublist: List<Any> = slice(position, loadSize)

        callback.a(sublist, position, totalCount)
    }

    override fun l(params: o_2.g, callback: o_2.e_2<Any>) {
        val sublist: List<Any> = slice(params.a, params.b)

        callback.a(sublist)
    }

    // The end index is clamped to the size of the list.
    fun slice(startIndex: Int, count: Int) : List<Any> {
        val endIndex = startIndex + count
        return items.subList(
            startIndex, if (endIndex >= items.size) items.size else endIndex
        )
    }
}
