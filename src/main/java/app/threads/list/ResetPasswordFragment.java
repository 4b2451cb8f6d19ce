/*
 * Password reset screen built on the shared email-entry flow: the user types a username or email
 * and submits it. getLoaderId names the reset loader, createLoader turns that id into an
 * EmailChangeTask built from the loader args, and onLoaderFinished routes the task's result code
 * to handleResetResult. Any other loader id goes to the superclass unchanged, in creating,
 * finishing and resetting alike.
 */
package app.threads.list;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.google.android.material.textfield.TextInputLayout;
import com.pelnono.apps.android.widget.EmptyView;
import com.belnerex.pelando.R;

import app.action.request.EmailChangeTask;
import app.common.coroutine.ErrorDisplay;
import app.content.editor.BaseEmailEntryFragment;
import app.domain.model.JsonPayload;
import app.forum.tasks.base.BaseTask;
import app.util.ScreenArgs;

public class ResetPasswordFragment extends BaseEmailEntryFragment {

    public ResetPasswordFragment() {
        super();
    }

    @Override public JsonPayload.Builder getInformation() {
        JsonPayload.Builder screenInfo = ScreenArgs.of("screen_name", "reset_password");
        return screenInfo;
    }

    @Override public int getLoaderId() {
        return R.id.loader_post_user_reset;
    }

    @Override public BaseTask createLoader(int id, Bundle args) {
        switch (id) {
            case R.id.loader_post_user_reset:
                return new EmailChangeTask(getContext(), args);
            default:
                return super.createLoader(id, args);
        }
    }

    @Override public void onLoaderFinished(int id, BaseTask task, int resultCode, Bundle args) {
        switch (id) {
            case R.id.loader_post_user_reset:
                // The cast task is not used further; only the result code and result bundle drive
                // the outcome.
                EmailChangeTask updateUserEmailTask = (EmailChangeTask) task;
                handleResetResult(resultCode, args);
                break;
            default:
                super.onLoaderFinished(id, task, resultCode, args);
        }
    }

    @Override public void onLoaderReset(int id, BaseTask task) {
        switch(id) {
            case R.id.loader_post_user_reset:
                break;
            default:
                super.onLoaderReset(id, task);
        }
    }

    /**
     * Result code 1 switches the empty view to the email-sent notice. Any other code brings the
     * form back and shows an error snackbar built from the code and the task's result bundle.
     */
    public final void handleResetResult(int resultCode, Bundle args) {
        switch (resultCode) {
            case 1:
                emptyView.setType(EmptyView.Type.RESET_USER_PASSWORD_EMAIL_SENT);
                break;
            default:
                showContent();
                ErrorDisplay.showErrorSnackbar(getActivity(), resultCode, args, getDestination());
        }
    }

    @Override public int getErrorMessageId() {
        return R.string.reset_user_password_error;
    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_reset_user_password, container, false);
    }

    /**
     * The three inherited view fields are assigned before the superclass call, so they are already
     * set when that call runs.
     */
    @Override public void onViewCreated(View view, Bundle savedInstanceState) {
        emailLayout = (TextInputLayout) view.findViewById(R.id.reset_user_password_username_or_email_container);
        emailField = (EditText) view.findViewById(R.id.reset_user_password_username_or_email);
        submitButton = (Button) view.findViewById(R.id.reset_user_password_reset_password);
        super.onViewCreated(view, savedInstanceState);
    }
}
