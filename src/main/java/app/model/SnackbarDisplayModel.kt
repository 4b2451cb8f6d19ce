package app.model

import android.view.View
import com.google.android.material.snackbar.BaseTransientBottomBar.Duration
import com.google.android.material.snackbar.Snackbar

/****
 * @param actionButton optional snackbar button, by default no button is shown
 */
data class SnackbarDisplayModel(
    val text: Text,
    @Duration
    val duration: Int = Snackbar.LENGTH_LONG,
    val actionButton: Button? = null
) {
  /**
   * onClick takes part in data class equality, so Buttons are equal only when their listeners are
   * equal.
   */
  data class Button(val text: Text, val onClick: View.OnClickListener)
}
