// Stand-in for the SwipeBack library (com.hannesdorfmann.swipeback, not served): the edge that a
// swipe back starts from.
package com.hannesdorfmann.swipeback;

public enum Position {
    LEFT, TOP, RIGHT, BOTTOM, START, END
}
