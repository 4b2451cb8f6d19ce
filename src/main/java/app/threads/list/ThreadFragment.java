/*
 * Abstract base screen for writing a new thread or editing one, identified by threadId and
 * threadTypeId, with -1 meaning none. It runs two loader families. One is a cursor loader for the
 * thread row, through onCreateLoader and onLoadFinished with this as callbacks. The other is a set
 * of BaseTask loaders for smileys, posting and the edit form, through createLoader and
 * onLoaderFinished with loaderCallbacks. onActivityCreated starts the smiley task. Its result
 * either starts the edit form, once for an existing thread, or calls onThreadReady. A successful
 * edit-form result loads and binds the thread row. The post menu item starts the post task, and
 * handlePostAction maps the result code to content, an error state, a returned result or
 * navigation.
 */
package app.threads.list;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

import com.pelnono.apps.android.app.activity.DealThreadActivity;
import com.pelnono.apps.android.app.activity.DiscussionThreadActivity;
import com.pelnono.apps.android.app.activity.FeedbackThreadActivity;
import com.pelnono.apps.android.widget.EmptyView;
import com.belnerex.pelando.R;

import app.common.coroutine.CoroutineUtils;
import app.common.coroutine.ErrorDisplay;
import app.notification.contract.Listing;
import app.database.ContentCursorLoader;
import app.di.providers.AppUtils;
import app.forum.tasks.base.BaseTask;
import app.action.request.DealPostTask;
import app.action.request.ThreadRefreshTask;
import app.forum.tasks.SmileyLoadTask;
import app.richtext.span.SmileyResolver;
import app.content.editor.ContentLoaderFragment;
import app.util.ScreenArgs;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

public abstract class ThreadFragment extends ContentLoaderFragment implements LoaderManager.LoaderCallbacks, Listing {

    /**
     * -1 means no existing thread. isReplyAllowed and the success branch of handlePostAction
     * choose their path on this value.
     */
    public long threadId;
    public long threadTypeId;
    public EditText replyEditText;
    /**
     * Generated on first creation, restored from saved state after recreation, and sent with every
     * post request.
     */
    public String formId;

    /**
     * True on first creation. onSmileysLoaded clears it after starting the edit form, so a later
     * smiley result does not load the form again.
     */
    public boolean shouldLoadThread;
    /**
     * Set from the smiley task result, only when that task reports code 1.
     */
    public SmileyResolver formData;
    /**
     * When true, onTypeChanged puts a retry button on the empty view that reloads the edit form.
     * An edit result of code 1 resets it.
     */
    public boolean showRetryButton;

    public ThreadFragment() {
        this.threadId = -1L;
        this.threadTypeId = -1L;
        this.showRetryButton = false;
    }

    /**
     * Static access used by the anonymous retry listener in onTypeChanged.
     */
    public static EmptyView getEmptyViewOf(ThreadFragment fragment) {
        return fragment.emptyView;
    }

    @Override
    public void onLoadFinished(Loader loader, Object data) {
        Cursor cursor = (Cursor) data;
        // A null cursor is ignored. Any id other than the thread query throws, so a subclass that
        // adds cursor loaders must also override onCreateLoader and onLoaderReset.
        if (cursor != null) {
            int loaderId = loader.getId();
            switch(loaderId) {
                case R.id.loader_query_thread: {
                    ContentCursorLoader l = (ContentCursorLoader) loader;
                    // This cast is unused. Binding, destroying the loader and signalling readiness
                    // all happen in loadThreadFromCursor.
                    loadThreadFromCursor(cursor);
                    break;
                }
                default: {
                    throw new IllegalArgumentException(ScreenArgs.concat("Unknown loader id = ", loaderId));
                }
            }
        }
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        switch(id) {
            case R.id.loader_query_thread: {
                // The thread id comes from arg:thread_id, which loadThread sets, and is bound as a
                // string. No sort order is given, and loadThreadFromCursor reads only the first
                // row.
                return new ContentCursorLoader(
                    getContext(),
                    getThreadUri(),
                    getThreadProjection(),
                    "threads_id = ?",
                    new String[]{String.valueOf(args.getLong("arg:thread_id", -1L))},
                    null
                );
            }
            default: {
                throw new IllegalArgumentException(
                    ScreenArgs.concat("Unknown loader id = ", id)
                );
            }
        }
    }

