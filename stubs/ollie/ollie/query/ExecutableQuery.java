// Stand-in for a query that writes, in the app's own build of the Ollie ORM (see ollie/Ollie.java).
package ollie.query;

public interface ExecutableQuery {
    /** Runs the statement. */
    void c();
}
