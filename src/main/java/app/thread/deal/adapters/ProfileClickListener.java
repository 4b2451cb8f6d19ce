/*
 * Handles a tap on the sender in someone else's message: it ends the conversation's action mode
 * and then opens the sender's profile, passing along whether the sender has a banner.
 */
package app.thread.deal.adapters;

import android.view.View;

import com.pelnono.apps.android.app.activity.UserProfileActivity;

import app.threads.list.ConversationFragment;
import app.thread.viewholders.OtherMessageHolder;

public class ProfileClickListener implements View.OnClickListener {

    public final ThreadPresenter presenter;

    public ProfileClickListener(ThreadPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onClick(View v) {
        ThreadPresenter.Host host = presenter.host;

        OtherMessageHolder holder = (OtherMessageHolder) v.getTag();
        ConversationFragment fragment = (ConversationFragment) host;
        // The action mode is closed before the profile screen starts, so the conversation does not
        // stay in selection mode behind it.
        fragment.finishActionMode();
        // The sender id and banner flag come from the holder that was stored as the view's tag
        // when the row was bound.
        UserProfileActivity.startWithBanner(fragment.getActivity(), holder.senderId, holder.senderHasBanner);
    }
}
