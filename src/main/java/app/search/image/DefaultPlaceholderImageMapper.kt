package app.search.image

import app.R
import app.model.Icon2
import app.model.ImageTransformation
import app.model.ImageUrl
import app.search2.SearchSectionItem

class DefaultPlaceholderImageMapper : PlaceholderImageMapper {

    override fun apply(input: SearchSectionItem): Icon2 {
        // These whens are expressions, so adding a placeholder type or template fails to compile
        // until every case is mapped here.
        val imagePlaceholderResource = when (input.imagePlaceholderType) {
            SearchSectionItem.ImagePlaceholderType.Contact -> when (input.template) {
                SearchSectionItem.Template.Circle -> R.drawable.placeholder_user_circle
                SearchSectionItem.Template.SuperCircle -> R.drawable.placeholder_user_squircle_40dp
            }
            SearchSectionItem.ImagePlaceholderType.Merchant -> when (input.template) {
                SearchSectionItem.Template.Circle -> R.drawable.placeholder_merchant_circle_40dp
                SearchSectionItem.Template.SuperCircle -> R.drawable.placeholder_merchant_squircle_40dp
            }
            SearchSectionItem.ImagePlaceholderType.Group -> when (input.template) {
                SearchSectionItem.Template.Circle -> R.drawable.placeholder_group_circle_40dp
                SearchSectionItem.Template.SuperCircle -> R.drawable.placeholder_group_squircle_40dp
            }
            // History uses one placeholder whatever the template is.
            SearchSectionItem.ImagePlaceholderType.History -> R.drawable.placeholder_history_40dp
        }

        // The template alone picks the transformation: circles are shown in grayscale, super
        // circles are cropped to a squircle with a 6dp corner radius.
        val transformation = when (input.template) {
            SearchSectionItem.Template.Circle -> ImageTransformation.Grayscale
            SearchSectionItem.Template.SuperCircle -> ImageTransformation.CropSquircle(R.dimen.image_corner_radius_6dp)
        }

        return ImageUrl(
            url = input.imageUrl,
            transformation = transformation,
            placeholder = imagePlaceholderResource
        )
    }
}
