/*
 * Empty class; it declares no members and carries no behavior.
 */
package app.common.coroutine;

public class Placeholder {
}
