/*
 * Lists the one-shot commands the view model sends through its effects stream for the screen to
 * carry out. They cover navigation, opening threads or URLs, scrolling, and showing the filters,
 * the help or the time-frame sheet. The objects carry no data; the data classes carry what the
 * screen needs.
 */
package app.thread.list

import app.domain.model.JsonPayload
import app.navigation.NavigationEvent
import app.thread.display.ThreadItem
import com.pelnono.presentation.thread.hottest.TimeFrame

sealed class ThreadListAction {

    object Refresh : ThreadListAction()

    object Back : ThreadListAction()

    object Dismiss : ThreadListAction()

    object ScrollToTop : ThreadListAction()

    object ShowFilters : ThreadListAction()

    object ShowHelp : ThreadListAction()

    data class ExecuteCommand(
        val command: NavigationEvent
    ) : ThreadListAction()

    data class StartMssuActivity(
        val ocularContext: JsonPayload
    ) : ThreadListAction()

    /**
     * uri is null when the deal has no link, and the screen receives it as is.
     */
    data class OpenGetDealUrl(val uri: String?) : ThreadListAction()

    data class OpenThread(
        val dataHolder: ThreadItem.ThreadInfo,
        val ocularContext: JsonPayload
    ) : ThreadListAction()

    data class OpenThreadToLastComment(
        val dataHolder: ThreadItem.ThreadInfo,
        val ocularContext: JsonPayload
    ) : ThreadListAction()

    data class OpenTimeFrameBottomSheet(
        val selectedTimeFrame: TimeFrame
    ) : ThreadListAction()
}
