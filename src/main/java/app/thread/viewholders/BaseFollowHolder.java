/*
 * Holds the views of a user row: name, join date, avatar and badge. The constructor looks each of
 * them up once by id. It also keeps the user id and banner flag that the binding code sets on the
 * row.
 */
package app.thread.viewholders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belnerex.pelando.R;

/** A user row: name, date joined, avatar and badge, and the user it was bound to. */
public class BaseFollowHolder extends RecyclerView.ViewHolder {
    /**
     * Starts at -1 and keeps it until a bind stores a real id; hasUserTypeBanner likewise stays
     * false until set.
     */
    public long userId = -1;
    public boolean hasUserTypeBanner;
    public final TextView usernameView;
    public final TextView dateJoinedView;
    public final ImageView avatarView;
    public final ImageView badgeView;

    public BaseFollowHolder(View itemView) {
        super(itemView);
        usernameView = itemView.findViewById(R.id.user_name);
        dateJoinedView = itemView.findViewById(R.id.user_date_joined);
        avatarView = itemView.findViewById(R.id.user_avatar);
        badgeView = itemView.findViewById(R.id.user_best_badge);
    }
}
