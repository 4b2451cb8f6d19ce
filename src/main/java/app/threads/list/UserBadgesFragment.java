/*
 * Shows a user's badges in a list fed by two loaders. A cursor loader reads the local badge rows
 * for the user in position order, and a network task fetches badges for the same user. The user id
 * comes from a parent UserProfileFragment when there is one, and otherwise from the arguments or
 * saved state. The first cursor delivery triggers one network refresh. The first-request flag and
 * the user id are saved, so a recreated fragment does not refetch for the same user. The task's
 * result either shows the list or passes the error on, and in both cases the refresh indicator is
 * stopped.
 */
package app.threads.list;

import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnono.apps.android.app.activity.UserProfileActivity;
import com.belnerex.pelando.R;

import app.action.request.UserTask;
import adapters.BadgesAdapter;
import app.common.coroutine.ActivitiesUri;
import app.common.coroutine.ErrorDisplay;
import app.content.editor.VisibilityAwareFragment;
import app.database.ContentCursorLoader;
import app.forum.tasks.base.BaseTask;
import app.notification.contract.Titled;
import app.domain.model.JsonPayload.Builder;
import app.util.ScreenArgs;
import app.ui.decoration.CursorItemDividerDecoration;

public class UserBadgesFragment extends VisibilityAwareFragment<RecyclerView, BadgesAdapter> implements Titled {
    /**
     * True until the first cursor delivery has triggered a refresh; it is cleared in
     * onLoadFinished.
     */
    public boolean firstRequestDone = true;
    public long userId = -1;

    @Override
    public Loader<Cursor> onCreateLoader(int i, Bundle bundle) {
        if (i != R.id.loader_query_user_badges) {
            return super.onCreateLoader(i, bundle);
        }
        // The args hold arg:user_id from onActivityCreated; a missing id gives -1, which selects
        // only rows whose user id is -1.
        return new ContentCursorLoader(getContext(), ActivitiesUri.USERS_BADGES_URI, new String[]{"badges_id", "badges_name", "badges_description", "badges_locked_description", "badges_uri_large_large", "badges_image_greyscale_uri_large", "users_badges_earned", "users_badges_current_progress", "users_badges_needed_progress"}, "users_badges_user_id=?", new String[]{String.valueOf(bundle.getLong("arg:user_id", -1L))}, "users_badges_position");
    }

    @Override
    public long getTitleId() {
        return this.userId;
    }

    @Override
    public Builder getInformation() {
        Builder builder = ScreenArgs.create("screen_name", "user_profile");
        builder.put("user_id", this.userId);
        return builder;
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        if (loader.getId() != R.id.loader_query_user_badges) {
            super.onLoaderReset(loader);
        } else {
            ((BadgesAdapter) this.pageAdapter).swapCursor((Cursor) null);
        }
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        if (loader.getId() != R.id.loader_query_user_badges) {
            super.onLoadFinished(loader, cursor);
            return;
        }
        // While the activity is finishing, the new cursor is not shown, the adapter is emptied and
        // no refresh starts.
        if (getActivity().isFinishing()) {
            loader.toString();
            ((BadgesAdapter) this.pageAdapter).swapCursor((Cursor) null);
            return;
        }
        ((BadgesAdapter) this.pageAdapter).swapCursor(cursor);
        showList();
        // The flag is cleared before refreshContent, so later cursor updates from the same loader
        // do not fetch again.
        if (this.firstRequestDone) {
            this.firstRequestDone = false;
            refreshContent(true);
        }
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        Fragment parentFragment = getParentFragment();
        // A profile parent's user id wins. The refresh flag turns true only when the parent now
        // shows a different user than the saved one; saved 5 with parent 7 gives true, while saved
        // 7 with parent 7 gives false.
        if (parentFragment instanceof UserProfileFragment) {
            long parentUserId = ((UserProfileFragment) parentFragment).userId;
            this.userId = parentUserId;
            if (bundle != null) {
                this.firstRequestDone = parentUserId != bundle.getLong("state:user_id", -1);
            }
        } else if (bundle == null) {
            this.userId = getArguments().getLong("arg:user_id", -1);
        } else {
            this.userId = bundle.getLong("state:user_id", -1);
        }
        super.onActivityCreated(bundle);
        BadgesAdapter badgesAdapter = new BadgesAdapter(getResources(), null);
        this.pageAdapter = badgesAdapter;
        setPageAdapter(badgesAdapter);
        this.recyclerView.addItemDecoration(new CursorItemDividerDecoration(getContext()));
        LoaderManager loaderManager = getLoaderManager();
        // A new loader gets the user id in its args. An existing loader, as after a configuration
        // change, is reattached with null args and keeps its original query, because initLoader
        // ignores args for a loader that already exists.
        if (loaderManager.getLoader(R.id.loader_query_user_badges) == null) {
            Bundle args = new Bundle(1);
            args.putLong("arg:user_id", this.userId);
            loaderManager.initLoader(R.id.loader_query_user_badges, args, this);
            return;
        }
        loaderManager.initLoader(R.id.loader_query_user_badges, null, this);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        if (bundle != null) {
            // Defaults to true, so a saved state without the key still triggers a refresh;
            // onActivityCreated may override it when there is a profile parent.
            this.firstRequestDone = bundle.getBoolean("state:first_request_done", true);
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.fragment_swipe_refresh_layout, viewGroup, false);
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        bundle.putLong("state:user_id", this.userId);
        bundle.putBoolean("state:first_request_done", this.firstRequestDone);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        view.setBackgroundColor(getContext().getColor(R.color.user_statistics_badges_background));
    }

