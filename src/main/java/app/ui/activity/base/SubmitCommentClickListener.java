/*
 * Submits the inline comment. An empty box only gets an error on the field; otherwise the keyboard
 * is hidden and, if no post-comment loader exists yet, one is started with the form id, thread
 * ids, the text as rich content, action code 40961 and a JSON context holding the screen name. The
 * result arrives through activity.loaderCallbacks, and isPosting is set so that updateSubmitState
 * disables the form until handleCommentAction or resetPostingState clears it.
 */
package app.ui.activity.base;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;

import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import com.pelnono.apps.android.api.content.RichContentHolder;
import com.pelnono.apps.android.api.content.RichContentKey;
import com.belnerex.pelando.R;

import app.common.coroutine.CoroutineUtils;
import app.domain.model.JsonPayload;

import org.json.JSONException;
import org.json.JSONObject;

public class SubmitCommentClickListener implements View.OnClickListener {

	public final CommentNavigator activity;

	public SubmitCommentClickListener(CommentNavigator activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		try {
			CommentNavigator activity = this.activity;

			final Editable content =
					activity.commentInput.getText();
			// Checks the raw text, so spaces alone pass here, although updateSubmitState keeps
			// submit disabled for such text.
			if (TextUtils.isEmpty(content)) {
				activity.commentInput.setError(activity.getString(R.string.post_textual_content_error_text_empty));
			} else {
				CoroutineUtils.hideKeyboard(activity);

				final LoaderManager loaderManager = activity.getSupportLoaderManager();
				// If a loader with this id already exists, the click does nothing beyond hiding
				// the keyboard, so no second submission starts alongside it.
				final Loader<?> loader = loaderManager.getLoader(R.id.loader_post_comment);

				if (loader == null) {
					final RichContentHolder richContent =
							RichContentHolder.fromText(
									new RichContentKey(),
									content);

					//noinspection MagicNumber
					final Bundle loaderArgs = new Bundle(6);
					loaderArgs.putString("arg:form_id", activity.formId);
					loaderArgs.putLong("arg:thread_id", activity.threadId);
					loaderArgs.putLong("arg:thread_type_id", activity.threadTypeId);
					loaderArgs.putParcelable(
							"arg:rich_content_holder",
							richContent);
					loaderArgs.putInt("arg:action", 40961);

					final JSONObject jsonObject = new JSONObject();

					String value = activity.getScreenName();

					jsonObject.put("screen_name", value);

					loaderArgs.putSerializable("arg:ocular_context", new JsonPayload(jsonObject.toString(), null));

					loaderManager.initLoader(
							R.id.loader_post_comment,
							loaderArgs,
							activity.loaderCallbacks);

					activity.isPosting = true;
					activity.updateSubmitState();
				}

			}
		} catch (JSONException e) {
			// JSONObject.put declares the checked JSONException; it is rethrown as it is, without
			// wrapping, through the generic helper below.
			throw sneakyThrow(e);
		}
	}

	// rethrows the checked exception unchanged
	@SuppressWarnings("unchecked")
	private static <E extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws E {
		throw (E) thrown;
	}
}
