/*
 * Declares the contract for turning a ShowScreen event into presentation screen state.
 */
package app.destination.mapper

import app.auth.flow.ShowScreen
import app.result.Mapper
import app.teldelor.state.MssuScreenData

interface DestinationStateMapper : Mapper<ShowScreen, MssuScreenData>
