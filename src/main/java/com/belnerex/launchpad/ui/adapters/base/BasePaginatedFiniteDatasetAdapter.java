/*
 * Keeps page bookkeeping for a list that shows a fixed total of records while only some pages are
 * loaded into the cursor. Each PageInformation holds a 1-based page number, the number of records
 * loaded on that page and the number loaded on all earlier pages. From these, list positions map
 * to cursor rows, and slots that are not loaded become placeholder rows. setRecordCount sizes the
 * pages, updateLoadedRecords records each page's load and shrinkPages removes one row.
 */
package com.belnerex.launchpad.ui.adapters.base;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.belnerex.launchpad.core.models.utility.PageInformation;
import com.belnerex.recyclerviewhelpers.HeaderFooterAdapter;

import ollie.Model;

public abstract class BasePaginatedFiniteDatasetAdapter<T extends Model> extends BaseRecyclerCursorAdapter<T> {

    /**
     * View type of placeholder rows and the base value of their ids; a subclass's getItemType must
     * return other values.
     */
    final int headerViewType = Integer.MIN_VALUE + 2002;

    PageInformation[] pages;
    /**
     * Total reported records, which is also the number of rows the list shows, whether loaded or
     * not.
     */
    int recordCount;
    int pageSize;
    boolean exhausted;

    public BasePaginatedFiniteDatasetAdapter(HeaderFooterAdapter.LayoutType layoutType, Class<T> modelClass, int pageSize) {
        super(layoutType, modelClass);
        this.pageSize = pageSize;
        rebuildPages(0, 0);
        recordCount = 0;
        exhausted = false;
    }

    protected void rebuildPages(int oldRecordCount, int newRecordCount) {
        // Example with pageSize 10 and pages (before 0, loaded 10) and (before 10, loaded 4),
        // going from 20 to 35 records: both old pages are kept, page 3 gets before 10 + 4 = 14,
        // and page 4 also starts at 14 with nothing loaded. If the count falls, pages past the new
        // count are dropped.
        int newPageCount = pageCountFor(newRecordCount);
        int oldPageCount;

        if (pages == null) {
            // calculate the old page count from the old record count
            oldPageCount = pageCountFor(oldRecordCount);
        } else {
            // get the number of pages we have already built up
            oldPageCount = pages.length;
        }

        // create the new array
        PageInformation[] newPages = new PageInformation[newPageCount];

        int newRecordsBefore = 0;

        // preload the pages from the old PageInformation[] to save recalculation of page sizes
        for (int i = 0; i < newPageCount; i++) {
            if (i < oldPageCount) {
                // preload old values
                newPages[i] = pages[i];
                newRecordsBefore = pages[i].getNumberOfRecordsLoadedBefore();
            } else if (i == oldPageCount) {
                // we need to calculate some information here
                if (i > 0) {
                    newRecordsBefore += pages[i - 1].getNumberOfRecordsLoaded();
                }
                newPages[i] = new PageInformation(i+1, newRecordsBefore, 0);

            } else {
                // just count up from here
                newPages[i] = new PageInformation(i+1, newRecordsBefore, 0);
            }
        }

        pages = newPages;
    }

    protected int pageCountFor(int recordCount) {
        // Rounds up: 25 records at pageSize 10 give 3 pages, and 0 records give 0 pages.
        return (int) Math.ceil((float)recordCount/pageSize);
    }

