/*
 * Shows search results as a single-column linear list with side margins and a stroke between rows,
 * reusing the paginated list machinery. The fragment is registered on the event bus only while
 * resumed, and it reloads through the presenter when the user logs in or out. Search text goes to
 * the presenter. When a row is picked, the presenter is told about it and its id is passed to the
 * host activity. Errors appear as flash messages on the activity.
 */
package com.belnerex.launchpad.ui.fragments.base;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.squareup.otto.Subscribe;
import com.belnerex.launchpad.ApplicationController;
import com.belnerex.launchpad.core.events.UserLoggedInEvent;
import com.belnerex.launchpad.core.events.UserLoggedOutEvent;
import com.belnerex.launchpad.core.models.base.Model;
import com.belnerex.launchpad.core.models.utility.ErrorModel;
import com.belnerex.launchpad.ui.presenters.base.BaseSearchModelPresenter;
import com.belnerex.launchpad.ui.util.FlashMessage;
import com.belnerex.launchpad.ui.util.OnIdSelectedListener;
import com.belnerex.launchpad.ui.util.OnModelSelectedListener;
import com.belnerex.launchpad.ui.views.item_decorations.BaseRecyclerViewDecoration;
import com.belnerex.pelando.R;

import java.util.List;

public abstract class BaseSearchModelFragment<T extends Model> extends PaginatedListViewFragment<T> implements OnModelSelectedListener<T> {

	@Override
	public void onResume() {
		super.onResume();
		// Registered in onResume and unregistered in onPause, so login events are received only
		// while the fragment is in the foreground.
		ApplicationController.getBus().register(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		ApplicationController.getBus().unregister(this);
	}

	@Override
	protected Integer getStrokeColor() {
		return getActivity().getResources().getColor(R.color.stroke);
	}

	@Override
	protected ListViewFragment.LayoutType getLayoutType() {
		return ListViewFragment.LayoutType.LINEAR;
	}

	@Override
	public int getSpanCount() {
		return 1;
	}

	@Override
	public Rect getCellMargin(RecyclerView parent, int position, View child) {
		// Uses the list_margin_lr dimension for both the left and right margins and zero for top
		// and bottom, then passes that rect together with the parent to centerCellRect.
		return BaseRecyclerViewDecoration.centerCellRect(new Rect(parent.getContext().getResources().getDimensionPixelSize(R.dimen.list_margin_lr),
				0, parent.getContext().getResources().getDimensionPixelSize(R.dimen.list_margin_lr), 0), parent);
	}

	@Override
	public boolean hasTopStroke(RecyclerView parent, int position, View child) {
		// Every row except the first draws a top stroke, so strokes fall between rows and never
		// above the list.
		return 0 != position;
	}

	@Override
	public boolean hasBottomStroke(RecyclerView parent, int position, View child) {
		return false;
	}

	@Override
	public void onDestroy() {
		// Hands the presenter its current view state before the fragment is destroyed.
		getPresenter().onViewStateChanged(presenter.getViewState());
		super.onDestroy();
	}

	@Override
	protected View createView(LayoutInflater inflater, ViewGroup container) {
		return inflater.inflate(R.layout.grid_refresh_paginated_search_model, container, false);
	}

	@Override
	public void showErrors(List<ErrorModel> errors, FlashMessage.Style style) {
		// Errors are shown on the activity rather than inside the list, with no action button.
		FlashMessage.showMessages(getActivity(), style, errors, false, FlashMessage.Action.NONE, 0, null);
	}

	@Override
	public void clearMessages() {
		FlashMessage.dismissSnackbar();
	}

	/**
	 * The presenter must be a BaseSearchModelPresenter, or the cast fails.
	 */
	public void setSearchQuery(String query) {
		((BaseSearchModelPresenter) getPresenter()).setSearchQuery(query);
	}

	@Subscribe
	public void onUserLoggedIn(UserLoggedInEvent event) {
		// Login and logout both cause the same non-forced reload, because the results can depend
		// on who is signed in.
		getPresenter().load(getActivity(), false);
	}

	@Subscribe
	public void onUserLoggedOut(UserLoggedOutEvent event) {
		getPresenter().load(getActivity(), false);
	}

	@Override
	public void onModelSelected(T model) {
		// A selection is ignored unless the fragment is attached and the host activity implements
		// OnIdSelectedListener. Only then is the presenter told and the id passed up.
		if (isAdded() && getActivity() instanceof OnIdSelectedListener) {
			((BaseSearchModelPresenter) getPresenter()).onModelSelected(model);
			((OnIdSelectedListener) getActivity()).onIdSelected(model.getId());
		}
	}
}
