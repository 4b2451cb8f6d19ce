package app.core.data.entity;

/**
 * A shown Android notification as ItemDao stores it: its unique id, the stack it belongs to, and
 * what NotificationPoster shows of it (linkUrl is the hash of its destination).
 */
public class SuggestionEntity {
    public String uniqueId;
    public String stackId;
    public long conversationId;
    public String channelId;
    public String text;
    public String linkUrl;
    public String style;
    public String imageUrl;
    public long keywordAlertThreadId;
    public String summaryText;
    public String entityType;
    public long createdAt;
    public String stackText;
    public String subject;
    public String action;
    public long userActivityId;
}
