/*
 * Captures a suggestions store, two viewed-item DAOs, a query string and eleven lists, and hands
 * them all to SearchSuggestionsDaoImpl.fetchSuggestions when invoked. It acts as a one-argument
 * function whose argument is the coroutine Continuation, and invoke returns whatever
 * fetchSuggestions returns.
 */
package app.data.dao;

import java.util.List;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

public class ProfileLoadFunction implements Function1 {
    public final SearchSuggestionsDaoImpl profileStore;
    public final ViewedThreadDao viewedThreadDao;
    public final ViewedCriteriaDao viewedCriteriaDao;
    public final String query;
    /**
     * Raw lists that are passed through unchanged; their element types are whatever
     * fetchSuggestions expects.
     */
    public final List sites;
    public final List localCrossPostingSites;
    public final List merchantsMetadata;
    public final List forumsMetadata;
    public final List polls;
    public final List pickedSuggestions;
    public final List processedSuggestions;
    public final List queryResults;
    public final List additionalResults;
    public final List fallbackResults;
    public final List remainingResults;

    /**
     * The fields store the given references without copying, so a caller's later changes to a list
     * are visible when invoke runs.
     */
    public ProfileLoadFunction(SearchSuggestionsDaoImpl profileStore, ViewedThreadDao viewedThreadDao, ViewedCriteriaDao viewedCriteriaDao, String query, List sites, List localCrossPostingSites, List merchantsMetadata, List forumsMetadata, List polls, List pickedSuggestions, List processedSuggestions, List queryResults, List additionalResults, List fallbackResults, List remainingResults) {
        this.profileStore = profileStore;
        this.viewedThreadDao = viewedThreadDao;
        this.viewedCriteriaDao = viewedCriteriaDao;
        this.query = query;
        this.sites = sites;
        this.localCrossPostingSites = localCrossPostingSites;
        this.merchantsMetadata = merchantsMetadata;
        this.forumsMetadata = forumsMetadata;
        this.polls = polls;
        this.pickedSuggestions = pickedSuggestions;
        this.processedSuggestions = processedSuggestions;
        this.queryResults = queryResults;
        this.additionalResults = additionalResults;
        this.fallbackResults = fallbackResults;
        this.remainingResults = remainingResults;
    }

    @Override
    public Object invoke(Object continuation) {
        // Throws ClassCastException if invoke receives anything other than a Continuation.
        Continuation typedContinuation = (Continuation) continuation;
        // Fields are passed positionally, in the same order as the constructor parameters, so
        // adding a field means updating both places.
        return SearchSuggestionsDaoImpl.fetchSuggestions(this.profileStore, viewedThreadDao, viewedCriteriaDao, query, sites, localCrossPostingSites, merchantsMetadata, forumsMetadata, polls, pickedSuggestions, processedSuggestions, queryResults, additionalResults, fallbackResults, remainingResults, typedContinuation);
    }
}
