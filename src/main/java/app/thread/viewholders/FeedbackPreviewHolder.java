/*
 * Preview row for discussion feedback that adds poster name and comment count text views to
 * PreviewViewHolder. The superclass constructor runs first, and both lookups search the whole item
 * view.
 */
package app.thread.viewholders;

import android.view.View;
import android.widget.TextView;

import com.belnerex.pelando.R;

public class FeedbackPreviewHolder extends PreviewViewHolder {
    public final TextView posterName;
    public final TextView commentCount;

    public FeedbackPreviewHolder(View itemView) {
        super(itemView);
        this.posterName = (TextView) itemView.findViewById(R.id.pepper_activity_discussion_feedback_preview_poster_name);
        this.commentCount = (TextView) itemView.findViewById(R.id.pepper_activity_discussion_feedback_preview_comment_count);
    }
}
