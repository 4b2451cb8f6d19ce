/*
 * A named step that receives a Context through attach.
 */
package e.a.d.a.sync.pagination

import android.content.Context

interface StartupStep {
    val name: String?
    fun attach(context: Context)
}
