/*
 * Publishes a message timeout to observers as an Update.UpdateGroup, turning a missing timeout
 * into null.
 */
package app.navigation

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.model.Update

class TimeoutViewModel : ViewModel() {

    val stateLiveData = MutableLiveData<Update>()

    fun postTimeout(timeout: Long?) {
        // -1 is treated the same as no timeout
        val messageTimeout = if (timeout == null || timeout == -1L) {
            null
        } else timeout
        // For example, 0 is kept as 0 while -1 becomes null. LiveData's value setter must run on
        // the main thread.
        stateLiveData.value = Update.UpdateGroup(messageTimeout)
    }
}
