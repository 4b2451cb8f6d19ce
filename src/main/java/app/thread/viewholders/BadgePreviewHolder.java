/*
 * Holds the image, title and description views of a badge preview row. They are looked up once by
 * id, so binding code can set them without searching again. ViewWrapperViewHolder's constructor
 * runs first.
 */
package app.thread.viewholders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belnerex.pelando.R;

public class BadgePreviewHolder extends ViewWrapperViewHolder {
    public final ImageView badgeImage;
    public final TextView badgeTitle;
    public final TextView badgeDescription;

    public BadgePreviewHolder(View itemView) {
        super(itemView);
        this.badgeImage = (ImageView) itemView.findViewById(R.id.pepper_activity_badge_preview_image);
        this.badgeTitle = (TextView) itemView.findViewById(R.id.pepper_activity_badge_preview_title);
        this.badgeDescription = (TextView) itemView.findViewById(R.id.pepper_activity_badge_preview_description);
    }
}
