/*
 * List row that adds nothing to BaseListHolder; only its class differs.
 */
package app.thread.viewholders;

import android.view.View;

public class ListHolder extends BaseListHolder {
    public ListHolder(View itemView) {
        super(itemView);
    }
}
