package app.search.suggestion.model;

/**
 * A row of the rich_content table: the parsed text and span tags of one object (a thread's
 * description, an update, a message), or "error" / "empty" in tagsInfo.
 */
public class ContentResult {
    public long contentId;
    public int contentKind;
    public String tagsInfo;
    public String content;
}
