package app.search.suggestion.model;

/**
 * One display item of a page, as DisplayItemSyncable reads it into BookIndex.displayItems.
 */
public class DisplayItem {
    public String displayType;
    public String line1;
    public String line2;
    public String imageUrl;
    public String destination;
}
