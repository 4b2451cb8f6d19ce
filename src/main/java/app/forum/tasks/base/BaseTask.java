package app.forum.tasks.base;

import android.content.Context;
import android.os.Bundle;

import androidx.loader.content.AsyncTaskLoader;

/**
 * The base of the tasks that the screens start through their loaders, and that TaskRunnable runs
 * off a loader. A task reads its arguments from its extras, does its work in the background and
 * answers with a Bundle (the same extras, by custom) that carries its status under "arg:status".
 * The subclasses name the two steps differently: the arguments are read by restoreState, readArgs,
 * readArguments, loadArgs or applyArguments, and the work is done by execute, perform, run or
 * buildResult; each default hands on to the next name, so the one a subclass overrides is run.
 * The type is raw because some subclasses answer loadInBackground with an Object.
 */
@SuppressWarnings("rawtypes")
public abstract class BaseTask extends AsyncTaskLoader {

    public Context context;
    /** The arguments; extras, arguments, args, result and bundle are one bundle, which the result is written to. */
    public Bundle extras;
    public Bundle arguments;
    public Bundle args;
    public Bundle result;
    public Bundle bundle;
    /** Set when the task is cancelled; a task that checks it stops early. */
    public Object cancelRequest;
    /** The last answer delivered to the screen. */
    public Object answer;

    public BaseTask(Context context, Bundle extras) {
        super(context);
        this.context = getContext();
        this.extras = extras != null ? extras : new Bundle();
        this.arguments = this.extras;
        this.args = this.extras;
        this.result = this.extras;
        this.bundle = this.extras;
    }

    /** Reads the arguments, runs the task and answers with its result bundle. */
    public Object process(Bundle extras) {
        restoreState(extras);
        Object answer = execute();
        return answer != null ? answer : result;
    }

    @Override
    public Object loadInBackground() {
        return process(extras);
    }

    public void restoreState(Bundle extras) {
        readArgs(extras);
    }

    public void readArgs(Bundle extras) {
        readArguments(extras);
    }

    public void readArguments(Bundle extras) {
        loadArgs(extras);
    }

    public void loadArgs(Bundle extras) {
        applyArguments(extras);
    }

    public void applyArguments(Bundle extras) {
    }

    public Object execute() {
        return perform();
    }

    public Object perform() {
        return run();
    }

    public Object run() {
        return buildResult();
    }

    public Object buildResult() {
        return result;
    }

    /** The status of the last answer ("arg:status"), 0 when there is none. */
    public int getResultCode() {
        return answer instanceof Bundle ? ((Bundle) answer).getInt("arg:status", 0) : 0;
    }

    public int getTaskId() {
        return getResultCode();
    }

    public int getCount() {
        return getResultCode();
    }

    public void onCancel() {
    }

    @Override
    public void cancelLoadInBackground() {
        synchronized (this) {
            cancelRequest = Boolean.TRUE;
        }
        onCancel();
    }

    @Override
    @SuppressWarnings("unchecked")
    public void deliverResult(Object data) {
        answer = data;
        super.deliverResult(data);
    }

    @Override
    public void onStartLoading() {
        if (answer != null) {
            deliverResult(answer);
        } else {
            // The loaders that run their own loadInBackground (ConversationLoader, BufferLoader, the
            // SyncLoaders...) read their arguments into their fields here, through whichever step of
            // the chain they override, before they load.
            restoreState(extras);
            forceLoad();
        }
    }

    @Override
    public void onStopLoading() {
        cancelLoad();
    }

    @Override
    public void onReset() {
        onStopLoading();
        answer = null;
    }
}
