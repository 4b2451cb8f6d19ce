package app.model

/**
 * Represents text in the presentation layer as described by the subclasses.
 */
sealed class Text
