/*
 * An icon loaded from a possibly null URL, with optional placeholder and size.
 */
package app.model

data class ImageUrl(
    val url: String?,
    override val transformation: ImageTransformation? = null,
    val placeholder: Int? = null,
    val placeholderColor: Int? = null,
    val size: Int? = null
) : Icon()
