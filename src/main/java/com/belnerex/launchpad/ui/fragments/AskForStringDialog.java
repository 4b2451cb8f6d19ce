/*
 * Dialog fragment that asks the user for one line of text. newInstance stores the title, message
 * and hint in the arguments, and onCreateDialog reads them back into an AlertDialog built around
 * an inflated edit field. When Done is pressed, the text goes to an optional listener and, if a
 * target fragment is set, to that fragment's onActivityResult with the CHOOSE_STRING request code
 * and an "entered_string" extra. The keyboard is shown when the fragment starts and hidden when it
 * stops.
 */
package com.belnerex.launchpad.ui.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;

import com.rengwuxian.materialedittext.MaterialEditText;
import com.belnerex.junkdrawer.DeviceHelpers;
import com.belnerex.launchpad.utils.IntentRequestCode;
import com.belnerex.pelando.R;

public class AskForStringDialog extends DialogFragment implements DialogInterface.OnClickListener {

    public static final String TAG = AskForStringDialog.class.getSimpleName();


    /**
     * Set in onCreateDialog and read in onStart and onClick, so those calls rely on the dialog
     * having been created first.
     */
    MaterialEditText inputField;

    /**
     * A null string is still stored under its key, so onCreateDialog's containsKey checks pass and
     * the null title, message or hint is applied.
     */
    public static AskForStringDialog newInstance(String dialogTitle, String dialogMessage, String editFieldHint) {
        AskForStringDialog myFragment = new AskForStringDialog();

        Bundle args = new Bundle();
        args.putString("ARG_KEY_TITLE", dialogTitle);
        args.putString("ARG_KEY_MESSAGE", dialogMessage);
        args.putString("ARG_KEY_HINT", editFieldHint);
        myFragment.setArguments(args);

        return myFragment;
    }

    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        LayoutInflater inflater = getActivity().getLayoutInflater();
        // Inflated with no parent because the AlertDialog supplies the container.
        View contentView = inflater.inflate(R.layout.dialog_ask_for_string, null);
        inputField = (MaterialEditText) contentView.findViewById(R.id.ask_for_string);


        if (getArguments() != null) {
            if (getArguments().containsKey("ARG_KEY_TITLE")) {
                builder.setTitle(getArguments().getString("ARG_KEY_TITLE"));
            }

            if (getArguments().containsKey("ARG_KEY_MESSAGE")) {
                builder.setMessage(getArguments().getString("ARG_KEY_MESSAGE"));
            }

            // The hint is set both as the plain hint and as the floating label text.
            if (getArguments().containsKey("ARG_KEY_HINT")) {
                inputField.setHint(getArguments().getString("ARG_KEY_HINT"));
                inputField.setFloatingLabelText(getArguments().getString("ARG_KEY_HINT"));
            }
        }

        // Both buttons go to this fragment's onClick, which tells them apart by the which
        // argument.
        builder.setView(contentView)
            .setPositiveButton(getString(R.string.abc_action_mode_done), this)
            .setNegativeButton(getString(R.string.cancel), this);

        return builder.create();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Shows the soft keyboard for the input field each time the fragment starts.
        DeviceHelpers.showKeyboard(inputField, getActivity());
    }

    @Override
    public void onStop() {
        super.onStop();
        DeviceHelpers.hideKeyboard(getActivity());
    }


    public interface OnStringEnteredListener {
        void onStringEntered(String enteredString);
    }

    /**
     * Optional; when it is null, only a target fragment (if set) receives the text.
     */
    OnStringEnteredListener stringEnteredListener;
    public void setOnStringEnteredListener(OnStringEnteredListener stringEnteredListener) {
        this.stringEnteredListener = stringEnteredListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Only the positive button delivers text; Cancel just lets the dialog close.
        if(which == DialogInterface.BUTTON_POSITIVE) {
            if(stringEnteredListener != null) {
                stringEnteredListener.onStringEntered(inputField.getText().toString());
            }
            // Both delivery paths can fire on the same click. The result reaches the target by a
            // direct onActivityResult call with RESULT_OK.
            if(getTargetFragment() != null) {
                Intent i = new Intent();
                i.putExtra("entered_string", inputField.getText().toString());
                getTargetFragment().onActivityResult(IntentRequestCode.CHOOSE_STRING.getCode(), Activity.RESULT_OK, i);
            }
        }
    }
}
