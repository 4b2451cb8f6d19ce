package app.notification.logging

import app.log.b

/**
 * Has no overrides; all of its behaviour comes from the base class.
 */
class LoggingTree : b()
