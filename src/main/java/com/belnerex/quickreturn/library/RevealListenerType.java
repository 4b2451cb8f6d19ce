package com.belnerex.quickreturn.library;

/** What makes a QuickReturnContainer reveal its hidden views again: scrolling back, or a touch. */
public enum RevealListenerType {
    SCROLL,
    TOUCH
}
