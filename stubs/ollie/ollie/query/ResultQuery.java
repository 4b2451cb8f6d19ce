// Stand-in for a reading query of the app's own build of the Ollie ORM (see ollie/Ollie.java). The
// one-letter members are those its callers use; a(String, Object...) adds to the part of the statement
// that the query is at (the ON of a join just named, the WHERE, the LIMIT after ORDER BY, then OFFSET).
package ollie.query;

import android.database.Cursor;

import java.util.List;

public interface ResultQuery<T> {
    ResultQuery<T> a(String clause, Object... args);
    ResultQuery<T> where(String clause, Object... args);
    /** ORDER BY. */
    ResultQuery<T> b(String orderBy);
    ResultQuery<T> orderBy(String orderBy);
    /** LIMIT. */
    ResultQuery<T> c(String limit);
    /** LEFT JOIN; the next a(...) gives its ON. */
    ResultQuery<T> b(Class<?> table);
    ResultQuery<T> c(Class<?> table);
    /** JOIN; the next a(...) gives its ON. */
    ResultQuery<T> d(Class<?> table);

    /** The rows as models. */
    List<T> f();
    List<T> fetch();
    /** The first row as a model, or null. */
    T g();
    T fetchSingle();
    T a(boolean single);
    /** The rows as a cursor. */
    Cursor h();
    /** The first column of the first row. */
    <E> E a(Class<E> valueClass);
    <E> E fetchValue(Class<E> valueClass);
    /** fetchSingle, handed to the callback. */
    void a(Class<T> modelClass, FetchedResultCallback<T> callback);
    /** fetchValue, handed to the callback. */
    <E> void b(Class<E> valueClass, FetchedResultCallback<E> callback);

    String getSql();
    String[] getArgs();
    Class<?> getModelClass();
}
