// Stand-in for the callback of an asynchronous fetch in the app's own build of the Ollie ORM.
package ollie.query;

public interface FetchedResultCallback<T> {
    void a(T result);
}
