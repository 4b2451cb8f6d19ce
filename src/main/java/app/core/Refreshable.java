/*
 * Single-method contract for anything that can be asked to refresh its content.
 */
package app.core;

public abstract interface Refreshable
{
  public abstract void onRefresh();
}
