/*
 * Static tutorial card about groups, a FixedSectionAdapter given 0. All of its content is set when
 * the holder is created: the two texts, the action button's label, and a
 * DismissReadMoreClickListener that wraps a GroupsTutorialActions built from the caller's
 * listener. Binding has nothing left to do, and a recycled holder needs no reset because nothing
 * varies per row.
 */
package app.feed.delegates;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.belnerex.pelando.R;

import app.threads.adapter.base.FixedSectionAdapter;
import app.main.client.core.ui.list.holders.GroupsTutorialHolder;
import app.main.client.core.ui.list.holders.binders.DismissReadMoreClickListener;
import app.main.client.core.ui.list.holders.binders.GroupsTutorialActions;

public class GroupsTutorialDelegate extends FixedSectionAdapter {
    public final GroupsTutorialActions tutorialActions;

    public GroupsTutorialDelegate(Listener listener) {
        super(0);
        tutorialActions = new GroupsTutorialActions(listener);
    }

    @Override public void bindViewHolder(RecyclerView.ViewHolder holder, int position) {}

    @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_delegate_groups_tutorial, parent, false);
        final GroupsTutorialHolder tutorialHolder = new GroupsTutorialHolder(view);
        tutorialHolder.primaryText.setText(R.string.groups_tutorial_primary_text);
        tutorialHolder.secondaryText.setText(R.string.groups_tutorial_secondary_text);
        // Caps the secondary text at one line, however long the string resource is.
        tutorialHolder.secondaryText.setMaxLines(1);
        tutorialHolder.actionButton.setText(R.string.groups_tutorial_dismiss_read_more);
        // The button stores its holder as its tag before the listener is attached.
        tutorialHolder.actionButton.setTag(tutorialHolder);
        tutorialHolder.actionButton.setOnClickListener(new DismissReadMoreClickListener(tutorialActions));
        return tutorialHolder;
    }

    @Override public int getItemViewType(int position) { return R.id.view_type_delegate_group_selection_bottom_sheet_tutorial; }

    @Override public boolean isViewTypeOwned(int viewType) { return viewType == R.id.view_type_delegate_group_selection_bottom_sheet_tutorial; }

    @Override public int getViewTypeCount() { return 0; }

    /**
     * An alias of GroupsTutorialActions.Listener; the constructor hands it to the actions object
     * that the button listener wraps.
     */
    public interface Listener extends GroupsTutorialActions.Listener {}
}
