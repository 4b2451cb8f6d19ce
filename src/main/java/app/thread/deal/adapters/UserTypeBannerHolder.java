/*
 * Holds the listener for a user-type banner's rightmost button.
 */
package app.thread.deal.adapters;

import com.pelnono.apps.android.widget.UserTypeBanner;

public class UserTypeBannerHolder {
    public interface Listener extends UserTypeBanner.RightmostButtonListener {
    }

    public final Listener listener;

    public UserTypeBannerHolder(Listener listener) {
        this.listener = listener;
    }
}
