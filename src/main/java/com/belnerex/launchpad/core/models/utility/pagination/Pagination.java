package com.belnerex.launchpad.core.models.utility.pagination;

import com.belnerex.launchpad.core.repositories.base.ApiRepository;

public class Pagination  {
    Cursor next;
    Cursor previous;
    /**
     * Starts at 0 and changes only through setPageNumber or incrementPageNumber.
     */
    int pageNumber;
    Cursor nextAfterFirst;

    /**
     * Flexible method to support both traditional and cursor paginations.
     *
     * @param defaultPage this should be the current page that you're on when requesting the data (null if you're not using this for your request)
     * @param direction   the direction of the query (null if you're not using this for your request)
     * @return a Pagination object that has a dummy next cursor with its direction and cursor based on your current page
     */
    public static Pagination getFakeTraditionalPagination(Integer defaultPage, ApiRepository.RequestDirection direction) {
        // Only next is filled in; previous and nextAfterFirst stay null and pageNumber stays 0.
        Pagination pagination = new Pagination();
        Cursor nextCursor = new Cursor();
        // Always "page", whichever way the request goes.
        nextCursor.setDirection("page");

        // NEXT from page 3 gives "4"; a null page counts as page 1 and gives "2".
        if (direction == ApiRepository.RequestDirection.NEXT) {
            if (defaultPage == null)
                nextCursor.setCursor("2");
            else
                nextCursor.setCursor("" + ((defaultPage + 1)));
        } else if (direction == ApiRepository.RequestDirection.PREVIOUS) {
            // PREVIOUS from page 3 gives "2"; pages 1 and 0 both give "0" because Math.max stops
            // at 0; a null page gives "1".
            if (defaultPage == null)
                nextCursor.setCursor("1");
            else
                nextCursor.setCursor("" + (Math.max(0, (defaultPage - 1))));
        } else {
            // Any other direction, including null, gives "2", the same as NEXT with no page.
            nextCursor.setCursor("2");
        }
        pagination.setNext(nextCursor);
        return pagination;
    }

    public Pagination() {
    }

    public Cursor getNext() {
        return next;
    }

    public void setNext(Cursor next) {
        this.next = next;
    }

    public Cursor getPrevious() {
        return previous;
    }

    public void setPrevious(Cursor previous) {
        this.previous = previous;
    }

    public Cursor getNextAfterFirst() {
        return nextAfterFirst;
    }

    public void setNextAfterFirst(Cursor nextAfterFirst) {
        this.nextAfterFirst = nextAfterFirst;
    }

    public int getPageNumber() {
        return pageNumber;
    }

    public void setPageNumber(int pageNumber) {
        this.pageNumber = pageNumber;
    }

    public void incrementPageNumber() { this.pageNumber++; }

    @Override
    public String toString() {
        return "Pagination{" +
                "next=" + next +
                ", previous=" + previous +
                ", pageNumber=" + pageNumber +
                ", nextAfterFirst=" + nextAfterFirst +
                '}';
    }
}
