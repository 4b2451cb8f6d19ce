/*
 * Returns the ImagePlaceholderType whose value equals the string; an unmatched string throws
 * NullPointerException.
 */
package app.search.lookup

import app.search.suggestion.model.SearchDisplayEntity

internal object SectionTypeFinder {
  @JvmStatic
  fun find(
      type: String
  ):SearchDisplayEntity.ImagePlaceholderType = SearchDisplayEntity.ImagePlaceholderType.values().firstOrNull { it.value == type }!!
}
