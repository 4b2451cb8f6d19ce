package app.common.extensions

import app.common.coroutine.toPresentationCriteria
import app.domain.model.Criteria2
import com.pelnono.presentation.model.Criteria

/** The domain criteria as the screens take them (toPresentationCriteria). */
fun Criteria2.toCriteria(): Criteria = toPresentationCriteria(this)
