/*
 * Carries the updated title text for the thread list screen.
 */
package app.thread.list

import app.model.Text

data class TitleViewState(
  val updatedTitle: Text
)
