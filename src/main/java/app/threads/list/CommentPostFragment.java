/*
 * Full-screen form that posts a comment to one thread, on top of the rich-content editor it
 * extends. Arguments supply the thread id and thread type id. Once the editor hands over its
 * content in onRichContentLoaded, a RichContentPostTask starts under the post-comment loader id,
 * and its finish callback goes to handleSubmitResult. That method either returns a result to the
 * calling activity and finishes it, or shows the form again with an error snackbar. While the post
 * loader is registered, the form reports its content as ready and the smileys loader as active.
 */
package app.threads.list;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.pelnono.apps.android.api.content.RichContentHolder;
import com.belnerex.pelando.R;

import app.forum.tasks.base.BaseTask;
import app.action.request.RichContentPostTask;
import app.common.coroutine.ErrorDisplay;
import app.notification.contract.Listing;
import app.domain.model.JsonPayload;
import app.content.editor.RichContentFormFragment;
import app.util.ScreenArgs;

public class CommentPostFragment extends RichContentFormFragment implements Listing {

    /**
     * Both ids stay -1 until readArguments copies them from the arguments; they are sent with the
     * post and returned by the Listing getters below.
     */
    public long threadId = -1;
    public long threadTypeId = -1;

    @Override
    public JsonPayload.Builder getInformation() {
        return ScreenArgs.payload("screen_name", "comment_full_screen");
    }

    @Override
    public int getValidateIconRes() {
        return R.drawable.ic_send_24dp;
    }

    @Override
    public int getEditorLayoutId() {
        return 3;
    }

    @Override
    public String getContentSourceName() {
        return "comments";
    }

    @Override
    public int[] createLoaderIds(int totalLoaderIds) {
        // Asks the parent for an array two slots longer than requested and fills the two slots
        // that start at the requested count; called with 2, the array has length 4, index 2 gets
        // the smileys loader id and index 3 the post-comment id.
        int currentLoaderIndex = totalLoaderIds;
        int[] loaderIds = super.createLoaderIds(currentLoaderIndex + 2);
        loaderIds[currentLoaderIndex++] = R.id.loader_query_smileys;
        loaderIds[currentLoaderIndex++] = R.id.loader_post_comment;
        return loaderIds;
    }

    @Override
    public BaseTask createLoader(int id, Bundle args) {
        switch (id) {
            // Only the post-comment loader is built here; every other id, including the smileys
            // query, is left to the parent.
            case R.id.loader_post_comment: {
                return new RichContentPostTask(getContext(), args);
            }
        }

        return super.createLoader(id, args);
    }

    @Override
    public void onLoaderFinished(int id, BaseTask loader, int errorCode, Bundle errorState) {
        switch (id) {
            case R.id.loader_post_comment: {
                RichContentPostTask task = (RichContentPostTask) loader;
                handleSubmitResult(errorCode, errorState);
                break;
            }
            default: {
                super.onLoaderFinished(id, loader, errorCode, errorState);
            }
        }
    }

    @Override
    public void onLoaderReset(int id, BaseTask loader) {
        switch (id) {
            case R.id.loader_post_comment: {
                // The post task holds nothing this fragment must release, so its reset is ignored.
                break;
            }
            default: {
                super.onLoaderReset(id, loader);
            }
        }
    }

    @Override
    public long getExpiry() {
        return threadId;
    }

    @Override
    public long getMainGroupId() {
        return threadTypeId;
    }

    @Override
    public boolean isSmileysLoaderActive() {
        // Also counts the post-comment loader, so while a post is pending the smileys loader is
        // reported active even when the parent's own check is false.
        return super.isSmileysLoaderActive() || getLoaderManager().getLoader(R.id.loader_post_comment) != null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        textEditor.setHint(R.string.post_comment_hint);
    }

    @Override
    public boolean isContentReady() {
        // Content counts as ready exactly while a post-comment loader is registered, whatever
        // state that loader is in.
        return getLoaderManager().getLoader(R.id.loader_post_comment) != null;
    }

    @Override
    public void readArguments(Bundle args) {
        super.readArguments(args);

        threadId = args.getLong("arg:thread_id", -1);
        threadTypeId = args.getLong("arg:thread_type_id", -1);
    }

    @Override
    public void onRichContentLoaded(RichContentHolder holder) {
        androidx.loader.app.LoaderManager loaderManager = getLoaderManager();

        androidx.loader.content.Loader loader = loaderManager.getLoader(R.id.loader_post_comment);

        // A post starts only when none is registered, so a second delivery of content while a post
        // is pending does not start another.
        if (loader == null) {
            int action;

            // The action code sent to the task depends only on whether the form edits existing
            // content.
            if (isEditingExistingContent()) {
                action = 40962;
            } else {
                action = 40961;
            }

            // The bundle capacity matches the six entries put below.
            Bundle args = new Bundle(6);
            args.putString("arg:form_id", formId);
            args.putLong("arg:thread_id", threadId);
            args.putLong("arg:thread_type_id", threadTypeId);
            args.putParcelable("arg:rich_content_holder", holder);
            args.putInt("arg:action", action);
            args.putSerializable("arg:ocular_context", getDestination());
            loaderManager.initLoader(R.id.loader_post_comment, args, loaderCallbacks);
        }
    }

    public void clearAndFinish() {
        textEditor.setText(null);
        getActivity().finish();
    }

    /**
     * Error codes fall into three groups: 1, 2 and 4 end the screen with RESULT_OK, the listed
     * codes end it with RESULT_CANCELED and the code in an extra, and any other code keeps the
     * form open and shows a snackbar.
     */
    public final void handleSubmitResult(int errorCode, Bundle errorState) {
        switch (errorCode) {
            case 1:
            case 2:
            case 4: {
                Activity existingActivity = getActivity();

                if (existingActivity != null) {
                    Intent intent = new Intent();
                    // Copies the task's display_moderation flag into the result for the caller; if
                    // errorState lacks the key, getBoolean yields false.
                    intent.putExtra("com.belnerex.pelando.extra:display_moderation",
                            errorState.getBoolean("arg:display_moderation"));

                    existingActivity.setResult(Activity.RESULT_OK, intent);
                }

                clearAndFinish();
                break;
            }
            case 61505:
            case 61510:
            case 20480:
            case 20481:
            case 20482:
            case 20483:
            case 20484:
            case 61529:
            case 61530: {
                Intent intent = new Intent();
                // The raw error code goes back to the caller in the error_status extra.
                intent.putExtra("com.belnerex.pelando.extra:error_status", errorCode);

                Activity activity = getActivity();
                activity.setResult(Activity.RESULT_CANCELED, intent);
                activity.finish();
                break;
            }
            default: {
                // Shows the form again before reporting the error.
                showContent();

                JsonPayload.Builder infoBuilder = getInformation();
                // action is an inherited field; the value 2 tags the error as user_quoting and any
                // other value as comment_submission.
                infoBuilder.put("action", action == 2 ? "user_quoting" : "comment_submission");
                JsonPayload info = infoBuilder.build();

                ErrorDisplay.showErrorSnackbar(requireActivity(), errorCode, errorState, info);
            }
        }
    }
}
