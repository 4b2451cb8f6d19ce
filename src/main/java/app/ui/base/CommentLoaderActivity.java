/*
 * Runs the comment-posting background task through the support LoaderManager and hands its outcome
 * to the activity, which must also implement CommentNavigator. A caller starts the load with
 * R.id.loader_post_comment, and onCreateLoader builds a RichContentPostTask from the args.
 * onLoadFinished passes the task id and result bundle to handleCommentAction and then destroys the
 * loader, while onLoaderReset clears the posting state. After recreation, onCreate reattaches the
 * callbacks to a surviving loader so its result still arrives.
 */
package app.ui.base;

import android.app.Activity;
import android.os.Bundle;

import com.belnerex.pelando.R;

import app.action.request.RichContentPostTask;
import app.forum.tasks.base.BaseTask;
import app.ui.activity.base.CommentNavigator;

import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

/**
 * Creates a loader to post a comment.
 */
public abstract class CommentLoaderActivity extends ToolbarActivity {

    public final LoaderManager.LoaderCallbacks<Bundle> loaderCallbacks = new LoaderManager.LoaderCallbacks<Bundle>() {

        @Override
        public Loader<Bundle> onCreateLoader(final int id, final Bundle args) {
            // The cast requires this activity to implement CommentNavigator; otherwise it throws
            // ClassCastException.
            final Activity activity = (CommentNavigator) CommentLoaderActivity.this;
            // Only the comment-posting id is served, and any other id throws
            // IllegalArgumentException.
            if (id != R.id.loader_post_comment) {
                throw new IllegalArgumentException("Unknown loader id = " + id);
            }
            return new RichContentPostTask(activity.getBaseContext(), args);
        }

        @Override
        public void onLoadFinished(final Loader<Bundle> loader, final Bundle data) {
            CommentLoaderActivity.this.onLoadFinished(loader, data);
        }

        @Override
        public void onLoaderReset(Loader<Bundle> loader) {
            CommentLoaderActivity.this.onLoaderReset(loader);
        }
    };

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // Restoration runs only when the activity is recreated from saved state. initLoader
            // with null args reuses an existing loader instead of calling onCreateLoader, so it
            // only reattaches these callbacks.
            final int[] loaderIds = {R.id.loader_post_comment};
            final LoaderManager manager = getSupportLoaderManager();
            for (final int id : loaderIds) {
                if (manager.getLoader(id) != null) {
                    // onLoadersRestored is called once for each surviving loader, before its
                    // callbacks are reattached.
                    onLoadersRestored();
                    manager.initLoader(id, null, loaderCallbacks);
                }
            }
        }
    }

    public void onLoadersRestored() {
    }

    /**
     * Destroys the given Loader.
     */
    private void onLoaderReset(final Loader<Bundle> loader) {
        final int id = loader.getId();
        final CommentNavigator navigator = (CommentNavigator) this;
        if (id != R.id.loader_post_comment) {
            throw new IllegalArgumentException("Unknown loader id = " + id);
        }
        // The navigator is told of the reset before the loader is destroyed.
        navigator.resetPostingState();
        // An abandoned loader is not destroyed again here.
        if (!loader.isAbandoned()) getSupportLoaderManager().destroyLoader(id);
    }

    /**
     * Handles the result of the loader.
     */
    private void onLoadFinished(final Loader<Bundle> loader, final Bundle data) {
        final int id = loader.getId();
        final int task_id = ((BaseTask) loader).getTaskId();
        final CommentNavigator navigator = (CommentNavigator) this;
        if (id != R.id.loader_post_comment) {
            throw new IllegalArgumentException("Unknown loader id = " + id);
        }
        // The task id and data go to handleCommentAction before the loader is destroyed; if it throws,
        // the loader is kept.
        navigator.handleCommentAction(task_id, data);
        getSupportLoaderManager().destroyLoader(id);
    }

}
