package app.model

/**
 * A [Text] implementation that represents a raw string of characters.
 *
 * @property value the string of characters
 */
data class StringLiteral(val value: String) : Text()
