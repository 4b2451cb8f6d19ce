/*
 * Reads the action, rich content holder and key, and quoted username from the intent extras, and
 * sets the window to resize when the soft keyboard opens. Leaving works the same from the home
 * button and the back key: text left in the editor fragment opens a confirmation dialog of type 2,
 * and only its onConfirm callback then sets a cancelled result and finishes; an empty editor
 * cancels and finishes at once. Back first closes an open smiley panel and stops there. A subclass
 * must set the fragment field before any of these handlers run.
 */
package app.ui.base;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.Window;
import android.view.WindowManager;

import app.common.coroutine.CoroutineUtils;
import app.confirm.ConfirmationDialogFragment;
import app.content.editor.BaseRichContentEditorFragment;
import app.post.thread.RichContentEditorDelegate;

import com.pelnono.apps.android.api.content.RichContentHolder;
import com.pelnono.apps.android.api.content.RichContentKey;

/**
 * Generic class for a rich content editor (named editor) activity.
 */
public abstract class RichContentConfirmActivity<F extends BaseRichContentEditorFragment>
        extends ToolbarActivity implements ConfirmationDialogFragment.ConfirmationDialogListener {

    /**
     * Read by the home and back handlers with no null check, so it must be assigned before the
     * user can leave.
     */
    public F fragment;

    /**
     * To know what action is performed
     */
    public int action;

    /**
     * To perform an edit
     */
    public RichContentHolder richContentHolder;
    public RichContentKey richContentKey;

    /**
     * To know whose comment we quote
     */
    public String quoteUsername;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Window window = getWindow();
        if (window != null) {
            // Adjust-resize shrinks the window when the keyboard opens, so the editor stays
            // visible above it.
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }

        Intent intent = getIntent();
        Bundle b = intent.getExtras();
        // With no extras, action stays 0 and the other three fields stay null.
        if (b != null) {
            action = getIntent().getExtras().getInt("com.belnerex.pelando.extra:action");
            richContentHolder = b.getParcelable("com.belnerex.pelando.extra:rich_content_holder");
            richContentKey = b.getParcelable("com.belnerex.pelando.extra:rich_content_key");

            quoteUsername = b.getString("com.belnerex.pelando.extra:quote_username");

        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            if (!TextUtils.isEmpty(fragment.getEditorText())) {
                CoroutineUtils.hideKeyboard(this);

                // The activity stays open here; finishing waits for onConfirm with type 2.
                ConfirmationDialogFragment.newInstance(2).show(getSupportFragmentManager(), "ConfirmationDialogFragment");
            } else {
                setCancelledResult();
                CoroutineUtils.hideKeyboard(this);
                finish();
            }
            // Returning true keeps ToolbarActivity's home handling, which calls onBackPressed,
            // from running the leave check a second time.
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Set on every cancel path before finishing, so the caller gets RESULT_CANCELED with no data.
     */
    public final void setCancelledResult() {
        setResult(RESULT_CANCELED, null);
    }

    @Override
    public void onConfirm(int dialogType) {
        // Type 2 is the only type handled; any other type throws, so a new dialog type needs its
        // own branch here.
        if (dialogType == 2) {
            setCancelledResult();
            CoroutineUtils.hideKeyboard(this);
            finish();
        } else {
            throw new IllegalArgumentException("Invalid ConfirmationDialogFragment type: " + dialogType);
        }
    }

    @Override
    public void onBackPressed() {
        // A press that closes the smiley panel is consumed and does not reach the leave check.
        boolean consumed = false;
        RichContentEditorDelegate helper = fragment.editorHelper;
        if (helper.smileyButton.isChecked()) {
            helper.smileyButton.setChecked(false);
            helper.hideSmileys();
            consumed = true;
        }

        if (!consumed) {
            if (!TextUtils.isEmpty(fragment.getEditorText())) {
                ConfirmationDialogFragment.newInstance(2).show(getSupportFragmentManager(), "ConfirmationDialogFragment");
            } else {
                setCancelledResult();
                CoroutineUtils.hideKeyboard(this);
                super.onBackPressed();
            }
        }
    }

    public boolean isEditAction() {
        // Action values 3 and 4 count as edits; anything else, including the default 0 when there
        // are no extras, does not.
        return action == 3 || action == 4;
    }


}
