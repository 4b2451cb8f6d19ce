package app.thread.deal.adapters;

/**
 * The actions of a thread's header row; their listener is the thread's screen.
 */
public class ThreadActionsBinder {
    public interface Listener {
    }
}
