package app.log

/** A log destination that the app planted in LogDispatcher (the component provides the set). */
abstract class LogTree

typealias Logger = LogTree
