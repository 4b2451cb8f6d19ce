/*
 * Screen for editing the signed-in user's avatar and profile description, with the profile
 * preference list nested below it as a child fragment. Cached account tokens supply the avatar URL
 * and the saved description, and a user sync loader started on first creation refreshes them. The
 * avatar changes through an ImagePickerDelegate and the description through a text field; the
 * validate menu item is enabled while either differs from what was loaded. Saving runs an
 * AccountUpdateTask with the trimmed description and the picked image; on success the saved
 * description is read back from the account, and the activity finishes whenever no account is
 * found.
 */
package app.threads.list;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import com.google.android.material.textfield.TextInputEditText;
import com.pelnono.apps.android.tools.AccountUtils;
import com.pelnono.apps.android.widget.EmptyView;
import com.belnerex.pelando.R;

import app.di.providers.AppUtils;
import app.forum.tasks.base.BaseTask;
import app.action.request.AccountUpdateTask;
import app.action.request.UserSyncTask;
import app.common.coroutine.CoroutineUtils;
import app.common.coroutine.ErrorDisplay;
import app.domain.model.JsonPayload;
import app.content.editor.ContentLoaderFragment;
import app.ui.dialog.content.ImageSourceDialogFragment;
import app.ui.dialog.content.ImageUrlDialogFragment;
import app.post.thread.ImagePickerDelegate;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.RequestOptions;
import app.util.ScreenArgs;

public class EditUserProfileFragment extends ContentLoaderFragment implements ImagePickerDelegate.ImagePickerHost, View.OnClickListener {

    /**
     * Created in onActivityCreated, after the views exist; it holds the picked image path or URI
     * that saving and the menu checks read.
     */
    public ImagePickerDelegate<EditUserProfileFragment> presenter;
    public String avatarUrl;
    public ImageView avatarView;
    public EditText descriptionEditText;
    public MenuItem validateMenuItem;

    /**
     * Description as last read from the account tokens; the field's text is compared with it to
     * decide whether there is anything to save.
     */
    public String originalDescription;

    public RequestOptions imageOptions;

    /**
     * -1 means no account, and loadUserAccount then finishes the activity.
     */
    public long userId = -1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Context context = getContext();

        userId = AppUtils.getAccountIdOrMinusOne(context);

        // Reads the tokens before any view exists, so populateFields in onCreateView already has
        // the avatar URL and description.
        loadUserAccount();

        setHasOptionsMenu(true);

