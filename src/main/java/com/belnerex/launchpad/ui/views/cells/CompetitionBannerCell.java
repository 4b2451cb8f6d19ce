/*
 * Shows a competition as a clickable banner row. The XML-backed base class inflates
 * cell_event_banner, and setup pads the content. bindCompetition copies the title, colours and
 * images from a Competition and installs a click handler. A tap routes logged-in users to the
 * competition's homepage and otherwise opens the login splash, so taps do nothing until
 * bindCompetition has run.
 */
package com.belnerex.launchpad.ui.views.cells;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.bumptech.glide.Glide;
import com.belnerex.junkdrawer.DimensionHelpers;
import com.belnerex.junkdrawer.StringHelpers;
import com.belnerex.launchpad.ApplicationController;
import com.belnerex.launchpad.core.CoreController;
import com.belnerex.launchpad.core.models.Competition;
import com.belnerex.launchpad.ui.fragments.LoginSplashFragment;
import com.belnerex.launchpad.ui.views.base.BaseXmlBackedRelativeLayout;
import com.belnerex.launchpad.ui.views.widgets.login_signup.LoginSplashWidget;
import com.belnerex.launchpad.utils.AnalyticsHelper;
import com.belnerex.launchpad.utils.AppRouter;
import com.belnerex.pelando.R;

public class CompetitionBannerCell extends BaseXmlBackedRelativeLayout {

    @Bind(R.id.event_icon) ImageView competitionIcon;
    @Bind(R.id.event_title) TextView competitionTitle;
    @Bind(R.id.event_cell_image) ImageView competitionCellImage;
    @Bind(R.id.content_container) RelativeLayout contentContainer;

    /**
     * Last bound competition; the listener reads it at tap time, so rebinding changes where a
     * later tap routes.
     */
    Competition competition;

    public CompetitionBannerCell(Context context) {
        super(context);
    }

    @Override
    protected void setup(Context context) {
        super.setup(context);
        int standardMargin = context.getResources().getDimensionPixelSize(R.dimen.list_margin_lr);
        // Left padding is the list margin plus the event_arrow_size dimension; right padding is
        // the plain margin, with none at top or bottom.
        contentContainer.setPadding((int)(standardMargin + DimensionHelpers.getDipDimension(R.dimen.event_arrow_size, context, true)), 0, standardMargin, 0);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.cell_event_banner;
    }

    public void bindCompetition(Competition competition) {

        this.competition = competition;

        competitionTitle.setText(competition.getTitle().toUpperCase());
        // Color.parseColor throws IllegalArgumentException for strings it cannot parse, so both
        // colour fields must hold valid colour strings such as #RRGGBB.
        competitionTitle.setTextColor(Color.parseColor(competition.getForegroundColor()));

        setBackgroundColor(Color.parseColor(competition.getBackgroundColor()));

        // An empty URL sets the view to GONE so it takes no space and does not show an image from
        // an earlier bind.
        if (StringHelpers.isNotEmpty(competition.getBackgroundImageUrl())){
            Glide.with(getContext()).load(competition.getBackgroundImageUrl()).into(competitionCellImage);
            competitionCellImage.setVisibility(View.VISIBLE);
        } else {
            competitionCellImage.setVisibility(View.GONE);
        }

        if (StringHelpers.isNotEmpty(competition.getIconImageUrl())){
            int eventIconSize = getContext().getResources().getDimensionPixelSize(R.dimen.event_icon_image_size);
            // The icon is requested at event_icon_image_size in both width and height.
            Glide.with(getContext()).load(competition.getIconImageUrl()).override(eventIconSize, eventIconSize).into(competitionIcon);
            competitionIcon.setVisibility(View.VISIBLE);
        } else {
            competitionIcon.setVisibility(View.GONE);
        }

        // Each bind replaces the previous listener rather than adding another.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CoreController.getInstance().isLoggedIn()) {
                    ApplicationController.getAnalytics().trackEvent(AnalyticsHelper.EventCategories.COMPETITION, "open");
                    AppRouter.routeUrl(CompetitionBannerCell.this.competition.getHomepage(), v.getContext());
                } else if (getContext() instanceof FragmentActivity) {
                    LoginSplashFragment.show((FragmentActivity)getContext(), LoginSplashWidget.SplashStyle.DEFAULT, null);
                }
            }
        });
    }
}
