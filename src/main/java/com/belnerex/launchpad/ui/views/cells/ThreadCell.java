/*
 * Displays one thread as a row or tile whose layout follows its WidgetStyle: slim, grid, list alt,
 * or list for null and any other style. The constructor stores the style and then calls setup, and
 * getLayoutResource reads that style to pick the layout. bind spreads one ThreadModel across the
 * title, topic, meta, temperature, voucher and info views in a fixed order. It stores the screen
 * first, because the click listener and most widgets receive it. Many widgets exist only in some
 * layouts, so each is null-checked. The info slot is swapped between image, discount and ask
 * widgets, and its tag records which kind is in place so the view is replaced only when that kind
 * changes.
 */
package com.belnerex.launchpad.ui.views.cells;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.belnerex.junkdrawer.DimensionHelpers;
import com.belnerex.junkdrawer.IntentFactory;
import com.belnerex.junkdrawer.StringHelpers;
import com.belnerex.junkdrawer.ViewHelpers;
import com.belnerex.launchpad.ApplicationController;
import com.belnerex.launchpad.core.CoreController;
import com.belnerex.launchpad.core.models.FeedModel;
import com.belnerex.launchpad.core.models.ThreadModel;
import com.belnerex.launchpad.core.models.ThreadPhoto;
import com.belnerex.launchpad.core.models.ThreadTopic;
import com.belnerex.launchpad.core.models.ThreadType;
import com.belnerex.launchpad.core.models.User;
import com.belnerex.launchpad.core.models.UserAvatar;
import com.belnerex.launchpad.core.models.utility.SortOrder;
import com.belnerex.launchpad.ui.font.FontIcons;
import com.belnerex.launchpad.ui.util.ColorHelpers;
import com.belnerex.launchpad.ui.util.CustomTagHandler;
import com.belnerex.launchpad.ui.util.WidgetStyle;
import com.belnerex.launchpad.ui.views.base.BaseXmlBackedRelativeLayout;
import com.belnerex.launchpad.ui.views.widgets.ask.AskWidget;
import com.belnerex.launchpad.ui.views.widgets.badge.UnreadIndicatorWidget;
import com.belnerex.launchpad.ui.views.widgets.button.ConsumeThreadButton;
import com.belnerex.launchpad.ui.views.widgets.meta.ThreadCellMeta;
import com.belnerex.launchpad.ui.views.widgets.meta.ThreadCellMetaGrid;
import com.belnerex.launchpad.ui.views.widgets.misc.PaddedIconDrawable;
import com.belnerex.launchpad.ui.views.widgets.temperature_and_voting.TemperatureAndVoteWidget;
import com.belnerex.launchpad.ui.views.widgets.temperature_and_voting.TemperatureAndVoteWidgetAlt;
import com.belnerex.launchpad.ui.views.widgets.thread_info.ThreadImageWidget;
import com.belnerex.launchpad.ui.views.widgets.thread_info.ThreadImageWidgetGrid;
import com.belnerex.launchpad.ui.views.widgets.voucher.DiscountInfoWidget;
import com.belnerex.launchpad.ui.views.widgets.voucher.VoucherCodeWidget;
import com.belnerex.launchpad.utils.AnalyticsHelper;
import com.belnerex.launchpad.utils.AppRouter;
import com.belnerex.launchpad.utils.IconifyUtils;
import com.belnerex.launchpad.utils.TemperatureUtils;
import com.belnerex.pelando.R;

public class ThreadCell extends BaseXmlBackedRelativeLayout {
    @Bind(R.id.cell_content) ViewGroup cellContent;

    @Bind(R.id.topic) TextView topicLabel;
    @Bind(R.id.thread_title) TextView titleLabel;
    @Bind(R.id.thread_description) TextView descriptionLabel;

    @Bind(R.id.thread_info_widget_wrapper) View infoWidgetWrapper;
    @Bind(R.id.thread_info_widget) View infoWidget;

    @Bind(R.id.thread_voucher_code_widget) VoucherCodeWidget voucherCodeWidget;
    @Bind(R.id.thread_cell_meta) ThreadCellMeta threadCellMeta;
    @Bind(R.id.thread_cell_meta_grid) ThreadCellMetaGrid threadCellMetaGrid;
    @Bind(R.id.temperature_and_voting_widget) TemperatureAndVoteWidget temperatureAndVotingWidget;
    @Bind(R.id.temperature_and_voting_widget_alt) TemperatureAndVoteWidgetAlt temperatureAndVotingWidgetAlt;
    @Bind(R.id.unread_indicator) UnreadIndicatorWidget unreadIndicator;

    @Bind(R.id.type) TextView typeLabel;

