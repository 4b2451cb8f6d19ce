/*
 * Fills a deal or voucher thread's detail header from one cursor row and wires its buttons to a
 * DealThreadListener. Colours and drawables are resolved once in the constructor, then picked per
 * row by the expired flag, the thread type and the previous vote. Both overridden bind methods
 * forward to the DealDetailViewHolder overload. That overload runs the parent bind, then fills, in
 * order, the title, the price or voucher fields, the voucher code, the get-deal button, the vote
 * buttons, the temperature and the merchant line. The shared SpannableStringBuilder is cleared and
 * reused for the merchant text, and the loading flag puts the get-deal button into its loading
 * state on the next bind.
 */
package app.thread.deal.adapters;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.belnerex.pelando.R;

import app.common.coroutine.CoroutineUtils;
import app.di.providers.AppUtils;
import app.format.TimeFormatter;
import app.model.ColorResource;
import app.model.ColorValue;
import app.span.BackgroundSpan;
import app.thread.viewholders.DealDetailViewHolder;
import app.thread.deal.RowViewHolder;
import app.thread.deal.ThreadViewHolder;
import e.b.a.a.a;
import com.bumptech.glide.RequestManager;

public class DealThreadAdapter extends SavedThreadAdapter {

    // Colors and drawables
    public final int expiredPriceColor;
    public final int nextBestPriceColor;
    public final int priceColor;
    public final int shippingCostsColor;
    public final Drawable shippingCostsIcon;
    public final Drawable shippingCostsExpiredIcon;
    public final Drawable freeShippingIcon;
    public final Drawable freeShippingExpiredIcon;
    /**
     * Unlike the resolved colours, these are ColorValue objects handed to a new BackgroundSpan on
     * each bind; the expired one is used for expired threads.
     */
    public ColorValue exclusiveLabelBackground;
    public ColorValue exclusiveLabelBackgroundExpired;
    public final int titleColor;
    public final int titleExpiredColor;
    public final int expiredTemperatureColor;
    public final int voucherCodeColor;
    public final int voucherTextExpiredColor;

    /**
     * Eight vote icons: plain for when voting is allowed, expired for a disabled button with no
     * vote, and voted or voted-expired for the direction the user already voted.
     */
    public final Drawable minusIcon;
    public final Drawable plusIcon;
    public final Drawable minusExpiredIcon;
    public final Drawable plusExpiredIcon;
    public final Drawable minusVotedIcon;
    public final Drawable plusVotedIcon;
    public final Drawable minusVotedExpiredIcon;
    public final Drawable plusVotedExpiredIcon;

    /**
     * The plain background is used when a code is claimable. The two with-icon backgrounds cover
     * all other cases, split by the expired flag.
     */
    public final Drawable getDealButton;
    public final Drawable getDealButtonWithIcon;
    public final Drawable getDealButtonWithIconExpired;

    // Other fields
    public int exclusiveLabelTextColor;
    public int exclusiveLabelTextSize;

    /**
     * Read only inside bind, so a change shows on the button only after the row is bound again.
     */
    public boolean loading;

