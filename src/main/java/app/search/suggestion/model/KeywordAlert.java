package app.search.suggestion.model;

/**
 * A subscribed keyword alert, found by KeywordRepositoryImpl and staged in BookIndex (keywordAlerts).
 */
public class KeywordAlert {
    /** The server's id of the subscription (subscribed_keywords_id). */
    public long id;
    public String hash;
    public String label;
    public long temperature;
    public boolean instantEmail;
}
