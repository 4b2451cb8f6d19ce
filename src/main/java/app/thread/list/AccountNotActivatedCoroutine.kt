/*
 * Publishes a snackbar effect saying account activation is required, with an activate button whose
 * click writes a refresh action to the same effects property of the view model.
 */
package app.thread.list

import android.view.View
import app.common.coroutine.CoroutineUtils
import app.model.SnackbarDisplayModel
import app.model.StringResource
import app.navigation.NavigationEvent
import app.resource.StringResources

internal class AccountNotActivatedCoroutine(private val viewModel: ThreadListViewModel) {
    fun invokeSuspend() {
        viewModel.mutableEffects.value = ThreadListAction.Global(
            NavigationEvent.ShowSnackbar(
                displayModel = SnackbarDisplayModel(
                    text = StringResource(StringResources.snackbar_account_activation_required),
                    0,
                    buttons = SnackbarDisplayModel.SnackbarButton(
                        text = StringResource(StringResources.snackbar_action_activate),
                        clickListener = View.OnClickListener {
                            // The listener keeps the view model reference, so a click after
                            // invokeSuspend has returned still writes Refresh to that view model's
                            // effects.
                            viewModel.mutableEffects.value = ThreadListAction.Refresh
                        }
                    )
                )
            )
        )
    }
}
