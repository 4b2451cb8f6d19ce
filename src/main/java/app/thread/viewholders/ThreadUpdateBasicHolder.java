/*
 * Thread update row that adds nothing to ThreadUpdateHolder; only its class differs.
 */
package app.thread.viewholders;

import android.view.View;

public class ThreadUpdateBasicHolder extends ThreadUpdateHolder {
    public ThreadUpdateBasicHolder(View itemView) {
        super(itemView);
    }
}
