/*
 * A comment composer view: an input with an optional quoted comment above it and a reason field,
 * all driven by an external `RichTextToolsWidget` whose submit button calls `onSubmit`. `init`
 * must run before the other methods, since it stores the tools, builds the presenter and wires the
 * listeners. With a comment id the widget edits that comment, loading it into the input first;
 * without one it replies to a thread. The quote is tracked by id, and a zero-width character kept
 * in the input lets a backspace on an otherwise empty input drop it. The quote id and the
 * visibility of the quote area survive recreation through `Icepick`, and the quote content is
 * looked up again from the comment repository.
 */
package com.belnerex.launchpad.ui.views.widgets.comment;

import android.app.Activity;
import android.content.Context;
import android.os.Parcelable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.Bind;

import com.joanzapata.iconify.IconDrawable;
import com.rengwuxian.materialedittext.MaterialEditText;
import com.belnerex.junkdrawer.DeviceHelpers;
import com.belnerex.junkdrawer.StringHelpers;
import com.belnerex.launchpad.ApplicationController;
import com.belnerex.launchpad.core.CoreController;
import com.belnerex.launchpad.core.interactors.CommentDraftInteractor;
import com.belnerex.launchpad.core.interactors.CommentInteractor;
import com.belnerex.launchpad.core.models.Comment;
import com.belnerex.launchpad.core.models.utility.ErrorModel;
import com.belnerex.launchpad.core.repositories.base.Repository;
import com.belnerex.launchpad.ui.font.FontIcons;
import com.belnerex.launchpad.ui.fragments.LoginSplashFragment;
import com.belnerex.launchpad.ui.presenters.SubmitCommentPresenter;
import com.belnerex.launchpad.ui.util.FlashMessage;
import com.belnerex.launchpad.ui.util.OnBackPressedListener;
import com.belnerex.launchpad.ui.views.base.BaseXmlBackedLinearLayout;
import com.belnerex.launchpad.ui.views.contracts.SubmitCommentViewContract;
import com.belnerex.launchpad.ui.views.scrollviews.MaxHeightScrollView;
import com.belnerex.launchpad.ui.views.widgets.login_signup.LoginSplashWidget;
import com.belnerex.launchpad.ui.views.widgets.misc.RichEditText;
import com.belnerex.launchpad.ui.views.widgets.misc.RichTextToolsWidget;
import com.belnerex.pelando.R;

import icepick.Icepick;
import icepick.State;

import java.util.List;

import ollie.WorkStats;

