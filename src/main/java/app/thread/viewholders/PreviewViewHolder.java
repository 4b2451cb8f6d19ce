/*
 * Base for activity previews, built on ViewWrapperViewHolder rather than RecyclerView.ViewHolder.
 * It finds a preview image and title and keeps two timestamps at -1 and an unselected flag.
 */
package app.thread.viewholders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belnerex.pelando.R;

public abstract class PreviewViewHolder extends ViewWrapperViewHolder {

    public final ImageView image;

    public final TextView title;

    public long createdAt = -1;
    public long updatedAt = -1;

    public boolean selected = false;

    public PreviewViewHolder(View itemView) {
        super(itemView);

        image = itemView.findViewById(R.id.pepper_activity_thread_preview_image);
        title = itemView.findViewById(R.id.pepper_activity_thread_preview_title);
    }
}
