package app.result

/**
 * Has the same shape as Transformer, but the two types are not interchangeable.
 */
interface Mapper<in InputT, out OutputT> {
    fun apply(input: InputT) : OutputT

    /** The name that some callers give [apply]. */
    fun map(input: InputT): OutputT = apply(input)
}
