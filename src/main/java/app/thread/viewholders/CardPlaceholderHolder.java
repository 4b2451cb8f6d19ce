/*
 * Card holder with no additions; only its class separates this row type.
 */
package app.thread.viewholders;

import android.view.View;

public class CardPlaceholderHolder extends CardHolder {

    public CardPlaceholderHolder(View view) {
        super(view);
    }
}
