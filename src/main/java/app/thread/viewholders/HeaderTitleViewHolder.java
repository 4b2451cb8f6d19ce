/*
 * Keeps the header_title text view of a header row, found once by id when the holder is created.
 */
package app.thread.viewholders;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belnerex.pelando.R;

public class HeaderTitleViewHolder extends RecyclerView.ViewHolder {
    public final TextView title;

    public HeaderTitleViewHolder(View itemView) {
        super(itemView);

        title = itemView.findViewById(R.id.header_title);
    }
}
