package app.thread.viewholders;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.belnerex.pelando.R;

/**
 * A smiley of the editor's smiley panel, and the name of the smiley it shows.
 */
public class SmileyViewHolder extends RecyclerView.ViewHolder {
    public final ImageView image;
    public String smileyName;

    public SmileyViewHolder(View itemView) {
        super(itemView);
        image = itemView.findViewById(R.id.smiley_image);
    }
}