    public void shrinkPages(int position) {
        // 0-based index of the page holding position; for example, position 13 at pageSize 10
        // gives ceil(1.4) - 1 = 1.
        int pageNumber = pageCountFor(position + 1) - 1;

        int newRecordCount;

        if (recordCount > 0) {
            newRecordCount = recordCount - 1;
        } else {
            newRecordCount = 0;
        }

        int newPageCount = pageCountFor(newRecordCount);
        int newRecordsBefore = 0;

        PageInformation[] newPages = new PageInformation[newPageCount];

        // Earlier pages are kept, the affected page loses one loaded record, and each later page
        // is reset to nothing loaded, starting right after it. For example, pages loaded 10, 10
        // and 5 with position 13 become page 2 with 9 loaded and page 3 with before 19 and 0
        // loaded, so page 3 needs its load again. No notify is issued here.
        for (int i = 0; i < newPageCount; i++) {
            if (i == pageNumber) {
                newPages[i] = new PageInformation(i+1, pages[i].getNumberOfRecordsLoadedBefore(), pages[i].getNumberOfRecordsLoaded() - 1);
                newRecordsBefore = pages[i].getNumberOfRecordsLoadedBefore() + newPages[i].getNumberOfRecordsLoaded();
            } else if (i > pageNumber) {
                newPages[i] = new PageInformation(i+1, newRecordsBefore, 0);
            } else {
                newPages[i] = pages[i];
            }
        }

        recordCount = newRecordCount;
        pages = newPages;
    }

    /**
     * rebuildPages reads this.recordCount as the old count, so it has to run before the field is
     * overwritten.
     */
    public void setRecordCount(int recordCount) {
        // only do work if the new record count is actually different
        if (this.recordCount != recordCount) {
            // rebuild the page information
            rebuildPages(this.recordCount, recordCount);

            // store the new record count
            this.recordCount = recordCount;

            // notify the adapter to rebuild the view
            notifyDataSetChanged();
        }
    }

    public void markExhausted() {
        // Set only here; it is cleared by clearExhausted, which updateLoadedRecords calls on every
        // valid load.
        exhausted = true;
    }

    public void updateLoadedRecords(int pageNumber, int loadedRecords) {
        if (isValidPage(pageNumber)) {
            // pageNumber is 1-based, so pages[pageNumber-1] is the page itself and the loop
            // starting at index pageNumber covers only later pages. The delta never goes below 0:
            // loading 10 where 4 were recorded adds 6 to each later page's before count, while a
            // smaller reload leaves later pages unchanged. An invalid page number is ignored, with
            // no notify.
            int loadedRecordDelta = Math.max(0, loadedRecords - pages[pageNumber-1].getNumberOfRecordsLoaded());

            for (int i = pageNumber; i < pages.length; i++) {
                pages[i].setNumberOfRecordsLoadedBefore(pages[i].getNumberOfRecordsLoadedBefore() + loadedRecordDelta);
            }

            pages[pageNumber-1].setNumberOfRecordsLoaded(loadedRecords);

            // no longer exhausted
            clearExhausted();

            // notify adapter
            notifyDataSetChanged();
        }
    }

    protected boolean isValidPage(int pageNumber) {
        return  (pageNumber > 0) && (pages != null) && (pages.length >= pageNumber);
    }

    /** A page that has no record loaded yet needs its load. */
    public boolean needsPageLoad(int pageNumber) {
        return isValidPage(pageNumber) && pages[pageNumber - 1].getNumberOfRecordsLoaded() == 0;
    }

    /** The position of the last record, where a jump to the latest comment lands. */
    public int getTargetPosition() {
        // Returns 0 for an empty list, not -1.
        return Math.max(0, recordCount - 1);
    }

    public void clearExhausted() {
        exhausted = false;
    }

    public PageInformation[] getPages() {
        return pages;
    }

    public void setPages(PageInformation[] pages) {
        // Replaces the bookkeeping without touching recordCount. Row lookups index pages by the
        // page number of positions below recordCount, so the array needs at least
        // pageCountFor(recordCount) entries.
        this.pages = pages;

        if (recordCount != 0) {
            notifyDataSetChanged();
        }
    }

    @Override
    public RecyclerView.ViewHolder createContentViewHolder(ViewGroup parent, int viewType) {
        if (viewType == headerViewType) {
            return createPlaceholderHolder(parent);
        } else {
            return createItemHolder(parent, viewType);
        }
    }

    @Override
    public int getContentViewType(int position) {
        if (isPlaceholder(position)) {
            return headerViewType;
        } else {
            return getItemType(toDataPosition(position));
        }
    }

