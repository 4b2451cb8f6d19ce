/*
 * Shows a confirmation dialog whose icon, title, message and button labels are picked by an
 * integer type, and reports a positive-button press back to the hosting parent fragment or
 * activity. newInstance stores the type in the argument bundle, onCreate copies it into
 * dialogType, and onCreateDialog builds the AlertDialog from it. onActivityCreated then resolves
 * the listener, and onClick forwards the type to that listener. Because the type lives in the
 * arguments, a fragment that the framework recreates rebuilds the same dialog.
 */
package app.confirm;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.fragment.app.Fragment;


/**
 * Serves as the click listener for both dialog buttons, so a press on either button arrives in
 * onClick below.
 */
public class ConfirmationDialogFragment extends AppCompatDialogFragment
		implements DialogInterface.OnClickListener {

	/**
	 * Holds -1 only until onCreate reads the argument; onCreateDialog and onClick rely on onCreate
	 * having run first.
	 */
	public int dialogType = -1;

	/**
	 * Set in onActivityCreated, where a parent fragment takes priority over the activity.
	 */
	public ConfirmationDialogListener listener;

	/**
	 * Example: newInstance(TYPE_CONFIRM_DELETE_CONVERSATION) stores 1 under ARG_TYPE, so the
	 * dialog shows the delete icon with yes and cancel buttons, and a yes press calls
	 * onConfirm(1).
	 */
	public static ConfirmationDialogFragment newInstance(int dialogType) {
		final ConfirmationDialogFragment fragment = new ConfirmationDialogFragment();
		final Bundle args = new Bundle(1);
		args.putInt(ARG_TYPE, dialogType);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// A dialog shown from a child fragment manager reports to that fragment, and the activity
		// is used only when there is no parent fragment. A host that does not implement the
		// interface fails here with a message naming it, rather than later in onClick.
		final Fragment parent = getParentFragment();
		if (parent != null) {
			try { listener = (ConfirmationDialogListener)parent; }
			catch (ClassCastException ex) {
				throw new ClassCastException(parent.toString()
						+ " must implement ConfirmationDialogFragment.ConfirmationDialogListener.");
			}
			// Returning keeps the activity from replacing a listener already taken from the
			// parent.
			return;
		}
		final Activity activity = getActivity();
		try { listener = (ConfirmationDialogListener)activity; }
		catch (ClassCastException ex) {
			throw new ClassCastException(activity.toString()
					+ " must implement ConfirmationDialogFragment.ConfirmationDialogListener.");
		};
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The negative button also arrives here, with BUTTON_NEGATIVE, and is ignored. Cancelling
		// by back press or outside touch does not call this method, so only a positive press
		// reaches the listener.
		if (which == DialogInterface.BUTTON_POSITIVE) {
			listener.onConfirm(dialogType);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// If the bundle has no ARG_TYPE entry, the draft-discard type is used.
		dialogType = getArguments().getInt(ARG_TYPE, TYPE_OBSOLETE_DRAFT);
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		final Activity activity = getActivity();
		final int iconId;
		final String title, message;
		final String buttonPositive, buttonNegative;
		// Each case assigns all five final locals, so the compiler rejects a case that misses one;
		// a type outside 0 to 4 reaches default and throws.
		switch (dialogType) {
		case TYPE_CONFIRM_DEFAULT_NIGHT_MODE_CHANGE:
			iconId = DrawableIds.ic_dialog_restart_40dp;
			title = getString(com.belnerex.pelando.R.string.confirmation_dialog_title_confirm_default_night_mode_change);
			message = getString(com.belnerex.pelando.R.string.confirmation_dialog_message_confirm_default_night_mode_change);
			buttonPositive = getString(com.belnerex.pelando.R.string.confirmation_dialog_button_restart);
			buttonNegative = getString(com.belnerex.pelando.R.string.dialog_button_cancel);
			break;
		case TYPE_CONFIRM_DELETE_CONVERSATION:
			iconId = DrawableIds.ic_dialog_delete_40dp;
			title = getString(com.belnerex.pelando.R.string.confirmation_dialog_title_delete_conversation);
			message = getString(com.belnerex.pelando.R.string.confirmation_dialog_message_delete_conversation);
			buttonPositive = getString(com.belnerex.pelando.R.string.dialog_button_yes);
			buttonNegative = getString(com.belnerex.pelando.R.string.dialog_button_cancel);
			break;
		case TYPE_OBSOLETE_DRAFT:
			iconId = DrawableIds.ic_dialog_comment_40dp;
			title = getString(com.belnerex.pelando.R.string.confirmation_dialog_title_discard_draft);
			message = getString(com.belnerex.pelando.R.string.confirmation_dialog_message_discard_draft);
			buttonPositive = getString(com.belnerex.pelando.R.string.confirmation_dialog_button_discard);
			buttonNegative = getString(com.belnerex.pelando.R.string.dialog_button_cancel);
			break;
		case TYPE_OBSOLETE_SETTINGS:
			iconId = DrawableIds.ic_dialog_comment_40dp;
			title = getString(com.belnerex.pelando.R.string.confirmation_dialog_title_discard_settings);
			message = getString(com.belnerex.pelando.R.string.confirmation_dialog_message_discard_settings);
			buttonPositive = getString(com.belnerex.pelando.R.string.confirmation_dialog_button_discard);
			buttonNegative = getString(com.belnerex.pelando.R.string.dialog_button_cancel);
			break;
		case TYPE_UNSUBSCRIBE_FROM_LORLAZA:
			iconId = DrawableIds.ic_dialog_unsubscribe_40dp;
			title = getString(com.belnerex.pelando.R.string.confirmation_dialog_title_unsubscribe_from_lorlaza);
			message = getString(com.belnerex.pelando.R.string.confirmation_dialog_message_unsubscribe_from_lorlaza);
			buttonPositive = getString(com.belnerex.pelando.R.string.confirmation_dialog_button_unsubscribe_from_lorlaza);
			buttonNegative = getString(com.belnerex.pelando.R.string.dialog_button_cancel);
			break;
		default:
			throw new IllegalArgumentException("Invalid dialog type: "
					+ dialogType);
		}
		// With a null root the inflated layout's own root layout parameters are not applied; the
		// builder places the view inside the dialog instead.
		final View view = activity.getLayoutInflater().inflate(com.belnerex.pelando.R.layout.dialog_confirmation, null);
		final ImageView icon = (ImageView)view.findViewById(com.belnerex.pelando.R.id.icon);
		final TextView messageTitle = (TextView)view.findViewById(com.belnerex.pelando.R.id.title);
		final TextView messageBody = (TextView)view.findViewById(com.belnerex.pelando.R.id.message);
		icon.setImageResource(iconId);
		messageTitle.setText(title);
		messageBody.setText(message);
		final AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity);
		// Use the inflated layout as the dialog's custom view.
		dialogBuilder.setView(view);
		// Both buttons share this fragment as their listener, and onClick tells them apart by its
		// which argument.
		dialogBuilder.setNegativeButton(buttonNegative, this);
		dialogBuilder.setPositiveButton(buttonPositive, this);
		dialogBuilder.setCancelable(true);
		return dialogBuilder.create();
	}

	/**
	 * These values are what newInstance accepts, what onConfirm receives and what the switch above
	 * uses as case labels, so they must stay compile-time constants.
	 */
	public static final int TYPE_CONFIRM_DEFAULT_NIGHT_MODE_CHANGE = 0;
	public static final int TYPE_CONFIRM_DELETE_CONVERSATION = 1;
	public static final int TYPE_OBSOLETE_DRAFT = 2;
	public static final int TYPE_OBSOLETE_SETTINGS = 3;
	public static final int TYPE_UNSUBSCRIBE_FROM_LORLAZA = 4;

	/**
	 * Key for the type inside the argument bundle, written by newInstance and read by onCreate.
	 */
	private static final String ARG_TYPE = "arg:type";

	public interface ConfirmationDialogListener {
		/**
		 * Called when the dialog's positive button is clicked.
		 * 
		 * @param type			the type of dialog that was defined in its arguments
		 */
		public void onConfirm(int type);
	}
}
