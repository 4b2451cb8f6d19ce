/*
 * Contract for turning a search suggestion item into its displayed Icon.
 */
package app.search.image

import app.model.Icon
import app.result.Transformer
import app.search2.SearchSectionItem

interface PlaceholderImageMapper : Transformer<SearchSectionItem, Icon>
