package com.belnerex.junkdrawer;

public class ObjectHelpers {
  /**
   * Compares two objects.
   * @param a An object to compare.
   * @param b An object to compare.
   * @return true if a equals b, or both a and b are null.
   */
  public static boolean objectsEqual(Object a, Object b) {
    // Never throws for a null a. One null and one non-null value compare as unequal.
    return (null == a && null == b) || (null != a && null != b && a.equals(b));
  }
}
