/*
 * Shows a screen telling the signed-in user that their account needs activation, and lets them ask
 * for the activation email again. The resend button starts the loader registered under
 * R.id.loader_post_user_resend. createLoader builds a SessionCloseTask for it, and
 * onLoaderFinished routes the task's result code to handleResult, which either switches to the
 * email-sent state or shows an error snackbar. The emailSent flag is saved with the instance state
 * and reapplied in onViewCreated, so the sent state survives recreation. The user's name and image
 * come from the stored account tokens.
 */
package app.threads.list;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelnono.apps.android.tools.AccountUtils;
import com.pelnono.apps.android.widget.EmptyView;
import com.belnerex.pelando.R;

import app.action.request.SessionCloseTask;
import app.common.coroutine.CoroutineUtils;
import app.common.coroutine.ErrorDisplay;
import app.content.editor.ContentLoaderFragment;
import app.di.providers.AppUtils;
import app.domain.model.JsonPayload;
import app.forum.tasks.base.BaseTask;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.RequestOptions;

public class ActivationRequiredFragment extends ContentLoaderFragment {

  private static final String ARG_STR_RES_ID = "arg:string_res_id";
  private static final String STATE_EMAIL_SENT = "state:email_sent";

  public Button resendButton;
  public Button backButton;
  public TextView activationText;
  public RequestOptions imageOptions;

  /**
   * Becomes true on a successful resend (result code 1) or when restored from saved state. While
   * it is true, the resend button is hidden and the back button is shown.
   */
  public boolean emailSent = false;

