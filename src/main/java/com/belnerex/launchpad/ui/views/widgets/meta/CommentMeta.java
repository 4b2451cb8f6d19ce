/*
 * The meta row under a regular comment: poster details, a likes button, an optional reply button
 * and an overflow popup with share, edit and delete items. setup creates the presenter, sets reply
 * visibility from the configuration's quoteable flag and builds the popup once. bindComment fills
 * the row for one comment and stores the comment, position and listeners that later clicks pass to
 * CommentMetaPresenter. bindComment reads overflowMenu, so setup must have run before it. The
 * presenter reports back through the view contract methods and showErrors.
 */
package com.belnerex.launchpad.ui.views.widgets.meta;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.PopupMenu;
import android.text.Spannable;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import butterknife.Bind;
import butterknife.OnClick;

import com.belnerex.junkdrawer.DimensionHelpers;
import com.belnerex.launchpad.core.CoreController;
import com.belnerex.launchpad.core.interactors.CommentInteractor;
import com.belnerex.launchpad.core.models.Comment;
import com.belnerex.launchpad.core.models.utility.ErrorModel;
import com.belnerex.launchpad.ui.font.FontIcons;
import com.belnerex.launchpad.ui.fragments.LoginSplashFragment;
import com.belnerex.launchpad.ui.presenters.CommentMetaPresenter;
import com.belnerex.launchpad.ui.presenters.contracts.CommentMetaPresenterContract;
import com.belnerex.launchpad.ui.util.FlashMessage;
import com.belnerex.launchpad.ui.views.base.BaseXmlBackedRelativeLayout;
import com.belnerex.launchpad.ui.views.contracts.CommentMetaViewContract;
import com.belnerex.launchpad.ui.views.listeners.ReplyToCommentListener;
import com.belnerex.launchpad.ui.views.widgets.login_signup.LoginSplashWidget;
import com.belnerex.launchpad.ui.views.widgets.misc.PaddedIconDrawable;
import com.belnerex.launchpad.utils.IconifyUtils;
import com.belnerex.pelando.R;

import java.util.List;

public class CommentMeta extends BaseXmlBackedRelativeLayout implements CommentMetaViewContract{

	private static final String TAG = CommentMeta.class.getSimpleName();

	@Bind(R.id.poster_widget) PosterWidget posterWidget;
	@Bind(R.id.likes_button) Button likesButton;
	@Bind(R.id.reply_button) Button replyButton;
	@Bind(R.id.overflow_button) Button overflowButton;

	CommentMetaPresenterContract presenter;
	/**
	 * Set in bindComment and may be null. showLikedState checks it before use.
	 */
	LoginSplashFragment.OnShowDialogFragmentListener loginListener;

	PopupMenu overflowMenu;
	ReplyToCommentListener replyListener;

	Comment comment;

	/**
	 * Boxed and null until bindComment runs. It is passed to the presenter on delete.
	 */
	Integer position;

	boolean ownComment;

	public CommentMeta(Context context){super(context);}

	public CommentMeta(Context context, AttributeSet attrs){super(context, attrs);}

	public CommentMeta(Context context, AttributeSet attrs, int defStyle){super(context, attrs, defStyle);}

