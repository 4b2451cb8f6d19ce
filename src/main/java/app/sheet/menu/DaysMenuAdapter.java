/*
 * Bottom-sheet menu of day ranges with a header that is always shown. Item titles come from the
 * hottest_deals_days string array, the row at selectedIndex takes the selected color, and stable
 * ids come from daysForOption. Each row view is tagged with its own holder for the click listener.
 */
package app.sheet.menu;

import android.content.Context;
import android.view.View;

import com.belnerex.pelando.R;

import app.sheet.menu.base.SelectableMenuAdapter;

public class DaysMenuAdapter extends SelectableMenuAdapter {
    public final Context context;

    public final String[] days;

    public DaysMenuAdapter(Context context, View.OnClickListener listener, int i) {
        super(context, listener, i);
        setHasStableIds(true);
        this.context = context;
        this.days = context.getResources().getStringArray(R.array.hottest_deals_days);
    }

    /**
     * The adapter position is shifted by one: position 2 gives daysForOption(1) = 1, position 3
     * gives 7, position 4 gives 30, and position 1 gives 0.
     */
    @Override public long getCustomItemId(int i) { return daysForOption(i - 1); }

    @Override public boolean hasHeader() {
        return true;
    }

    @Override public int getContentCount() {
        return days.length;
    }

    @Override
    public void bindHeader(HeaderViewHolder viewHolder, int position) {
        viewHolder.headerText.setText(context.getString(R.string.bottom_sheet_context_menu_title_days));
    }

    @Override
    public void bindItem(ItemViewHolder viewHolder, int position) {
        // position is the content index, with the header already excluded, so selectedIndex counts
        // from the first day row.
        final int color = position == selectedIndex ? selectedColor : textColor;
        viewHolder.title.setTextColor(color);
        viewHolder.itemView.setTag(viewHolder);
        viewHolder.title.setText(days[position]);
    }

    @Override public int getItemLayoutId() { return R.layout.row_bottom_sheet_item_no_icon; }

    // Maps an option index to its number of days; any other index gives 0.
    public static int daysForOption(final int type) {
        switch (type) {
            case 1:
                return 1;
            case 2:
                return 7;
            case 3:
                return 30;
            default:
                return 0;
        }
    }
}
