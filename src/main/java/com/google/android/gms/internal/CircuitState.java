/*
 * A plain holder of package-private int fields with no methods, all zero at construction and
 * mutable by any class in this package that shares the instance; nothing here guards access across
 * threads.
 */
package com.google.android.gms.internal;

/** The shared words that CircuitTransform rewrites in place. */
final class CircuitState {
    int A, B, C, D, E, F, G, H, I, J;
    int K, L, M, N, O, P, R, T, U, V;
    int W, X, Y, Z, a, aA, aB, aC, aD, aE;
    int aH, aI, aJ, aK, aL, aN, aO, aP, aQ, aR;
    int aS, aT, aU, aV, aW, aX, aY, aZ, aa, ab;
    int ac, ad, ae, af, ag, ah, ai, aj, ak, al;
    int am, an, ao, ap, aq, ar, as, at, au, av;
    int aw, ax, ay, az, b, bA, bB, bC, bD, bE;
    int bF, bG, bH, bI, bJ, bK, bL, bM, bN, bO;
    int bP, bQ, bR, bT, bU, bV, bW, bX, bY, bZ;
    int ba, bb, bc, bd, be, bg, bh, bi, bj, bk;
    int bl, bm, bo, bp, bq, br, bs, bt, bu, bv;
    int bw, bx, by, bz, c, cb, cc, cd, ce, cf;
    int cg, ch, ci, d, e, f, g, h, i, j;
    int k, l, m, n, o, p, q, r, s, t;
    int u, w, x, z;
}
