/*
 * Root of the activity holders. It finds the top-left icon and the second text line once, and
 * gives every holder its own Destination plus two fields that binding code can set.
 */
package app.thread.viewholders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.feed.model.Destination;
import com.belnerex.pelando.R;

public abstract class BaseActivityViewHolder extends RecyclerView.ViewHolder {

    public final ImageView topLeftIcon;

    public final TextView secondLine;

    public final Destination tracker;

    /**
     * -1 marks a holder that has not yet recorded an id; selected starts false.
     */
    public long lastId = -1;
    public boolean selected;

    public BaseActivityViewHolder(View itemView) {
        super(itemView);

        topLeftIcon = itemView.findViewById(R.id.pepper_activity_top_left_icon);
        secondLine = itemView.findViewById(R.id.pepper_activity_second_line);
        // Each holder creates its own Destination, kept for the holder's whole life.
        tracker = new Destination();
    }
}
