/*
 * Describes one push notification to show. It holds texts for the title, body, ticker and expanded
 * view, a deep link, an Android notification id and a numeric message type. It also holds display
 * extras: LED colour, sound, small icon and thumbnail bitmap. Instances are filled through the
 * full constructor or setters, or assembled with the nested builder, which takes a MessageType
 * enum and stores its numeric id. The model does no validation of its own.
 */
package com.belnerex.launchpad.core.models.utility;

import android.graphics.Bitmap;
import android.net.Uri;

import com.belnerex.launchpad.core.models.base.Model;

public class PushNotification extends Model {

    /**
     * Key strings for the text and routing values; nothing in this class reads them itself.
     */
    public static final String NOTIFICATION_TEXT = "text";
    public static final String TICKER_TEXT = "ticker";
    public static final String NOTIFICATION_DETAILED_TITLE = "big_title";
    public static final String NOTIFICATION_DETAILED_TEXT = "details";
    public static final String NOTIFICATION_TITLE = "title";
    public static final String MESSAGE_TYPE = "message_type";
    public static final String ANDROID_OS_ID = "android_os_id";
    public static final String DEEP_LINK_URL = "deep_link_url";

    /**
     * Public, and also exposed through getId and setId, which override Model.
     */
    public Long id;
    String deepLinkUrl;
    Integer androidOsId;
    /**
     * Holds the numeric id of a MessageType, 1 to 4, when built through the builder; the setter
     * accepts any Integer.
     */
    Integer messageType;
    String notificationTitle;
    String notificationText;
    String tickerText;
    String notificationDetailedTitle;
    String notificationDetailedText;
    /**
     * Nullable; no default colour is applied here.
     */
    Integer ledColour;
    Uri soundUri;
    /**
     * Boxed here, but the constructor takes a primitive int, so an instance made through it never
     * holds null here; the no-argument constructor and setSmallIconDrawable can leave it null.
     */
    Integer smallIconDrawable;
    /**
     * Holds the caller's Bitmap reference itself, so the bitmap is shared rather than copied.
     */
    Bitmap thumbnailDrawable;

    /**
     * Assigns each argument to its field unchanged, in field order; smallIconDrawable is
     * auto-boxed from int.
     */
    public PushNotification(Long id, String deepLinkUrl, Integer androidOsId, Integer messageType,
                            String notificationTitle, String notificationText, String tickerText,
                            String notificationDetailedTitle, String notificationDetailedText,
                            Integer ledColour, Uri soundUri, int smallIconDrawable,
                            Bitmap thumbnailDrawable) {
        this.id = id;
        this.deepLinkUrl = deepLinkUrl;
        this.androidOsId = androidOsId;
        this.messageType = messageType;
        this.notificationTitle = notificationTitle;
        this.notificationText = notificationText;
        this.tickerText = tickerText;
        this.notificationDetailedTitle = notificationDetailedTitle;
        this.notificationDetailedText = notificationDetailedText;
        this.ledColour = ledColour;
        this.soundUri = soundUri;
        this.smallIconDrawable = smallIconDrawable;
        this.thumbnailDrawable = thumbnailDrawable;
    }

    /**
     * Leaves every field null; values come later through the setters.
     */
    public PushNotification() {}

    public String getNotificationTitle() {
        return notificationTitle;
    }

    public void setNotificationTitle(String notificationTitle) {
        this.notificationTitle = notificationTitle;
    }

    public String getNotificationText() {
        return notificationText;
    }

    public void setNotificationText(String notificationText) {
        this.notificationText = notificationText;
    }

    public String getTickerText() {
        return tickerText;
    }

    public void setTickerText(String tickerText) {
        this.tickerText = tickerText;
    }

    public String getNotificationDetailedTitle() {
        return notificationDetailedTitle;
    }

    public void setNotificationDetailedTitle(String notificationDetailedTitle) {
        this.notificationDetailedTitle = notificationDetailedTitle;
    }

    public String getNotificationDetailedText() {
        return notificationDetailedText;
    }

    public void setNotificationDetailedText(String notificationDetailedText) {
        this.notificationDetailedText = notificationDetailedText;
    }

    public Integer getMessageType() {
        return messageType;
    }

    /**
     * Takes a raw Integer; to match the builder, pass a MessageType id, for example 3 for
     * HOT_DEAL.
     */
    public void setMessageType(Integer messageType) {
        this.messageType = messageType;
    }

    public Integer getAndroidOsId() {
        return androidOsId;
    }

    public void setAndroidOsId(Integer androidOsId) {
        this.androidOsId = androidOsId;
    }

    public String getDeepLinkUrl() {
        return deepLinkUrl;
    }

    public void setDeepLinkUrl(String deepLinkUrl) {
        this.deepLinkUrl = deepLinkUrl;
    }

    @Override
    public Long getId() {
        return id;
    }

    @Override
    public void setId(Long id) {
        this.id = id;
    }

    public Integer getLedColour() {
        return ledColour;
    }

    public void setLedColour(Integer ledColour) {
        this.ledColour = ledColour;
    }

    public Uri getSoundUri() {
        return soundUri;
    }

    public void setSoundUri(Uri soundUri) {
        this.soundUri = soundUri;
    }

    public Integer getSmallIconDrawable() {
        return smallIconDrawable;
    }

