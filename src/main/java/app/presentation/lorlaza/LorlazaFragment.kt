package app.presentation.lorlaza

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.provider.Browser
import android.view.Gravity
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import app.common.coroutine.inject as injectCoroutineUtils
import app.confirm.ConfirmationDialogFragment
import app.popover.AutoDismissPopover
import app.core.presentation.R
import app.navigation.adapter.DelegationPagedAdapter
import app.adapter.delegate.AdapterDelegateMap
import app.adapter.delegate.EmptyViewDelegate
import app.adapter.model.DisplayModel
import app.adapter.model.EmptyState
import app.binding.ImageBinder
import com.pelnono.presentation.lorlaza.message.adapter.MessageAdapterDelegate
import com.pelnono.presentation.lorlaza.message.model.MessageDisplayModel
import app.model.DisplayCommand
import app.model.PopoverDisplayModel
import com.bumptech.glide.Glide
import com.pelnono.presentation.base.fragment.RecyclerViewFragment
import javax.inject.Inject

/**
 * Shows lorlaza messages in a list. Confirming the dialog toggles the notification subscription.
 */
class LorlazaFragment : RecyclerViewFragment(R.layout.fragment_lorlaza), ConfirmationDialogFragment.ConfirmationDialogListener {

  @Inject
  lateinit var imageModelLoaderFactory: ImageBinder.Factory

  @Inject
  lateinit var emptyViewAdapterDelegateFactory: EmptyViewDelegate.Factory

  @Inject
  lateinit var messageAdapterDelegateFactory: MessageAdapterDelegate.DatePrinterHolder

  @Inject
  lateinit var adapterFactory: DelegationPagedAdapter.ItemCallbackHolder<DisplayModel>

  @Inject
  lateinit var analyticsTracker: AnalyticsTracker

  @Inject
  lateinit var viewModelFactory: ViewModelProvider.Factory

  /**
   * Scoped to the activity, so its state outlives this fragment and is shared with other fragments
   * of the same activity.
   */
  private val viewModel: LorlazaViewModel by activityViewModels { viewModelFactory }

  /**
   * Set in onActivityCreated while the view lifecycle is not yet started, so observers that use it
   * only run after it is assigned.
   */
  private lateinit var recyclerItemChangeListenerExecutor: RecyclerItemChangeListenerExecutor

  override fun onConfirm(type: Int) {
    viewModel.toggleNotificationsSubscription()
  }

  override fun onActivityCreated(savedInstanceState: Bundle?) {
    super.onActivityCreated(savedInstanceState)
    setHasOptionsMenu(true)

    // Any subscription state change rebuilds the menu, so onPrepareOptionsMenu reapplies icon,
    // badge, title and visibility.
    viewModel.subscriptionViewState.observe(viewLifecycleOwner, Observer {
      activity?.invalidateOptionsMenu()
    })

    viewModel.popoverCommand.observe(viewLifecycleOwner, Observer {
      // A dismiss does not scroll at once. The scroll to the top is queued and runs on the next
      // item range change from the adapter.
      when (it) {
        is DisplayCommand.PopoverDisplayCommand -> showPopover(it.content)
        is DisplayCommand.DisplayConfirmationDialogCommand -> showConfirmationDialog(it.type)
        is DisplayCommand.DismissCommand -> recyclerItemChangeListenerExecutor.executions.add { recyclerView.smoothScrollToPosition(0) }
      }
    })

    viewModel.navigationEvent.observe(viewLifecycleOwner, Observer { openUrl(it.url) })

    layoutManager.J1(true)
    val glide = Glide.with(this)
    val imageBinder = imageModelLoaderFactory.create(glide)
    val emptyViewDelegate = emptyViewAdapterDelegateFactory.create(imageBinder)
    val messageDelegate = MessageAdapterDelegate(glide, messageAdapterDelegateFactory.datePrinter, viewModel::onMessageUrlClick)
    val itemCallback = adapterFactory.itemCallback
    // All four empty states share one delegate, and messages use their own.
    val delegationMap = AdapterDelegateMap(
            mapOf(
                    EmptyState.LoadingState::class to emptyViewDelegate,
                    EmptyState.NoContentState::class to emptyViewDelegate,
                    EmptyState.ErrorState::class to emptyViewDelegate,
                    EmptyState.CustomState::class to emptyViewDelegate,
                    MessageDisplayModel::class to messageDelegate
            )
    )
    val delegationAdapter = DelegationPagedAdapter(delegationMap, itemCallback, true)
    recyclerItemChangeListenerExecutor = RecyclerItemChangeListenerExecutor()
    // Registered with the adapter so that queued actions fire on item changes. It is unregistered
    // in onDestroyView.
    delegationAdapter.registerAdapterDataObserver(recyclerItemChangeListenerExecutor)
    recyclerView.adapter = delegationAdapter
    viewModel.messages.observe(viewLifecycleOwner, Observer {
      delegationAdapter.submitList(it)
    })
  }

