package app.model

/**
 * Base class of all color value models.
 */
internal sealed class ColorValue
