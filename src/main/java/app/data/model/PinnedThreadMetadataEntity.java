package app.data.model;

/** A row of the pinned_threads_metadata table: whether a pinned thread is hidden. */
public class PinnedThreadMetadataEntity {
    public long threadId;
    public boolean hidden;
}