    public DealThreadAdapter(Context context, DealThreadListener listener, SpannableStringBuilder builder, RequestManager requestManager, TimeFormatter timeFormatter, StringBuilder sb) {
        super(context, listener, builder, requestManager, timeFormatter, sb);
        expiredPriceColor = context.getColor(R.color.deal_thread_detail_price_text_expired);
        priceColor = context.getColor(R.color.deal_thread_detail_price_text);
        nextBestPriceColor = context.getColor(R.color.deal_thread_detail_next_best_price_text);
        shippingCostsColor = context.getColor(R.color.deal_thread_detail_shipping_costs_text);
        shippingCostsIcon = CoroutineUtils.loadDrawable(context, R.drawable.ic_shipping_costs_grey_20dp);
        shippingCostsExpiredIcon = CoroutineUtils.loadDrawable(context, R.drawable.ic_shipping_costs_expired_20dp);
        freeShippingIcon = CoroutineUtils.loadDrawable(context, R.drawable.ic_free_shipping_accent_30dp);
        freeShippingExpiredIcon = CoroutineUtils.loadDrawable(context, R.drawable.ic_free_shipping_expired_30dp);
        exclusiveLabelBackground = new ColorResource(R.color.deal_thread_detail_exclusive_label_background);
        exclusiveLabelBackgroundExpired = new ColorResource(R.color.deal_thread_detail_exclusive_label_background_expired);
        exclusiveLabelTextColor = context.getColor(R.color.deal_thread_exclusive_label_text);
        // A size in pixels, passed to TextAppearanceSpan as an absolute text size for the
        // exclusive tag.
        exclusiveLabelTextSize = context.getResources().getDimensionPixelSize(R.dimen.thread_detail_exclusive_label_text_size);
        titleColor = context.getColor(R.color.deal_thread_detail_title_text);
        titleExpiredColor = context.getColor(R.color.deal_thread_detail_title_text_expired);
        expiredTemperatureColor = context.getColor(R.color.temperature_expired);
        voucherCodeColor = context.getColor(R.color.deal_thread_detail_voucher_code);
        voucherTextExpiredColor = context.getColor(R.color.deal_thread_detail_voucher_text_expired);

        minusIcon = CoroutineUtils.loadDrawable(context, R.drawable.ic_minus_32dp);
        plusIcon = CoroutineUtils.loadDrawable(context, R.drawable.ic_plus_32dp);
        minusExpiredIcon = CoroutineUtils.loadDrawable(context, R.drawable.ic_minus_expired_32dp);
        plusExpiredIcon = CoroutineUtils.loadDrawable(context, R.drawable.ic_plus_expired_32dp);
        minusVotedIcon = CoroutineUtils.loadDrawable(context, R.drawable.ic_minus_voted_32dp);
        plusVotedIcon = CoroutineUtils.loadDrawable(context, R.drawable.ic_plus_voted_32dp);
        minusVotedExpiredIcon = CoroutineUtils.loadDrawable(context, R.drawable.ic_minus_voted_expired_32dp);
        plusVotedExpiredIcon = CoroutineUtils.loadDrawable(context, R.drawable.ic_plus_voted_expired_32dp);

        getDealButtonWithIcon = context.getDrawable(R.drawable.background_get_deal_button_with_icon);
        getDealButtonWithIconExpired = context.getDrawable(R.drawable.background_get_deal_button_with_icon_expired);
        getDealButton = context.getDrawable(R.drawable.background_get_deal_button);
    }

    /**
     * Both bind overrides cast to DealDetailViewHolder; any other holder type throws
     * ClassCastException here.
     */
    @Override
    public void bind(RowViewHolder holder, Cursor c, int position, boolean isActivated) {
        bind((DealDetailViewHolder) holder, c, position, isActivated);
    }

    @Override
    public RowViewHolder inflateViewHolder(ViewGroup parent) {
        View view = a.d0(parent, R.layout.row_header_deal_thread, parent, false);
        return new DealDetailViewHolder(view);
    }

    @Override
    public void bind(ThreadViewHolder holder, Cursor c, int position, boolean isActivated) {
        bind((DealDetailViewHolder) holder, c, position, isActivated);
    }

