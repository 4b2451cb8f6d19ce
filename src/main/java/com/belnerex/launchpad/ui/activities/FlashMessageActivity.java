/*
 * Displays flash message content in a full-screen web view, either as HTML from a grouped message
 * or by loading a URL. Opening it marks onboarding as done. The message and URL come from the
 * intent on first launch and from saved @State fields afterwards; if neither is present, the
 * activity finishes.
 */
package com.belnerex.launchpad.ui.activities;

import android.os.Bundle;
import android.view.MenuItem;
import android.webkit.WebView;

import butterknife.Bind;
import icepick.State;

import com.belnerex.launchpad.core.CoreController;
import com.belnerex.launchpad.core.models.utility.GroupedFlashMessage;
import com.belnerex.launchpad.core.repositories.AppPreferencesRepository;
import com.belnerex.launchpad.ui.activities.base.PoppableToolbarActivity;
import com.belnerex.launchpad.ui.util.StyleUtils;
import com.belnerex.pelando.R;

public class FlashMessageActivity extends PoppableToolbarActivity {

    @State
    GroupedFlashMessage groupedFlashMessage;
    @State
    String flashMessageUrl;
    @Bind(R.id.flash_message_container)
    WebView flashMessageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_flash_messages);
        CoreController.getAppPreferencesRepository().setOnboardingStyle(AppPreferencesRepository.OnboardingStyle.DONE);

        // -1 is MATCH_PARENT, so the window fills the screen in both width and height.
        getWindow().setLayout(-1, -1);

        if (savedInstanceState == null) {
            groupedFlashMessage = getIntent().getParcelableExtra("flash_message");
            flashMessageUrl = getIntent().getStringExtra("flash_message_url");
        }

        StyleUtils.configureWebView(flashMessageView);

        if (groupedFlashMessage != null) {
            // Records the newest message id as the flash message count, narrowed from Long to int,
            // before showing the HTML.
            CoreController.getFlashMessageRepository().setFlashMessageCount(groupedFlashMessage.getMostRecentId().intValue());
            // Relative links in the HTML resolve against the live API base URL. A grouped message
            // wins over a URL when both are present.
            flashMessageView.loadDataWithBaseURL(
                    getString(R.string.api_base_url_live),
                    groupedFlashMessage.getGroupedContent(),
                    "text/html", "UTF-8", null);
        } else if (flashMessageUrl != null) {
            flashMessageView.loadUrl(flashMessageUrl);
        } else {
            finish();
        }
    }

    @Override
    public String getTitleText() {
        return null;
    }

    @Override
    public int getOverflowMenuRes() {
        return 0;
    }

    @Override
    public boolean onOverflowItemSelected(MenuItem item) {
        return false;
    }
}
