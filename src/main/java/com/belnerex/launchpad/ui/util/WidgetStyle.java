/*
 * Closed set of seven style constants with no behaviour of their own.
 */
package com.belnerex.launchpad.ui.util;

public enum WidgetStyle {
    LIST,
    LIST_ALT,
    HOTTEST_LIST,
    SLIM,
    GRID,
    DETAIL,
    TOOLBAR
}
