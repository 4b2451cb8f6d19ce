/*
 * Lets the user edit an existing comment through a submit-comment widget paired with a rich-text
 * toolbar. When submission finishes, it returns to the caller with a COMMENT_EDITED result. The
 * widget is initialised on every resume with the comment id from the intent, and it also gets
 * first say on back presses.
 */
package com.belnerex.launchpad.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import butterknife.Bind;

import com.belnerex.junkdrawer.DeviceHelpers;
import com.belnerex.launchpad.core.models.utility.ErrorModel;
import com.belnerex.launchpad.ui.activities.base.PoppableToolbarActivity;
import com.belnerex.launchpad.ui.fragments.LoginSplashFragment;
import com.belnerex.launchpad.ui.views.widgets.comment.SubmitCommentWidget;
import com.belnerex.launchpad.ui.views.widgets.login_signup.LoginSplashWidget;
import com.belnerex.launchpad.ui.views.widgets.misc.RichTextToolsWidget;
import com.belnerex.launchpad.utils.IntentResultCode;
import com.belnerex.pelando.R;

import java.util.List;

public class EditCommentActivity extends PoppableToolbarActivity implements LoginSplashFragment.OnShowDialogFragmentListener, SubmitCommentWidget.OnCommentSubmissionListener {
    @Bind(R.id.input_content_container)
    SubmitCommentWidget submitCommentWidget;
    @Bind(R.id.rich_text_tools_widget)
    RichTextToolsWidget richTextToolsWidget;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_comment);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on each resume, not just once. This activity is passed both as the login-dialog
        // listener and as the submission listener.
        submitCommentWidget.init(richTextToolsWidget, getEditCommentId(), null, this, this);
    }

    private Long getEditCommentId() {
        // Null when there are no extras. If extras exist but lack the key, getLong yields 0.
        return getIntent() != null && getIntent().getExtras() != null ?
                Long.valueOf(getIntent().getExtras().getLong("edit_comment_id")) : null;
    }

    @Override
    public void onCommentSubmitted(List<ErrorModel> errors) {
        Intent data = new Intent();
        // Only the first error message is returned. With no errors the result carries no message
        // extra, and the result code is the same either way.
        if (errors != null && errors.size() > 0) {
            data.putExtra("comment_submitted_message", errors.get(0).getMessage());
        }
        setResult(IntentResultCode.COMMENT_EDITED.getCode(), data);

        finish();
    }

    @Override
    public void finish() {
        // Hides the soft keyboard on every finish path, including after submission and on back.
        DeviceHelpers.hideKeyboard(this);
        super.finish();
    }

    @Override
    public void onShowDialog(LoginSplashWidget.SplashStyle splashStyle) {
        LoginSplashFragment.show(this, splashStyle, null);
    }

    @Override
    public String getTitleText() {
        return this.getString(R.string.edit_comment);
    }

    @Override
    public int getOverflowMenuRes() {
        return 0;
    }

    @Override
    public boolean onOverflowItemSelected(MenuItem item) {
        return false;
    }

    @Override
    public void onBackPressed() {
        // Delegate to widget first
        boolean consumed = submitCommentWidget.onBackPressed();

        if (!consumed)
            super.onBackPressed();
    }
}
