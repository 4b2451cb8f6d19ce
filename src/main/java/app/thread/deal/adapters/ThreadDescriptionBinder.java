package app.thread.deal.adapters;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.belnerex.pelando.R;
import com.bumptech.glide.RequestManager;

import app.core.client.android.ui.lists.holders.adapters.cards.TextCardAdapter;
import app.richtext.span.SmileyResolver;
import app.thread.viewholders.ThreadDescriptionItemViewHolder;

/**
 * The description of a discussion or feedback thread.
 */
public class ThreadDescriptionBinder extends TextCardAdapter<ThreadDescriptionItemViewHolder> {

    public ThreadDescriptionBinder(Context context, SpannableStringBuilder text, SmileyResolver smileyResolver, RequestManager requestManager) {
        super(text, smileyResolver, requestManager);
        // Every thread's detail has the row of its dates or groups under the description.
        hasExtraRow = true;
    }

    @Override
    public ThreadDescriptionItemViewHolder createHolder(ViewGroup parent) {
        return new ThreadDescriptionItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_thread_description, parent, false));
    }
}
