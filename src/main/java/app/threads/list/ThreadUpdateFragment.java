/*
 * Form screen for posting an update to a thread. Once the rich-text content is loaded, it starts
 * one submit loader carrying the form id, the thread and thread type ids, the content and the two
 * switch states. The loader's result either finishes the activity with a success or error result,
 * or shows an error snackbar and leaves the form open. The submit loader's id is added to the ids
 * the base form manages. The presence of that loader also marks the content as ready and keeps the
 * smileys loader reported as active.
 */
package app.threads.list;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.SwitchCompat;
import androidx.loader.app.LoaderManager;

import com.pelnono.apps.android.api.content.RichContentHolder;
import com.belnerex.pelando.R;

import app.action.request.ContentSubmitTask;
import app.common.coroutine.ErrorDisplay;
import app.content.editor.RichContentFormFragment;
import app.forum.tasks.base.BaseTask;
import app.notification.contract.Listing;
import app.domain.model.JsonPayload;
import app.util.ScreenArgs;

public class ThreadUpdateFragment extends RichContentFormFragment implements Listing {
    public SwitchCompat moveAboveContentSwitch;
    public SwitchCompat priorityUpdateSwitch;
    public long threadId = -1;
    public long threadTypeId = -1;

    @Override
    public JsonPayload.Builder getInformation() {
        return ScreenArgs.create("screen_name", "thread_post_update");
    }

    @Override
    public int[] createLoaderIds(int i) {
        // Asks the base for two more ids than requested and fills positions i and i + 1; with i =
        // 3 the smileys and submit ids land at indexes 3 and 4.
        int[] loaderIds = super.createLoaderIds(i + 2);
        loaderIds[i] = R.id.loader_query_smileys;
        loaderIds[i + 1] = R.id.loader_post_thread_update;
        return loaderIds;
    }

    @Override
    public void onLoaderFinished(int i, BaseTask baseTask, int resultCode, Bundle bundle) {
        // Only the submit loader's result is handled here; every other id goes to the base form.
        if (i != R.id.loader_post_thread_update) {
            super.onLoaderFinished(i, baseTask, resultCode, bundle);
        } else {
            ContentSubmitTask submitTask = (ContentSubmitTask) baseTask;
            handleResultCode(resultCode, bundle);
        }
    }

    @Override
    public void onLoaderReset(int i, BaseTask baseTask) {
        // The submit loader needs no cleanup on reset, so only other ids are forwarded.
        if (i != R.id.loader_post_thread_update) {
            super.onLoaderReset(i, baseTask);
        }
    }

    @Override
    public BaseTask createLoader(int i, Bundle bundle) {
        if (i != R.id.loader_post_thread_update) {
            return super.createLoader(i, bundle);
        }
        return new ContentSubmitTask(getContext(), bundle);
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
    public boolean isSmileysLoaderActive() {
        // Reports active while the submit loader exists, even if the base's own check is false.
        return super.isSmileysLoaderActive()
                || getLoaderManager().getLoader(R.id.loader_post_thread_update) != null;
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.fragment_post_thread_update, viewGroup, false);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        this.priorityUpdateSwitch = (SwitchCompat) view.findViewById(R.id.priority_update);
        this.moveAboveContentSwitch = (SwitchCompat) view.findViewById(R.id.move_above_content);
        this.textEditor.setHint(R.string.post_thread_update_hint);
    }

    @Override
    public boolean isContentReady() {
        // Ready once the submit loader exists, which happens only after onRichContentLoaded has
        // started it.
        return getLoaderManager().getLoader(R.id.loader_post_thread_update) != null;
    }

    @Override
    public void readArguments(Bundle bundle) {
        super.readArguments(bundle);
        this.threadId = bundle.getLong("arg:thread_id", -1);
        this.threadTypeId = bundle.getLong("arg:thread_type_id", -1);
    }

    @Override
    public void onRichContentLoaded(RichContentHolder richContentHolder) {
        int i;
        LoaderManager loaderManager = getLoaderManager();
        // The guard stops a second content load from starting another submit; an existing loader
        // is left to run.
        if (loaderManager.getLoader(R.id.loader_post_thread_update) == null) {
            // The action code differs between editing existing content and posting new content;
            // the submit task receives it under arg:action.
            if (isEditingExistingContent()) {
                i = 40962;
            } else {
                i = 40961;
            }
            Bundle bundle = new Bundle(7);
            bundle.putString("arg:form_id", this.formId);
            bundle.putLong("arg:thread_id", this.threadId);
            bundle.putLong("arg:thread_type_id", this.threadTypeId);
            bundle.putParcelable("arg:rich_content_holder", richContentHolder);
            // The switches are read when the content finishes loading, so the submit uses their
            // state at that moment.
            bundle.putBoolean("arg:priority_update", this.priorityUpdateSwitch.isChecked());
            bundle.putBoolean("arg:move_above_content", this.moveAboveContentSwitch.isChecked());
            bundle.putInt("arg:action", i);
            loaderManager.initLoader(R.id.loader_post_thread_update, bundle, this.loaderCallbacks);
        }
    }

    public final void handleResultCode(int i, Bundle bundle) {
        // Codes 1, 2 and 4 count as success: the editor is cleared and the activity finishes with
        // RESULT_OK (-1).
        if (i != 1 && i != 2 && i != 4) {
            // These three codes, like 20480 to 20484, finish with RESULT_CANCELED (0). Any other
            // code keeps the form open, shows the content again and reports the error in a
            // snackbar.
            if (i != 61484 && i != 61510 && i != 61512) {
                switch (i) {
                    case 20480:
                    case 20481:
                    case 20482:
                    case 20483:
                    case 20484:
                        break;
                    default:
                        showContent();
                        ErrorDisplay.showErrorSnackbar(getActivity(), i, bundle, getDestination());
                        return;
                }
            }
            // These codes close the screen and hand the error code back to the caller
            Intent intent = new Intent();
            intent.putExtra("com.belnerex.pelando.extra:error_status", i);
            Activity activity = getActivity();
            activity.setResult(0, intent);
            activity.finish();
        } else {
            this.textEditor.setText(null);
            Activity activity = getActivity();
            activity.setResult(-1);
            activity.finish();
        }
    }

    @Override
    public int getEditorLayoutId() {
        return 1;
    }

    @Override
    public String getContentSourceName() {
        return "thread_updates";
    }

    @Override
    public int getValidateIconRes() {
        return R.drawable.ic_send_24dp;
    }
}
