/*
 * Holds the text views of a user's statistics panel: nine figures, each shown as a label view and
 * a value view. The constructor looks up all eighteen once by id, so the code that binds the row
 * can set their text without searching the view tree again.
 */
package app.thread.viewholders;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belnerex.pelando.R;

/**
 * A user's statistics: for each figure its label and its value.
 */
public class UserStatisticsHolder extends RecyclerView.ViewHolder {
    /**
     * The fields come in label-then-value pairs, one pair for each figure. Adding a figure needs
     * both fields here, both lookups in the constructor, and matching ids in the layout.
     */
    public final TextView dealCountLabel;
    public final TextView dealCountValue;
    public final TextView discussionCountLabel;
    public final TextView discussionCountValue;
    public final TextView commentCountLabel;
    public final TextView commentCountValue;
    public final TextView discussionCommentCountLabel;
    public final TextView discussionCommentCountValue;
    /**
     * The two temperature figures and the percentage are held in plain TextViews like the counts,
     * so the holder itself fixes no number format.
     */
    public final TextView hottestDealTempLabel;
    public final TextView hottestDealTempValue;
    public final TextView averageDealTempLabel;
    public final TextView averageDealTempValue;
    public final TextView hotDealPercentageLabel;
    public final TextView hotDealPercentageValue;
    public final TextView likeCountLabel;
    public final TextView likeCountValue;
    public final TextView followerCountLabel;
    public final TextView followerCountValue;

    /**
     * findViewById returns null for an id that the inflated itemView lacks, so a field here is
     * null whenever the layout has no view with its id.
     */
    public UserStatisticsHolder(View itemView) {
        super(itemView);
        dealCountLabel = itemView.findViewById(R.id.user_statistics_deal_count_label);
        dealCountValue = itemView.findViewById(R.id.user_statistics_deal_count_value);
        discussionCountLabel = itemView.findViewById(R.id.user_statistics_discussion_count_label);
        discussionCountValue = itemView.findViewById(R.id.user_statistics_discussion_count_value);
        commentCountLabel = itemView.findViewById(R.id.user_statistics_comment_count_label);
        commentCountValue = itemView.findViewById(R.id.user_statistics_comment_count_value);
        discussionCommentCountLabel = itemView.findViewById(R.id.user_statistics_discussion_comment_count_label);
        discussionCommentCountValue = itemView.findViewById(R.id.user_statistics_discussion_comment_count_value);
        hottestDealTempLabel = itemView.findViewById(R.id.user_statistics_hottest_deal_temp_label);
        hottestDealTempValue = itemView.findViewById(R.id.user_statistics_hottest_deal_temp_value);
        averageDealTempLabel = itemView.findViewById(R.id.user_statistics_average_deal_temp_label);
        averageDealTempValue = itemView.findViewById(R.id.user_statistics_average_deal_temp_value);
        hotDealPercentageLabel = itemView.findViewById(R.id.user_statistics_hot_deal_percentage_label);
        hotDealPercentageValue = itemView.findViewById(R.id.user_statistics_hot_deal_percentage_value);
        likeCountLabel = itemView.findViewById(R.id.user_statistics_like_count_label);
        likeCountValue = itemView.findViewById(R.id.user_statistics_like_count_value);
        followerCountLabel = itemView.findViewById(R.id.user_statistics_follower_count_label);
        followerCountValue = itemView.findViewById(R.id.user_statistics_follower_count_value);
    }
}
