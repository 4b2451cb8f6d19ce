package app.core.data.api.sync.state;

/**
 * The state of a list reader: the thread it holds (-1 for none) and that thread's order in the
 * list.
 */
public final class ThreadState {
    public long threadId = -1L;
    public long order;
}
