/*
 * Follow row that adds a ForegroundImageView follow icon and a following flag to BaseFollowHolder;
 * the constructor sets the flag to false explicitly.
 */
package app.thread.viewholders;

import android.view.View;

import com.pelnono.apps.android.widget.ForegroundImageView;
import com.belnerex.pelando.R;

public class FollowHolder extends BaseFollowHolder {
    public boolean following;
    public final ForegroundImageView followIcon;

    public FollowHolder(View itemView) {
        super(itemView);
        following = false;
        this.followIcon = (ForegroundImageView) itemView.findViewById(R.id.user_follow);
    }
}
