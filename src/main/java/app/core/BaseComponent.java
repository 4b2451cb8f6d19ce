package app.core;

import r.a.b;

/**
 * Declares no members; all behaviour comes from its superclass.
 */
public abstract class BaseComponent extends b {
}
