package app.thread.viewholders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belnerex.pelando.R;

/**
 * A suggested user's row (a message recipient or a mention): the avatar and the username, and the
 * user that UserSuggestionAdapter bound to it, which the click hands on.
 */
public class UserSuggestion extends RecyclerView.ViewHolder {
    public final ImageView avatarView;
    public final TextView usernameView;
    public long userId = -1;
    public String username;

    public UserSuggestion(View itemView) {
        super(itemView);
        avatarView = itemView.findViewById(R.id.row_user_suggestion_avatar);
        usernameView = itemView.findViewById(R.id.row_user_suggestion_username);
    }
}
