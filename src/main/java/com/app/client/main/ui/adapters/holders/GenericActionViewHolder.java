package com.app.client.main.ui.adapters.holders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belnerex.pelando.R;

import app.thread.viewholders.BaseTimestampedViewHolder;

/**
 * A user's action shown the generic way: an image, the action's own text and its date. The thread
 * it opens is kept in the fields of BaseTimestampedViewHolder, as UserActionsFragment.onItemClick
 * reads them: its id in updatedAt, its type in expiresAt and the comment in createdAt.
 */
public class GenericActionViewHolder extends BaseTimestampedViewHolder {
    public final ImageView image;
    public final TextView text;
    public final TextView date;

    public GenericActionViewHolder(View itemView) {
        super(itemView);
        image = itemView.findViewById(R.id.pepper_action_generic_image);
        text = itemView.findViewById(R.id.pepper_action_generic_text);
        date = itemView.findViewById(R.id.pepper_action_generic_date);
    }
}
