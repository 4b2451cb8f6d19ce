package app.core.data.entity;

/** A shown Android notification as ItemDao stores it: its unique id and the stack it belongs to. */
public class SuggestionEntity {
    public String uniqueId;
    public String stackId;
}
