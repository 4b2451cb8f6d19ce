package app.core.data.api.sync.state;

/**
 * The state of a list reader: the thread it holds (-1 for none). ThreadQueries.getSortColumnValue
 * takes it with each thread stored; the sort column comes from the list key alone.
 */
public final class ThreadState {
    public long threadId = -1L;
}
