package app.teldelor.state

/**
 * Which way the flow moved between two screens, from the change of depth: the screen slides in
 * from that side.
 */
enum class TransitionDirection { FORWARD, BACKWARD, INIT }
