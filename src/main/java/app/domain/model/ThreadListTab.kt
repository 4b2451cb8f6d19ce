/*
 * Names the thread list tabs, each paired with the string key that identifies it; DISCUSSIONS uses
 * the key "discussion".
 */
package app.domain.model

enum class ThreadListTab(val key: String) {
  DEALS("deals"),
  DISCUSSED("discussed"),
  DISCUSSIONS("discussion"),
  FEATURED("featured"),
  FEED("feed"),
  FREEBIES("freebies"),
  GROUP("group"),
  HOT("hot"),
  HOTTEST_DAY("hottest_day"),
  HOTTEST_WEEK("hottest_week"),
  HOTTEST_MONTH("hottest_month"),
  HOTTEST_OVERALL("hottest_overall"),
  NEW("new"),
  RELEVANCE("relevance"),
  TEMPERATURE("temperature"),
  VOUCHERS("vouchers");

  companion object {
    /**
     * Matches the key exactly and case-sensitively; an unknown key makes first throw
     * NoSuchElementException instead of returning null.
     */
    fun fromKey(value: String) = values().first { value == it.key }
  }
}
