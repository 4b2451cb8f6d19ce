package app.search.suggestion.model;

/**
 * An attachment that a sync stages in BookIndex (attachments).
 */
public class Attachment {
}
