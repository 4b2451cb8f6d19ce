/*
 * Lists muted users from a cursor query and lets the user unmute them. getFirstRequestId and
 * getFirstRequestArguments name loader_get_muted_users_after with page 2, and getSecondRequestId
 * and getSecondRequestArguments name loader_get_muted_users with page 1. Both requests are built
 * as ItemTask, and their result codes set the adapter's tail type and the empty view. setupViews
 * starts the cursor loader, whose selection matches the list key and users_ignored = "1". An
 * unmute tap starts a UserIgnoreTask with ignore set to false, and only a failing result code
 * produces a snackbar.
 */
package app.threads.list;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnono.apps.android.widget.EmptyView;
import com.belnerex.pelando.R;

import adapters.BaseUserAdapter;
import adapters.SpannedCursorAdapter;
import app.action.request.ItemTask;
import app.action.request.UserIgnoreTask;
import app.common.coroutine.ErrorDisplay;
import app.di.providers.AppUtils;
import app.domain.model.JsonPayload;
import app.forum.tasks.base.BaseTask;
import app.messaging.query.ThreadQueries;
import app.util.ScreenArgs;
import app.thread.deal.adapters.UserListActions;
import app.thread.viewholders.FollowHolder;
import com.bumptech.glide.Glide;

public class MutedUsersFragment extends CursorListFragment implements UserListActions.UserActionListener
{
	@NonNull
	@Override
	public Bundle getSecondRequestArguments()
	{
		Bundle args = new Bundle(1);
		// The second request asks for page 1, while the first request asks for page 2.
		args.putInt("arg:page", 1);
		return args;
	}

	@Override
	public String[] getProjection()
	{
		return new String[]{
			"users_id",
			"users_username",
			"users_has_profile_user_type_banner",
			"users_joined",
			"users_icon_list_url",
			"users_followable",
			"users_followed",
			"users_ignored",
			"users_flags",
			"users_user_type_icon_url",
			"badges_uri_large_small"
		};
	}

	@Override
	public EmptyView.Type getEmptyType()
	{
		return EmptyView.Type.EMPTY_MUTED_USERS;
	}

	@Override
	public String[] getSelectionArgs(@NonNull Bundle args)
	{
		// These fill the two placeholders of getSelection in order: first the list key from
		// ThreadQueries, then "1" for users_ignored.
		return new String[]{ThreadQueries.getListKeyFour(), "1"};
	}

	@Override
	public BaseTask createRequest(Bundle arguments)
	{
		return new ItemTask(getContext(), arguments);
	}


	@Override
	public void onFirstRequestResult(BaseTask task, int resultCode, Bundle data)
	{
		ItemTask itemTask = (ItemTask) task;
		// Only the result code is used; the task and the bundle are not read.
		applyLoadResult(resultCode);
	}

	@Override
	public void onSecondRequestResult(BaseTask task, int errorCode, Bundle data)
	{
		ItemTask itemTask = (ItemTask) task;
		applyErrorResult(errorCode);
	}

	@Override
	public void setupViews()
	{
		// The cursor loader uses this fragment as its callbacks. Tail type 0 is set here at setup;
		// later results set it to 2 or 1.
		getLoaderManager().initLoader(R.id.loader_query_muted_users, null, this);
		((SpannedCursorAdapter)pageAdapter).setTailType(0);
	}

	public void applyLoadResult(int resultCode)
	{
		// Codes 1 and 2 set tail type 2, and any other code sets 1. For example, code 3 gives tail
		// type 1.
		switch (resultCode)
		{
			case 1:
			case 2:
				((SpannedCursorAdapter)pageAdapter).setTailType(2);
				break;
			default:
				((SpannedCursorAdapter)pageAdapter).setTailType(1);
				break;
		}
	}

	public void applyErrorResult(int errorCode)
	{
		// Code 1 sets tail type 2. Code 2 only changes the empty view and leaves the tail alone.
		// Any other code shows the network/server error and sets tail type 1. Every branch then
		// reaches showList.
		switch (errorCode)
		{
			case 1:
				((SpannedCursorAdapter)pageAdapter).setTailType(2);
				break;
			case 2:
				emptyView.setType(EmptyView.Type.EMPTY_MUTED_USERS);
				break;
			default:
				emptyView.setType(EmptyView.Type.NETWORK_OR_SERVER_UNKNOWN_ERROR);
				((SpannedCursorAdapter)pageAdapter).setTailType(1);
				break;
		}

		showList();
	}

	@NonNull
	@Override
	public JsonPayload.Builder getInformation()
	{
		return ScreenArgs.of("screen_name", "settings_muted_users");
	}

	public final void handleIgnoreResult(int resultCode, Bundle data)
	{
		switch (resultCode)
		{
			// These three codes end silently; any other code shows a snackbar tied to
			// getDestination.
			case 1:
			case 61517:
			case 61536:
				break;
			default:
				ErrorDisplay.showErrorSnackbar(getActivity(), resultCode, data, getDestination());
				break;
		}
	}

	@Override
	public void onUnignoreClick(View view, FollowHolder holder)
	{
		// Slot 0 of the ten ignore loaders is always used, with the tapped holder's user id and
		// ignore set to false.
		Bundle args = new Bundle(2);
		args.putLong("arg:user_id", holder.userId);
		args.putBoolean("arg:ignore", false);

		getLoaderManager().initLoader(R.id.loader_post_user_ignore_0, args, loaderCallbacks);
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// no signed-in account: close the screen
		boolean logged_in = AppUtils.getAccountIdOrMinusOne(getContext()) != -1;
		// getAccountIdOrMinusOne returns -1 when there is no account, and in that case the
		// activity is finished.
		if (!logged_in)
		{
			getActivity().finish();
		}
	}

