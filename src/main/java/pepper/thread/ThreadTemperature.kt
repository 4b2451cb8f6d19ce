/*
 * Seven-level temperature scale whose constants each carry a lowercase label string.
 */
package pepper.thread

enum class ThreadTemperature(val label: String) {
  COLD_1("cold1"),
  COLD_2("cold2"),
  COLD_3("cold3"),
  DEFAULT("default"),
  HOT_1("hot1"),
  HOT_2("hot2"),
  HOT_3("hot3");

  companion object {
    /**
     * Exact, case-sensitive label match, so "hot1" passes but "Hot1" fails.
     */
    fun isValidLabel(value: String): Boolean {
      return ThreadTemperature.values().any { value == it.label }
    }
  }
}
