package app.data.model

/** The data-layer models under the other names that their callers give them. */
typealias Destination2 = Destination

typealias Criteria2 = Criteria

typealias UserTypeBanner2 = UserTypeBanner

typealias DestinationInformation2 = DestinationInformation
