/*
 * Holds a group picker row: the picked-state image and the group name, both looked up once in the
 * constructor. Unlike CountryHolder, it keeps no id of the bound item.
 */
package app.thread.viewholders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belnerex.pelando.R;

public class GroupHolder extends RecyclerView.ViewHolder {
    public final ImageView pickedImage;
    public final TextView groupName;

    public GroupHolder(View itemView) {
        super(itemView);
        this.pickedImage = (ImageView) itemView.findViewById(R.id.group_picked);
        this.groupName = (TextView) itemView.findViewById(R.id.group_name);
    }
}
