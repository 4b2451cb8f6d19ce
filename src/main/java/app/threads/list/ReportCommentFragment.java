/*
 * Runs the comment-report screen. On first creation it shows a loading state and fetches the
 * comment's report status, then either reveals the reason form or shows why reporting is blocked.
 * sendReport starts the posting loader, and its result either switches the empty view to a sent
 * state, restores the form with a snackbar, or shows an error state. Both loaders go through
 * createLoaderIds, createLoader and the loader callbacks, which handle the two report ids here and
 * pass every other id to the base class. threadId and threadTypeId come from the base class, while
 * commentId is read from the fragment arguments.
 */
package app.threads.list;

import android.os.Bundle;
import android.text.TextUtils;

import com.pelnono.apps.android.widget.EmptyView;
import com.belnerex.pelando.R;

import app.util.ScreenArgs;
import app.action.request.ReportCommentAction;
import app.action.request.ReportTask;
import app.common.coroutine.ErrorDisplay;
import app.notification.contract.Listing;
import app.domain.model.JsonPayload;
import app.forum.tasks.base.BaseTask;
import adapters.CommentReasonsSpinnerAdapter;
import adapters.ReasonsSpinnerAdapter;

public class ReportCommentFragment extends ReportContentFragment implements Listing {

    public long commentId;

    @Override
    public ReasonsSpinnerAdapter createAdapter(Bundle savedInstanceState) {
        return createAdapter();
    }

    public CommentReasonsSpinnerAdapter createAdapter() {
        return new CommentReasonsSpinnerAdapter(getResources(), getLayoutInflater());
    }

    @Override
    public JsonPayload.Builder getInformation() {
        return ScreenArgs.of("screen_name", "comment_report");
    }

    @Override
    public int[] createLoaderIds(int count) {
        // The two report ids take the last two slots, at index count and count + 1; for example,
        // count 3 gives an array of length 5 with the ids at 3 and 4.
        int[] newLoaderIds = new int[count + 2];
        newLoaderIds[count] = R.id.loader_post_comment_report;
        newLoaderIds[count + 1] = R.id.loader_get_comment;
        return newLoaderIds;
    }

    @Override
    public BaseTask createLoader(int id, Bundle args) {
        if (id == R.id.loader_post_comment_report) {
            return new ReportTask(getContext(), args);
        }
        if (id == R.id.loader_get_comment) {
            return new ReportCommentAction(getContext(), args);
        }
        return super.createLoader(id, args);
    }

    @Override
    public void onLoaderFinished(int id, BaseTask loader, int status, Bundle reply) {
        // Each report id returns early, so the base class never sees it.
        if (id == R.id.loader_post_comment_report) {
            ReportTask reportTask = (ReportTask) loader;
            handleReportResult(status, reply);
            return;
        }
        if (id == R.id.loader_get_comment) {
            ReportCommentAction reportAction = (ReportCommentAction) loader;
            handleCommentLoad(status, reply);
            return;
        }
        super.onLoaderFinished(id, loader, status, reply);
    }

    @Override
    public void onLoaderReset(int id, BaseTask loader) {
        // These loaders hold nothing to release, so the base reset is skipped for them.
        if (id == R.id.loader_post_comment_report) {
            return;
        }
        if (id == R.id.loader_get_comment) {
            return;
        }
        super.onLoaderReset(id, loader);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Read again on every creation, so commentId is set even when the state is restored.
        commentId = getArguments().getLong("arg:comment_id");

        // The loading state and the fetch run only on first creation, not on recreation.
        if (savedInstanceState == null) {
            emptyView.setType(EmptyView.Type.LOADING);
            onRetry();

            Bundle args = new Bundle(2);
            args.putLong("arg:thread_id", threadId);
            args.putLong("arg:comment_id", commentId);

            getLoaderManager().initLoader(R.id.loader_get_comment, args, loaderCallbacks);
        }
    }

    @Override
    public long getMainGroupId() {
        return threadTypeId;
    }

    @Override
    public long getExpiry() {
        return threadId;
    }

    public final void handleCommentLoad(int status, Bundle data) {
        switch (status) {
            case 1:
                // Either earlier report flag blocks reporting; for example, reported_spam true and
                // can_report_other true still give canReportOthers false and show the
                // already-reported state.
                final boolean reportedOthers = data.getBoolean("arg:reported_other") || data.getBoolean("arg:reported_spam");
                final boolean canReportOthers = !reportedOthers &&
                        (data.getBoolean("arg:can_report_other") || data.getBoolean("arg:can_report_spam"));

                if (canReportOthers) {
                    showContent();
                } else {
                    emptyView.setType(reportedOthers ? EmptyView.Type.ERROR_ALREADY_REPORTED_THIS_COMMENT
                            : EmptyView.Type.CANNOT_REPORT_COMMENT);
                }
                break;
            default:
                ErrorDisplay.showErrorState(this, status, data, false);
                break;
        }
    }

    public final void handleReportResult(int status, Bundle data) {
        switch (status) {
            case 1:
            case 2:
                emptyView.setType(EmptyView.Type.COMMENT_REPORT_SENT);
                break;
            case 61450:
                showContent();
                ErrorDisplay.showErrorSnackbar(getActivity(), status, data, getDestination());
                break;
            // This status restores the form with a text error, but the snackbar is shown for
            // status 61491 instead of 40985.
            case 40985:
                showTextError();
                showContent();
                ErrorDisplay.showErrorSnackbar(getActivity(), 61491, data, getDestination());
                break;
            default:
                ErrorDisplay.showErrorState(this, status, data, false);
                break;
        }
    }


    @Override
    public void sendReport(String type, String reason) {
        // The reason goes into the request only when it is non-empty; the bundle size is 3 without
        // it and 4 with it.
        final boolean needQuestion = !TextUtils.isEmpty(reason);
        final Bundle args = new Bundle(needQuestion ? 4 : 3);
        args.putLong("arg:thread_id", threadId);
        args.putLong("arg:comment_id", commentId);
        args.putString("arg:report_type", type);

        if (needQuestion) {
            args.putString("arg:reason", reason);
        }
        getLoaderManager().initLoader(R.id.loader_post_comment_report, args, loaderCallbacks);
    }
}
