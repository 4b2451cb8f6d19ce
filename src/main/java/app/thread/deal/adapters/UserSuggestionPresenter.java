/*
 * Holds what suggested-user rows are bound with: the listener, the image loader, the mode, and
 * three sets of image request options. All the options are built once in the constructor and then
 * reused for every row. A row's click reaches Listener.onUserSuggestionClick through the holder
 * stored as the row's tag.
 */
package app.thread.deal.adapters;

import android.content.Context;
import android.view.View;

import com.belnerex.pelando.R;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;

import app.common.coroutine.CoroutineUtils;
import app.thread.viewholders.UserSuggestion;

/**
 * What suggested user rows are bound with: mode 0 lists message recipients, any other mode
 * mentions, each with its avatar size. A click on a row goes to Listener.onUserSuggestionClick.
 */
public class UserSuggestionPresenter {
    public interface Listener {
        void onUserSuggestionClick(View view, UserSuggestion holder);
    }

    public final Listener listener;
    public final RequestManager requestManager;
    /**
     * 0 selects recipient rows; every other value, such as 1, selects mention rows.
     */
    public final int mode;
    public final RequestOptions userTypeIconOptions;
    public final RequestOptions recipientAvatarOptions;
    public final RequestOptions mentionAvatarOptions;

    public UserSuggestionPresenter(Context context, Listener listener, RequestManager requestManager, int mode) {
        this.listener = listener;
        this.requestManager = requestManager;
        this.mode = mode;
        // The user-type icon is tinted with a colour resource, resolved through the context given
        // to the constructor.
        userTypeIconOptions = new RequestOptions()
                .transform(CoroutineUtils.tintTransformation(context, R.color.user_suggestion_user_type_icon));
        // Recipient avatars are cropped to a circle and use the 40dp placeholder, both while
        // loading and on error.
        recipientAvatarOptions = RequestOptions.circleCropTransform()
                .placeholder(R.drawable.placeholder_user_image_40dp)
                .error(R.drawable.placeholder_user_image_40dp);
        // Mention avatars are cropped the same way, but use the smaller 24dp placeholder.
        mentionAvatarOptions = RequestOptions.circleCropTransform()
                .placeholder(R.drawable.placeholder_user_image_24dp)
                .error(R.drawable.placeholder_user_image_24dp);
    }
}
