/*
 * Adapts a cursor of user rows to a RecyclerView by handing row creation and binding to a
 * presenter that each subclass builds in createPresenter. The raw holder-level entry points from
 * the superclass cast to the subclass's holder type and forward to the typed methods, which call
 * the presenter with the shared cursor. The list tail shows the end-of-users text.
 */
package adapters;

import android.content.Context;
import android.database.Cursor;
import android.text.SpannableStringBuilder;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.belnerex.pelando.R;

import app.list.cursor.TailCursorAdapter;
import app.thread.deal.adapters.TailEndViewHolder;
import app.thread.deal.adapters.UserAdapterBase;
import app.thread.viewholders.BaseFollowHolder;
import com.bumptech.glide.RequestManager;

public abstract class BaseUserAdapter<L extends UserAdapterBase.Listener, VH extends BaseFollowHolder, M extends UserAdapterBase<L, VH>>
  extends TailCursorAdapter
{
  public final M presenter;
  /**
   * One text builder for the whole adapter; a subclass can hand it to its presenter when the
   * presenter is built.
   */
  public final SpannableStringBuilder spannableBuffer = new SpannableStringBuilder();
  
  public BaseUserAdapter(Context context, Cursor cursor, L listener, RequestManager requestManager)
  {
    super(cursor, listener);
    // Runs after super returns but before any subclass constructor body, so createPresenter can
    // rely only on its arguments and on this class's fields such as spannableBuffer, not on
    // subclass fields.
    presenter = createPresenter(context, listener, requestManager);
  }
  
  public void bindBaseViewHolder(VH holder, int position)
  {
    presenter.bindRow(cursor, holder, position);
  }
  
  public abstract M createPresenter(Context context, L listener, RequestManager requestManager);
  
  public VH createItemViewHolder(ViewGroup group)
  {
    return presenter.createViewHolder(group);
  }
  
  @Override
  public TailEndViewHolder createTailState(TailCursorAdapter.TailCallbacks tailCallbacks)
  {
    return new TailEndViewHolder(tailCallbacks, R.string.tail_end_user, true);
  }
  
  @Override
  public void bindBaseViewHolder(RecyclerView.ViewHolder viewHolder, int position)
  {
    // The holder must be one created through this adapter's presenter, or the cast throws.
    bindBaseViewHolder((VH)viewHolder, position);
  }
  
  @Override
  public RecyclerView.ViewHolder newBaseViewHolder(ViewGroup group)
  {
    return createItemViewHolder(group);
  }
}
