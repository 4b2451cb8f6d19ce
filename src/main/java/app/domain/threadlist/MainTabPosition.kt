package app.domain.threadlist

/**
 * Selectable positions of the main tab.
 *
 * @param key Key identifying the position; used to look the item up.
 */
enum class MainTabPosition(val key: String) {
    DISCUSSED("main_tab_position_discussed"),
    FEATURED("main_tab_position_highlights"),
    HOT("main_tab_position_hot"),
    NEW("main_tab_position_new"),
    TEMPERATURE("main_tab_position_hottest");

    companion object {

        /**
         * Throws NoSuchElementException when no position has the given key; keys must match
         * exactly.
         */
        fun fromKey(value: String) =
            values().first { it.key == value }
    }
}
