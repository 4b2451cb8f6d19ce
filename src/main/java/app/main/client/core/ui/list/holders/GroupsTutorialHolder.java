/*
 * Looks up the card's two text views and its button once, when the holder is made. Binding code
 * can then set them through the public final fields without searching the view again.
 */
package app.main.client.core.ui.list.holders;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belnerex.pelando.R;

/**
 * Groups tutorial card: two lines of text and one button.
 */
public class GroupsTutorialHolder extends RecyclerView.ViewHolder {
    public final TextView primaryText;
    public final TextView secondaryText;
    public final Button actionButton;

    public GroupsTutorialHolder(View view) {
        super(view);
        primaryText = view.findViewById(R.id.groups_tutorial_primary_text);
        secondaryText = view.findViewById(R.id.groups_tutorial_secondary_text);
        actionButton = view.findViewById(R.id.groups_tutorial_action);
    }
}
