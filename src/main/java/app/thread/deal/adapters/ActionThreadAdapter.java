package app.thread.deal.adapters;

import android.content.Context;
import android.text.SpannableStringBuilder;

import com.belnerex.pelando.R;

import app.core.client.android.ui.lists.holders.adapters.cards.CardDependencies;
import app.common.coroutine.CoroutineUtils;
import app.thread.image.cache.ThreadImageCache;
import app.main.format.TimeFormatter;
import com.bumptech.glide.RequestManager;
import e.d.a.r.g;

/**
 * CardDependencies plus username styling and a title builder for action thread rows.
 */
public class ActionThreadAdapter extends CardDependencies {

    public final ThreadImageCache spanFormatter;
    public final SpannableStringBuilder title;
    public final g usernameStyle;
    public final boolean showUsername;

    public ActionThreadAdapter(Context context, CardDependencies.CardCallbacks callbacks, SpannableStringBuilder titleHelper, RequestManager requests, TimeFormatter formatter, StringBuilder stringBuilder, boolean showUsername) {
        super(callbacks, requests, formatter, stringBuilder);

        // This keeps the caller's builder itself, so anything else using that builder shares it.
        title = titleHelper;
        spanFormatter = new ThreadImageCache(2);
        this.showUsername = showUsername;
        // The username color is resolved once and kept in usernameStyle.
        int color = CoroutineUtils.getColor(context, R.color.pepper_action_username);
        usernameStyle = new g()
                .I(color, true);
    }

}
