/*
 * Callback for scroll state changes and for positions reported with both new and previous offsets.
 */
package com.belnerex.quickreturn.library;

public interface GenericOnScrollListener<T> {

    void onScrollStateChange(T view, int newState);
    void onScrolled(T view, int scrollX, int scrollY, int oldScrollX, int oldScrollY);

}
