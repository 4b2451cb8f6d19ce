/*
 * Callback that receives the position of a newly selected page.
 */
package app.pager.callback

interface PageSelectionListener {
    fun onPageSelected(position: Int)
}
