/*
 * Wraps a DestinationApiRepresentationValidator, exposed publicly so other validators can use it.
 */
package e.a.p.validation

class SearchSectionItemValidator(val destinationApiRepresentationValidator: DestinationApiRepresentationValidator)
