/*
 * Declares the contract for turning a screen into submit-label display settings.
 */
package app.destination.mapper

import app.auth.flow.ScreenData2
import app.teldelor.state.MssuSubmitLabel
import app.result.Mapper

interface DestinationIconMapper: Mapper<ScreenData2, MssuSubmitLabel>
