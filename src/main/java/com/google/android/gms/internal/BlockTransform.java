package com.google.android.gms.internal;

/** One step over a CipherState, which PermutationImpl names transform and StateTransform permute. */
interface BlockTransform {
    default void transform(byte[] input, byte[] output) {
        permute(input, output);
    }

    default void permute(byte[] input, byte[] output) {
        transform(input, output);
    }
}
