/*
 * Lays out the metadata under a thread cell vertically, with fixed padding and a background, and
 * leaves all content decisions to a ThreadCellMetaPresenter. setup creates the presenter.
 * setWidgetStyle stores a style and passes it on to the poster widget. bindThread gives the
 * presenter the context, the thread, the bound child views and the stored style. For that reason
 * setup has to run before bindThread, and setWidgetStyle must be called first if the presenter
 * should see a style.
 */
package com.belnerex.launchpad.ui.views.widgets.meta;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import butterknife.Bind;

import com.belnerex.launchpad.core.models.ThreadModel;
import com.belnerex.launchpad.core.models.utility.SortOrder;
import com.belnerex.launchpad.ui.presenters.ThreadCellMetaPresenter;
import com.belnerex.launchpad.ui.util.WidgetStyle;
import com.belnerex.launchpad.ui.views.base.BaseXmlBackedLinearLayout;
import com.belnerex.launchpad.utils.AppRouter;
import com.belnerex.pelando.R;

/**
 * View to represent the metadata widgets attached to the bottom of a Thread.
 */
public class ThreadCellMeta extends BaseXmlBackedLinearLayout {

    @Bind(R.id.poster_widget) PosterWidget posterWidget;
    @Bind(R.id.fsft_info_text) TextView fsftInfoText;
    @Bind(R.id.comment_count_widget) CommentCountWidget commentAndShareCountWidget;

    ThreadCellMetaPresenter presenter;
    /**
     * Stays null until setWidgetStyle is called; if that never happens, bindThread passes null to
     * the presenter.
     */
    WidgetStyle widgetStyle;

    public ThreadCellMeta(Context context) {
        super(context);
    }

    public ThreadCellMeta(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ThreadCellMeta(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setWidgetStyle(WidgetStyle widgetStyle) {
        this.widgetStyle = widgetStyle;
        posterWidget.setWidgetStyle(widgetStyle);
    }

    public void bindThread(ThreadModel thread, SortOrder currentSortOrder,
        boolean showAcronymForRelativeTimes, AppRouter.Screens currentScreen) {
        presenter.bindMeta(getContext(), thread, posterWidget, currentSortOrder,
            showAcronymForRelativeTimes, fsftInfoText, commentAndShareCountWidget, widgetStyle,
            currentScreen);
    }

    @Override
    protected BaseXmlBackedLinearLayout.Orientation getViewOrientation() {
        return Orientation.VERTICAL;
    }

    @Override
    protected void setup(Context context) {
        super.setup(context);

        int padding = getResources().getDimensionPixelSize(R.dimen.thread_cell_meta_padding_lr);
        int paddingTB = getResources().getDimensionPixelSize(R.dimen.thread_cell_meta_padding_tb);
        setPadding(padding, paddingTB, padding, paddingTB);

        // The presenter is created in setup, not in a constructor, so bindThread works only after
        // setup has run.
        presenter = new ThreadCellMetaPresenter();

        applyBackground();
    }

    /**
     * Kept as a separate protected method so a subclass can swap the background while setup still
     * calls it as its last step.
     */
    protected void applyBackground() {
        setBackgroundResource(R.drawable.thread_cell_meta_background);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.widget_thread_cell_meta;
    }
}
