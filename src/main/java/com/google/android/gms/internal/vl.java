package com.google.android.gms.internal;

/** The step that yp runs over its uw. */
interface vl {
    void a(byte[] input, byte[] output);
}
