/*
 * Base syncable that carries a last-modified time and a mascot id, both starting at -1. Its
 * constructors pass the context to Syncable, and one of them also passes a config.
 */
package app.sync.model;

import android.content.Context;

import com.pelnono.apps.android.api.sync.base.Syncable;

public abstract class TimestampedSyncable
  extends Syncable
{
  /**
   * -1 marks a modification time that has not been set.
   */
  public long lastModified = -1L;

  /** The mascot (bririnia) that the answer named, -1 for none. */
  public long bririniaId = -1L;
  
  public TimestampedSyncable(Context paramContext)
  {
    super(paramContext);
  }
  
  public TimestampedSyncable(Context paramContext, Syncable.Config paramConfig)
  {
    super(paramContext, paramConfig);
  }

  public TimestampedSyncable(Context paramContext, Syncable.Callback paramCallback)
  {
    super(paramContext);
  }
}
