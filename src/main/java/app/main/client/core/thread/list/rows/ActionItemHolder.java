package app.main.client.core.thread.list.rows;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belnerex.pelando.R;

import app.thread.viewholders.BaseTimestampedViewHolder;

/**
 * A row of a user's actions: the thread's image, the user, what the user did, the thread's title
 * and the date. The thread it opens is kept in the fields of BaseTimestampedViewHolder, as
 * UserActionsFragment.onItemClick reads them: its id in updatedAt, its type in expiresAt and the
 * comment in createdAt.
 */
public class ActionItemHolder extends BaseTimestampedViewHolder {
    public final ImageView threadImage;
    public final TextView username;
    public final TextView action;
    public final TextView title;
    public final TextView date;

    public ActionItemHolder(View itemView) {
        super(itemView);
        threadImage = itemView.findViewById(R.id.pepper_action_thread_image);
        username = itemView.findViewById(R.id.pepper_action_user);
        action = itemView.findViewById(R.id.pepper_action_text);
        title = itemView.findViewById(R.id.pepper_action_title);
        date = itemView.findViewById(R.id.pepper_action_date);
    }
}
