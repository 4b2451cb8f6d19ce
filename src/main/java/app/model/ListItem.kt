package app.model

/**
 * Base for all models that represent a list item.
 */
sealed class ListItem : ClickableItem {

  data class List(
      val resId: Int,
      val tint: ColorValue? = null,
      override val isEnabled: Boolean = true,
      val isChecked: Boolean = false
  ) : ListItem(), ListItemModel {
    /**
     * This is declared in the body, so it is always null and not part of the data class equals or
     * hashCode.
     */
    override val onClicked: (() -> Unit)? = null
  }
}
