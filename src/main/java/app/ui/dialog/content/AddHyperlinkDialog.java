/*
 * Shows a dialog with title and URL fields for inserting a hyperlink and hands the result to the
 * parent fragment. onCreate reads the prefilled URL, title and insert range from the arguments,
 * onCreateDialog fills the fields with them, and the OK handler calls the parent's
 * onHyperlinkSelected with the typed values and the unchanged range.
 */
package app.ui.dialog.content;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.fragment.app.Fragment;

import com.belnerex.pelando.R;

public class AddHyperlinkDialog extends AppCompatDialogFragment {
    public HyperlinkListener listener;
    public int insertStart = 0, insertEnd = 0;
    public String url, title;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Fragment parentFragment = getParentFragment();
        try {
            // The parent fragment is the listener, so this dialog must be shown from a fragment
            // that implements HyperlinkListener; any other parent type throws.
            listener = (HyperlinkListener) parentFragment;
        } catch (ClassCastException e) {
            throw new ClassCastException(parentFragment + " must implement AddImageDialogListener.");
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are required: without them getArguments returns null and the reads below
        // throw.
        Bundle args = getArguments();
        insertStart = args.getInt("arg:insert_start", 0);
        insertEnd = args.getInt("arg:insert_end", 0);
        url = args.getString("arg:url");
        title = args.getString("arg:title");
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Activity activity = getActivity();
        final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        LayoutInflater inflater = activity.getLayoutInflater();
        View view = inflater.inflate(R.layout.dialog_add_hyperlink, null);
        final EditText titleField = view.findViewById(com.batch.android.R.id.title);
        final EditText urlField = view.findViewById(R.id.url);
        titleField.setText(title);
        titleField.requestFocus();
        // Puts the cursor after the prefilled title so typing appends to it.
        titleField.setSelection(titleField.getText().length());
        urlField.setText(url);
        builder.setView(view);
        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                String url = urlField.getText().toString(), title = titleField.getText().toString();
                // An empty URL skips the callback, so OK then only closes the dialog; an empty
                // title falls back to the URL, so URL u with no title calls back with url u and
                // title u.
                if (!TextUtils.isEmpty(url)) {
                    if (TextUtils.isEmpty(title)) {
                        title = url;
                    }
                    // The qualified name is needed because the local OnClickListener variable
                    // shadows the field.
                    AddHyperlinkDialog.this.listener.onHyperlinkSelected(url, title, insertStart, insertEnd);
                }
            }
        };
        builder.setPositiveButton(R.string.dialog_button_ok, listener);
        builder.setNegativeButton(R.string.dialog_button_cancel, null);
        return builder.create();
    }

    public interface HyperlinkListener {
        void onHyperlinkSelected(String url, String title, int start, int end);
    }
}