	public void bindComment(Comment comment, boolean ownComment, boolean displayMeta, int position, ReplyToCommentListener replyToCommentListener, LoginSplashFragment.OnShowDialogFragmentListener dialogFragmentListener){
		if(comment!=null) {
			this.comment = comment;
			this.ownComment = ownComment;
			this.replyListener = replyToCommentListener;
			this.loginListener = dialogFragmentListener;
			this.position = position;

			// With no poster, the widget keeps whatever it showed before, which on a reused row is
			// the previous comment's poster.
			if(comment.getPoster()!=null) {
				posterWidget.setPoster(comment.getPoster(), comment.getRelativePostedDate(getContext(),1,true));
			}

			// A null like count is treated as 0. For example, 3 likes gives "3 · " plus the
			// plurals string for 3, and buildLikesLabel then adds a space and the like icon in
			// front.
			int likes = comment.getLikes()!=null ? comment.getLikes() : 0;
			String buttonText = String.valueOf(likes)+ " · " + getResources().getQuantityString(R.plurals.likes_plural, likes);
			// A null liked flag counts as not liked, both for the icon colour here and for the
			// text colour below, so the two always match.
			likesButton.setText(buildLikesLabel(likesButton, buttonText, comment.isLiked() != null ? comment.isLiked() : false));
			if(comment.isLiked()!=null && comment.isLiked()){
				likesButton.setTextColor(getResources().getColor(R.color.text_liked_comment));
			}else{
				likesButton.setTextColor(getResources().getColor(R.color.text_button));
			}
			if(ownComment){
				showOwnCommentStyle();
			}else{
				showDefaultStyle();
			}

			if(displayMeta){
				setMetaInfoVisibility(false);
			}else{
				setMetaInfoVisibility(true);
			}
			// Edit and delete are visible only when the comment reports true, and null hides them.
			// The null checks on the items guard against a menu resource without those ids. Share
			// is never changed here, so it stays as inflated.
			MenuItem editItem = overflowMenu.getMenu().findItem(R.id.edit_comment);
			MenuItem deleteItem = overflowMenu.getMenu().findItem(R.id.delete_comment);
			if(editItem != null) {
				if (comment.isEditable() != null && comment.isEditable()) {
					editItem.setVisible(true);
				} else {
					editItem.setVisible(false);
				}
			}
			if(deleteItem != null) {
				if (comment.isDeletable() != null && comment.isDeletable()) {
					deleteItem.setVisible(true);
				} else {
					deleteItem.setVisible(false);
				}
			}
		}
	}

	/**
	 * Picks the same colour that bindComment applies to the button text, so the icon matches the
	 * label. The icon's size comes from the button's current text size, and one padding value is
	 * -1dp converted to pixels.
	 */
	protected Spannable buildLikesLabel(Button button, String buttonText, boolean isLiked){
		int color = isLiked ?
				getResources().getColor(R.color.text_liked_comment) :
				getResources().getColor(R.color.text_button);

		Spannable spannable =  IconifyUtils.prependIcon(
				" "+buttonText,
				new PaddedIconDrawable(getContext(), FontIcons.icon_like)
						.color(color)
						.sizePx((int) button.getTextSize())
						.padding(0, 0, (int) DimensionHelpers.dipToPx(-1.0F, getContext()), 0)
		);

		return spannable;

	}

	/**
	 * Only the likes and reply backgrounds change. The overflow button keeps its own drawable in
	 * both styles.
	 */
	public void showOwnCommentStyle(){
		likesButton.setBackgroundResource(R.drawable.meta_button_for_your_comment);

		replyButton.setBackgroundResource(R.drawable.meta_button_for_your_comment);

	}

	protected void setMetaInfoVisibility(boolean displayMeta){
		replyButton.setVisibility(
				(CoreController.getConfigurationRepository().areCommentsQuoteable() && displayMeta) ? VISIBLE : GONE
		);
	}

	public void showDefaultStyle(){
		likesButton.setBackgroundResource(R.drawable.meta_button);

		replyButton.setBackgroundResource(R.drawable.meta_button);
	}

	@Override
	public void showLikedState(){
		if(loginListener !=null){
			loginListener.onShowDialog(LoginSplashWidget.SplashStyle.COMMENT);
		}
	}

	@Override
	public void showUnlikedState(){
		likesButton.setEnabled(false);
	}

	@Override
	public void showCommentDeleted(){
		likesButton.setEnabled(true);
	}

