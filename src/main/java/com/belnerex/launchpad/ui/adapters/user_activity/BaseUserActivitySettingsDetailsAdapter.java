/*
 * Drives a settings list that mixes cursor-backed rows of one model type with extra rows: a
 * primary ribbon and a block of activity-type toggles when a type list is set, and a secondary
 * ribbon when the cursor has rows. The extra rows' positions are computed on demand by the
 * position getters. refreshItemCount passes their count to setFooterCount after each type-list or
 * cursor change, and the header view-type and bind methods match a position against those getters.
 * Each content row is a swipeable cell around a subclass-made overflow cell, and swiping it or
 * picking its delete menu item reports its model to the deletion listener.
 */
package com.belnerex.launchpad.ui.adapters.user_activity;

import android.content.Context;
import android.database.Cursor;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.daimajia.swipe.SimpleSwipeListener;
import com.daimajia.swipe.SwipeLayout;
import com.joanzapata.iconify.widget.IconButton;
import com.belnerex.junkdrawer.ViewHelpers;
import com.belnerex.launchpad.core.models.UserActivityType;
import com.belnerex.launchpad.core.models.base.Model;
import com.belnerex.launchpad.ui.adapters.base.BaseRecyclerCursorAdapter;
import com.belnerex.launchpad.ui.views.cells.ActivityTypeCell;
import com.belnerex.launchpad.ui.views.cells.RibbonCell;
import com.belnerex.launchpad.ui.views.cells.base.OverflowedCell;
import com.belnerex.launchpad.ui.views.cells.base.SwipeableDeleteCell;
import com.belnerex.pelando.R;
import com.belnerex.recyclerviewhelpers.CustomViewHolder;
import com.belnerex.recyclerviewhelpers.HeaderFooterAdapter;

import java.util.List;

/**
 * T is the cursor model type; subclasses supply the overflow cell, its menu, the secondary ribbon
 * text and per-model binding through the four abstract methods.
 */
public abstract class BaseUserActivitySettingsDetailsAdapter<T extends Model> extends BaseRecyclerCursorAdapter<T> {

    // Data
    List<UserActivityType> userActivityTypes;
    // Listeners/Callbacks
    OnUserActivityTypeStatusChangedListener statusChangedListener;
    /**
     * Called from both the swipe-open handler and the delete menu item, so it must be non-null for
     * any content row shown.
     */
    OnUserActivityDataDeletedListener<T> dataDeletedListener;
    // Helpers
    ViewHelpers.DataFiller<UserActivityType> dataFiller;
    Context context;

    public BaseUserActivitySettingsDetailsAdapter(Context context,
                                                  Class<T> modelClass,
                                                  OnUserActivityTypeStatusChangedListener statusChangedListener,
                                                  OnUserActivityDataDeletedListener<T> dataDeletedListener) {
        super(HeaderFooterAdapter.LayoutType.OTHER, modelClass);
        this.context = context;
        this.statusChangedListener = statusChangedListener;
        this.dataDeletedListener = dataDeletedListener;
        // The type list is still null here, so at most the secondary ribbon is counted; subclass
        // overrides of countSpecialItems also run here, before the subclass constructor has
        // assigned its own fields.
        refreshItemCount();

        dataFiller = new ViewHelpers.DataFiller<UserActivityType>() {

            @Override
            public boolean canReuse(View view, UserActivityType userActivityType) {
                // Only an ActivityTypeCell can be rebound to a type.
                return view instanceof ActivityTypeCell;
            }

            @Override
            public View createView(UserActivityType data, int position) {
                ActivityTypeCell cell = new ActivityTypeCell(context);
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) cell.getLayoutParams();
                // Keeps any params the cell already has; otherwise gives it full width and
                // wrap-content height inside the vertical container.
                cell.setLayoutParams(params == null ? new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT) : params);
                // Binds at once so a freshly created cell shows its type and carries the toggle
                // listener.
                bindView(cell, data, position);
                return cell;
            }

