package app.thread.display

import app.model.Icon2 as ImageDisplayModel

/**
 * Supplies one image display model to whatever renders it.
 */
interface DisplayModelProvider {
    fun getModel(): ImageDisplayModel?
}
