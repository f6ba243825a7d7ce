package com.google.android.gms.internal;

/**
 * One step of a bitwise circuit over shared state words, rewritten in place: PermutationImpl and
 * StateTransform over a CipherState, CircuitTransform over a CircuitState.
 */
interface BlockTransform {
    void transform(byte[] input, byte[] output);
}
