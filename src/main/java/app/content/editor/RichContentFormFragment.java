/*
 * Keeps a form id across recreation: a new one is made on first create, and on restore the saved
 * one is read back, with a new one made if it is missing or empty. Saving also records empty-view
 * visibility and the editor helper's state. Validated content puts the empty view into loading and
 * shows it before passing the content to the subclass.
 */
package app.content.editor;

import android.os.Bundle;
import android.text.TextUtils;

import app.di.providers.AppUtils;

import com.pelnono.apps.android.api.content.RichContentHolder;
import com.pelnono.apps.android.widget.EmptyView;

/**
 * Form fragment editing rich content.
 */
@SuppressWarnings("nullness")
public abstract class RichContentFormFragment extends BaseRichContentEditorFragment {

    /**
     * Identifier of the form, kept across restores.
     */
    public String formId;

    /**
     * {@inheritDoc}
     */
    @Override
    public void onRetry() {
        super.onRetry();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (savedInstanceState == null) {
            formId = AppUtils.generateUniqueId();
        } else {
            formId = savedInstanceState.getString("state:form_id");

            // isEmpty treats a missing key (null) and an empty string alike, so formId is never
            // null or empty after create.
            if (TextUtils.isEmpty(formId)) {
                formId = AppUtils.generateUniqueId();
            }
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        // This override does not call super, so the empty-view flag is written here directly.
        outState.putBoolean("state:is_empty_view_shown", isEmptyStateShown());
        editorHelper.saveState(outState);
        outState.putString("state:form_id", formId);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onContentValidated(RichContentHolder contentHolder) {
        emptyView.setType(EmptyView.Type.LOADING);

        // Calling super.onRetry bypasses any override of onRetry in a subclass.
        super.onRetry();
        onRichContentLoaded(contentHolder);
    }

    /**
     * Called with the validated rich content.
     * @param contentHolder Content container.
     */
    public abstract void onRichContentLoaded(RichContentHolder contentHolder);
}