  /**
   * Builds the fragment with the string resource shown above the activation text; passing 0 makes
   * onViewCreated hide that explanation.
   */
  public static ActivationRequiredFragment newInstance(int strResId) {
    Bundle args = new Bundle(1);
    args.putInt(ARG_STR_RES_ID, strResId);
    ActivationRequiredFragment fragment = new ActivationRequiredFragment();
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public JsonPayload.Builder getInformation() {
    JsonPayload.Builder information = new JsonPayload.Builder();
    information.put("screen_name", "activation_required");
    return information;
  }

  @Override
  public int[] createLoaderIds(int stateLoaderId) {
    // Sized so the resend loader sits at index stateLoaderId. For example, stateLoaderId 2 gives a
    // length-3 array whose index 2 holds the resend id, while the lower entries stay 0 here.
    int[] loaderIds = new int[stateLoaderId + 1];
    loaderIds[stateLoaderId] = R.id.loader_post_user_resend;
    return loaderIds;
  }

  @Override
  public void onLoaderFinished(
      int loaderId, BaseTask loader, int resultCode, Bundle result) {
    if (loaderId == R.id.loader_post_user_resend) {
      SessionCloseTask task = (SessionCloseTask) loader;
      handleResult(resultCode, result);
    } else {
      super.onLoaderFinished(loaderId, loader, resultCode, result);
    }
  }

  @Override
  public void onLoaderReset(int loaderId, BaseTask loader) {
    if (loaderId == R.id.loader_post_user_resend) {
      // Do nothing
    } else {
      super.onLoaderReset(loaderId, loader);
    }
  }

  @Override
  public BaseTask createLoader(int loaderId, Bundle args) {
    if (loaderId == R.id.loader_post_user_resend) {
      return new SessionCloseTask(getContext(), args);
    } else {
      return super.createLoader(loaderId, args);
    }
  }

  @Override
  public void onLoaderRestarting(int loaderId) {
    // Only the resend loader is handled here: the screen goes back to loading and onRetry runs
    // again. Any other id throws, instead of being passed to the superclass as the other loader
    // callbacks do.
    if (loaderId == R.id.loader_post_user_resend) {
      emptyView.setType(EmptyView.Type.LOADING);
      onRetry();
    } else {
      throw new IllegalArgumentException("Unknown loader id: " + loaderId);
    }
  }

  /**
   * Code 1 means the email was sent. The listed failure codes restore the content and hand the
   * code and result to ErrorDisplay for a snackbar. Any other code leaves the screen as it is.
   */
  public final void handleResult(int resultCode, Bundle result) {
    switch (resultCode) {
      case 1:
        emailSent = true;
        showContent();
        activationText.setText(R.string.account_activation_required_activation_email_sent);
        resendButton.setVisibility(View.GONE);
        backButton.setVisibility(View.VISIBLE);
        break;

      case 0: // Fall-through
      case 2: // Fall-through
      case 3: // Fall-through
      case 4: // Fall-through
      case 5: // Fall-through
      case 6: // Fall-through
      case 8: // Fall-through
      case 9: // Fall-through
      case 10: // Fall-through
      case 11: // Fall-through
      case 12: // Fall-through
      case 61525: // Fall-through
      case 61534:
        showContent();
        ErrorDisplay.showErrorSnackbar(getActivity(), resultCode, result, getDestination());
        break;

      default:
        // Do nothing
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_account_activation_required, container, false);
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    outState.putBoolean("state:is_empty_view_shown", isEmptyStateShown());
    outState.putBoolean(STATE_EMAIL_SENT, emailSent);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    TextView explanationText = view.findViewById(R.id.activation_explanation);
    Bundle args = getArguments();
    // With no arguments the explanation keeps its layout visibility; with a zero resource id it is
    // hidden.
    if (args != null) {
      int strResId = args.getInt(ARG_STR_RES_ID, 0);
      if (strResId != 0) {
        explanationText.setText(strResId);
        explanationText.setVisibility(View.VISIBLE);
      } else {
        explanationText.setVisibility(View.GONE);
      }
    }

    imageOptions = new RequestOptions()
        .placeholder(R.drawable.placeholder_user_image_96dp)
        .error(R.drawable.placeholder_user_image_96dp)
        .downsample(DownsampleStrategy.CENTER_INSIDE)
        .transform(CoroutineUtils.getUserImageTransform(getContext()));

    activationText = view.findViewById(R.id.activation);
    resendButton = view.findViewById(R.id.resend_activation_email);
    resendButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // initLoader reuses a loader already registered under this id rather than creating a new
        // one, and the task receives null arguments.
        onRetry();
        getLoaderManager().initLoader(
            R.id.loader_post_user_resend,
            null,
            loaderCallbacks);
      }
    });
    backButton = view.findViewById(R.id.back);
    backButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        getActivity().finish();
      }
    });

    // Restores the email-sent state, using the current field value as the fallback when the key is
    // missing. Only the true case touches the views, so a false flag leaves the layout defaults in
    // place.
    if (savedInstanceState != null) {
      emailSent = savedInstanceState.getBoolean(STATE_EMAIL_SENT, emailSent);
      if (emailSent) {
        activationText.setText(R.string.account_activation_required_activation_email_sent);
        resendButton.setVisibility(View.GONE);
        backButton.setVisibility(View.VISIBLE);
      }
    }

    // getAccountTokens supplies the user name at index 0 and the image URL at index 1. If no
    // authenticated account exists, the exception skips both, leaving the name and image views as
    // inflated.
    try {
      Context context = getContext();
      String[] accountTokens = AppUtils.getAccountTokens(context);
      String userName = accountTokens[0];
      String userImageUrl = accountTokens[1];

      ImageView userImageView = view.findViewById(R.id.user_image);
      TextView userNameText = view.findViewById(R.id.user_name);

      userNameText.setText(userName);

      // The image load is tied to this fragment's lifecycle. It shows the placeholder while
      // loading and on error, downsamples to fit inside the view and applies the user-image
      // transform.
      Glide.with(this)
          .load(userImageUrl)
          .apply(imageOptions)
          .into(userImageView);

    } catch (AccountUtils.NoAuthAccountFoundException e) {
      // No authenticated account: keep the default user views
    }
  }
}
