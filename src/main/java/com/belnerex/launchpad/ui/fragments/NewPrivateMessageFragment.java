/*
 * Screen for writing a new private message, driven by a presenter through the view contract
 * methods. onViewCreated builds the presenter and wires the rich-text toolbar. It then takes a
 * recipient id from the arguments and asks the presenter to open the composer. The presenter calls
 * back to fill in the recipient, switch the submit state, show errors or finish after sending.
 * recipientUserId is shared by all these paths, with -1 meaning no recipient. Taps on the
 * recipient field either start a user search, whose result comes back in onActivityResult, or show
 * a popup for removing the chosen recipient.
 */
package com.belnerex.launchpad.ui.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.PopupWindowCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import butterknife.Bind;
import butterknife.OnClick;

import icepick.State;

import com.rengwuxian.materialedittext.MaterialEditText;
import com.belnerex.junkdrawer.DeviceHelpers;
import com.belnerex.junkdrawer.DimensionHelpers;
import com.belnerex.launchpad.ApplicationController;
import com.belnerex.launchpad.core.interactors.PrivateMessagesInteractor;
import com.belnerex.launchpad.core.interactors.UserAccountInteractor;
import com.belnerex.launchpad.core.models.PrivateMessage;
import com.belnerex.launchpad.core.models.User;
import com.belnerex.launchpad.core.models.utility.ErrorModel;
import com.belnerex.launchpad.ui.fragments.base.BaseFragment;
import com.belnerex.launchpad.ui.presenters.NewPrivateMessagePresenter;
import com.belnerex.launchpad.ui.presenters.contracts.NewPrivateMessagePresenterContract;
import com.belnerex.launchpad.ui.util.FlashMessage;
import com.belnerex.launchpad.ui.util.OnBackPressedListener;
import com.belnerex.launchpad.ui.views.contracts.NewPrivateMessageViewContract;
import com.belnerex.launchpad.ui.views.widgets.misc.RichEditText;
import com.belnerex.launchpad.ui.views.widgets.misc.RichTextToolsWidget;
import com.belnerex.launchpad.ui.views.widgets.private_message.DeleteRecipientWidget;
import com.belnerex.launchpad.utils.AppRouter;
import com.belnerex.launchpad.utils.IntentRequestCode;
import com.belnerex.pelando.R;

import java.util.List;

public class NewPrivateMessageFragment extends BaseFragment implements OnBackPressedListener, NewPrivateMessageViewContract, RichTextToolsWidget.OnSubmitButtonClickedListener, DeleteRecipientWidget.DeleteRecipientListener {
    private static final String TAG = NewPrivateMessageFragment.class.getSimpleName();

    /**
     * Sentinel -1 means no recipient. Icepick saves the value across recreation, and the form is
     * valid only when it is not -1.
     */
    @State
    long recipientUserId = -1;

    NewPrivateMessagePresenterContract presenter;
    /**
     * Created on the first popup request and reused afterwards, so its width is fixed by the
     * screen width at that first call.
     */
    PopupWindow recipientPopup;
    DeleteRecipientWidget deleteRecipientWidget;
    /**
     * Set only through showRecipient and cleared in onRecipientDeleted. The delete popup binds
     * whatever value it holds.
     */
    User recipient;

    @Bind(R.id.new_pm_view_container)
    ViewGroup newPmViewContainer;

    @Bind(R.id.no_permission_view_container)
    ViewGroup noPermissionViewContainer;

    @Bind(R.id.user_to_pm)
    MaterialEditText recipientUserField;

    @Bind(R.id.subject)
    MaterialEditText subjectField;

    @Bind(R.id.message_input_field)
    RichEditText messageInputField;