        // The placeholder and the error drawable are the same user placeholder, so a missing or
        // failing avatar URL still shows an image.
        imageOptions = RequestOptions.bitmapTransform(CoroutineUtils.getImageTransformation(context))
                .downsample(DownsampleStrategy.CENTER_INSIDE)
                .placeholder(R.drawable.placeholder_user_image_96dp)
                .error(R.drawable.placeholder_user_image_96dp);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_advanced_user_profile_edition, container, false);
        Context context = getContext();

        ImageView changeImageView = (ImageView) view.findViewById(R.id.edit_user_profile_change_image);
        // The small camera badge and the avatar itself both open the image picker through onClick.
        changeImageView.setOnClickListener(this);
        changeImageView.setImageDrawable(CoroutineUtils.loadDrawable(context, R.drawable.ic_camera_white_16dp));

        avatarView = (ImageView) view.findViewById(R.id.edit_user_profile_image);

        descriptionEditText = (EditText) view.findViewById(R.id.edit_user_description);
        AppUtils.fixMeizuHintColor((TextInputEditText) descriptionEditText);

        descriptionEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The watcher also fires on the setText in populateFields, which runs before the
                // menu exists, so it returns until the validate item is created.
                if (validateMenuItem == null) {
                    return;
                }

                String description = null;
                if (descriptionEditText != null) {
                    description = ScreenArgs.textOf(descriptionEditText);
                }
                // Enabled when the text is non-empty and differs from the original, or the
                // original is non-empty and differs from the text; with an original of hi,
                // clearing the field enables it, while an empty field against a null original does
                // not.
                validateMenuItem.setEnabled(!TextUtils.isEmpty(description) && !description.equals(originalDescription) ||
                        !TextUtils.isEmpty(originalDescription) && !originalDescription.equals(description));
            }
        });

        avatarView.requestFocus();
        avatarView.setOnClickListener(this);

        // Fills the new views from the tokens read in onCreate.
        populateFields();

        androidx.fragment.app.FragmentManager fm = getChildFragmentManager();
        androidx.fragment.app.FragmentTransaction ft = fm.beginTransaction();
        // Nests the profile preference list into its container inside this fragment's view.
        ft.add(R.id.edit_user_profile_preference_fragment,
                new EditProfilePreferenceFragment(),
                "EditUserProfilePreferenceFragment");
        ft.commit();

        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwards every activity result to the picker delegate without checking the request code
        // here.
        presenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        presenter = new ImagePickerDelegate<>(this, savedInstanceState);

        // The user sync starts only when there is no saved state, not on recreation.
        if (savedInstanceState == null) {
            Bundle args = new Bundle(1);
            args.putBoolean("arg:logged_in_user", true);

            getLoaderManager().initLoader(R.id.loader_get_user, args, loaderCallbacks);
        }
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        if (validateMenuItem != null) {
            String description = null;
            if (descriptionEditText != null) {
                description = ScreenArgs.textOf(descriptionEditText);
            }
            // Same rule as the text watcher, except that a picked image URI or path also enables
            // saving, and the original counts as changed whenever it is non-null and differs from
            // the text, even when it is empty.
            validateMenuItem.setEnabled(description != null && description.length() > 0 && !description.equals(originalDescription) ||
                    originalDescription != null && !originalDescription.equals(description) ||
                    presenter.hasImageUri() ||
                    presenter.hasImagePath());
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // avoid displaying when in empty state
        if (isEmptyStateShown()) {
            super.onCreateOptionsMenu(menu, inflater);
        } else {
            inflater.inflate(R.menu.fragment_content_editor, menu);

            // The item is kept so the watcher, the image callbacks and onPrepareOptionsMenu can
            // toggle it; in the empty state it stays null and those checks skip it.
            validateMenuItem = menu.findItem(R.id.menu_validate);

            Context context = getContext();

            Drawable icon = CoroutineUtils.loadDrawable(context, R.drawable.ic_validate_white_24dp);

            if (icon != null) {
                CoroutineUtils.tintDrawable(icon, androidx.core.content.ContextCompat.getColor(context, R.color.bg_validation_icon), true);
            }

            validateMenuItem.setIcon(icon);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();

        switch (itemId) {
            case R.id.menu_validate: {
                // hide keyboard if possible
                CoroutineUtils.hideKeyboard(getActivity());

                // The comparison uses the untrimmed text, while the value sent below is trimmed.
                if (!ScreenArgs.textOf(descriptionEditText).equals(originalDescription) ||
                        presenter.hasImageUri() || presenter.hasImagePath()) {
                    // let's save
                    emptyView.setType(EmptyView.Type.LOADING);
                    onRetry();

                    androidx.loader.app.LoaderManager loaderManager = getLoaderManager();

                    Bundle args = new Bundle(3);
                    args.putInt("arg:action", 41107);
                    args.putString("arg:description", descriptionEditText.getText().toString().trim());

                    // A file path takes priority over a URI when both are set, so only one image
                    // key is sent.
                    if (presenter.hasImagePath()) {
                        args.putString("arg:image_path", presenter.imagePath);
                    } else if (presenter.hasImageUri()) {
                        args.putParcelable("arg:image_uri", presenter.imageUri);
                    }

                    loaderManager.initLoader(R.id.loader_post_user_update, args, loaderCallbacks);
                }
                // The click is consumed even when nothing changed and no save starts.
                return true;
            }
            default: {
                return super.onOptionsItemSelected(item);
            }
        }
    }

    @Override
    public int[] createLoaderIds(int totalLoaders) {
        // Builds its own array two longer than requested and fills the two slots at the requested
        // count; with 0 it is [post_user_update, get_user].
        int currentLoaderIndex = totalLoaders;
        int[] loaderIds = new int[currentLoaderIndex + 2];
        loaderIds[currentLoaderIndex++] = R.id.loader_post_user_update;
        loaderIds[currentLoaderIndex++] = R.id.loader_get_user;

        return loaderIds;
    }

    @Override
    public BaseTask createLoader(int id, Bundle args) {
        switch (id) {
            case R.id.loader_post_user_update: {
                return new AccountUpdateTask(getContext(), args);
            }
            case R.id.loader_get_user: {
                return new UserSyncTask(getContext(), args);
            }
        }

        return super.createLoader(id, args);
    }

    @Override
    public void onLoaderFinished(int id, BaseTask loader, int errorCode, Bundle errorState) {
        switch (id) {
            case R.id.loader_post_user_update: {
                AccountUpdateTask task = (AccountUpdateTask) loader;
                handleUpdateResult(errorCode, errorState);
                break;
            }
            case R.id.loader_get_user: {
                // After a sync, the tokens are read again and the fields refilled; this runs for
                // any error code and finishes the activity if the account is gone.
                loadUserAccount();
                populateFields();
                break;
            }
            default: {
                super.onLoaderFinished(id, loader, errorCode, errorState);
            }
        }
    }

    @Override
    public void onLoaderReset(int id, BaseTask loader) {
        switch (id) {
            // Neither task holds anything this fragment must release.
            case R.id.loader_post_user_update:
            case R.id.loader_get_user: {
                break;
            }
            default: {
                super.onLoaderReset(id, loader);
            }
        }
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();

        switch (viewId) {
            case R.id.edit_user_profile_change_image:
            case R.id.edit_user_profile_image: {
                presenter.pickImage(R.array.select_image_dialog_items);
                break;
            }
        }
    }

    @Override
    public void onImageUriSelected(Uri imageUri) {
        // Each image callback previews the choice in the avatar with the same options and enables
        // validate, since a picked image alone is enough to save.
        Glide.with(this).load(imageUri).apply(imageOptions).into(avatarView);

        if (validateMenuItem != null) {
            validateMenuItem.setEnabled(true);
        }
    }

    @Override
    public void onImagePathSet(String imagePath) {
        Glide.with(this).load(imagePath).apply(imageOptions).into(avatarView);

        if (validateMenuItem != null) {
            validateMenuItem.setEnabled(true);
        }
    }

    @Override
    public void onImageCleared() {
    }

    @Override
    public void onCameraImageSaved(String filePath) {
        Glide.with(this).load(filePath).apply(imageOptions).into(avatarView);

        if (validateMenuItem != null) {
            validateMenuItem.setEnabled(true);
        }
    }

    @Override
    public ImageUrlDialogFragment.ImageUrlListener getChooserDelegate() {
        // Both dialog listeners are the picker delegate, so dialog results go straight to it.
        return presenter;
    }

    @Override
    public ImageSourceDialogFragment.ImageSourceListener getImageDelegate() {
        return presenter;
    }

    /**
     * True only outside the empty state, when the text is non-empty and differs from the original;
     * clearing the field therefore does not count as a change here.
     */
    public boolean hasChanges() {
        String description = descriptionEditText != null ? ScreenArgs.textOf(descriptionEditText) : null;
        return !isEmptyStateShown() &&
                !TextUtils.isEmpty(description) &&
                !description.equals(originalDescription);
    }

    public final void handleUpdateResult(int errorCode, Bundle errorState) {
        showContent();

        // Any code other than 1 shows an error snackbar for this screen; 1 refreshes the field
        // from the account's stored description.
        if (errorCode != 1) {
            ErrorDisplay.showErrorSnackbar(getActivity(), errorCode, errorState, getDestination());
        } else {
            try {
                // Index 3 of the account tokens is the description, the same slot loadUserAccount
                // reads.
                originalDescription = AppUtils.getAccountTokens(getContext())[3];

                descriptionEditText.setText(originalDescription);
                // Puts the cursor at the end of the text, or at 0 for a null description.
                descriptionEditText.setSelection(originalDescription != null ? originalDescription.length() : 0);

                CoroutineUtils.showSnackbar(getActivity(), -1, R.string.snackbar_user_profile_edition_saved);
            } catch (AccountUtils.NoAuthAccountFoundException e) {
                getActivity().finish();
            }
        }
    }

    /**
     * Index 1 of the tokens is the avatar URL and index 3 the description. A missing account sets
     * userId to -1, and either that or an id of -1 from onCreate finishes the activity.
     */
    public final void loadUserAccount() {
        try {
            String[] accountInfo = AppUtils.getAccountTokens(getContext());
            avatarUrl = accountInfo[1];
            originalDescription = accountInfo[3];
        } catch (AccountUtils.NoAuthAccountFoundException e) {
            userId = -1;
        }

        if (userId == -1) {
            getActivity().finish();
        }
    }

    public final void populateFields() {
        // Each view is null-checked, so a call made before the views exist leaves them untouched.
        if (avatarView != null) {
            Glide.with(this).load(avatarUrl).apply(imageOptions).into(avatarView);
        }

        if (descriptionEditText != null) {
            descriptionEditText.setText(originalDescription);
            // The cursor goes to the end of the description, or to 0 when it is null or empty.
            descriptionEditText.setSelection(TextUtils.isEmpty(originalDescription) ? 0 : originalDescription.length());
        }
    }

    @Override
    public JsonPayload.Builder getInformation() {
        return ScreenArgs.payload("screen_name", "settings_profile");
    }

}
