/*
 * Restores Icepick state before the subclass builds its view, then binds ButterKnife fields to
 * that view, so a subclass only supplies createView. The dialog is created without a title bar and
 * resizes when the soft keyboard shows. onSaveInstanceState writes the same Icepick state back, so
 * the restore step finds it when the fragment is recreated.
 */
package com.belnerex.launchpad.ui.fragments.base;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import butterknife.ButterKnife;

import com.belnerex.launchpad.ui.views.contracts.base.MessageableViewContract;

import icepick.Icepick;

public abstract class BaseDialogFragment extends DialogFragment implements MessageableViewContract {

	protected abstract View createView(LayoutInflater inflater, ViewGroup container);

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);

		// Restored before createView runs, so a subclass can already use its saved fields while
		// building the view.
		Icepick.restoreInstanceState(this, savedInstanceState);

		View view = createView(inflater, container);

		// Binding has to wait for createView, because the view tree it searches must already
		// exist.
		ButterKnife.bind(this, view);

		return view;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Dialog dialog = super.onCreateDialog(savedInstanceState);

		// remove dialog title bar
		dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);

		// enable resizing on keyboard shown
		dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

		return dialog;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// The superclass saves first, and Icepick then adds this fragment's annotated fields to
		// the same bundle.
		Icepick.saveInstanceState(this, outState);
	}
}
