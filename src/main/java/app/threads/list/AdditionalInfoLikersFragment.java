/*
 * Shows the users who liked one additional-info entry of a thread. The thread id and
 * additional-info id come from the fragment arguments through readArguments. setupViews starts a
 * cursor loader over locally stored likers, filtered by a key built from both ids in
 * getSelectionArgs. Two request loaders, both served by ThreadAdditionalInfoAction, fetch likers
 * from the server. The first request sends a page number derived from how many items the adapter
 * already holds and only adjusts the adapter tail. The second request always asks for page 1, then
 * shows the empty or error state and stops the refresh indicator.
 */
package app.threads.list;

import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import com.pelnono.apps.android.widget.EmptyView;
import com.belnerex.pelando.R;

import adapters.SuggestedItemsAdapter;
import app.action.request.ThreadAdditionalInfoAction;
import app.common.coroutine.ErrorDisplay;
import app.domain.model.JsonPayload;
import app.forum.tasks.base.BaseTask;
import app.messaging.query.ThreadQueries;
import app.util.ScreenArgs;

public class AdditionalInfoLikersFragment extends FollowableUserFragment {
    /**
     * Both ids stay at the -1 sentinel until readArguments replaces them.
     */
    public long threadId;
    public long additionalInfoId;

    public AdditionalInfoLikersFragment() {
        super();
        this.threadId = -1L;
        this.additionalInfoId = -1L;

    }

    @Override
    public int[] createLoaderIds(int baseIndex) {
        // The array is sized so both ids fit at baseIndex and baseIndex + 1; slots below baseIndex
        // are left at zero here.
        int[] loaderIds = new int[baseIndex + 2];
        loaderIds[baseIndex] = R.id.loader_get_additional_info_likers;
        loaderIds[baseIndex + 1] = R.id.loader_get_additional_info_likers_after;
        return loaderIds;
    }

    @Override
    public BaseTask createRequest(Bundle requestBundle) {
        return new ThreadAdditionalInfoAction(this.getContext(), requestBundle);
    }

    @Override
    public void onFirstRequestResult(BaseTask task, int code, Bundle result) {
        ThreadAdditionalInfoAction action = (ThreadAdditionalInfoAction) task;
        this.onFirstPageResult(code, result);
    }

    @Override
    public void onSecondRequestResult(BaseTask task, int code, Bundle result) {
        ThreadAdditionalInfoAction action = (ThreadAdditionalInfoAction) task;
        this.onNextPageResult(code, result);
    }

    @Override
    public void onPageIndexChanged(RecyclerView parent, int oldPosition, int newPosition) {
    }

    /**
     * Codes 1 and 2 set tail type 2. Codes 5, 10 and 12 show an error snackbar first and then set
     * tail type 1. Every other code sets tail type 1 silently.
     */
    public void onFirstPageResult(int resultCode, Bundle result) {
        switch (resultCode) {
            case 1:
            case 2:
                ((SuggestedItemsAdapter) this.pageAdapter).setTailType(2);
                break;
            case 5:
            case 10:
            case 12:
                ErrorDisplay.showErrorSnackbar(getActivity(), resultCode, result, getDestination());
                ((SuggestedItemsAdapter) this.pageAdapter).setTailType(1);
                break;
            default:
                ((SuggestedItemsAdapter) this.pageAdapter).setTailType(1);
        }
    }

    /**
     * Code 1 shows the empty state and any other code shows the error state. stopRefreshing runs in
     * both cases.
     */
    public void onNextPageResult(int resultCode, Bundle result) {
        // stopRefreshing runs after either branch, so the indicator clears on success and on
        // failure alike.
        if (resultCode != 1) {
            ErrorDisplay.showErrorState(this, resultCode, result, false);
        } else {
            showEmptyState();
        }
        stopRefreshing();
    }

    @Override
    public void setupViews() {
        // The cursor loader's args use the key "arg:additional_info_id", which getSelectionArgs
        // reads back. The request bundles below use "arg:thread_additional_info_id" instead.
        Bundle args = new Bundle(2);
        args.putLong("arg:thread_id", this.threadId);
        args.putLong("arg:additional_info_id", this.additionalInfoId);
        this.getLoaderManager().initLoader(R.id.loader_query_additional_info_likers, args, this);
    }

    @Override
    public JsonPayload.Builder getInformation() {
        return ScreenArgs.screenInfo("screen_name", "additional_info_likers");
    }

    @Override
    public int getCursorLoaderId() {
        return R.id.loader_query_additional_info_likers;
    }

    @Override
    public EmptyView.Type getCurrentType() {
        return EmptyView.Type.EMPTY_ADDITIONAL_INFO_LIKERS;
    }

    @Override
    public void loadOnStart() {
    }

    @Override
    public EmptyView.Type getEmptyType() {
        return EmptyView.Type.EMPTY_ADDITIONAL_INFO_LIKERS;
    }

    @Override
    public Bundle getFirstRequestArguments() {
        // Integer division on a page size of 25: 0 items gives page 1, 24 items gives page 1, 25
        // or 30 items give page 2, and 50 items give page 3.
        int page = 1 + this.pageAdapter.getItemCount() / 25;
        Bundle args = new Bundle(3);
        args.putLong("arg:thread_id", this.threadId);
        args.putLong("arg:thread_additional_info_id", this.additionalInfoId);
        args.putInt("arg:page", page);
        return args;
    }

    @Override
    public Bundle getSecondRequestArguments() {
        Bundle args = new Bundle(3);
        args.putLong("arg:thread_id", this.threadId);
        args.putLong("arg:thread_additional_info_id", this.additionalInfoId);
        // Always page 1, whatever the adapter already holds.
        args.putInt("arg:page", 1);
        return args;
    }

    @Override
    public int getFirstRequestId() {
        return R.id.loader_get_additional_info_likers;
    }

    @Override
    public int getSecondRequestId() {
        return R.id.loader_get_additional_info_likers_after;
    }

    @Override
    public String[] getSelectionArgs(Bundle arguments) {
        // The query takes a single selection argument combining both ids. A missing key falls back
        // to -1.
        return new String[]{
                ThreadQueries.threadAdditionalKey(
                        arguments.getLong("arg:thread_id", -1L),
                        arguments.getLong("arg:additional_info_id", -1L)
                )
        };
    }

    @Override
    public void readArguments(Bundle arguments) {
        // Bundle.getLong without a default returns 0 for a missing key, so absent arguments leave
        // 0 here rather than the constructor's -1.
        this.threadId = arguments.getLong("arg:thread_id");
        this.additionalInfoId = arguments.getLong("arg:additional_info_id");
    }
}
