/*
 * Base holder for the multi-purpose card rows. It finds the CardView first, then looks up the
 * image, title, description and button inside that card rather than in the whole item view. The
 * subclasses shown add no views, so each of those card types shares these five references.
 */
package app.thread.viewholders;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.belnerex.pelando.R;

public abstract class CardHolder extends RecyclerView.ViewHolder {
    public final CardView card;
    public final ImageView cardImage;
    public final TextView cardTitle;
    public final TextView cardDescription;
    public final Button cardButton;

    public CardHolder(View view) {
        super(view);
        // If the layout lacks this card id, card is null and each of the following lookups throws
        // NullPointerException.
        this.card = (CardView) view.findViewById(R.id.multi_purpose_card);
        this.cardImage = (ImageView) this.card.findViewById(R.id.multi_purpose_card_image);
        this.cardTitle = (TextView) this.card.findViewById(R.id.multi_purpose_card_title);
        this.cardDescription = (TextView) this.card.findViewById(R.id.multi_purpose_card_description);
        this.cardButton = (Button) this.card.findViewById(R.id.multi_purpose_card_button);
    }
}
