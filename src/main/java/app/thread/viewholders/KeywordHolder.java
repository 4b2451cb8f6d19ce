/*
 * Keyword row that adds nothing to BaseKeywordHolder; only its class differs.
 */
package app.thread.viewholders;

import android.view.View;

public class KeywordHolder extends BaseKeywordHolder {
    public KeywordHolder(View view) {
        super(view);
    }
}
