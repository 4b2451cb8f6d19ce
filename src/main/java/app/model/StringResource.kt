package app.model

import androidx.annotation.StringRes

/**
 * A [Text] implementation that represents a text identified by a string resource.
 *
 * @property resId the resource id of the string
 */
data class StringResource(@StringRes val resId: Int) : Text()
