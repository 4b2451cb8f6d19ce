// Stand-in for what a save returns in the app's own build of the Ollie ORM (see Ollie.java).
package ollie;

import java.util.List;

public class WorkStats<T> {
    private final List<T> inserted, updated, added;
    private final Class<T> modelClass;

    public WorkStats(List<T> inserted, List<T> updated, List<T> added, Class<T> modelClass) {
        this.inserted = inserted;
        this.updated = updated;
        this.added = added;
        this.modelClass = modelClass;
    }

    /** The models written as rows (new ones, and those a replacing save wrote anew). */
    public List<T> a() {return inserted;}
    /** The models whose stored rows were updated in place. */
    public List<T> b() {return updated;}
    /** The models whose ids the table did not hold before. */
    public List<T> c() {return added;}
    /** How many models the save wrote (as new rows or in place). */
    public long d() {return inserted.size() + updated.size();}
    /** Whether the save wrote anything. */
    public boolean e() {return !inserted.isEmpty() || !updated.isEmpty();}
}
