/*
 * Closes the screen on click: any click finishes the activity hosting the
 * AccountActivationFragment it was built with.
 */
package app.threads.list;

import android.view.View;

public class CloseClickListener implements View.OnClickListener {
   public final AccountActivationFragment fragment;

   public CloseClickListener(AccountActivationFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public void onClick(View view) {
      this.fragment.getActivity().finish();
   }
}
