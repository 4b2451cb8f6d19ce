/*
 * Paginated list presenter contract specialised to UserCommentLiker, adding no methods of its own.
 */
package com.belnerex.launchpad.ui.presenters.contracts;

import com.belnerex.launchpad.ui.presenters.contracts.base.PaginatedListPresenterContract;

public interface CommentLikersListPresenterContract extends PaginatedListPresenterContract<com.belnerex.launchpad.core.models.UserCommentLiker> {
}
