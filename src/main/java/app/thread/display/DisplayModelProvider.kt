/*
 * Declares a single accessor for an optional image display model.
 */
package app.thread.display

import app.model.Icon as ImageDisplayModel

interface DisplayModelProvider {
    fun getModel(): ImageDisplayModel?
}
