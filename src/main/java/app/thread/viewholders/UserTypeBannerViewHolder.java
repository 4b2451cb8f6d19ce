package app.thread.viewholders;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.belnerex.pelando.R;
import com.pelnono.apps.android.widget.UserTypeBanner;

/**
 * The row of the banner of the poster's user type.
 */
public class UserTypeBannerViewHolder extends RecyclerView.ViewHolder {
    public final UserTypeBanner bannerView;

    public UserTypeBannerViewHolder(View itemView) {
        super(itemView);
        bannerView = itemView.findViewById(R.id.user_type_banner);
    }
}
