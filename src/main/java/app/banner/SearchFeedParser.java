/*
 * A BannerListReader for search feeds that, when showSearch is set, records a keyword pair for the
 * list key with "NO_SEARCH_QUERY" after each page ends.
 */
package app.banner;

import android.content.Context;

import java.util.ArrayList;

public class SearchFeedParser extends BannerListReader {
    
    public final boolean showSearch;
    
    public SearchFeedParser(
            Context cxt,
            StringBuilder builder,
            BookIndex index,
            String listId,
            String path,
            String stub,
            ArrayList<Long> filters,
            boolean isThread,
            boolean search,
            int newPageSize
    ) {
        // Passes -1 as the id, null for its eighth argument, and fixed flags true and false around
        // isThread.
        super(cxt, builder, index, listId, -1L, path, stub, null, true, isThread, false, newPageSize);
        showSearch = search;
    }
    
    @Override
    public void endPage() {
        super.endPage();
        if(showSearch) {
            // Runs after the base endPage, so page handling finishes before the pair is recorded.
            session.addKeywordPair(key, "NO_SEARCH_QUERY");
        }
    }
}
