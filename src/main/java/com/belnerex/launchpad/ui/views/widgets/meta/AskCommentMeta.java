/*
 * A horizontal row of controls under an answer comment: a best-answer ribbon, up and down vote
 * buttons with a count between them, and a reply button. setup builds an AskCommentMetaPresenter
 * for this view and puts an icon on the reply label. setComment hands the user, the comment and
 * the best-answer flag to the presenter, which paints state by calling back through the view
 * contract methods such as showVotedUp, setVoteValue and showAnswerMarker. Clicks go the other
 * way, from the bound buttons to the presenter, together with the comment stored by the latest
 * non-null setComment call.
 */
package com.belnerex.launchpad.ui.views.widgets.meta;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.app.FragmentActivity;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.joanzapata.iconify.IconDrawable;
import com.joanzapata.iconify.widget.IconButton;
import com.belnerex.junkdrawer.DimensionHelpers;
import com.belnerex.launchpad.core.interactors.CommentInteractor;
import com.belnerex.launchpad.core.models.Comment;
import com.belnerex.launchpad.core.models.User;
import com.belnerex.launchpad.core.models.utility.ErrorModel;
import com.belnerex.launchpad.ui.font.FontIcons;
import com.belnerex.launchpad.ui.fragments.LoginSplashFragment;
import com.belnerex.launchpad.ui.presenters.AskCommentMetaPresenter;
import com.belnerex.launchpad.ui.presenters.contracts.AskCommentMetaPresenterContract;
import com.belnerex.launchpad.ui.util.FlashMessage;
import com.belnerex.launchpad.ui.views.base.BaseXmlBackedLinearLayout;
import com.belnerex.launchpad.ui.views.contracts.AskCommentMetaViewContract;
import com.belnerex.launchpad.ui.views.listeners.ReplyToCommentListener;
import com.belnerex.launchpad.ui.views.widgets.login_signup.LoginSplashWidget;
import com.belnerex.launchpad.ui.views.widgets.misc.PaddedIconDrawable;
import com.belnerex.launchpad.utils.IconifyUtils;
import com.belnerex.pelando.R;

import java.util.List;

public class AskCommentMeta extends BaseXmlBackedLinearLayout implements AskCommentMetaViewContract{
	private static final String TAG = com.belnerex.launchpad.ui.views.widgets.meta.AskCommentMeta.class.getSimpleName();

	@Bind(R.id.best_answer_button) Button bestAnswerButton;
	@Bind(R.id.vote_up_button) IconButton voteUpButton;
	@Bind(R.id.vote_value) TextView voteValueText;
	@Bind(R.id.vote_down_button) IconButton voteDownButton;
	@Bind(R.id.reply_button) Button replyButton;

	/**
	 * Stored by setComment and passed to the presenter when reply is tapped.
	 */
	ReplyToCommentListener replyListener;

	Comment comment;

	/**
	 * Assigned only in setup. setComment and every click handler call it without a null check.
	 */
	AskCommentMetaPresenterContract presenter;

	public AskCommentMeta(Context context){super(context);}

	public AskCommentMeta(Context context, AttributeSet attrs){super(context, attrs);}

	public AskCommentMeta(Context context, AttributeSet attrs, int defStyle){super(context, attrs, defStyle);}

	/**
	 * A null comment is ignored entirely, so the previous comment, listener and ribbon state stay
	 * as they were.
	 */
	public void setComment(User user, Comment comment, boolean hasBestAnswer, ReplyToCommentListener replyToCommentListener){
		if(comment!=null) {
			this.comment = comment;
			this.replyListener = replyToCommentListener;
			// A recycled row may still show another comment's ribbon; the presenter shows it again
			// only for an answer.
			hideBestAnswer(false);
			// The view does not inspect the user or hasBestAnswer itself. The presenter gets both
			// and decides which show and set callbacks to make.
			presenter.updateUserComment(user, comment, hasBestAnswer);
		}
	}

	@OnClick(R.id.best_answer_button)
	public void voteBestAnswer(){};

	@OnClick(R.id.vote_up_button)
	public void voteUp(){
		presenter.updateCommentState(comment,false);
	}

	@OnClick(R.id.vote_down_button)
	public void voteDown(){
	    presenter.setCommentFlag(comment,false);
	}

	@OnClick(R.id.reply_button)
	public void replyToComment(){
		// Both the comment and the listener stored by setComment go to the presenter, which
		// decides what happens next.
		presenter.bindReplyListener(comment,replyListener);
	}

	@Override
	protected void setup(Context context){
		// The padding call below keeps the left, top and bottom values from the layout and
		// replaces only the right side with padding_xl.
		super.setup(context);
		// Set right padding
		setPadding(
				getPaddingLeft(),
				getPaddingTop(),
				getResources().getDimensionPixelSize(R.dimen.padding_xl),
				getPaddingBottom()
		);

        // Each widget gets its own presenter and its own CommentInteractor.
        presenter = new AskCommentMetaPresenter(this, new CommentInteractor());

		// The label becomes a Spannable with the reply icon in front of a leading space. The
		// icon's colour and pixel size are read from the button at this moment. Its padding
		// arguments are -1dp converted to pixels and button_get_deal_icon_padding.
		replyButton.setText(IconifyUtils.prependIcon(
				" "+replyButton.getText(),
				new PaddedIconDrawable(getContext(), FontIcons.icon_reply)
						.color(replyButton.getCurrentTextColor())
						.sizePx((int)replyButton.getTextSize())
						.padding(0, 0, (int) DimensionHelpers.dipToPx(-1.0F, getContext()),
						getResources().getDimensionPixelSize(R.dimen.button_get_deal_icon_padding))
		));
	}

