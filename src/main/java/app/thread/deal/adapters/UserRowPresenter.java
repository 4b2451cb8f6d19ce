/*
 * Builds user rows with a follow toggle on top of UserAdapterBase. newViewHolder inflates the row
 * and wires the icon's click to Callbacks.onFollowClicked, using the holder stored as the icon's
 * tag. bindRow lets the base class bind the common fields first, then reads the followed flag and
 * stores it on the holder and in the icon's selected state.
 */
package app.thread.deal.adapters;

import android.content.Context;
import android.database.Cursor;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belnerex.pelando.R;
import com.bumptech.glide.RequestManager;

import app.main.format.TimeFormatter;
import app.thread.viewholders.FollowHolder;

/**
 * User rows with a follow toggle: the icon shows whether the user is followed, and a click on it
 * goes to Callbacks.onFollowClicked.
 */
public class UserRowPresenter extends UserAdapterBase<UserRowPresenter.Callbacks, FollowHolder> {
    public interface Callbacks extends UserAdapterBase.Listener {
        void onFollowClicked(View view, FollowHolder holder);
    }

    public UserRowPresenter(Context context, Callbacks callbacks, SpannableStringBuilder titleHelper, RequestManager requests, TimeFormatter formatter, StringBuilder stringBuilder) {
        super(context, callbacks, titleHelper, requests, formatter, stringBuilder);
    }

    /**
     * Goes through the inherited createViewHolder rather than calling newViewHolder directly.
     */
    public FollowHolder inflateHolder(ViewGroup parent) {
        return createViewHolder(parent);
    }

    @Override
    public FollowHolder newViewHolder(ViewGroup parent) {
        FollowHolder holder = new FollowHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_user_follow, parent, false));
        holder.followIcon.setTag(holder);
        holder.followIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onFollowClicked(v, (FollowHolder) v.getTag());
            }
        });
        return holder;
    }

    @Override
    public void bindRow(Cursor cursor, FollowHolder holder, int dataPosition) {
        // The base class binds first. The cursor is then moved to dataPosition here too, so the
        // followed column is read from the right row.
        super.bindRow(cursor, holder, dataPosition);
        if (cursor.moveToPosition(dataPosition)) {
            // Only 1 counts as followed. For example, 0 makes following false and leaves the icon
            // unselected. The holder keeps the flag so a later click can read the current state
            // from it.
            holder.following = cursor.getInt(cursor.getColumnIndex("users_followed")) == 1;
            holder.followIcon.setSelected(holder.following);
        }
    }
}
