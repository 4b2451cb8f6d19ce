/*
 * Shows a bottom sheet listing time frames. It reads the preselected frame from its arguments and
 * falls back to TimeFrame.DAY when none is given. It builds a list adapter from header and value
 * delegates and fills it from the view model's timeFrameStates. Tapping a value reports it through
 * callback and then closes the sheet.
 */
package app.thread.hottest.timeframe

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.view.ContextThemeWrapper
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.common.coroutine.inject
import app.adapter.delegate.AdapterDelegateMap
import app.adapter.model.DisplayModel
import app.navigation.adapter.DelegatingAdapter
import app.resource.IdRes
import app.resource.LayoutIds
import app.resource.StyleResources
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.pelnono.presentation.thread.hottest.TimeFrame
import javax.inject.Inject

class TimeFrameSheet: BottomSheetDialogFragment() {

    @Inject lateinit var timeFrameAdapterDelegateFactory: TimeFrameDelegate.Factory
    @Inject lateinit var timeFrameHeaderAdapterDelegateFactory: TimeFrameHeaderDelegate.Factory
    @Inject lateinit var adapterFactory: DelegatingAdapter.Factory<DisplayModel>
    @Inject lateinit var viewModelFactory: ViewModelProvider.Factory

    private val viewModel: TimeFrameViewModel by viewModels { viewModelFactory }
    /**
     * Must be assigned before a time frame is tapped; reading it while unset throws
     * UninitializedPropertyAccessException.
     */
    lateinit var callback: TimeFrameSelectionListener

    // region Fragment Lifecycle

    override fun onAttach(context: Context) {
        // Runs before any @Inject field is used; viewModel is lazy and reads viewModelFactory only
        // on first access in onViewCreated.
        inject()
        super.onAttach(context)
    }

    /**
     * Cloning the inflater with a ContextThemeWrapper makes the inflated views use Theme_Pepper
     * whatever theme the dialog has.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View = inflater
            .cloneInContext(ContextThemeWrapper(activity, StyleResources.Theme_Pepper))
            .inflate(LayoutIds.fragment_recycler_view, container)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // region Args
        val selectedTimeFrame = arguments?.getParcelable<TimeFrame>("arg:selected_time_frame") ?: TimeFrame.DAY
        // endregion Args

        // region View
        val recyclerView = view.findViewById<RecyclerView>(IdRes.recycler_view)
        // endregion View

        // region Adapter
        val timeFrameDelegate = timeFrameAdapterDelegateFactory.create {
            // Reports the chosen frame before dismissing, so callback must be set by then.
            callback.onTimeFrameSelected(it)
            dismiss()
        }
        val timeFrameHeaderDelegate = timeFrameHeaderAdapterDelegateFactory.create()
        // Each model class maps to the delegate that binds it; only these two item types have an
        // entry.
        val delegateMap = AdapterDelegateMap(
            mapOf(
                TimeFrameItem.TimeFrameHeaderDisplayModel::class to timeFrameHeaderDelegate,
                TimeFrameItem.TimeFrameValueDisplayModel::class to timeFrameDelegate
            )
        )
        val adapter = adapterFactory.create(delegateMap, null, false)
        recyclerView.adapter = adapter
        recyclerView.layoutManager = LinearLayoutManager(requireContext())
        // endregion Adapter

        // region ViewModel
        if (savedInstanceState == null) viewModel.launch { ShowTimeFramesCoroutine(viewModel, selectedTimeFrame)() }
        // The load runs only when there is no saved state, and the view model kept by viewModels
        // still holds its last state after recreation. Observing with viewLifecycleOwner stops
        // delivery once the view is destroyed, and each state replaces the whole list.
        viewModel.timeFrameStates.observe(viewLifecycleOwner, Observer {
            adapter.submitList(it.timeFrames)
        })
        // endregion ViewModel
    }

    // endregion Fragment Lifecycle

    interface TimeFrameSelectionListener {

        fun onTimeFrameSelected(timeFrame: TimeFrame)
    }

    companion object
}
