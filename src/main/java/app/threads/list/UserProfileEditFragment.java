/*
 * Lets the user change a profile's image and description. On first creation it queries the users
 * table for userId and fills the form, or closes the activity when no row exists;
 * ImagePickerDelegate handles choosing an image and calls back into the onImage methods, which
 * draw a preview with Glide. The validate menu sends the trimmed description and any picked path
 * or URI to a UserUpdateTask, whose result either closes the activity or restores the form with an
 * error snackbar. presenter is only created in onActivityCreated, so the callbacks and handlers
 * that use it rely on running after that.
 */
package app.threads.list;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.pelnono.apps.android.widget.EmptyView;
import com.pelnono.apps.android.widget.ForegroundImageView;
import com.belnerex.pelando.R;

import app.action.request.UserUpdateTask;
import app.common.coroutine.CoroutineUtils;
import app.common.coroutine.ErrorDisplay;
import app.content.editor.ContentLoaderFragment;
import app.database.ContentCursorLoader;
import app.domain.model.JsonPayload;
import app.forum.tasks.base.BaseTask;
import app.post.thread.ImagePickerDelegate;
import app.ui.dialog.content.ImageSourceDialogFragment;
import app.ui.dialog.content.ImageUrlDialogFragment;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import provider.ContentUris;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

