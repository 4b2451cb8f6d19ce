/*
 * Declares the contract for converting flow screens into presentation screen models.
 */
package app.destination.mapper

import app.auth.flow.ScreenData2
import com.pelnono.presentation.mssu.model.ScreenData
import app.result.Mapper

interface ScreenDataMapper : Mapper<ScreenData2, ScreenData>
