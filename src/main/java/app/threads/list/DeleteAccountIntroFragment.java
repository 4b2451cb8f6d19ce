/*
 * Shows the first step of account deletion. It fills a title with the account name from
 * AppUtils.getAccountName, sets two fixed paragraphs and routes three buttons to one click
 * handler. If no authenticated account is found during setup, onViewCreated closes the host
 * activity. Otherwise onClick does one of three things: opens DeleteAccountActivity and closes
 * this activity, simply closes it, or starts an email send intent.
 */
package app.threads.list;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.common.coroutine.CoroutineUtils;
import app.di.providers.AppUtils;
import com.pelnono.apps.android.app.activity.DeleteAccountActivity;
import com.pelnono.apps.android.tools.AccountUtils;
import com.belnerex.pelando.R;

public class DeleteAccountIntroFragment extends Fragment implements View.OnClickListener {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_delete_account_intro, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // AppUtils.getAccountName can throw NoAuthAccountFoundException. Because the catch wraps
        // the whole setup, a throw skips every remaining step, so no listener is attached and the
        // host activity is finished.
        try {
            Context context = getContext();
            // getContext is null when the fragment is detached. In that case the title keeps its
            // layout text and the rest of the setup still runs.
            if (null != context) {
                String email = AppUtils.getAccountName(context);
                TextView title = view.findViewById(R.id.fragment_delete_account_title);
                // The account name fills the placeholder of the formatted title string resource.
                title.setText(getString(R.string.delete_account_intro_title, email));
            }

            TextView content1 = view.findViewById(R.id.fragment_delete_account_content_1);
            content1.setText(R.string.delete_account_intro_content_1);

            TextView content2 = view.findViewById(R.id.fragment_delete_account_content_2);
            content2.setText(R.string.delete_account_intro_content_2);

            View cancel = view.findViewById(R.id.fragment_delete_account_cancel);
            cancel.setOnClickListener(this);

            View contactUs = view.findViewById(R.id.fragment_delete_account_contact_us);
            contactUs.setOnClickListener(this);

            Button delete = view.findViewById(R.id.fragment_delete_account_delete_primary_action);
            delete.setOnClickListener(this);
            // The primary button's label is set in code, replacing whatever text the layout gave
            // it.
            delete.setText(R.string.delete_account_understand);
        } catch (AccountUtils.NoAuthAccountFoundException e) {
            getActivity().finish();
        }
    }

    @Override
    public void onClick(View view) {
        // All three buttons share this fragment as listener, so the view id picks the action. Any
        // other id falls through with no effect.
        switch (view.getId()) {
            case R.id.fragment_delete_account_delete_primary_action:
                // The deletion screen is started before this activity finishes, so the intro does
                // not stay behind it on the back stack.
                DeleteAccountActivity.start(getContext());
                getActivity().finish();
                break;
            case R.id.fragment_delete_account_cancel:
                getActivity().finish();
                break;
            case R.id.fragment_delete_account_contact_us:
                // The intent is addressed to the contact address from resources, with the app name
                // as subject and the text from CoroutineUtils.getDeviceInfo as body.
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("plain/text");
                intent.putExtra(Intent.EXTRA_EMAIL, new String[]{getString(R.string.preferences_about_contact_email_address)});
                intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
                intent.putExtra(Intent.EXTRA_TEXT, CoroutineUtils.getDeviceInfo(getActivity(), getResources()));
                // FLAG_ACTIVITY_NEW_TASK launches the receiving app in a task of its own.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                break;
        }
    }
}
