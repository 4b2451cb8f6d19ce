/*
 * Converts between search image placeholder types and list scopes, mapping USER, MERCHANT,
 * THREAD_GROUP and HISTORY to the constant of the same name in each direction.
 */
package app.search.section.converter

import app.domain.model.ListScope
import app.search.suggestion.model.SearchDisplayEntity

class SectionTypeConverter : PlaceholderTypeMapper {

    /**
     * Each when lists its cases with no else, so a new constant on either side has to be added to
     * both methods before the code compiles.
     */
    override fun encode(input: SearchDisplayEntity.ImagePlaceholderType): ListScope {
        return when (input) {
            SearchDisplayEntity.ImagePlaceholderType.USER -> ListScope.USER
            SearchDisplayEntity.ImagePlaceholderType.MERCHANT -> ListScope.MERCHANT
            SearchDisplayEntity.ImagePlaceholderType.THREAD_GROUP -> ListScope.THREAD_GROUP
            SearchDisplayEntity.ImagePlaceholderType.HISTORY -> ListScope.HISTORY
        }
    }

    override fun decode(input: ListScope): SearchDisplayEntity.ImagePlaceholderType {
        return when (input) {
            ListScope.USER -> SearchDisplayEntity.ImagePlaceholderType.USER
            ListScope.MERCHANT -> SearchDisplayEntity.ImagePlaceholderType.MERCHANT
            ListScope.THREAD_GROUP -> SearchDisplayEntity.ImagePlaceholderType.THREAD_GROUP
            ListScope.HISTORY -> SearchDisplayEntity.ImagePlaceholderType.HISTORY
        }
    }
}
