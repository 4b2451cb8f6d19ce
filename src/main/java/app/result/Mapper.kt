package app.result

/**
 * Has the same shape as Transformer, but the two types are not interchangeable.
 */
interface Mapper<in InputT, out OutputT> {
    fun apply(input: InputT) : OutputT
}
