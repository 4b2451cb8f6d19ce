/*
 * Plain-fragment version of the dialog base: it restores Icepick state, asks the subclass for its
 * view through createView, and binds ButterKnife fields to that view. Saving writes the Icepick
 * state back, and the next onCreateView reads it.
 */
package com.belnerex.launchpad.ui.fragments.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.belnerex.launchpad.ui.views.contracts.base.MessageableViewContract;

import icepick.Icepick;

public abstract class BaseFragment extends Fragment implements MessageableViewContract {

	protected abstract View createView(LayoutInflater inflater, ViewGroup container);

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);

		// Runs before createView so restored fields are ready while the subclass inflates.
		Icepick.restoreInstanceState(this, savedInstanceState);

		View view = createView(inflater, container);

		// Needs the inflated view, so it follows createView.
		ButterKnife.bind(this, view);

		return view;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		Icepick.saveInstanceState(this, outState);
	}
}