    @Override
    public void onLoaderReset(Loader loader)  {
        int loaderId = loader.getId();
        switch(loaderId) {
            // The thread query holds nothing to release on reset. Any other id throws, as in
            // onLoadFinished.
            case R.id.loader_query_thread: {
                return;
            }
            default: {
                throw new IllegalArgumentException(ScreenArgs.concat("Unknown loader id = ", loaderId));
            }
        }
    }

    @Override
    public int[] createLoaderIds (int loaderId) {
        // The argument is used as the first free index, and the array has exactly three slots from
        // there. For example, 2 gives a length-5 array with smileys at 2, post at 3 and edit form
        // at 4, leaving 0 and 1 for the caller.
        int[] ids = new int[loaderId + 3];
        int length = loaderId + 1;
        ids[loaderId] = R.id.loader_query_smileys;
        ids[length] = R.id.loader_post_thread;
        ids[length+1] = R.id.loader_post_thread_lock_edit_form;
        return ids;
    }

    @Override
    public void onLoaderFinished(int loaderId, BaseTask task, int code, Bundle bundle) {
        // Each id casts the task to the type createLoader made for it. An unknown id goes to the
        // superclass.
        switch(loaderId) {
            case R.id.loader_post_thread: {
                this.handlePostAction(
                    (DealPostTask) task,
                    code,
                    bundle
                );
                break;
            }
            case R.id.loader_post_thread_lock_edit_form: {
                // This cast is unused. handleEditAction needs only the code and bundle.
                ThreadRefreshTask refreshTask = (ThreadRefreshTask) task;
                this.handleEditAction(
                    code,
                    bundle
                );
                break;
            }
            case R.id.loader_query_smileys: {
                this.onSmileysLoaded(
                    (SmileyLoadTask) task,
                    code
                );
                break;
            }
            default: {
                super.onLoaderFinished(loaderId, task, code, bundle);
            }
        }
    }

    @Override
    public void onLoaderReset(int loaderId, BaseTask task) {
        // The three task ids hold no state here, so nothing is done on reset. Other ids go to the
        // superclass.
        switch(loaderId) {
            case R.id.loader_post_thread:
            case R.id.loader_post_thread_lock_edit_form:
            case R.id.loader_query_smileys: {
                break;
            }
            default: {
                super.onLoaderReset(loaderId, task);
            }
        }
    }

    @Override
    public BaseTask createLoader(int id, Bundle args) {
        // Each task is built from the args bundle passed to initLoader. The ids match those
        // returned by createLoaderIds.
        switch(id) {
            case R.id.loader_post_thread_lock_edit_form: {
                return new ThreadRefreshTask(getContext(), args);
            }
            case R.id.loader_post_thread: {
                return new DealPostTask(getContext(), args);
            }
            case R.id.loader_query_smileys: {
                return new SmileyLoadTask(getContext(), args);
            }
            default: {
                return super.createLoader(id, args);
            }
        }
    }

    @Override
    public long getExpiry() {
        return this.threadId;
    }

    @Override
    public long getMainGroupId() {
        return this.threadTypeId;
    }

    @Override
    public void onActivityCreated(Bundle saved) {
        super.onActivityCreated(saved);
        Bundle args = null;
        // On recreation, an already-existing thread loader is reattached so its result reaches
        // this instance. No new thread query is started here.
        if (saved != null) {
            LoaderManager loaderManager = getLoaderManager();
            if (loaderManager.getLoader(R.id.loader_query_thread) != null) {
                loaderManager.initLoader(R.id.loader_query_thread, null, this);
            }
        }
        // Arguments are built only when no smiley loader exists yet. Otherwise initLoader
        // reattaches to the existing loader and null args are enough.
        if (getLoaderManager().getLoader(R.id.loader_query_smileys) == null) {
            args = new Bundle(2);
            args.putStringArray("arg:sizes", this.getSmileySizes());
            args.putBoolean("arg:only_available_in_editor", true);
        }
        // The smiley task uses loaderCallbacks, the BaseTask family, not this, so its result
        // arrives in onLoaderFinished.
        getLoaderManager().initLoader(R.id.loader_query_smileys, args, this.loaderCallbacks);
    }

    public String getReplyText() {
        return ScreenArgs.textOf(this.replyEditText);
    }

