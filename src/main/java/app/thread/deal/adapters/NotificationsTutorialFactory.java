/*
 * Gives MultiPurposeCardAdapter the color, icon, texts and button action of one what's-new card,
 * with CardItemHolder as the holder type that wrapView supplies for a view. The base class's
 * createCard builds the card, and a click on the card's button goes to the callbacks along with
 * the holder taken from the button's tag.
 */
package app.thread.deal.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.belnerex.pelando.R;

import app.core.client.android.ui.lists.holders.adapters.cards.MultiPurposeCardAdapter;
import app.thread.viewholders.CardItemHolder;

/**
 * The what's-new card of the improved notifications: its button goes to Callbacks.onNotificationsClicked.
 */
public class NotificationsTutorialFactory extends MultiPurposeCardAdapter<NotificationsTutorialFactory.Callbacks, CardItemHolder> {
    public interface Callbacks extends MultiPurposeCardAdapter.MultiPurposeCallbacks {
        void onNotificationsClicked(View view, CardItemHolder holder);
    }

    public NotificationsTutorialFactory(Context context, Callbacks callbacks) {
        super(context, callbacks, false);
    }

    /**
     * Hands the work to the base class's createCard; this class only picks the resources and the
     * holder type.
     */
    public CardItemHolder createHolder(ViewGroup parent) {
        return createCard(parent);
    }

    @Override
    public CardItemHolder wrapView(View view) {
        return new CardItemHolder(view);
    }

    @Override
    public int cardColorResId() {
        return R.color.tutorial_card_notifications;
    }

    @Override
    public int iconResId() {
        return R.drawable.ic_tutorial_notifications_48dp;
    }

    @Override
    public int titleResId() {
        return R.string.tutorial_notifications_title;
    }

    @Override
    public int descriptionResId() {
        return R.string.tutorial_notifications_description;
    }

    @Override
    public int buttonTextResId() {
        return R.string.tutorial_notifications_button;
    }

    /**
     * Each call builds a new listener. It reads the holder from the clicked view's tag, so that
     * tag must hold a CardItemHolder before any click or the cast throws; a null tag reaches the
     * callback as a null holder.
     */
    @Override
    public View.OnClickListener buttonClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // listener is the base class's field, typed as Callbacks through the generic
                // parameter, so no cast is needed to reach onNotificationsClicked.
                listener.onNotificationsClicked(v, (CardItemHolder) v.getTag());
            }
        };
    }
}
