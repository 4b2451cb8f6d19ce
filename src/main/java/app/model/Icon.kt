/*
 * Sealed base for icons, each carrying an optional image transformation.
 */
package app.model

sealed class Icon {
  abstract val transformation: ImageTransformation?
}
