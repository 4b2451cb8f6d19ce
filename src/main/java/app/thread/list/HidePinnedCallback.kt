/*
 * Reloads the thread list from scratch using the view model's current criteria when invoked.
 */
package app.thread.list

internal class HidePinnedCallback(
    private val viewModel: ThreadListViewModel
) : () -> Unit {
    override fun invoke() {
        viewModel.showThreadList2(
            listCriteria = viewModel.criteria,
            resetList = true
        )
    }
}
