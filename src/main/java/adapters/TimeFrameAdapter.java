/*
 * Adds a time frame header row at position 0 in front of the rows that TailEndAdapter shows, and
 * always counts one tail row. The header is bound from a TimeFrameDelegate created with the
 * listener and the forced time frame. Clicks on its text go to a TimeFrameClickListener that holds
 * that delegate. Ids and binding for the other rows are passed to the parent with the position
 * reduced by one.
 */
package adapters;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.belnerex.pelando.R;

import app.common.coroutine.CoroutineUtils;
import app.thread.deal.adapters.TimeFrameClickListener;
import app.thread.deal.adapters.TimeFrameDelegate;
import app.thread.viewholders.TimeFrameHolder;
import com.bumptech.glide.RequestManager;

public class TimeFrameAdapter extends TailEndAdapter {
    public final TimeFrameDelegate timeFrame;

    public TimeFrameAdapter(Context context, Cursor cursor, Listener listener, RequestManager requestManager,
            String forceTimeFrame) {
        super(context, cursor, listener, requestManager);
        timeFrame = new TimeFrameDelegate(listener, forceTimeFrame);
    }

    @Override
    public int getBaseItemCount() {
        int itemCount = super.getBaseItemCount();
        // The header is added only when the parent has rows, so an empty list stays empty instead
        // of showing a lone header.
        if (itemCount > 0) {
            itemCount++;
        }
        return itemCount;
    }

    @Override
    public long getCursorItemId(int cursorItemPos) {
        return super.getCursorItemId(cursorItemPos - 1);
    }

    @Override
    public int getBaseItemViewType(int position) {
        if (position == 0) {
            return R.id.view_type_time_frame_header;
        }
        return super.getBaseItemViewType(position);
    }

    @Override
    public void bindViewHolderForType(RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder.getItemViewType() != R.id.view_type_time_frame_header) {
            super.bindViewHolderForType(viewHolder, position - 1);
        } else {
            TimeFrameHolder timeFrameHolder = (TimeFrameHolder) viewHolder;
            TimeFrameDelegate timeFrameDelegate = this.timeFrame;

            // With empty text, the header keeps the text it was inflated with or last bound with.
            if (!TextUtils.isEmpty(timeFrameDelegate.text)) {
                timeFrameHolder.timeFrameText.setText(timeFrameDelegate.text);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder createBaseViewHolder(ViewGroup viewGroup, int type) {
        if (type != R.id.view_type_time_frame_header) {
            return super.createBaseViewHolder(viewGroup, type);
        }
        TimeFrameDelegate timeFrameDelegate = this.timeFrame;
        if (timeFrameDelegate == null) {
            throw null;
        }

        Context context = viewGroup.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.row_time_frame_header, viewGroup, false);

        TimeFrameHolder timeFrameHolder = new TimeFrameHolder(view);

        // A drop-down arrow icon, with its own color resource, is added to the header text.
        CoroutineUtils.applyDropDownIcon(context, timeFrameHolder.timeFrameText, 0, 0, R.drawable.ic_arrow_drop_down_24dp, 0,
                R.color.hottest_header_time_frame_dropdown_icon, true);

        // The holder is tagged on the text view that receives the click, not on the whole row.
        timeFrameHolder.timeFrameText.setTag(timeFrameHolder);
        timeFrameHolder.timeFrameText.setOnClickListener(new TimeFrameClickListener(timeFrameDelegate));

        return timeFrameHolder;
    }

    @Override
    public int getTailCount() {
        // The tail counts as one row, whatever the parent would report.
        return 1;
    }

    public interface Listener extends TailEndAdapter.Listener, TimeFrameDelegate.Listener {
    }
}
