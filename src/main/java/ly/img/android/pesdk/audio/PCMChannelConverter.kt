/*
 * Converts one frame of 16-bit PCM samples from the source channel count to a requested output
 * channel count. The constructor captures channelBuffer and the source channelCount.
 * dataMapper(outCount) picks a routing lambda, and that lambda maps each output channel index to a
 * Short. Each output index is copied from one source index, blended through mix or reduceSamples,
 * or set to zero. The lambdas read channelBuffer each time they run, so a caller can refill the
 * same array and reuse one mapper for every frame.
 */
package ly.img.android.pesdk.audio

import ly.img.android.pesdk.backend.encoder.MultiAudio

/**
 * channelBuffer is expected to hold one sample per source channel, indexed by channel. The array
 * reference itself is captured, so later writes into it change what existing mappers return.
 */
class PCMChannelConverter(channelBuffer: ShortArray, channelCount: Int) {

    /**
     * Curried lookup: the first argument is the number of output channels, and the second is an
     * output channel index. Each call to dataMapper re-runs both when selections and yields a
     * fresh lambda, so the returned lambda is the part worth keeping per stream.
     */
    val dataMapper: (Int) -> (Int) -> Short
    /**
     * Blends two samples through MultiAudio.mixSample with a fixed 0f third argument and narrows
     * the result back to Short for the mappers.
     */
    private fun mix(a: Short, b: Short): Short {
        return MultiAudio.mixSample(a, b, 0f).toShort()
    }

    /**
     * Folds every element of samples left to right, so [a, b, c] becomes mix(mix(a, b), c). A
     * one-element array comes back unchanged because 1..lastIndex is then empty. The whole array
     * is folded, not only the first channelCount entries.
     */
    private fun reduceSamples(samples: ShortArray): Short {
        // An empty array gives the fold no starting value. Because reduceSamples runs only inside
        // the mappers, this exception surfaces when a downmixing index is requested, not at
        // construction.
        if (samples.isEmpty()) throw UnsupportedOperationException("Empty array can't be reduced.")
        var current = samples.first()
        for (i in 1..samples.lastIndex) {
            current = mix(current, samples[i])
        }
        return current
    }

