/*
 * Adds to the date-bearing activity holder the card view that holds a content preview. The card is
 * looked up once, when the holder is built.
 */
package app.thread.viewholders;

import android.view.View;

import androidx.cardview.widget.CardView;

import com.belnerex.pelando.R;

public abstract class ActivityPreviewViewHolder extends BaseActivityDateViewHolder {

    public final CardView contentPreview;

    public ActivityPreviewViewHolder(View itemView) {
        super(itemView);

        contentPreview = itemView.findViewById(R.id.pepper_activity_content_preview);
    }
}
