/*
 * Sealed root for span kinds; Kotlin requires its subclasses to share its module and package.
 */
package app.domain.model

sealed class RichTextSpan {
}