    /**
     * Only the outer lambda is built here. No element of channelBuffer is read until a mapper
     * returned by dataMapper is invoked.
     */
    init {

        dataMapper = { outChannel ->
            when (channelCount) {
                // Mono source: whatever outChannel is, every output index repeats the single
                // sample at index 0.
                1 -> { _ -> channelBuffer[0] }
                2 ->
                    when (outChannel) {
                        // A single requested output collapses the whole buffer through
                        // reduceSamples and ignores the index passed in.
                        1 -> { { _ -> reduceSamples(channelBuffer) } }
                        // Indices 0 and 1 pass through, 3 and 4 repeat them, and any other index
                        // is silent. For example, buffer [100, -50] gives index 4 -> -50 and index
                        // 2 -> 0.
                        2, 4 -> { channelNumber ->
                            when (channelNumber) {
                                0, 1 -> channelBuffer[channelNumber]
                                3 -> channelBuffer[0]
                                4 -> channelBuffer[1]
                                else -> 0.toShort()
                            }
                        }
                        // With three outputs, index 2 carries the blend of both source samples.
                        3 -> { channelNumber ->
                            when (channelNumber) {
                                0, 1 -> channelBuffer[channelNumber]
                                2 -> {
                                    reduceSamples(channelBuffer)
                                }
                                else -> 0.toShort()
                            }
                        }
                        else -> { channelNumber ->
                            when (channelNumber) {
                                // For five or more outputs, or a non-positive count, indices 2, 3
                                // and 6 all take the full blend, while 4 and 5 duplicate indices 0
                                // and 1.
                                0, 1 -> channelBuffer[channelNumber]
                                2, 3, 6 -> reduceSamples(channelBuffer)
                                4 -> channelBuffer[0]
                                5 -> channelBuffer[1]
                                else -> 0
                            }
                        }
                    }
                3 ->
                    when (outChannel) {
                        1 -> { { _ -> reduceSamples(channelBuffer) } }
                        2 -> { channelNumber ->
                            when (channelNumber) {
                                // The third source sample is folded into both sides: for [s0, s1,
                                // s2], output 0 = mix(s0, s2) and output 1 = mix(s1, s2).
                                0 -> mix(channelBuffer[0], channelBuffer[2])
                                1 -> mix(channelBuffer[1], channelBuffer[2])
                                else -> 0.toShort()
                            }
                        }
                        // Equal counts give an identity mapping, where an output index reads the
                        // same source index.
                        3 -> { channelNumber ->
                            channelBuffer[channelNumber]
                        }
                        4 -> { channelNumber ->
                            when (channelNumber) {
                                0 -> mix(channelBuffer[0], channelBuffer[2])
                                1 -> mix(channelBuffer[1], channelBuffer[2])
                                3 -> channelBuffer[0]
                                4 -> channelBuffer[1]
                                else -> 0.toShort()
                            }
                        }
                        else -> { channelNumber ->
                            when (channelNumber) {
                                // Indices 0..2 pass through, 3 blends the whole buffer, and 4..6
                                // repeat sources 0..2.
                                0, 1, 2 -> channelBuffer[channelNumber]
                                3 -> reduceSamples(channelBuffer)
                                4 -> channelBuffer[0]
                                5 -> channelBuffer[1]
                                6 -> channelBuffer[2]
                                else -> 0
                            }
                        }
                    }

                4 ->
                    when (outChannel) {
                        // As in the other source counts, a single output reduces every buffer
                        // element to one sample.
                        1 -> { { _ -> reduceSamples(channelBuffer) } }
                        2 -> { channelNumber ->
                            when (channelNumber) {
                                0 -> mix(channelBuffer[0], channelBuffer[3])
                                1 -> mix(channelBuffer[1], channelBuffer[4])
                                else -> 0.toShort()
                            }
                        }
                        3 -> { channelNumber ->
                            when (channelNumber) {
                                0 -> mix(channelBuffer[0], channelBuffer[3])
                                1 -> mix(channelBuffer[1], channelBuffer[4])
                                2 -> mix(
                                    mix(channelBuffer[0], channelBuffer[3]),
                                    mix(channelBuffer[1], channelBuffer[4])
                                )
                                else -> 0.toShort()
                            }
                        }
                        4 -> { channelNumber ->
                            channelBuffer[channelNumber]
                        }
                        else -> { channelNumber ->
                            when (channelNumber) {
                                0 -> channelBuffer[0]
                                1 -> channelBuffer[1]
                                2 -> mix(channelBuffer[0], channelBuffer[1])
                                3 -> reduceSamples(channelBuffer)
                                4 -> channelBuffer[3]
                                5 -> channelBuffer[4]
                                6 -> mix(channelBuffer[3], channelBuffer[4])
                                else -> 0
                            }
                        }
                    }
                5 ->
                    when (outChannel) {
                        // As with the other counts, a request for one output reduces the whole
                        // buffer.
                        1 -> { { _ -> reduceSamples(channelBuffer) } }
                        2 -> { channelNumber ->
                            when (channelNumber) {
                                0 -> mix(channelBuffer[0], channelBuffer[4])
                                1 -> mix(channelBuffer[1], channelBuffer[5])
                                else -> 0.toShort()
                            }
                        }
                        3 -> { channelNumber ->
                            when (channelNumber) {
                                0 -> mix(channelBuffer[0], channelBuffer[4])
                                1 -> mix(channelBuffer[1], channelBuffer[5])
                                2 -> mix(
                                    mix(channelBuffer[0], channelBuffer[4]),
                                    mix(channelBuffer[1], channelBuffer[5])
                                )
                                else -> 0.toShort()
                            }
                        }
                        4 -> { channelNumber ->
                            when (channelNumber) {
                                0 -> channelBuffer[0]
                                1 -> channelBuffer[1]
                                3 -> channelBuffer[4]
                                5 -> channelBuffer[5]
                                else -> 0.toShort()
                            }
                        }
                        else -> { channelNumber ->
                            when (channelNumber) {
                                in 0..5 -> channelBuffer[channelNumber]
                                else -> 0.toShort()
                            }
                        }
                    }
                else ->
                    when (outChannel) {
                        // This branch covers any channelCount other than 1 through 5, including
                        // six or more. A single output again reduces the whole buffer.
                        1 -> { { _ -> reduceSamples(channelBuffer) } }
                        2 -> { channelNumber ->
                            when (channelNumber) {
                                // For two outputs, the left output blends source indices 0 and 4,
                                // and the right output blends 1 and 5.
                                0 -> mix(channelBuffer[0], channelBuffer[4])
                                1 -> mix(channelBuffer[1], channelBuffer[5])
                                else -> 0.toShort()
                            }
                        }
                        3 -> { channelNumber ->
                            when (channelNumber) {
                                0 -> mix(channelBuffer[0], channelBuffer[4])
                                1 -> mix(channelBuffer[1], channelBuffer[5])
                                // The centre output nests the two side blends: mix(mix(s0, s4),
                                // mix(s1, s5)).
                                2 -> mix(
                                    mix(channelBuffer[0], channelBuffer[4]),
                                    mix(channelBuffer[1], channelBuffer[5])
                                )
                                else -> 0.toShort()
                            }
                        }
                        // For four outputs, indices 0, 1, 3 and 5 are filled from sources 0, 1, 4
                        // and 5; indices 2 and 4 stay zero.
                        4 -> { channelNumber ->
                            when (channelNumber) {
                                0 -> channelBuffer[0]
                                1 -> channelBuffer[1]
                                3 -> channelBuffer[4]
                                5 -> channelBuffer[5]
                                else -> 0
                            }.toShort()
                        }
                        else -> { channelNumber ->
                            when (channelNumber) {
                                in 0..5 -> channelBuffer[channelNumber]
                                // Index 6 is read only when the source has at least seven
                                // channels. A six-channel buffer yields zero there instead of
                                // being indexed at 6.
                                6 -> if (channelCount >= 7) channelBuffer[6] else 0
                                else -> 0
                            }.toShort()
                        }
                    }
            }
        }
    }
}
