/*
 * Base for syncables tied to an integer group id that is fixed at construction. The nested generic
 * builder holds a context and a position, and build hands the position to the subclass's create
 * factory.
 */
package app.sync.model;

import android.content.Context;

import com.pelnono.apps.android.api.sync.base.Syncable;

public abstract class ItemSyncable
  extends Syncable
{
  public final int groupId;
  
  public ItemSyncable(Context paramContext, int paramInt)
  {
    super(paramContext);
    this.groupId = paramInt;
  }
  
  public static abstract class Builder<B extends Builder, S extends ItemSyncable>
  {
    public final Context context;
    /**
     * Starts at 0 until a caller sets it, and build reads it only when called, so set it before
     * building.
     */
    public int position;
    
    public Builder(Context paramContext)
    {
      this.context = paramContext;
    }
    
    public abstract S create(int paramInt);
    
    public final S build()
    {
      return create(this.position);
    }
  }
}
