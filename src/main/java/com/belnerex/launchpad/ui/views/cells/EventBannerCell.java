/*
 * Shows an event either as a tappable list banner or as a toolbar with a back button. Each
 * constructor reads the optional style attribute, then inflates the layout that style selects and
 * binds the views. bindEvent copies the title, colours and images from an EventModel and then
 * stores it. In the cell style a tap logs analytics, with the category chosen from the screen
 * context, and opens the event's thread list.
 */
package com.belnerex.launchpad.ui.views.cells;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.belnerex.junkdrawer.StringHelpers;
import com.belnerex.launchpad.ApplicationController;
import com.belnerex.launchpad.core.models.EventModel;
import com.belnerex.launchpad.ui.views.base.BaseXmlBackedRelativeLayout;
import com.belnerex.launchpad.utils.AnalyticsHelper;
import com.belnerex.launchpad.utils.AppRouter;
import com.belnerex.pelando.R;

public class EventBannerCell extends BaseXmlBackedRelativeLayout {

    /**
     * Cell Style
     */
    public enum Style {
        CELL,
        TOOLBAR
    }

    @Bind(R.id.event_icon) ImageView eventIcon;
    @Bind(R.id.event_title) TextView eventTitle;
    @Bind(R.id.event_cell_image) ImageView eventCellImage;
    @Bind(R.id.toolbar_back_button) Button backButton;
    @Bind(R.id.content_container) RelativeLayout contentContainer;

    EventModel event;
    /**
     * Null unless the style attribute is set; null behaves like CELL in both the layout choice and
     * the click handler.
     */
    Style style;

    /**
     * On tap, THREAD_DETAILS logs under the detail-banner category; any other value, null
     * included, logs under the home-banner category.
     */
    AppRouter.Screens screen;

    public EventBannerCell(Context context) {
        super(context);

        initFromAttributes(context, null);
    }

    public EventBannerCell(Context context, AppRouter.Screens screen){
        super(context);

        initFromAttributes(context, null);

        setScreenContext(screen);
    }

    public void setScreenContext(AppRouter.Screens screen){
        this.screen = screen;
    }

    public EventBannerCell(Context context, AttributeSet attrs) {
        super(context, attrs);

        initFromAttributes(context, attrs);
    }

    public EventBannerCell(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initFromAttributes(context, attrs);
    }

    @Override
    protected void setup(Context context) {

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toolbar style ignores taps on the banner itself, and taps before any event is
                // bound do nothing.
                if(event != null && !(style== Style.TOOLBAR)) {
                    ApplicationController.getAnalytics().trackEventWithAction(
                            (screen== AppRouter.Screens.THREAD_DETAILS) ? AnalyticsHelper.EventCategories.EVENT_DETAIL_BANNER : AnalyticsHelper.EventCategories.EVENT_HOME_BANNER,
                            "tap",
                            event.getTitle());

                    AppRouter.openEventThreadList(getContext(), event.getId(), event.getTitle());
                }
            }
        });
    }

    @Override
    protected int getLayoutResource() {
        // initFromAttributes calls this after reading the style attribute; a call made before that
        // sees a null style and gets the banner layout.
        return(style == Style.TOOLBAR) ? R.layout.cell_event_toolbar : R.layout.cell_event_banner;
    }

    public void setEvent(EventModel event) {
        bindEvent(event, false);
    }

    public void bindEvent(EventModel eventModel, boolean skipBackgroundColor){
        // An empty title sets null text; otherwise the title is shown upper-cased.
        eventTitle.setText(!StringHelpers.isEmpty(eventModel.getTitle()) ? eventModel.getTitle().toUpperCase() : null);
        eventTitle.setTextColor(eventModel.getForegroundColor());
        // setEvent passes false, so it always applies the model's background colour; true keeps
        // whatever background the caller set.
        if (!skipBackgroundColor){
            setBackgroundColor(eventModel.getBackgroundColor());
        }

        if (StringHelpers.isNotEmpty(eventModel.getImageUrl())){
            // centerCrop fills the banner image and crops the overflow, while the icon below uses
            // fitCenter at a fixed square size.
            Glide.with(getContext()).load(eventModel.getImageUrl()).centerCrop().into(eventCellImage);
            eventCellImage.setVisibility(View.VISIBLE);
        } else {
            eventCellImage.setVisibility(View.GONE);
        }

        if (StringHelpers.isNotEmpty(eventModel.getIconUrl())){
            int eventIconSize = getContext().getResources().getDimensionPixelSize(R.dimen.event_icon_image_size);
            Glide.with(getContext()).load(eventModel.getIconUrl()).override(eventIconSize, eventIconSize).fitCenter().into(eventIcon);
            eventIcon.setVisibility(View.VISIBLE);
        } else {
            eventIcon.setVisibility(View.GONE);
        }

        // Stored last, so the click handler only sees an event whose views have all been updated.
        this.event = eventModel;
    }

    private void initFromAttributes(Context context, AttributeSet attrs) {
        if (context.getTheme() != null && attrs != null) {
            TypedArray attributes = context.getTheme().obtainStyledAttributes(attrs, com.belnerex.launchpad.R.styleable.EventBannerCell, 0, 0);
            if (attributes != null) {
                try {
                    if (attributes.hasValue(0)) {
                        // The integer is used as an index into Style.values(), so attribute values
                        // must follow the enum order (0 CELL, 1 TOOLBAR); any other index throws
                        // ArrayIndexOutOfBoundsException.
                        int styleIndex = attributes.getInteger(0, Style.CELL.ordinal());
                        this.style = Style.values()[styleIndex];
                    }
                } finally {
                    attributes.recycle();
                }
            }
        }

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        int resId = getLayoutResource();
        inflater.inflate(resId, this, true);
        // ButterKnife fills the @Bind fields from the children just inflated, so it must run after
        // inflate.
        ButterKnife.bind(this);
    }

    public void setOnBackPressedListener(OnClickListener onBackPressedListener) {
        // backButton is null when the inflated layout has no toolbar back button; the listener is
        // then ignored.
        if (backButton != null) {
            backButton.setOnClickListener(onBackPressedListener);
        }
    }
}
