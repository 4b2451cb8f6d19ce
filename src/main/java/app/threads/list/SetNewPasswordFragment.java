/*
 * Screen that lets a user set a new password using a reset token and then shows the account that
 * was changed. The form's button and the confirmation field's keyboard action both run
 * resetPassword. It checks that neither field is empty, switches the empty view to loading, and
 * starts a PasswordChangeTask with the two values and the token. When the task ends,
 * handleLoadResult either swaps the form for a success panel (username, optional user-type icon,
 * avatar, OK button) or puts a field error or the shared error state on screen. The token is
 * carried across recreation in saved state.
 */
package app.threads.list;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;
import com.pelnono.apps.android.app.activity.SetNewPasswordActivity;
import com.pelnono.apps.android.widget.EmptyView;
import com.belnerex.pelando.R;

import app.action.request.PasswordChangeTask;
import app.common.coroutine.CoroutineUtils;
import app.common.coroutine.ErrorDisplay;
import app.content.editor.ContentLoaderFragment;
import app.domain.model.JsonPayload;
import app.forum.tasks.base.BaseTask;
import app.ui.deal.glide.target.TextViewDrawableTarget;
import app.util.ScreenArgs;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.RequestOptions;

import androidx.fragment.app.FragmentActivity;

public class SetNewPasswordFragment extends ContentLoaderFragment {

  /**
   * Reset token taken from "arg:token" on first creation and from "state:token" afterwards; it is
   * sent with every reset request.
   */
  public String token;

  public View contentForm;
  public View successView;
  public TextInputLayout passwordLayout;
  public EditText passwordField;
  public TextInputLayout passwordConfirmationLayout;
  public EditText passwordConfirmationField;
  public ImageView userImage;
  public TextView usernameText;
  public TextView resultText;
  public Button okButton;

  /**
   * Built once in onCreate and reused for every avatar load: avatar transform, CENTER_INSIDE
   * downsampling, and the same placeholder for loading and for errors.
   */
  public RequestOptions imageOptions;

  @Override public JsonPayload.Builder getInformation() {
    return new JsonPayload.Builder();
  }

  @Override public int[] createLoaderIds(int defaultLoaderCount) {
    // Unlike the thread lists, it does not call the parent; every slot before the last stays 0, so
    // with defaultLoaderCount 1 the result is {0, reset loader id}.
    int[] ids = new int[defaultLoaderCount + 1];
    ids[defaultLoaderCount] = R.id.loader_post_user_reset_execute;
    return ids;
  }

  @Override
  public void onLoaderFinished(int loaderId, BaseTask loader, int resultCode, Bundle
      resultData) {
    switch (loaderId) {
      case R.id.loader_post_user_reset_execute:
        PasswordChangeTask task = (PasswordChangeTask)loader;
        handleLoadResult(resultCode, resultData);
        break;
      default:
        super.onLoaderFinished(loaderId, loader, resultCode, resultData);
        break;
    }
  }

  @Override
  public void onLoaderReset(int loaderId, BaseTask loader) {
    switch (loaderId) {
      case R.id.loader_post_user_reset_execute:
        // The reset task leaves nothing to release, so its reset is ignored.
        break;
      default:
        super.onLoaderReset(loaderId, loader);
        break;
    }
  }

  @Override
  public BaseTask createLoader(int loaderId, Bundle args) {
    switch (loaderId) {
      case R.id.loader_post_user_reset_execute :
        return new PasswordChangeTask(getContext(), args);
      default:
        return super.createLoader(loaderId, args);
    }
  }

  @Override
  public void onLoaderRestarting(int loaderId) {
    switch (loaderId) {
      case R.id.loader_post_user_reset_execute:
        emptyView.setType(EmptyView.Type.LOADING);
        onRetry();
        break;
      default:
        // Only the reset loader may be restarted here; any other id is treated as a programming
        // error.
        throw new IllegalArgumentException(ScreenArgs.concat("Unknown loader id: ", loaderId));
    }
  }