    protected boolean isPlaceholder(int position) {
        // modPosition is the 1-based slot within its page. A row is a placeholder when the cursor
        // is not valid, when its slot lies past the page's loaded count, or when its mapped cursor
        // row is beyond the rows the cursor holds. For example, at pageSize 10 with 4 loaded on
        // page 2, position 15 is slot 6 and therefore a placeholder.
        int modPosition = (position % pageSize) + 1;
        return (!cursorValid)
                || (modPosition > pages[getPageNumber(position)-1].getNumberOfRecordsLoaded())
                || (toDataPosition(position) >= super.getContentCount());
    }

    /**
     * Inherited getContentItemId will need the position from the actual Cursor.
     */
    protected int toDataPosition(int position) {
        return position - getPlaceholderCount(position);
    }

    protected int getPlaceholderCount(int position) {
        int pageNumber = getPageNumber(position);
        int recordsBefore = getPageRecordsBefore(position);

        int modPosition = (position % pageSize) + 1;
        // Counts the unloaded slots on earlier pages, plus the slots on this page up to this row
        // that lie past its loaded count. Example at pageSize 10 with pages before/loaded 0/10,
        // 10/4 and 14/10: position 25 is page 3, slot 6, giving 20 - 14 = 6 placeholders and
        // cursor row 19.
        int rowPlaceholders = ((pageNumber - 1) * pageSize) - recordsBefore;

        return rowPlaceholders + Math.max(0, modPosition - pages[pageNumber-1].getNumberOfRecordsLoaded());
    }

    protected int getPageRecordsBefore(int position) {
        int recordsBefore = 0;

        // get the number of records loaded before this page
        if (cursorValid) {
            PageInformation page = pages[getPageNumber(position)-1];
            recordsBefore = page.getNumberOfRecordsLoadedBefore();
        }

        return recordsBefore;
    }

    public boolean isExhausted() {
        return exhausted;
    }

    public abstract RecyclerView.ViewHolder createPlaceholderHolder(ViewGroup parent);
    public abstract int getItemType(int rawPosition);
    public abstract RecyclerView.ViewHolder createItemHolder(ViewGroup parent, int viewType);
    public abstract void bindItemHolder(RecyclerView.ViewHolder viewHolder, int position);

    @Override
    public void bindContentViewHolder(RecyclerView.ViewHolder holder, int rawPosition) {
        boolean isPlaceholder = isPlaceholder(rawPosition);

        // bindItemHolder is reached here only for placeholders; loaded rows go to the inherited
        // binding with their cursor row.
        if (isPlaceholder) {
            // keep raw position for the placeholder
            bindItemHolder(holder, rawPosition);
        } else {
            // use real position for the content
            super.bindContentViewHolder(holder, toDataPosition(rawPosition));
        }
    }

    @Override
    public long getContentItemId(int rawPosition) {
        if (isPlaceholder(rawPosition)) {
            // give a unique id
            return headerViewType + getPlaceholderCount(rawPosition);
        } else {
            return getRecordId(toDataPosition(rawPosition));
        }
    }

    @Override
    public int getContentCount() {
        // The reported total rather than the cursor's row count, which is why rows that are not
        // loaded appear as placeholders.
        return recordCount;
    }

    public long getRecordId(int position) {
        return super.getContentItemId(position);
    }

    public PageInformation getPageForPosition(int position) {
        int pageNumber = getPageNumber(position);
        return (pageNumber < 1) ? null : getPageByNumber(pageNumber);
    }

    public int getPageNumber(int position) {
        // 1-based: at pageSize 10, positions 0 to 9 are page 1 and position 10 is page 2. Position
        // -1 gives 0, which getPageForPosition turns into null.
        return (int) Math.ceil((float)(position+1) / pageSize);
    }
    public PageInformation getPageByNumber(int pageNumber) {
        return (pages.length < pageNumber || pageNumber < 1) ? null : pages[pageNumber-1];
    }

    public int getPageSize() {
        return pageSize;
    }

    public boolean isEndOfPages(int pageNumber) {
        return pageNumber == pages.length;
    }

    public int getPageCount() {
        // Derived from recordCount, not from pages.length.
        return (int)Math.ceil((float)getContentCount() / pageSize);
    }
}
