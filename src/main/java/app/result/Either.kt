/*
 * Holds exactly one of two values; Nothing on the unused side lets each case widen.
 */
package app.result

sealed class Either<out LeftT, out RightT> {
    data class Left<out LeftT>(val value: LeftT) : Either<LeftT, Nothing>()
    data class Right<out RightT>(val value: RightT) : Either<Nothing, RightT>()
}
