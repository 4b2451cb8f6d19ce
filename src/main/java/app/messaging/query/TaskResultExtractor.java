/*
 * Continuation that casts a finished task's h() result to o_2 and returns that object's a();
 * extractor holds one shared instance.
 */
package app.messaging.query;

public final class TaskResultExtractor implements e.g.b.e.k.a {
    public static final e.g.b.e.k.a extractor = new TaskResultExtractor();

    @Override
    public final Object then(e.g.b.e.k.g task) {
        return ((e.g.d.m.o_2) task.h()).a();
    }
}