    @Bind(R.id.rich_text_tools_widget)
    RichTextToolsWidget richTextTools;

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_new_private_message, container, false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a successful result from the user-search request is handled. A cancel or any other
        // request code leaves the current recipient unchanged.
        if (requestCode == IntentRequestCode.SEARCH_USER.getCode() && resultCode == Activity.RESULT_OK) {
            // A missing extras bundle or key is ignored. The activity's result is then not set.
            if (data != null && data.getExtras() != null && data.getExtras().containsKey("selected_user_id")) {
                // parse result
                recipientUserId = data.getExtras().getLong("selected_user_id");

                // if valid user selected, open composer
                if (recipientUserId != -1) {
                    presenter.openComposerForUser(getActivity(), recipientUserId);
                }

                // Marks the host activity's result as OK whenever a user id came back, even when
                // that id is -1.
                getActivity().setResult(Activity.RESULT_OK);
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Must run before the presenter calls below, since presenter is null until here.
        initPresenter();
        setupInputViews();

        // check args for recipient id
        if (getRecipientUserIdArg() != null) {
            recipientUserId = getRecipientUserIdArg();
        }

        // if valid user id provided, open composer for user
        if (recipientUserId != -1) {
            presenter.openComposerForUser(getActivity(), recipientUserId);
        }

        // Runs on every view creation, after the per-user call when there is one.
        presenter.openComposer(getActivity());
    }

    protected void initPresenter() {
        presenter = new NewPrivateMessagePresenter(this, new PrivateMessagesInteractor(), new UserAccountInteractor(), getLoaderManager());
    }

    protected void setupInputViews() {
        richTextTools.attachEditor(messageInputField, ApplicationController.getRichTextTagProvider(), RichTextToolsWidget.Mode.SUBMIT_ONLY);
        richTextTools.setHideInputWhenLinkToolsVisible(false);
        richTextTools.setOnSubmitButtonClickedListener(this);
        richTextTools.switchMode(RichTextToolsWidget.Mode.SUBMIT_ONLY, true);

        subjectField.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // subject field focused, collapse toolbar
                    richTextTools.collapseAndHideKeyboard(false);
                }
            }
        });
    }

    /**
     * Returns a boxed Long so that a missing key can be told apart from a stored value. The caller
     * checks for null before unboxing.
     */
    protected Long getRecipientUserIdArg() {
        if (getArguments() != null && getArguments().containsKey("ARG_KEY_RECIPIENT_USER_ID")) {
            return getArguments().getLong("ARG_KEY_RECIPIENT_USER_ID");
        }

        return null;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Closing the recipient popup on pause keeps it from being left showing over a paused
        // screen.
        onDismiss();
    }

    @Override
    public void onDismiss() {
        // dismiss the recipient popup if it is open
        if (recipientPopup != null && recipientPopup.isShowing()) {
            recipientPopup.dismiss();
        }
    }

    @Override
    public void onSubmit(String bodyParsed) {
        // The recipient id is passed as is. Whether the form is valid is left to the presenter
        // through isFormValid.
        presenter.sendPrivateMessage(recipientUserId, getSubject(), bodyParsed);
    }

    protected String getSubject() {
        // Always null here, so messages go out with no subject. Subclasses can override this to
        // supply one.
        return null;
    }

    @Override
    public void startSubmitting() {
        richTextTools.switchMode(RichTextToolsWidget.Mode.SUBMITTING, false);
    }

    @Override
    public boolean isFormValid() {
        // Only the recipient is checked. The subject and body play no part in this result.
        return recipientUserId != -1;
    }

    @Override
    public void showMessageError(String message) {
        messageInputField.setError(message);
    }

    @Override
    public void showSubjectError(String message) {
    }

    @Override
    public void onMessageSent(Long userId, PrivateMessage newMessage, List<ErrorModel> error) {
        // Hides the keyboard and closes the screen with an OK result before routing on. The
        // conversation opens only when both the message and the user id are non-null, and the
        // error list is not read here.
        DeviceHelpers.hideSoftKeyboard(getActivity());
        getActivity().setResult(Activity.RESULT_OK);
        getActivity().finish();

        if (newMessage != null && userId != null) {
            AppRouter.openConversation(getActivity(), userId, newMessage.getConversationId(), null, newMessage.getSubject(), null);
        }
    }

    @Override
    public void showError(String error) {
        recipientUserField.setError(error);
    }

    @Override
    public void stopSubmitting() {
        richTextTools.switchMode(RichTextToolsWidget.Mode.SUBMIT_ONLY, false);
    }

    @Override
    public void hideSending() {
        // Swaps the composer for the no-permission view. enableSendButton swaps them back.
        newPmViewContainer.setVisibility(View.GONE);
        noPermissionViewContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void enableSendButton() {
        noPermissionViewContainer.setVisibility(View.GONE);
        newPmViewContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void showErrors(List<ErrorModel> errors, FlashMessage.Style style) {
        // Only the ERROR style offers a retry action. Any other style shows the messages with no
        // action.
        FlashMessage.showMessages(getActivity(),
                style,
                errors,
                false,
                style == FlashMessage.Style.ERROR ? FlashMessage.Action.RETRY : FlashMessage.Action.NONE,
                0,
                new FlashMessage.FlashMessageListener() {
                    @Override
                    public void onSnackbarDismissed() {
                    }

                    @Override
                    public void onSnackbarShown() {
                    }

                    @Override
                    public void onRetry() {
                        // A retry resends the raw text of the input field, not the parsed body
                        // that onSubmit receives from the toolbar.
                        presenter.sendPrivateMessage(recipientUserId, getSubject(), messageInputField.getText().toString());
                    }

                    @Override
                    public void onUndo() {
                    }
                });
    }

    @Override
    public void clearMessages() {
        FlashMessage.dismissSnackbar();
    }

    @OnClick(R.id.user_to_pm)
    public void openSearchUserActivity() {
        // Once a recipient is set, tapping the field shows the delete popup instead of the search
        // screen.
        if (recipientUserId != -1) {
            // set up pop window content
            int width = (int) (DimensionHelpers.getScreenWidth(getActivity()) * 0.9f);

            if (deleteRecipientWidget == null) {
                deleteRecipientWidget = new DeleteRecipientWidget(getActivity());
            }

            deleteRecipientWidget.bindUser(recipient);
            // Routes the widget's delete button to onRecipientDeleted.
            deleteRecipientWidget.setOnDeleteButtonPressedListener(this);

            if (recipientPopup == null) {
                // The final true makes the popup focusable, so it takes touch and key input while
                // shown.
                recipientPopup = new PopupWindow(deleteRecipientWidget, width, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            }

            recipientPopup.setOutsideTouchable(true);

            // API 11 and later use the platform's holo light dialog frame. Older versions use an
            // app drawable.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                //noinspection deprecation
                recipientPopup.setBackgroundDrawable(getResources().getDrawable(android.R.drawable.dialog_holo_light_frame));
            } else {
                recipientPopup.setBackgroundDrawable(getResources().getDrawable(R.drawable.view_settings_popup_background));
            }

            // The -55 dp vertical offset moves the popup up from the usual below-the-anchor
            // position so it overlaps the recipient field, aligned to its top right.
            PopupWindowCompat.showAsDropDown(recipientPopup, recipientUserField, 0, (int) DimensionHelpers.dipToPx(-55, getActivity()), Gravity.TOP | Gravity.RIGHT);
        } else {
            // open user search screen
            AppRouter.startScreen(AppRouter.Screens.USER_SEARCH, getActivity(), true, null, IntentRequestCode.SEARCH_USER.getCode(), this);
        }
    }

    @Override
    public void onRecipientDeleted() {
        // reset pm params
        recipientUserId = -1;
        recipient = null;

        // clear recipient field
        recipientUserField.setText(null);
    }

    @Override
    public boolean onBackPressed() {
        // The rich-text toolbar decides whether it consumes the back press, for example by
        // collapsing itself.
        return richTextTools.onBackPressed();
    }

    @Override
    public void showRecipient(User recipient) {
        this.recipient = recipient;

        if (recipient != null) {
            // Keeps the id in step with the user the presenter reports. A null user resets
            // everything to the no-recipient state.
            recipientUserId = recipient.getId();
            // The "" + concatenation turns a null username into the text "null" rather than
            // passing null to setText.
            recipientUserField.setText("" + recipient.getUsername());

        } else {
            recipientUserId = -1;
            recipientUserField.setText(null);
        }
    }
}
