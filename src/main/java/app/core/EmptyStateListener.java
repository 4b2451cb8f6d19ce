/*
 * Contract for a screen that owns an EmptyView: it reports the view's state and type, handles a
 * retry request, and also receives the view's type-change callbacks through the inherited
 * EmptyView.OnTypeChangeListener.
 */
package app.core;

import com.pelnono.apps.android.widget.EmptyView;

public abstract interface EmptyStateListener
  extends EmptyView.OnTypeChangeListener
{
  public abstract EmptyView.Type getCurrentType();
  
  public abstract EmptyView.Type getEmptyType();
  
  public abstract EmptyView getEmptyView();
  
  public abstract boolean isEmptyStateShown();
  
  public abstract void onRetry();
}
