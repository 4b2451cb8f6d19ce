/*
 * Builds the rows of muted users on top of UserAdapterBase. Only the holder creation is overridden
 * here. Each row's follow icon carries its holder as its tag, so a single listener can tell which
 * user to unmute.
 */
package app.thread.deal.adapters;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belnerex.pelando.R;
import com.bumptech.glide.RequestManager;

import app.main.format.TimeFormatter;
import app.thread.viewholders.FollowHolder;

/**
 * Rows of muted users, each with a button that unmutes the user: a click on it goes to
 * UserActionListener.onUnignoreClick.
 */
public class UserListActions extends UserAdapterBase<UserListActions.UserActionListener, FollowHolder> {
    /**
     * Adds the unmute callback to the base listener, so the listener field this class uses offers
     * both.
     */
    public interface UserActionListener extends UserAdapterBase.Listener {
        void onUnignoreClick(View view, FollowHolder holder);
    }

    public UserListActions(Context context, UserActionListener listener, SpannableStringBuilder titleHelper, RequestManager requests, TimeFormatter formatter, StringBuilder stringBuilder) {
        super(context, listener, titleHelper, requests, formatter, stringBuilder);
    }

    @Override
    public FollowHolder newViewHolder(ViewGroup parent) {
        FollowHolder holder = new FollowHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_user_muted, parent, false));
        // The click goes on the icon, not the row, so a tap elsewhere on the row never triggers an
        // unmute. The tag set on the icon is how onUnignoreClick gets the holder.
        holder.followIcon.setTag(holder);
        holder.followIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onUnignoreClick(v, (FollowHolder) v.getTag());
            }
        });
        return holder;
    }
}
