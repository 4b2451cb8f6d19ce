/*
 * Holds a current search query that can be read, set, saved under a search type, or cleared.
 */
package com.belnerex.launchpad.core.repositories.contracts;

public interface SearchRepositoryContract {

    String getQuery();

    void setQuery(String query);

    void saveQuery(String searchType);

    void clearQuery();

}
