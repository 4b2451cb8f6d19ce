/*
 * Holds an id, a boolean flag and the Marker target they belong to, all fixed at construction.
 */
package app.thread.deal.adapters;

public class ThreadRef {
    public final long id;

    public final boolean flag;

    public final Marker target;

    public ThreadRef(Marker target, long id, boolean flag) {
        this.target = target;
        this.id = id;
        this.flag = flag;
    }

    /**
     * The method has an empty default body, so implementers can ignore all-groups clicks.
     */
    public interface Marker {
        /** A click on the all-groups row. */
        default void onAllGroupsClick(android.view.View view) {
        }
    }
}
