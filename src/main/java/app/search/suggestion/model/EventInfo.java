package app.search.suggestion.model;

/**
 * An event that a sync stages in BookIndex (events, keyed by event id), as EventBannerReader
 * reads it: times in milliseconds, colours parsed beside their text.
 */
public class EventInfo {
    public long eventId;
    public String title;
    public String headerDescription;
    public String parsedHeaderDescription;
    public String foregroundColorString;
    public int foregroundColor;
    public String backgroundColorString;
    public int backgroundColor;
    public long eventDate;
    public String iconDetailUrl;
    public String iconListUrl;
    public String siteUrl;
    public String dashboardLogosSmartphoneUrl;
    public String dashboardLogosTabletUrl;
    public String heroBannerSmartphoneUrl;
    public String heroBannerTabletUrl;
    public boolean displayedAsBannerInMainLists;
    public String destination;
}
