/*
 * A BannerListReader that, when its flag is set and after the base page-end handling, adds a
 * keyword pair for its key with the literal "NO_SEARCH_QUERY".
 */
package app.banner;

import android.content.Context;

import java.util.ArrayList;

public class SearchFlagReader extends BannerListReader {
    public final boolean showSearch;
    public SearchFlagReader(Context context, StringBuilder path, BookIndex session, String key, String message, String cursor, ArrayList<Long> dimensions, boolean available, boolean flag, int banner) {
        super(context, path, session, key, -1L, message, cursor, null, true, available, false, banner);
        this.showSearch = flag;
    }

    @Override
    public void endPage() {
        super.endPage();
        if (showSearch) {
            session.addKeywordPair(key, "NO_SEARCH_QUERY");
        }
    }
}