    /**
     * The parent bind runs first, and every field below is then set on each call, so a recycled
     * holder keeps no state from the row it showed before.
     */
    public void bind(DealDetailViewHolder holder, Cursor c, int position, boolean isActivated) {
        super.bind(holder, c, position, isActivated);

        final Context context = holder.itemView.getContext();
        final Resources res = context.getResources();

        // Only a value of 1 counts as expired. The flag selects the expired colours and icons
        // throughout this method.
        final boolean expired = 1 == c.getInt(c.getColumnIndex("threads_expired"));
        final long submitted = c.getLong(c.getColumnIndex("threads_submitted"));
        final int voteState = c.getInt(c.getColumnIndex("threads_previous_vote"));
        final long type = c.getLong(c.getColumnIndex("threads_type"));

        // Title and title tag
        final String title = c.getString(c.getColumnIndex("threads_title"));
        final String exclusiveTag = c.getString(c.getColumnIndex("threads_title_prefix_tag"));
        // With no prefix tag the plain title is shown, without spans.
        if (TextUtils.isEmpty(exclusiveTag)) {
            holder.title.setText(title);
        } else {
            // Tag and title in one string; the tag gets its own background and text appearance
            final SpannableString wrapDescription = new SpannableString(a.y(exclusiveTag, " ", title));
            final BackgroundSpan backgroundSpan = new BackgroundSpan(context, expired ? exclusiveLabelBackgroundExpired : exclusiveLabelBackground);
            // Both spans cover indices 0 up to the tag's length and no further. With a 9-character
            // tag they cover indices 0 to 8, leaving the separator and the title unstyled.
            wrapDescription.setSpan(backgroundSpan, 0, exclusiveTag.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            final ColorStateList textColor = ColorStateList.valueOf(expired ? titleExpiredColor : exclusiveLabelTextColor);
            // For expired threads the tag text takes the expired title colour instead of the label
            // colour, so it matches the rest of the title.
            final TextAppearanceSpan appearanceSpan = new TextAppearanceSpan(null, Typeface.BOLD, exclusiveLabelTextSize, textColor, null);
            wrapDescription.setSpan(appearanceSpan, 0, exclusiveTag.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.title.setText(wrapDescription);
        }

        // This is the base colour for the whole title; in the tagged case the appearance span
        // overrides it on the tag characters only.
        holder.title.setTextColor(expired ? titleExpiredColor : titleColor);

        // Deal/Voucher specific views
        final boolean isDeal = type == 1L;
        final int priceVis, nextBestPriceVis, priceDiscountVis, shippingCostsVis;
        if (isDeal) {
            final String nextBestPrice = c.getString(c.getColumnIndex("threads_next_best_price"));
            // Each AppUtils helper fills its view and returns a visibility; these are applied
            // together below. The discount call needs nextBestPriceVis, and the price call needs
            // shippingCostsVis, so that order must hold.
            nextBestPriceVis = AppUtils.setPriceText(context, holder.nextBestPrice, nextBestPrice, expired, nextBestPriceColor, expiredPriceColor);

            final String priceDiscount = c.getString(c.getColumnIndex("threads_price_discount"));
            priceDiscountVis = AppUtils.setDiscountText(context, holder.priceDiscount, priceDiscount, nextBestPriceVis, expired, nextBestPriceColor, expiredPriceColor);

            final String shippingCosts = c.getString(c.getColumnIndex("threads_shipping_price"));
            final boolean isFreeShipping = 1 == c.getInt(c.getColumnIndex("threads_is_shipping_free"));
            shippingCostsVis = AppUtils.setDealShippingText(context, holder.shippingCosts, shippingCosts, isFreeShipping, expired, shippingCostsColor, expiredPriceColor,
                    shippingCostsIcon, shippingCostsExpiredIcon);

            final String price = c.getString(c.getColumnIndex("threads_price"));
            final boolean displayAsFree = 1 == c.getInt(c.getColumnIndex("threads_display_price_as_free"));
            // The price is filled last because its visibility depends on the shipping line's
            // visibility and on the display-as-free flag.
            priceVis = AppUtils.setThreadPriceText(context, holder.price, price, View.INVISIBLE, View.GONE, shippingCostsVis, expired, displayAsFree, priceColor, expiredPriceColor);
        } else {
            final String priceOff;
            final int priceOffIndex = c.getColumnIndex("threads_price_off");
            // Voucher columns are checked with isNull, so a NULL amount or percentage reaches
            // setVoucherText as null and a NULL free-shipping flag counts as false.
            if (c.isNull(priceOffIndex)) {
                priceOff = null;
            } else {
                priceOff = c.getString(priceOffIndex);
            }
            final String percentageOff;
            final int percentageOffIndex = c.getColumnIndex("threads_percentage_off");
            if (c.isNull(percentageOffIndex)) {
                percentageOff = null;
            } else {
                percentageOff = c.getString(percentageOffIndex);
            }
            final boolean isShippingVoucher;
            final int freeShippingVoucherIndex = c.getColumnIndex("threads_is_free_shipping_voucher");
            if (c.isNull(freeShippingVoucherIndex)) {
                isShippingVoucher = false;
            } else {
                isShippingVoucher = 1 == c.getInt(freeShippingVoucherIndex);
            }
            priceVis = AppUtils.setVoucherText(context, holder.price, priceOff, percentageOff, isShippingVoucher, View.GONE, expired, priceColor, expiredPriceColor,
                    freeShippingIcon, freeShippingExpiredIcon);
            // Vouchers have no next-best price, discount or shipping line, so those views are
            // hidden.
            nextBestPriceVis = View.GONE;
            priceDiscountVis = View.GONE;
            shippingCostsVis = View.GONE;
        }
        // Visibilities are applied once here after either branch, so every price-related view is
        // set on each bind.
        holder.price.setVisibility(priceVis);
        holder.nextBestPrice.setVisibility(nextBestPriceVis);
        holder.priceDiscount.setVisibility(priceDiscountVis);
        holder.shippingCosts.setVisibility(shippingCostsVis);

        // Voucher code: either a claimable code from the thread metadata or the thread's own code
        final boolean shouldDisplayCode = 1 == c.getInt(c.getColumnIndex("thread_metadata_should_claim_code_be_displayed"));
        final boolean requiresLogin = 1 == c.getInt(c.getColumnIndex("thread_metadata_must_user_be_logged_in_to_claim_code"));
        // A code that requires login counts as claimable even when can_claim_code is 0.
        final boolean claimable = 1 == c.getInt(c.getColumnIndex("thread_metadata_can_claim_code")) || requiresLogin;
        final String claimedCode = c.getString(c.getColumnIndex("thread_metadata_claimed_code"));
        final boolean hasClaimedCode = !TextUtils.isEmpty(claimedCode);
        String code = claimedCode;
        final boolean validCode;
        if (shouldDisplayCode) {
            if (!hasClaimedCode && !claimable) {
                // Nothing left to claim
                code = context.getString(R.string.deal_thread_all_codes_claimed);
                validCode = false;
            } else if (hasClaimedCode) {
                validCode = true;
            } else {
                code = context.getString(R.string.deal_thread_unclaimed_code);
                validCode = false;
            }
        } else {
            code = c.getString(c.getColumnIndex("threads_code"));
            validCode = true;
        }

        // A null or empty code, for example a thread with no threads_code, hides the code view.
        if (TextUtils.isEmpty(code)) {
            holder.voucherCode.setVisibility(View.GONE);
        } else {
            holder.voucherCode.setVisibility(View.VISIBLE);
            holder.voucherCode.setText(code);
            // The all-codes-claimed case is styled as expired even on a thread that has not
            // expired.
            final boolean showExpired = expired || (shouldDisplayCode && !claimable && !hasClaimedCode);
            holder.voucherCode.setExpired(showExpired);
            holder.voucherCode.setTextColor(showExpired ? voucherTextExpiredColor : voucherCodeColor);
            holder.voucherCode.setClickable(validCode);
        }

        // Get deal/voucher button, only if we have a landing page URL or there is a code to claim
        if (holder.getDealButton != null) {
            // The button is shown when there is a visit URI or a claim code to display.
            final boolean displayButton = (c.getString(c.getColumnIndex("threads_visit_uri")) != null) || shouldDisplayCode;
            if (displayButton) {
                // While loading, the label is cleared and taps are ignored; the label choice below
                // is skipped until loading is false.
                if (loading) {
                    holder.getDealButton.setText(null);
                    holder.getDealButton.setClickable(false);
                    holder.getDealButton.setLoadingStateEnabled(true);
                } else {
                    holder.getDealButton.setClickable(true);
                    holder.getDealButton.setLoadingStateEnabled(false);
                    final int resId;
                    // Label choice: a deal with no claim code shows get deal. An unclaimed claim
                    // code shows claim code if claimable, else go to merchant. A voucher without a
                    // claim code, or a code already claimed, shows redeem code.
                    if (isDeal && !shouldDisplayCode) {
                        resId = R.string.deal_thread_get_deal;
                    } else if (shouldDisplayCode && !hasClaimedCode) {
                        resId = claimable ? R.string.deal_thread_claim_code : R.string.deal_thread_go_to_merchant;
                    } else {
                        resId = R.string.deal_thread_redeem_code;
                    }
                    holder.getDealButton.setText(resId);
                }
                final Drawable background;
                // For a claimable unclaimed code both ends get transparent icons and no deal icon;
                // in the loading state the current drawables are left as they are.
                if (shouldDisplayCode && !hasClaimedCode && claimable) {
                    if (!loading) {
                        holder.getDealButton.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_transparent_40dp, 0, R.drawable.ic_transparent_40dp, 0);
                    }
                } else {
                    final boolean localDeal = 1 == c.getInt(c.getColumnIndex("threads_local"));
                    final int icon = localDeal ? R.drawable.ic_get_local_deal_40dp : R.drawable.ic_get_deal_40dp;
                    // Otherwise a transparent start icon and a deal icon at the end, local or
                    // regular by threads_local.
                    CoroutineUtils.setCompoundDrawablesRelative(context, holder.getDealButton, R.drawable.ic_transparent_40dp, 0, icon, 0);
                }

                // The background depends only on claimable, which can be true even when no claim
                // code is displayed.
                if (claimable) {
                    background = getDealButton;
                } else {
                    background = expired ? getDealButtonWithIconExpired : getDealButtonWithIcon;
                }
                holder.getDealButton.setBackground(background);

                holder.getDealButton.setVisibility(View.VISIBLE);
            } else {
                holder.getDealButton.setVisibility(View.GONE);
            }
        }

        // Voting buttons
        final boolean canVote = (c.getInt(c.getColumnIndex("threads_can_vote")) != 0) && !expired;
        holder.votePlusButton.setEnabled(canVote);
        holder.voteMinusButton.setEnabled(canVote);
        if (canVote) {
            holder.votePlusButton.setImageDrawable(plusIcon);
            holder.voteMinusButton.setImageDrawable(minusIcon);
        } else {
            // When voting is off, the previous vote is shown. A negative state marks minus as
            // voted, a positive state marks plus, and 0 greys out both. For example, a vote of -1
            // on an expired thread shows minusVotedExpiredIcon with plusExpiredIcon.
            if (voteState < 0) {
                holder.votePlusButton.setImageDrawable(plusExpiredIcon);
                holder.voteMinusButton.setImageDrawable(expired ? minusVotedExpiredIcon : minusVotedIcon);
            } else if (voteState > 0) {
                holder.voteMinusButton.setImageDrawable(minusExpiredIcon);
                holder.votePlusButton.setImageDrawable(expired ? plusVotedExpiredIcon : plusVotedIcon);
            } else {
                holder.votePlusButton.setImageDrawable(plusExpiredIcon);
                holder.voteMinusButton.setImageDrawable(minusExpiredIcon);
            }
        }

        // Calculate the temperature values
        final boolean isTrending = 1 == c.getInt(c.getColumnIndex("threads_is_trending"));
        final String tempLevel = c.getString(c.getColumnIndex("threads_temperature_level"));
        // updateDue is computed once and shared by the level, text and colour below. It depends on
        // trending, activation, expiry, whether the user voted, bumped status and submit time.
        final boolean updateDue = AppUtils.isRefreshDue(isTrending, isActivated, expired, voteState != 0, 1 == c.getInt(c.getColumnIndex("threads_show_bumped_status")), submitted);
        final int threadLevel = AppUtils.getTemperatureLevel(tempLevel, expired, isTrending, updateDue);

        // Level 1 shows the super-hot icon and level 2 the snowflake; any other level hides the
        // icon.
        switch (threadLevel) {
            case 1:
                holder.temperatureIcon.setVisibility(View.VISIBLE);
                holder.temperatureIcon.setImageResource(expired ? R.drawable.ic_super_hot_expired_24dp : R.drawable.ic_super_hot_24dp);
                break;
            case 2:
                holder.temperatureIcon.setVisibility(View.VISIBLE);
                holder.temperatureIcon.setImageResource(expired ? R.drawable.ic_snowflake_expired_24dp : R.drawable.ic_snowflake_24dp);
                break;
            default:
                holder.temperatureIcon.setVisibility(View.GONE);
                break;
        }

        // Temperature
        final String temperature = c.getString(c.getColumnIndex("threads_temperature_rating"));
        final CharSequence temperatureText = AppUtils.getTemperatureText(res, temperature, updateDue);
        holder.temperature.setText(temperatureText);

        // Expired threads always get the expired temperature colour; only live threads go through
        // getTemperatureColor.
        if (expired) {
            holder.temperature.setTextColor(expiredTemperatureColor);
        } else {
            final int tempColor = AppUtils.getTemperatureColor(context, holder.lastUpdated, updateDue, tempLevel);
            holder.temperature.setTextColor(tempColor);
        }

        // Merchants
        final int merchantsIndex = c.getColumnIndex("merchants_id");
        // With no merchant row the merchant line is hidden.
        if (c.isNull(merchantsIndex)) {
            holder.endTime = -1;
            holder.merchant.setVisibility(View.GONE);
        } else {
            holder.endTime = c.getLong(merchantsIndex);
            holder.merchant.setVisibility(View.VISIBLE);
            // Set the merchant name
            final String merchant = c.getString(c.getColumnIndex("merchants_name"));
            // Prefix text followed by the merchant name, with the merchant name coloured
            final TextView merchantName = holder.merchant;
            final Editable sb = builder;
            // The builder is shared across binds, so it is cleared before use; otherwise the
            // previous row's text and spans would stay in front of this one.
            sb.clear();
            sb.append(context.getString(isDeal ? R.string.deal_thread_merchant_deals : R.string.deal_thread_merchant_vouchers));
            // Only the merchant name is coloured. With a 10-character prefix and a 4-character
            // name, the span covers indices 10 to 14.
            int start = sb.length();
            sb.append(merchant);
            int end = sb.length();
            sb.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.deal_thread_detail_merchant_name_text)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            merchantName.setText(sb, TextView.BufferType.SPANNABLE);
        }

        holder.startTime = c.getLong(c.getColumnIndex("threads_type"));

    }

