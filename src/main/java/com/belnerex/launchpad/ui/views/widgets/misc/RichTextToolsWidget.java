/*
 * Drives a rich text toolbar attached to a RichEditText through a single mode field. Touches on
 * the collapsed editor, focus changes, toolbar buttons, the back key and smiley picks all call
 * switchMode. switchMode goes to transitionTo, which can be vetoed by the edit-mode listener, can
 * be redirected to COMMENT when the selected text can be wrapped directly, and otherwise updates
 * views, buttons and the keyboard for the new mode. attachEditor reads the bound buttons, so it
 * needs the layout in place first. The mode survives instance-state saves through Icepick and is
 * applied again on restore. Comment text goes to the submit listener as raw editor text, and link
 * or image text is inserted into the editor.
 */
package com.belnerex.launchpad.ui.views.widgets.misc;

import android.app.Activity;
import android.content.Context;
import android.os.Parcelable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.MotionEventCompat;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.inputmethod.EditorInfo;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.belnerex.junkdrawer.DeviceHelpers;
import com.belnerex.junkdrawer.DimensionHelpers;
import com.belnerex.junkdrawer.StringHelpers;
import com.belnerex.launchpad.core.models.utility.ErrorModel;
import com.belnerex.launchpad.ui.util.FlashMessage;
import com.belnerex.launchpad.ui.util.OnBackPressedListener;
import com.belnerex.launchpad.ui.util.Smiley;
import com.belnerex.launchpad.ui.views.base.BaseXmlBackedLinearLayout;
import com.belnerex.launchpad.ui.views.contracts.base.MessageableViewContract;
import com.belnerex.launchpad.ui.views.widgets.comment.smiley_keyboard.SmileyKeyboard;
import com.belnerex.launchpad.utils.rich_text.RichTextTagProviderContract;
import com.belnerex.pelando.R;

import icepick.Icepick;
import icepick.State;

import java.util.List;

/**
 * A widget for allowing the user to enter rich text and include tools for setting up text style and links.
 */
public class RichTextToolsWidget extends BaseXmlBackedLinearLayout implements OnBackPressedListener, MessageableViewContract, SmileyKeyboard.OnSmileyPressedListener {

    private static final String TAG = RichTextToolsWidget.class.getSimpleName();

    /**
     * NONE hides the whole widget. PAUSE disables the smiley, link and image buttons and, like
     * every mode but COMMENT, the four style buttons. SUBMITTING disables the editor and the
     * submit button. LINK and IMAGE show the URI field, and LINK also shows the description field.
     */
    public enum Mode {
        NONE,
        PAUSE,
        COMMENT,
        SMILEY,
        LINK,
        IMAGE,
        SUBMITTING,
        SUBMIT_ONLY // Only submission is allowed; the formatting tools are hidden.
    }

    /**
     * Result of classifying the current selection in getTextTypeForSelection; EMPTY also covers
     * the case where no editor is attached.
     */
    public enum TextType {
        EMPTY,
        IMAGE,
        LINK,
        UNKNOWN,
    }

    /**
     * Receives the editor text exactly as typed, or null when no editor is attached.
     */
    public interface OnSubmitButtonClickedListener {
        public void onSubmit(String unsanitizedText);
    }

    public interface OnEnteringEditModeListener {
        /**
         * Return false to preempt the intention to enter edit mode. Return true to follow through with entering edit mode.
         *
         * @return Boolean indicating whether to allow entering edit mode.
         */
        public boolean allowEnterEditMode(boolean animate);
    }

    /**
     * Filled from the inflated layout by the companion view binder and set back to null by its
     * unbind.
     */
    protected @Bind(R.id.tools) View richTextTools;
    protected @Bind(R.id.bold_button) View boldButton;
    protected @Bind(R.id.italic_button) View italicButton;
    protected @Bind(R.id.underline_button) View underlineButton;
    protected @Bind(R.id.strike_button) View strikeButton;
    protected @Bind(R.id.smileys_button) View smileysButton;
    protected @Bind(R.id.link_button) View linkButton;
    protected @Bind(R.id.image_button) View imageButton;
    protected @Bind(R.id.submit_button_separator) View submitButtonSeparator;
    protected @Bind(R.id.submit_button) View submitButton;
    protected @Bind(R.id.link_uri) BackPressedListenableEditText linkEditText;
    protected @Bind(R.id.link_description) BackPressedListenableEditText linkDescriptionEditText;

