package app.common.coroutine;

/**
 * The sort state of a reply reader, handed to ThreadQueries.getSortColumnValue with each thread it
 * stores. It carries nothing yet: the sort column comes from the list key alone.
 */
public final class CoroutineState {
}
