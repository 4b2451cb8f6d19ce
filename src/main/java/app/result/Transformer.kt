/*
 * A one-way mapping from an input to an output, done through apply.
 */
package app.result

interface Transformer<in InputT, out OutputT> {
    fun apply(input: InputT) : OutputT
}
