/*
 * A vertical cell strip showing a thread's poster avatar, username, post time, comment count and
 * an info text, on a fixed background with small vertical padding. setup creates the presenter and
 * applies the styling. bindThread stores the thread and passes it, with every child view, to the
 * presenter, which fills the views. Clicks on the avatar or username reach goToUserProfile, which
 * hands the last bound thread to the presenter. Clicks therefore need a prior bindThread so that a
 * thread is stored.
 */
package com.belnerex.launchpad.ui.views.widgets.meta;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.belnerex.launchpad.core.models.ThreadModel;
import com.belnerex.launchpad.core.models.utility.SortOrder;
import com.belnerex.launchpad.ui.presenters.ThreadCellMetaGridPresenter;
import com.belnerex.launchpad.ui.views.base.BaseXmlBackedLinearLayout;
import com.belnerex.launchpad.ui.views.widgets.image.ImageWidget;
import com.belnerex.launchpad.utils.AppRouter;
import com.belnerex.pelando.R;

public class ThreadCellMetaGrid extends BaseXmlBackedLinearLayout {
    private static final String logTag = ThreadCellMetaGrid.class.getSimpleName();

    /**
     * Created in setup, so bindThread and goToUserProfile rely on setup having run first.
     */
    ThreadCellMetaGridPresenter presenter;

    @Bind(R.id.poster_avatar) ImageWidget posterAvatar;
    @Bind(R.id.poster_username) TextView posterUsername;
    @Bind(R.id.post_time_widget) PostTimeWidget postTimeWidget;
    @Bind(R.id.comment_count_widget) CommentCountWidget commentAndShareCountWidget;
    @Bind(R.id.fsft_info_text) TextView fsftInfoText;

    /**
     * Null until the first bindThread; goToUserProfile passes whatever value is stored here.
     */
    ThreadModel thread;

    public ThreadCellMetaGrid(Context context) {
        super(context);
    }

    public ThreadCellMetaGrid(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ThreadCellMetaGrid(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * sort, compact and fromScreen are not used here and go to the presenter unchanged.
     */
    public void bindThread(ThreadModel thread, SortOrder sort, boolean compact, AppRouter.Screens fromScreen) {
        this.thread = thread;
        presenter.bindGridCell(getContext(), thread, sort, compact, posterAvatar, posterUsername,
                postTimeWidget, fsftInfoText, commentAndShareCountWidget, fromScreen);
    }

    @Override
    protected void setup(Context context) {
        super.setup(context);
        presenter = new ThreadCellMetaGridPresenter();

        styleLayout();
    }

    protected void styleLayout() {
        setBackgroundResource(R.drawable.thread_cell_meta_background);

        // Horizontal padding keeps its current values; only top and bottom are replaced with the
        // padding_s dimension.
        setPadding(getPaddingLeft(),
                getResources().getDimensionPixelSize(R.dimen.padding_s),
                getPaddingRight(),
                getResources().getDimensionPixelSize(R.dimen.padding_s));
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.widget_thread_cell_meta_grid;
    }

    @Override
    protected Orientation getViewOrientation() {
        return Orientation.VERTICAL;
    }

    /**
     * The generated binder calls this method from the click listeners on both ids.
     */
    @OnClick({R.id.poster_avatar, R.id.poster_username})
    public void goToUserProfile() {
        presenter.openPosterProfile(getContext(), thread);
    }
}
