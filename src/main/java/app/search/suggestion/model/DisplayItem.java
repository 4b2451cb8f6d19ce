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
    /** The id of the thread that the item shows. */
    public long thread;
    /** 1-based within the page; index holds the same value. */
    public int position;
    public int index;
    public long timestamp;
    public long sequence;
}
