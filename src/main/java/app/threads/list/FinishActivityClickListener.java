/*
 * Closes the activity hosting the given fragment when the view this listener is attached to is
 * clicked.
 */
package app.threads.list;

import android.view.View;

public class FinishActivityClickListener implements View.OnClickListener {

    public final SetNewPasswordFragment fragment;

    public FinishActivityClickListener(SetNewPasswordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.getActivity().finish();
    }
}
