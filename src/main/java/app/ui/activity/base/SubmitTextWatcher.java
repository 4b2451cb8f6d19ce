package app.ui.activity.base;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Keeps the comment box's send button in step with its text: each change recomputes the submit
 * state.
 */
public class SubmitTextWatcher implements TextWatcher {

	public final CommentNavigator activity;

	public SubmitTextWatcher(CommentNavigator activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		activity.updateSubmitState();
	}
}
