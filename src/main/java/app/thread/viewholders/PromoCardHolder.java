/*
 * Card holder with no additions; only its class separates this row type.
 */
package app.thread.viewholders;

import android.view.View;

public class PromoCardHolder extends CardHolder {

    public PromoCardHolder(View view) {
        super(view);
    }
}
