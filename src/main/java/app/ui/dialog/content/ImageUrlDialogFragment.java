/*
 * Asks for an image URL and passes it to the picker host. The listener comes from the parent
 * fragment's chooser delegate in onActivityCreated; on OK the typed text is stored in that
 * delegate's imageUrl and then given to the host's onImageUrlSelected, while Cancel only closes.
 */
package app.ui.dialog.content;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialogFragment;

import com.belnerex.pelando.R;

import app.post.thread.ImagePickerDelegate;

/**
 * Lets the user input an image URL
 */
public class ImageUrlDialogFragment extends AppCompatDialogFragment {
    public EditText urlField;

    public ImageUrlListener listener;

    public interface ImageUrlListener {
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The parent fragment must implement ImagePickerHost; ImageSourceDialogFragment shows this
        // dialog in the host's child fragment manager, so that holds there.
        listener = ((ImagePickerDelegate.ImagePickerHost) getParentFragment()).getChooserDelegate();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Activity activity = getActivity();
        View content = activity.getLayoutInflater().inflate(R.layout.dialog_add_image_hyperlink, null);
        urlField = content.findViewById(R.id.image_url);

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setView(content);
        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                ImageUrlListener l = ImageUrlDialogFragment.this.listener;
                // With no listener set, OK only closes the dialog.
                if (l != null) {
                    // The text goes on as typed without any check, so an empty field gives an
                    // empty URL.
                    String url = urlField.getText().toString();
                    ImagePickerDelegate delegate = (ImagePickerDelegate) l;
                    // Set before the host call, so the host's handler can already read the URL
                    // from the delegate.
                    delegate.imageUrl = url;
                    ((ImagePickerDelegate.ImagePickerHost) delegate.host).onImageUrlSelected(url);
                }
            }
        };
        builder.setPositiveButton(R.string.dialog_button_ok, listener);
        builder.setNegativeButton(R.string.dialog_button_cancel, null);
        return builder.create();
    }
}
