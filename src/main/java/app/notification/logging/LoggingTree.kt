/*
 * Declares a LogTree subclass that adds no members of its own.
 */
package app.notification.logging

import app.log.LogTree

class LoggingTree : LogTree()
