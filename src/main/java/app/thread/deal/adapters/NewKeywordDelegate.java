package app.thread.deal.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belnerex.pelando.R;

import app.thread.viewholders.CardHolder;
import app.thread.viewholders.KeywordInputHolder;

/**
 * The keyword list's first row: the button that adds a custom keyword, with the inline input the
 * list shows under it while showInput is set.
 */
public class NewKeywordDelegate {
    public interface Listener {
        void onAddCustomKeywordClick(View view, KeywordInputHolder holder);

        void onHideTutorialClick(View view, CardHolder holder);
    }

    public final Listener listener;
    public final int inputTopMargin;
    public boolean showInput;
    public boolean showTutorial;
    /** Made on the first bind that shows the input. */
    public InputDelegate inputDelegate;

    public NewKeywordDelegate(Listener listener, boolean showInput, int inputTopMargin) {
        this.listener = listener;
        this.showInput = showInput;
        this.inputTopMargin = inputTopMargin;
    }

    public KeywordInputHolder createViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_keywords_new_keyword, parent, false);
        KeywordInputHolder holder = new KeywordInputHolder(view);
        View button = view.findViewById(R.id.row_keywords_new_keyword_button);
        button.setTag(holder);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onAddCustomKeywordClick(v, (KeywordInputHolder) v.getTag());
            }
        });
        return holder;
    }

    /** The inline input: a click on it opens the keyword editor as the button does. */
    public static class InputDelegate {
        public final Context context;
        public final Listener listener;

        public InputDelegate(Context context, Listener listener) {
            this.context = context;
            this.listener = listener;
        }

        public KeywordInputHolder createViewHolder(ViewGroup parent) {
            View view = LayoutInflater.from(context).inflate(R.layout.row_keywords_new_keyword_input, parent, false);
            KeywordInputHolder holder = new KeywordInputHolder(view);
            holder.keywordText.setTag(holder);
            holder.keywordText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onAddCustomKeywordClick(v, (KeywordInputHolder) v.getTag());
                }
            });
            return holder;
        }
    }
}
