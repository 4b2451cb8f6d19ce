/*
 * A feed list needs only the thread-list methods it inherits.
 */
package com.belnerex.launchpad.ui.views.contracts;

public interface FeedListViewContract extends ThreadModelListViewContract {
}
