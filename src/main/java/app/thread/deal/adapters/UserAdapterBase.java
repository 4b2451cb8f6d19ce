/*
 * Base adapter for user rows. It holds the listener, the Glide request manager, the time formatter
 * and a shared builder, and it sets up three option sets: a circular avatar with a placeholder, a
 * badge with a placeholder, and a tint for the user-type icon. createViewHolder sends clicks on a
 * whole row to onUserClick. bindRow moves the cursor to the requested row and fills in the id, the
 * banner flag, the name with an optional type icon, the join date, the avatar and an optional
 * badge. Subclasses supply the holder through newViewHolder.
 */
package app.thread.deal.adapters;

import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.belnerex.pelando.R;

import app.list.cursor.TailCursorAdapter;
import app.thread.viewholders.BaseFollowHolder;
import app.common.coroutine.CoroutineUtils;
import app.ui.deal.glide.target.TextViewDrawableTarget;
import app.main.format.TimeFormatter;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;

public abstract class UserAdapterBase<L extends UserAdapterBase.Listener, VH extends BaseFollowHolder> {
    public interface Listener extends TailCursorAdapter.TailCallbacks {
        void onUserClick(View v, BaseFollowHolder holder);
    }

    public final L listener;

    public final RequestManager requests;
    public final TimeFormatter formatter;
    public final StringBuilder stringBuilder;

    /**
     * The same image is used as placeholder and error, so a slow or failed avatar load still shows
     * the default user picture.
     */
    public final RequestOptions avatarOptions;
    /**
     * As with the avatar, the default badge shows both while loading and after a failed load.
     */
    public final RequestOptions badgeOptions;

    public final RequestOptions nameOptions;

    public UserAdapterBase(Context context, L listener, SpannableStringBuilder titleHelper, RequestManager requests, TimeFormatter formatter, StringBuilder stringBuilder) {
        this.listener = listener;
        this.requests = requests;
        this.formatter = formatter;
        this.stringBuilder = stringBuilder;

        avatarOptions = RequestOptions.circleCropTransform()
                .placeholder(R.drawable.placeholder_user_image_40dp)
                .error(R.drawable.placeholder_user_image_40dp);

        badgeOptions = new RequestOptions()
                .placeholder(R.drawable.ic_badge_32dp)
                .error(R.drawable.ic_badge_32dp);

        // The user-type icon beside the name is tinted in the name's color.
        nameOptions = new RequestOptions()
                .transform(CoroutineUtils.tintTransformation(context, R.color.user_name));
    }

    /**
     * Subclasses inflate the row here; createViewHolder then adds the click wiring.
     */
    abstract public VH newViewHolder(ViewGroup parent);

    public VH createViewHolder(ViewGroup parent) {
        VH holder = newViewHolder(parent);

        View itemView = holder.itemView;
        // The holder is stored as the row's tag so that the single click handler can recover it on
        // a tap.
        itemView.setTag(holder);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                L l = listener;
                BaseFollowHolder holder = (BaseFollowHolder) v.getTag();
                l.onUserClick(v, holder);
            }
        });

        return holder;
    }

    public void bindRow(Cursor cursor, VH holder, int dataPosition) {
        // If the cursor cannot move to dataPosition, nothing is bound and the holder keeps the
        // previous row's contents.
        if (cursor.moveToPosition(dataPosition)) {
            Context context = holder.itemView.getContext();

            int IdColumnIndex = cursor.getColumnIndex("users_id");
            holder.userId = cursor.getLong(IdColumnIndex);

            int bannerColumnIndex = cursor.getColumnIndex("users_has_profile_user_type_banner");
            // The banner flag is true only when the column holds exactly 1.
            holder.hasUserTypeBanner = 1 == cursor.getInt(bannerColumnIndex);

            int usernameColumnIndex = cursor.getColumnIndex("users_username");
            String username = cursor.getString(usernameColumnIndex);

            int userTypeIconUrlColumnIndex = cursor.getColumnIndex("users_user_type_icon_url");
            String userTypeIconUrl = cursor.getString(userTypeIconUrlColumnIndex);

            holder.usernameView.setText(username);
            // Null and empty URLs both count as no icon, according to TextUtils.isEmpty.
            if (!TextUtils.isEmpty(userTypeIconUrl)) {
                Resources resources = context.getResources();
                // The same dimension is used for width and height, so the loaded icon is drawn
                // square beside the name.
                int size = resources.getDimensionPixelSize(R.dimen.row_user_user_type_icon_size);
                requests.load(userTypeIconUrl)
                        .apply(nameOptions)
                        .into(new TextViewDrawableTarget(holder.usernameView, size, size));
            } else {
                // Clearing the compound drawables stops a recycled row from showing the previous
                // user's type icon.
                holder.usernameView.setCompoundDrawablesRelative(null, null, null, null);
            }

            // The formatter writes into the shared builder, which is read right away on the next
            // line before any other bind can overwrite it.
            formatter.format(stringBuilder, cursor.getLong(cursor.getColumnIndex("users_joined")));
            holder.dateJoinedView.setText(context.getString(R.string.user_date_joined, stringBuilder.toString()));

            requests.load(cursor.getString(cursor.getColumnIndex("users_icon_list_url")))
                    .apply(avatarOptions)
                    .into(holder.avatarView);

            int badgeColumnIndex = cursor.getColumnIndex("badges_uri_large_small");
            String badgeUri = cursor.getString(badgeColumnIndex);
            // When the badge URI is null or empty, the image is cleared rather than loaded, so a
            // recycled row shows no stale badge.
            if (!TextUtils.isEmpty(badgeUri)) {
                requests.load(badgeUri)
                        .apply(badgeOptions)
                        .into(holder.badgeView);
            } else {
                holder.badgeView.setImageDrawable(null);
            }
        }
    }

}
