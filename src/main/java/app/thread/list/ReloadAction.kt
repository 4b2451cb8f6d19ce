/*
 * Reloads the thread list with the view model's current criteria when invoked, and can be passed
 * wherever a no-argument callback is expected.
 */
package app.thread.list

class ReloadAction(
    private val kind: Int,
    private val viewModel: ThreadListViewModel,
) : () -> Unit {
    override fun invoke() {
        // Kinds 0 through 3 all make the same call; any other kind throws NullPointerException.
        when (kind) {
            0 -> viewModel.showThreadList2(viewModel.criteria, true)
            1 -> viewModel.showThreadList2(viewModel.criteria, true)
            2 -> viewModel.showThreadList2(viewModel.criteria, true)
            3 -> viewModel.showThreadList2(viewModel.criteria, true)
            else -> throw NullPointerException()
        }
    }
}
