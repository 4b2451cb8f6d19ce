/*
 * Holds the header of a thread detail: the poster's image, badge, follow control and name, the
 * submission date, and a status strip of background, icon and text. It also holds three action
 * buttons, each with its own label. The constructor looks up fourteen views once and then hides
 * the save-for-later button and label. The three mutable fields start at false, false and -1 for
 * binding code to update.
 */
package app.thread.viewholders;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelnono.apps.android.widget.ForegroundImageView;
import com.belnerex.pelando.R;

public abstract class ThreadHeaderViewHolder extends RecyclerView.ViewHolder {

    public final ImageView userImage;
    public final ImageView bestBadge;
    public final ForegroundImageView userFollow;
    public final TextView userName;

    public final TextView dateSubmitted;
    public final View statusBackground;
    public final ImageView statusIcon;
    public final TextView statusText;

    public final ImageButton subscribeButton;
    public final ImageButton shareButton;
    public final ImageButton goToLastCommentButton;

    public final TextView subscribeText;
    public final TextView shareText;
    public final TextView goToLastCommentText;

    /**
     * These record whether the poster is followed and the thread subscribed, as last set by
     * binding code.
     */
    public boolean userFollowed;
    public boolean subscribed;
    /**
     * -1 means no id has been bound yet.
     */
    public long lastId = -1;

    public ThreadHeaderViewHolder(View itemView) {
        super(itemView);

        userImage = itemView.findViewById(R.id.thread_user_image);
        bestBadge = itemView.findViewById(R.id.thread_best_badge);
        userFollow = itemView.findViewById(R.id.thread_user_follow);
        userName = itemView.findViewById(R.id.thread_user_name);
        dateSubmitted = itemView.findViewById(R.id.thread_date_submitted);
        statusBackground = itemView.findViewById(R.id.thread_status_bg);
        statusIcon = itemView.findViewById(R.id.thread_status_icon);
        statusText = itemView.findViewById(R.id.thread_status_text);
        subscribeButton = itemView.findViewById(R.id.thread_subscribe_button_with_text);
        shareButton = itemView.findViewById(R.id.thread_share_button_with_text);
        goToLastCommentButton = itemView.findViewById(R.id.thread_go_to_last_comment_with_text);
        subscribeText = itemView.findViewById(R.id.thread_subscribe_text);
        shareText = itemView.findViewById(R.id.thread_share_text);
        goToLastCommentText = itemView.findViewById(R.id.thread_go_to_last_comment_text);

        // The save-for-later action is not shown in this header
        itemView.findViewById(R.id.thread_save_for_later_button_with_text).setVisibility(View.GONE);
        // GONE takes the button and its label out of layout, not just out of sight. Both ids must
        // exist in the inflated layout, since a null from findViewById here would throw.
        itemView.findViewById(R.id.thread_save_for_later_text).setVisibility(View.GONE);
    }
}
