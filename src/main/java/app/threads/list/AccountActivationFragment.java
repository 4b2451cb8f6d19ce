/*
 * Submits an account-activation hash through one loader and shows the outcome. onCreate reads the
 * hash from the fragment arguments or the saved state and builds the avatar image options, and
 * onViewCreated binds the views. On a fresh start, onActivityCreated calls onRetry and starts the
 * loader, for which createLoader builds a HashCodeTask. onLoaderFinished passes the result code
 * and bundle to handleActivationResult, which either fills in the username, photo, title and a
 * close button, or hands the error to ErrorDisplay. The hosting activity must be an
 * AccountActivationActivity, because showContent and onRetry cast to it to switch its background.
 */
package app.threads.list;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.pelnono.apps.android.app.activity.AccountActivationActivity;
import com.pelnono.apps.android.widget.EmptyView;
import com.belnerex.pelando.R;

import app.action.request.HashCodeTask;
import app.common.coroutine.CoroutineUtils;
import app.common.coroutine.ErrorDisplay;
import app.content.editor.ContentLoaderFragment;
import app.domain.model.JsonPayload;
import app.forum.tasks.base.BaseTask;
import app.util.ScreenArgs;
import app.ui.deal.glide.target.TextViewDrawableTarget;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.RequestOptions;

public class AccountActivationFragment extends ContentLoaderFragment
{
	/**
	 * Read in onCreate and sent to the loader as "arg:hash_code"; saved under STATE_HASH_CODE so
	 * that a recreated fragment still has it.
	 */
	public String activationHash;

	public TextView resultView;
	public ImageView userImageView;
	public TextView usernameView;
	/**
	 * Built once in onCreate and used only for the user photo; the same placeholder drawable shows
	 * while loading and on error.
	 */
	public RequestOptions imageOptions;
	public Button continueButton;

	@NonNull
	@Override
	public JsonPayload.Builder getInformation()
	{
		return ScreenArgs.of("screen_name", "activation_validated");
	}

	/**
	 * Only the last slot is filled and the lower slots stay 0. For example, id 3 gives [0, 0, 0,
	 * loader_post_user_activate].
	 */
	@Override
	public int[] createLoaderIds(int id)
	{
		// the slot at index id holds this fragment's loader
		int[] ids = new int[id + 1];
		ids[id] = R.id.loader_post_user_activate;
		return ids;
	}

	@Override
	public void showContent()
	{
		super.showContent();

		// The background is set to true here and to false in onRetry, so it follows the switch
		// between content and retry/loading.
		AccountActivationActivity activity = (AccountActivationActivity) getActivity();
		activity.applyBackground(true);
	}

	@Override
	public void onLoaderFinished(int loaderId, BaseTask result, int resultCode, Bundle data)
	{
		switch (loaderId)
		{
			// Only the activation loader is handled here; the result object is not read, and only
			// the code and bundle matter.
			case R.id.loader_post_user_activate:
				HashCodeTask asHashCode = (HashCodeTask) result;
				handleActivationResult(resultCode, data);
				break;

			default:
				super.onLoaderFinished(loaderId, result, resultCode, data);
				break;
		}
	}

	@Override
	public void onLoaderReset(int loaderId, BaseTask loader)
	{
		switch (loaderId)
		{
			// Nothing is held from the activation loader, so a reset needs no cleanup; other ids
			// go to the superclass.
			case R.id.loader_post_user_activate:
				break;

			default:
				super.onLoaderReset(loaderId, loader);
				break;
		}
	}

	@Override
	public void onLoaderRestarting(int loaderId)
	{
		switch (loaderId)
		{
			case R.id.loader_post_user_activate:
			{
				// The empty view switches to loading before onRetry, which also sets the activity
				// background back to false.
				emptyView.setType(EmptyView.Type.LOADING);
				onRetry();
				break;
			}
			default:
				// Any other id throws, so only the activation loader can be restarted through this
				// fragment.
				throw new IllegalArgumentException("Unknown loader id: " + loaderId);
		}
	}

	@Override
	public BaseTask createLoader(int loaderId, Bundle args)
	{
		switch (loaderId)
		{
			case R.id.loader_post_user_activate:
				return new HashCodeTask(getContext(), args);
			default:
				return super.createLoader(loaderId, args);
		}
	}