    public void setSmallIconDrawable(Integer smallIconDrawable) {
        this.smallIconDrawable = smallIconDrawable;
    }

    public Bitmap getThumbnailDrawable() {
        return thumbnailDrawable;
    }

    public void setThumbnailDrawable(Bitmap thumbnailDrawable) {
        this.thumbnailDrawable = thumbnailDrawable;
    }

    /**
     * Nothing needs preparing before caching, so the method is empty.
     */
    @Override
    public void prepareForCache() {

    }

    /**
     * Fixed numeric ids for notification kinds; build stores getId(), so changing a number changes
     * what ends up in messageType.
     */
    public enum MessageType {
        USER_ACTIVITY (1),
        PM_CONVERSATION (2),
        HOT_DEAL (3),
        UNKNOWN (4);

        /**
         * Set once by the constructor and never changed.
         */
        private int id;

        MessageType(int id) {this.id = id;}

        public int getId() {return id;}
    }

    /**
     * Collects the same values as the outer class through chained setters that return this, then
     * build passes them to the full constructor. Setters can be called in any order and repeated,
     * and the last value wins.
     */
    public static class PushNotificationBuilder {

        private Long id;
        private String deepLinkUrl;
        private Integer androidOsId;
        /**
         * Kept as the enum until build converts it to its int id.
         */
        private MessageType messageType;
        private String notificationTitle;
        private String notificationText;
        private String tickerText;
        /**
         * Becomes notificationDetailedTitle on the built object; detailedText likewise becomes
         * notificationDetailedText.
         */
        private String detailedTitle;
        private String detailedText;
        private Integer ledColour;
        private Uri soundUri;
        /**
         * Primitive, so it stays 0 if never set, and build passes that 0 on.
         */
        private int smallIconDrawable;
        private Bitmap thumbnailDrawable;

        public Long getId() {
            return id;
        }

        /**
         * Each setter stores its value and returns this builder, as in new
         * PushNotificationBuilder().setId(5L).setMessageType(MessageType.HOT_DEAL).build().
         */
        public PushNotificationBuilder setId(Long id) {
            this.id = id;
            return this;
        }

        public Integer getAndroidOsId() {
            return androidOsId;
        }

        public PushNotificationBuilder setAndroidOsId(Integer androidOsId) {
            this.androidOsId = androidOsId;
            return this;
        }

        public MessageType getMessageType() {
            return messageType;
        }

        /**
         * Must be set before build; passing null here only pushes the failure on to build.
         */
        public PushNotificationBuilder setMessageType(MessageType messageType) {
            this.messageType = messageType;
            return this;
        }

        public String getNotificationTitle() {
            return notificationTitle;
        }

        public PushNotificationBuilder setNotificationTitle(String notificationTitle) {
            this.notificationTitle = notificationTitle;
            return this;
        }

        public String getNotificationText() {
            return notificationText;
        }

        public PushNotificationBuilder setNotificationText(String notificationText) {
            this.notificationText = notificationText;
            return this;
        }

        public String getTickerText() {
            return tickerText;
        }

        public PushNotificationBuilder setTickerText(String tickerText) {
            this.tickerText = tickerText;
            return this;
        }

        public String getDetailedTitle() {
            return detailedTitle;
        }

        public PushNotificationBuilder setDetailedTitle(String detailedTitle) {
            this.detailedTitle = detailedTitle;
            return this;
        }

        public String getDetailedText() {
            return detailedText;
        }

        public PushNotificationBuilder setDetailedText(String detailedText) {
            this.detailedText = detailedText;
            return this;
        }

        public Integer getLedColour() {
            return ledColour;
        }

        public PushNotificationBuilder setLedColour(Integer ledColour) {
            this.ledColour = ledColour;
            return this;
        }

        public Uri getSoundUri() {
            return soundUri;
        }

        public PushNotificationBuilder setSoundUri(Uri soundUri) {
            this.soundUri = soundUri;
            return this;
        }

        public int getSmallIconDrawable() {
            return smallIconDrawable;
        }

        public PushNotificationBuilder setSmallIconDrawable(int smallIconDrawable) {
            this.smallIconDrawable = smallIconDrawable;
            return this;
        }

        public Bitmap getThumbnailDrawable() {
            return thumbnailDrawable;
        }

        public PushNotificationBuilder setThumbnailDrawable(Bitmap thumbnailDrawable) {
            this.thumbnailDrawable = thumbnailDrawable;
            return this;
        }

        public String getDeepLinkUrl() {
            return deepLinkUrl;
        }

        public PushNotificationBuilder setDeepLinkUrl(String deepLinkUrl) {
            this.deepLinkUrl = deepLinkUrl;
            return this;
        }

        /**
         * Creates a new PushNotification from the current values. messageType must be set first,
         * because a null messageType makes getId() throw NullPointerException. The builder is not
         * reset, so calling build again gives another object with the same values, sharing the
         * same Uri and Bitmap references.
         */
        public PushNotification build() {
            return new PushNotification(this.id,
                    this.deepLinkUrl,
                    this.androidOsId,
                    this.messageType.getId(),
                    this.notificationTitle,
                    this.notificationText,
                    this.tickerText,
                    this.detailedTitle,
                    this.detailedText,
                    this.ledColour,
                    this.soundUri,
                    this.smallIconDrawable,
                    this.thumbnailDrawable);
        }
    }
}
