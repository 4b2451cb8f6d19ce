package app.core.data.api.sync.state;

/**
 * The sort state that a list reader hands to ThreadQueries.getSortColumnValue with each thread it
 * stores. It carries nothing yet: the sort column comes from the list key alone.
 */
public final class ThreadState {
}