  override fun onAttach(context: Context) {
    // Injection runs before super.onAttach so the injected fields are set before later lifecycle
    // steps read them.
    injectCoroutineUtils()
    super.onAttach(context)
  }

  override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) =
          inflater.inflate(R.menu.fragment_lorlaza, menu)

  override fun onDestroyView() {
    // Detach the observer so that queued actions stop firing once the view is gone.
    recyclerView.adapter?.unregisterAdapterDataObserver(recyclerItemChangeListenerExecutor)
    super.onDestroyView()
  }

  override fun onOptionsItemSelected(item: MenuItem): Boolean {
    return when (item.itemId) {
      R.id.fragment_lorlaza_toggle_subscription_state -> {
        viewModel.onNotificationsToggleRequested()
        return true
      }

      else -> false
    }
  }

  override fun onPrepareOptionsMenu(menu: Menu) {
    super.onPrepareOptionsMenu(menu)
    menu.findItem(R.id.menu_refresh)?.run {
      // The refresh item is hidden only when the state is HIDDEN. With no state yet it stays
      // visible.
      isVisible = viewModel.subscriptionViewState.value?.visibility != NotificationMenuItem.Visibility.HIDDEN
    }

    menu.findItem(R.id.fragment_lorlaza_toggle_subscription_state)?.let {
      when (val state = viewModel.subscriptionViewState.value) {
        null -> {
          /**
           * ignore this item
           */
        }

        else -> {
          // Zero means no icon, so it is cleared rather than left over from an earlier state.
          if (state.iconRes != 0) {
            it.setIcon(state.iconRes)
          } else {
            it.icon = null
          }

          // Zero means no badge, so any earlier action view is removed.
          if (state.badgeRes != 0) {
            it.setActionView(state.badgeRes)
          } else {
            it.actionView = null
          }

          // With textRes of zero the previous title is kept.
          if (state.textRes != 0) {
            it.setTitle(state.textRes)
          }
          it.isVisible = state.visibility != NotificationMenuItem.Visibility.HIDDEN
          // Only ENABLED makes the item tappable. Other visible states show it disabled.
          it.isEnabled = state.visibility == NotificationMenuItem.Visibility.ENABLED
        }
      }
    }
  }

  private fun showPopover(popover: PopoverDisplayModel) {
    // Returns quietly if the fragment is detached or the activity is gone.
    val applicationContext = context ?: return
    val rootView = activity?.findViewById<ViewGroup>(android.R.id.content) ?: return
    AutoDismissPopover(
            layoutInflater,
            AnimationUtils.loadAnimation(applicationContext, R.animator.popover_slide_in_top),
            AnimationUtils.loadAnimation(applicationContext, R.animator.popover_slide_out_top)
    ).show(rootView, popover, Gravity.TOP)
  }

  private fun showConfirmationDialog(type: Int) {
    ConfirmationDialogFragment.newInstance(type)
            .show(childFragmentManager, "ConfirmationDialogFragment")
  }

  private fun openUrl(url: String) {
    /**
     * check that there is an app that can handle the link
     * and only open it if there is one
     */
    val context = requireContext()
    val implicitIntent = Intent(Intent.ACTION_VIEW, Uri.parse(url)).apply {
      // Identifies this app to the browser, which may reuse one window for links from it.
      putExtra(Browser.EXTRA_APPLICATION_ID, context.packageName)
    }
    val packageManager = context.packageManager
    val list = packageManager.queryIntentActivities(implicitIntent, PackageManager.MATCH_DEFAULT_ONLY)
    if (list.isNotEmpty()) {
      context.startActivity(implicitIntent)
    }
  }

  /**
   * Runs the queued actions on the next item range change, then clears them. Insertions, removals
   * and moves do not trigger them.
   */
  class RecyclerItemChangeListenerExecutor : RecyclerView.AdapterDataObserver() {

    val executions = mutableListOf<()->Unit>()

    override fun onItemRangeChanged(positionStart: Int, itemCount: Int, payload: Any?) {
      executions.forEach {
        it.invoke()
      }
      // Cleared after the loop so each queued action runs only once.
      executions.clear()
    }
  }

  companion object
}