    @Override
    public void refreshContent(boolean z) {
        super.refreshContent(z);
        Bundle bundle = new Bundle(1);
        bundle.putLong("arg:user_id", this.userId);
        // initLoader reuses a fetch already running under this id instead of starting a second
        // one, and the args only apply when a new task is created.
        getLoaderManager().initLoader(R.id.loader_get_user_badges, bundle, this.loaderCallbacks);
    }

    @Override
    public int[] createLoaderIds(int i) {
        // Builds an array of i + 1 ids and sets only the badge fetch id at index i; for example, i
        // = 2 gives {0, 0, fetch id}.
        int[] loaderIds = new int[i + 1];
        loaderIds[i] = R.id.loader_get_user_badges;
        return loaderIds;
    }

    @Override
    public void onLoaderFinished(int i, BaseTask baseTask, int resultCode, Bundle bundle) {
        if (i != R.id.loader_get_user_badges) {
            super.onLoaderFinished(i, baseTask, resultCode, bundle);
        } else {
            UserTask userTask = (UserTask) baseTask;
            handleLoaderError(resultCode, bundle);
        }
    }

    @Override
    public void onLoaderReset(int i, BaseTask baseTask) {
        if (i != R.id.loader_get_user_badges) {
            super.onLoaderReset(i, baseTask);
        } else {
            stopRefreshing();
        }
    }

    @Override
    public BaseTask createLoader(int i, Bundle bundle) {
        if (i != R.id.loader_get_user_badges) {
            return super.createLoader(i, bundle);
        }
        return newBadgesLoader(bundle);
    }

    public final BaseTask newBadgesLoader(Bundle bundle) {
        return new UserTask(getContext(), bundle);
    }

    public final void handleLoaderError(int i, Bundle bundle) {
        // Code 1 is success. Codes 61520 and 61534 first switch the host, cast to
        // UserProfileActivity, to its user-not-found state, and then take the usual error
        // handling. Every path stops refreshing.
        if (i == 1) {
            showList();
        } else if (i == 61520 || i == 61534) {
            ((UserProfileActivity) getActivity()).showUserNotFound();
            ErrorDisplay.handleFragmentError(this, i, bundle, getDestination());
        } else {
            ErrorDisplay.handleFragmentError(this, i, bundle, getDestination());
        }
        stopRefreshing();
    }

    @Override
    public void onLoadNextPage(RecyclerView recyclerView) {
    }

    @Override
    public void onPageIndexChanged(RecyclerView recyclerView, int i, int i2) {
    }
}
