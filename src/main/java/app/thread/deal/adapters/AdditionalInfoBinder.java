package app.thread.deal.adapters;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.view.View;

import com.bumptech.glide.RequestManager;

import app.main.format.TimeFormatter;
import app.richtext.span.SmileyResolver;
import app.thread.viewholders.UserAdditionalInfoViewHolder;

/**
 * The rows of additional information that the poster added to the thread. Collapsed, the list
 * shows the first three; showAll shows them all. editable tells that the reader may edit them.
 */
public class AdditionalInfoBinder extends RichRowBinder {
    public interface Listener {
        void onAdditionalInfoUserClick(View view, UserAdditionalInfoViewHolder holder);

        void onAdditionalInfoLikeCountClick(View view, UserAdditionalInfoViewHolder holder);

        void onAdditionalInfoMoreClick(View view, UserAdditionalInfoViewHolder holder);

        void onAdditionalInfoLikeClick(View view, UserAdditionalInfoViewHolder holder);
    }

    public final Listener listener;
    public boolean showAll;
    public boolean editable;

    public AdditionalInfoBinder(Listener listener, SpannableStringBuilder spannableBuilder, SmileyResolver smileyResolver, RequestManager imageLoader, TimeFormatter timeFormatter, StringBuilder timeBuilder, Context context) {
        super(context, spannableBuilder, smileyResolver, imageLoader, timeFormatter, timeBuilder);
        this.listener = listener;
    }
}
