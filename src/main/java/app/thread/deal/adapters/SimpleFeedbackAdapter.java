/*
 * Feedback threads reuse ActionRowAdapter's binding unchanged. Only the row layout, which is
 * inflated as a ThreadUserHolder, and the collapsed flag come from here.
 */
package app.thread.deal.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.belnerex.pelando.R;
import com.bumptech.glide.RequestManager;

import app.main.format.TimeFormatter;
import app.thread.viewholders.ThreadUserHolder;
import app.thread.viewholders.ThreadBaseHolder;

/**
 * Feedback threads as plain rows, with their poster and comment count.
 */
public class SimpleFeedbackAdapter extends ActionRowAdapter<SimpleFeedbackAdapter.Listener, ThreadUserHolder> {
    public interface Listener extends ActionRowAdapter.ActionListener {
    }

    /** Whether the row shows the title only. */
    public final boolean collapsed;

    /**
     * The other arguments go to ActionRowAdapter as they are; only collapsed is kept here, fixed
     * for the adapter's lifetime.
     */
    public SimpleFeedbackAdapter(Context context, Listener listener, RequestManager requests, TimeFormatter formatter, StringBuilder stringBuilder, boolean collapsed) {
        super(context, listener, requests, formatter, stringBuilder);
        this.collapsed = collapsed;
    }

    @Override
    public ThreadBaseHolder createRow(Context context, ViewGroup parent) {
        return new ThreadUserHolder(LayoutInflater.from(context).inflate(R.layout.row_feedback_thread, parent, false));
    }
}
