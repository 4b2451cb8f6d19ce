package app.livedata

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import app.common.coroutine.CoroutineUtils
import app.log.LogDispatcher
import java.util.concurrent.atomic.AtomicBoolean

/**
 * A lifecycle-aware observable that sends only new updates after subscription, used for events like
 * navigation and Snackbar messages.
 * <p>
 * This avoids a common problem with events: on configuration change (like rotation) an update
 * can be emitted if the observer is active. This LiveData only calls the observable if there's an
 * explicit call to setValue().
 */
class SingleLiveEvent<T> : MutableLiveData<T>() {

    /**
     * Set by each setValue and cleared by the first observer that delivers it, so each value is
     * delivered at most once.
     */
    private val pending = AtomicBoolean(false)

    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {

        // A second observer is still registered, but only one of them receives each value.
        if (hasObservers()) {
            CoroutineUtils.logError(
                LogDispatcher.instance,
                "SingleLiveEvent",
                IllegalStateException("Multiple observers registered; only one will be notified of changes.")
            )
        }

        // Wrap the observer so it only receives values set while pending
        super.observe(owner, { data ->
            // If pending is synchronously modified here, only the first active observer will see it.
            if (pending.compareAndSet(true, false)) {
                // Values replayed on re-subscription, such as after rotation, are dropped because
                // pending is already false.
                observer.onChanged(data)
            }
        })
    }

    /**
     * LiveData delivers posted values through setValue on the main thread, so pending is still set
     * for them.
     */
    override fun postValue(value: T?) {
        super.postValue(value)
    }

    override fun setValue(value: T?) {
        // Must be set before super.setValue, which notifies active observers synchronously.
        pending.set(true)
        super.setValue(value)
    }
}
