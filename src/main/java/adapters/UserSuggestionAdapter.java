/*
 * Shows user suggestions in one of two layouts and avatar styles, chosen by the presenter's mode:
 * 0 gives the message-recipient look, and any other value gives the mention look. At creation,
 * each holder gets a click listener built from the presenter, with the holder as its view tag.
 * Binding then stores the row's user id and username on the holder, sets the name, loads the
 * user-type icon next to it and loads the avatar.
 */
package adapters;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.belnerex.pelando.R;

import app.list.cursor.CursorListAdapter;
import app.list.cursor.TailCursorAdapter;
import app.thread.deal.adapters.UserSuggestionClickListener;
import app.thread.deal.adapters.UserSuggestionPresenter;
import app.thread.viewholders.UserSuggestion;
import app.ui.deal.glide.target.TextViewDrawableTarget;
import app.util.ScreenArgs;
import com.bumptech.glide.RequestManager;

public class UserSuggestionAdapter
extends CursorListAdapter
{
    public final UserSuggestionPresenter suggestionHelper;

    public UserSuggestionAdapter(Context context, Cursor cursor, UserSuggestionListener listener, RequestManager requestManager, int mode)
    {
        super(cursor);
        suggestionHelper = new UserSuggestionPresenter(context, listener, requestManager, mode);
    }

    @Override
    public void bindBaseViewHolder(RecyclerView.ViewHolder viewHolder, int position)
    {
        UserSuggestion holder = (UserSuggestion)viewHolder;
        UserSuggestionPresenter presenter = suggestionHelper;
        Cursor cursor = this.cursor;
        // A position the cursor cannot reach leaves the holder as it was.
        if (cursor.moveToPosition(position))
        {
            Context context = holder.itemView.getContext();
            // Id and username are kept on the holder as well as shown, so they can be read from
            // the holder later without the cursor.
            holder.userId = cursor.getLong(cursor.getColumnIndex("users_id"));
            holder.username = cursor.getString(cursor.getColumnIndex("users_username"));
            String iconUrl = cursor.getString(cursor.getColumnIndex("users_user_type_icon_url"));
            holder.usernameView.setText(holder.username);
            if (TextUtils.isEmpty(iconUrl) == false)
            {
                // The icon is loaded as a square drawable on the name view, its side taken in
                // pixels from the dimension resource.
                int iconSize = context.getResources().getDimensionPixelSize(R.dimen.row_user_suggestion_user_type_icon_size);
                presenter.requestManager.load(iconUrl).apply(presenter.userTypeIconOptions).into(new TextViewDrawableTarget(holder.usernameView, iconSize, iconSize));
            }
            else
            {
                // Clearing is needed for recycled holders, which would otherwise keep the icon of
                // the user shown before.
                holder.usernameView.setCompoundDrawablesRelative(null, null, null, null);
            }
            // The avatar URL is read from the cursor by column name; its options follow the same
            // mode test as the layout.
            ScreenArgs.loadImage(cursor, "users_icon_list_url", presenter.requestManager).apply(presenter.mode == 0 ? presenter.recipientAvatarOptions : presenter.mentionAvatarOptions).into(holder.avatarView);
        }
    }

    @Override
    public RecyclerView.ViewHolder newBaseViewHolder(ViewGroup group)
    {
        UserSuggestionPresenter presenter = suggestionHelper;
        View view = LayoutInflater.from(group.getContext()).inflate(presenter.mode == 0 ? R.layout.row_user_suggestion_message_recipient : R.layout.row_user_suggestion_mention, group, false);
        RecyclerView.ViewHolder holder = new UserSuggestion(view);
        // The tag and listener are set once per holder, not on each bind.
        holder.itemView.setTag(holder);
        holder.itemView.setOnClickListener(new UserSuggestionClickListener(presenter));
        return holder;
    }

    public static abstract interface UserSuggestionListener
    extends TailCursorAdapter.TailCallbacks, UserSuggestionPresenter.Listener
    {}
}
