/*
 * Base syncable that adds a mutable title, which stays null until a subclass or caller assigns it.
 */
package app.sync.model;

import android.content.Context;

import com.pelnono.apps.android.api.sync.base.Syncable;

public abstract class TitledSyncable
  extends Syncable
{
  public String title;
  
  public TitledSyncable(Context paramContext)
  {
    super(paramContext);
  }
}
