package app.model

/**
 * A [Text] implementation that represents a text identified by a resource id and format arguments.
 *
 * @property resId the resource id of the format string
 * @property formatArgs the arguments that fill in the format string
 */
class FormattedString(val resId: Int, vararg val formatArgs: String) : Text() {

  /**
   * formatArgs is an array, which compares by identity by default. contentEquals makes equal resId
   * and equal args in the same order count as equal.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (javaClass != other?.javaClass) return false

    other as FormattedString

    if (resId != other.resId) return false
    if (!formatArgs.contentEquals(other.formatArgs)) return false

    return true
  }

  /**
   * contentHashCode keeps hashCode consistent with the content-based equals.
   */
  override fun hashCode(): Int {
    var result = resId
    result = 31 * result + formatArgs.contentHashCode()
    return result
  }
}
