/*
 * Runs save and unsave requests for posts as loaders on the hosting fragment, using ten fixed
 * loader ids as slots. saveThread maps a post id to a slot in loaderIds and starts a
 * ThreadOcularTask there, and onCreateLoaderFor builds that task from the request bundle.
 * onLoadFinishedFor frees the mapping, then on success logs an analytics event and may offer undo,
 * or otherwise shows an error snackbar. Ids outside the ten slots are passed to the base class in
 * every callback.
 */
package app.post.thread;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.belnerex.pelando.R;

import app.action.request.ThreadOcularTask;
import app.common.coroutine.AnalyticsEvents;
import app.common.coroutine.CoroutineUtils;
import app.common.coroutine.ErrorDisplay;
import app.domain.model.JsonPayload;
import app.forum.tasks.base.BaseTask;
import app.notification.contract.DealItem;

import app.util.ScreenArgs;

import androidx.loader.app.LoaderManager;

/**
 * Loader for Post Save
 */
public class SavedThreadLoader<F extends Fragment & DealItem> extends LoaderHelperBase<F> {

    /**
     * Constructor
     *
     * @param fragment fragment using this loader
     */
    public SavedThreadLoader(F fragment) {
        super(fragment, false);
    }

    /**
     * Constructor
     *
     * @param fragment      fragment using this loader
     * @param retainCounter passed on to the base class
     */
    public SavedThreadLoader(F fragment, boolean retainCounter) {
        super(fragment, retainCounter);
    }

    /**
     * Constructor
     *
     * @param fragment fragment using this loader
     * @param state    passed on to the base class
     */
    public SavedThreadLoader(F fragment, Bundle state) {
        super(fragment, state);
    }

    @Override
    public int[] getLoaderIds(int extra) {
        // The first extra entries are left as zero for the caller to fill, and the ten slot ids
        // follow; for example, extra 2 gives length 12 with the slots at indexes 2 to 11.
        int[] ids = new int[extra + 10];
        int p = extra;
        ids[p++] = R.id.loader_post_saved_0;
        ids[p++] = R.id.loader_post_saved_1;
        ids[p++] = R.id.loader_post_saved_2;
        ids[p++] = R.id.loader_post_saved_3;
        ids[p++] = R.id.loader_post_saved_4;
        ids[p++] = R.id.loader_post_saved_5;
        ids[p++] = R.id.loader_post_saved_6;
        ids[p++] = R.id.loader_post_saved_7;
        ids[p++] = R.id.loader_post_saved_8;
        ids[p++] = R.id.loader_post_saved_9;
        return ids;
    }

    @Override
    public void onLoadFinishedFor(int id, BaseTask loader, int resultCode, Bundle data) {
        switch (id) {
            case R.id.loader_post_saved_0:
            case R.id.loader_post_saved_1:
            case R.id.loader_post_saved_2:
            case R.id.loader_post_saved_3:
            case R.id.loader_post_saved_4:
            case R.id.loader_post_saved_5:
            case R.id.loader_post_saved_6:
            case R.id.loader_post_saved_7:
            case R.id.loader_post_saved_8:
            case R.id.loader_post_saved_9:
                ThreadOcularTask ocularTask = (ThreadOcularTask) loader;
                // The request's post id comes back in the result bundle; -1 is used when it is
                // missing.
                long resultId = data.getLong("arg:thread_id", -1L);
                // Dropping the post's slot mapping makes the next saveThread for this post start a
                // fresh loader with new arguments instead of reattaching to this finished one.
                loaderIds.remove(resultId);
                JsonPayload ocularTaskContext = (JsonPayload) data.getSerializable("arg:ocular_context");
                switch (resultCode) {
                    // Codes 1 and 4 are handled as success; every other code, including the two
                    // listed below, falls through to the error snackbar.
                    case 1:
                    case 4:
                        long threadType = data.getLong("arg:thread_type_id", 0L);
                        String action = "save_thread";

                        boolean saved = data.getBoolean("arg:saved");
                        // An unsave is logged under a different action name, and when
                        // showUndoSnackbar is set it offers an undo whose listener gets the post
                        // id, type and ocular context.
                        if (!saved) {
                            action = "unsave_thread";
                            if (showUndoSnackbar) {
                                // Thread type 1 picks the deal wording, and any other type picks
                                // the discussion wording.
                                CoroutineUtils.showActionSnackbar(fragment.getActivity(), 0, (threadType == 1L ? R.string.snackbar_deal_unsaved : R.string.snackbar_discussion_unsaved), R.string.snackbar_action_undo, new FollowActionClickListener(this, resultId, threadType, ocularTaskContext));
                            }
                        }
                        // The event is logged for both save and unsave; the fragment's DealItem
                        // bound is what makes this cast valid.
                        AnalyticsEvents.logListingThreadEvent(fragment.requireContext(), action, (DealItem) fragment, resultId, threadType);
                        break;
                    case 61509:
                    case 61510:
                    default:
                        ErrorDisplay.showErrorSnackbar(fragment.getActivity(), resultCode, data, ocularTaskContext);
                }
                break;
            default:
                super.onLoadFinishedFor(id, loader, resultCode, data);
        }
    }

