/*
 * A ConsumeThreadButton variant that draws a white voucher icon to the left of its text and, when
 * the thread has a voucher code, puts that code on a new line after the parent's text. Both
 * constructors call applyIconDrawable after the parent constructor, so the style field held by the
 * parent picks the icon size. bindThread runs the parent first because it builds on the text the
 * parent left.
 */
package com.belnerex.launchpad.ui.views.widgets.voucher;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.belnerex.junkdrawer.DimensionHelpers;
import com.belnerex.junkdrawer.StringHelpers;
import com.belnerex.launchpad.core.models.ThreadModel;
import com.belnerex.launchpad.ui.font.FontIcons;
import com.belnerex.launchpad.ui.util.WidgetStyle;
import com.belnerex.launchpad.ui.views.widgets.button.ConsumeThreadButton;
import com.belnerex.launchpad.ui.views.widgets.misc.PaddedIconDrawable;
import com.belnerex.launchpad.utils.AppRouter;
import com.belnerex.pelando.R;

public class VoucherCodeWidget extends ConsumeThreadButton {

    protected void applyIconDrawable() {
        // DETAIL uses detail_voucher_icon_size, and every other style, including null, uses the
        // list size. A bottom padding of padding_s, in dip, is built into the icon drawable
        // itself.
        setCompoundDrawables(new PaddedIconDrawable(getContext(), FontIcons.icon_vouchercode).sizeRes(style != WidgetStyle
                .DETAIL ? R.dimen.list_voucher_icon_size : R.dimen.detail_voucher_icon_size).colorRes(R.color.white)
                .padding(0, 0, 0, (int) DimensionHelpers.getDipDimension(R.dimen.padding_s, getContext(), true)), null, null, null);
        setCompoundDrawablePadding(getResources().getDimensionPixelSize(R.dimen.padding_s));
    }

    public VoucherCodeWidget(Context context, WidgetStyle style) {
        super(context, style);
        applyIconDrawable();
    }

    public VoucherCodeWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyIconDrawable();
    }

    @Override
    public void bindThread(ThreadModel thread, AppRouter.Screens screen) {
        super.bindThread(thread, screen);
        // With an empty code, the text stays exactly as the parent's bindThread set it.
        if (StringHelpers.isNotEmpty(thread.getCode())) {
            StringHelpers.SpannableHelper spannableHelper = new StringHelpers.SpannableHelper(TextUtils.concat(getText(), "\n"));
            // The code is sized text_title in DETAIL and text_basic elsewhere, converted to sp,
            // and gets the sans-serif-light typeface.
            spannableHelper.size(thread.getCode(), false, (int) DimensionHelpers.getSpDimension(style != WidgetStyle.DETAIL ? R
                    .dimen.text_basic : R.dimen.text_title, getContext(), true), false).typeface("sans-serif-light");
            setText(spannableHelper.build());
        }
    }

}
