package app.data.entity;

/** A row of the thread_gaps table: a gap in a thread list, at its place in the list. */
public class ThreadGapEntity {
    public String listId;
    public long threadId;
    public long order;
    public String query;
}
