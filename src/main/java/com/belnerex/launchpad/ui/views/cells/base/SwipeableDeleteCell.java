/*
 * Swipe-to-reveal cell in which a delete panel sits behind a main view that each subclass
 * supplies, and dragging at the right edge pulls the panel out. Each child view is created lazily
 * on first access and then cached, and the constructor adds both to the layout. A single listener
 * slot means that setting a new swipe listener unregisters the previous one.
 */
package com.belnerex.launchpad.ui.views.cells.base;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.daimajia.swipe.SwipeLayout;
import com.belnerex.launchpad.ui.views.base.BaseXmlBackedLinearLayout;
import com.belnerex.pelando.R;

abstract public class SwipeableDeleteCell extends SwipeLayout {
  /**
   * Full-size horizontal panel inflated from the cell_delete layout.
   */
  public static class DeleteView extends BaseXmlBackedLinearLayout {
    public DeleteView(Context context) {
      super(context);
    }

    @Override
    protected void setup(Context context) {
      super.setup(context);
      // MATCH_PARENT in both directions, so the panel fills the whole cell area behind the main
      // view.
      setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    protected Orientation getViewOrientation() {
      return Orientation.HORIZONTAL;
    }

    @Override
    protected int getLayoutResource() {
      return R.layout.cell_delete;
    }
  }

  /**
   * Cached children. Each stays null until its getter first runs and is never reset here, so each
   * is created at most once per cell.
   */
  ViewGroup deleteView;
  ViewGroup mainView;

  /**
   * Kept so that the next setSwipeListener call can remove it.
   */
  SwipeListener swipeListener;

  public SwipeableDeleteCell(Context context) {
    super(context);
    // Because this runs inside the constructor, a subclass's createMainView is called before that
    // subclass's field initializers and constructor body have run.
    setupViews();
  }

  protected void setupViews() {
    // The delete view is added before the main view, so the main view is drawn above it.
    addView(getDeleteView());
    addView(getMainView());

    // PullOut together with the right drag edge attaches the delete panel at the cell's right
    // side.
    setShowMode(ShowMode.PullOut);
    setDragEdge(DragEdge.Right);
  }

  public ViewGroup getDeleteView() {
    if (deleteView == null) {
      deleteView = createDeleteView();
    }
    return deleteView;
  }

  public ViewGroup getMainView() {
    if (mainView == null) {
      mainView = createMainView();
    }
    return mainView;
  }

  /**
   * Overridable; the default builds the stock DeleteView.
   */
  protected ViewGroup createDeleteView() {
    return new DeleteView(getContext());
  }

  /**
   * Reached from the constructor through getMainView, so the returned view must not depend on
   * subclass fields.
   */
  abstract public ViewGroup createMainView();

  public void setSwipeListener(SwipeListener swipeListener) {
    // Removing the old listener first keeps at most one listener registered through this method;
    // passing the same listener again removes it and then adds it back.
    if (this.swipeListener != null) {
      removeSwipeListener(this.swipeListener);
    }
    this.swipeListener = swipeListener;
    super.addSwipeListener(swipeListener);
  }
}
