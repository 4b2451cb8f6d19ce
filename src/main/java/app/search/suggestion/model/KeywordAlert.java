package app.search.suggestion.model;

/**
 * A subscribed keyword alert, found by KeywordRepositoryImpl and staged in BookIndex (keywordAlerts).
 */
public class KeywordAlert {
    public long id;
}
