/*
 * Base holder for tag chips. It finds the tag text view and carries mutable state that binding
 * code fills for each item.
 */
package app.thread.viewholders;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belnerex.pelando.R;

public abstract class BaseTagViewHolder extends RecyclerView.ViewHolder {

    public final TextView tagText;

    /**
     * Defaults are not selected and index 0, with no name or value until a tag is bound.
     */
    public boolean selected = false;
    public int tagIndex = 0;
    public String tagName;
    public String tagValue;

    public BaseTagViewHolder(View itemView) {
        super(itemView);

        tagText = itemView.findViewById(R.id.tag_text);
    }
}