	public final void handleActivationResult(int resultCode, Bundle data)
	{
		switch (resultCode)
		{
			// Only code 1 counts as success; every other code, whatever its value, goes to
			// showErrorState together with the bundle.
			case 1:
			{
				String username = data.getString("arg:username");
				String userPhotoUrl = data.getString("arg:image_path");
				String userTypeIconUrl = data.getString("arg:user_type_icon_url");

				// Content is shown before the views are filled; this also switches the activity
				// background to true.
				showContent();

				Context ctx = requireContext();

				Resources res = ctx.getResources();

				// username
				usernameView.setText(username);
				// A null or empty icon URL clears every compound drawable on the username view
				// instead of loading an icon.
				if (!TextUtils.isEmpty(userTypeIconUrl))
				{
					// The icon is sized square from one dimension and transformed with the
					// username text colour resource. It is then attached as a drawable of
					// usernameView through TextViewDrawableTarget.
					final int userTypeIconSize = ctx.getResources().getDimensionPixelSize(
							R.dimen.account_activation_user_type_icon_size);
					Glide.with(this)
						.load(userTypeIconUrl)
						.apply(new RequestOptions().transform(CoroutineUtils.tintTransformation(ctx, R.color.account_activation_username_text)))
						.into(new TextViewDrawableTarget(usernameView, userTypeIconSize, userTypeIconSize));
				}
				else
				{
					usernameView.setCompoundDrawablesRelative(null, null, null, null);
				}
				usernameView.setVisibility(View.VISIBLE);

				// user's photo
				Glide.with(this)
					.load(userPhotoUrl)
					.apply(imageOptions)
					.into(userImageView);
				userImageView.setVisibility(View.VISIBLE);

				// title
				resultView.setText(res.getString(R.string.account_activation_activation_success));

				// button
				continueButton.setText(res.getString(R.string.account_activation_ok));
				// The continue button only gets its label and listener on success.
				continueButton.setOnClickListener(new CloseClickListener(this));
				break;
			}
			default:
				ErrorDisplay.showErrorState(this, resultCode, data, false);
				break;
		}
	}

	@Override
	public void onRetry()
	{
		super.onRetry();

		AccountActivationActivity activity = (AccountActivationActivity) getActivity();
		activity.applyBackground(false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);

		// On recreation neither onRetry nor initLoader runs here, so the hash is submitted only on
		// the first creation.
		if (savedInstanceState == null)
		{
			onRetry();

			androidx.loader.app.LoaderManager manager = getLoaderManager();
			Bundle args = new Bundle(1);
			args.putString("arg:hash_code", activationHash);
			manager.initLoader(R.id.loader_post_user_activate, args, loaderCallbacks);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		if (savedInstanceState == null)
		{
			// A fresh fragment must have been given an arguments bundle holding "arg:hash_code".
			Bundle args = getArguments();
			activationHash = args.getString("arg:hash_code");
		}
		else
		{
			activationHash = savedInstanceState.getString(STATE_HASH_CODE);
		}

		Context ctx = getContext();
		imageOptions = new RequestOptions().transform(CoroutineUtils.avatarTransformation(ctx))
			.downsample(DownsampleStrategy.CENTER_INSIDE)
			.placeholder(R.drawable.placeholder_user_image_96dp)
			.error(R.drawable.placeholder_user_image_96dp);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		return inflater.inflate(R.layout.fragment_account_activation, container, false);
	}

	private static final String STATE_HASH_CODE = "state:hash_code";

	@Override
	public void onSaveInstanceState(Bundle outState)
	{
		// Stores the empty-state flag next to the hash.
		outState.putBoolean("state:is_empty_view_shown", isEmptyStateShown());
		outState.putString(STATE_HASH_CODE, activationHash);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState)
	{
		super.onViewCreated(view, savedInstanceState);

		// handleActivationResult writes to these views, so it relies on onViewCreated having run
		// first.
		userImageView = view.findViewById(R.id.account_activation_user_image);
		usernameView = view.findViewById(R.id.account_activation_username);
		resultView = view.findViewById(R.id.account_activation_result);
		continueButton = view.findViewById(R.id.account_activation_button);
	}

}
