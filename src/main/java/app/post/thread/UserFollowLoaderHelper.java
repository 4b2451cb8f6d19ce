/*
 * Runs follow and unfollow requests as FollowUserTask loaders spread over ten fixed loader ids,
 * keyed by user id in loaderIds so each user has at most one mapped task. setFollow picks a free
 * id, stores the mapping and starts the task. When the task finishes, the mapping is removed and
 * the base class destroys the loader to free the id. The result code then decides between the
 * shared error display and, after a successful unfollow, an undo snackbar whose action calls
 * setFollow to follow the user back. A loader reset drops the mapping by its loader id.
 */
package app.post.thread;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.loader.app.LoaderManager;

import com.google.android.material.snackbar.Snackbar;
import com.pelnono.apps.android.app.activity.DealThreadActivity;
import com.belnerex.pelando.R;

import app.forum.tasks.base.BaseTask;
import app.action.request.FollowUserTask;
import app.core.EmptyStateListener;
import app.common.coroutine.CoroutineUtils;
import app.common.coroutine.ErrorDisplay;
import app.notification.contract.BannerContract;
import app.domain.model.JsonPayload;

@SuppressWarnings({"BooleanMethodIsAlwaysInverted", "WeakerAccess"})
public class UserFollowLoaderHelper<F extends Fragment & EmptyStateListener & BannerContract> extends LoaderHelperBase<F> {

    // Restores only the undo-snackbar flag; live loaders must be reattached through
    // restoreLoaders.
    public UserFollowLoaderHelper(F fragment, Bundle savedState) {
        super(fragment, savedState);
    }

    public UserFollowLoaderHelper(F fragment, boolean showUndoSnackbar) {
        super(fragment, showUndoSnackbar);
    }

    @Override
    public int[] getLoaderIds(int offset) {
        // Fills ten ids starting at index offset and leaves earlier entries 0. With offset 2, the
        // array has length 12 and the ids sit at indices 2 to 11.
        final int[] ids = new int[offset + 10];
        ids[offset++] = R.id.loader_post_user_follow_0;
        ids[offset++] = R.id.loader_post_user_follow_1;
        ids[offset++] = R.id.loader_post_user_follow_2;
        ids[offset++] = R.id.loader_post_user_follow_3;
        ids[offset++] = R.id.loader_post_user_follow_4;
        ids[offset++] = R.id.loader_post_user_follow_5;
        ids[offset++] = R.id.loader_post_user_follow_6;
        ids[offset++] = R.id.loader_post_user_follow_7;
        ids[offset++] = R.id.loader_post_user_follow_8;
        ids[offset] = R.id.loader_post_user_follow_9;
        return ids;
    }

    @Override
    public void onLoadFinishedFor(int loaderId,
                                  BaseTask task,
                                  int result,
                                  Bundle extras) {
        // All ten follow ids take the same path; any other id goes to the base class, which
        // throws.
        switch (loaderId) {
            case R.id.loader_post_user_follow_0:
            case R.id.loader_post_user_follow_1:
            case R.id.loader_post_user_follow_2:
            case R.id.loader_post_user_follow_3:
            case R.id.loader_post_user_follow_4:
            case R.id.loader_post_user_follow_5:
            case R.id.loader_post_user_follow_6:
            case R.id.loader_post_user_follow_7:
            case R.id.loader_post_user_follow_8:
            case R.id.loader_post_user_follow_9:
                FollowUserTask followUserTask = (FollowUserTask) task;
                // The user id is read from the task's result Bundle. If it is absent, -1 is used
                // and no mapping is removed.
                final long userId = extras.getLong("arg:user_id", -1);
                // Clearing the mapping lets the next setFollow for this user start a new task
                // instead of reattaching.
                loaderIds.remove(userId);

                // Result codes that are reported through the shared error handling
                switch (result) {
                    case 0:
                    case 3:
                    case 4:
                    case 5:
                    case 6:
                    case 8:
                    case 9:
                    case 10:
                    case 11:
                    case 12:
                    case 61444:
                    case 61487:
                    case 61533:
                    case 61534:
                        // Error results are reported with a tracking payload built from the
                        // fragment's information plus the action user_following.
                        final JsonPayload.Builder trackingEvent = fragment.getInformation();
                        trackingEvent.put("action", "user_following");
                        final JsonPayload event = trackingEvent.build();
                        ErrorDisplay.handleFragmentError(fragment, result, extras, event);
                        break;
                    // On success, only an unfollow shows the undo snackbar, and only when the
                    // helper was created with showUndoSnackbar. Result codes not listed in either
                    // case are ignored.
                    case 1:
                        if (showUndoSnackbar) {
                            // A missing followed flag defaults to true, so no snackbar appears.
                            final boolean followed = extras.getBoolean("arg:followed", true);
                            if (!followed) {
                                final String username = extras.getString("arg:username");
                                final Context context = fragment.getContext();
                                // Falls back to the generic message when the task reported no
                                // username.
                                final String message = TextUtils.isEmpty(username)
                                        ? context.getString(R.string.snackbar_user_unfollowed)
                                        : context.getString(R.string.snackbar_user_unfollowed_name, username);
                                final Activity activity = fragment.getActivity();
                                final UndoFollowClickListener onClick = new UndoFollowClickListener(this, userId);
                                // 0 means no elevation override; only a DealThreadActivity host
                                // gets the dimension value.
                                int elevationResId = 0;
                                if (activity instanceof DealThreadActivity) {
                                    elevationResId = R.dimen.deal_thread_detail_snackbar_elevation;
                                }
                                final Snackbar snackbar = Snackbar.make(
                                        CoroutineUtils.getSnackbarView(activity),
                                        message,
                                        Snackbar.LENGTH_LONG
                                );
                                snackbar.setAction(
                                        snackbar.getContext().getText(R.string.snackbar_action_undo),
                                        onClick
                                );

                                // In forced night mode the snackbar background is set to the app's
                                // snackbar colour; other modes keep the default look.
                                if (androidx.appcompat.app.AppCompatDelegate.getDefaultNightMode() == androidx.appcompat.app.AppCompatDelegate.MODE_NIGHT_YES) {
                                    final View snackbarView = snackbar.getView();
                                    snackbarView.setBackgroundColor(
                                            ContextCompat.getColor(snackbar.getContext(), R.color.snackbar_background)
                                    );
                                }

                                if (elevationResId != 0) {
                                    snackbar.getView().setElevation(activity.getResources().getDimension(elevationResId));
                                }
                                snackbar.show();
                            }
                        }
                        break;
                }
                break;
            default:
                super.onLoadFinishedFor(loaderId, task, result, extras);
        }
    }

