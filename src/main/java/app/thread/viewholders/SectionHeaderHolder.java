package app.thread.viewholders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belnerex.pelando.R;

/**
 * The header of a section of a thread's detail: its icon and title.
 */
public class SectionHeaderHolder extends RecyclerView.ViewHolder {
    public final ImageView icon;
    public final TextView title;

    public SectionHeaderHolder(View itemView) {
        super(itemView);
        icon = itemView.findViewById(R.id.section_header_icon);
        title = itemView.findViewById(R.id.section_header_title);
    }
}