    @Override
    public void onLoaderResetFor(int loaderId, BaseTask loader) {
        switch (loaderId) {
            case R.id.loader_post_saved_0:
            case R.id.loader_post_saved_1:
            case R.id.loader_post_saved_2:
            case R.id.loader_post_saved_3:
            case R.id.loader_post_saved_4:
            case R.id.loader_post_saved_5:
            case R.id.loader_post_saved_6:
            case R.id.loader_post_saved_7:
            case R.id.loader_post_saved_8:
            case R.id.loader_post_saved_9:
                removeLoader(loaderId);
                break;
            default:
                super.onLoaderResetFor(loaderId, loader);
        }
    }

    @Override
    public BaseTask onCreateLoaderFor(int loaderId, Bundle data) {
        switch (loaderId) {
            case R.id.loader_post_saved_0:
            case R.id.loader_post_saved_1:
            case R.id.loader_post_saved_2:
            case R.id.loader_post_saved_3:
            case R.id.loader_post_saved_4:
            case R.id.loader_post_saved_5:
            case R.id.loader_post_saved_6:
            case R.id.loader_post_saved_7:
            case R.id.loader_post_saved_8:
            case R.id.loader_post_saved_9:
                // The task gets the bundle built in saveThread, which holds the post id, type,
                // save flag and ocular context.
                return new ThreadOcularTask(fragment.getContext(), data);
            default:
                return super.onCreateLoaderFor(loaderId, data);
        }
    }

    /**
     * Save Post for the user
     *
     * @param postId        post id
     * @param postType      post type (discussion or deal)
     * @param saved         state (saved or not)
     * @param ocularContext thread ocular context
     */
    public void saveThread(long postId, long postType, boolean saved, JsonPayload ocularContext) {
        // loaderIds maps post ids to the slot currently running for them; -1 means the post has no
        // request in progress.
        int idx = loaderIds.get(postId, -1);
        LoaderManager loadManager = getLoaderManager();
        if (idx == -1) {
            // create
            Bundle data = ScreenArgs.newBundleWithLong(4, "arg:thread_id", postId);
            data.putLong("arg:thread_type_id", postType);
            data.putBoolean("arg:save", saved);
            data.putSerializable("arg:ocular_context", ocularContext);
            // take the first free loader slot, the first slot if all are in use
            int[] slots = {
                    R.id.loader_post_saved_0,
                    R.id.loader_post_saved_1,
                    R.id.loader_post_saved_2,
                    R.id.loader_post_saved_3,
                    R.id.loader_post_saved_4,
                    R.id.loader_post_saved_5,
                    R.id.loader_post_saved_6,
                    R.id.loader_post_saved_7,
                    R.id.loader_post_saved_8,
                    R.id.loader_post_saved_9
            };
            // When all ten slots hold a loader, slot 0 is used; initLoader on an id that already
            // exists keeps that loader and ignores the new bundle, so this request is not started
            // with these arguments.
            int loaderId = R.id.loader_post_saved_0;
            for (int slot : slots) {
                if (loadManager.getLoader(slot) == null) {
                    loaderId = slot;
                    break;
                }
            }
            loadManager.initLoader(loaderId, data, loaderCallbacks);
            // The mapping is recorded after initLoader, so a later call for the same post while it
            // runs takes the else branch and reattaches to this slot with null arguments, which
            // initLoader ignores for an existing loader.
            loaderIds.put(postId, loaderId);
        } else {
            // loader already assigned to this thread
            loadManager.initLoader(idx, null, loaderCallbacks);
        }
    }
}
