/*
 * Adapter for compact feedback-thread cards with a more-options menu. It only supplies the row:
 * the card layout wrapped in a ThreadMoreOptionsHolder, which ActionsAdapter then wires up.
 */
package app.thread.deal.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belnerex.pelando.R;

import app.thread.viewholders.ThreadBaseHolder;
import app.thread.viewholders.ThreadMoreOptionsHolder;
import app.main.format.TimeFormatter;
import com.bumptech.glide.RequestManager;

public class CompactFeedbackAdapter extends ActionsAdapter<CompactFeedbackAdapter.Listener, ThreadMoreOptionsHolder> {

    public interface Listener extends MenuListener {
    }

    public CompactFeedbackAdapter(Context context, Listener listener, RequestManager requests, TimeFormatter formatter, StringBuilder stringBuilder) {
        super(context, listener, requests, formatter, stringBuilder);
    }

    @Override
    public ThreadBaseHolder createRow(Context context, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Passing the parent with attachToRoot false gives the row the parent's layout params
        // without adding it; the list adds the view itself.
        View itemView = inflater.inflate(R.layout.row_feedback_thread_compact_card, parent, false);

        // ActionsAdapter expects this holder type, since it sets the moreOptions button and
        // titleText on whatever is returned here.
        return new ThreadMoreOptionsHolder(itemView);
    }
}
