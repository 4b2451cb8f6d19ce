/*
 * Drives a delete-account screen where the form's buttons send a contact email, close the
 * activity, or start the delete request under the loader id this class adds to the inherited
 * loader list. createLoader builds that request as an AcknowledgeTask, and its outcome arrives in
 * onLoaderFinished. Result 1 switches the shared emptyView into the account-deleted state, and any
 * other result returns to the form with an error snackbar. Whether that empty state is showing
 * decides which of the two screen names getInformation, onResume and the analytics calls report.
 */
package app.threads.list;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import app.di.providers.AppUtils;
import app.forum.tasks.base.BaseTask;
import app.action.request.AcknowledgeTask;
import app.content.editor.ContentLoaderFragment;
import app.common.coroutine.AnalyticsEvents;
import app.common.coroutine.CoroutineUtils;
import app.domain.model.JsonPayload.Builder;
import com.pelnono.apps.android.widget.EmptyView;
import com.belnerex.pelando.R;

public class DeleteAccountFragment extends ContentLoaderFragment implements View.OnClickListener {

    @Override
    public Builder getInformation() {
        Builder info = new Builder();
        // The name ending in 3 reports the deleted-confirmation state and the name ending in 2
        // reports the form; onResume and onLoaderFinished log the same pair.
        info.put("screen_name", isEmptyStateShown()
                ? "settings_delete_account3" : "settings_delete_account2");
        return info;
    }

    @Override
    public int[] createLoaderIds(int count) {
        // Returns an array one longer than count with the delete loader id in the last slot, and
        // leaves slots 0 to count-1 at zero; for example, count 2 gives [0, 0,
        // loader_post_delete_account].
        final int[] ids = new int[count + 1];
        ids[count] = R.id.loader_post_delete_account;
        return ids;
    }

    @Override
    public void onLoaderFinished(int loaderId, BaseTask loader, int result, Bundle data) {
        switch (loaderId) {
            case R.id.loader_post_delete_account:
                // Only result code 1 counts as success; any other value keeps the form visible and
                // shows the error snackbar.
                if (result == 1) {
                    onRetry();
                    emptyView.setType(EmptyView.Type.ACCOUNT_DELETED);
                    // The button is wired to this fragment, so a tap reaches the empty_view_button
                    // case of onClick, which backs out of the screen.
                    emptyView.setActionButton(R.string.empty_button_delete_account, this);
                    AnalyticsEvents.logEvent(requireContext(), "privacy_del_account_conf", null);
                    AnalyticsEvents.logCurrentScreen(requireActivity(), "settings_delete_account3");
                } else {
                    showContent();
                    CoroutineUtils.showSnackbar(getActivity(), -1, R.string.snackbar_error_delete_account);
                    AnalyticsEvents.logCurrentScreen(requireActivity(), "settings_delete_account2");
                }
                break;
            default:
                super.onLoaderFinished(loaderId, loader, result, data);
        }
    }

    @Override
    public void onLoaderReset(int loaderId, BaseTask loader) {
        switch (loaderId) {
            case R.id.loader_post_delete_account:
                // There is nothing to release for the delete task; this case only keeps a reset of
                // this id from reaching the superclass.
                break;
            default:
                super.onLoaderReset(loaderId, loader);
        }
    }

    @Override
    public BaseTask createLoader(int loaderId, Bundle data) {
        switch (loaderId) {
            case R.id.loader_post_delete_account:
                // data is the null bundle passed to initLoader in onClick, so the task gets no
                // arguments from this fragment.
                return new AcknowledgeTask(getContext(), data);
            default:
                return super.createLoader(loaderId, data);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // showContent runs only on a fresh start and is skipped when the fragment is recreated
        // from saved state.
        if (savedInstanceState == null) {
            showContent();
        }

        // Whenever the account id lookup yields -1, this sets up the same deleted-state view and
        // back button as a successful request, including when the fragment is recreated.
        if (AppUtils.getAccountIdOrMinusOne(getContext()) == -1) {
            emptyView.setType(EmptyView.Type.ACCOUNT_DELETED);
            emptyView.setActionButton(R.string.empty_button_delete_account, this);
        }
    }

    @Override
    public void onClick(View v) {
        final int viewId = v.getId();

        switch (viewId) {
            case R.id.empty_view_button:
                if (getActivity() != null) {
                    // getActivity can be null once the fragment is detached, so the back action is
                    // skipped in that case.
                    getActivity().onBackPressed();
                }
                break;
            case R.id.fragment_delete_account_contact_us:
                final Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("plain/text");
                intent.putExtra(Intent.EXTRA_EMAIL, new String[]{
                        getString(R.string.preferences_about_contact_email_address)});
                intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));

                String deviceInfo = CoroutineUtils.getDeviceInfo(getActivity(), getResources());
                intent.putExtra(Intent.EXTRA_TEXT, deviceInfo);
                // NEW_TASK lets the chosen mail app start in its own task instead of this
                // activity's task.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);

                break;

            case R.id.fragment_delete_account_cancel:
                getActivity().finish();
                break;

            case R.id.fragment_delete_account_delete_primary_action:
                onRetry();
                // initLoader reuses a loader already registered under this id instead of creating
                // a new one, so further taps while that loader exists do not send a second delete
                // request.
                getLoaderManager().initLoader(R.id.loader_post_delete_account, null, loaderCallbacks);
                break;

            default:
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_delete_account, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isEmptyStateShown()) {
            AnalyticsEvents.logCurrentScreen(requireActivity(), "settings_delete_account3");
        } else {
            AnalyticsEvents.logCurrentScreen(requireActivity(), "settings_delete_account2");
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        final TextView title = (TextView) view.findViewById(R.id.fragment_delete_account_title);
        title.setText(R.string.delete_account_title);

        final TextView content1 = (TextView) view.findViewById(R.id.fragment_delete_account_content_1);
        content1.setText(R.string.delete_account_content_1);

        final TextView content2 = (TextView) view.findViewById(R.id.fragment_delete_account_content_2);
        content2.setText(R.string.delete_account_content_2);

        // The empty view's button gets its listener from setActionButton instead, and only once
        // the deleted state is set up.
        view.findViewById(R.id.fragment_delete_account_contact_us).setOnClickListener(this);
        view.findViewById(R.id.fragment_delete_account_cancel).setOnClickListener(this);

        final Button deletebutton = (Button) view.findViewById(R.id.fragment_delete_account_delete_primary_action);
        deletebutton.setOnClickListener(this);
        deletebutton.setText(R.string.delete_account_delete);
    }
}
