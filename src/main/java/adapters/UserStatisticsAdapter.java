/*
 * Shows one card of a user's statistics, read from the first row of the cursor whatever position
 * is bound. Holder creation inflates the statistics layout and gives each of the nine labels its
 * icon once. Binding then fills the texts from named integer columns. Counts get a plural label
 * chosen by the count plus the plain number, while temperatures and the hot-deal percentage are
 * formatted through string resources. An empty cursor leaves the holder untouched.
 */
package adapters;

import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.belnerex.pelando.R;

import app.common.coroutine.CoroutineUtils;
import app.list.cursor.CursorListAdapter;
import app.thread.deal.adapters.UserStatisticsBinder;
import app.thread.viewholders.UserStatisticsHolder;

public class UserStatisticsAdapter
  extends CursorListAdapter
{
  public final UserStatisticsBinder statisticsHelper = new UserStatisticsBinder();
  
  public UserStatisticsAdapter(Cursor cursor)
  {
    super(cursor);
  }
  
  @Override
  public void bindBaseViewHolder(RecyclerView.ViewHolder viewHolder, int position)
  {
    UserStatisticsHolder holder = (UserStatisticsHolder)viewHolder;
    Cursor cursor = this.cursor;
    // Every bind reads row 0, so a cursor with several rows still shows only the first; if
    // moveToFirst fails, the views keep whatever text they had.
    if (cursor.moveToFirst())
    {
      Resources resources = holder.itemView.getResources();
      // Each column named here must exist in the cursor, as its index is used directly; count is
      // reused for each statistic in turn.
      int count = cursor.getInt(cursor.getColumnIndex("user_statistics_deal_count"));
      // The plural form follows the count under the device locale's rules: in English, 1 picks the
      // singular label and 3 the plural, while the value view shows "3".
      holder.dealCountLabel.setText(resources.getQuantityString(R.plurals.user_statistics_deal_count, count));
      holder.dealCountValue.setText(String.valueOf(count));
      count = cursor.getInt(cursor.getColumnIndex("user_statistics_discussion_count"));
      holder.discussionCountLabel.setText(resources.getQuantityString(R.plurals.user_statistics_discussion_count, count));
      holder.discussionCountValue.setText(String.valueOf(count));
      count = cursor.getInt(cursor.getColumnIndex("user_statistics_comment_count"));
      holder.commentCountLabel.setText(resources.getQuantityString(R.plurals.user_statistics_comment_count, count));
      holder.commentCountValue.setText(String.valueOf(count));
      count = cursor.getInt(cursor.getColumnIndex("user_statistics_discussion_comment_count"));
      holder.discussionCommentCountLabel.setText(resources.getQuantityString(R.plurals.user_statistics_discussion_comment_count, count));
      holder.discussionCommentCountValue.setText(String.valueOf(count));
      count = cursor.getInt(cursor.getColumnIndex("user_statistics_hottest_deal_temp"));
      // The number is passed as a string into the temperature format. The temperature and
      // percentage rows only set a value; their labels get no text here, only the icon set at
      // creation.
      holder.hottestDealTempValue.setText(resources.getString(R.string.temperature, new Object[] { String.valueOf(count) }));
      count = cursor.getInt(cursor.getColumnIndex("user_statistics_average_deal_temp"));
      holder.averageDealTempValue.setText(resources.getString(R.string.temperature, new Object[] { String.valueOf(count) }));
      count = cursor.getInt(cursor.getColumnIndex("user_statistics_percentage_of_hot_deals"));
      holder.hotDealPercentageValue.setText(resources.getString(R.string.user_statistics_hot_deal_percentage_value, new Object[] { String.valueOf(count) }));
      count = cursor.getInt(cursor.getColumnIndex("user_statistics_like_count"));
      holder.likeCountLabel.setText(resources.getQuantityString(R.plurals.user_statistics_like_count, count));
      holder.likeCountValue.setText(String.valueOf(count));
      count = cursor.getInt(cursor.getColumnIndex("user_statistics_follower_count"));
      holder.followerCountLabel.setText(resources.getQuantityString(R.plurals.user_statistics_follower_count, count));
      holder.followerCountValue.setText(String.valueOf(count));
    }
  }
  
  @Override
  public RecyclerView.ViewHolder newBaseViewHolder(ViewGroup group)
  {
    Context context = group.getContext();
    UserStatisticsHolder holder = new UserStatisticsHolder(LayoutInflater.from(context).inflate(R.layout.row_user_statistics, group, false));
    // Icons are set once per holder at creation because they do not depend on the row.
    CoroutineUtils.setCompoundDrawables(context, holder.dealCountLabel, R.drawable.ic_deal_gray_24dp, 0, 0, 0);
    CoroutineUtils.setCompoundDrawables(context, holder.discussionCountLabel, R.drawable.ic_discussion_24dp, 0, 0, 0);
    CoroutineUtils.setCompoundDrawables(context, holder.commentCountLabel, R.drawable.ic_comment_count_dark_gray_24dp, 0, 0, 0);
    CoroutineUtils.setCompoundDrawables(context, holder.discussionCommentCountLabel, R.drawable.ic_comment_count_dark_gray_24dp, 0, 0, 0);
    CoroutineUtils.setCompoundDrawables(context, holder.hottestDealTempLabel, R.drawable.ic_flame_24dp, 0, 0, 0);
    CoroutineUtils.setCompoundDrawables(context, holder.averageDealTempLabel, R.drawable.ic_bar_chart_24dp, 0, 0, 0);
    CoroutineUtils.setCompoundDrawables(context, holder.hotDealPercentageLabel, R.drawable.ic_pie_chart_24dp, 0, 0, 0);
    CoroutineUtils.setCompoundDrawables(context, holder.likeCountLabel, R.drawable.ic_like_count_24dp, 0, 0, 0);
    CoroutineUtils.setCompoundDrawables(context, holder.followerCountLabel, R.drawable.ic_followers_24dp, 0, 0, 0);
    return holder;
  }
}
