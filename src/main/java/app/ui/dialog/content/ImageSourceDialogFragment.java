/*
 * Offers a list of image sources and carries out the one the user taps through the host's
 * ImagePickerDelegate. The list comes from a string array chosen by an argument,
 * ImageSourceAdapter maps each row position to an action id, and onClick dismisses the dialog then
 * sends that id to the camera, the document picker, clearing the image or the URL dialog. The
 * listener is fetched from the parent fragment and cast back to ImagePickerDelegate for each
 * action, so the parent's image delegate must be an ImagePickerDelegate.
 */
package app.ui.dialog.content;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.belnerex.pelando.R;

import com.pelnono.apps.android.tools.AccountUtils;
import app.common.coroutine.LoginRequiredClickListener;
import app.common.coroutine.CoroutineUtils;
import app.domain.model.JsonPayload;
import app.notification.contract.BannerContract;
import app.post.thread.ImagePickerDelegate;

import java.io.File;

/**
 * Gives the user option for image source
 */
public class ImageSourceDialogFragment extends AppCompatDialogFragment implements DialogInterface.OnClickListener {

    public ImageSourceAdapter adapter;
    public ImageSourceListener listener;

    public interface ImageSourceListener {
    }

    /**
     * Renders each string of the chosen array as a row and turns a row position into an action id
     * that does not depend on the row's text.
     */
    public static class ImageSourceAdapter extends BaseAdapter {

        public final LayoutInflater inflater;
        public final int choicesResId;
        public final String[] items;

        public ImageSourceAdapter(LayoutInflater inflater, int choicesResId) {
            this.inflater = inflater;
            this.choicesResId = choicesResId;
            // The strings are loaded once here, so getCount and getView reflect the array as it
            // was at construction.
            this.items = inflater.getContext().getResources().getStringArray(choicesResId);
        }

        @Override
        public int getCount() {
            return items.length;
        }

        @Override
        public Object getItem(int position) {
            return items[position];
        }

        @Override
        public long getItemId(int position) {
            // 0: take photo, 1: browse, 2: remove or URL depending on the choices array
            switch (position) {
                case 0:
                    return 0L;
                case 1:
                    return 1L;
                // The third row only has an action for the two arrays named below; with the
                // default array or any other it gets -1 and tapping it does nothing.
                case 2:
                    switch (choicesResId) {
                        case R.array.select_image_dialog_items_with_remove_option:
                            return 2L;
                        case R.array.select_image_dialog_items_with_url_option:
                            return 3L;
                        default:
                            return -1;
                    }
            }
            // Rows from position 3 on have no action.
            return -1;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView view;
            // A recycled row is reused and only its text is replaced.
            if (convertView == null) {
                view = (TextView) inflater.inflate(R.layout.row_select_image_dialog, parent, false);
            } else {
                view = (TextView) convertView;
            }
            view.setText(items[position]);
            return view;
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The parent fragment must implement ImagePickerHost, or this cast throws.
        listener = ((ImagePickerDelegate.ImagePickerHost) getParentFragment()).getImageDelegate();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Without the argument the plain choice array is used; getArguments must still return a
        // bundle.
        int arrayId = getArguments().getInt("arg:dialog_item_choices", R.array.select_image_dialog_items);
        adapter = new ImageSourceAdapter(getActivity().getLayoutInflater(), arrayId);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(R.string.select_image_dialog_title);
        // No row starts checked, and a tap goes straight to onClick with the row position.
        builder.setSingleChoiceItems(adapter, -1, ImageSourceDialogFragment.this);
        return builder.create();
    }

    @Override
    public void onClick(DialogInterface dialog, int item) {
        // The dialog closes before any action, even when no listener or adapter is set.
        dialog.dismiss();
        if (listener != null && adapter != null) {
            long id = adapter.getItemId(item);
            if (id == 0L) {
                ImagePickerDelegate delegate = (ImagePickerDelegate) listener;
                Context context = delegate.host.getContext();
                Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
                // If no app can handle the capture intent, nothing happens.
                if (intent.resolveActivity(context.getPackageManager()) != null) {
                    // Photos go in a SharedPhotos folder under the public Pictures directory, made
                    // if needed before the camera starts.
                    File directory = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                            "SharedPhotos");
                    if (directory.exists() && directory.isDirectory()) {
                        delegate.launchCamera(context, intent, directory);
                    } else {
                        // A plain file with the directory's name is replaced by the directory
                        if (directory.exists() && !directory.isDirectory()) {
                            directory.delete();
                        }
                        directory.mkdir();
                        delegate.launchCamera(context, intent, directory);
                    }
                }
            } else if (id == 1L) {
                ImagePickerDelegate delegate = (ImagePickerDelegate) listener;
                Intent intent = new Intent("android.intent.action.OPEN_DOCUMENT");
                // Persistable and read URI permission
                intent.addFlags(64);
                intent.addFlags(1);
                intent.setType("image/*");
                Intent chooser = Intent.createChooser(intent, delegate.host.getString(R.string.image_picker_add_image));
                // The result returns to the host fragment's onActivityResult under this request
                // code, so the host must check for the same number.
                delegate.host.startActivityForResult(chooser, 20561);
            } else if (id == 2L) {
                ((ImagePickerDelegate) listener).clearImage();
            } else if (id == 3L) {
                ImagePickerDelegate delegate = (ImagePickerDelegate) listener;
                // The login check uses the host's context. For the login prompt, the host must
                // also implement BannerContract.
                if (AccountUtils.isLoggedIn(delegate.host.getContext())) {
                    // Shown in the host's child fragment manager, so ImageUrlDialogFragment finds
                    // the host as its parent fragment.
                    new ImageUrlDialogFragment().show(delegate.host.getChildFragmentManager(), "ImageUrlDialogFragment");
                } else {
                    // Adding an image by URL requires a logged in user
                    FragmentActivity activity = delegate.host.getActivity();
                    // The host's destination payload goes to the login click listener together
                    // with the activity.
                    JsonPayload source = ((BannerContract) delegate.host).getDestination();
                    CoroutineUtils.showSnackbar(activity, 0, R.string.snackbar_authentication_required,
                            R.string.snackbar_action_log_in, -256, new LoginRequiredClickListener(activity, source));
                }
            }
        }
    }
}
