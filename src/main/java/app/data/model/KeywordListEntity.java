package app.data.model;

/** A row of the keyword_lists table: a keyword's place in a list. */
public class KeywordListEntity {
    public String listId;
    public String keywordHash;
    public int order;
}
