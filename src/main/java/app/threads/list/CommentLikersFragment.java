/*
 * Lists the users who liked one comment, identified by commentId from the fragment arguments.
 * setupViews starts a cursor loader filtered by that comment's key, while two web requests fetch
 * likers: the first pages forward from the number of rows already shown, and the second always
 * asks for page 1. Results of the first request set the adapter's tail type; results of the second
 * switch between the list and an error state and then stop the refresh indicator.
 */
package app.threads.list;

import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import com.pelnono.apps.android.widget.EmptyView;
import com.belnerex.pelando.R;

import adapters.SuggestedItemsAdapter;
import app.action.request.CommentAction;
import app.common.coroutine.ErrorDisplay;
import app.domain.model.JsonPayload;
import app.forum.tasks.base.BaseTask;
import app.messaging.query.ThreadQueries;
import app.util.ScreenArgs;

public class CommentLikersFragment extends FollowableUserFragment {
    /**
     * Stays -1 until readArguments finds "arg:comment_id". Both request bundles, the cursor loader
     * arguments and the selection arguments are built from it.
     */
    public long commentId = -1L;

    @Override
    public Bundle getSecondRequestArguments() {
        // Unlike the paged request, this one always starts again at page 1, however many likers
        // are already loaded.
        Bundle args = new Bundle(2);
        args.putLong("arg:comment_id", commentId);
        args.putInt("arg:page", 1);
        return args;
    }

    @Override
    public int getFirstRequestId() {
        return R.id.loader_get_comment_likers;
    }

    @Override
    public int getSecondRequestId() {
        return R.id.loader_get_comment_likers_after;
    }

    @Override
    public int getCursorLoaderId() {
        return R.id.loader_query_comment_likers;
    }

    @Override
    public int[] createLoaderIds(int countForSuper) {
        // Only the two request loaders are written, at the end of the array; slots below
        // countForSuper keep their default zero here.
        int[] loaderIds = new int[countForSuper + 2];
        loaderIds[countForSuper] = R.id.loader_get_comment_likers;
        loaderIds[countForSuper + 1] = R.id.loader_get_comment_likers_after;

        return loaderIds;
    }

    @Override
    public EmptyView.Type getEmptyType() {
        return EmptyView.Type.EMPTY_COMMENT_LIKERS;
    }

    @Override
    public void readArguments(Bundle args) {
        commentId = args.getLong("arg:comment_id", -1L);
    }

    @Override
    public void setupViews() {
        Bundle args = new Bundle(1);
        args.putLong("arg:comment_id", commentId);
        getLoaderManager().initLoader(R.id.loader_query_comment_likers, args, this);
    }

    // region Overrides

    /*
     * FollowableUserFragment
     */

    @Override
    public String[] getSelectionArgs(Bundle params) {
        return new String[]{ThreadQueries.commentKey(commentId)};
    }

    @Override
    public Bundle getFirstRequestArguments() {
        // Assumes 25 likers per page and uses integer division: 0 items gives page 1, 25 or 49
        // items give page 2, and 50 give page 3.
        int nextPage = (pageAdapter.getItemCount() / 25) + 1;

        Bundle args = new Bundle(2);
        args.putLong("arg:comment_id", commentId);
        args.putInt("arg:page", nextPage);

        return args;
    }

    /*
     * WebTaskLoaderFragment
     */

    @Override
    public BaseTask createRequest(Bundle args) {
        return new CommentAction(getContext(), args);
    }

    @Override
    public void onFirstRequestResult(BaseTask task, int responseCode, Bundle data) {
        CommentAction action = (CommentAction) task;
        handleLikersLoaded(responseCode, data);
    }

    @Override
    public void onSecondRequestResult(BaseTask task, int responseCode, Bundle data) {
        CommentAction action = (CommentAction) task;
        handleLikersLoadError(responseCode, data);
    }

    @Override
    public JsonPayload.Builder getInformation() {
        return ScreenArgs.create("screen_name", "comment_likers");
    }

    @Override
    public EmptyView.Type getCurrentType() {
        return EmptyView.Type.EMPTY_COMMENT_LIKERS;
    }

    // endregion

    // region Handling the result

    public void handleLikersLoaded(int responseCode, Bundle data) {
        // Codes 1 and 2 set tail type 2. Codes 5, 10 and 12 first show a snackbar and then fall
        // into the default branch, so they and every other code end with tail type 1.
        switch (responseCode) {
            case 1:
            case 2:
                ((SuggestedItemsAdapter) pageAdapter).setTailType(2);
                break;
            case 5:
            case 10:
            case 12:
                ErrorDisplay.showErrorSnackbar(getActivity(), responseCode, data, getDestination());
                // falls through to the error tail
            default:
                ((SuggestedItemsAdapter) pageAdapter).setTailType(1);
                break;
        }
    }

    public void handleLikersLoadError(int responseCode, Bundle data) {
        // Code 1 reveals the list; any other code replaces it with the error state.
        if (responseCode != 1) {
            ErrorDisplay.showErrorState(this, responseCode, data, false);
        } else {
            showList();
        }

        // Runs for every response code, so the refresh indicator stops on success and failure
        // alike.
        stopRefreshing();
    }

    // endregion

    // region Unused callbacks

    @Override
    public void loadOnStart() {
        // do nothing, data is requested in setupViews
    }

    @Override
    public void onPageIndexChanged(RecyclerView recyclerView, int firstVisibleItem, int lastVisibleItem) {
        // do nothing
    }

    // endregion
}
