/*
 * Runs the app's swipeable intro as an AppIntro2 subclass. init reads the stored onboarding style,
 * stores DONE in its place, installs a parallax page transformer and adds a slide list chosen by
 * the style it read. New users get welcome, vote, comment, submit and tips slides, and any other
 * style gets a shorter update welcome plus tips. A changelog slide is appended when its API path
 * string is non-empty. Each slide is a static BaseOnboardingFragment subclass that supplies
 * colours, image, title, body view and an optional action button through overrides, and both exit
 * paths log an onboarding analytics event before finishing.
 */
package com.belnerex.launchpad.ui.activities;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.github.paolorotolo.appintro.AppIntro2;
import com.joanzapata.iconify.IconDrawable;
import com.squareup.phrase.Phrase;
import com.belnerex.junkdrawer.StringHelpers;
import com.belnerex.launchpad.ApplicationController;
import com.belnerex.launchpad.core.CoreController;
import com.belnerex.launchpad.core.repositories.AppPreferencesRepository;
import com.belnerex.launchpad.ui.font.FontIcons;
import com.belnerex.launchpad.ui.fragments.BaseOnboardingFragment;
import com.belnerex.launchpad.ui.util.StyleUtils;
import com.belnerex.launchpad.ui.views.widgets.temperature_and_voting.TemperatureAndVoteWidget;
import com.belnerex.launchpad.utils.AnalyticsHelper;
import com.belnerex.pelando.R;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class OnboardingActivity extends AppIntro2 {

    /**
     * Holds the style as read before init overwrites the stored preference with DONE, so the slide
     * choice depends on this copy rather than on the stored value.
     */
    AppPreferencesRepository.OnboardingStyle onboardingStyle;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context lets Calligraphy apply its custom fonts to the views this
        // activity inflates.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    public void init(Bundle savedInstanceState){
        // Save the onboarding style so we know whether it's a new user or an existing one
        onboardingStyle = CoreController.getAppPreferencesRepository().getOnboardingStyle();
        // Written right after the read and before any slide is added, so the stored preference is
        // already DONE even if the user leaves the intro early. Swapping these two lines would
        // make init read DONE and always build the shorter update slide list.
        CoreController.getAppPreferencesRepository().setOnboardingStyle(AppPreferencesRepository.OnboardingStyle.DONE);

        setCustomTransformer(new ViewPager.PageTransformer() {
            @Override
            public void transformPage(View view, float position) {
                // Only the visible page and its neighbours (positions -1 to 1) are transformed,
                // and pages further away keep the transform they last had.
                if (position >= -1 && position <= 1) {
                    // Parallax the background and main image
                    final float width = view.getWidth();
                    // The background moves against the swipe at 0.8 of the page width and the
                    // image container at -0.2, so the two layers drift at different speeds.
                    applyTranslation(view.findViewById(R.id.background_pattern), width, position, 0.8f);
                    View imageView = view.findViewById(R.id.image_container);
                    applyTranslation(imageView, width, position, -0.2f);

                    // Scale and fade the main image
                    applyScale(imageView, position, 0.5f);
                    applyFade(view.findViewById(R.id.image), position, getResources().getDimensionPixelSize(R.dimen.fab_elevation_lollipop));
                }
            }

            protected void applyTranslation(View view, float width, float position, float rate) {
                // The offset is width × rate × -position. With width 1000 and position 0.5, the
                // background (rate 0.8) shifts by -400 px while the image container (rate -0.2)
                // shifts by +100 px.
                view.setTranslationX(width * rate * (position * -1));
            }

            protected void applyScale(View view, float position, float scaleFactor) {
                // Scale the image from 1 to specified factor as the user swipes
                float positionAbsolute = Math.abs(position);
                // The scale is linear in |position|. With factor 0.5, |position| 0.5 gives 0.5 ×
                // (0.5 - 1) + 1 = 0.75, and |position| 1 gives 0.5.
                float scale = positionAbsolute * (scaleFactor - 1f) / 1f + 1f;
                view.setScaleX(scale);
                view.setScaleY(scale);
            }

            // Elevation falls linearly from the initial value at position 0 to zero at ±1, so half
            // way through a swipe the image keeps half the fab_elevation_lollipop dimension.
            protected void applyFade(View view, float position, int initialElevation) {
                // Fade the elevation as the user swipes
                ViewCompat.setElevation(view, initialElevation * (1 - Math.abs(position)));
            }
        });

        // If new user show all slides, if existing user only show whats new
        addSlide(onboardingStyle == AppPreferencesRepository.OnboardingStyle.NEW ? new NewWelcomeFragment() : new UpdateWelcomeFragment());
        // Only the welcome slide and these three differ by style. Any style other than NEW, DONE
        // included, gets the update welcome and skips them.
        if (onboardingStyle == AppPreferencesRepository.OnboardingStyle.NEW) {
            addSlide(new VoteFragment());
            addSlide(new CommentFragment());
            addSlide(new SubmitFragment());
        }
        // Tips is added for every style, so the intro has 5 or 6 slides for new users and 2 or 3
        // for everyone else.
        addSlide(new TipsFragment());
        if (shouldShowChangelog()) {
            addSlide(new ChangelogFragment());
        }
    }

    protected boolean shouldShowChangelog() {
        // The changelog slide is tied to this resource string: an empty value drops the slide, and
        // the same string forms the tail of the URL ChangelogFragment loads.
        return StringHelpers.isNotEmpty(getString(R.string.api_changelog_path));
    }

    @Override
    public void onDonePressed() {
        // This logs the same event as the changelog slide's done button, so both exits are tracked
        // identically.
        ApplicationController.getAnalytics().trackEvent(AnalyticsHelper.EventCategories.ONBOARDING, "done");
        finish();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        lockPortraitIfNeeded();
    }

    @Override
    protected void onResume() {
        super.onResume();
        lockPortraitIfNeeded();
    }

    /**
     * Phones are forced to portrait, and in tablet mode this method requests no orientation. It
     * runs from both onResume and onConfigurationChanged, so the request is renewed after each
     * resume or configuration change.
     */
    protected void lockPortraitIfNeeded() {
        if (!ApplicationController.isTabletMode()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    /**
     * Welcome slide for returning users, and the base of NewWelcomeFragment, which inherits its
     * colours, icon, skip button and title colour.
     */
    public static class UpdateWelcomeFragment extends BaseOnboardingFragment {
        @Override
        public int getBackgroundColorRes() {
            return R.color.onboarding_initial_background_color;
        }

        @Override
        public int getImageBackgroundRes() {
            return R.color.onboarding_initial_icon_background_color;
        }

        @Override
        public Drawable getImageDrawable() {
            return getActivity().getResources().getDrawable(R.drawable.onboarding_icon);
        }

        @Override
        public String getTitleText() {
            // Phrase fills the {name} key of the title template with app_name, so the template
            // resource must contain that key for formatting to succeed.
            return String.valueOf(Phrase
                    .from(getActivity().getString(R.string.onboarding_welcome_title_update))
                    .put("name", getActivity().getString(R.string.app_name))
                    .format());
        }

        @Override
        public View getContentView() {
            return createTitleView(getActivity().getString(R.string.onboarding_welcome_body_update), getActivity());
        }

        @Override
        public Button getActionButton() {
            // Unlike the middle slides, the welcome slides carry a button that closes the whole
            // intro from the first page.
            final Button actionButton = createActionButton(getActivity().getString(R.string.onboarding_skip), getActivity());
            actionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A click can arrive after the fragment is detached, when getActivity()
                    // returns null. The isAdded check skips logging and finishing in that state.
                    if (isAdded()) {
                        ApplicationController.getAnalytics().trackEvent(AnalyticsHelper.EventCategories.ONBOARDING, "skip");
                        getActivity().finish();
                    }
                }
            });
            return actionButton;
        }

        @Override
        public int getTitleColorRes() {
            return R.color.white;
        }
    }

    /**
     * Overrides only the title and body, filling both with app_name through the same {name} key.
     */
    public static class NewWelcomeFragment extends UpdateWelcomeFragment {
        @Override
        public String getTitleText() {
            return String.valueOf(Phrase
                    .from(getActivity().getString(R.string.onboarding_welcome_title_new))
                    .put("name", getActivity().getString(R.string.app_name))
                    .format());
        }

        @Override
        public View getContentView() {
            return createTitleView(Phrase
                    .from(getActivity().getString(R.string.onboarding_welcome_body_new))
                    .put("name", getActivity().getString(R.string.app_name))
                    .format(), getActivity());
        }
    }

    /**
     * Has no drawable and no action button; the image area instead shows a voting widget added in
     * onImageContainerReady.
     */
    public static class VoteFragment extends BaseOnboardingFragment {
        @Override
        public int getBackgroundColorRes() {
            return R.color.onboarding_red_dark;
        }

        @Override
        public int getImageBackgroundRes() {
            return R.color.onboarding_red;
        }

        @Override
        public Drawable getImageDrawable() {
            return null;
        }

        @Override
        public String getTitleText() {
            return getActivity().getString(R.string.onboarding_vote_title);
        }

        @Override
        public View getContentView() {
            // The body template uses the key app_name, filled with the short app name, unlike the
            // name key of the welcome slides.
            return createTitleView(Phrase.from(getResources().getString(R.string.onboarding_vote_body))
                .put("app_name", getResources().getString(R.string.app_name_short)).format(), getActivity());
        }

        @Override
        public Button getActionButton() {
            return null;
        }

        @Override
        public int getTitleColorRes() {
            return R.color.white;
        }

        @Override
        protected void onImageContainerReady(RelativeLayout imageContainer) {
            super.onImageContainerReady(imageContainer);

            // The widget is centred in the container with a fixed height from
            // temperature_voting_widget_height and a wrapped width.
            final TemperatureAndVoteWidget votingWidget = new TemperatureAndVoteWidget(getActivity());
            final RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                            getActivity().getResources().getDimensionPixelSize(R.dimen.temperature_voting_widget_height));
            params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
            votingWidget.setLayoutParams(params);
            votingWidget.showTemperature(103L, false);
            // The widget sits one pixel above fab_elevation_lollipop, the elevation the page
            // transformer gives the slide image at rest, so it is drawn above the image.
            ViewCompat.setElevation(votingWidget,
                            getResources().getDimensionPixelSize(R.dimen.fab_elevation_lollipop) + 1);
            imageContainer.addView(votingWidget);
        }
    }

    public static class CommentFragment extends BaseOnboardingFragment {
        @Override
        public int getBackgroundColorRes() {
            return R.color.onboarding_blue_dark;
        }

        @Override
        public int getImageBackgroundRes() {
            return R.color.onboarding_blue;
        }

        @Override
        public Drawable getImageDrawable() {
            // A white icon-font glyph is used instead of a bitmap; the padding set in
            // onImageViewReady shrinks it inside the image view.
            return new IconDrawable(getActivity(), FontIcons.icon_counts_comment).colorRes(R.color.white);
        }

        @Override
        public String getTitleText() {
            return getActivity().getString(R.string.onboarding_comment_title);
        }

        @Override
        public View getContentView() {
            return createTitleView(getActivity().getString(R.string.onboarding_comment_body), getActivity());
        }

        @Override
        public Button getActionButton() {
            return null;
        }

        @Override
        public int getTitleColorRes() {
            return R.color.white;
        }

        @Override
        protected void onImageViewReady(ImageView imageView) {
            super.onImageViewReady(imageView);
            // The same padding is applied on all four sides. SubmitFragment and TipsFragment use
            // 1.25 times this value.
            int padding = getActivity().getResources().getDimensionPixelSize(R.dimen.onboarding_image_padding);
            imageView.setPadding(padding, padding, padding, padding);
        }
    }

    public static class SubmitFragment extends BaseOnboardingFragment {
        @Override
        public int getBackgroundColorRes() {
            return R.color.onboarding_red_dark;
        }

        @Override
        public int getImageBackgroundRes() {
            return R.color.onboarding_red;
        }

        @Override
        public Drawable getImageDrawable() {
            return new IconDrawable(getActivity(), FontIcons.icon_top_submit).colorRes(R.color.white);
        }

        @Override
        public String getTitleText() {
            return getActivity().getString(R.string.onboarding_submit_title);
        }

        @Override
        public View getContentView() {
            return createTitleView(getActivity().getString(R.string.onboarding_submit_body), getActivity());
        }

        @Override
        public Button getActionButton() {
            return null;
        }

        @Override
        public int getTitleColorRes() {
            return R.color.white;
        }

        @Override
        protected void onImageViewReady(ImageView imageView) {
            super.onImageViewReady(imageView);
            // The padding is scaled by 1.25 and truncated by the int cast: a 40 px dimension gives
            // 50 px, and a 42 px one gives 52 (52.5 truncated).
            int padding = (int) (getActivity().getResources().getDimensionPixelSize(R.dimen.onboarding_image_padding) * 1.25);
            imageView.setPadding(padding, padding, padding, padding);
        }
    }

    public static class TipsFragment extends BaseOnboardingFragment {
        @Override
        public int getBackgroundColorRes() {
            return R.color.onboarding_green_dark;
        }

        @Override
        public int getImageBackgroundRes() {
            return R.color.onboarding_green;
        }

        @Override
        public Drawable getImageDrawable() {
            return new IconDrawable(getActivity(), FontIcons.icon_settings).colorRes(R.color.white);
        }

        @Override
        public String getTitleText() {
            return getActivity().getString(R.string.onboarding_tips_title);
        }

        @Override
        public View getContentView() {
            // Putting {gear} and {overflow} in as their own values keeps those brace tokens
            // literally in the formatted text, since Phrase needs a value for every key in the
            // template.
            return createTitleView(Phrase.from(getResources().getString(R.string.onboarding_tips_body))
                .put("gear", "{gear}")
                .put("overflow", "{overflow}")
                .put("app_name", getResources().getString(R.string.app_name_short)).format(), getActivity());
        }

        @Override
        public Button getActionButton() {
            return null;
        }

        @Override
        public int getTitleColorRes() {
            return R.color.white;
        }

        @Override
        protected void onImageViewReady(ImageView imageView) {
            super.onImageViewReady(imageView);
            int padding = (int) (getActivity().getResources().getDimensionPixelSize(R.dimen.onboarding_image_padding) * 1.25);
            imageView.setPadding(padding, padding, padding, padding);
        }
    }

    /**
     * Final slide, added only when the changelog path is non-empty. It hides the image area, has
     * no title and shows a remote page as its body.
     */
    public static class ChangelogFragment extends BaseOnboardingFragment {
        @Override
        public int getBackgroundColorRes() {
            return R.color.green;
        }

        @Override
        public int getImageBackgroundRes() {
            return R.color.transparent;
        }

        @Override
        public Drawable getImageDrawable() {
            return null;
        }

        @Override
        public String getTitleText() {
            return null;
        }

        @SuppressLint("SetJavaScriptEnabled")
        @Override
        public View getContentView() {
            // A new WebView is built on each call, with a transparent background and weighted to
            // fill the available space.
            WebView webView = new WebView(getActivity());

            // Set a transparent background
            webView.setBackgroundColor(getActivity().getResources().getColor(R.color.transparent));

            // Make it fill the space available
            webView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.MATCH_PARENT, 1.0f));

            // After StyleUtils configures the view, the page loads from base URL + API path +
            // changelog path. The three strings are joined with no separator added, so any slashes
            // must already be in the resources.
            StyleUtils.configureWebView(webView);

            // Load changelog
            webView.loadUrl(getActivity().getResources().getString(R.string.api_base_url_live)
                    + getActivity().getResources().getString(R.string.api_url_path)
                    + getActivity().getResources().getString(R.string.api_changelog_path));

            return webView;
        }

        @Override
        public Button getActionButton() {
            // Mirrors onDonePressed: it logs the same onboarding event and finishes, guarded by
            // isAdded like the skip button.
            final Button actionButton = createActionButton(getActivity().getString(R.string.onboarding_done), getActivity());
            actionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (isAdded()) {
                        ApplicationController.getAnalytics().trackEvent(AnalyticsHelper.EventCategories.ONBOARDING, "done");
                        getActivity().finish();
                    }
                }
            });
            return actionButton;
        }

        @Override
        public int getTitleColorRes() {
            return R.color.white;
        }

        @Override
        protected void onImageContainerReady(RelativeLayout imageContainer) {
            super.onImageContainerReady(imageContainer);
            // GONE, unlike INVISIBLE, removes the image area from layout and leaves its space to
            // the other views of the slide.
            imageContainer.setVisibility(View.GONE);
        }
    }
}
