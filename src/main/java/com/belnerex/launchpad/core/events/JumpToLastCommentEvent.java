package com.belnerex.launchpad.core.events;

/**
 * Event fired to indicate that the user would like to jump to the last comment of the article.
 */
public class JumpToLastCommentEvent {

}
