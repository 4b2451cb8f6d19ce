/*
 * Preview adapter for deal activities. It pairs a DealPreviewBinder with the deal-with-preview row
 * layout and passes the title builder and the rightPanel flag to the binder.
 */
package app.thread.deal.adapters;

import android.content.Context;
import android.text.SpannableStringBuilder;

import com.belnerex.pelando.R;

import app.thread.viewholders.DealPreviewViewHolder;
import app.core.client.android.ui.lists.holders.adapters.cards.ActivityCardAdapter;
import app.main.format.TimeFormatter;
import com.bumptech.glide.RequestManager;

public class PreviewAdapter extends PreviewBaseAdapter<DealPreviewBinder, DealPreviewViewHolder> {

    public PreviewAdapter(Context context, ActivityCardAdapter.ActivityCallbacks callbacks, RequestManager requests, TimeFormatter formatter, StringBuilder stringBuilder, SpannableStringBuilder titleHelper, boolean rightPanel) {
        // The binder receives the same request manager and string builder as the adapter, so both
        // write into one shared builder.
        super(context, new DealPreviewBinder(context, requests, stringBuilder, titleHelper, rightPanel), callbacks, requests, formatter, stringBuilder);
    }

    @Override
    public int layoutId() {
        return R.layout.row_pepper_activity_deal_with_preview;
    }
}