  public final void handleLoadResult(int resultCode, Bundle resultData) {
    // Code 1 is success. The next two codes put an error on the password field or the confirmation
    // field and show the form again. Any other code falls through to the shared error state.
    switch (resultCode) {
      case 1:
        String username = resultData.getString("arg:username");
        String profileImageUrl = resultData.getString("arg:image_path");
        String userTypeIconUrl = resultData.getString("arg:user_type_icon_url");

        showContent();

        successView.setVisibility(View.VISIBLE);
        contentForm.setVisibility(View.GONE);
        ((SetNewPasswordActivity)getActivity()).applyBackground(true);

        Context context = requireContext();
        Resources res = context.getResources();
        usernameText.setText(username);

        if (!TextUtils.isEmpty(userTypeIconUrl)) {
          // The icon is loaded square at this pixel size and tinted with the username text color
          // before being set as a compound drawable on the username.
          int iconSize = context.getResources().getDimensionPixelSize(R.dimen.set_new_password_user_type_icon_size);
          com.bumptech.glide.Glide.with(this).load(userTypeIconUrl)
            .apply(new RequestOptions().transform(CoroutineUtils.tintTransformation(context, R.color.set_new_password_username_text))).into(
              new TextViewDrawableTarget(usernameText, iconSize, iconSize));
        }
        else {
          // Clears any compound drawable left from an earlier load, so no stale icon stays next to
          // the name when the result has no icon URL.
          usernameText.setCompoundDrawablesRelative(null, null, null, null);
        }
        usernameText.setVisibility(View.VISIBLE);

        com.bumptech.glide.Glide.with(this).load(profileImageUrl).apply(imageOptions).into(userImage);
        userImage.setVisibility(View.VISIBLE);

        resultText.setText(res.getString(R.string.set_new_password_success));

        okButton.setText(res.getString(R.string.set_new_password_ok));
        // After success, the OK button closes the activity instead of submitting the form again.
        okButton.setOnClickListener(new FinishActivityClickListener(this));
        break;

      case 61470:
        showContent();
        // The form is shown again so the user can correct the field that the error is attached to.
        passwordLayout.setError(getString(R.string.set_new_password_password_password_is_invalid));
        break;

      case 61540:
        showContent();
        passwordConfirmationLayout.setError(getString(R.string.set_new_password_password_passwords_do_not_match));
        break;

      default:
        // false is passed as the last argument for every unexpected result code from this screen.
        ErrorDisplay.showErrorState(this, resultCode, resultData, false);
        break;
    }
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (savedInstanceState == null) {
      Bundle args = getArguments();
      // getArguments() must be non-null on first creation; a missing key leaves the token null.
      token = args.getString("arg:token");
    } else {
      token = savedInstanceState.getString("state:token");
    }

    imageOptions = new RequestOptions()
      .transform(CoroutineUtils.avatarTransformation(getContext()))
      .downsample(DownsampleStrategy.CENTER_INSIDE)
      .placeholder(R.drawable.placeholder_user_image_96dp)
      .error(R.drawable.placeholder_user_image_96dp);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_set_new_password, container, false);
  }

  @Override public void onSaveInstanceState(Bundle outState) {
    // Does not call the parent; only these two keys are written, and onCreate reads the token
    // back.
    outState.putBoolean("state:is_empty_view_shown", isEmptyStateShown());
    outState.putString("state:token", token);
  }

  @Override public void onViewCreated(final View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    userImage = view.findViewById(R.id.set_new_password_user_image);
    usernameText = view.findViewById(R.id.set_new_password_username);
    resultText = view.findViewById(R.id.set_new_password_result);
    okButton = view.findViewById(R.id.set_new_password_ok_button);
    contentForm = view.findViewById(R.id.content_form);
    successView = view.findViewById(R.id.content_success);

    passwordLayout = view.findViewById(R.id.set_new_password_password_container);
    passwordField = view.findViewById(R.id.set_new_password_password);

    passwordConfirmationLayout = view.findViewById(R.id.set_new_password_password_confirmation_container);
    passwordConfirmationField = view.findViewById(R.id.set_new_password_password_confirmation);
    Button passwordResetButton = view.findViewById(R.id.set_new_password_reset_password);

    // Any editor action on the confirmation field submits, and returning true consumes the action
    // so the keyboard does not also handle it.
    passwordConfirmationField.setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        resetPassword(SetNewPasswordFragment.this);
        return true;
      }
    });

    passwordResetButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        resetPassword(SetNewPasswordFragment.this);
      }
    });
  }

  /**
   * Static and given the fragment explicitly; both listeners pass SetNewPasswordFragment.this.
   */
  public static void resetPassword(SetNewPasswordFragment fragment) {
    final FragmentActivity activity = fragment.getActivity();
    // The keyboard is hidden only while the fragment is attached to an activity; validation runs
    // either way.
    if (activity != null) {
      CoroutineUtils.hideKeyboard(activity);
    }

    String password = ScreenArgs.textOf(fragment.passwordField);
    String passwordConfirmation = ScreenArgs.textOf(fragment.passwordConfirmationField);

    // Checks run in order and the first empty field wins: with both empty, only the password field
    // gets an error. The two values are never compared here; a mismatch shows up only through
    // handleLoadResult.
    if (TextUtils.isEmpty(password)) {
      fragment.passwordLayout.setError(fragment.getString(R.string.set_new_password_password_error));
    }
    else if (TextUtils.isEmpty(passwordConfirmation)) {
      fragment.passwordConfirmationLayout.setError(fragment.getString(R.string.set_new_password_password_confirmation_error));
    }
    else {
      // Errors from an earlier attempt are cleared before the request is sent.
      fragment.passwordLayout.setError(null);
      fragment.passwordConfirmationLayout.setError(null);

      // The loading state is shown before the loader starts; onLoaderFinished then routes the
      // result to handleLoadResult.
      fragment.emptyView.setType(EmptyView.Type.LOADING);
      fragment.onRetry();

      Bundle args = new Bundle(3);
      args.putString("arg:new_password", password);
      args.putString("arg:new_password_confirmation", passwordConfirmation);
      args.putString("arg:token", fragment.token);
      fragment.getLoaderManager().initLoader(R.id.loader_post_user_reset_execute, args, fragment.loaderCallbacks);
    }
  }
}