    @Override
    public DealDetailViewHolder createViewHolder(ViewGroup parent) {
        // Each clickable view stores the holder as its tag, so the listener receives the holder of
        // the tapped row. The casts require listener to be a DealThreadListener.
        final DealDetailViewHolder holder = (DealDetailViewHolder) super.createViewHolder(parent);
        holder.threadView.setTag(holder);
        holder.threadView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((DealThreadListener) listener).onThreadClick(v, (DealDetailViewHolder) v.getTag());
            }
        });
        holder.overflowButton.setTag(holder);
        holder.overflowButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((DealThreadListener) listener).onThreadOverflow(v, (DealDetailViewHolder) v.getTag());
            }
        });
        holder.votePlusButton.setTag(holder);
        holder.votePlusButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((DealThreadListener) listener).onUpvoteClicked(v, (DealDetailViewHolder) v.getTag());
            }
        });
        holder.voteMinusButton.setTag(holder);
        holder.voteMinusButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((DealThreadListener) listener).onDownvoteClicked(v, (DealDetailViewHolder) v.getTag());
            }
        });
        holder.voucherCode.setTag(holder);
        holder.voucherCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((DealThreadListener) listener).onCodeClicked(v, (DealDetailViewHolder) v.getTag());
            }
        });
        // The button starts visible here; bind later hides it when there is neither a visit URI
        // nor a code to display.
        if (holder.getDealButton != null) {
            holder.getDealButton.setVisibility(View.VISIBLE);
            holder.getDealButton.setTag(holder);
            holder.getDealButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((DealThreadListener) listener).onGetDealClicked(v, (DealDetailViewHolder) v.getTag());
                }
            });
        }
        holder.merchant.setTag(holder);
        holder.merchant.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((DealThreadListener) listener).onMerchantClicked(v, (DealDetailViewHolder) v.getTag());
            }
        });

        return holder;
    }

    /**
     * Combines the save and group-count listener types with the five callbacks this adapter fires
     * from its buttons and merchant line.
     */
    public interface DealThreadListener extends SavedThreadAdapter.SaveListener, GroupCountAdapter.Listener {
        void onUpvoteClicked(View view, DealDetailViewHolder holder);

        void onCodeClicked(View view, DealDetailViewHolder holder);

        void onGetDealClicked(View view, DealDetailViewHolder holder);

        void onDownvoteClicked(View view, DealDetailViewHolder holder);

        void onMerchantClicked(View view, DealDetailViewHolder holder);
    }
}