    /**
     * Set once in the constructor and never changed after construction, except for the
     * null-to-LIST default in getLayoutResource.
     */
    WidgetStyle style;
    /**
     * Stored by bind and read later by the click listener and the widget setup calls. It is null
     * for the promo cell.
     */
    AppRouter.Screens screen;

    public ThreadCell(Context context, WidgetStyle s) {
        // The false flag goes to the base constructor, and setup is called explicitly on the next
        // lines, after style has been assigned.
        super(context, false);
        style = s;
        setup(context);
    }

    @Override
    protected void setup(Context context) {

        // Make sure we have layout params
        if ((RelativeLayout.LayoutParams) getLayoutParams() == null) {
            setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        // Only left padding is applied; top, right and bottom stay zero.
        setPadding(getResources().getDimensionPixelSize(R.dimen.padding_s), 0, 0, 0);
        setClipChildren(false);
        setClipToPadding(false);
        setGravity(Gravity.CENTER_HORIZONTAL);
        setBackgroundColor(Color.TRANSPARENT);

        super.setup(context);

        // The style is pushed to the widgets after super.setup, and only to those present in the
        // inflated layout.
        if (temperatureAndVotingWidget != null) {
            temperatureAndVotingWidget.setWidgetStyle(style);
        }
        if (temperatureAndVotingWidgetAlt != null) {
            temperatureAndVotingWidgetAlt.setWidgetStyle(style);
        }

        if (threadCellMeta != null) {
            threadCellMeta.setWidgetStyle(style);
        }

    }

    @Override
    protected int getLayoutResource() {

        // Writes LIST back into style, so later comparisons such as the slim or grid checks see
        // LIST rather than null.
        if (style == null) {
            style = WidgetStyle.LIST;
        }

        // For example, GRID picks cell_thread_grid, while LIST or any style not named here picks
        // cell_thread_list.
        return style == WidgetStyle.SLIM ? R.layout.cell_thread_slim :
               style == WidgetStyle.GRID ? R.layout.cell_thread_grid :
               style == WidgetStyle.LIST_ALT ? R.layout.cell_thread_list_alt :
               R.layout.cell_thread_list;
    }

    /**
     * Fills the cell with a locally built promo thread and no real thread id, records a view
     * event, then makes a tap log a click and open a Play Store intent.
     */
    public void showPiratePromo() {

        ThreadPhoto photo = new ThreadPhoto();
        photo.setUrl(ContentResolver.SCHEME_ANDROID_RESOURCE +
                "://" + getContext().getPackageName() + "/drawable/pirate");
        photo.setHighResUrl(photo.getUrl());

        ThreadTopic topic = ThreadTopic.getAllTopic(getContext());
        topic.setName(getContext().getString(R.string.pirate_category_name));
        topic.setShortName(topic.getName());

        ThreadType type = ThreadType.getAllType(getContext());

        UserAvatar ua = new UserAvatar();
        ua.setUrl(photo.getUrl());
        ua.setHighResUrl(photo.getHighResUrl());

        User user = new User();
        user.setUsername(getContext().getString(R.string.pirate_promo_name));
        user.setAvatar(ua);

        ThreadModel tm = new ThreadModel();
        tm.setTitle(getContext().getString(R.string.pirate_promo_title));
        tm.setTitleFormatted(tm.getTitle());
        tm.setPoster(user);
        tm.setType(type);
        tm.setTopic(topic);
        tm.setCommentCount(-1);
        tm.setImage(photo);

        // bind installs the thread-details click listener. The setOnClickListener below replaces
        // it, so it must run after this call.
        bind(tm, null, null, null);

        ApplicationController.getAnalytics().trackEventWithAction(AnalyticsHelper.EventCategories.PIRATE, "urlaubs promo displayed", "viewed");

        //noinspection Convert2Lambda
        setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                ApplicationController.getAnalytics().trackEventWithAction(AnalyticsHelper.EventCategories.PIRATE, "urlaubs promo clicked", "tapped");
                getContext().startActivity(IntentFactory.PlayStore.createMarketIntent(
                        getContext().getString(R.string.pirate_promo_package),
                        ThreadCell.this.getContext(),
                        getContext().getString(R.string.pirate_promo_referrer)
                ));
            }
        });
    }

    /**
     * The order and listener may be null, as in the promo. Calling bind again rebinds every view,
     * so each setup step sets both the shown and the hidden state.
     */
    public void bind(final ThreadModel model, SortOrder order, ConsumeThreadButton.OnThreadConsumedListener consumeListener, AppRouter.Screens screen) {
        this.screen = screen;

        setupCellClickListener(model);
        setupTemperatureWidget(model);
        setupMeta(model, order);
        setupTextViews(model);
        setupVoucherWidgets(model);
        setupInfoWidget(model, consumeListener);
    }

    protected void setupCellClickListener(final ThreadModel model) {
        setOnClickListener(new OnClickListener() {
            @Override public void onClick(View v) {
                // The event category comes from the screen captured at bind time, and the thread
                // type's URL name is used as the label.
                ApplicationController.getAnalytics().trackEventWithAction(AnalyticsHelper.getEventCategory(screen), "open", model.getType().getUrlName());
                AppRouter.openThreadDetails(getContext(), model.getId(), null, false, false, false);
            }
        });
    }

    protected void setupTemperatureWidget(ThreadModel model) {

        if (temperatureAndVotingWidget != null) {
            temperatureAndVotingWidget.setThread(model, screen);
        }
        if (temperatureAndVotingWidgetAlt != null) {
            temperatureAndVotingWidgetAlt.bindThread(model, screen);
        }
    }

    protected void setupMeta(ThreadModel model, SortOrder currentSort) {

        if (model instanceof FeedModel) {
            // The indicator is hidden only when isRead is TRUE. A FeedModel whose isRead is null
            // or false shows it, and non-feed models always hide it.
            unreadIndicator.setVisibility(((FeedModel) model).isRead() != null && ((FeedModel) model).isRead() ? View.GONE : View.VISIBLE);
        } else {
            unreadIndicator.setVisibility(View.GONE);
        }

        if (threadCellMeta != null) {
            // The compact flag is true for SLIM and GRID. The grid meta widget always gets true.
            threadCellMeta.bindThread(model, currentSort, style == WidgetStyle.SLIM || style == WidgetStyle.GRID, screen);
        } else if (threadCellMetaGrid != null) {
            threadCellMetaGrid.bindThread(model, currentSort, true, screen);
        }
    }

    protected void setupTextViews(ThreadModel model) {

        CharSequence title;

        // Title
        if (CoreController.getInstance().useFormattedTitles()) {
            CustomTagHandler tagHandler = new CustomTagHandler(getContext());
            title = Html.fromHtml("\u200b" + model.getTitleFormatted(), null, tagHandler);
        } else {
            title = model.getTitle();
        }

        // Prepend temperature for slim components
        if (style == WidgetStyle.SLIM && model.getTemperature() != null) {
            StringHelpers.SpannableHelper titleSpannable = new StringHelpers.SpannableHelper(title);
            titleSpannable.bold(String.valueOf(model.getTemperatureRounded()) + "\u00b0 ", true) // degree symbol
                    .color(ColorHelpers.getRightGradientColor(getContext(), model.getTemperatureLevel(), model.isExpired() != null ? model.isExpired() : false));
            title = titleSpannable.build();

            // Prepend a hot icon for the hottest deals
            if (style == WidgetStyle.SLIM && TemperatureUtils.isHottestTemperature(getContext(), model.getTemperatureLevel())) {

                // The hot icon is sized to the title's text size in pixels and has a -1dp right
                // padding.
                PaddedIconDrawable iconDrawable = new PaddedIconDrawable(getContext(), FontIcons.icon_meta_hot)
                                                    .color(getResources().getColor(R.color.orange))
                                                    .sizePx((int) titleLabel.getTextSize())
                                                    .padding(0, 0, (int) DimensionHelpers.dipToPx(-1.0F, getContext()), 0);
                title = IconifyUtils.prependIcon(title, iconDrawable);
            }
        }

        titleLabel.setText(title);

        // Topic
        if (model.getTopic() != null && model.getTopic().getName() != null) {
            topicLabel.setText(model.getTopic().getName());
            topicLabel.setVisibility(View.VISIBLE);
        } else {
            topicLabel.setVisibility(View.GONE);
        }

        // Strikethrough
        if (model.isExpired() != null && model.isExpired()) {
            // Both branches are needed: clearing the flag stops a view first bound to an expired
            // thread from keeping the strikethrough after it is rebound.
            titleLabel.setPaintFlags(titleLabel.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            titleLabel.setPaintFlags(titleLabel.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
        }

        // Type
        if (typeLabel != null) {
            // The type label exists only in some layouts.
            typeLabel.setText(model.getType().getName());
        }

        // Description
        if (descriptionLabel != null) {
            // The description is hidden when it is empty, and shown with links when it has text.
            if (StringHelpers.isNotEmpty(model.getDescription())) {
                StringHelpers.setHtmlWithLinks(descriptionLabel, model.getDescription(), null);
                descriptionLabel.setVisibility(View.VISIBLE);
            } else {
                descriptionLabel.setVisibility(View.GONE);
            }
        }
    }

    protected void setupVoucherWidgets(ThreadModel model) {

        // Voucher widget. Only show this for voucher threads.
        if (voucherCodeWidget != null) {
            // The voucher widget is bound only when it is shown, for voucher-type threads.
            if (model.getType().isVoucher()) {
                voucherCodeWidget.setVisibility(View.VISIBLE);
                voucherCodeWidget.bindThread(model, screen);
            } else {
                voucherCodeWidget.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Stored as the info widget's view tag to record which kind of widget currently fills the
     * slot.
     */
    protected enum InfoWidgetContents {
        IMAGE,
        RESPONSE_COUNT,
        DISCOUNT_INFO,
        ASK_ANSWERED,
        ASK_UNANSWERED
    }

    protected void setupInfoWidget(ThreadModel model, ConsumeThreadButton.OnThreadConsumedListener consumeListener) {
        // Branches are tried in order. A voucher without an image shows discount info; an ask
        // thread shows the ask widget; misc and feedback threads hide the slot. Any other thread,
        // including a voucher with an image, shows the image widget if it has an image, and
        // otherwise the slot is hidden.
        if (infoWidget != null && infoWidgetWrapper != null) {

            // Logic to switch up the widget
            // If the current voucher has no image
            if (model.getType().isVoucher() && model.getImage() == null) {
                setupImageWidgetAsDiscount(model);

            // If the current cell is for an ask thread, we want to show the ask widget
            } else if (model.getType().isAsk()) {
                setupImageWidgetAsAsk(model);

            // Hide this widget for "misc" threads
            } else if (model.getType().isMisc()) {
                infoWidgetWrapper.setVisibility(GONE);

            } else if (model.getType().isFeedback()) {
                infoWidgetWrapper.setVisibility(GONE);

            } else if (model.getImage() != null) {
                setupImageWidget(model, consumeListener);
            }

            // No image
            else {
                infoWidgetWrapper.setVisibility(GONE);
            }
        }
    }

    protected void setupImageWidgetAsDiscount(ThreadModel model) {
        if (infoWidget != null && infoWidgetWrapper != null) {

            // The tag is compared by reference, which works because enum constants are unique.
            // When the tag differs, replaceView's result becomes the new infoWidget so later binds
            // reuse it.
            if (infoWidget.getTag() != InfoWidgetContents.DISCOUNT_INFO) {
                infoWidget = ViewHelpers.replaceView(infoWidget, new DiscountInfoWidget(getContext(), style));
                infoWidget.setTag(InfoWidgetContents.DISCOUNT_INFO);
            }

            ((DiscountInfoWidget)infoWidget).populate(model, screen);
            infoWidgetWrapper.setVisibility(VISIBLE);
        }
    }

    protected void setupImageWidgetAsAsk(ThreadModel model) {
        if (infoWidget != null && infoWidgetWrapper != null) {

            // The swapped-in ask widget is always tagged ASK_UNANSWERED, regardless of the
            // thread's answer state.
            if (infoWidget.getTag() != InfoWidgetContents.ASK_UNANSWERED) {
                infoWidget = ViewHelpers.replaceView(infoWidget, new AskWidget(getContext(), style));
                infoWidget.setTag(InfoWidgetContents.ASK_UNANSWERED);
            }

            ((AskWidget)infoWidget).bindThread(model, null, screen);

            infoWidgetWrapper.setVisibility(VISIBLE);
        }
    }

    protected void setupImageWidget(ThreadModel model, ConsumeThreadButton.OnThreadConsumedListener consumeListener) {
        if (infoWidget != null && infoWidgetWrapper != null) {

            // For grid, we want to always show the image widget
            if (style == WidgetStyle.GRID) {
                // In grid style the slot stays visible whenever this method runs, which happens
                // only when the thread has an image.
                if (infoWidget.getTag() != InfoWidgetContents.IMAGE) {
                    infoWidget = ViewHelpers.replaceView(infoWidget, new ThreadImageWidgetGrid(getContext()));
                    infoWidget.setTag(InfoWidgetContents.IMAGE);
                }

                ((ThreadImageWidgetGrid)infoWidget).bindThread(model, consumeListener, screen);
                infoWidgetWrapper.setVisibility(VISIBLE);
            }

            // Default behaviour for list and slim widgets
            else {
                // If we don't have the image widget in, switch it
                if (infoWidget.getTag() != InfoWidgetContents.IMAGE) {
                    infoWidget = ViewHelpers.replaceView(infoWidget, new ThreadImageWidget(getContext(), style));
                    infoWidget.setTag(InfoWidgetContents.IMAGE);
                }

                ((ThreadImageWidget) infoWidget).bindThread(model, consumeListener, screen);

                // If the image isn't being shown, don't show the widget
                if (((ThreadImageWidget) infoWidget).isContentShown()) {
                    infoWidgetWrapper.setVisibility(VISIBLE);
                }
                else {
                    infoWidgetWrapper.setVisibility(GONE);
                }
            }
        }
    }
}
