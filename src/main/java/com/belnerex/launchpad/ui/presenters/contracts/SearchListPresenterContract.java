/*
 * Declares one search call taking the query text and whether to show loading.
 */
package com.belnerex.launchpad.ui.presenters.contracts;

public interface SearchListPresenterContract {
    void search(String searchQuery, boolean showLoading);
}
