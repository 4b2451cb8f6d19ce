package app.main.android.view

import android.view.View
import app.model.SnackbarDisplayModel
import com.google.android.material.snackbar.Snackbar

/** Shows the snackbar over this view, with its action where it has one. */
fun View.showSnackbar(snackbar: SnackbarDisplayModel): Snackbar =
    Snackbar.make(this, snackbar.text.toCharSequence(context), snackbar.duration).apply {
        snackbar.actionButton?.let { setAction(it.text.toCharSequence(context), it.onClick) }
        show()
    }
