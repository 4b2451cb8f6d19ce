/*
 * Holds an additional-info entry under a thread: its creation date, text, poster name, image and
 * badge, the like-count and like-action buttons and an overflow action. All are found once by id.
 * The boolean and id fields carry per-item state that binding code sets, and the two ids start at
 * -1 to mean unbound.
 */
package app.thread.viewholders;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelnono.apps.android.widget.ForegroundImageView;
import com.belnerex.pelando.R;

public class UserAdditionalInfoViewHolder extends RecyclerView.ViewHolder {

    public final TextView created;

    public final TextView content;

    public final TextView userName;
    public final ImageView userImage;
    public final ImageView userBestBadge;

    public final Button likeCountButton;
    public final Button likeActionButton;

    public final ForegroundImageView overflowAction;

    /**
     * liked, likePending and editable stay false until an item is bound.
     */
    public boolean liked;
    public boolean likePending;
    public boolean editable;

    public long additionalInfoId = -1;
    public long userId = -1;
    /** As in CommentHolder: the poster is ignored, has a type banner, and the text is shown. */
    public boolean userIgnored;
    public boolean hasUserTypeBanner;
    public boolean showsContent;

    public UserAdditionalInfoViewHolder(View itemView) {
        super(itemView);

        created = itemView.findViewById(R.id.additional_info_created);
        content = itemView.findViewById(R.id.additional_info_content);
        userName = itemView.findViewById(R.id.user_name);
        userImage = itemView.findViewById(R.id.user_image);
        userBestBadge = itemView.findViewById(R.id.user_best_badge);
        likeCountButton = itemView.findViewById(R.id.additional_info_like_count_button);
        likeActionButton = itemView.findViewById(R.id.additional_info_like_action);
        overflowAction = itemView.findViewById(R.id.additional_info_overflow_action);
    }
}
