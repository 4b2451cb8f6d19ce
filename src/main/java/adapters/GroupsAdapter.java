/*
 * Shows a list of groups under a title header and an optional tutorial card, over rows that the
 * superclass draws from the cursor. Each adapter position is first checked against the tutorial's
 * fixed position. Positions past the card are shifted back by one, and the resulting row position
 * picks the header (row 0) or the superclass's row type. Creation and binding follow the same
 * split: the tutorial creates and binds its own types, the header and all-groups rows are handled
 * here, and the rest go to the superclass with the header rows subtracted.
 */
package adapters;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.pelnono.apps.android.api.object.PepperGroup;
import com.belnerex.pelando.R;

import app.thread.deal.adapters.AllGroupsClickListener;
import app.thread.deal.adapters.HeaderBinder;
import app.thread.deal.adapters.HeaderClickListener;
import app.thread.deal.adapters.ThreadRef;
import app.thread.viewholders.GroupHolder;
import app.thread.viewholders.HeaderTitleViewHolder;
import app.feed.delegates.GroupsTutorialDelegate;
import app.util.ScreenArgs;
import com.bumptech.glide.RequestManager;

public abstract class GroupsAdapter
  extends PepperSingleTypeAdapter
{
  public final ThreadRef allGroupsHelper;
  public final long groupId;
  public final int headerCount;
  public final HeaderBinder headerHelper;
  /** The tutorial card, shown at its fixed position ahead of the other rows; null for none. */
  public GroupsTutorialDelegate tutorial;
  
  public GroupsAdapter(Context context, Cursor cursor, GroupsListener listener, RequestManager requestManager, long groupId, PepperGroup group)
  {
    super(context, cursor, listener, requestManager, PepperGroup.keyOf(group));
    this.groupId = groupId;
    // Read once through the abstract getter while the subclass is still being constructed, so an
    // override must not depend on subclass fields, and later changes are not picked up.
    headerCount = getGroupHeaderCount();
    headerHelper = new HeaderBinder(context.getResources(), R.string.group_selection_title, listener);
    // Built from the listener, the group id and whether no group was given; its flag later decides
    // whether the all-groups row shows its picked mark.
    allGroupsHelper = new ThreadRef(listener, this.groupId, group == null);
  }
  
  public abstract int getGroupHeaderCount();

  public void setTutorial(GroupsTutorialDelegate tutorial) {
    this.tutorial = tutorial;
    // A full refresh is needed because adding or removing the card shifts every position after its
    // fixed position by one.
    notifyDataSetChanged();
  }

  /** The position among the header and cursor rows, that is, without the tutorial card. */
  public final int rowPosition(int position) {
    // Example: with the card at 2, position 3 maps to row 2 and position 1 stays row 1; the
    // callers below handle position 2 itself as the card before calling this.
    return tutorial != null && position > tutorial.fixedPosition ? position - 1 : position;
  }
  
  @Override
  public int getItemCount()
  {
    int count = getCursorCount();
    if (count > 0) {
      // An empty cursor shows nothing at all, neither the header nor the tutorial. Example: 5
      // cursor rows, a header count of 1 and a tutorial give 7 items.
      return count + headerCount + (tutorial != null ? 1 : 0);
    }
    return 0;
  }
  
  @Override
  public int getItemViewType(int position)
  {
    if (tutorial != null && position == tutorial.fixedPosition) {
      return tutorial.getItemViewType(position);
    }
    // From here, position counts header and cursor rows only, and row 0 is the groups header.
    position = rowPosition(position);
    if (position != 0) {
      return getBaseItemViewType(position);
    }
    return R.id.view_type_groups_header;
  }
  
  @Override
  public void bindTypedViewHolder(RecyclerView.ViewHolder viewHolder, int position)
  {
    switch (viewHolder.getItemViewType())
    {
    case R.id.view_type_groups_all:
      {
        GroupHolder holder = (GroupHolder)viewHolder;
        // 0 and 4 are View.VISIBLE and View.INVISIBLE, so the mark keeps its space when hidden.
        holder.pickedImage.setVisibility(allGroupsHelper.flag ? 0 : 4);
        break;
      }
    case R.id.view_type_groups_header:
      break;
    default:
      // Example: with one header row, row 2 (adapter position 3 when the tutorial sits at 2) binds
      // cursor position 1 in the superclass.
      super.bindTypedViewHolder(viewHolder, position - headerCount);
      break;
    }
  }
  
  @Override
  public RecyclerView.ViewHolder newTypedViewHolder(ViewGroup group, int viewType)
  {
    switch (viewType)
    {
    case R.id.view_type_groups_all:
      {
        View view = ScreenArgs.inflate(group, R.layout.row_all_groups, group, false);
        GroupHolder holder = new GroupHolder(view);
        // The row is clickable only when the helper has a target; the holder is set as the view's
        // tag before the listener, which is built from the helper alone.
        if (allGroupsHelper.target != null) {
          holder.itemView.setTag(holder);
          holder.itemView.setOnClickListener(new AllGroupsClickListener(allGroupsHelper));
        }
        // A helper id of 2 selects the discussions-groups title; every other id selects the
        // main-groups title.
        int titleRes = allGroupsHelper.id == 2L ? R.string.group_discussions_groups : R.string.group_main_groups;
        holder.groupName.setText(titleRes);
        return holder;
      }
    case R.id.view_type_groups_header:
      {
        View view = ScreenArgs.inflate(group, R.layout.row_header_list, group, false);
        HeaderTitleViewHolder holder = new HeaderTitleViewHolder(view);
        holder.title.setText(headerHelper.title);
        // Same pattern as the all-groups row: the header is clickable only when it has a listener.
        if (headerHelper.listener != null) {
          holder.itemView.setTag(holder);
          holder.itemView.setOnClickListener(new HeaderClickListener(headerHelper));
        }
        return holder;
      }
    default:
      return super.newTypedViewHolder(group, viewType);
    }
  }
  
  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
  {
    // The tutorial creates its own view types; every other type goes through the typed creation
    // above.
    if (tutorial != null && tutorial.isViewTypeOwned(viewType)) {
      return tutorial.onCreateViewHolder(parent, viewType);
    }
    return newTypedViewHolder(parent, viewType);
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
  {
    if (tutorial != null && position == tutorial.fixedPosition) {
      tutorial.bindViewHolder(holder, position);
    } else {
      // Rows other than the card are bound by row position, so the typed binding never sees the
      // card's slot.
      bindTypedViewHolder(holder, rowPosition(position));
    }
  }

  public static abstract interface GroupsListener
    extends PepperSingleTypeAdapter.Listener, HeaderBinder.Listener, ThreadRef.Marker
  {}
}
