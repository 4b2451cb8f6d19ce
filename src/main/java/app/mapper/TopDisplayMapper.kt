/*
 * Declares the mapper contract from domain TopDisplay2 to presentation TopDisplay.
 */
package app.mapper

import app.domain.model.TopDisplay2
import app.result.Mapper
import com.pelnono.presentation.model.TopDisplay

interface TopDisplayMapper : Mapper<TopDisplay2, TopDisplay>
