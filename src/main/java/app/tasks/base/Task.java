/*
 * Base for a unit of work whose execute returns an int status; TaskRunner keeps going on 1 or 2
 * and stops on any other value.
 */
package app.tasks.base;

public abstract class Task {
    public abstract int execute();
}
