/*
 * Declares the contract for turning an analytics event into a flat parameter map.
 */
package app.analytics

import app.events.OcularEvent
import app.result.Transformer

interface AnalyticsEventMapper : Transformer<OcularEvent, Map<String, Any?>>
