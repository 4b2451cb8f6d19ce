/*
 * Tracks paging progress: the current page number, how many records were loaded before it, and how
 * many this load brought. The constructor sets all three, and each can be changed afterwards
 * through its setter.
 */
package com.belnerex.launchpad.core.models.utility;

public class PageInformation {

    int page;
    /**
     * No setter checks its value, so negative pages or counts are stored as given.
     */
    int numberOfRecordsLoadedBefore;
    int numberOfRecordsLoaded;

    /**
     * Takes the values in field order: the page, then the count loaded before, then the count
     * loaded.
     */
    public PageInformation(int page, int numberOfRecordsLoadedBefore, int numberOfRecordsLoaded) {
        this.page = page;
        this.numberOfRecordsLoadedBefore = numberOfRecordsLoadedBefore;
        this.numberOfRecordsLoaded = numberOfRecordsLoaded;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getNumberOfRecordsLoadedBefore() {
        return numberOfRecordsLoadedBefore;
    }

    public void setNumberOfRecordsLoadedBefore(int numberOfRecordsLoadedBefore) {
        this.numberOfRecordsLoadedBefore = numberOfRecordsLoadedBefore;
    }

    public int getNumberOfRecordsLoaded() {
        return numberOfRecordsLoaded;
    }

    public void setNumberOfRecordsLoaded(int numberOfRecordsLoaded) {
        this.numberOfRecordsLoaded = numberOfRecordsLoaded;
    }

    @Override
    public String toString() {
        return "PageInformation{" +
                "page=" + page +
                ", numberOfRecordsLoadedBefore=" + numberOfRecordsLoadedBefore +
                ", numberOfRecordsLoaded=" + numberOfRecordsLoaded +
                '}';
    }
}
