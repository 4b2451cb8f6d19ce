/*
 * Runs up to ten keyword-search loads for a post thread at the same time, each on its own fixed
 * loader slot, using the loader plumbing of LoaderHelperBase. loadSuggestedKeywords maps a post id
 * to a free slot. onCreateLoaderFor builds a KeywordSearchAction for any of the ten slots, and
 * onLoadFinishedFor and onLoaderResetFor hand the slot back through removeLoader. Ids outside the
 * ten slots go to the superclass in each of these callbacks. Two things decide whether a call
 * starts a new load or reattaches to one already running: the post-to-slot map loaderIds and which
 * slots the LoaderManager holds.
 */
package app.post.thread;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.belnerex.pelando.R;

import androidx.loader.app.LoaderManager;

import app.action.request.KeywordSearchAction;
import app.common.coroutine.ErrorDisplay;
import app.core.EmptyStateListener;
import app.domain.model.JsonPayload;
import app.forum.tasks.base.BaseTask;
import app.notification.contract.BannerContract;

/**
 * The bounds require F to be a Fragment that is also an EmptyStateListener and a BannerContract,
 * so a single fragment reference can serve as all three.
 */
public class SuggestedKeywordLoaderCallbacks<F extends Fragment & EmptyStateListener & BannerContract>
        extends LoaderHelperBase<F> {

    public SuggestedKeywordLoaderCallbacks(F fragment) {
        super(fragment, false);
    }

    public SuggestedKeywordLoaderCallbacks(F fragment, Bundle savedState) {
        super(fragment, savedState);
    }

    @Override
    public int[] getLoaderIds(int startPosition) {
        // Reserves startPosition + 10 entries and fills only the last ten. For example, with
        // startPosition 4 the array has length 14, indices 4 to 13 hold slots 0 to 9, and indices
        // 0 to 3 stay 0.
        int[] ids = new int[startPosition + 10];

        // Post-increment writes each id and then advances the index. The final slot uses the index
        // without advancing because nothing follows it.
        ids[startPosition++] = R.id.loader_post_suggested_keyword_0;
        ids[startPosition++] = R.id.loader_post_suggested_keyword_1;
        ids[startPosition++] = R.id.loader_post_suggested_keyword_2;
        ids[startPosition++] = R.id.loader_post_suggested_keyword_3;
        ids[startPosition++] = R.id.loader_post_suggested_keyword_4;
        ids[startPosition++] = R.id.loader_post_suggested_keyword_5;
        ids[startPosition++] = R.id.loader_post_suggested_keyword_6;
        ids[startPosition++] = R.id.loader_post_suggested_keyword_7;
        ids[startPosition++] = R.id.loader_post_suggested_keyword_8;
        ids[startPosition] = R.id.loader_post_suggested_keyword_9;

        return ids;
    }

    @Override
    public void onLoadFinishedFor(int id, BaseTask task, int status, Bundle result) {
        switch (id) {
            case R.id.loader_post_suggested_keyword_0:
            case R.id.loader_post_suggested_keyword_1:
            case R.id.loader_post_suggested_keyword_2:
            case R.id.loader_post_suggested_keyword_3:
            case R.id.loader_post_suggested_keyword_4:
            case R.id.loader_post_suggested_keyword_5:
            case R.id.loader_post_suggested_keyword_6:
            case R.id.loader_post_suggested_keyword_7:
            case R.id.loader_post_suggested_keyword_8:
            case R.id.loader_post_suggested_keyword_9:
                // The unchecked cast relies on onCreateLoaderFor returning a KeywordSearchAction
                // for every one of these ten ids. The id passed to removeLoader is taken from the
                // task itself.
                KeywordSearchAction loader = (KeywordSearchAction) task;
                // removeLoader runs before the status is examined, so the slot is handed back on
                // every outcome, including the early return for status 2.
                removeLoader(loader.getId());

                // Status 1 needs no further action, and status 2 returns quietly. Any other status
                // is passed, together with the result bundle and the fragment's destination, to
                // ErrorDisplay.
                if (status != 1) {
                    if (status == 2) {
                        return;
                    }
                    ErrorDisplay.handleFragmentError(fragment, status, result, fragment.getDestination());
                }
                break;
            default:
                super.onLoadFinishedFor(id, task, status, result);
                break;
        }
    }

    @Override
    public void onLoaderResetFor(int id, BaseTask task) {
        switch (id) {
            case R.id.loader_post_suggested_keyword_0:
            case R.id.loader_post_suggested_keyword_1:
            case R.id.loader_post_suggested_keyword_2:
            case R.id.loader_post_suggested_keyword_3:
            case R.id.loader_post_suggested_keyword_4:
            case R.id.loader_post_suggested_keyword_5:
            case R.id.loader_post_suggested_keyword_6:
            case R.id.loader_post_suggested_keyword_7:
            case R.id.loader_post_suggested_keyword_8:
            case R.id.loader_post_suggested_keyword_9:
                // The reset path uses the callback id, whereas the finish path asks the task for
                // its id.
                removeLoader(id);
                break;
            default:
                super.onLoaderResetFor(id, task);
                break;
        }
    }

    @Override
    public BaseTask onCreateLoaderFor(int id, Bundle args) {
        switch (id) {
            case R.id.loader_post_suggested_keyword_0:
            case R.id.loader_post_suggested_keyword_1:
            case R.id.loader_post_suggested_keyword_2:
            case R.id.loader_post_suggested_keyword_3:
            case R.id.loader_post_suggested_keyword_4:
            case R.id.loader_post_suggested_keyword_5:
            case R.id.loader_post_suggested_keyword_6:
            case R.id.loader_post_suggested_keyword_7:
            case R.id.loader_post_suggested_keyword_8:
            case R.id.loader_post_suggested_keyword_9:
                // Every slot builds the same kind of action. Only the args bundle made in
                // loadSuggestedKeywords distinguishes one search from another.
                return new KeywordSearchAction(fragment.getContext(), args);
            default:
                return super.onCreateLoaderFor(id, args);
        }
    }

    /* ********************************************************************************************
     * Load
     * ******************************************************************************************** */
    public void loadSuggestedKeywords(long postId, String keywordHash, String keyword, int temperature, boolean instantEmail, JsonPayload ocularContext) {
        // loaderIds maps a post id to its slot, and -1 means this post has no slot yet.
        int loaderId = loaderIds.get(postId, -1);

        final LoaderManager loaderManager = getLoaderManager();
        if (loaderId == -1) {
            // Arguments are built only for a new load. The reattach branch passes null, because
            // initLoader on an id that already has a loader keeps that loader and its original
            // arguments.
            final Bundle args = new Bundle(5);
            args.putString("arg:keyword_hash", keywordHash);
            args.putString("arg:keyword", keyword);
            args.putInt("arg:temperature", temperature);
            args.putBoolean("arg:instant_email", instantEmail);
            args.putSerializable("arg:ocular_context", ocularContext);

            // take the first keyword loader slot that is not in use
            loaderId = R.id.loader_post_suggested_keyword_0;
            // Each nested check moves on to the next slot only if the current slot already has a
            // loader. For example, with slots 0 and 1 busy, loaderId ends at slot 2.
            if (loaderManager.getLoader(R.id.loader_post_suggested_keyword_0) != null) {
                loaderId = R.id.loader_post_suggested_keyword_1;
                if (loaderManager.getLoader(R.id.loader_post_suggested_keyword_1) != null) {
                    loaderId = R.id.loader_post_suggested_keyword_2;
                    if (loaderManager.getLoader(R.id.loader_post_suggested_keyword_2) != null) {
                        loaderId = R.id.loader_post_suggested_keyword_3;
                        if (loaderManager.getLoader(R.id.loader_post_suggested_keyword_3) != null) {
                            loaderId = R.id.loader_post_suggested_keyword_4;
                            if (loaderManager.getLoader(R.id.loader_post_suggested_keyword_4) != null) {
                                loaderId = R.id.loader_post_suggested_keyword_5;
                                if (loaderManager.getLoader(R.id.loader_post_suggested_keyword_5) != null) {
                                    loaderId = R.id.loader_post_suggested_keyword_6;
                                    if (loaderManager.getLoader(R.id.loader_post_suggested_keyword_6) != null) {
                                        loaderId = R.id.loader_post_suggested_keyword_7;
                                        if (loaderManager.getLoader(R.id.loader_post_suggested_keyword_7) != null) {
                                            loaderId = R.id.loader_post_suggested_keyword_8;
                                            if (loaderManager.getLoader(R.id.loader_post_suggested_keyword_8) != null) {
                                                loaderId = R.id.loader_post_suggested_keyword_9;
                                                if (loaderManager.getLoader(R.id.loader_post_suggested_keyword_9) != null) {
                                                    // When all ten slots are busy the request is dropped
                                                    // and no mapping is stored, so a later call for the
                                                    // same post searches the slots again from the start.
                                                    return;
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            loaderManager.initLoader(loaderId, args, loaderCallbacks);
            // Recording the slot makes a repeat call for this post take the reattach branch below
            // instead of taking a second slot.
            loaderIds.put(postId, loaderId);
        } else {
            loaderManager.initLoader(loaderId, null, loaderCallbacks);
        }
    }
}
