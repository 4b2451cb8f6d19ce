/*
 * A panel of share buttons for one thread. setup pads the panel and gives each shown button an
 * icon-font drawable on its left. The WhatsApp and Twitter buttons are shown only when the package
 * manager reports those apps installed. setThread must be called before any button does anything:
 * each handler returns silently while the thread is null. Otherwise a handler logs a
 * thread-details analytics event and hands the thread to AppRouter. Facebook sharing additionally
 * requires the view's context to be an Activity.
 */
package com.belnerex.launchpad.ui.views.cells;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

import butterknife.Bind;
import butterknife.OnClick;

import com.belnerex.junkdrawer.ApplicationHelpers;
import com.belnerex.launchpad.ApplicationController;
import com.belnerex.launchpad.core.models.ThreadModel;
import com.belnerex.launchpad.ui.font.FontIcons;
import com.belnerex.launchpad.ui.views.base.BaseXmlBackedFrameLayout;
import com.belnerex.launchpad.ui.views.widgets.misc.PaddedIconDrawable;
import com.belnerex.launchpad.utils.AnalyticsHelper;
import com.belnerex.launchpad.utils.AppRouter;
import com.belnerex.pelando.R;

public class ShareWidget extends BaseXmlBackedFrameLayout {
    @Bind(R.id.share_with_whats_app_button)
    Button whatsappShareButton;

    @Bind(R.id.share_with_facebook_button)
    Button facebookShareButton;

    @Bind(R.id.share_with_twitter_button)
    Button twitterShareButton;

    @Bind(R.id.share_button)
    Button shareButton;

    private ThreadModel thread;

    public ShareWidget(Context context) {
        super(context);
    }

    public ShareWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ShareWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ShareWidget(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void setup(Context context) {
        super.setup(context);

        final int horizontalPadding = getResources().getDimensionPixelSize(R.dimen.padding_l);
        final int verticalPadding = getResources().getDimensionPixelSize(R.dimen.padding_m);
        setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);

        // verticalPadding is reused as the top padding inside each icon drawable, so the glyph is
        // pushed down by the same amount as the panel's vertical padding.
        shareButton.setCompoundDrawablesWithIntrinsicBounds(new PaddedIconDrawable(getContext(), FontIcons.icon_counts_share).sizeRes(R.dimen.text_title).colorRes(R.color.text_button).padding(0, verticalPadding, 0, 0), null, null, null);
        facebookShareButton.setCompoundDrawablesWithIntrinsicBounds(new PaddedIconDrawable(getContext(), FontIcons.icon_login_facebook).sizeRes(R.dimen.text_title).colorRes(R.color.text_button).padding(0, verticalPadding, 0, 0), null, null, null);
        // The icon drawable is built only when the button is shown; a hidden button keeps none.
        if (isWhatsAppInstalled()) {
            whatsappShareButton.setVisibility(VISIBLE);
            whatsappShareButton.setCompoundDrawablesWithIntrinsicBounds(new PaddedIconDrawable(getContext(), FontIcons.icon_whats_app).sizeRes(R.dimen.text_title).colorRes(R.color.text_button).padding(0, verticalPadding, 0, 0), null, null, null);
        } else {
            whatsappShareButton.setVisibility(GONE);
        }
        if (isTwitterInstalled()) {
            twitterShareButton.setVisibility(VISIBLE);
            twitterShareButton.setCompoundDrawablesWithIntrinsicBounds(new PaddedIconDrawable(getContext(), FontIcons.icon_login_twitter).sizeRes(R.dimen.text_title).colorRes(R.color.text_button).padding(0, verticalPadding, 0, 0), null, null, null);
        } else {
            twitterShareButton.setVisibility(GONE);
        }
    }

    /**
     * These checks run only during setup, so installing or removing an app later does not change
     * which buttons are visible. Being protected, they can be overridden by subclasses.
     */
    protected boolean isWhatsAppInstalled() {
        return ApplicationHelpers.isPackageInstalled("com.whatsapp", getContext().getPackageManager());
    }

    protected boolean isTwitterInstalled() {
        return ApplicationHelpers.isPackageInstalled("com.twitter.android", getContext().getPackageManager());
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.widget_share;
    }

    /**
     * This only stores the reference; visibility and icons do not depend on the thread, so the
     * widget can be pointed at another thread at any time.
     */
    public void setThread(ThreadModel thread) {
        this.thread = thread;
    }

    @OnClick(R.id.share_with_whats_app_button)
    public void shareWithWhatsApp() {
        if (thread != null) {
            ApplicationController.getAnalytics().trackEvent(AnalyticsHelper.EventCategories.THREAD_DETAILS, "share", "whatsapp");
            AppRouter.shareToWhatsApp(getContext(), thread);
        }
    }

    @OnClick(R.id.share_with_facebook_button)
    public void shareWithFacebook() {
        // shareToFacebook needs an Activity, so under any other context the click does nothing and
        // no event is logged.
        if (thread != null && getContext() instanceof Activity) {
            ApplicationController.getAnalytics().trackEvent(AnalyticsHelper.EventCategories.THREAD_DETAILS, "share", "facebook");
            AppRouter.shareToFacebook((Activity) getContext(), thread);
        }
    }

    @OnClick(R.id.share_with_twitter_button)
    public void shareWithTwitter() {
        if (thread != null) {
            ApplicationController.getAnalytics().trackEvent(AnalyticsHelper.EventCategories.THREAD_DETAILS, "share", "twitter");
            AppRouter.shareToTwitter(getContext(), thread);
        }
    }

    @OnClick(R.id.share_button)
    public void shareThread() {
        if (thread != null) {
            ApplicationController.getAnalytics().trackEvent(AnalyticsHelper.EventCategories.THREAD_DETAILS, "share", "other");
            // The generic share button logs its analytics label as "other".
            AppRouter.shareThread(getContext(), thread);
        }
    }
}
