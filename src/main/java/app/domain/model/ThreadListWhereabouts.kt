/*
 * Names the places a thread list can appear; fromKey matches exact keys and throws
 * NoSuchElementException when none match.
 */
package app.domain.model

enum class ThreadListWhereabouts(val key: String) {
  HOME("home"),
  DEALS("deals"),
  DISCUSSIONS("discussions"),
  SEARCH("search"),
  FEEDBACK("feedback"),
  GROUP("group"),
  USER("user"),
  MERCHANT("merchant"),
  EVENT("event");

  companion object {
    fun fromKey(value: String) = values().first { value == it.key }
  }
}
