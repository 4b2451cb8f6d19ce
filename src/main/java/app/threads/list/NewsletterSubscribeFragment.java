/*
 * Subscribes an email address to a newsletter on top of a shared email entry fragment. The base
 * class gets its loader id and error text from getLoaderId and getErrorMessageId. createLoader
 * builds an EmailAddressAction for that id. When it finishes, handleSubscribeResult shows the
 * subscribed state for status 1, an inline field error for 40966, and an error snackbar for any
 * other status.
 */
package app.threads.list;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelnono.apps.android.widget.EmptyView;
import com.belnerex.pelando.R;

import app.action.request.EmailAddressAction;
import app.forum.tasks.base.BaseTask;
import app.content.editor.BaseEmailEntryFragment;
import app.common.coroutine.ErrorDisplay;
import app.domain.model.JsonPayload;

public class NewsletterSubscribeFragment extends BaseEmailEntryFragment  {
    @Override
    public JsonPayload.Builder getInformation() {
        return app.util.ScreenArgs.create("screen_name", "newsletter_subscribe");
    }

    @Override
    public void onLoaderFinished(int id, BaseTask loader, int status, Bundle data) {
        switch (id) {
            case R.id.loader_post_newsletter: {
                // The cast matches the EmailAddressAction built in createLoader for this id.
                final EmailAddressAction subscribeTask = (EmailAddressAction) loader;
                this.handleSubscribeResult(status, data);
                break;
            }
            default:
                super.onLoaderFinished(id, loader, status, data);
                throw null;
        }
    }

    @Override
    public void onLoaderReset(int id, BaseTask loader) {
        switch (id) {
            // The newsletter loader holds nothing to release on reset.
            case R.id.loader_post_newsletter:
                break;
            default:
                super.onLoaderReset(id, loader);
                throw null;
        }
    }

    @Override
    public BaseTask createLoader(int id, Bundle args) {
        switch (id) {
            case R.id.loader_post_newsletter:
                // args come from the caller that starts the loader with getLoaderId's id.
                return new EmailAddressAction(getContext(), args);
            default:
                super.createLoader(id, args);
                throw null;
        }
    }

    /**
     * Status 1 keeps the content hidden and switches the empty view to its subscribed type. The
     * other branches first call showContent so the form can be edited again.
     */
    public final void handleSubscribeResult(int status, Bundle data) {
        switch (status) {
            case 1:
                // show the subscribed state
                emptyView.setType(EmptyView.Type.SUBSCRIBE_TO_NEWSLETTER_SUBSCRIBED);
                break;
            // This status is reported under the email field, using the same string as
            // getErrorMessageId, instead of in a snackbar.
            case 40966:
                showContent();
                emailLayout.setError(getString(R.string.subscribe_to_newsletter_error));
                break;
            default:
                showContent();
                // This snackbar gets getDestination as its extra argument, whereas
                // DiscussionThreadFragment passes a JsonPayload.
                ErrorDisplay.showErrorSnackbar(getActivity(), status, data, getDestination());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_subscribe_to_newsletter, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The three views are found before super.onViewCreated runs, so they are already set when
        // the base class's view setup runs.
        emailLayout = view.findViewById(R.id.subscribe_to_newsletter_email_container);
        emailField = view.findViewById(R.id.subscribe_to_newsletter_email);
        submitButton = view.findViewById(R.id.subscribe_to_newsletter_subscribe);

        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public int getErrorMessageId() {
        return R.string.subscribe_to_newsletter_error;
    }

    @Override
    public int getLoaderId() {
        // Must match the id handled in createLoader, onLoaderFinished and onLoaderReset, otherwise
        // the call falls through to the default branch.
        return R.id.loader_post_newsletter;
    }
}
