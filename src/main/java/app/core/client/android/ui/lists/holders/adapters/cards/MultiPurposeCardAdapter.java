/*
 * Builds a single-purpose card from one fixed layout, row_multi_purpose_card, whose colour, icon,
 * texts and button come from resource ids the subclass returns. The constructor resolves left and
 * right margins once, from either the wide or the narrow dimensions. createCard applies these
 * margins to each inflated card before handing the view to wrapView and filling the holder. The
 * button's click listener finds the card through the holder stored in the button's tag.
 */
package app.core.client.android.ui.lists.holders.adapters.cards;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belnerex.pelando.R;

import app.thread.viewholders.CardHolder;

import androidx.core.content.ContextCompat;

public abstract class MultiPurposeCardAdapter<L extends MultiPurposeCardAdapter.MultiPurposeCallbacks, VH extends CardHolder> {

    public final int leftMargin;

    public final int rightMargin;

    public final L listener;

    public interface MultiPurposeCallbacks {
    }

    public MultiPurposeCardAdapter(
            final Context context, final L listener, boolean wideMargins) {
        final Resources resources = context.getResources();
        // The margins are pixel sizes read once here, so every card this adapter creates gets the
        // same pair.
        this.leftMargin = resources.getDimensionPixelSize(wideMargins
                ? R.dimen.multi_purpose_card_margin_left_wide_margins
                : R.dimen.multi_purpose_card_margin_left_narrow_margins);
        this.rightMargin = resources.getDimensionPixelSize(wideMargins
                ? R.dimen.multi_purpose_card_margin_right_wide_margins
                : R.dimen.multi_purpose_card_margin_right_narrow_margins);
        this.listener = listener;
    }

    public abstract VH wrapView(final View view);

    public abstract int cardColorResId();

    public abstract int iconResId();

    public abstract int titleResId();

    public abstract int descriptionResId();

    public abstract int buttonTextResId();

    public abstract View.OnClickListener buttonClickListener();

    public VH createCard(final ViewGroup parent) {
        final Context context = parent.getContext();
        // Inflating with the parent but without attaching gives the view the parent's layout
        // params. The margin casts below require those params to be MarginLayoutParams.
        final View view = LayoutInflater
                .from(context)
                .inflate(R.layout.row_multi_purpose_card, parent, false);
        ((ViewGroup.MarginLayoutParams) view.getLayoutParams()).leftMargin = leftMargin;
        ((ViewGroup.MarginLayoutParams) view.getLayoutParams()).rightMargin = rightMargin;
        final VH holder = wrapView(view);
        holder.cardButton.setTag(holder);
        // Card colours, text colours and texts are all set at creation rather than per bind, so
        // every card from one adapter looks the same.
        holder.card.setCardBackgroundColor(ContextCompat.getColor(context, cardColorResId()));
        holder.cardImage.setImageResource(iconResId());
        holder.cardTitle.setTextColor(context.getColor(R.color.multi_purpose_card_title_text));
        holder.cardTitle.setText(titleResId());
        holder.cardDescription.setTextColor(context.getColor(
                R.color.multi_purpose_card_description_text));
        holder.cardDescription.setText(descriptionResId());
        holder.cardButton.setTextColor(context.getColor(R.color.multi_purpose_card_button_text));
        holder.cardButton.setText(buttonTextResId());
        holder.cardButton.setTag(holder);
        holder.cardButton.setOnClickListener(buttonClickListener());
        return holder;
    }

}
