/*
 * Base adapter for deal cards with a visit-deal button and a more-options button. The constructor
 * loads eight button icons once: active, disabled, expired and expired-disabled, each in a normal
 * and a local variant. iconFor picks one of them from an integer code, and bindIcon puts it on the
 * holder's button with the given enabled state. createViewHolder routes the two button clicks to
 * the listener's onVisitDeal and onMenuClick; the fixed view type, span count and row height come
 * from the overrides at the end.
 */
package app.thread.deal.adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import com.belnerex.pelando.R;

import app.thread.viewholders.BaseDealThreadViewHolder;
import app.thread.viewholders.DealCardHolder;
import app.thread.viewholders.ThreadBaseHolder;
import app.common.coroutine.CoroutineUtils;
import app.main.format.TimeFormatter;
import com.bumptech.glide.RequestManager;

public abstract class DealAdapterBase<L extends DealAdapterBase.Listener, VH extends DealCardHolder>
        extends DealRowAdapter<L, VH> {


    /**
     * The eight drawables are shared by every row of this adapter rather than loaded per bind.
     */
    public final Drawable expiredIcon;
    public final Drawable activeIcon;
    public final Drawable expiredDisabledIcon;
    public final Drawable disabledIcon;

    public final Drawable localExpiredIcon;
    public final Drawable localActiveIcon;
    public final Drawable localExpiredDisabledIcon;
    public final Drawable localDisabledIcon;

    public interface Listener extends DealListener {
        void onMenuClick(ThreadBaseHolder threads);
    }

    public DealAdapterBase(Context context, L listener, RequestManager requests, TimeFormatter formatter, StringBuilder stringBuilder
            , boolean rightPanel, boolean compact) {
        super(context, listener, requests, formatter, stringBuilder, rightPanel, compact);

        expiredIcon = CoroutineUtils.getDrawable(context, R.drawable.ic_get_deal_expired_32dp);
        activeIcon = CoroutineUtils.getDrawable(context, R.drawable.ic_get_deal_32dp);
        expiredDisabledIcon = CoroutineUtils.getDrawable(context, R.drawable.ic_get_deal_expired_disabled_32dp);
        disabledIcon = CoroutineUtils.getDrawable(context, R.drawable.ic_get_deal_disabled_32dp);
        localExpiredIcon = CoroutineUtils.getDrawable(context, R.drawable.ic_get_local_deal_expired_32dp);
        localActiveIcon = CoroutineUtils.getDrawable(context, R.drawable.ic_get_local_deal_32dp);
        localExpiredDisabledIcon = CoroutineUtils.getDrawable(context, R.drawable.ic_get_local_deal_expired_disabled_32dp);
        localDisabledIcon = CoroutineUtils.getDrawable(context, R.drawable.ic_get_local_deal_disabled_32dp);
    }

    @Override
    public void bindIcon(Context context, BaseDealThreadViewHolder holder, boolean enabled, Drawable icon) {
        // The cast assumes the holder came from this adapter's createViewHolder, which always
        // yields a DealCardHolder.
        DealCardHolder dealHolder = (DealCardHolder) holder;
        // Enabled state and icon are set together, so a recycled row never keeps the previous
        // deal's button state.
        dealHolder.visitDealButton.setEnabled(enabled);
        dealHolder.visitDealButton.setImageDrawable(icon);
    }

    // Maps the deal state code to the matching button icon.
    @Override
    public Drawable iconFor(int column) {
        // Only the seven listed codes choose a specific icon; any other value, including 0, falls
        // through to activeIcon. For example, 48390 returns localDisabledIcon and 48386 returns
        // disabledIcon.
        switch (column) {
            case 48386:
                return disabledIcon;
            case 48387:
                return expiredIcon;
            case 48388:
                return expiredDisabledIcon;
            case 48389:
                return localActiveIcon;
            case 48390:
                return localDisabledIcon;
            case 48391:
                return localExpiredIcon;
            case 48392:
                return localExpiredDisabledIcon;
            default:
                return activeIcon;
        }
    }

    @Override
    public int getSecondaryVisibility(BaseDealThreadViewHolder holder) {
        DealCardHolder dealHolder = (DealCardHolder) holder;
        return View.GONE;
    }

    @Override
    public int getTertiaryVisibility(BaseDealThreadViewHolder holder) {
        DealCardHolder dealHolder = (DealCardHolder) holder;
        return View.GONE;
    }

    @Override
    public VH createViewHolder(ViewGroup parent) {
        // The base builder returns a general holder, which is cast to DealCardHolder and then to
        // VH; if a subclass's row is not a DealCardHolder, this throws ClassCastException.
        @SuppressWarnings("unchecked")
        VH holder = (VH) (DealCardHolder) super.buildViewHolder(parent);

        // Each button carries its holder as a tag so that the click handlers below can find the
        // row that was tapped.
        holder.visitDealButton.setTag(holder);
        holder.visitDealButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // L is bound to DealAdapterBase.Listener, so this cast always holds for a listener
                // passed to the constructor.
                Listener l = (Listener) listener;
                DealCardHolder holder = (DealCardHolder) v.getTag();
                l.onVisitDeal(v, holder);
            }
        });

        holder.moreButton.setTag(holder);
        holder.moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Listener l = (Listener) listener;
                ThreadBaseHolder holder = (ThreadBaseHolder) v.getTag();
                l.onMenuClick(holder);
            }
        });

        // The more-options icon is loaded once per holder here, not on each bind.
        Drawable drawable = CoroutineUtils.getDrawable(parent.getContext(), R.drawable.ic_more_vertical_32dp);
        holder.moreButton.setImageDrawable(drawable);

        return holder;
    }

    /**
     * These three constants are the same for every instance and every subclass that does not
     * override them.
     */
    @Override
    public int getViewType() {
        return 1;
    }

    @Override
    public int getSpanCount() {
        return 4;
    }
    @Override
    public int getRowHeight() {
        return 72;
    }
}
