/*
 * Because the constructor turns useCache on, commitItem stores the parsed activity through
 * session.addSpan with flag true; if useCache is later cleared, the parent commit runs instead.
 */
package app.banner;

import android.content.Context;

public class PrizeTask  extends ActivityParser {


    public PrizeTask (Context context, BookIndex session) {
        super(context, session, null);
        useCache = true;
    }

    @Override
    public void commitItem() {
        if (useCache) {
            if (currentActivity != null) {
                currentActivity.syncDate = sequence;
                session.addSpan(currentActivity, true);
            }
        } else {
            super.commitItem();
        }
    }
}
