/*
 * Collects an email address from a text field and starts a loader with it when the user submits
 * through the keyboard action or the button. submitEmail hides the keyboard, then either shows the
 * subclass's error message on the layout when the field is empty, or calls onRetry and starts the
 * loader under the subclass's loader id with the address under "arg:email_address". emailLayout,
 * submitButton and emailField must be non-null by the time this onViewCreated attaches the
 * listeners. onLoaderRestarting accepts only that one loader id.
 */
package app.content.editor;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.textfield.TextInputLayout;
import com.pelnono.apps.android.widget.EmptyView;

import app.common.coroutine.CoroutineUtils;

/**
 * Base implementation for asking the user's email.
 */
public abstract class BaseEmailEntryFragment extends ContentLoaderFragment {

    public TextInputLayout emailLayout;
    public Button submitButton;
    public EditText emailField;

    public static void submitEmail(@NonNull BaseEmailEntryFragment fragment) {
        FragmentActivity activity = fragment.getActivity();
        if (activity != null) {
            CoroutineUtils.hideKeyboard(activity);
        }

        // Only a zero-length value is rejected; text of spaces alone passes TextUtils.isEmpty and
        // is sent as typed.
        String email = fragment.emailField.getText().toString();
        if (TextUtils.isEmpty(email)) {
            fragment.emailLayout.setError(fragment.getString(fragment.getErrorMessageId()));
        } else {
            fragment.onRetry();
            Bundle args = new Bundle(1);
            args.putString("arg:email_address", email);
            // initLoader creates the loader only when none with this id exists; an existing one is
            // kept, so the new args reach a fresh loader only.
            fragment.getLoaderManager().initLoader(fragment.getLoaderId(), args, fragment.loaderCallbacks);
        }
    }

    @Override
    public int[] createLoaderIds(int requestedCount) {
        // The array is one slot longer than requested and only the last slot is set here; the
        // earlier slots stay 0, e.g. requestedCount 2 gives [0, 0, loaderId].
        int[] ids = new int[1 + requestedCount];
        ids[requestedCount] = getLoaderId();
        return ids;
    }

    @Override
    public void onLoaderRestarting(int id) {
        if (id == getLoaderId()) {
            emptyView.setType(EmptyView.Type.LOADING);
            onRetry();
        } else {
            // Any id other than getLoaderId() is rejected, since this fragment runs no other
            // loader.
            throw new IllegalArgumentException("Unknown loader id: " + id);
        }
    }

    @Override
    @CallSuper
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        emailField.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                submitEmail(BaseEmailEntryFragment.this);
                // Returning true consumes every editor action, whatever its actionId, after
                // submitting.
                return true;
            }
        });
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitEmail(BaseEmailEntryFragment.this);
            }
        });
    }

    @StringRes
    public abstract int getErrorMessageId();

    public abstract int getLoaderId();
}
