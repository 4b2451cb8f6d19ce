/*
 * Card holder with no additions; only its class separates this row type.
 */
package app.thread.viewholders;

import android.view.View;

public class CardItemHolder extends CardHolder {

    public CardItemHolder(View view) {
        super(view);
    }
}
