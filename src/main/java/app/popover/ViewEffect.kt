/*
 * Contract for a view action started by run, optionally animated.
 */
package app.popover

interface ViewEffect {
  fun run(animate: Boolean): Boolean
}
