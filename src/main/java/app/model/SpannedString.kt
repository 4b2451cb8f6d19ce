package app.model

import android.content.Context

/**
 * A [Text] implementation that represents a text including spans.
 *
 * @property rawString the raw string
 * @property spanCreators pairs of the character range and the factory creating the span over it
 */
class SpannedString(
    val rawString: String,
    vararg val spanCreators: Pair<IntRange, ((Context) -> Any)>
) : Text() {

  /**
   * spanCreators is compared by content, but each pair holds a factory function. Separately
   * created lambdas are distinct objects, so otherwise identical instances compare unequal.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (javaClass != other?.javaClass) return false

    other as SpannedString

    if (rawString != other.rawString) return false
    if (!spanCreators.contentEquals(other.spanCreators)) return false

    return true
  }

  /**
   * contentHashCode keeps hashCode consistent with the content-based equals.
   */
  override fun hashCode(): Int {
    var result = rawString.hashCode()
    result = 31 * result + spanCreators.contentHashCode()
    return result
  }
}
