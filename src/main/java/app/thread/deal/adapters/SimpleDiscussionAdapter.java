package app.thread.deal.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.belnerex.pelando.R;
import com.bumptech.glide.RequestManager;

import app.main.format.TimeFormatter;
import app.thread.viewholders.ThreadHolder;
import app.thread.viewholders.ThreadBaseHolder;

/**
 * Discussion threads as plain rows.
 */
public class SimpleDiscussionAdapter extends ActionRowAdapter<SimpleDiscussionAdapter.Listener, ThreadHolder> {
    public interface Listener extends ActionRowAdapter.ActionListener {
    }

    /** Whether the row leaves out the poster's avatar, and whether it shows the title only. */
    public final boolean compact;
    public final boolean collapsed;

    public SimpleDiscussionAdapter(Context context, Listener listener, RequestManager requests, TimeFormatter formatter, StringBuilder stringBuilder, boolean compact, boolean collapsed) {
        super(context, listener, requests, formatter, stringBuilder);
        this.compact = compact;
        this.collapsed = collapsed;
    }

    @Override
    public ThreadBaseHolder createRow(Context context, ViewGroup parent) {
        return new ThreadHolder(LayoutInflater.from(context).inflate(R.layout.row_discussion_thread, parent, false));
    }
}