    /**
     * Null until the first transition or a restore; attachEditor treats null as NONE.
     */
    protected @State Mode mode;

    protected OnSubmitButtonClickedListener submitListener;
    protected OnEnteringEditModeListener enteringEditModeListener;
    protected RichEditText editText;
    protected PopupWindow smileyPopup;
    /**
     * When true, the main editor is hidden while the link or image fields are shown.
     */
    protected boolean hideInputWhenLinkToolsVisible;
    /**
     * Hides the submit button outside LINK and IMAGE, which always show it because it confirms the
     * link there.
     */
    protected boolean submitHidden;

    // Constructors - Standard

    public RichTextToolsWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RichTextToolsWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    // Public Methods

    /**
     * Associates the attached {@link RichEditText} with this widget, allowing it to display and respond to rich text changes.
     *
     * @param editText The editor being attached.
     * @param tagProviderContract A contract indicating which tags are allowed.
     * @param initialMode The mode to switch into when the user taps the {@link RichEditText} while the {@link RichTextToolsWidget} is collapsed.
     */
    public void attachEditor(RichEditText editText, RichTextTagProviderContract tagProviderContract, Mode initialMode) {
        // The tag provider goes to the editor before anything else, and each toolbar button is
        // shown only when the provider allows its tag.
        editText.setRichTextTagProvider(tagProviderContract);
        this.editText = editText;

        // Show or Hide Options
        boldButton.setVisibility(tagProviderContract.hasTag(RichTextTagProviderContract.RichTextStyle.BOLD) ? VISIBLE : GONE);
        italicButton.setVisibility(tagProviderContract.hasTag(RichTextTagProviderContract.RichTextStyle.ITALIC) ? VISIBLE : GONE);
        underlineButton.setVisibility(tagProviderContract.hasTag(RichTextTagProviderContract.RichTextStyle.UNDERLINE) ? VISIBLE : GONE);
        strikeButton.setVisibility(tagProviderContract.hasTag(RichTextTagProviderContract.RichTextStyle.STRIKETHROUGH) ? VISIBLE : GONE);
        linkButton.setVisibility(tagProviderContract.hasTag(RichTextTagProviderContract.RichTextStyle.LINK) ? VISIBLE : GONE);
        imageButton.setVisibility(tagProviderContract.hasTag(RichTextTagProviderContract.RichTextStyle.IMAGE) ? VISIBLE : GONE);

        if (this.editText != null) {
            this.editText.setOnTouchListener(new View.OnTouchListener() {

                // Boxed so null can mean that no ACTION_DOWN has been seen since the last gesture
                // ended.
                Float downX;
                Float downY;
                int touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    boolean consumed = false;

                    // Touches are consumed only while collapsed, so a tap opens the toolbar
                    // without moving the cursor; in any other mode the editor handles touches
                    // itself.
                    if (mode == Mode.NONE) {
                        consumed = true;

                        switch (MotionEventCompat.getActionMasked(event)) {
                            case MotionEvent.ACTION_DOWN:
                                downX = event.getX();
                                downY = event.getY();

                                break;
                            case MotionEvent.ACTION_UP:
                                // Counts as a tap only if both axes moved no more than the touch
                                // slop. With a slop of 24px, a down at (100,50) and an up at
                                // (110,60) is a tap; a 30px horizontal drag is not, and the widget
                                // stays collapsed.
                                boolean isTap = downX != null && downY != null && Math.abs(downX - event.getX()) <= touchSlop && Math.abs(downY - event.getY()) <= touchSlop;

                                downX = null;
                                downY = null;

                                if (isTap) {
                                    // The initialMode passed to attachEditor wins; COMMENT is the
                                    // fallback when it is null.
                                    if (initialMode != null) {
                                        switchMode(initialMode, true);
                                    } else {
                                        switchMode(Mode.COMMENT, true);
                                    }
                                }

                                break;
                            case MotionEvent.ACTION_CANCEL:
                                downX = null;
                                downY = null;

                                break;
                        }
                    }

                    return consumed;
                }
            });

            this.editText.setOnBackPressedListener(this);
            // Labels the keyboard action key with the post string and maps it to IME_ACTION_SEND,
            // which the editor action listener below treats as a submit.
            this.editText.setImeActionLabel(getResources().getString(R.string.post), EditorInfo.IME_ACTION_SEND);
            this.editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    boolean handled = false;

                    if (actionId == EditorInfo.IME_ACTION_SEND) {
                        submitComment();

                        handled = true;
                    }

                    return handled;
                }
            });

            // If mode was already set, for example by a restore before attach, it equals the
            // target, so forceChange is needed to refresh the views; a null mode becomes NONE,
            // which differs from null and changes without forcing.
            transitionTo(mode == null ? Mode.NONE : mode, false, mode != null, true);

            this.editText.setOnFocusChangeListener(new OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (v == editText) {
                        // Gaining focus opens COMMENT unless COMMENT or SMILEY is already active,
                        // since the smiley popup also keeps the editor in use; losing focus while
                        // in SMILEY drops back to COMMENT.
                        if (hasFocus && (mode != Mode.COMMENT) && (mode != Mode.SMILEY)) {
                            switchMode(Mode.COMMENT, true);
                        } else if (!hasFocus && (mode == Mode.SMILEY)) {
                            // The false is only passed on as the edit-mode listener's argument;
                            // switchMode always lets transitionTo update the keyboard.
                            switchMode(Mode.COMMENT, false);
                        }
                    }
                }
            });
        }
    }

    public void setOnEnteringEditModeListener(OnEnteringEditModeListener enteringEditModeListener) {
        this.enteringEditModeListener = enteringEditModeListener;
    }

    public void setOnSubmitButtonClickedListener(OnSubmitButtonClickedListener submitListener) {
        this.submitListener = submitListener;
    }

    /**
     * @param hide Indicates whether to hide the {@link RichEditText} associated with this {@link RichTextToolsWidget} when the user is in Image or Link mode.
     */
    public void setHideInputWhenLinkToolsVisible(boolean hide) {
        this.hideInputWhenLinkToolsVisible = hide;
    }

    public void setSubmitHidden(boolean hidden) {
        this.submitHidden = hidden;

        updateSubmitButtonVisibility();
    }

    /**
     * Example: with submitHidden true, COMMENT hides the button and separator, while LINK shows
     * both.
     */
    private void updateSubmitButtonVisibility() {
        if ((mode == Mode.LINK || mode == Mode.IMAGE) || !submitHidden) {
            submitButton.setVisibility(VISIBLE);
            submitButtonSeparator.setVisibility(VISIBLE);
        } else {
            submitButton.setVisibility(GONE);
            submitButtonSeparator.setVisibility(GONE);
        }
    }

    // Formatting Tools

    @OnClick(R.id.bold_button)
    public void bold() {
        // forceChange is true when the editor lacks focus, so views and keyboard are refreshed
        // even if the mode is already COMMENT; the tag is inserted only after the transition.
        transitionTo(Mode.COMMENT, true, editText == null || !editText.hasFocus(), true);

        if (editText != null) {
            editText.insertTag(RichTextTagProviderContract.RichTextStyle.BOLD);
        }
    }

    @OnClick(R.id.italic_button)
    public void italic() {
        transitionTo(Mode.COMMENT, true, editText == null || !editText.hasFocus(), true);

        if (editText != null) {
            editText.insertTag(RichTextTagProviderContract.RichTextStyle.ITALIC);
        }
    }

    @OnClick(R.id.underline_button)
    public void underline() {
        transitionTo(Mode.COMMENT, true, editText == null || !editText.hasFocus(), true);

        if (editText != null) {
            editText.insertTag(RichTextTagProviderContract.RichTextStyle.UNDERLINE);
        }
    }

    @OnClick(R.id.strike_button)
    public void strikeThrough() {
        transitionTo(Mode.COMMENT, true, editText == null || !editText.hasFocus(), true);

        if (editText != null) {
            editText.insertTag(RichTextTagProviderContract.RichTextStyle.STRIKETHROUGH);
        }
    }

    @OnClick(R.id.smileys_button)
    public void toggleSmileysKeyboard() {
        // The selected state is set from the current mode in updateButtonsForMode, so a second tap
        // on an active button returns to COMMENT.
        if (smileysButton.isSelected()) {
            switchMode(Mode.COMMENT, true);
        } else {
            switchMode(Mode.SMILEY, true);
        }
    }

    @OnClick(R.id.link_button)
    public void addLink() {
        if (linkButton.isSelected()) {
            switchMode(Mode.COMMENT, true);
        } else {
            switchMode(Mode.LINK, true);
        }
    }

    @OnClick(R.id.image_button)
    public void addImage() {
        if (imageButton.isSelected()) {
            switchMode(Mode.COMMENT, true);
        } else {
            switchMode(Mode.IMAGE, true);
        }
    }

    // OnClick Methods

    @OnClick(R.id.submit_button)
    public void onSubmitButtonClicked() {
        // LINK and IMAGE confirm the URI fields; COMMENT, SUBMIT_ONLY and PAUSE send the comment;
        // NONE, SMILEY and SUBMITTING only log.
        if ((mode == Mode.LINK) || (mode == Mode.IMAGE)) {
            submitLinkOrImage();
        } else if ((mode == Mode.COMMENT) || (mode == Mode.SUBMIT_ONLY) || (mode == Mode.PAUSE)) {
            submitComment();
        } else {
            Log.e(TAG, "Submission triggered when in unknown mode.");
        }
    }

    protected void submitLinkOrImage() {
        if ((mode == Mode.LINK) || (mode == Mode.IMAGE)) {
            String uriText = linkEditText.getText().toString();
            String descriptionText = linkDescriptionEditText.getText().toString();

            if (StringHelpers.isNotEmpty(uriText) && !uriText.startsWith("http")) {
                uriText = "http://" + uriText;
            }

            if (editText != null) {
                if (mode == Mode.LINK) {
                    // The description falls back to the URI, so a link with no description shows
                    // its own address.
                    editText.insertLink(uriText, StringHelpers.isNotEmpty(descriptionText) ? descriptionText : uriText, true);
                } else if (mode == Mode.IMAGE) {
                    editText.insertImage(uriText, true);
                }
            }

            // Both fields are cleared before returning to COMMENT, so the next link or image
            // starts empty.
            linkDescriptionEditText.setText(null);
            linkEditText.setText(null);

            switchMode(Mode.COMMENT, true);
        } else {
            Log.e(TAG, "Done triggered when in unknown mode.");
        }
    }

    // Overrides - BaseXmlBackedLinearLayout

    @Override
    protected void setup(Context context) {
        // Sends back presses from both link fields to this widget, so back steps out of LINK or
        // IMAGE just as it does from the main editor.
        super.setup(context);

        linkDescriptionEditText.setOnBackPressedListener(this);

        linkEditText.setOnBackPressedListener(this);
        linkEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;

                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    // The keyboard's done action on the URI field confirms it just as the submit
                    // button does.
                    submitLinkOrImage();

                    handled = true;
                }

                return handled;
            }
        });

        SmileyKeyboard smileyKeyboard = new SmileyKeyboard(getContext());
        smileyKeyboard.setOnSmileyPressedListener(this);

        // Created once, non-focusable so the editor keeps keyboard focus, at the default smiley
        // keyboard height; updateViewsForMode can raise the height later.
        smileyPopup = new android.widget.PopupWindow(smileyKeyboard, LayoutParams.MATCH_PARENT, getContext().getResources().getDimensionPixelSize(R.dimen.default_smiley_keyboard_height), false);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.widget_rich_text_tools;
    }

    @Override
    protected Orientation getViewOrientation() {
        return Orientation.VERTICAL;
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        // The popup is closed before state is saved; a saved SMILEY mode shows it again when
        // restore calls transitionTo.
        smileyPopup.dismiss();
        return Icepick.saveInstanceState(this, super.onSaveInstanceState());
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // Icepick takes out mode first and hands the parent's own state to super; any mode other
        // than NONE is then forced back onto the views.
        super.onRestoreInstanceState(Icepick.restoreInstanceState(this, state));

        if ((mode != null) && (mode != Mode.NONE)) {
            transitionTo(mode, false, true, true);
        }
    }

    // Overrides - MessageableViewContract

    @Override
    public void showErrors(List<ErrorModel> errors, FlashMessage.Style style) {
        // Both branches pass the same arguments; only the context type chosen for showMessages
        // differs. In ERROR style the message gets a retry action that runs the submit button
        // logic again in the current mode.
        if (getContext() instanceof FragmentActivity) {
            FlashMessage.showMessages((FragmentActivity)getContext(), style, errors, false, style == FlashMessage.Style.ERROR ? FlashMessage.Action.RETRY : FlashMessage.Action.NONE, 0,
                    new FlashMessage.FlashMessageListener() {
                        @Override
                        public void onSnackbarShown() {
                        }

                        @Override
                        public void onSnackbarDismissed() {
                        }

                        @Override
                        public void onRetry() {
                            onSubmitButtonClicked();
                        }

                        @Override
                        public void onUndo() {
                        }
                    });
        } else {
            FlashMessage.showMessages(getContext(), style, errors, false, style == FlashMessage.Style.ERROR ? FlashMessage.Action.RETRY : FlashMessage.Action.NONE, 0,
                    new FlashMessage.FlashMessageListener() {
                        @Override
                        public void onSnackbarShown() {
                        }

                        @Override
                        public void onSnackbarDismissed() {
                        }

                        @Override
                        public void onRetry() {
                            onSubmitButtonClicked();
                        }

                        @Override
                        public void onUndo() {
                        }
                    });
        }
    }

    @Override
    public void clearMessages() {
        FlashMessage.dismissSnackbar();
    }

    // Overrides - OnBackPressedListener

    @Override
    public boolean onBackPressed() {
        boolean handled = false;

        // Back unwinds one level: out of SMILEY, LINK or IMAGE into COMMENT, then from COMMENT or
        // SUBMIT_ONLY to collapsed. NONE, PAUSE and SUBMITTING return false so the back press goes
        // on to the caller.
        if ((mode == Mode.SMILEY) || (mode == Mode.LINK) || (mode == Mode.IMAGE)) {
            handled = true;

            switchMode(Mode.COMMENT, true);
        } else if ((mode == Mode.COMMENT) || (mode == Mode.SUBMIT_ONLY)) {
            handled = true;

            collapse();
        }

        return handled;
    }

    // Public Methods

    public void reset() {
        clearAndSetMode(Mode.NONE);
    }

    /**
     * Not forced, so if the widget is already in the given mode the fields are cleared but views
     * and keyboard are not refreshed.
     */
    public void clearAndSetMode(Mode mode) {
        if (editText != null) {
            editText.setText(null);
        }

        linkEditText.setText(null);
        linkDescriptionEditText.setText(null);

        switchMode(mode, false);
    }

    // Smiley Selection

    @Override
    public void onSmileyPressed(Smiley smiley) {
        if (editText != null) {
            editText.insertSmiley(smiley, true);
        }

        // Each smiley pick closes the popup by returning to COMMENT.
        switchMode(Mode.COMMENT, true);
    }

    // Internal Methods

    protected void submitComment() {
        if (submitListener != null) {
            // Does nothing when no listener is set.
            submitListener.onSubmit(editText == null ? null : editText.getText().toString());
        }
    }

    protected String getSelectedText() {
        // Selection start can be after the end when text was selected backwards, so min and max
        // order them; start 10 and end 4 gives substring(4, 10).
        return ((editText != null) && editText.hasSelection()) ? editText.getText().toString().substring(Math.min(editText.getSelectionStart(), editText.getSelectionEnd()), Math.max(editText.getSelectionStart(), editText.getSelectionEnd())) : "";
    }

    protected TextType getTextTypeForSelection() {
        TextType textType;

        String selected = getSelectedText();

        if (StringHelpers.isEmpty((CharSequence) selected)) {
            textType = TextType.EMPTY;
        } else if (selected.endsWith(".jpg") || selected.endsWith(".jpeg") || selected.endsWith(".bmp") || selected.endsWith(".gif")) {
            textType = TextType.IMAGE;
        } else if (selected.startsWith("http://") || selected.startsWith("https://") || selected.startsWith("www.") || selected.endsWith(".com") || selected.endsWith(".net")) {
            textType = TextType.LINK;
        } else {
            textType = TextType.UNKNOWN;
        }

        return textType;
    }

    /**
     * Returns COMMENT when the selection was wrapped in place, telling the caller to skip the link
     * or image panel; returns null otherwise and when no editor is attached.
     */
    protected Mode applySelectionToMode(Mode modeFromTap) {
        TextType selectionType = getTextTypeForSelection();

        Mode overrideMode = null;

        if (editText != null) {
            // Any non-empty selection in LINK mode is wrapped. Link or image text becomes the link
            // target itself, and other text is wrapped with the web_domain string and the selected
            // text.
            if ((modeFromTap == Mode.LINK) && selectionType != TextType.EMPTY) {
                if ((selectionType == TextType.LINK) || (selectionType == TextType.IMAGE)) {
                    editText.wrapSelection(RichTextTagProviderContract.RichTextStyle.LINK, false, true);
                } else {
                    editText.wrapText(RichTextTagProviderContract.RichTextStyle.LINK, true, false, getContext().getString(R.string.web_domain), getSelectedText());
                }

                overrideMode = Mode.COMMENT;
            } else if ((modeFromTap == Mode.IMAGE) && (getTextTypeForSelection() == TextType.IMAGE)) {
                editText.wrapSelection(RichTextTagProviderContract.RichTextStyle.IMAGE, false, false);

                overrideMode = Mode.COMMENT;
            }
        }

        return overrideMode;
    }

    /**
     * allowKeyboardToChange is handed to the edit-mode listener and to any redirect;
     * allowChangeKeyboard decides whether the keyboard is updated. Nothing happens when the mode
     * is unchanged unless forceChange is set.
     */
    protected void transitionTo(Mode newMode, boolean allowKeyboardToChange, boolean forceChange, boolean allowChangeKeyboard) {
        if ((mode != newMode) || forceChange) {
            // Collapsing is never vetoed. A veto while expanded collapses, and a veto while
            // already collapsed leaves everything as it is.
            if ((newMode != Mode.NONE) && (enteringEditModeListener != null) && !enteringEditModeListener.allowEnterEditMode(allowKeyboardToChange)) {
                if (mode != Mode.NONE) {
                    collapse();
                }
            } else {
                // mode is assigned before the selection check and the view updates because those
                // read the field.
                mode = newMode;

                Mode overrideMode = applySelectionToMode(mode);

                if (overrideMode == null) {
                    updateViewsForMode(mode);
                    updateButtonsForMode(mode);

                    if (allowChangeKeyboard) {
                        updateKeyboardForMode(mode);
                    }
                } else {
                    // The redirect ends in one step. In LINK with a wrapped selection,
                    // switchMode(COMMENT) sees a mode change, and applySelectionToMode(COMMENT)
                    // returns null, so the COMMENT views are applied.
                    switchMode(overrideMode, allowKeyboardToChange);
                }
            }
        }
    }

    public void switchMode(Mode newMode, boolean allowChangeKeyboard) {
        transitionTo(newMode, allowChangeKeyboard, false, true);
    }

    public void collapse() {
        collapseAndHideKeyboard(true); // Hides the keyboard by default; collapseAndHideKeyboard(false) keeps it.
    }

    public void collapseAndHideKeyboard(boolean hideKeyboard) {
        // Passing false skips updateKeyboardForMode entirely, so the keyboard stays as it is.
        transitionTo(Mode.NONE, true, false, hideKeyboard);
    }

    protected void updateViewsForMode(Mode mode) {
        // Setup Smiley or Hide It
        if (mode == Mode.SMILEY) {
            // The popup is shown only from a FragmentActivity that is not finishing. post defers
            // it, so the content height is read and the popup placed after the current event
            // finishes.
            if (!smileyPopup.isShowing() && (getContext() instanceof FragmentActivity) && !((FragmentActivity) getContext()).isFinishing()) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        int height = DimensionHelpers.getContentHeight((FragmentActivity) getContext());

                        // The content height replaces the default only if it is at least the
                        // minimum; with a 200px minimum and 150px of content the popup keeps the
                        // height from setup.
                        if (height >= getContext().getResources().getDimensionPixelSize(R.dimen.minimum_smiley_keyboard_height)) {
                            smileyPopup.setHeight(height);
                        }

                        smileyPopup.showAtLocation(RichTextToolsWidget.this, Gravity.BOTTOM, 0, 0);
                    }
                });
            }
        } else if (smileyPopup.isShowing()) {
            smileyPopup.dismiss();
        }

        linkDescriptionEditText.setVisibility((mode == Mode.LINK) ? VISIBLE : GONE);
        linkEditText.setVisibility(((mode == Mode.LINK) || (mode == Mode.IMAGE)) ? VISIBLE : GONE);
        if (editText != null) {
            editText.setEnabled(mode != Mode.SUBMITTING);
            // The condition reduces to hiding the editor only when hideInputWhenLinkToolsVisible
            // is set and the mode is LINK or IMAGE.
            editText.setVisibility((!hideInputWhenLinkToolsVisible || (mode == Mode.COMMENT) || (mode == Mode.NONE) || (mode == Mode.SUBMITTING) || (mode == Mode.SMILEY) || ((mode != Mode.LINK) && (mode != Mode.IMAGE))) ? VISIBLE : GONE);
        }
    }

    protected void updateButtonsForMode(Mode mode) {
        richTextTools.setVisibility((mode != Mode.NONE) ? VISIBLE : GONE);

        // NONE hides the whole widget, not only the tool row.
        setVisibility((mode != Mode.NONE) ? VISIBLE : GONE);

        // Other modes change only enabled and selected state here, so the INVISIBLE set in
        // SUBMIT_ONLY stays until attachEditor sets each button's visibility again.
        if (mode != Mode.SUBMIT_ONLY) {
            boldButton.setEnabled(mode == Mode.COMMENT);

            italicButton.setEnabled(mode == Mode.COMMENT);

            underlineButton.setEnabled(mode == Mode.COMMENT);

            strikeButton.setEnabled(mode == Mode.COMMENT);

            smileysButton.setEnabled(mode != Mode.PAUSE);
            smileysButton.setSelected(mode == Mode.SMILEY);

            linkButton.setEnabled(mode != Mode.PAUSE);
            linkButton.setSelected(mode == Mode.LINK);

            imageButton.setEnabled(mode != Mode.PAUSE);
            imageButton.setSelected(mode == Mode.IMAGE);
        } else {
            boldButton.setVisibility(View.INVISIBLE);
            italicButton.setVisibility(View.INVISIBLE);
            underlineButton.setVisibility(View.INVISIBLE);
            strikeButton.setVisibility(View.INVISIBLE);
            smileysButton.setVisibility(View.INVISIBLE);
            linkButton.setVisibility(View.INVISIBLE);
            imageButton.setVisibility(View.INVISIBLE);
        }

        // Disabled in SUBMITTING and NONE.
        submitButton.setEnabled((mode != Mode.SUBMITTING) && (mode != Mode.NONE));

        updateSubmitButtonVisibility();
    }

    protected void updateKeyboardForMode(Mode mode) {
        // Needs the widget's context to be an Activity, since each branch casts it. PAUSE matches
        // no branch and leaves the keyboard as it is.
        if ((mode == Mode.COMMENT) || (mode == Mode.SUBMIT_ONLY) || (mode == Mode.SMILEY) || (mode == Mode.SUBMITTING)) {
            if (editText != null) {
                DeviceHelpers.showKeyboard(editText, (Activity)getContext());
            }
        } else if ((mode == Mode.IMAGE) || (mode == Mode.LINK)) {
            DeviceHelpers.showKeyboard(linkEditText, (Activity)getContext());
        } else if (mode == Mode.NONE) {
            DeviceHelpers.hideKeyboard((Activity)getContext());
        }
    }
}
