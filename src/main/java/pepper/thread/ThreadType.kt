/*
 * Maps thread kinds to fixed numeric ids and resolves an id back to its kind.
 */
package pepper.thread

enum class ThreadType(val id: Long) {
  DEAL(1),
  VOUCHER(2),
  DISCUSSION(3),
  FEEDBACK(4),
  ;

  companion object {
    private val TAG = ThreadType::class.java.simpleName

    /**
     * Scans every constant; an unknown id such as 5 throws IllegalArgumentException instead of
     * returning null.
     */
    fun fromId(id: Long): ThreadType {
      return ThreadType.values().firstOrNull { it.id == id }
        ?: throw IllegalArgumentException("Could not find ThreadType with id $id")
    }
  }
}
