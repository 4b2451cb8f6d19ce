/*
 * Loads one event through an EventDetails sync run by a ValidationTaskRunner and returns the
 * arguments bundle with the runner's result under arg:status. readArguments takes eventId from
 * arg:event_id, defaulting to -1. execute builds the sync from that field, which keeps its initial
 * -1 if it was never read.
 */
package app.action.request;

import android.content.Context;
import android.os.Bundle;

import app.tasks.base.Task;
import app.tasks.base.ValidationTaskRunner;
import app.sync.requests.EventDetails;
import app.forum.tasks.base.BaseTask;

import java.util.ArrayList;

public class EventTask extends BaseTask {
    public long eventId = -1;

    public EventTask(Context context, Bundle arguments) {
        super(context, arguments);
    }

    @Override
    public Object execute() {
        final Context context = this.context;

        final EventDetails event = new EventDetails(context, eventId);

        Bundle args = this.arguments;
        ArrayList<Task> tasks = new ArrayList<>();
        tasks.add(event);
        int status = new ValidationTaskRunner(context, tasks.toArray(new Task[tasks.size()]), args, null).runTasks();

        this.arguments.putInt("arg:status", status);
        return this.arguments;
    }

    @Override
    public void readArguments(Bundle arguments) {
        eventId = arguments.getLong("arg:event_id", -1);
    }
}
