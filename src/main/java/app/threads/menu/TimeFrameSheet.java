/*
 * A bottom sheet that lists time-frame options for the hottest-deals list. createAndShow stores
 * the selected position in the arguments. onActivityCreated builds a DaysMenuAdapter from that
 * position (3 when none is stored) and installs it through setSheetAdapter. A click turns the row
 * position into an option position and a day count, and writes them into the HottestDealsFragment
 * held as selectionListener. The list reloads only when the day count changed, and then the sheet
 * is dismissed.
 */
package app.threads.menu;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.pelnono.apps.android.widget.EmptyView;

import app.threads.list.HottestDealsFragment;
import adapters.TimeFrameAdapter;
import app.sheet.menu.DaysMenuAdapter;
import app.sheet.menu.base.BottomSheetAdapter;
import app.threads.menu.base.RecyclerSheet;

import androidx.fragment.app.FragmentManager;

public class TimeFrameSheet extends RecyclerSheet<TextView> {

    public DaysMenuAdapter optionsAdapter;
    /**
     * Must be set before a click arrives. While it is null, clicks do nothing, not even dismiss.
     * It is cast to HottestDealsFragment, so another Listener type fails with ClassCastException.
     */
    public Listener selectionListener;

    public static TimeFrameSheet createAndShow(FragmentManager fm, int selectedPosition) {
        final Bundle args = new Bundle(1);
        args.putInt("arg:selected_item_position", selectedPosition);
        TimeFrameSheet timeFrameSheet = new TimeFrameSheet();
        timeFrameSheet.setArguments(args);
        // The sheet is shown under the tag "TimeFrameBottomSheet".
        timeFrameSheet.show(fm, "TimeFrameBottomSheet");
        return timeFrameSheet;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        final View.OnClickListener selectionListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TimeFrameSheet.this.selectionListener != null) {
                    BottomSheetAdapter.ItemViewHolder holder = (BottomSheetAdapter.ItemViewHolder) v.getTag();
                    // One is subtracted from holder.getAdapterPosition() to get the option position. For example, 4
                    // gives 3, the default selection.
                    int position = holder.getAdapterPosition() - 1;
                    Listener listener = TimeFrameSheet.this.selectionListener;
                    int days = DaysMenuAdapter.daysForOption(position);
                    String title = holder.title.getText().toString();
                    // The listener is the deals list; apply the chosen time frame to it directly
                    HottestDealsFragment fragment = (HottestDealsFragment) listener;
                    fragment.selectedPosition = position;
                    // Picking the same number of days only updates selectedPosition and dismisses.
                    // Nothing is reloaded.
                    if (fragment.selectedDays != days) {
                        fragment.selectedDays = days;
                        if (fragment.pageAdapter != null) {
                            // If the list has an adapter, it shows loading, puts the chosen title
                            // into the time-frame row at position 0, and drops its current cursor
                            // before the reload.
                            fragment.emptyView.setType(EmptyView.Type.LOADING);
                            TimeFrameAdapter adapter = (TimeFrameAdapter) fragment.pageAdapter;
                            adapter.timeFrame.text = title;
                            adapter.notifyItemChanged(0);
                            ((TimeFrameAdapter) fragment.pageAdapter).swapCursor(null);
                        }
                        // The reload runs whether or not a page adapter exists.
                        fragment.reloadThreads();
                    }
                    dismiss();
                }
            }
        };
        // 3 is the default selection when the argument is missing.
        final DaysMenuAdapter optionsAdapter = this.optionsAdapter = new DaysMenuAdapter(
                getContext(), selectionListener, getArguments().getInt("arg:selected_item_position",
                3));
        setSheetAdapter(optionsAdapter);
    }

    /**
     * Declares no methods. Implementing it is only useful for HottestDealsFragment, because of the
     * cast in the click handler.
     */
    public interface Listener {
    }
}
