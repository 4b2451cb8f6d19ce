/*
 * Caches the views of one comment row and the ids, times and flags of the comment it was last
 * bound to, so later code can read them back from the holder. The constructor only looks views up
 * and sets the two times. commentId, userId, primaryTime and secondaryTime start at -1, and every
 * boolean starts false until binding code sets it.
 */
package app.thread.viewholders;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnono.apps.android.widget.ForegroundImageView;
import com.belnerex.pelando.R;

public class CommentHolder extends RecyclerView.ViewHolder {
    /**
     * Three unnamed flags. Nothing in this class reads or sets them, so their meaning comes from
     * the code that binds the row.
     */
    public boolean primaryFlag;
    public boolean secondaryFlag;
    public boolean tertiaryFlag;
    public final ImageView userImage;
    public final ImageView userBestBadge;
    public final TextView userName;
    public final TextView contentText;
    public final TextView postedText;
    public final Button likeCountButton;
    public final Button likeButton;
    public final Button quoteButton;
    public final ForegroundImageView overflowButton;
    public final TextView statusText;
    public final Group statusGroup;
    /** The comment and its poster, as bound; showsContent is false while an ignored user's text is hidden. */
    public long commentId = -1;
    public long userId = -1;
    public boolean userIgnored;
    public boolean hasUserTypeBanner;
    public boolean showsContent;
    /**
     * primaryTime and secondaryTime are set to -1 in the constructor rather than at their
     * declaration.
     */
    public long primaryTime;
    public long secondaryTime;

    public CommentHolder(View itemView) {
        super(itemView);
        primaryTime = -1L;
        secondaryTime = -1L;
        // None of these lookups has a cast: findViewById's generic return type is inferred from
        // each field. A view of the wrong type in the layout therefore fails with
        // ClassCastException at that assignment.
        this.userImage = itemView.findViewById(R.id.user_image);
        this.userBestBadge = itemView.findViewById(R.id.user_best_badge);
        this.userName = itemView.findViewById(R.id.user_name);
        this.contentText = itemView.findViewById(R.id.comment_content);
        this.postedText = itemView.findViewById(R.id.comment_posted);
        this.likeCountButton = itemView.findViewById(R.id.comment_like_count_button);
        this.likeButton = itemView.findViewById(R.id.comment_like_action);
        this.quoteButton = itemView.findViewById(R.id.comment_quote_action);
        // The comment_overflow_action view must be a ForegroundImageView for this assignment to
        // succeed.
        this.overflowButton = itemView.findViewById(R.id.comment_overflow_action);
        this.statusText = itemView.findViewById(R.id.comment_status);
        this.statusGroup = itemView.findViewById(R.id.comment_status_group);
    }
}
