package app.search.suggestion.model;

/**
 * A row of the user_lists table: a user's position in the list named by key.
 */
public class ThreadEntry {
    public long userId;
    public String key;
    public int position;
    public String category;
}
