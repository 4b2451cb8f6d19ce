package app.main.client.core.ui.list.holders.binders;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belnerex.pelando.R;

import app.thread.viewholders.SuggestionCardHolder;

/**
 * Builds the card that tells how to get back to the top of a list. Its button dismisses it
 * through the listener.
 */
public class BackToTopTutorialViewFactory {
    public final Context context;
    public final Listener listener;

    public BackToTopTutorialViewFactory(Context context, Listener listener) {
        this.context = context;
        this.listener = listener;
    }

    public SuggestionCardHolder createViewHolder(ViewGroup parent) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_delegate_back_to_top_tutorial, parent, false);
        final SuggestionCardHolder holder = new SuggestionCardHolder(view);
        holder.cardTitle.setText(R.string.back_to_top_tutorial_title);
        holder.cardDescription.setText(R.string.back_to_top_tutorial_description);
        holder.cardButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onBackToTopTutorialDismissed(v, holder);
            }
        });
        return holder;
    }

    public interface Listener {
        void onBackToTopTutorialDismissed(View view, SuggestionCardHolder holder);
    }
}
