/*
 * Shows suggested users through a UserRowPresenter, which inflates each follow row and binds it
 * from the cursor. Both holder-creation paths of the base class go to the same inflateHolder call.
 * Binding casts to FollowHolder before handing the row to the presenter.
 */
package adapters;

import android.content.Context;
import android.database.Cursor;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.main.format.AbsoluteTimeFormatter;
import app.main.format.config.FormatOptions;
import app.thread.deal.adapters.UserAdapterBase;
import app.thread.deal.adapters.UserRowPresenter;
import app.thread.viewholders.BaseFollowHolder;
import app.thread.viewholders.FollowHolder;
import com.bumptech.glide.RequestManager;

public class SuggestedItemsAdapter
  extends BaseUserAdapter
{
  public SuggestedItemsAdapter(Context context, Cursor cursor, UserRowPresenter.Callbacks callbacks, RequestManager requestManager)
  {
    super(context, null, callbacks, requestManager);
  }
  
  @Override
  public UserAdapterBase createPresenter(Context context, UserAdapterBase.Listener listener, RequestManager requestManager)
  {
    // Called from the base constructor. spannableBuffer is a base-class field and is already set.
    // The presenter also gets an absolute time formatter and its own string builder.
    return new UserRowPresenter(context, (UserRowPresenter.Callbacks)listener, spannableBuffer, requestManager, new AbsoluteTimeFormatter(context.getResources(), new FormatOptions(true, false, false)), new StringBuilder());
  }
  
  @Override
  public RecyclerView.ViewHolder newBaseViewHolder(ViewGroup group)
  {
    return ((UserRowPresenter)presenter).inflateHolder(group);
  }
  
  @Override
  public void bindBaseViewHolder(BaseFollowHolder followHolder, int position)
  {
    // Every holder bound here must be a FollowHolder, or the cast throws.
    FollowHolder holder = (FollowHolder)followHolder;
    ((UserRowPresenter)presenter).bindRow(cursor, holder, position);
  }
  
  @Override
  public BaseFollowHolder createItemViewHolder(ViewGroup group)
  {
    return ((UserRowPresenter)presenter).inflateHolder(group);
  }
}