	@Override
	public void loadOnStart()
	{
	}

	@Override
	public void onPageIndexChanged(RecyclerView recyclerView, int firstVisibleItem, int totalItemCount)
	{
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		return inflater.inflate(R.layout.fragment_muted_users, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState)
	{
		super.onViewCreated(view, savedInstanceState);

	}

	/**
	 * For example, id 0 gives an array of 12 slots, all filled, while id 5 gives 17 slots with
	 * slots 0–4 left at 0.
	 */
	@Override
	public int[] createLoaderIds(int id)
	{
		// this fragment's twelve loaders fill the slots from index id on
		int[] ids = new int[id + 12];
		ids[id] = R.id.loader_get_muted_users;
		ids[id + 1] = R.id.loader_get_muted_users_after;
		ids[id + 2] = R.id.loader_post_user_ignore_0;
		ids[id + 3] = R.id.loader_post_user_ignore_1;
		ids[id + 4] = R.id.loader_post_user_ignore_2;
		ids[id + 5] = R.id.loader_post_user_ignore_3;
		ids[id + 6] = R.id.loader_post_user_ignore_4;
		ids[id + 7] = R.id.loader_post_user_ignore_5;
		ids[id + 8] = R.id.loader_post_user_ignore_6;
		ids[id + 9] = R.id.loader_post_user_ignore_7;
		ids[id + 10] = R.id.loader_post_user_ignore_8;
		ids[id + 11] = R.id.loader_post_user_ignore_9;
		return ids;
	}

	@Override
	public void onLoaderFinished(int loaderId, BaseTask loader, int resultCode, Bundle data)
	{
		switch (loaderId)
		{
			// All ten ignore slots share one handler; the task object itself is not read.
			case R.id.loader_post_user_ignore_0:
			case R.id.loader_post_user_ignore_1:
			case R.id.loader_post_user_ignore_2:
			case R.id.loader_post_user_ignore_3:
			case R.id.loader_post_user_ignore_4:
			case R.id.loader_post_user_ignore_5:
			case R.id.loader_post_user_ignore_6:
			case R.id.loader_post_user_ignore_7:
			case R.id.loader_post_user_ignore_8:
			case R.id.loader_post_user_ignore_9:
			{
				UserIgnoreTask asUserIgnore = (UserIgnoreTask) loader;
				handleIgnoreResult(resultCode, data);
				break;
			}
			default:
				super.onLoaderFinished(loaderId, loader, resultCode, data);
				break;
		}
	}

	@Override
	public void onLoaderReset(int loaderId, BaseTask loader)
	{
		switch (loaderId)
		{
			case R.id.loader_post_user_ignore_0:
			case R.id.loader_post_user_ignore_1:
			case R.id.loader_post_user_ignore_2:
			case R.id.loader_post_user_ignore_3:
			case R.id.loader_post_user_ignore_4:
			case R.id.loader_post_user_ignore_5:
			case R.id.loader_post_user_ignore_6:
			case R.id.loader_post_user_ignore_7:
			case R.id.loader_post_user_ignore_8:
			case R.id.loader_post_user_ignore_9:
				// Ignore loaders hold nothing that needs releasing on reset.
				break;

			default:
				super.onLoaderReset(loaderId, loader);
				break;
		}
	}

	@Override
	public BaseTask createLoader(int loaderId, Bundle args)
	{
		switch (loaderId)
		{
			case R.id.loader_post_user_ignore_0:
			case R.id.loader_post_user_ignore_1:
			case R.id.loader_post_user_ignore_2:
			case R.id.loader_post_user_ignore_3:
			case R.id.loader_post_user_ignore_4:
			case R.id.loader_post_user_ignore_5:
			case R.id.loader_post_user_ignore_6:
			case R.id.loader_post_user_ignore_7:
			case R.id.loader_post_user_ignore_8:
			case R.id.loader_post_user_ignore_9:
				// Every ignore slot builds a UserIgnoreTask from the "arg:user_id" and
				// "arg:ignore" arguments that onUnignoreClick puts in.
				return new UserIgnoreTask(getContext(), args);

			default:
				return super.createLoader(loaderId, args);
		}
	}

	@NonNull
	@Override
	public BaseUserAdapter createAdapter()
	{
		// The adapter starts with a null cursor and this fragment as its listener.
		return new SpannedCursorAdapter(getContext(), null, this, Glide.with(this));
	}

	@NonNull
	@Override
	public Bundle getFirstRequestArguments()
	{
		Bundle args = new Bundle(1);
		args.putInt("arg:page", 2);

		return args;
	}

	@Override
	public int getCursorLoaderId()
	{
		return R.id.loader_query_muted_users;
	}

	@Override
	public String getSelection()
	{
		// The two placeholders are bound by getSelectionArgs.
		return "user_lists_list_id = ? AND users_ignored = ?";
	}

	@Override
	public int getFirstRequestId()
	{
		// The "after" loader is the first request, and the plain one is the second.
		return R.id.loader_get_muted_users_after;
	}

	@Override
	public int getSecondRequestId()
	{
		return R.id.loader_get_muted_users;
	}
}
