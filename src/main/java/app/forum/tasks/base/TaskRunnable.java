/*
 * Wraps a BaseTask as a Runnable; run calls the task's process method with the task's own extras
 * Bundle.
 */
package app.forum.tasks.base;

public class TaskRunnable implements Runnable {

    public final BaseTask task;

    public TaskRunnable(BaseTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        BaseTask task = this.task;
        task.process(task.extras);
    }

}
