package app.model

/**
 * Base class of all color value models.
 */
sealed class ColorValue
