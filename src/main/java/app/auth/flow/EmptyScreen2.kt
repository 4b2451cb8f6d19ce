/*
 * A single shared screen value with no fields, extending ScreenData2.
 */
package app.auth.flow

internal object EmptyScreen2 : ScreenData2()
