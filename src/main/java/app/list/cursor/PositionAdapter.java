package app.list.cursor;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Adapter that can translate between adapter positions and the positions of its underlying data.
 */
public abstract class PositionAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

  /**
   * Identity mapping here; subclasses that insert extra rows override both methods.
   */
  public int getScrollOffset(int position) {
    return position;
  }

  public int getPositionId(int position) {
    return position;
  }
}