	@Override
	protected void setup(Context context){
		// The padding call below forces top and bottom to 0, replacing any values from the layout.
		// Left and right use padding_l and margin_m.
		super.setup(context);
		// Set horizontal padding
		setPadding(
				getResources().getDimensionPixelSize(R.dimen.padding_l),
				0,
				getResources().getDimensionPixelSize(R.dimen.margin_m),
				0
		);

		presenter = new CommentMetaPresenter(this, new CommentInteractor());

		// The reply icon is added only when quoting is enabled at setup, and its colour is sampled
		// from the button at that moment. bindComment re-evaluates visibility later for each
		// comment.
		if(CoreController.getConfigurationRepository().areCommentsQuoteable()) {
			replyButton.setVisibility(VISIBLE);
			replyButton.setText(IconifyUtils.prependIcon(
					" " + replyButton.getText(),
					new PaddedIconDrawable(getContext(), FontIcons.icon_reply)
							.color(replyButton.getCurrentTextColor())
							.sizePx((int) replyButton.getTextSize())
							.padding(0, 0, (int) DimensionHelpers.dipToPx(-1.0F, getContext()), 0)
			));
		}else{
			replyButton.setVisibility(GONE);
		}

		//Overflow Menu
	    overflowMenu = new PopupMenu(getContext(), overflowButton);
		// The menu is inflated once per widget. bindComment then toggles the edit and delete items
		// on this same menu for each comment.
		overflowMenu.getMenuInflater().inflate(R.menu.comment_cell_overflow_menu, overflowMenu.getMenu());

		overflowMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener(){
			@Override
			public boolean onMenuItemClick(MenuItem item){
				if(item.getItemId()==R.id.share_comment){
					shareComment();
				}else if(item.getItemId()==R.id.edit_comment){
					editComment();
				}else if(item.getItemId()==R.id.delete_comment){
					deleteComment();
				}
				// Returns true for every item, including ids not listed above, so every click
				// counts as handled.
				return true;
			}
		});

		overflowButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The popup is anchored to overflowButton and reopened on every tap.
				overflowMenu.show();
			}
		});
	}

	@Override
	protected int getLayoutResource(){
		return R.layout.widget_comment_meta;
	}

	@OnClick(R.id.likes_button)
	public void likeComment(){
		// A non-null, likable comment with no likes yet (null or 0) goes to onCommentClick. For
		// example, 0 likes goes to onCommentClick, while 2 likes, or a null comment, goes to
		// showCommentOptions.
		if(comment != null && (comment.getLikes() == null || comment.getLikes() == 0) && comment.isLikable()){
			presenter.onCommentClick(comment);
		}else{
			// Show overflow options
			presenter.showCommentOptions(getContext(),comment);
		}
	}

	@OnClick(R.id.reply_button)
	public void replyToComment(){
		// Passes the comment and listener stored by the last bindComment.
		presenter.setReplyToListener(comment,replyListener);
	}

	/**
	 * Shares the comment stored by the last bindComment.
	 */
	public void shareComment(){presenter.shareComment(getContext(),comment);}

	public void editComment(){
		presenter.reportComment(getContext(),comment);
	}

	public void deleteComment(){
		// Acts only when the comment and its id are present. The position passed is the one from
		// the last bindComment.
		if(comment!=null && comment.getId()!=null){
			presenter.setCommentPosition(comment,position);
		}
	}

	@Override
	public void showErrors(List<ErrorModel> errors,FlashMessage.Style style){
		// Uses the FragmentActivity overload when the context is one, and the plain Context
		// overload otherwise, with the same remaining arguments.
		if(getContext() instanceof FragmentActivity){
			FlashMessage.showMessages((FragmentActivity) getContext(), style, errors, false, FlashMessage.Action.NONE, 0, null);
		}else{
			FlashMessage.showMessages(getContext(), style, errors, false, FlashMessage.Action.NONE, 0, null);
		}
	}

	@Override
	public void clearMessages(){
		// The call takes no view, so it acts on FlashMessage's shared snackbar rather than on one
		// owned by this row.
		FlashMessage.dismissSnackbar();
	}
}
