/*
 * Publishes a snackbar effect saying authentication is required, with a log-in button whose click
 * passes the original operation back to the view model's handleHolderAction.
 */
package app.thread.list

import android.view.View
import app.common.coroutine.CoroutineUtils
import app.model.SnackbarDisplayModel
import app.model.StringResource
import app.navigation.NavigationEvent
import app.resource.StringResources
import app.thread.list.ThreadListViewModel.ThreadOperation

internal class UserNotAuthenticatedCoroutine(
    private val viewModel: ThreadListViewModel,
    private val action: ThreadOperation
) {
    fun invokeSuspend() {
        viewModel.mutableEffects.value = ThreadListAction.Global(
            NavigationEvent.ShowSnackbar(
                displayModel = SnackbarDisplayModel(
                    text = StringResource(StringResources.snackbar_authentication_required),
                    0,
                    buttons = SnackbarDisplayModel.SnackbarButton(
                        text = StringResource(StringResources.snackbar_action_log_in),
                        clickListener = View.OnClickListener {
                            // The operation captured at construction is passed back on click,
                            // unlike the activation snackbar, which only publishes a refresh.
                            viewModel.handleHolderAction(action)
                        }
                    )
                )
            )
        )
    }
}
