package app.thread.viewholders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belnerex.pelando.R;

/**
 * A group row: its icon, title and selection mark, and the group it was bound to. A postable group
 * is a main group, so mainGroupId and mainGroupName hold the same group as id and title.
 */
public class GroupItem extends RecyclerView.ViewHolder {
    public final ImageView iconView;
    public final TextView titleView;
    public final ImageView checkView;
    public long id = -1;
    public String title;
    public boolean isDefault;
    public boolean sectionDeals;
    public boolean sectionDiscussions;
    public long mainGroupId = -1;
    public String mainGroupName;

    public GroupItem(View itemView) {
        super(itemView);
        iconView = itemView.findViewById(R.id.group_icon);
        titleView = itemView.findViewById(R.id.group_name);
        checkView = itemView.findViewById(R.id.group_picked);
    }
}
