/*
 * Turns an ApiError from a thread list operation into a reaction. Server errors and conflicts go
 * to their own coroutines on the io dispatcher. Auth and session failures go to theirs on the main
 * dispatcher. Every other error becomes a snackbar that DomainErrorStateCoroutine handles on the
 * main dispatcher. Dispatchers come from two providers on the view model and are read at each use.
 */
package app.thread.list

import app.common.coroutine.CoroutineUtils
import app.error2.ApiError
import app.model.StringLiteral
import app.model.StringResource
import app.model.SnackbarDisplayModel
import app.resource.StringResources
import app.thread.list.ThreadListViewModel.ThreadOperation
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext

internal class OnDomainErrorCoroutine(
  private val viewModel: ThreadListViewModel,
  private val threadOperation: ThreadOperation,
  private val domainError: ApiError
) {
  private val coroutineDispatcherProvider get() = viewModel.coroutineDispatcherProvider
  private val dispatcherProvider: CoroutineDispatcherProvider get() = viewModel.dispatcherProvider
  private val coroutineUtils: CoroutineUtils get() = CoroutineUtils

  /**
   * ServerError and Conflict are matched by equality, the rest by type; only ServerError passes
   * the operation on.
   */
  suspend fun invoke(coroutineScope: CoroutineScope): Unit = when (domainError) {
    ApiError.ServerError -> withContext(dispatcherProvider.io()) {
      ServerErrorCoroutine(viewModel, threadOperation).invoke(this)
    }
    ApiError.Conflict -> withContext(dispatcherProvider.io()) {
      ConflictCoroutine(viewModel).invoke(this)
    }
    is ApiError.Unauthorized -> withContext(coroutineDispatcherProvider.main()) {
      UnauthorizedCoroutine(viewModel).invoke(this)
    }
    is ApiError.SessionExpired -> withContext(coroutineDispatcherProvider.main()) {
      SessionExpiredCoroutine(viewModel).invoke(this)
    }
    is ApiError.UserBannedError -> showSnackbar(coroutineDispatcherProvider.main(), SnackbarDisplayModel(domainError.message?.let { StringLiteral(it) }
      ?: StringResource(StringResources.snackbar_error_user_banned)))
    is ApiError.UserSuspendedError -> showSnackbar(coroutineDispatcherProvider.main(), SnackbarDisplayModel(domainError.message?.let { StringLiteral(it) }
      ?: StringResource(StringResources.snackbar_error_user_suspended)))
    is ApiError.UserDeletedError -> showSnackbar(coroutineDispatcherProvider.main(), SnackbarDisplayModel(domainError.message?.let { StringLiteral(it) }
      ?: StringResource(StringResources.snackbar_error_user_deleted)))
    is ApiError.NotAuthenticatedError -> showSnackbar(coroutineDispatcherProvider.main(), SnackbarDisplayModel(domainError.message?.let { StringLiteral(it) }
      ?: StringResource(StringResources.snackbar_error_oauth_invalid_token)))
    is ApiError.Disabled -> showSnackbar(coroutineDispatcherProvider.main(), SnackbarDisplayModel(StringResource(StringResources.snackbar_error_emergency_mode_enabled), 0))
    else -> showSnackbar(coroutineDispatcherProvider.main(), SnackbarDisplayModel(coroutineUtils.errorMessage(domainError), 0))
  }

  /**
   * Switches to the given dispatcher, then passes this object and the snackbar to
   * DomainErrorStateCoroutine.
   */
  private suspend fun showSnackbar(dispatcher: CoroutineDispatcher, snackbar: SnackbarDisplayModel) =
    withContext(dispatcher) { DomainErrorStateCoroutine(this@OnDomainErrorCoroutine, snackbar).invoke(this) }
}
