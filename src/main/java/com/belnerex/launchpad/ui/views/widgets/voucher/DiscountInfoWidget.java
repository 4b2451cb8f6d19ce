/*
 * A discount badge view, inflated from widget_discount_info, whose size and background follow a
 * WidgetStyle and whose text comes from a thread's discount. setupWithWidgetStyle stores the style
 * and runs one of four layout routines. populate later reads that stored style to decide whether
 * the consume button shows, so the style must be set before populate. setTexts splits a discount
 * such as "20% off" into an amount line and a suffix line, and falls back to the plain string when
 * no suffix matches.
 */
package com.belnerex.launchpad.ui.views.widgets.voucher;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;

import com.belnerex.junkdrawer.DimensionHelpers;
import com.belnerex.junkdrawer.StringHelpers;
import com.belnerex.junkdrawer.ViewHelpers;
import com.belnerex.launchpad.core.models.ThreadModel;
import com.belnerex.launchpad.ui.util.WidgetStyle;
import com.belnerex.launchpad.ui.views.base.BaseXmlBackedRelativeLayout;
import com.belnerex.launchpad.ui.views.widgets.button.ConsumeThreadButton;
import com.belnerex.launchpad.utils.AppRouter;
import com.belnerex.pelando.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DiscountInfoWidget extends BaseXmlBackedRelativeLayout {

    @Bind(R.id.discount_info_primary)
    TextView primaryText;
    @Bind(R.id.consume_thread_button)
    ConsumeThreadButton consumeThreadButton;

    /**
     * Set by setupWithWidgetStyle and read by populate; GRID is the only value that shows
     * consumeThreadButton.
     */
    WidgetStyle widgetStyle;

    public DiscountInfoWidget(Context context, WidgetStyle style) {
        super(context);
        setupWithWidgetStyle(style);
    }

    /**
     * Any style other than DETAIL, GRID or HOTTEST_LIST, including null, gets the list layout.
     */
    public void setupWithWidgetStyle(WidgetStyle style) {
        this.widgetStyle = style;
        if (style == WidgetStyle.DETAIL) {
            applyDetailLayout();
        } else if (style == WidgetStyle.GRID) {
            applyGridLayout();
        } else if (style == WidgetStyle.HOTTEST_LIST) {
            applyHottestListLayout();
        } else {
            applyListLayout();
        }
    }

    public void applyDetailLayout() {
        // Existing layout params are reused and only their width and height are overwritten, so
        // other fields of a params subclass, such as margins, survive; new params are built only
        // when none are attached yet.
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new ViewGroup.LayoutParams((int) getResources().getDimension(R.dimen.detail_image_width),
                    (int) getResources().getDimension(R.dimen.detail_image_height));
        } else {
            // getDimension returns pixels as a float and the cast drops the fraction, e.g. 120.7
            // becomes 120.
            layoutParams.width = (int) getResources().getDimension(R.dimen.detail_image_width);
            layoutParams.height = (int) getResources().getDimension(R.dimen.detail_image_height);
        }
        setLayoutParams(layoutParams);
        ViewHelpers.setBackground(this, getResources().getDrawable(R.drawable.discount_image_background));
    }

    public void applyGridLayout() {
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        setLayoutParams(layoutParams);
        ViewHelpers.setBackground(this, getResources().getDrawable(R.drawable.discount_image_grid_background));
        // Only the grid layout touches primaryText padding: the top becomes
        // discount_info_top_padding and the bottom margin_s, while left and right are kept.
        primaryText.setPadding(primaryText.getPaddingLeft(), getResources().getDimensionPixelSize(R.dimen.discount_info_top_padding),
                primaryText.getPaddingRight(), getResources().getDimensionPixelSize(R.dimen.margin_s));
    }

    public void applyHottestListLayout() {
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new ViewGroup.LayoutParams((int) getResources().getDimension(R.dimen.hottest_list_image_width),
                    (int) getResources().getDimension(R.dimen.hottest_list_image_height));
        } else {
            layoutParams.width = (int) getResources().getDimension(R.dimen.hottest_list_image_width);
            layoutParams.height = (int) getResources().getDimension(R.dimen.hottest_list_image_height);
        }
        setLayoutParams(layoutParams);
        ViewHelpers.setBackground(this, getResources().getDrawable(R.drawable.discount_image_background));
    }

    public void applyListLayout() {
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new ViewGroup.LayoutParams((int) getResources().getDimension(R.dimen.list_image_width),
                    (int) getResources().getDimension(R.dimen.list_image_height));
        } else {
            layoutParams.width = (int) getResources().getDimension(R.dimen.list_image_width);
            layoutParams.height = (int) getResources().getDimension(R.dimen.list_image_height);
        }
        setLayoutParams(layoutParams);
        ViewHelpers.setBackground(this, getResources().getDrawable(R.drawable.discount_image_background));
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.widget_discount_info;
    }

    /**
     * A null thread changes nothing. A blank discount hides the whole widget, yet the button
     * branch still runs, so in GRID style the button is bound even while the widget is GONE.
     */
    public void populate(ThreadModel thread, AppRouter.Screens screen) {
        if (thread != null) {
            if (StringHelpers.isNotEmpty(thread.getDiscount())) {
                setTexts(thread);
                setVisibility(View.VISIBLE);
            } else {
                setVisibility(View.GONE);
            }
            if (widgetStyle == WidgetStyle.GRID) {
                consumeThreadButton.bindThread(thread, screen);
                consumeThreadButton.setVisibility(View.VISIBLE);
            } else {
                consumeThreadButton.setVisibility(View.GONE);
            }
        }
    }

    private void setTexts(ThreadModel thread) {
        if (StringHelpers.isNotEmpty(thread.getDiscount())) {
            String discountString = thread.getDiscount().trim();
            // Matches the whole trimmed discount as a lazy prefix, whitespace, then the word off
            // or the localized R.string.off, ignoring case. Pattern.quote keeps any regex
            // characters in the localized word literal. E.g. "20% off" gives group 1 "20%" and
            // group 2 "off".
            Pattern percentPattern = Pattern.compile("(.+?)\\s+(off|" + Pattern.quote(getContext().getString(R.string.off)) + ")",
                    Pattern.CASE_INSENSITIVE);
            Matcher matcher = percentPattern.matcher(discountString);
            if (matcher.matches()) {
                // A one-word amount such as "20%" is allowed two lines, the amount plus the
                // suffix; a multi-word amount such as "up to 50%" is allowed three.
                if (matcher.group(1).split("\\s+").length == 1) {
                    primaryText.setMaxLines(2);
                } else {
                    primaryText.setMaxLines(3);
                }
                // The amount gets a trailing newline, and the suffix goes to size uppercased, e.g.
                // "off" becomes "OFF", with text_basic converted to sp as the size.
                primaryText.setText(new StringHelpers.SpannableHelper(matcher.group(1).concat("\n"))
                        .size(matcher.group(2).toUpperCase(), false,
                                (int) DimensionHelpers.getSpDimension(R.dimen.text_basic, getContext(), true), false).build()
                );
            } else {
                // Without a matching suffix, a one-word discount such as "Free" is held to one
                // line, and anything longer to three.
                if (discountString.split("\\s+").length == 1) {
                    primaryText.setMaxLines(1);
                } else {
                    primaryText.setMaxLines(3);
                }
                primaryText.setText(discountString);
            }
        }
    }

}
