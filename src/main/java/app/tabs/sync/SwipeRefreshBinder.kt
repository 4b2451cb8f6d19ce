/*
 * Sets up a SwipeRefreshLayout once, in the constructor. The spinner takes the theme's
 * colorSecondary and its background takes colorOnSecondary. A listener runs the given refresh
 * function on each pull-to-refresh.
 */
package app.tabs.sync

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.common.coroutine.getThemeColor
import app.resource.AttrIds

class SwipeRefreshBinder(
    val swipeRefreshLayout: SwipeRefreshLayout,
    refresh: () -> Unit,
) {

    init {
        swipeRefreshLayout.setColorSchemeColors(
            swipeRefreshLayout.context.getThemeColor(AttrIds.colorSecondary)
        )
        swipeRefreshLayout.setProgressBackgroundColorSchemeColor(
            swipeRefreshLayout.context.getThemeColor(AttrIds.colorOnSecondary)
        )
        swipeRefreshLayout.setOnRefreshListener(SwipeRefreshListener(refresh))
    }

    /**
     * Only forwards the gesture, so refresh itself must end the spinner.
     */
    private class SwipeRefreshListener(private val refresh: () -> Unit): SwipeRefreshLayout.OnRefreshListener {

        override fun onRefresh() {
            refresh()
        }
    }
}
