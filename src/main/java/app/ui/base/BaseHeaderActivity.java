package app.ui.base;

import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DimenRes;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import app.common.coroutine.CoroutineUtils;
import app.common.coroutine.ErrorDisplay;
import app.core.EmptyStateListener;
import app.core.Refreshable;
import app.di.providers.AppUtils;
import app.notification.contract.BannerContract;
import app.placeholder.PlaceholderBuilder;
import app.placeholder.PlaceholderManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.snackbar.Snackbar;
import com.pelnono.apps.android.widget.EmptyView;
import com.pelnono.calltoactions.PepperCallToActionsLayout;
import com.belnerex.pelando.R;

import java.util.List;

/**
 * Base for activities with a collapsing header bound from a cursor: image, title, description and
 * two plural-formatted statistics. Placeholders cover the header from onStart until the first
 * successful bindHeader. Subclasses supply the column names and resources.
 */
public abstract class BaseHeaderActivity extends MultiLoaderActivity implements
        BannerContract, EmptyStateListener, Refreshable {

    public TextView descriptionView;
    public ViewGroup headerContent;
    public ImageView headerImageView;
    public ImageView firstHalfView;
    public HeaderImageScaleListener imageScaleListener;

    public boolean doFirstRequest = true;
    /**
     * true if we should use the tablet version of the logo.
     */
    public boolean useTabletLogo = false;
    public EmptyView emptyView;
    public int statusBarColor;
    public TextView statisticLeftView;
    public TextView statisticRightView;
    public TextView titleView;
    public RequestOptions requestOptions;
    public String subtitle;
    public PlaceholderManager placeholderManager;
    public StatusBarColorListener appBarListener;
    public View contentView;
    public boolean hasData;
    public SpannableStringBuilder statisticBuilder;
    public boolean marginApplied;

    @Override
    public EmptyView.Type getCurrentType() {
        return EmptyView.Type.INTERNAL_ERROR;
    }

    @Override
    public EmptyView getEmptyView() {
        return emptyView;
    }

    @Override
    public boolean isEmptyStateShown() {
        return emptyView != null && emptyView.getVisibility() == View.VISIBLE;
    }

    /**
     * Binds the header from the given cursor.
     *
     * @param cursor cursor containing the header data.
     * @return false when both statistics are missing, true otherwise.
     */
    public boolean bindCursor(Cursor cursor) {
        // The header counts as loaded when at least one statistic column is non-null. Every column
        // name must exist in the cursor, since getColumnIndex returns -1 for an unknown name. When
        // both are null nothing is bound, the placeholders keep running, and onRequestError still
        // treats the header as empty.
        hasData = !(cursor.isNull(cursor.getColumnIndex(getLeftStatColumn()))
                && cursor.isNull(cursor.getColumnIndex(getRightStatColumn())));
        if (!hasData) {
            return false;
        }

        String imageUrl = cursor.getString(cursor.getColumnIndex(getImageUrlColumn()));
        Glide.with(this).load(imageUrl).apply(requestOptions).into(headerImageView);

        subtitle = cursor.getString(cursor.getColumnIndex(getSubtitleColumn()));

        bindHeaderData(cursor);

        String description = cursor.getString(cursor.getColumnIndex(getDescriptionColumn()));
        if (!TextUtils.isEmpty(description)) {
            descriptionView.setText(description);
            descriptionView.setVisibility(View.VISIBLE);
        } else {
            descriptionView.setVisibility(View.GONE);
        }

        CoroutineUtils.setCompoundDrawablesRelative(this, statisticLeftView, getLeftStatLabelResource(), 0, 0, 0);
        // One of the two statistics may still be null here. What getInt returns for a null value
        // depends on the cursor implementation.
        int leftCount = cursor.getInt(cursor.getColumnIndex(getLeftStatColumn()));
        String leftCountText = String.valueOf(leftCount);
        Resources resources = getResources();
        // One builder is reused for both statistics and across binds. clear() drops the previous
        // text and spans, so each view must get its text before the next clear.
        statisticBuilder.clear();
        statisticBuilder.append(resources.getQuantityString(getLeftStatQuantityResource(), leftCount, leftCountText));
        // The span covers only the first leftCountText.length() characters, so the plural string
        // must start with the number. For example, "12 comments" styles "12"; a string that puts
        // the count elsewhere gets the wrong characters styled.
        statisticBuilder.setSpan(new TextAppearanceSpan(this, R.style.TextAppearance_ActivityHeaderStatistics), 0,
                leftCountText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        statisticLeftView.setText(statisticBuilder, TextView.BufferType.SPANNABLE);

        CoroutineUtils.setCompoundDrawablesRelative(this, statisticRightView, getRightStatLabelResource(), 0, 0, 0);
        int rightCount = cursor.getInt(cursor.getColumnIndex(getRightStatColumn()));
        String rightCountText = String.valueOf(rightCount);
        statisticBuilder.clear();
        statisticBuilder.append(resources.getQuantityString(getRightStatQuantityResource(), rightCount, rightCountText));
        statisticBuilder.setSpan(new TextAppearanceSpan(this, R.style.TextAppearance_ActivityHeaderStatistics), 0,
                rightCountText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        statisticRightView.setText(statisticBuilder, TextView.BufferType.SPANNABLE);

        // Only the first successful bind after onStart reaches this block. Nulling the field stops
        // later binds from stopping the placeholders again or re-showing the call to actions.
        PlaceholderManager placeholders = placeholderManager;
        if (placeholders != null) {
            placeholders.stop();
            placeholderManager = null;
            showCallToActions();
        }
        return true;
    }

    @Override
    public EmptyView.Type getEmptyType() {
        return EmptyView.Type.INTERNAL_ERROR;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Resources res = getResources();
        // This comes from a boolean resource, so its value follows the configuration qualifiers.
        useTabletLogo = res.getBoolean(R.bool.event_use_tablet_logo_images);

        requestOptions = createRequestOptions();

        statisticBuilder = new SpannableStringBuilder();

        statusBarColor = ContextCompat.getColor(this, R.color.statusBar);

        // When the activity is already finishing, no views are looked up and every view field here
        // stays null.
        if (!isFinishing()) {
            emptyView = findViewById(android.R.id.empty);
            emptyView.setOnTypeChangeListener(this);

            contentView = findViewById(com.batch.android.R.id.content);
            headerContent = findViewById(R.id.header_content);

            if (savedInstanceState != null) {
                doFirstRequest = savedInstanceState.getBoolean("state:do_first_request", true);
            }

            firstHalfView = headerContent.findViewById(R.id.layout_activity_header_first_half);
            headerImageView = findViewById(R.id.layout_activity_header_image);
            statisticLeftView = headerContent.findViewById(R.id.layout_activity_header_statistic_left);
            statisticRightView = headerContent.findViewById(R.id.layout_activity_header_statistic_right);
            titleView = headerContent.findViewById(R.id.layout_activity_header_title);
            descriptionView = headerContent.findViewById(R.id.layout_activity_header_description);

            firstHalfView.setBackgroundResource(getFirstHalfBackgroundResource());
            headerImageView.setImageResource(getHeaderImageResource());

            // The top inset is added to the existing top margin only once. For example, a 16px
            // margin with a 24px inset becomes 40px and stays 40px on later dispatches, instead of
            // growing to 64px. The cast requires the empty view to be a direct child of a
            // CoordinatorLayout.
            ViewCompat.setOnApplyWindowInsetsListener(emptyView, (v, insets) -> {
                if (!marginApplied) {
                    CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) emptyView
                            .getLayoutParams();
                    layoutParams.topMargin = layoutParams.topMargin + insets.getSystemWindowInsetTop();
                }
                marginApplied = true;
                return insets;
            });

            // A listener replaces the view's own inset handling.
            ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.coordinator_layout), this::onHeaderInsetsApplied);
            // The frame layout passes the insets on without applying them itself.
            ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.appbar_frame_layout), (v, insets) -> insets);

            // Without the state list animator, the fixed elevation set next is not changed by the
            // app bar's own state animations.
            appBarLayout.setStateListAnimator(null);

            appBarLayout.setElevation(appBarLayout.getResources().getDimensionPixelSize(R.dimen.layout_activity_header_appbarlayout_elevation));

            // The instance is kept in a field so that onRetry can pass the same object to
            // appBarLayout.d.
            this.appBarListener = new StatusBarColorListener(this);
            appBarLayout.addOnOffsetChangedListener(appBarListener);

            // onRetry uses emptyView, contentView and headerContent and overrides the app bar
            // setup above, so this restore must stay after all of it.
            if (savedInstanceState != null && savedInstanceState.getBoolean("state:is_empty_view_shown", false)) {
                onRetry();
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // These keys must match the ones read back in onCreate.
        outState.putBoolean("state:do_first_request", doFirstRequest);
        outState.putBoolean("state:is_empty_view_shown", isEmptyStateShown());
    }

    @Override
    public void onStart() {
        super.onStart();

        // A new placeholder set is built on every start, covering the title, the description and
        // both statistics. The description uses getDescriptionPlaceholderLines bars, padded by
        // pixel offsets from dimension resources.
        PlaceholderManager placeholderManager = new PlaceholderManager();
        PlaceholderBuilder titlePlaceholder = new PlaceholderBuilder(this);
        titlePlaceholder.startColor(R.color.layout_activity_header_view_placeholder_start);
        titlePlaceholder.endColor(R.color.layout_activity_header_view_placeholder_end);
        titlePlaceholder.animated = true;
        titlePlaceholder.minWidth(R.dimen.layout_activity_header_title_placeholder_min_width);
        placeholderManager.add(titleView, titlePlaceholder);

        PlaceholderBuilder descriptionPlaceholder = new PlaceholderBuilder(this);
        descriptionPlaceholder.startColor(R.color.layout_activity_header_view_placeholder_start);
        descriptionPlaceholder.endColor(R.color.layout_activity_header_view_placeholder_end);
        descriptionPlaceholder.animated = true;
        descriptionPlaceholder.lines = getDescriptionPlaceholderLines();
        descriptionPlaceholder.barHeight = 1;
        descriptionPlaceholder.barSpacing = 2;
        descriptionPlaceholder.startPadding = getResources()
                .getDimensionPixelOffset(R.dimen.layout_activity_header_description_placeholder_left_margin);
        descriptionPlaceholder.endPadding = getResources()
                .getDimensionPixelOffset(R.dimen.layout_activity_header_description_placeholder_right_margin);
        placeholderManager.add(descriptionView, descriptionPlaceholder);

        PlaceholderBuilder leftPlaceholder = new PlaceholderBuilder(this);
        leftPlaceholder.startColor(R.color.layout_activity_header_view_placeholder_start);
        leftPlaceholder.endColor(R.color.layout_activity_header_view_placeholder_end);
        leftPlaceholder.animated = true;
        leftPlaceholder.minWidth(R.dimen.layout_activity_header_statistic_left_placeholder_min_width);
        placeholderManager.add(statisticLeftView, leftPlaceholder);

        PlaceholderBuilder rightPlaceholder = new PlaceholderBuilder(this);
        rightPlaceholder.startColor(R.color.layout_activity_header_view_placeholder_start);
        rightPlaceholder.endColor(R.color.layout_activity_header_view_placeholder_end);
        rightPlaceholder.animated = true;
        rightPlaceholder.minWidth(R.dimen.layout_activity_header_statistic_right_placeholder_min_width);
        placeholderManager.add(statisticRightView, rightPlaceholder);

        // The field is set before the hook, and the hook runs before start(). Any views the hook
        // adds are therefore started together with these, and bindHeader stops them all.
        this.placeholderManager = placeholderManager;
        onPlaceholdersStarted(placeholderManager);
        this.placeholderManager.start();
    }

    /**
     * Number of description placeholder bars. Subclasses may override it; the default is 2.
     */
    public int getDescriptionPlaceholderLines() {
        return 2;
    }

    /**
     * Hook for subclasses to adjust the placeholders before they start. Empty by default.
     */
    public void onPlaceholdersStarted(PlaceholderManager placeholderManager) {
    }

    @Override
    public void onTypeChanged(EmptyView emptyView, EmptyView.Type type) {
        AppUtils.setEmptyViewButton(this, type);
    }

    /**
     * Switches to the empty/error state: the empty view is shown, the toolbar gets a solid
     * background, elevation is set to 0, and the header, tabs and content are hidden. Nothing in
     * this class shows those views again.
     */
    @Override
    public void onRetry() {
        emptyView.setVisibility(View.VISIBLE);
        // A color resource loaded as a drawable yields a plain color drawable.
        Drawable drawable = ContextCompat.getDrawable(this, R.color.colorPrimary);
        toolbar.setBackground(drawable);

        // The status bar is fixed at statusBarColor because the scroll-driven alpha no longer
        // applies.
        int foreground = statusBarColor;
        Window window = getWindow();
        if (window != null) {
            window.setStatusBarColor(foreground);
        }

        appBarLayout.removeOnOffsetChangedListener(appBarListener);
        ViewCompat.setElevation(appBarLayout, 0);

        headerContent.setVisibility(View.GONE);
        tabLayout.setVisibility(View.GONE);
        contentView.setVisibility(View.GONE);
    }

    /**
     * The full error state replaces the screen only if the empty view is already visible.
     * Otherwise a snackbar with a retry action appears only while no header data has been bound.
     * Once data is shown, an error changes nothing.
     */
    public void onRequestError(int failureCode, Bundle args) {
        if (isEmptyStateShown()) {
            ErrorDisplay.showErrorState(this, failureCode, args, false);
        } else if (!hasData) {
            CoroutineUtils.showSnackbar(this, Snackbar.LENGTH_INDEFINITE, R.string.snackbar_error_network, R.string.snackbar_retry, Color.YELLOW, v -> onRefresh());
        }
    }

    /**
     * getCallToActionsLayout may return null, in which case nothing happens.
     */
    public void showCallToActions() {
        ViewGroup callToActionsLayout = getCallToActionsLayout();
        if (callToActionsLayout != null) {
            callToActionsLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Runs on every inset dispatch to the coordinator layout. The listener is created only once,
     * so collapsedHeight stays the top inset from the first dispatch.
     */
    public WindowInsetsCompat onHeaderInsetsApplied(View view, WindowInsetsCompat insets) {
        if (imageScaleListener == null) {
            imageScaleListener = new HeaderImageScaleListener(headerImageView, firstHalfView, insets.getSystemWindowInsetTop(), R.dimen.layout_activity_header_image_width_and_height, R.dimen.layout_activity_header_image_min_scale_width_and_height);
        } else {
            // The existing instance is removed before it is added again.
            appBarLayout.removeOnOffsetChangedListener(imageScaleListener);
        }

        appBarLayout.addOnOffsetChangedListener(imageScaleListener);

        return insets;
    }

    /**
     * Utility function doing nothing but returning the given {@link WindowInsetsCompat}.
     *
     * @param v      the view to apply the insets upon.
     * @param insets the insets applied to {@code v}.
     * @return the given {@code insets}.
     */
    public static WindowInsetsCompat passWindowInsets(View v, WindowInsetsCompat insets) {
        return insets;
    }

    /**
     * Has the responsibility to bind the data.
     *
     * @param cursor cursor containing data
     */
    public abstract void bindHeaderData(Cursor cursor);

    /**
     * Returns the left stat column name.
     *
     * @return string representing the left stat column name.
     */
    public abstract String getLeftStatColumn();

    /**
     * Returns the right stat column name.
     *
     * @return the {@link String} representing the right stat column name.
     */
    public abstract String getRightStatColumn();

    /**
     * Returns the drawable shown at the start of the left stat.
     *
     * @return the drawable resource of the left stat.
     */
    public abstract int getLeftStatLabelResource();

    /**
     * Returns the drawable shown at the start of the right stat.
     *
     * @return the drawable resource of the right stat.
     */
    public abstract int getRightStatLabelResource();

    /**
     * Returns the plurals resource of the left stat.
     *
     * @return the plurals resource of the left stat.
     */
    public abstract int getLeftStatQuantityResource();

    /**
     * Returns the plurals resource of the right stat.
     *
     * @return the plurals resource of the right stat.
     */
    public abstract int getRightStatQuantityResource();

    /**
     * Returns the description column name.
     *
     * @return string representing the description column name.
     */
    public abstract String getDescriptionColumn();

    /**
     * Returns the subtitle column name.
     *
     * @return {@link String} representing the subtitle column name.
     */
    public abstract String getSubtitleColumn();

    /**
     * Returns the image url column name.
     *
     * @return {@link String} representing the image url column name.
     */
    public abstract String getImageUrlColumn();

    /**
     * Returns the first half background resource.
     *
     * @return the background resource of the header's first half.
     */
    public abstract int getFirstHalfBackgroundResource();

    /**
     * Returns the header image resource.
     *
     * @return the image resource of the header.
     */
    public abstract int getHeaderImageResource();

    /**
     * Returns the call to actions layout for displaying the call to action button.
     *
     * @return {@link PepperCallToActionsLayout} representing the call to actions layout, or null.
     */
    public abstract PepperCallToActionsLayout getCallToActionsLayout();

    /**
     * Creates the request options used to load the header image.
     *
     * @return {@link RequestOptions} representing the request options
     */
    public abstract RequestOptions createRequestOptions();

    /**
     * A {@link AppBarLayout.c} which scales the header's image view.
     */
    public static class HeaderImageScaleListener implements AppBarLayout.OnOffsetChangedListener {

        /**
         * The image scales from 1 when fully expanded down to minScale once the header has
         * scrolled by its height minus collapsedHeight.
         */
        public final float minScale;
        public final View imageView;
        public final View headerView;
        public final int collapsedHeight;
        public final int minSize;
        public final DecelerateInterpolator interpolator = new DecelerateInterpolator();

        /**
         * @param imageView        the image view to animate.
         * @param headerView       the header view.
         * @param collapsedHeight  the height subtracted from the header height for the scroll range.
         * @param sizeDimen        the dimension representing the image view size.
         * @param minSizeDimen     the dimension representing the image view minimal scale size.
         */
        public HeaderImageScaleListener(View imageView, View headerView,
                                 int collapsedHeight, @DimenRes int sizeDimen,
                                 @DimenRes int minSizeDimen) {
            this.imageView = imageView;
            this.headerView = headerView;
            this.collapsedHeight = collapsedHeight;

            Resources res = imageView.getResources();
            int maxSize = res.getDimensionPixelSize(sizeDimen);
            minSize = res.getDimensionPixelSize(minSizeDimen);
            // The pivot is the bottom center of a maxSize square, so the image shrinks toward its
            // bottom edge. The integer division means a maxSize of 81 gives a pivotX of 40.
            imageView.setPivotX(maxSize / 2);
            imageView.setPivotY(maxSize);
            // Example: a 96px size and a 48px minimum give minScale 0.5.
            minScale = minSize / (float) maxSize;
        }

        @Override
        public void onOffsetChanged(AppBarLayout layout, int verticalOffset) {
            // Example: a 300px header, collapsedHeight 80 and an offset of -110 give a ratio of
            // 0.5. Offsets beyond the range are clamped to 0..1.
            int range = headerView.getHeight() - collapsedHeight;
            float ratio = (float) (0 - verticalOffset) / range;
            if (ratio > 1f) {
                ratio = 1f;
            } else if (ratio < 0f) {
                ratio = 0f;
            }

            // With the default factor this is 1-(1-t)², so a ratio of 0.5 becomes 0.75 and most of
            // the shrinking happens early in the scroll.
            ratio = interpolator.getInterpolation(ratio);

            // The scale moves linearly from 1 at ratio 0 to minScale at ratio 1. Example: minScale
            // 0.5 and ratio 0.75 give 0.625.
            float scale = (minScale - 1f) * ratio + 1f;

            imageView.setScaleX(scale);
            imageView.setScaleY(scale);
        }

    }

    /**
     * A {@link AppBarLayout.c} which changes
     * the status bar color when scrolling.
     */
    public static class StatusBarColorListener implements AppBarLayout.OnOffsetChangedListener {

        public final BaseHeaderActivity activity;

        public StatusBarColorListener(BaseHeaderActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onOffsetChanged(AppBarLayout layout, int verticalOffset) {
            int range = layout.getTotalScrollRange();
            // When the scroll range is zero or negative, the status bar is left unchanged.
            if (range > 0) {
                // Alpha runs from 255 minus the color's alpha at offset 0 up to 255 at full
                // scroll. For an opaque color, that means fully transparent to fully opaque.
                int startAlpha = 255 - Color.alpha(activity.statusBarColor);
                // Multiplying before dividing keeps the integer math from truncating to 0.
                // Example: startAlpha 0, range 200 and offset -100 give 127.
                int a = (255 - startAlpha) * -verticalOffset / range + startAlpha;

                final int color = Color.argb(a, Color.red(activity.statusBarColor), Color.green(activity.statusBarColor), Color.blue(activity.statusBarColor));
                Window window = activity.getWindow();
                if (window != null) {
                    window.setStatusBarColor(color);
                }
            }
        }

    }


}
