/*
 * Dialog fragment hosting the login splash, opened either by show with a plain callback or by
 * showForResult with a target fragment and request code; both paths use the tag "dialog" and
 * remove any fragment already under that tag. The fragment registers on the Otto bus when its view
 * is created and unregisters in onDestroyView. On a UserLoggedInEvent it reports RESULT_OK to the
 * target fragment through onActivityResult, or else calls the callback, and then dismisses itself.
 */
package com.belnerex.launchpad.ui.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.squareup.otto.Subscribe;
import com.belnerex.launchpad.ApplicationController;
import com.belnerex.launchpad.core.events.UserLoggedInEvent;
import com.belnerex.launchpad.ui.fragments.base.BaseLoginFragment;
import com.belnerex.launchpad.ui.util.OnViewSelectedListener;
import com.belnerex.launchpad.ui.views.widgets.login_signup.LoginSplashWidget;
import com.belnerex.launchpad.utils.AppRouter;
import com.belnerex.pelando.R;

public class LoginSplashFragment extends BaseLoginFragment implements OnViewSelectedListener {
    public static final String TAG = LoginSplashFragment.class.getSimpleName();

    /**
     * A plain field rather than an argument; when no target fragment is set, userLoggedIn falls
     * back to it.
     */
    private OnUserLoggedInCallback userLoggedInCallback;

    public static void show(final FragmentActivity parentActivity, final LoginSplashWidget.SplashStyle splashStyle, final OnUserLoggedInCallback callback) {
        // A missing or finishing activity cannot host the dialog, so that case only logs.
        if (parentActivity != null && !parentActivity.isFinishing()) {
            LoginSplashFragment loginFragment = newInstance(splashStyle);

            FragmentManager fragmentManager = parentActivity.getSupportFragmentManager();
            FragmentTransaction ft = fragmentManager.beginTransaction();
            // Any earlier dialog is removed in its own committed transaction; DialogFragment.show
            // then adds the new one in a second transaction under the same tag.
            Fragment prev = fragmentManager.findFragmentByTag("dialog");
            if (prev != null) {
                ft.remove(prev);
            }
            ft.commit();

            if (callback != null) {
                loginFragment.setOnUserLoggedInCallback(callback);
            }

            loginFragment.show(fragmentManager, "dialog");
        } else {
            Log.e(TAG, "Couldn't start DialogFragment.");
        }
    }

    public static LoginSplashFragment newInstance(final LoginSplashWidget.SplashStyle splashStyle) {
        final LoginSplashFragment fragment = new LoginSplashFragment();
        // The style is set through a setter, not through fragment arguments.
        fragment.setSplashStyle(splashStyle);

        return fragment;
    }

    public void setOnUserLoggedInCallback(final OnUserLoggedInCallback callback) {
        userLoggedInCallback = callback;
    }

    public static void showForResult(final Fragment fragment, final LoginSplashWidget.SplashStyle splashStyle, final Integer requestCode) {
        if (fragment != null && fragment.getActivity() != null && !fragment.getActivity().isFinishing()) {
            LoginSplashFragment dialogFragment = newInstance(splashStyle);

            FragmentManager fragmentManager = fragment.getActivity().getSupportFragmentManager();
            FragmentTransaction ft = fragmentManager.beginTransaction();
            ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            Fragment prev = fragmentManager.findFragmentByTag("dialog");
            if (prev != null) {
                ft.remove(prev);
            }

            // With a null requestCode no target is set, and this path never sets a callback, so a
            // later login only dismisses the dialog.
            if (requestCode != null) {
                dialogFragment.setTargetFragment(fragment, requestCode);
            }

            // Added without a container id, so it shows only as a dialog.
            ft.add(dialogFragment, "dialog");
            ft.commit();
        } else {
            Log.e(TAG, "Couldn't start DialogFragment. 'startingFragment' and 'dialogFragment' must not be null.");
        }
    }

    @Override
    protected View createView(final LayoutInflater inflater, final ViewGroup container) {
        return inflater.inflate(R.layout.fragment_login_splash, container, false);
    }

    @Override
    protected LoginSplashWidget getSplashWidget() {
        // Looked up in the inflated view, so this works only after createView has run.
        return ButterKnife.findById(getView(), R.id.login_splash_container);
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);

        // Registration is paired with the unregister in onDestroyView, so events reach the
        // fragment only while its view exists.
        ApplicationController.getBus().register(this);
    }

    @Subscribe
    public void userLoggedIn(UserLoggedInEvent event) {
        if (isAdded()) {
            // A target fragment with a non-negative request code takes precedence over the
            // callback, and only one of the two is notified.
            if (getTargetFragment() != null && getTargetRequestCode() >= 0) {
                getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, null);
            } else if (userLoggedInCallback != null) {
                userLoggedInCallback.onUserLoggedIn();
            }

            // Dismissed after either notification, and also when neither is present.
            dismiss();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        ApplicationController.getBus().unregister(this);
    }

    @Override
    public void onViewSelected() {
        AppRouter.trackScreenView(AppRouter.Screens.LOGIN, getActivity());
    }

    public interface OnUserLoggedInCallback {
        void onUserLoggedIn();
    }

    /**
     * Lets a host react to a request to show the dialog with a given splash style.
     */
    public interface OnShowDialogFragmentListener {
        void onShowDialog(LoginSplashWidget.SplashStyle splashStyle);
    }
}
