package app.model

/**
 * @param resId the resId of the drawable to use
 */
data class ImageResource(
    val resId: Int,
    override val transformation: ImageTransformation? = null,
    val tint: ColorValue? = null
) : Icon()
