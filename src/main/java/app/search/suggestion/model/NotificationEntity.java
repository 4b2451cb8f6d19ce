package app.search.suggestion.model;

/**
 * A push message as PepperFirebaseMessagingService stores it, one row of
 * android_template_notification_columns (ItemDao.insert); NotificationPoster reads the row back as
 * a SuggestionEntity. Times are in milliseconds; -1 stands for no conversation or nothing to mark
 * as read.
 */
public class NotificationEntity {
    public String uniqueId;
    public String androidChannel;
    public String description;
    public String displayTemplate;
    public String pushMessageType;
    public long conversationId;
    public long expireAt;
    public String imageUrl;
    public long sentDate;
    public String stackWith;
    public String stackTitle;
    public String stackNotificationTypeCaption;
    public String oneLineSummary;
    public String title;
    public long userActivityToMarkAsRead;
    public long keywordAlertThreadToMarkAsRead;
    public String destinationId;
}
