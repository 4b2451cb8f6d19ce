package app.thread.deal.adapters;

import android.view.View;

import app.thread.viewholders.UserSuggestion;

/**
 * Hands a click on a suggested user's row, whose tag is the row's holder, to the listener.
 */
public class UserSuggestionClickListener implements View.OnClickListener {
    public final UserSuggestionPresenter presenter;

    public UserSuggestionClickListener(UserSuggestionPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onClick(View view) {
        presenter.listener.onUserSuggestionClick(view, (UserSuggestion) view.getTag());
    }
}
