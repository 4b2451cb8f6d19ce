/*
 * Turns the createRow that takes only the parent into one that also passes the parent's context,
 * so subclasses implement only the two-argument form; the constructor hands every dependency on to
 * ThreadRowAdapter.
 */
package app.thread.deal.adapters;

import android.content.Context;
import android.view.ViewGroup;

import com.bumptech.glide.RequestManager;

import app.main.format.TimeFormatter;
import app.thread.viewholders.ThreadBaseHolder;

/**
 * Thread rows that subclasses inflate from the context they are given.
 */
public abstract class ActionRowAdapter<L extends ActionRowAdapter.ActionListener, VH extends ThreadBaseHolder> extends ThreadRowAdapter<L, VH> {
    public interface ActionListener extends ThreadRowAdapter.RowListener {
    }

    public ActionRowAdapter(Context context, L listener, RequestManager requests, TimeFormatter formatter, StringBuilder stringBuilder) {
        super(context, listener, requests, formatter, stringBuilder);
    }

    public abstract ThreadBaseHolder createRow(Context context, ViewGroup parent);

    @Override
    public ThreadBaseHolder createRow(ViewGroup parent) {
        // The row inflates from the parent's context, not from the context the adapter was built
        // with.
        return createRow(parent.getContext(), parent);
    }
}
