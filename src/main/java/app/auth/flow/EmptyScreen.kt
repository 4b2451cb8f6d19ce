/*
 * Singleton ScreenData2 case that holds no fields at all.
 */
package app.auth.flow

object EmptyScreen : ScreenData2()
