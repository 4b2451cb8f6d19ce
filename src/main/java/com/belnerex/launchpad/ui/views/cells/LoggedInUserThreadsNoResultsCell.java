/*
 * Shows a placeholder row for a logged-in user's empty threads list, with one button that opens
 * the submit screen. setup fills the button label from a string resource. openSubmitPage, which
 * the binder attaches to that button, passes AppRouter the SUBMIT_THREAD request code and whatever
 * fragment setSubmitThreadResponseHandlerFragment stored last.
 */
package com.belnerex.launchpad.ui.views.cells;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.OnClick;

import com.squareup.phrase.Phrase;
import com.belnerex.launchpad.ui.views.base.BaseXmlBackedLinearLayout;
import com.belnerex.launchpad.utils.AppRouter;
import com.belnerex.launchpad.utils.IntentRequestCode;
import com.belnerex.pelando.R;

public class LoggedInUserThreadsNoResultsCell extends BaseXmlBackedLinearLayout {
    @Bind(R.id.submit_button)
    Button submitButton;
    /**
     * Stays null until setSubmitThreadResponseHandlerFragment is called, and is handed to
     * AppRouter as it is.
     */
    Fragment fragment;

    public LoggedInUserThreadsNoResultsCell(Context context) {
        super(context);
    }

    @Override
    protected void setup(Context context) {
        super.setup(context);

        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)getLayoutParams();

        // Default params are added only when none are assigned yet, so params set by a parent are
        // kept; the default is a full-width row as tall as its content.
        if (params == null) {
            params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            );
            setLayoutParams(params);
        }

        // Phrase fills the {app_name} placeholder in the suggestion text with the short app name,
        // and it rejects a key that the pattern lacks.
        submitButton.setText(Phrase.from(getResources().getString(R.string.no_results_logged_in_user_threads_list_suggestion))
        .put("app_name", getResources().getString(R.string.app_name_short))
        .format());
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.cell_logged_in_user_threads_no_results;
    }

    @Override
    protected Orientation getViewOrientation() {
        return Orientation.VERTICAL;
    }

    public void setSubmitThreadResponseHandlerFragment(Fragment fragment) {
        this.fragment = fragment;
    }

    @OnClick(R.id.submit_button)
    public void openSubmitPage() {
        AppRouter.startScreen(
            AppRouter.Screens.SUBMIT,
            getContext(),
            true,
            null,
            IntentRequestCode.SUBMIT_THREAD.getCode(),
            fragment
        );
    }
}
