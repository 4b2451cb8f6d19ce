package app.data.entity;

/** A row of the user_lists table: a user's place in a user list, for one search query. */
public class UserSuggestion {
    public long userId;
    public String listKey;
    public String searchQuery;
    public long order;
}
