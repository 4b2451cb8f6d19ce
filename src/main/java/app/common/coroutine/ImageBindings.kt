package app.common.coroutine

import android.graphics.drawable.Drawable
import android.widget.TextView
import com.bumptech.glide.RequestManager

/*
 * Helpers of the app's image binder (app.binding.DefaultImageBinder).
 */

/** Loads the image of the URL into Glide's cache ahead of its view; nothing where there is none. */
fun RequestManager.clearRequest(url: String?) {
    url?.let { load(it).preload() }
}

/** Sets the text's start and end drawables, keeping its top and bottom ones. */
fun TextView.updateCompoundDrawables(start: Drawable?, end: Drawable?) {
    val current = compoundDrawablesRelative
    setCompoundDrawablesRelativeWithIntrinsicBounds(start, current[1], end, current[3])
}