    @Override
    public void onLoaderResetFor(int loaderId, BaseTask task) {
        switch (loaderId) {
            case R.id.loader_post_user_follow_0:
            case R.id.loader_post_user_follow_1:
            case R.id.loader_post_user_follow_2:
            case R.id.loader_post_user_follow_3:
            case R.id.loader_post_user_follow_4:
            case R.id.loader_post_user_follow_5:
            case R.id.loader_post_user_follow_6:
            case R.id.loader_post_user_follow_7:
            case R.id.loader_post_user_follow_8:
            case R.id.loader_post_user_follow_9:
                // No user id is available here, so the mapping is found and removed by its loader
                // id.
                removeLoader(loaderId);
                break;
            default:
                super.onLoaderResetFor(loaderId, task);
        }
    }

    @Override
    public BaseTask onCreateLoaderFor(int loaderId, Bundle args) {
        switch (loaderId) {
            case R.id.loader_post_user_follow_0:
            case R.id.loader_post_user_follow_1:
            case R.id.loader_post_user_follow_2:
            case R.id.loader_post_user_follow_3:
            case R.id.loader_post_user_follow_4:
            case R.id.loader_post_user_follow_5:
            case R.id.loader_post_user_follow_6:
            case R.id.loader_post_user_follow_7:
            case R.id.loader_post_user_follow_8:
            case R.id.loader_post_user_follow_9:
                // The args come from setFollow and carry the user id and follow flag the task
                // needs.
                return new FollowUserTask(fragment.getContext(), args);
            default:
                return super.onCreateLoaderFor(loaderId, args);
        }
    }

    public void setFollow(long userId, boolean follow) {
        // -1 means no task is mapped to this user.
        Integer loaderId = loaderIds.get(userId, -1);
        final LoaderManager loaderManager = getLoaderManager();

        if (loaderId == -1) {
            // Used only when a new task is started; a reattach passes null.
            final Bundle args = new Bundle(2);
            args.putLong("arg:user_id", userId);
            args.putBoolean("arg:follow", follow);

            // Use the first free loader slot; when all slots are busy, fall back to the first one
            loaderId = R.id.loader_post_user_follow_0;
            // A non-null loader means the slot is busy, since the base class destroys finished
            // loaders. For example, with slots 0 and 1 running, the chain stops at slot 2.
            if (loaderManager.getLoader(loaderId) != null) {
                loaderId = R.id.loader_post_user_follow_1;
                if (loaderManager.getLoader(loaderId) != null) {
                    loaderId = R.id.loader_post_user_follow_2;
                    if (loaderManager.getLoader(loaderId) != null) {
                        loaderId = R.id.loader_post_user_follow_3;
                        if (loaderManager.getLoader(loaderId) != null) {
                            loaderId = R.id.loader_post_user_follow_4;
                            if (loaderManager.getLoader(loaderId) != null) {
                                loaderId = R.id.loader_post_user_follow_5;
                                if (loaderManager.getLoader(loaderId) != null) {
                                    loaderId = R.id.loader_post_user_follow_6;
                                    if (loaderManager.getLoader(loaderId) != null) {
                                        loaderId = R.id.loader_post_user_follow_7;
                                        if (loaderManager.getLoader(loaderId) != null) {
                                            loaderId = R.id.loader_post_user_follow_8;
                                            if (loaderManager.getLoader(loaderId) != null) {
                                                loaderId = R.id.loader_post_user_follow_9;
                                                if (loaderManager.getLoader(loaderId) != null) {
                                                    // All slots are busy: slot 0 is restarted with these
                                                    // args and its previous user mapping is dropped.
                                                    loaderId = R.id.loader_post_user_follow_0;
                                                    removeLoader(loaderId);
                                                    loaderManager.restartLoader(loaderId, args, loaderCallbacks);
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

            // For a free slot, this creates the task through onCreateLoaderFor with args; after
            // the restart above, it only attaches to the loader just restarted.
            loaderManager.initLoader(loaderId, args, loaderCallbacks);
            // Recording the slot sends a second call for the same user to the reattach branch
            // until the task finishes or resets.
            loaderIds.put(userId, loaderId);
        } else {
            // Reattaches to the user's running task. The follow value of this call is not sent;
            // the task keeps the flag it started with.
            loaderManager.initLoader(loaderId, null, loaderCallbacks);
        }
    }

}
