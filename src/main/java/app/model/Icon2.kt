package app.model

/**
 * Every icon variant exposes an optional transformation.
 */
sealed class Icon2 {
  abstract val transformation: ImageTransformation?
}