public class UserProfileEditFragment extends ContentLoaderFragment
        implements LoaderManager.LoaderCallbacks, ImagePickerDelegate.ImagePickerHost {

    /**
     * Built in onCreate; the same placeholder is shown while loading and on error.
     */
    public RequestOptions imageOptions;
    public long userId = -1;
    public ImagePickerDelegate<UserProfileEditFragment> presenter;
    public ForegroundImageView profileImage;
    public EditText descriptionView;

    /**
     * Called with the icon URL from the users query, and by onActivityCreated to restore a saved
     * URL.
     */
    @Override
    public void onImagePathSet(final String imagePath) {
        Glide.with(this)
                .load(imagePath)
                .apply(imageOptions)
                .into(profileImage);
    }

    @Override
    public void onCameraImageSaved(final String imageFilePath) {
        Glide.with(this)
                .load(imageFilePath)
                .apply(imageOptions)
                .into(profileImage);
    }

    @Override
    public void onImageCleared() {

    }

    @Override
    public void onLoadFinished(final Loader loader, final Object data) {
        final Cursor cursor = (Cursor) data;
        switch (loader.getId()) {
            case R.id.loader_query_user:
                // No row for the user means there is nothing to edit, so the activity closes.
                if (cursor.moveToFirst()) {
                    // The URL is also kept in the presenter, where hasImageUrl finds it when the
                    // preview is restored in onActivityCreated.
                    presenter.imageUrl = cursor.getString(cursor.getColumnIndex("users_icon_detail_url"));
                    onImagePathSet(presenter.imageUrl);
                    descriptionView.setText(cursor.getString(cursor.getColumnIndex("users_description")));
                    showContent();
                } else {
                    getActivity().finish();
                }
                break;
            default:
                // Only the user query runs through these callbacks; any other id throws.
                throw new IllegalArgumentException("Unknown loader id: " + loader.getId());
        }
    }

    @Override
    public Loader<Cursor> onCreateLoader(final int id, final Bundle args) {
        switch (id) {
            case R.id.loader_query_user:
                final long userId = args.getLong("arg:user_id", -1);
                final String[] projection = {
                        "users_id",
                        "users_description",
                        "users_icon_detail_url"
                };
                final String selection = "users_id = ?";
                final String[] selectionArgs = {String.valueOf(userId)};

                return new ContentCursorLoader(getContext(), ContentUris.usersUri,
                        projection, selection, selectionArgs, null);
            default:
                throw new IllegalArgumentException("Unknown loader id: " + id);
        }
    }

    @Override
    public JsonPayload.Builder getInformation() {
        return new JsonPayload.Builder();
    }

    @Override
    public void onLoaderReset(final Loader loader) {
        switch (loader.getId()) {
            case R.id.loader_query_user:
                break;
            default:
                throw new IllegalArgumentException("Unknown loader id: " + loader.getId());
        }
    }

    @Override
    public ImageUrlDialogFragment.ImageUrlListener getChooserDelegate() {
        return presenter;
    }

    @Override
    public int[] createLoaderIds(final int baseFragmentLoaders) {
        // One extra slot at the end holds the update task id; for baseFragmentLoaders 3 the array
        // has length 4 and index 3 is set.
        final int[] loaderIds = new int[baseFragmentLoaders + 1];

        loaderIds[loaderIds.length - 1] = R.id.loader_post_user;

        return loaderIds;
    }

    @Override
    public void onLoaderFinished(final int id, final BaseTask loader, final int status,
                                 final Bundle result) {
        switch (id) {
            case R.id.loader_post_user:
                final UserUpdateTask userTask = (UserUpdateTask) loader;
                handleActionResult(status, result);
                break;
            default:
                super.onLoaderFinished(id, loader, status, result);
        }
    }

    @Override
    public void onLoaderReset(final int id, final BaseTask loader) {
        switch (id) {
            case R.id.loader_post_user:
                break;
            default:
                super.onLoaderReset(id, loader);
        }
    }

    @Override
    public BaseTask createLoader(final int id, final Bundle args) {
        switch (id) {
            case R.id.loader_post_user:
                return new UserUpdateTask(getContext(), args);
            default:
                return super.createLoader(id, args);
        }
    }

    /**
     * Statuses 1 and 4 close the screen. Status 40961 first clears the picked image and then falls
     * into the default path, which brings the form back and shows an error snackbar for the
     * status.
     */
    public final void handleActionResult(final int result, final Bundle payload) {
        switch (result) {
            case 1:
            case 4:
                getActivity().finish();
                break;
            case 40961:
                presenter.clearImage();
                // falls through: the error is still shown
            default:
                showContent();
                ErrorDisplay.showErrorSnackbar(getActivity(), result, payload, getDestination());
                break;
        }
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Created from the saved state so a chosen image survives recreation; onResume, the
        // validate handler and the permission and activity result callbacks all use it.
        presenter = new ImagePickerDelegate<>(this, savedInstanceState);

        // Restores the preview in a fixed priority: camera file path, then URL, then URI.
        if (presenter.hasImagePath()) {
            onCameraImageSaved(presenter.imagePath);
        } else if (presenter.hasImageUrl()) {
            onImagePathSet(presenter.imageUrl);
        } else if (presenter.hasImageUri()) {
            onImageUriSelected(presenter.imageUri);
        }

        // Only on first creation: show the loading state and start the user query, whose result
        // fills the form.
        if (savedInstanceState == null) {
            emptyView.setType(EmptyView.Type.LOADING);
            onRetry();
            final Bundle arguments = new Bundle(1);
            arguments.putLong("arg:user_id", userId);
            getLoaderManager().initLoader(R.id.loader_query_user, arguments, this);
        }
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {

        // Activity results, like permission results below, are forwarded to the delegate that
        // started the request.
        presenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // -1 when the argument is missing; the user query then selects users_id = -1.
        userId = getArguments().getLong("arg:user_id", -1);
        setHasOptionsMenu(true);

        imageOptions = new RequestOptions()
                .placeholder(R.drawable.placeholder_user_image_96dp)
                .error(R.drawable.placeholder_user_image_96dp);
    }

    @Override
    public void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater) {
        inflater.inflate(R.menu.fragment_edit_user_profile, menu);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_basic_user_profile_edition, container, false);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_validate:
                CoroutineUtils.hideKeyboard(getActivity());
                emptyView.setType(EmptyView.Type.LOADING);
                onRetry();
                final LoaderManager manager = getLoaderManager();
                final Bundle arguments = new Bundle();
                arguments.putInt("arg:action", 40962);
                // Surrounding whitespace is trimmed, so a description of only spaces is sent as an
                // empty string.
                arguments.putString("arg:description", descriptionView.getText().toString().trim());

                // A camera path wins over a URI; when the image came only from a URL, no image
                // argument is sent.
                if (presenter.hasImagePath()) {
                    arguments.putString("arg:image_path", presenter.imagePath);
                } else if (presenter.hasImageUri()) {
                    arguments.putParcelable("arg:image_uri", presenter.imageUri);
                }

                // initLoader keeps an existing loader with this id, so these arguments are used
                // only when no update task is alive.
                manager.initLoader(R.id.loader_post_user, arguments, loaderCallbacks);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, final String[] permissions,
                                           final int[] grantResults) {
        presenter.onRequestPermissionsResult(requestCode, grantResults);
    }

    @Override
    public void onResume() {
        super.onResume();

        presenter.resumePendingPick();
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        // Stores whether the empty view is showing and lets the presenter write its own image
        // state.
        outState.putBoolean("state:is_empty_view_shown", isEmptyStateShown());
        presenter.saveState(outState);
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        final View imageRow = view.findViewById(R.id.user_profile_image_row);
        profileImage = (ForegroundImageView) view.findViewById(R.id.user_profile_image);

        descriptionView = (EditText) view.findViewById(R.id.user_description);

        // A tap anywhere on the image row opens the picker with the given dialog items.
        imageRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                presenter.pickImage(R.array.select_image_dialog_items);
            }
        });
    }

    /**
     * Previews a content URI chosen through the delegate or restored in onActivityCreated.
     */
    @Override
    public void onImageUriSelected(final Uri imageUri) {
        Glide.with(this).load(imageUri).apply(imageOptions).into(profileImage);
    }

    @Override
    public ImageSourceDialogFragment.ImageSourceListener getImageDelegate() {
        return presenter;
    }
}
