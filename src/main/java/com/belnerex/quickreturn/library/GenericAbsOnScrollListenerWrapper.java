/*
 * Joins AbsListView.OnScrollListener with the raw GenericOnScrollListener, so its view parameters
 * are typed Object.
 */
package com.belnerex.quickreturn.library;

import android.widget.AbsListView;

public interface GenericAbsOnScrollListenerWrapper extends AbsListView.OnScrollListener, GenericOnScrollListener {

}
