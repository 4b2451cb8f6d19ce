/*
 * Compound view that shows the state of an Ask thread. Views inflated from widget_ask are bound to
 * the container, title, subtitle and answer button fields. setupWithWidgetStyle sizes these views
 * for detail, grid or list display, and bindThread fills them from a ThreadModel. An answered
 * thread shows a checkmark icon and an answered label, while an unanswered one shows the comment
 * count and a responses label. The style is stored so that bindThread binds the thread to the
 * answer button only in the detail style.
 */
package com.belnerex.launchpad.ui.views.widgets.ask;

import android.content.Context;
import android.content.res.Resources;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;

import com.joanzapata.iconify.widget.IconTextView;
import com.belnerex.launchpad.core.models.ThreadModel;
import com.belnerex.launchpad.ui.font.FontIcons;
import com.belnerex.launchpad.ui.util.WidgetStyle;
import com.belnerex.launchpad.ui.views.base.BaseXmlBackedLinearLayout;
import com.belnerex.launchpad.ui.views.widgets.button.ConsumeThreadButton;
import com.belnerex.launchpad.utils.AppRouter;
import com.belnerex.pelando.R;

public class AskWidget extends BaseXmlBackedLinearLayout {

    private static final String TAG = AskWidget.class.getSimpleName();

    @Bind(R.id.widget_ask_container) ViewGroup container;
    @Bind(R.id.widget_ask_title) IconTextView title;
    @Bind(R.id.widget_ask_subtitle) TextView subtitle;
    @Bind(R.id.widget_ask_post_answer_button) ConsumeThreadButton postAnswerButton;

    WidgetStyle style;

    /**
     * The bound fields are used right after super(context), so they must already be set by the
     * time the superclass constructor returns.
     */
    public AskWidget(Context context, WidgetStyle style) {
        super(context);

        setupWithWidgetStyle(style);
    }

    public void setupWithWidgetStyle(WidgetStyle style) {
        this.style = style;

        // A null style, or any style other than DETAIL or GRID, falls through to the list style.
        if (style == WidgetStyle.DETAIL) {
            applyDetailStyle();
        } else if (style == WidgetStyle.GRID) {
            applyGridStyle();
        } else {
            applyListStyle();
        }
    }

    protected void applyDetailStyle() {
        Resources res = getResources();

        container.setBackgroundResource(R.drawable.ask_widget_unanswered_background_detail);
        // Changes the existing layout params in place without calling setLayoutParams, so the
        // container must already have params from the inflated layout.
        container.getLayoutParams().width = (int) res.getDimension(R.dimen.detail_image_width);
        container.getLayoutParams().height = (int) res.getDimension(R.dimen.detail_image_height);

        postAnswerButton.getLayoutParams().height = (int) res.getDimension(R.dimen.detail_deal_button_height);
        postAnswerButton.setVisibility(VISIBLE);

    }

    public void applyGridStyle() {
        postAnswerButton.setVisibility(GONE);

        ViewGroup.LayoutParams params = container.getLayoutParams();
        // Params may be null here, so match-parent by wrap-content defaults are made. Only the
        // width is then forced, and setLayoutParams applies the change.
        if (params == null) params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        container.setLayoutParams(params);
    }

    public void applyListStyle() {
        Resources res = getResources();

        // Like the detail style, this edits the params in place and assumes they are non-null. It
        // leaves the background as it is and only resizes the container and hides the button.
        container.getLayoutParams().width = (int) res.getDimension(R.dimen.list_image_width);
        container.getLayoutParams().height = (int) res.getDimension(R.dimen.list_image_height);
        postAnswerButton.setVisibility(GONE);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.widget_ask;
    }

    @Override
    protected Orientation getViewOrientation() {
        return Orientation.VERTICAL;
    }

    public void bindThread(ThreadModel thread,
                           ConsumeThreadButton.OnThreadConsumedListener onThreadConsumedListener,
                           AppRouter.Screens previousScreen) {

        // If any check fails, the method only logs. The views keep their previous content, but the
        // button steps below still run.
        if (thread != null
                && thread.getType() != null
                && thread.isAsk()) {

            // isAnswered returns a Boolean. The null check keeps unboxing from throwing, and null
            // is treated as unanswered.
            if ((thread.isAnswered() != null)
                    && (thread.isAnswered())) {
                this.container.setBackgroundResource(R.drawable.ask_widget_answered_background_list);
                this.title.setText(String.valueOf(FontIcons.icon_checkmark.toTag()));
                // Each branch sets the background, title text, bottom padding and subtitle.
                // Rebinding a widget to a thread in the other state therefore overwrites all four,
                // including the extra padding below the checkmark.
                this.title.setPadding(0,0,0,getContext().getResources()
                        .getDimensionPixelSize(R.dimen.padding_l));
                this.subtitle.setText(getContext().getString(R.string.answered));
            } else {
                this.container.setBackgroundResource(R.drawable.ask_widget_unanswered_background_list);
                this.title.setText(String.valueOf(thread.getCommentCount()));
                this.title.setPadding(0,0,0,0);
                this.subtitle.setText(getContext().getString(R.string.responses));
            }
        } else {
            Log.e(TAG, "Thread is null or is not an \"Ask\" thread type.");
        }

        // The thread is bound to the button only in the detail style, the only style that shows
        // the button. The consumed listener is set whatever the style.
        if (this.style == WidgetStyle.DETAIL) {
            this.postAnswerButton.bindThread(thread, previousScreen);
        }
        this.postAnswerButton.setOnThreadConsumedListener(onThreadConsumedListener);
    }
}
