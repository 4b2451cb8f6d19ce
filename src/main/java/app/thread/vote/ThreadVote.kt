/*
 * Carries one vote: a context payload, the target thread id and the vote direction.
 */
package app.thread.vote

import app.domain.model.JsonPayload

data class ThreadVote(
    val ocularContext: JsonPayload,
    val threadId: Long,
    val voteType: VoteType,
)