            @Override
            public void bindView(View view, UserActivityType data, int position) {
                if (view instanceof ActivityTypeCell) {
                    ((ActivityTypeCell) view).bindActivityType(data, position == 0, position == getCount() - 1, new ActivityTypeCell.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(ActivityTypeCell cell, UserActivityType userActivityType, boolean checked) {
                            // Checked maps to selected and unchecked to deselected; the listener
                            // gets the type the cell passes back.
                            if (checked) {
                                statusChangedListener.onActivityTypeSelected(userActivityType);
                            } else {
                                statusChangedListener.onActivityTypeDeselected(userActivityType);
                            }
                        }
                    });
                }
            }
        };
    }

    public List<UserActivityType> getUserActivityTypes() {
        return userActivityTypes;
    }

    /**
     * The count is recomputed before notifying because the primary ribbon, the toggles and the
     * secondary ribbon (0 versus 2) all depend on this list.
     */
    public void setUserActivityTypes(List<UserActivityType> userActivityTypes) {
        this.userActivityTypes = userActivityTypes;
        refreshItemCount();
        notifyDataSetChanged();
    }

    protected void refreshItemCount() {
        // Call whenever any input to the position getters changes, or the row count falls out of
        // step with the positions.
        setFooterCount(countSpecialItems());
    }

    /**
     * Counts each extra row whose getter returns a real position. Example: three types and five
     * cursor rows give primary 0, toggles 1 and secondary 2, so 3; no types with five rows give
     * only the secondary ribbon at 0, so 1; types with an empty cursor give 2.
     */
    protected int countSpecialItems() {
        return 0
                + (getSecondaryRibbonPosition() != RecyclerView.NO_POSITION ? 1 : 0)
                + (getPrimaryRibbonPosition() != RecyclerView.NO_POSITION ? 1 : 0)
                + (getDataFillerPosition() != RecyclerView.NO_POSITION ? 1 : 0);
    }

    @Override
    public void bindModelToHolder(RecyclerView.ViewHolder holder, final T model) {
        // The casts rely on the holder coming from createContentViewHolder: a SwipeableDeleteCell
        // whose main view is the OverflowedCell from createOverflowCell.
        final SwipeableDeleteCell swipeableDeleteCell = (SwipeableDeleteCell) ((CustomViewHolder) holder).getView();
        OverflowedCell overflowedCell = (OverflowedCell) swipeableDeleteCell.getMainView();
        IconButton overflowButton = overflowedCell.getOverflowButton();
        // A new menu and new listeners are built on every bind, so a recycled cell always acts on
        // the model it currently shows.
        final PopupMenu menu = new PopupMenu(getContext(), overflowedCell.getOverflowButton());
        menu.getMenuInflater().inflate(getMenuResId(), menu.getMenu());
        menu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Only the item with id delete reports the model, yet every click is consumed by
                // returning true.
                if (item.getItemId() == R.id.delete) {
                    dataDeletedListener.onUserActivityDataDeleted(model);
                }
                return true;
            }
        });
        // Without an overflow button the row can still be removed by swiping.
        if (overflowButton != null) {
            overflowedCell.getOverflowButton().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    menu.show();
                }
            });
        }
        // Opening the swipe layout reports the deletion at once, with no confirmation step.
        swipeableDeleteCell.setSwipeListener(new SimpleSwipeListener() {
            @Override
            public void onOpen(SwipeLayout swipeLayout) {
                super.onOpen(swipeLayout);
                dataDeletedListener.onUserActivityDataDeleted(model);
            }
        });
        // The subclass fills in model content last, after the shared menu and swipe wiring.
        bindCell(swipeableDeleteCell, overflowedCell, model);
    }

    @Override
    public RecyclerView.ViewHolder createHeaderViewHolder(ViewGroup parent, int headerViewType) {
        RecyclerView.ViewHolder holder = null;
        // Type 0 is the vertical container the data filler populates and type 1 is a ribbon; any
        // other type yields a null holder.
        switch (headerViewType) {
            default: break;
            case 0: // container for the activity type list
                LinearLayout linearLayout = new LinearLayout(parent.getContext());
                linearLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                linearLayout.setOrientation(LinearLayout.VERTICAL);
                holder = new CustomViewHolder<>(linearLayout);
                break;
            case 1: // ribbon
                RibbonCell ribbonCell = new RibbonCell(parent.getContext());
                // Falls back to full-width wrap-content margin params when the new ribbon has
                // none.
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) ribbonCell.getLayoutParams();
                if (layoutParams == null) {
                    layoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                }
                ribbonCell.setLayoutParams(layoutParams);
                holder = new CustomViewHolder<>(ribbonCell);
                break;
        }
        return holder;
    }

    @Override
    public RecyclerView.ViewHolder createFooterViewHolder(ViewGroup parent, int footerViewType) {
        return null;
    }

    @Override
    public RecyclerView.ViewHolder createContentViewHolder(ViewGroup parent, int contentViewType) {
        // The anonymous subclass lets the swipeable cell build its main view through the
        // subclass's createOverflowCell.
        SwipeableDeleteCell swipeableDeleteCell = new SwipeableDeleteCell(parent.getContext()) {

            @Override
            public ViewGroup createMainView() {
                return createOverflowCell();
            }
        };
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) swipeableDeleteCell.getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // Only the last row (type 1) gets a bottom margin and the rounded-bottom background; types
        // 0 and 2 share the divider background.
        int marginBottom = 0;
        switch (contentViewType) {
            default:
                ViewHelpers.setBackground(swipeableDeleteCell, parent.getContext().getResources().getDrawable(R.drawable.white_rect_container_with_stroke_divider));
                break;
            case 1: // last content item
                ViewHelpers.setBackground(swipeableDeleteCell, parent.getContext().getResources().getDrawable(R.drawable.white_bottom_rounded_container));
                marginBottom = parent.getContext().getResources().getDimensionPixelSize(R.dimen.margin_s);
                break;
        }
        // Padding is margin_m left and right and margin_l at the bottom; the top is margin_m for
        // the first row (type 2) and margin_l otherwise.
        swipeableDeleteCell.getMainView().setPadding(
                parent.getContext().getResources().getDimensionPixelSize(R.dimen.margin_m),
                contentViewType == 2 ?
                        parent.getContext().getResources().getDimensionPixelSize(R.dimen.margin_m) :
                        parent.getContext().getResources().getDimensionPixelSize(R.dimen.margin_l),
                parent.getContext().getResources().getDimensionPixelSize(R.dimen.margin_m),
                parent.getContext().getResources().getDimensionPixelSize(R.dimen.margin_l)
        );
        layoutParams.bottomMargin = marginBottom;
        swipeableDeleteCell.setLayoutParams(layoutParams);
        return new CustomViewHolder<>(swipeableDeleteCell);
    }

    @Override
    public void bindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Matched in the order primary ribbon, secondary ribbon, data filler; a position matching
        // none is left unbound.
        if (position == getPrimaryRibbonPosition()) {
            ((RibbonCell) ((CustomViewHolder) holder).getView()).setRibbonColor(getContext().getResources().getColor(R.color.ribbon_primary_normal));
            ((RibbonCell) ((CustomViewHolder) holder).getView()).setRibbonText(context.getString(R.string.notify_me_when));
        } else if (position == getSecondaryRibbonPosition()) {
            ((RibbonCell) ((CustomViewHolder) holder).getView()).setRibbonColor(getContext().getResources().getColor(R.color.ribbon_secondary_normal));
            ((RibbonCell) ((CustomViewHolder) holder).getView()).setRibbonText(getSecondaryRibbonText());
        } else if (position == getDataFillerPosition()) {
            // Rebuilds the toggle block from the current type list on each bind.
            dataFiller.fill(((ViewGroup) ((CustomViewHolder) holder).getView()), userActivityTypes);
        }
    }

    @Override
    public void bindFooterViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    public int getContentViewType(int position) {
        // 2: first item, 1: last item, 0: any other item
        int viewType;
        // A single content row is both first and last; this check wins, so it gets type 2. With
        // four rows the types are 2, 0, 0, 1.
        if (position == 0) {
            viewType = 2;
        } else if (position + 1 >= getContentCount()) {
            viewType = 1;
        } else {
            viewType = 0;
        }
        return viewType;
    }

    @Override
    public int getHeaderViewType(int position) {
        // 1: ribbon, 0: activity type list
        int viewType = -1;
        if (position == getSecondaryRibbonPosition()) {
            viewType = 1;
        } else if (position == getPrimaryRibbonPosition()) {
            viewType = 1;
        } else if (position == getDataFillerPosition()) {
            viewType = 0;
        }
        return viewType;
    }

    @Override
    public int getFooterViewType(int position) {
        return position;
    }

    @Override
    public boolean isHeaderFullSpan(ViewGroup parent, int headerViewType) {
        return false;
    }

    @Override
    public boolean isFooterFullSpan(ViewGroup parent, int footerViewType) {
        return false;
    }

    @Override
    public boolean isContentFullSpan(ViewGroup parent, int contentViewType) {
        return false;
    }

    @Override
    public boolean isLeadingFullSpan(ViewGroup parent) {
        return false;
    }

    /**
     * Builds the main view of every content row; bindModelToHolder casts it back to
     * OverflowedCell.
     */
    public abstract OverflowedCell createOverflowCell();

    public abstract String getSecondaryRibbonText();

    /**
     * Menu resource inflated into each row's popup; only an item with id delete triggers deletion.
     */
    public abstract int getMenuResId();

    /**
     * Called at the end of each content bind with the swipe cell, its main view and the model.
     */
    public abstract void bindCell(SwipeableDeleteCell swipeableDeleteCell, OverflowedCell cell, T model);

    public Context getContext() {
        return context;
    }

    @Override
    public Cursor swapCursor(Cursor cursor) {
        // The secondary ribbon depends on the content count, so the special-row count is refreshed
        // after every cursor swap.
        Cursor swapped = super.swapCursor(cursor);
        refreshItemCount();
        return swapped;
    }

    /**
     * Position 0 when any type is set, otherwise NO_POSITION.
     */
    protected int getPrimaryRibbonPosition() {
        return (userActivityTypes != null && userActivityTypes.size() > 0) ? 0 : RecyclerView.NO_POSITION;
    }

    /**
     * The primary ribbon exists exactly when types are set, so this resolves to the slot after it,
     * 1 in this class.
     */
    protected int getDataFillerPosition() {
        return (userActivityTypes != null && userActivityTypes.size() > 0) ? (getPrimaryRibbonPosition() != RecyclerView.NO_POSITION ? getPrimaryRibbonPosition() + 1 : 0) : RecyclerView.NO_POSITION;
    }

    /**
     * Present only with cursor rows; it takes 2 after the toggle block, or 0 when no types are
     * set.
     */
    protected int getSecondaryRibbonPosition() {
        return getContentCount() > 0 ?
                (getDataFillerPosition() != RecyclerView.NO_POSITION ? getDataFillerPosition() + 1 : (getPrimaryRibbonPosition() != RecyclerView.NO_POSITION ? getPrimaryRibbonPosition() + 1 : 0)) :
                RecyclerView.NO_POSITION;
    }

    public interface OnUserActivityTypeStatusChangedListener {
        void onActivityTypeSelected(UserActivityType type);
        void onActivityTypeDeselected(UserActivityType type);
    }

    public interface OnUserActivityDataDeletedListener<T> {
        void onUserActivityDataDeleted(T data);
    }

    /**
     * Used by the keyword subclass when a suggested keyword row is tapped.
     */
    public interface OnUserActivitySuggestionTakenListener<T> {
        void onSuggestionTaken(T data);
    }
}
