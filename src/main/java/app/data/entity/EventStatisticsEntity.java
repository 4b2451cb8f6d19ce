package app.data.entity;

/** A row of the event_statistics table. */
public class EventStatisticsEntity {
    public long id;
    public int activeThreadCount;
    public int merchantCount;
}
