/*
 * Adapter for a user's profile thread list, built on ThreadAdapter, with header rows above the
 * threads whose view types equal their positions: 0 is the account cell, 1 a ribbon title and 2 a
 * no-results cell. Whether the profile is the signed-in user's is checked against CoreController's
 * current user in two ways: by object equality in the constructor, to pick the screen handed to
 * ThreadAdapter, and by comparing ids in the header code, to pick own-profile text and cells.
 * setHandlerFragment should run before row 2 binds, since the own-profile no-results cell receives
 * that fragment.
 */
package com.belnerex.launchpad.ui.adapters;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.ViewGroup;

import com.squareup.phrase.Phrase;
import com.belnerex.junkdrawer.ObjectHelpers;
import com.belnerex.launchpad.ApplicationController;
import com.belnerex.launchpad.core.CoreController;
import com.belnerex.launchpad.core.models.CurrentUser;
import com.belnerex.launchpad.core.models.User;
import com.belnerex.launchpad.core.models.temporary.UserThreadModel;
import com.belnerex.launchpad.core.repositories.AppPreferencesRepository;
import com.belnerex.launchpad.ui.views.cells.LoggedInUserThreadsNoResultsCell;
import com.belnerex.launchpad.ui.views.cells.RibbonCellNoBackground;
import com.belnerex.launchpad.ui.views.cells.UserAccountCell;
import com.belnerex.launchpad.ui.views.cells.UserThreadsNoResultsCell;
import com.belnerex.launchpad.ui.views.widgets.button.ConsumeThreadButton;
import com.belnerex.launchpad.utils.AppRouter;
import com.belnerex.pelando.R;
import com.belnerex.recyclerviewhelpers.CustomViewHolder;
import com.belnerex.recyclerviewhelpers.HeaderFooterAdapter;

public class UserThreadsAdapter extends ThreadAdapter {
    public static final String TAG = UserThreadsAdapter.class.getSimpleName();

    /**
     * The profile owner, which may be null: rows 1 and 2 then skip their binding, while row 0
     * still passes it to bindUser.
     */
    User user;
    Fragment handlerFragment;

    public UserThreadsAdapter(User user, AppPreferencesRepository.DisplayType displayType, boolean showBottomLoader, ConsumeThreadButton.OnThreadConsumedListener threadConsumedListener) {
        // The screen passed up is CURRENT_USER_ACCOUNT only when user is non-null and equal to the
        // current user; otherwise, including for a null user, it is USER_ACCOUNT.
        super(user != null && ObjectHelpers.objectsEqual(user, CoreController.getCurrentUserRepository().getCurrentUser()) ? AppRouter.Screens.CURRENT_USER_ACCOUNT : AppRouter.Screens.USER_ACCOUNT, HeaderFooterAdapter.LayoutType.OTHER, displayType, showBottomLoader, false, null, UserThreadModel.class, threadConsumedListener);
        this.user = user;
        // Starts at 2, the value getHeaderCount2 reports once there is content.
        setFooterCount(2);
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
        // Passes 0, the header position whose cell is bound from user.
        notifyLayoutChanged(0);
    }

    public void setHandlerFragment(Fragment handlerFragment) {
        this.handlerFragment = handlerFragment;
    }

    public void updateHeaderCount() {
        // Same step as reloadThreads: sets 3 when there is no content and 2 otherwise.
        setFooterCount(getHeaderCount2());
    }

    @Override
    protected int getHeaderCount2() {
        // With no threads the third row, type 2 (the no-results cell), is counted too; for example
        // a content count of 0 gives 3 and a content count of 5 gives 2.
        return (getContentCount() == 0) ? 3 : 2;
    }

    @Override
    public RecyclerView.ViewHolder createHeaderViewHolder(ViewGroup parent, int viewType) {
        // Types match header positions because getHeaderViewType returns the position unchanged.
        switch (viewType) {
            case 0:
                return new CustomViewHolder<>(new UserAccountCell(parent.getContext()));
            case 1:
                return new CustomViewHolder<>(new RibbonCellNoBackground(parent.getContext()));
            case 2:
                final CurrentUser currentUser = CoreController.getCurrentUserRepository().getCurrentUser();
                // Own profile only when both users are non-null and their ids are equal; a null
                // user or no signed-in user gets the generic no-results cell.
                return (currentUser != null && user != null && currentUser.getId().equals(user.getId())) ?
                        new CustomViewHolder<>(new LoggedInUserThreadsNoResultsCell(parent.getContext())) :
                        new CustomViewHolder<>(new UserThreadsNoResultsCell(parent.getContext()));
            default:
                Log.w(TAG, "Missing ViewHolder at position " + viewType);
                // Any view type above 2 gets no holder.
                return null;
        }
    }

    @Override
    public void bindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (position) {
            case 0:
                ((UserAccountCell)holder.itemView).bindUser(user);
                break;
            case 1:
                if (user != null) {
                    final CurrentUser currentUser = CoreController.getCurrentUserRepository().getCurrentUser();
                    // The own profile shows the fixed your_threads string; any other user gets the
                    // users_threads template with its user key filled by the username.
                    if (currentUser != null && currentUser.getId().equals(user.getId())) {
                        ((RibbonCellNoBackground)holder.itemView).setRibbonText(ApplicationController.getContext().getString(R.string.your_threads));
                    } else {
                        ((RibbonCellNoBackground) holder.itemView).setRibbonText(Phrase.from(ApplicationController.getContext(), R.string.users_threads).put("user", user.getUsername()).format().toString());
                    }
                }
                break;
            case 2:
                if (user == null) { break; }
                if (holder != null && holder.itemView != null) {
                    // The cell class chosen in createHeaderViewHolder decides the binding: the
                    // generic cell shows the username, and the own-profile cell gets
                    // handlerFragment, which stays null until setHandlerFragment runs.
                    if (holder.itemView instanceof UserThreadsNoResultsCell) {
                        ((UserThreadsNoResultsCell) holder.itemView).showNoResultsFor(user.getUsername());
                    } else if (holder.itemView instanceof LoggedInUserThreadsNoResultsCell) {
                        ((LoggedInUserThreadsNoResultsCell) holder.itemView).setSubmitThreadResponseHandlerFragment(handlerFragment);
                    }
                }
                break;
        }
    }

    @Override
    public int getHeaderViewType(int position) {
        return position;
    }

    @Override
    public boolean isHeaderFullSpan(ViewGroup parent, int height) {
        return false;
    }

    @Override
    public boolean isFooterFullSpan(ViewGroup parent, int height) {
        return false;
    }

    @Override
    public boolean isContentFullSpan(ViewGroup parent, int height) {
        return false;
    }

    @Override
    public boolean isLeadingFullSpan(ViewGroup parent) {
        // Only the leading row spans the full width; headers, footers and content rows each take a
        // single span.
        return true;
    }

    public void reloadThreads() {
        setFooterCount(getHeaderCount2());
    }
}
