/*
 * Marker interface for list item models; it adds nothing to ClickableItem.
 */
package app.model

interface ListItemModel : ClickableItem
