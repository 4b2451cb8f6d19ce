/*
 * Stateless hidden variant; compare it by type with is, since instances differ.
 */
package app.teldelor.model

class ScreenStateHidden : ScreenState()
