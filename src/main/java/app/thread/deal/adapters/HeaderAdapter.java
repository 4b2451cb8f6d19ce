package app.thread.deal.adapters;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.view.ViewGroup;

import com.belnerex.pelando.R;

import app.thread.viewholders.ExtendedHolder;
import app.thread.viewholders.ThreadHeaderViewHolder;
import app.main.format.TimeFormatter;
import com.bumptech.glide.RequestManager;

/**
 * Header row for discussion feedback threads.
 */
public class HeaderAdapter extends ThreadRowAdapter {

    public interface Listener extends ThreadRowAdapter.RowListener {
    }

    public HeaderAdapter(Context context, Listener listener, SpannableStringBuilder titleHelper, RequestManager requests, TimeFormatter formatter, StringBuilder stringBuilder) {
        super(context, listener, titleHelper, requests, formatter, stringBuilder);
    }

    @Override
    public ThreadHeaderViewHolder createRow(ViewGroup parent) {
        View itemView = e.b.a.a.a.d0(parent, R.layout.row_header_discussion_feedback_thread, parent, false);

        // The view is wrapped in ExtendedHolder but returned as a ThreadHeaderViewHolder.
        return new ExtendedHolder(itemView);
    }

}
