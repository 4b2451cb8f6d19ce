/*
 * Immutable merchant record holding an id, a name and descriptions, plus nullable link and image
 * URLs, compared field by field.
 */
package pepper.thread

data class Merchant(
  val id: Long,
  val name: String,
  val description: String,
  val singleLineDescription: String,
  val urlName: String,
  val pepperUrl: String?,
  val externalUrl: String?,
  val iconDetailUrl: String?,
  val iconListUrl: String?,
  val heroBannerSmartphoneUrl: String?,
  val heroBannerTabletUrl: String?,
)