	@Override
	protected int getLayoutResource(){
		return R.layout.widget_ask_comment_meta;
	}

	@Override
	protected Orientation getViewOrientation(){
		// Tells the base layout to stack its children left to right.
		return Orientation.HORIZONTAL;
	}

	@Override
	public void showVoteUpSelected(){
		// Tints the whole row with the logged-in user's comment background and switches the three
		// action buttons to the matching drawable. showVoteUpUnselected reverses exactly these
		// four changes.
		setBackgroundColor(getResources().getColor(R.color.logged_in_user_comment_background));
		voteUpButton.setBackgroundResource(R.drawable.meta_button_for_your_comment);
		voteDownButton.setBackgroundResource(R.drawable.meta_button_for_your_comment);
		replyButton.setBackgroundResource(R.drawable.meta_button_for_your_comment);

	}

	@Override
	public void showVoteUpUnselected(){
		setBackgroundColor(getResources().getColor(R.color.white));
		voteUpButton.setBackgroundResource(R.drawable.meta_button);
		voteDownButton.setBackgroundResource(R.drawable.meta_button);
		replyButton.setBackgroundResource(R.drawable.meta_button);
	}

	@Override
	public void showAnswerMarker(){
		// The ribbon text and any Iconify compound drawables turn white. Null drawable slots and
		// drawables of other types are left as they are.
		bestAnswerButton.setVisibility(VISIBLE);
		bestAnswerButton.setBackgroundResource(R.drawable.ribbon_primary);
		bestAnswerButton.setTextColor(getResources().getColor(R.color.white));
		for(Drawable drawable : bestAnswerButton.getCompoundDrawables()){
			if(drawable != null) {
				if(drawable instanceof IconDrawable) {
					((IconDrawable) drawable).color(getResources().getColor(R.color.white));
				}
			}
		}
	}

	public void hideBestAnswer(boolean hasBestAnswer){
		// INVISIBLE rather than GONE keeps the ribbon's space, so the rest of the row does not
		// shift when the marker is toggled. The text and icon colours return to text_button.
		bestAnswerButton.setVisibility(INVISIBLE);
		bestAnswerButton.setTextColor(getResources().getColor(R.color.text_button));
		for(Drawable drawable : bestAnswerButton.getCompoundDrawables()){
			if(drawable != null) {
				if(drawable instanceof IconDrawable) {
					((IconDrawable) drawable).color(getResources().getColor(R.color.text_button));
				}
			}
		}
	}

	@Override
	public void showVotedUp(){
		// The chosen arrow and the count turn grey_400 and the other arrow goes back to
		// text_button. showNotVoted resets all three.
		voteUpButton.setTextColor(getResources().getColor(R.color.grey_400));
		voteDownButton.setTextColor(getResources().getColor(R.color.text_button));
		voteValueText.setTextColor(getResources().getColor(R.color.grey_400));
	}

	@Override
	public void showVotedDown(){
		voteUpButton.setTextColor(getResources().getColor(R.color.text_button));
		voteDownButton.setTextColor(getResources().getColor(R.color.grey_400));
		voteValueText.setTextColor(getResources().getColor(R.color.grey_400));
	}

	@Override
	public void showNotVoted(){
		voteUpButton.setTextColor(getResources().getColor(R.color.text_button));
		voteDownButton.setTextColor(getResources().getColor(R.color.text_button));
		voteValueText.setTextColor(getResources().getColor(R.color.text_button));
	}

	public void setBestAnswerButtonEnabled(boolean isBestAnswerButtonEnabled){
		// Affects only the ribbon button. The vote buttons are switched by enableVoting and
		// disableVoting.
		bestAnswerButton.setEnabled(isBestAnswerButtonEnabled);
	}

	@Override
	public void setVoteValue(int value){
		// The value is shown as a plain decimal, so -3 shows as "-3".
		voteValueText.setText(String.valueOf(value));
	}

	@Override
	public void showLoginRequired(){
		// The login splash needs a FragmentActivity to host it. In any other context this call
		// does nothing.
		if(getContext() instanceof FragmentActivity) {
			LoginSplashFragment.show((FragmentActivity) getContext(), LoginSplashWidget.SplashStyle.DEFAULT, null);
		}
	}

	@Override
	public void setVotingEnabled(boolean enabled){
		// Routes to the same helpers used by the progress callbacks, so a later hideVoteProgress
		// turns voting back on whatever was set here.
		if (enabled) enableVoting(); else disableVoting();
	}

	// While a vote is sent, the vote buttons take no taps.
	@Override
	public void showVoteProgress(){
		disableVoting();
	}

	@Override
	public void hideVoteProgress(){
		enableVoting();
	}

	/**
	 * Only the two vote buttons change. The ribbon and reply buttons keep their enabled state.
	 */
	public void enableVoting(){
		this.voteDownButton.setEnabled(true);
		this.voteUpButton.setEnabled(true);
	}

	public void disableVoting(){
		this.voteDownButton.setEnabled(false);
		this.voteUpButton.setEnabled(false);
	}

	@Override
	public void showErrors(List<ErrorModel> errors,FlashMessage.Style style){
		// Uses the FragmentActivity overload when the context is one, and falls back to the plain
		// Context overload otherwise. All other arguments are the same in both branches.
		if(getContext() instanceof FragmentActivity){
			FlashMessage.showMessages((FragmentActivity) getContext(), style, errors, false, FlashMessage.Action.NONE, 0, null);
		}else{
			FlashMessage.showMessages(getContext(), style, errors, false, FlashMessage.Action.NONE, 0, null);
		}
	}

	@Override
	public void clearMessages(){
		// The call takes no view, so it acts on FlashMessage's shared snackbar rather than on one
		// tied to this row.
		FlashMessage.dismissSnackbar();
	}
}
