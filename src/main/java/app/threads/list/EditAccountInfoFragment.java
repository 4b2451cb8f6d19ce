/*
 * Edits either the account email or the password: onCreate reads the edit type, onViewCreated
 * shows the matching fields, and the validate menu item packs their text into a bundle for a
 * loader. createLoader turns that loader id into an AccountUpdateTask, and onLoaderFinished leaves
 * the loading state and then either closes the screen or shows an error snackbar.
 */
package app.threads.list;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.pelnono.apps.android.widget.EmptyView;
import com.belnerex.pelando.R;

import app.action.request.AccountUpdateTask;
import app.common.coroutine.CoroutineUtils;
import app.common.coroutine.ErrorDisplay;
import app.content.editor.ContentLoaderFragment;
import app.domain.model.JsonPayload;
import app.forum.tasks.base.BaseTask;
import app.util.ScreenArgs;

/**
 * Changes the account's email ("arg:edit_type" 57344) or password (57345) with AccountUpdateTask,
 * whose actions 41106 and 41105 post them. A saved change closes the screen with RESULT_OK.
 */
public class EditAccountInfoFragment extends ContentLoaderFragment {
    /**
     * Any value other than 57344 is handled as the password edit, both here and in the field
     * visibility, the request and the screen name.
     */
    public int editType;
    public EditText emailText;
    public EditText currentPasswordText;
    public EditText newPasswordText;
    public EditText newPasswordConfirmationText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // Arguments are read without a null check, so they must be set before onCreate. A missing
        // key selects the email edit.
        editType = getArguments().getInt("arg:edit_type", 57344);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_edit_account_info, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        emailText = view.findViewById(R.id.edit_account_email);
        currentPasswordText = view.findViewById(R.id.edit_account_current_password);
        newPasswordText = view.findViewById(R.id.edit_account_new_password);
        newPasswordConfirmationText = view.findViewById(R.id.edit_account_new_password_confirmation);
        // Only the fields of the edited value show.
        boolean email = editType == 57344;
        emailText.setVisibility(email ? View.VISIBLE : View.GONE);
        currentPasswordText.setVisibility(email ? View.GONE : View.VISIBLE);
        newPasswordText.setVisibility(email ? View.GONE : View.VISIBLE);
        newPasswordConfirmationText.setVisibility(email ? View.GONE : View.VISIBLE);
        showContent();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The validate action is added only while isEmptyStateShown is false.
        if (!isEmptyStateShown()) {
            inflater.inflate(R.menu.fragment_content_editor, menu);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() != R.id.menu_validate) {
            return super.onOptionsItemSelected(item);
        }
        CoroutineUtils.hideKeyboard(getActivity());
        // The capacity of 4 matches the password branch, which puts four entries.
        Bundle args = new Bundle(4);
        if (editType == 57344) {
            args.putInt("arg:action", 41106);
            // Only the email is trimmed. Passwords are sent exactly as typed.
            args.putString("arg:email_address", ScreenArgs.textOf(emailText).trim());
        } else {
            args.putInt("arg:action", 41105);
            args.putString("arg:current_password", ScreenArgs.textOf(currentPasswordText));
            args.putString("arg:new_password", ScreenArgs.textOf(newPasswordText));
            args.putString("arg:new_password_confirmation", ScreenArgs.textOf(newPasswordConfirmationText));
        }
        // The loading state is shown before the task starts and is cleared by showContent in
        // onLoaderFinished.
        emptyView.setType(EmptyView.Type.LOADING);
        onRetry();
        getLoaderManager().initLoader(R.id.loader_post_user_update, args, loaderCallbacks);
        return true;
    }

    @Override
    public int[] createLoaderIds(int offset) {
        // Asks the superclass for one extra slot and puts this loader's id at index offset. For
        // example, offset 0 asks for 1 and stores the update loader at ids[0].
        int[] ids = super.createLoaderIds(offset + 1);
        ids[offset] = R.id.loader_post_user_update;
        return ids;
    }

    @Override
    public BaseTask createLoader(int id, Bundle args) {
        if (id == R.id.loader_post_user_update) {
            // The task gets the bundle built in onOptionsItemSelected, with the action and the
            // entered values.
            return new AccountUpdateTask(getContext(), args);
        }
        return super.createLoader(id, args);
    }

    @Override
    public void onLoaderFinished(int id, BaseTask loader, int resultCode, Bundle data) {
        if (id != R.id.loader_post_user_update) {
            super.onLoaderFinished(id, loader, resultCode, data);
            return;
        }
        // The form comes back on both success and failure, so a failed attempt can be edited and
        // sent again.
        showContent();
        // Only result code 1 closes the screen. Any other code passes the code and data bundle to
        // the snackbar.
        if (resultCode == 1) {
            Activity activity = requireActivity();
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        } else {
            ErrorDisplay.showErrorSnackbar(getActivity(), resultCode, data, getDestination());
        }
    }

    @Override
    public void onLoaderReset(int id, BaseTask loader) {
        // The update loader has nothing to release on reset.
        if (id != R.id.loader_post_user_update) {
            super.onLoaderReset(id, loader);
        }
    }

    @Override
    public JsonPayload.Builder getInformation() {
        return ScreenArgs.builder("screen_name", editType == 57344 ? "settings_email" : "settings_password");
    }
}
