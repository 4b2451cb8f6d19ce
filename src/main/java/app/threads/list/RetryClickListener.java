/*
 * A click listener that asks the given fragment to reload, passing true.
 */
package app.threads.list;

import android.view.View;

public class RetryClickListener implements View.OnClickListener {
    public final BaseLoaderFragment fragment;

    public RetryClickListener(BaseLoaderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        this.fragment.reload(true);
    }
}
