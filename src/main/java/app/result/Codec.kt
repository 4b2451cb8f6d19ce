/*
 * Converts both ways: encode takes InputT to OutputT, and decode takes it back.
 */
package app.result

interface Codec<InputT, OutputT> {
    fun encode(input: InputT) : OutputT
    fun decode(output: OutputT) : InputT
}