public class SubmitCommentWidget extends BaseXmlBackedLinearLayout implements
        OnBackPressedListener, SubmitCommentViewContract, RichTextToolsWidget.OnSubmitButtonClickedListener {

    /**
     * Used only when the tools ask to enter edit mode. When it is null, a logged-out user is still
     * allowed in.
     */
    LoginSplashFragment.OnShowDialogFragmentListener dialogListener;

    @Bind(R.id.content)
    RichEditText commentInput;

    @Bind(R.id.comment_quote_content)
    CommentContent commentQuoteContent;

    @Bind(R.id.comment_quote_scroll_view)
    MaxHeightScrollView commentQuoteScrollView;

    /**
     * Created lazily by `showLoading` and set back to null by `hideLoading`, so null means no
     * spinner is attached.
     */
    ProgressBar progressBar;

    /**
     * Target thread for replies. `setThreadId` ignores null, so a known id is never cleared, and
     * in edit mode the loaded comment's thread replaces it.
     */
    Long threadId;

    /**
     * When non-null the widget is in edit mode and `onSubmit` edits this comment instead of
     * posting a reply.
     */
    Long commentId;

    RichTextToolsWidget richTextTools;

    @State
    long quoteCommentId = -1;

    @State
    int commentQuoteScrollViewVisibility = View.GONE;

    OnCommentSubmissionListener submissionListener;

    @Bind(R.id.reason)
    MaterialEditText reason;

    SubmitCommentPresenter presenter;

    @Bind(R.id.submit_comment_wrapper)
    View submitCommentWrapper;

    public SubmitCommentWidget(Context context) {
        super(context);
    }

    public SubmitCommentWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SubmitCommentWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.widget_submit_comment;
    }

    @Override
    protected Orientation getViewOrientation() {
        return Orientation.VERTICAL;
    }

    /**
     * Requires the bound views to exist and a non-null tools widget. The tools are stored before
     * `setupInput` because `setupInput` attaches the editor to them. In edit mode the wrapper
     * stays hidden behind the spinner until the load calls back, and both callbacks show it again.
     */
    public void init(RichTextToolsWidget richTextTools, final Long commentId, Long threadId,
                     LoginSplashFragment.OnShowDialogFragmentListener dialogListener,
                     OnCommentSubmissionListener submissionListener) {
        this.richTextTools = richTextTools;
        // The field has already been assigned, so after this throw the widget is left with null
        // tools and no presenter.
        if (this.richTextTools == null) {
            throw new IllegalArgumentException("Can not initialize SubmitCommentWidget. The supplied RichTextToolsWidget must not be null.");
        }
        this.dialogListener = dialogListener;
        this.submissionListener = submissionListener;

        presenter = new SubmitCommentPresenter(this, new CommentInteractor(), new CommentDraftInteractor());

        setupInput();
        setThreadId(threadId);
        if (commentId != null) {
            this.commentId = commentId;
            showLoading();
            presenter.loadComment(getContext(), commentId, new Repository.LoadModelCallback<Comment>() {
                @Override
                public void onLoaded(Comment comment, WorkStats<Comment> stats, List<ErrorModel> errors, boolean isCacheLoad) {
                    hideLoading();
                    submitCommentWrapper.setVisibility(View.VISIBLE);
                    setThreadId(comment.getThreadId());
                    // Loaded text is written only into an empty input, so text already present is
                    // not overwritten.
                    if (StringHelpers.isEmpty(getContent())) {
                        setContent(comment.getContentUnformatted());
                    }
                    resetMode();
                }

                @Override
                public void onError(List<ErrorModel> errors) {
                    hideLoading();
                    submitCommentWrapper.setVisibility(View.VISIBLE);
                    FlashMessage.showMessages(getContext(), FlashMessage.Style.ERROR, errors, false, FlashMessage.Action.ACKNOWLEDGE, 0, null);
                }
            });
        }
    }

    protected void setupInput() {

        // Caps the quote area's height so a long quoted comment scrolls instead of pushing the
        // input down.
        commentQuoteScrollView.setMaxHeight(getResources().getDimensionPixelSize(R.dimen.quote_scroll_view_max_height));

        commentInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // While quoting, a zero-width space stays in the input; deleting it drops the quote
                if (count == 1 && after == 0 && s.length() == 1 && quoteCommentId >= 0) {
                    // The condition matches the last single character being deleted. If it is the
                    // marker, the quote goes. Otherwise a marker is appended, so once that
                    // character is removed the marker remains and a further backspace clears the
                    // quote.
                    if (s.toString().equals("\u200b")) {
                            clearQuote();
                    }
                    else
                    {
                        commentInput.append("\u200b");
                    }
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }

        });


        // Sizes and colours the leading icon from the input's own text, so it follows the input's
        // style.
        IconDrawable ind = new IconDrawable(getContext(), FontIcons.icon_meta_comment);
        ind.color(commentInput.getCurrentTextColor());
        ind.sizePx((int) commentInput.getTextSize());
        commentInput.setCompoundDrawablesWithIntrinsicBounds(ind, null, null, null);

        reason.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Focusing the reason field pauses the tools, so formatting is not applied while
                // typing the reason.
                if (v == reason) {
                    if (hasFocus) {
                        richTextTools.switchMode(RichTextToolsWidget.Mode.PAUSE, true);
                    }
                }
            }
        });

        richTextTools.attachEditor(commentInput, ApplicationController.getRichTextTagProvider(), null);
        richTextTools.setOnEnteringEditModeListener(new RichTextToolsWidget.OnEnteringEditModeListener() {
            @Override
            public boolean allowEnterEditMode(boolean isFormattingTool) {
                boolean allow = true;
                if (!CoreController.getCurrentUserRepository().isLoggedIn()) {
                    if (dialogListener != null) {
                        dialogListener.onShowDialog(LoginSplashWidget.SplashStyle.COMMENT);
                        allow = false;
                    }
                }
                return allow;
            }
        });
        richTextTools.setHideInputWhenLinkToolsVisible(true);
        // This widget receives the tools' submit clicks, which lead to `onSubmit`.
        richTextTools.setOnSubmitButtonClickedListener(this);
    }

    protected void setThreadId(Long threadId) {
        if (threadId != null) {
            this.threadId = threadId;
        }
    }

    protected void showLoading() {
        if (progressBar == null) {
            progressBar = (ProgressBar) LayoutInflater.from(getContext()).inflate(R.layout.loading_spinner, null);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
            );
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            progressBar.setLayoutParams(params);
        }

        // Attaches the spinner only once, so repeated calls do not add it twice.
        if (progressBar.getParent() == null) {
            addView(progressBar);
        }
        progressBar.setVisibility(View.VISIBLE);
        submitCommentWrapper.setVisibility(View.GONE);
    }

    /**
     * Only removes the spinner. Callers must make the wrapper visible again themselves.
     */
    protected void hideLoading() {
        if (progressBar != null) {
            removeView(progressBar);
            progressBar = null;
        }
    }

    public CharSequence getContent() {
        return commentInput.getText();
    }

    public void setContent(CharSequence content) {
        commentInput.setText(content);
    }

    public void resetMode() {
        richTextTools.switchMode(RichTextToolsWidget.Mode.COMMENT, false);
    }

    /**
     * Resets the quote id and hides the quote area. Any zero-width marker stays in the input.
     */
    public void clearQuote() {
        quoteCommentId = -1;
        commentQuoteScrollView.setVisibility(GONE);
        commentQuoteContent.setContent(null);
    }

    /**
     * A null hint keeps the current hint.
     */
    public void setCommentingEnabled(boolean enabled, Integer hint) {
        commentInput.setEnabled(enabled);
        if (hint != null) {
            commentInput.setHint(hint);
        }
    }

    public void setQuotedComment(Comment comment) {
        // A null comment, or one without an id, counts as removing the quote.
        if (comment != null && comment.getId() != null) {
            quoteCommentId = comment.getId();

            // The marker is inserted only into an empty input, which gives the deletion check a
            // character to catch.
            if (commentInput.getText() == null || commentInput.getText().length() == 0) {
                commentInput.append("\u200b");
            }

            commentQuoteContent.setContentWithStyle(comment.getRootContentJsonArray(),
                    CommentContent.Style.QUOTE);
            commentQuoteScrollView.setVisibility(VISIBLE);

        } else {
            clearQuote();
        }
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        super.onSaveInstanceState();

        // Must be copied before `Icepick` reads the fields, otherwise the visibility from the last
        // restore would be saved.
        commentQuoteScrollViewVisibility = commentQuoteScrollView.getVisibility();

        return Icepick.saveInstanceState(this, super.onSaveInstanceState());
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // `Icepick` fills the `@State` fields and hands the nested parent state to the superclass,
        // so the checks below see restored values.
        super.onRestoreInstanceState(Icepick.restoreInstanceState(this, state));

        // Only the id is saved. The quoted content is rebuilt only if the repository still finds
        // that comment.
        if (quoteCommentId >= 0) {
            Comment comment = CoreController.getCommentRepository().findById(quoteCommentId);
            if (comment != null) {
                commentQuoteContent.setContentWithStyle(comment.getRootContentJsonArray(), CommentContent.Style.QUOTE);
            }
        }

        commentQuoteScrollView.setVisibility(commentQuoteScrollViewVisibility);
    }

    @Override
    public void showErrors(List<ErrorModel> errors, FlashMessage.Style style) {
        FlashMessage.showMessages(
                getContext(), style, errors, false, style == FlashMessage.Style.ERROR ? FlashMessage.Action.RETRY : FlashMessage.Action.NONE, 0, new FlashMessage.FlashMessageListener() {
                    @Override
                    public void onSnackbarShown() {
                    }

                    @Override
                    public void onSnackbarDismissed() {
                    }

                    @Override
                    public void onRetry() {
                        onSubmit(commentInput.getText().toString());
                    }

                    @Override
                    public void onUndo() {
                    }

                }
        );
    }

    @Override
    public void clearMessages() {
        FlashMessage.dismissSnackbar();
    }

    @Override
    public void onSubmit(String content) {
        // The tools switch to SUBMITTING and old snackbars are dismissed before the request goes
        // to the presenter.
        setSubmitting();
        clearMessages();

        // Example: editing comment 42 with the reason hidden calls `submitComment(42, text,
        // null)`. A reply with `quoteCommentId` at -1 calls `submitReply(threadId, text, null)`.
        if (commentId != null) {
            presenter.submitComment(
                    commentId,
                    content,
                    reason.getVisibility() == View.VISIBLE ? reason.getText().toString() : null
            );
        } else {
            presenter.submitReply(
                    threadId,
                    content,
                    quoteCommentId > 0 ? quoteCommentId : null
            );
        }
    }

    public void setSubmitting() {
        richTextTools.switchMode(RichTextToolsWidget.Mode.SUBMITTING, false);
    }

    /**
     * Listener is optional. The errors list is forwarded unchanged.
     */
    public void onCommentSubmitted(List<ErrorModel> errors) {
        // A submitted comment resets the tools and drops the quote before the listener is told.
        richTextTools.reset();
        clearQuote();
        if (submissionListener != null) {
            submissionListener.onCommentSubmitted(errors);
        }
    }

    public void onSubmitFailed() {
        // Returns the tools to COMMENT mode. `expand` reuses this.
        richTextTools.switchMode(RichTextToolsWidget.Mode.COMMENT, false);
    }

    public void showContentError(String commentError) {
        commentInput.setError(commentError);
    }

    public void showReasonError(String reasonError) {
        reason.setError(reasonError);
    }

    public void hideKeyboard() {
        if (getContext() instanceof Activity) {
            DeviceHelpers.hideKeyboard(commentInput, (Activity) getContext());
        }
    }

    @Override
    public boolean onBackPressed() {
        // Back presses are delegated to the tools, and their result is returned.
        return richTextTools.onBackPressed();
    }

    /** Opens the comment mode of the tools and puts the cursor in the input. */
    public void expand() {
        onSubmitFailed();
        focusInput();
    }

    public void focusInput() {
        commentInput.requestFocus();
        // The keyboard is shown only when the context is an Activity. The focus request happens
        // regardless.
        if (getContext() instanceof Activity) {
            DeviceHelpers.showKeyboard(commentInput, (Activity) getContext());
        }
    }

    public boolean hasPendingComment() {
        // Whitespace-only text counts as empty. `trim` removes only characters up to U+0020, so an
        // input holding just the zero-width marker has length 1 after `trim` and counts as
        // pending.
        return getContent() != null && getContent().toString().trim().length() > 0;
    }

    /**
     * Called after the tools are reset and the quote is cleared.
     */
    public static interface OnCommentSubmissionListener {
        void onCommentSubmitted(List<ErrorModel> errors);
    }

}
