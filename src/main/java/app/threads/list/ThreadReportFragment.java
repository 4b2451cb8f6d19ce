/*
 * Report form for a thread: the user picks a reason from a thread-specific spinner, and the choice
 * is sent to the server as a ReportThreadTask. sendReport packs the thread id and thread type id
 * from the fragment arguments, plus the report type and an optional reason, and starts the report
 * loader. The loader's result code goes to handleLoaderResult, which shows a sent notice, finishes
 * the activity with the code, or shows an error in one of several ways. Loader ids this class does
 * not own are passed to the superclass.
 */
package app.threads.list;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.pelnono.apps.android.widget.EmptyView;
import com.belnerex.pelando.R;

import adapters.ReasonsSpinnerAdapter;
import adapters.ThreadReasonsSpinnerAdapter;
import app.action.request.ReportThreadTask;
import app.common.coroutine.ErrorDisplay;
import app.domain.model.JsonPayload;
import app.forum.tasks.base.BaseTask;
import app.notification.contract.Listing;
import app.util.ScreenArgs;

public class ThreadReportFragment extends ReportContentFragment
        implements Listing {

    @Override public JsonPayload.Builder getInformation() {
        JsonPayload.Builder screenInfo = ScreenArgs.of("screen_name", "thread_report");
        return screenInfo;
    }

    /**
     * Makes room for one more id after the count slots and stores the report loader id at index
     * count. For example, count 2 gives a 3-slot array with the id at index 2.
     */
    @Override public int[] createLoaderIds(int count) {
        int[] loaderIds = new int[count + 1];
        loaderIds[count + 0] = R.id.loader_post_thread_report;
        return loaderIds;
    }

    @Override public BaseTask createLoader(int id, Bundle args) {
        switch(id) {
            case R.id.loader_post_thread_report:
                return new ReportThreadTask(getContext(), args);
            default:
                return super.createLoader(id, args);
        }
    }

    @Override public void onLoaderFinished(int id, BaseTask task, int resultCode, Bundle args) {
        switch (id) {
            case R.id.loader_post_thread_report:
                handleLoaderResult(resultCode, args);
                break;
            default:
                super.onLoaderFinished(id, task, resultCode, args);
        }
    }

    @Override public void onLoaderReset(int id, BaseTask task) {
        switch(id) {
            case R.id.loader_post_thread_report:
                break;
            default:
                super.onLoaderReset(id, task);
        }
    }

    @Override public ReasonsSpinnerAdapter createAdapter(Bundle savedInstanceState) {
        return createReportAdapter();
    }

    @Override public void sendReport(String reportType, String reason) {
        final boolean hasReason = !TextUtils.isEmpty(reason);
        // Capacity 4 when a non-empty reason will be added, otherwise 3. The thread id, thread
        // type id and report type are always put.
        Bundle args = new Bundle(hasReason ? 4 : 3);
        args.putLong("arg:thread_id", getArguments().getLong("arg:thread_id"));
        args.putLong("arg:thread_type_id",
                getArguments().getLong("arg:thread_type_id"));
        args.putString("arg:report_type", reportType);
        if (hasReason) {
            args.putString("arg:reason", reason);
        }
        androidx.loader.app.LoaderManager loaderManager = getLoaderManager();
        // The androidx LoaderManager keeps an existing loader with this id and ignores the new
        // args.
        loaderManager.initLoader(R.id.loader_post_thread_report, args, loaderCallbacks);
    }

    /**
     * Both Listing values come from inherited fields: the thread id here and the thread type id
     * below.
     */
    @Override public long getExpiry() {
        return threadId;
    }

    @Override public long getMainGroupId() {
        return threadTypeId;
    }

    public ThreadReasonsSpinnerAdapter createReportAdapter() {
        return new ThreadReasonsSpinnerAdapter(getResources(), getLayoutInflater());
    }

    /**
     * Codes 1 and 2 both count as sent. The listed group of codes ends the activity with
     * RESULT_CANCELED and the code under the error_status extra. Code 61464 deliberately does
     * nothing. Unlisted codes replace the screen with an error state.
     */
    public final void handleLoaderResult(int resultCode, Bundle args) {
        switch (resultCode) {
            case 1:
            case 2:
                emptyView.setType(EmptyView.Type.THREAD_REPORT_SENT);
                break;
            case 20480:
            case 20481:
            case 20482:
            case 20483:
            case 20484:
            case 24576:
            case 61509:
            case 61510:
                Intent intent = new Intent();
                intent.putExtra("com.belnerex.pelando.extra:error_status", resultCode);
                Activity activity = getActivity();
                activity.setResult(Activity.RESULT_CANCELED, intent);
                activity.finish();
                break;
            // This code gets the text error and the snackbar, but the snackbar is built with 61491
            // in place of the received code.
            case 40985:
                showTextError();
                showContent();
                ErrorDisplay.showErrorSnackbar(getActivity(), 61491, args, getDestination());
                break;
            // These two codes mark the text field in error, then share the snackbar path of 61450.
            // Code 61450 alone gets the snackbar without the text error.
            case 61468:
            case 61491:
                showTextError();
                // fall through
            case 61450:
                showContent();
                ErrorDisplay.showErrorSnackbar(getActivity(), resultCode, args, getDestination());
                break;
            case 61464:
                break;
            default:
                ErrorDisplay.showErrorState(this, resultCode, args, false);
        }
    }
}
