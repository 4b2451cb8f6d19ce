package app.thread.viewholders;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belnerex.pelando.R;

/**
 * A badge of a user's profile: its image, name and description, when it was earned, or the
 * progress towards it, or the sign that it is locked.
 */
public class BadgeHolder extends RecyclerView.ViewHolder {
    public final ImageView badgeImage;
    public final TextView nameText;
    public final TextView descriptionText;
    public final TextView earnedText;
    public final ProgressBar progressBar;
    public final TextView progressText;
    public final View lockedView;

    public BadgeHolder(View itemView) {
        super(itemView);
        badgeImage = itemView.findViewById(R.id.badge_image);
        nameText = itemView.findViewById(R.id.badge_name);
        descriptionText = itemView.findViewById(R.id.badge_description);
        earnedText = itemView.findViewById(R.id.badge_earned);
        progressBar = itemView.findViewById(R.id.badge_progress_bar);
        progressText = itemView.findViewById(R.id.badge_progress_text);
        lockedView = itemView.findViewById(R.id.badge_locked);
    }
}
