/*
 * Hosts a conversation detail fragment and adds an overflow menu whose items act on that
 * fragment's presenter. On first launch the fragment is created from the intent extras; after
 * recreation it is looked up from the container. Either way the field is set before any menu item
 * is handled. A debug-info item is revealed only for conversations with the helper user.
 */
package com.belnerex.launchpad.ui.activities;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.Button;

import com.belnerex.launchpad.ApplicationController;
import com.belnerex.launchpad.ui.activities.base.PoppableToolbarActivity;
import com.belnerex.launchpad.ui.fragments.ConversationDetailFragment;
import com.belnerex.launchpad.ui.presenters.contracts.ConversationDetailPresenterContract;
import com.belnerex.launchpad.ui.views.widgets.misc.ThreadDetailSettingsWidget;
import com.belnerex.pelando.R;

public class ConversationDetailActivity extends PoppableToolbarActivity {
    ConversationDetailFragment conversationFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_conversation_detail);

        if (savedInstanceState == null) {
            Bundle extras = getIntent().getExtras();
            conversationFragment = new ConversationDetailFragment();
            conversationFragment.setArguments(extras);
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.conversation_fragment_container, conversationFragment).commit();
        } else {
            conversationFragment = (ConversationDetailFragment) getSupportFragmentManager().findFragmentById(R.id.conversation_fragment_container);
        }
    }

    @Override
    public String getTitleText() {
        return "";
    }

    public String getConversationSubject() {
        // Returns the subject passed as an extra, or null when there is no intent, no extras or no
        // such key.
        if (getIntent() != null && getIntent().getExtras() != null && getIntent().hasExtra("ARG_KEY_CONVERSATION_SUBJECT")) {
            return getIntent().getStringExtra("ARG_KEY_CONVERSATION_SUBJECT");
        } else {
            return null;
        }
    }

    @Override
    public int getOverflowMenuRes() {
        return R.menu.conversation_detail_overflow_menu;
    }

    @Override
    protected void setupOverflowButton(Button buttonView, int menuRes) {
        super.setupOverflowButton(buttonView, menuRes);

        // The debug-info item is only shown in conversations with the helper user
        if (getIntent().getExtras().getLong("ARG_KEY_WITH_USER_ID") !=
                getResources().getInteger(R.integer.helper_user_id) || getOverflowMenu() == null ||
                getOverflowMenu().getMenu().findItem(R.id.add_debug_info) == null) {
            // Leaves the item as the menu resource declares it when the other user's id differs
            // from the helper id, when there is no overflow menu, or when the item is absent. A
            // missing id reads as 0 from getLong.
            return;
        }

        getOverflowMenu().getMenu().findItem(R.id.add_debug_info).setVisible(true);
    }

    @Override
    public boolean onOverflowItemSelected(MenuItem item) {
        // Returns true for the two handled items, marking the click as consumed, and false
        // otherwise.
        boolean result;

        // check_for_new_messages asks the presenter to load again. add_debug_info appends the
        // application's bug-report info to the content through the presenter contract, which the
        // cast requires the presenter to implement.
        if (item.getItemId() == R.id.check_for_new_messages) {
            conversationFragment.getPresenter().load(this, true);
            result = true;
        } else if (item.getItemId() == R.id.add_debug_info) {
            ((ConversationDetailPresenterContract) conversationFragment.getPresenter()).insertContent(
                    ApplicationController.getBugReportInfo(),
                    ThreadDetailSettingsWidget.CommentContentListener.Mode.APPEND
            );
            result = true;
        } else {
            result = false;
        }

        return result;
    }
}
