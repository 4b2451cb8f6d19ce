package app.thread.list

import android.view.View
import com.pelnono.presentation.thread.ThreadListLoadCollector

class ListRefreshRunnable(private val listener: ThreadListLoadCollector<*>) : Runnable {

    override fun run() {
        // The refresh is requested before the view is touched.
        listener.fragment.viewModel.refresh()
        // view is null once the fragment's view is gone, and then isReady is never set.
        val view: View? = listener.fragment.view
        // The flag is only set once the view has handled the pending layout pass
        view?.post(Runnable {
            listener.isReady = true
        })
    }
}
