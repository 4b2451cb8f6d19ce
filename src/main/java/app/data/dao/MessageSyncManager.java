package app.data.dao;

/**
 * A DAO type of PepperDatabase; its queries are reached through the class that implements it.
 */
public interface MessageSyncManager {
    /** Deletes the messages whose conversation is gone. */
    void sync();

    /** Deletes the local message with this buffer id. */
    void sync(long bufferId);
}
