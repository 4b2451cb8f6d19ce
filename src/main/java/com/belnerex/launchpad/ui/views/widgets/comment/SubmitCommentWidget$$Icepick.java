/*
 * Keeps the widget's quote id and quote-view visibility across view recreation by nesting them
 * with the parent state in one Bundle. save stores the superclass result as the parent first and
 * then writes both fields; restore reads both fields back and passes the nested parent state on up
 * the chain.
 */
package com.belnerex.launchpad.ui.views.widgets.comment;

import android.os.Bundle;
import android.os.Parcelable;

import icepick.Injector;

public class SubmitCommentWidget$$Icepick<T extends SubmitCommentWidget> extends Injector.View<T> {
  private static final Injector.Helper H = new Injector.Helper("com.belnerex.launchpad.ui.views.widgets.comment.SubmitCommentWidget$$Icepick.");

  @Override public Parcelable restore(T target, Parcelable state) {
    // Only a Bundle built by save below is accepted here; any other Parcelable fails this cast.
    Bundle bundle = (Bundle) state;
    target.quoteCommentId = H.getLong(bundle, "quoteCommentId");
    target.commentQuoteScrollViewVisibility = H.getInt(bundle, "commentQuoteScrollViewVisibility");
    return super.restore(target, H.getParent(bundle));
  }

  @Override public Parcelable save(T target, Parcelable state) {
    Bundle bundle = H.putParent(super.save(target, state));
    H.putLong(bundle, "quoteCommentId", target.quoteCommentId);
    H.putInt(bundle, "commentQuoteScrollViewVisibility", target.commentQuoteScrollViewVisibility);
    return bundle;
  }
}
