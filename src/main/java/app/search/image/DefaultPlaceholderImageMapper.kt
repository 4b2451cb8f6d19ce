/*
 * Builds the image for a search suggestion row from the item's own URL, a crop picked by its style
 * and a placeholder drawable picked by its list scope and style together. Each when is used as an
 * expression with no else branch, so it must cover every value; adding a scope or style then fails
 * to compile here until it gets a drawable and a crop.
 */
package app.search.image

import app.R
import app.model.Icon
import app.model.ImageTransformation
import app.model.ImageUrl
import app.domain.model.ListScope
import app.search2.SearchSectionItem
import app.search2.SuggestionImageStyle

class DefaultPlaceholderImageMapper : PlaceholderImageMapper {

    override fun apply(input: SearchSectionItem): Icon {
        // Scope picks the drawable family first, then style picks the shape, so a MERCHANT item
        // with the squircle style gets the merchant squircle placeholder.
        val imagePlaceholderResource = when (input.imagePlaceholderType) {
            ListScope.USER -> when (input.template) {
                SuggestionImageStyle.TITLE_AND_CIRCLE_IMAGE -> R.drawable.placeholder_user_circle
                SuggestionImageStyle.TITLE_AND_SQUIRCLE_IMAGE -> R.drawable.placeholder_user_squircle_40dp
            }
            ListScope.MERCHANT -> when (input.template) {
                SuggestionImageStyle.TITLE_AND_CIRCLE_IMAGE -> R.drawable.placeholder_merchant_circle_40dp
                SuggestionImageStyle.TITLE_AND_SQUIRCLE_IMAGE -> R.drawable.placeholder_merchant_squircle_40dp
            }
            ListScope.THREAD_GROUP -> when (input.template) {
                SuggestionImageStyle.TITLE_AND_CIRCLE_IMAGE -> R.drawable.placeholder_group_circle_40dp
                SuggestionImageStyle.TITLE_AND_SQUIRCLE_IMAGE -> R.drawable.placeholder_group_squircle_40dp
            }
            // History skips the style check and uses one drawable for both shapes.
            ListScope.HISTORY -> R.drawable.placeholder_history_40dp
        }

        // The template alone picks the transformation: circles are cropped to a circle, super
        // circles are cropped to a squircle with a 6dp corner radius.
        val transformation = when (input.template) {
            SuggestionImageStyle.TITLE_AND_CIRCLE_IMAGE -> ImageTransformation.CropCircle
            SuggestionImageStyle.TITLE_AND_SQUIRCLE_IMAGE -> ImageTransformation.CropSquircle(R.dimen.image_corner_radius_6dp)
        }

        // The URL is passed on unchanged, and the ImageUrl is returned as the Icon.
        return ImageUrl(
            url = input.imageUrl,
            transformation = transformation,
            placeholder = imagePlaceholderResource
        )
    }
}
