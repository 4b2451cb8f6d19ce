/*
 * Form screen for writing additional info on a thread. The thread id and type id are read from the
 * arguments. Once the rich content is loaded, a ComposePostTask loader is started with the form
 * id, both ids, the content and an action code. The task's status decides the outcome. Success
 * statuses clear the editor and finish the activity with RESULT_OK. A listed set of statuses
 * finishes it with RESULT_CANCELED and the status as an extra. Any other status shows the form
 * again with an error snackbar.
 */
package app.threads.list;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import com.pelnono.apps.android.api.content.RichContentHolder;
import com.belnerex.pelando.R;

import app.action.request.ComposePostTask;
import app.content.editor.RichContentFormFragment;
import app.common.coroutine.ErrorDisplay;
import app.domain.model.JsonPayload;
import app.forum.tasks.base.BaseTask;
import app.notification.contract.Listing;
import app.util.ScreenArgs;

public class ThreadAdditionalInfoFragment extends RichContentFormFragment implements Listing
{
	public static final int LOADER_POST_THREAD_ADDITIONAL_INFO = R.id.loader_post_thread_additional_info;

	/**
	 * Both ids stay -1 until readArguments finds them, and both are sent with the post.
	 */
	public long threadId = -1L;
	public long threadTypeId = -1L;

	@Override
	public JsonPayload.Builder getInformation()
	{
		return ScreenArgs.of("screen_name", "deal_additional_info_edition");
	}


	@Override
	public int[] createLoaderIds(final int length)
	{
		// Two slots are added at the end. For length 3 the parent builds five ids, and indices 3
		// and 4 receive the smileys and post loader ids.
		int[] loaderIds = super.createLoaderIds(length + 2);
		loaderIds[length] = R.id.loader_query_smileys;
		loaderIds[length + 1] = LOADER_POST_THREAD_ADDITIONAL_INFO;

		return loaderIds;
	}

	@CallSuper
	@Override
	public void onLoaderFinished(int id, BaseTask loader, int status, Bundle results)
	{
		// A finished post task goes to handleSubmitResult; all other ids go to the parent.
		if (id == LOADER_POST_THREAD_ADDITIONAL_INFO)
		{
			ComposePostTask task = (ComposePostTask) loader;
			handleSubmitResult(status, results);
		}
		else
		{
			super.onLoaderFinished(id, loader, status, results);
		}
	}

	@CallSuper
	@Override
	public void onLoaderReset(int id, BaseTask loader)
	{
		if (id != LOADER_POST_THREAD_ADDITIONAL_INFO)
		{
			super.onLoaderReset(id, loader);
		}
	}

	@CallSuper
	@Override
	public BaseTask createLoader(int id, Bundle args)
	{
		if (id != LOADER_POST_THREAD_ADDITIONAL_INFO)
		{
			return super.createLoader(id, args);
		}
		else
		{
			return new ComposePostTask(getContext(), args);
		}
	}

	@Override
	public boolean isSmileysLoaderActive()
	{
		// Also reports active while the post task exists.
		return super.isSmileysLoaderActive() || getLoaderManager().<BaseTask>getLoader(LOADER_POST_THREAD_ADDITIONAL_INFO) != null;
	}

	@Override
	public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState)
	{
		super.onViewCreated(view, savedInstanceState);

		((EditText) view.findViewById(R.id.text_editor)).setHint(R.string.post_thread_additional_info_hint);
	}

	@Override
	public boolean isContentReady()
	{
		// Content counts as ready only once onRichContentLoaded has started the post loader.
		return getLoaderManager().<BaseTask>getLoader(LOADER_POST_THREAD_ADDITIONAL_INFO) != null;
	}


	@Override
	public void readArguments(@NonNull Bundle arguments)
	{
		super.readArguments(arguments);

		threadId = arguments.getLong("arg:thread_id", -1L);
		threadTypeId = arguments.getLong("arg:thread_type_id", -1L);
	}

	@Override
	public void onRichContentLoaded(RichContentHolder content)
	{
		LoaderManager loaderManager = getLoaderManager();

		Loader<Object> loader = loaderManager.getLoader(LOADER_POST_THREAD_ADDITIONAL_INFO);
		// The task is started only when no post loader exists, so a repeated callback does not
		// submit twice.
		if (loader == null)
		{
			// The action code depends on whether existing content is being edited.
			int action = isEditingExistingContent() ? 40962 : 40961;
			Bundle args = new Bundle(6);
			args.putString("arg:form_id", formId);
			args.putLong("arg:thread_id", threadId);
			args.putLong("arg:thread_type_id", threadTypeId);
			args.putParcelable("arg:rich_content_holder", content);
			args.putInt("arg:action", action);

			loaderManager.initLoader(LOADER_POST_THREAD_ADDITIONAL_INFO, args, loaderCallbacks);
		}
	}

	public final void handleSubmitResult(int status, Bundle result)
	{
		// Statuses 1, 2 and 4 end the screen with RESULT_OK. The listed codes end it with
		// RESULT_CANCELED and carry the status in an error_status extra. Any other status keeps
		// the screen open.
		switch (status)
		{
			// posted: clear the editor and close
			case 1:
			case 2:
			case 4:
				textEditor.setText(null);
				Activity activity = getActivity();
				activity.setResult(Activity.RESULT_OK);
				activity.finish();
				break;

			// unrecoverable failures: hand the status back to the caller
			case 61443:
			case 61481:
			case 61483:
			case 61510:
			case 61542:
			case 20480:
			case 20481:
			case 20482:
			case 20483:
			case 20484:
				Intent intent = new Intent();
				intent.putExtra("com.belnerex.pelando.extra:error_status", status);

				Activity threadActivity = getActivity();
				threadActivity.setResult(Activity.RESULT_CANCELED, intent);
				threadActivity.finish();
				break;

			default:
				showContent(); // Post failed
				// The editor text is not cleared in this branch, so the written content stays in
				// the form.
				ErrorDisplay.showErrorSnackbar(getActivity(), status, result, getDestination());
				break;
		}
	}

	@Override
	public int getEditorLayoutId()
	{
		return 2;
	}

	@Override
	public int getValidateIconRes()
	{
		return R.drawable.ic_send_24dp;
	}

	/**
	 * Returns the thread id from the arguments, or -1 if it was absent.
	 */
	@Override
	public long getExpiry()
	{
		return threadId;
	}

	/**
	 * Returns the thread type id from the arguments, or -1 if it was absent.
	 */
	@Override
	public long getMainGroupId()
	{
		return threadTypeId;
	}

	@Override
	public String getContentSourceName()
	{
		return "thread_additional_info";
	}
}
