package app.search2

/** How a suggestion shows its image: in a circle or in a rounded square. */
enum class SuggestionImageStyle {
    TITLE_AND_CIRCLE_IMAGE,
    TITLE_AND_SQUIRCLE_IMAGE
}
