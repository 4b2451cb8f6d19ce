/*
 * Holds the image, text and button of a description placeholder row, each found once by its
 * thread_description_placeholder id. The holder sets no content or listeners itself, so all of
 * that falls to binding code.
 */
package app.thread.viewholders;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belnerex.pelando.R;

public class PlaceholderViewHolder extends RecyclerView.ViewHolder {
    public final ImageView image;
    public final TextView text;
    public final Button button;

    public PlaceholderViewHolder(View itemView) {
        super(itemView);

        image = itemView.findViewById(R.id.thread_description_placeholder_image);
        text = itemView.findViewById(R.id.thread_description_placeholder_text);
        button = itemView.findViewById(R.id.thread_description_placeholder_button);
    }
}
