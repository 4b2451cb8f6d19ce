/*
 * Returns the TemplateType whose value equals the string; an unmatched string throws
 * NullPointerException.
 */
package app.search.lookup

import app.search.suggestion.model.SearchDisplayEntity

internal object ResultTypeFinder {
  @JvmStatic
  fun find(type: String):SearchDisplayEntity.TemplateType = SearchDisplayEntity.TemplateType.values().firstOrNull { it.value == type }!!
}