    @Override
    public void onCreate(Bundle saved) {
        super.onCreate(saved);
        setHasOptionsMenu(true);
        Bundle args = getArguments();
        // First creation reads the arguments, defaulting both ids to -1. Recreation restores the
        // values onSaveInstanceState wrote.
        if (saved == null) {
            this.formId = AppUtils.generateUniqueId();
            this.threadId = args.getLong("arg:thread_id", -1L);
            this.threadTypeId = args.getLong("arg:thread_type_id", -1L);
            this.shouldLoadThread = true;
        } else {
            this.formId = saved.getString("state:form_id");
            this.threadId = saved.getLong("state:thread_id");
            this.threadTypeId = saved.getLong("state:thread_type_id");
            this.shouldLoadThread = saved.getBoolean("state:should_load_thread");
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        // The post item is offered only while the content, not the empty state, is shown.
        if (!isEmptyStateShown()) {
            menuInflater.inflate(R.menu.fragment_post_thread, menu);
        }
    }

    @Override
    public boolean onOptionsItemSelected (MenuItem item) {
        if (item.getItemId() != R.id.menu_post) {
            return super.onOptionsItemSelected(item);
        }
        CoroutineUtils.hideKeyboard(getActivity());
        LoaderManager loaderManager = getLoaderManager();
        // While a post task exists, another tap starts nothing but still consumes the menu item by
        // returning true.
        if (loaderManager.getLoader(R.id.loader_post_thread) == null) {
            Bundle args = new Bundle();
            args.putString("arg:form_id", this.formId);
            args.putLong("arg:thread_id", this.threadId);
            args.putLong("arg:thread_type_id", this.threadTypeId);
            // The subclass may veto submission. In that case nothing changes on screen.
            if (this.canSubmitPost(args)) {
                // The loading state is shown before the post task starts, so the task result finds
                // the empty view in LOADING.
                this.emptyView.setType(EmptyView.Type.LOADING);
                this.onRetry();
                loaderManager.initLoader(R.id.loader_post_thread, args, this.loaderCallbacks);
            }
        }
        return true;
    }

    @Override
    public void onSaveInstanceState(Bundle saved) {
        saved.putBoolean("state:is_empty_view_shown", isEmptyStateShown());
        saved.putString("state:form_id", this.formId);
        saved.putLong("state:thread_id", this.threadId);
        saved.putLong("state:thread_type_id", this.threadTypeId);
        saved.putBoolean("state:should_load_thread", this.shouldLoadThread);
    }

    @Override
    public void onViewStateRestored(Bundle saved) {
        super.onViewStateRestored(saved);
        // Every view-state restore, including the first, shows loading and calls onRetry.
        this.emptyView.setType(EmptyView.Type.LOADING);
        onRetry();
    }

    public abstract String[] getSmileySizes();
    public abstract boolean canSubmitPost(Bundle bundle);
    public abstract String[] getThreadProjection();
    public abstract Uri getThreadUri();
    public abstract boolean isThreadLocked();

    /**
     * Post result codes fall into five groups. Many codes show the content and go to the
     * subclass's handleResponseCode. Codes 2, 4 and some others show a full error state. A few
     * codes are ignored. Code 1 is success. Any unlisted code shows the content with an error
     * snackbar.
     */
    public void handlePostAction(DealPostTask task, int code, Bundle bundle) {
        switch(code) {
            case 40976: {
                this.showContent();
                this.handleResponseCode(code, bundle);
                break;
            }
            case 40964: {
                this.showContent();
                handleResponseCode(code, bundle);
                break;
            }
            case 40965: {
                this.showContent();
                handleResponseCode(code, bundle);
                break;
            }
            case 61499: {
                break;
            }
            case 61498: {
                break;
            }
            case 40978: {
                this.showContent();
                handleResponseCode(code, bundle);
                break;
            }
            case 40981: {
                this.showContent();
                handleResponseCode(code, bundle);
                break;
            }
            case 40979: {
                this.showContent();
                handleResponseCode(code, bundle);
                break;
            }
            case 61541: {
                break;
            }
            case 40982: {
                this.showContent();
                handleResponseCode(code, bundle);
                break;
            }
            case 40983: {
                this.showContent();
                handleResponseCode(code, bundle);
                break;
            }
            case 15: {
                this.showContent();
                handleResponseCode(code, bundle);
                break;
            }
            case 40968: {
                this.showContent();
                handleResponseCode(code, bundle);
                break;
            }
            case 40988: {
                this.showContent();
                handleResponseCode(code, bundle);
                break;
            }
            case 40989: {
                this.showContent();
                handleResponseCode(code, bundle);
                break;
            }
            case 40991: {
                this.showContent();
                handleResponseCode(code, bundle);
                break;
            }
            case 40992: {
                this.showContent();
                handleResponseCode(code, bundle);
                break;
            }
            case 40993: {
                this.showContent();
                handleResponseCode(code, bundle);
                break;
            }
            case 4: {
                ErrorDisplay.showErrorState(this, code, bundle, true);
                break;
            }
            case 2: {
                ErrorDisplay.showErrorState(this, code, bundle, true);
                break;
            }
            case 61506: {
                ErrorDisplay.showErrorState(this, code, bundle, true);
                break;
            }
            case 61508: {
                ErrorDisplay.showErrorState(this, code, bundle, true);
                break;
            }
            case 61458: {
                break;
            }
            case 61510: {
                ErrorDisplay.showErrorState(this, code, bundle, true);
                break;
            }
            case 61531: {
                ErrorDisplay.showErrorState(this, code, bundle, true);
                break;
            }
            case 61543: {
                ErrorDisplay.showErrorState(this, code, bundle, true);
                break;
            }
            case 40971: {
                showContent();
                handleResponseCode(code, bundle);
                break;
            }
            case 40995: {
                showContent();
                handleResponseCode(code, bundle);
                break;
            }
            case 1: {
                // Existing thread: the result goes back to the caller, and the screen closes only
                // if it is still attached to an activity.
                if (this.threadId != -1L) {
                    boolean displayViolation = bundle.getBoolean("arg:display_update_pending", false);
                    Intent intent = new Intent();
                    intent.putExtra("key:update_pending", displayViolation);
                    Activity activity = getActivity();
                    if (activity != null) {
                        activity.setResult(Activity.RESULT_OK, intent);
                        activity.finish();
                    }
                } else {
                    // New thread: the id and type of the created thread come from the result
                    // bundle, and the matching thread screen opens in place of this one.
                    boolean displayViolation = bundle.getBoolean("arg:display_moderation");
                    long threadId = bundle.getLong("arg:thread_id", -1L);
                    if (threadId != -1L) {
                        long threadType = bundle.getLong("arg:thread_type_id", -1L);
                        // Type 3 opens a discussion and type 4 opens feedback. Types 1 and 2 open
                        // a deal screen that keeps the type; for example, id 10 with type 2 opens
                        // a deal for thread 10. Any other type shows error state 61471, and a
                        // missing id shows error state 4.
                        if (threadType == 3L) {
                            Activity activity = getActivity();
                            Intent intent = DiscussionThreadActivity.newIntent(activity, getDestination(), true, threadId, -1L, false, displayViolation);
                            activity.startActivity(intent);
                            activity.finish();
                        } else if (threadType == 4L) {
                            Activity activity = getActivity();
                            Intent intent = FeedbackThreadActivity.createFeedbackIntent(activity, getDestination(), true, threadId, -1L, false, displayViolation);
                            activity.startActivity(intent);
                            activity.finish();
                        } else if (threadType != 1L && threadType != 2L) {
                            ErrorDisplay.showErrorState(this, 61471, bundle, true);
                        } else {
                            Activity activity = getActivity();
                            Intent intent = DealThreadActivity.buildThreadIntent(activity, getDestination(), true, threadId, threadType, -1L, false, displayViolation, null);
                            activity.startActivity(intent);
                            activity.finish();
                        }
                    } else {
                        ErrorDisplay.showErrorState(this, 4, bundle, true);
                    }
                }
                break;
            }
            default: {
                this.showContent();
                ErrorDisplay.showErrorSnackbar(getActivity(), code, bundle, this.getDestination());
            }
        }
    }

    /**
     * Code 61486 shows the not-allowed view. Code 1 loads the thread. Codes 0, 2 to 6, 8 to 12 and
     * 61508 show an error state. 61510 and 20480 to 20484 close the screen. Any other code is
     * ignored.
     */
    public final void handleEditAction(int code, Bundle arg) {
        if (code == 61486) {
            emptyView.setType(EmptyView.Type.NOT_ALLOWED_TO_EDIT_THIS_THREAD);
            return;
        }
        // Codes that break out of this block close the screen.
        anchor: {
            switch (code) {
                case 0:
                case 2:
                case 3:
                case 4:
                case 5:
                case 6:
                case 8:
                case 9:
                case 10:
                case 11:
                case 12:
                case 61508: {
                    break;
                }
                case 1: {
                    this.showRetryButton = false;
                    this.loadThread();
                    return;
                }
                default: {
                    // The nested switch sends any unlisted code to return, so it is ignored. Only
                    // the six listed codes leave the labelled block.
                    switch (code) {
                        default: {
                            return;
                        }
                        case 61510:
                        case 20480:
                        case 20481:
                        case 20482:
                        case 20483:
                        case 20484: {
                            break anchor;
                        }
                    }
                }
            }
            // The last argument is false here, while every error-state call in handlePostAction
            // passes true.
            ErrorDisplay.showErrorState(this, code, arg, false);
            return;
        }
        getActivity().finish();
        return;
    }

    public final void onSmileysLoaded(SmileyLoadTask task, int code) {
        // A failed smiley load leaves formData unchanged, but the screen still goes on to the edit
        // form or readiness.
        if (code == 1) {
            this.setFormData(task.result);
        }
        // Only an existing thread, on its first pass, loads the edit form. A new thread with id
        // -1, or any later smiley result, calls onThreadReady at once.
        if (this.threadId > -1L && this.shouldLoadThread) {
            this.loadEditForm();
            this.shouldLoadThread = false;
        } else {
            this.onThreadReady();
        }
    }

    /**
     * The default only shows the content. Subclasses may override it to do more once the thread is
     * ready.
     */
    public void onThreadReady() {
        this.showContent();
    }

    public final void loadThread() {
        LoaderManager loaderManager = getLoaderManager();
        // No second thread query starts while one exists. loadThreadFromCursor destroys the loader
        // after binding, so a later call queries again.
        if (loaderManager.getLoader(R.id.loader_query_thread) == null) {
            Bundle bundle = new Bundle(1);
            // The key matches the one onCreateLoader reads when building the thread query.
            bundle.putLong("arg:thread_id", this.threadId);
            loaderManager.initLoader(R.id.loader_query_thread, bundle, this);
        }
    }

    public final void loadThreadFromCursor(Cursor cursor) {
        // An empty result closes the screen. Otherwise the first row's threads_id replaces
        // threadId before the subclass binds the row.
        if (cursor.moveToFirst()) {
            this.threadId = cursor.getLong(cursor.getColumnIndex("threads_id"));
            this.bindThreadData(cursor);
            // Destroying the loader here is what lets a later loadThread pass its null check and
            // run a fresh query.
            this.getLoaderManager().destroyLoader(R.id.loader_query_thread);
            this.onThreadReady();
        } else {
            this.getActivity().finish();
        }
    }

    public abstract void bindThreadData(Cursor cursor);
    public abstract void handleResponseCode(int code, Bundle bundle);

    public void setFormData(SmileyResolver smileyResolver) {
        this.formData = smileyResolver;
    }

    @Override
    public void onTypeChanged(EmptyView emptyView, EmptyView.Type type) {
        // While showRetryButton is set, the retry button switches to loading and reloads the edit
        // form. Otherwise the button follows the new empty-view type.
        if (this.showRetryButton) {
            this.emptyView.setActionButton(R.string.empty_button_retry, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ThreadFragment.getEmptyViewOf(ThreadFragment.this).setType(EmptyView.Type.LOADING);
                    ThreadFragment.this.loadEditForm();
                }
            });
        } else {
            AppUtils.setEmptyViewButton(this, type);
        }
    }

    public final void loadEditForm() {
        Bundle bundle = new Bundle(2);
        bundle.putLong("arg:thread_id", this.threadId);
        bundle.putLong("arg:thread_type_id", this.threadTypeId);
        // initLoader reuses an existing loader with this id and redelivers its result, not a new
        // request. The retry button calls this again after an edit-form failure.
        getLoaderManager().initLoader(R.id.loader_post_thread_lock_edit_form, bundle, this.loaderCallbacks);
    }

    public boolean isReplyAllowed() {
        // An existing thread always allows a reply. A new one allows it only when the subclass
        // reports the thread as not locked; for example, threadId -1 with isThreadLocked true
        // gives false.
        boolean isCommentMode = this.threadId != -1L;
        return isCommentMode || !this.isThreadLocked();
    }
}
