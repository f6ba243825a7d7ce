/*
 * Applies one fixed boolean circuit to the word fields of a CipherState, rewriting them in place
 * on every call to transform. The constructor captures the state object, and transform then reads
 * and rewrites its fields in a straight-line run of AND, OR, XOR and NOT steps, with no branches,
 * loops or locals. Only bitwise operators appear, so every bit position of the words is handled
 * independently, as if the same one-bit circuit ran on each lane in parallel. Most fields act
 * first as inputs, then as scratch, then as results, so the order of the statements carries the
 * meaning.
 */
package com.google.android.gms.internal;

/**
 * Holds no data apart from the state reference. Every call to transform works on the fields of
 * that single CipherState, so two instances built around the same state object change the same
 * words.
 */
final class PermutationImpl implements BlockTransform {
    /**
     * The null initializer runs before the constructor body and is then replaced. If the
     * constructor is given null, the first field access inside transform throws
     * NullPointerException.
     */
    private CipherState state = null;

    /**
     * Keeps the reference that is passed in rather than a copy. Changes made by transform are seen
     * by every other holder of this CipherState, and changes they make are read on the next call.
     */
    PermutationImpl(CipherState cipherState) {
        this.state = cipherState;
    }

    // Mixes the shared state words in place with a fixed boolean network; the byte arrays are not read here.
    @Override
    public final void transform(byte[] input, byte[] output) {
        // These first steps compute w91 = w28 ^ ((w95 ^ w91) & ~w121), then w66 = w177 ^ (w123 &
        // ~(w91 ^ w66)), and XOR the result into w46. Traced on one bit with w95 = 1, w91 = 0,
        // w121 = 0, w28 = 0, w66 = 0 and w177 = 1: w91 becomes 1, w66 becomes 1, then 0 after the
        // mask, then 1 after w177, so that bit of w46 flips.
        this.state.w91 = this.state.w95 ^ this.state.w91;
        this.state.w91 = (~this.state.w121) & this.state.w91;
        this.state.w91 = this.state.w28 ^ this.state.w91;
        this.state.w66 = this.state.w91 ^ this.state.w66;
        this.state.w66 = this.state.w123 & (~this.state.w66);
        this.state.w66 = this.state.w177 ^ this.state.w66;
        this.state.w46 = this.state.w66 ^ this.state.w46;
        // From here on, w66, w177, w123, w91, w28 and w95 no longer hold their entry values. They
        // are reused as scratch products of w38, w46 and w164, so the reads of their entry values
        // above must stay before this point. With w46 = 1, w164 = 0 and w38 = 1, the results are
        // w66 = 1, w177 = 1, w123 = 0, w91 = 1, w28 = 0 and w95 = 0.
        this.state.w66 = this.state.w46 & (~this.state.w164);
        this.state.w177 = this.state.w38 & this.state.w66;
        this.state.w123 = this.state.w38 & (~this.state.w46);
        this.state.w91 = this.state.w38 & this.state.w46;
        this.state.w28 = this.state.w46 & this.state.w164;
        // w28 was just set to w46 & w164, so this step reduces to w164 & ~w46. For w46 = 0 and
        // w164 = 1 it gives 1; when both bits are set it gives 0.
        this.state.w95 = this.state.w164 & (~this.state.w28);
        // w131 keeps its entry value, XORed with w28, only for the reads in the w74 and w85 steps
        // just below. A few lines later it is reassigned outright.
        this.state.w131 = this.state.w28 ^ this.state.w131;
        this.state.w91 = this.state.w28 ^ this.state.w91;
        // w33 takes w76 & w91 before w91 is widened to w91 | w76 on the next line. In the reverse
        // order, w33 would equal w76 in every lane, because w76 & (w91 | w76) is w76.
        this.state.w33 = this.state.w76 & this.state.w91;
        this.state.w91 = this.state.w91 | this.state.w76;
        // w185 becomes (w46 ^ (w38 & w28)) | w76. Since w28 is w46 & w164 here, the AND term is
        // w38 & w46 & w164.
        this.state.w185 = this.state.w38 & this.state.w28;
        this.state.w185 = this.state.w46 ^ this.state.w185;
        this.state.w185 = this.state.w185 | this.state.w76;
        this.state.w173 = this.state.w28 ^ this.state.w173;
        this.state.w74 = this.state.w76 & this.state.w173;
        this.state.w74 = this.state.w131 ^ this.state.w74;
        this.state.w85 = this.state.w173 | this.state.w76;
        this.state.w85 = this.state.w131 ^ this.state.w85;
        // w58 collects w173 ^ (w76 & (w46 ^ w58)) and is then masked by ~w30. w30 still holds its
        // entry value at this point; it is only rewritten much further down, when it absorbs a
        // later w58 chain.
        this.state.w58 = this.state.w46 ^ this.state.w58;
        this.state.w58 = this.state.w76 & this.state.w58;
        this.state.w58 = this.state.w173 ^ this.state.w58;
        this.state.w58 = this.state.w58 & (~this.state.w30);
        // w173 is reassigned three times in this block: first to w46 | w164, then narrowed to w46
        // & ~w164, and later set to w46 ^ w164. Each read sees only the current form, so moving a
        // line across one of these points changes the function it uses. For w46 = 1 and w164 = 1,
        // the three forms give 1, 0 and 0.
        this.state.w173 = this.state.w46 | this.state.w164;
        this.state.w131 = this.state.w38 & (~this.state.w173);
        this.state.w131 = this.state.w164 ^ this.state.w131;
        this.state.w131 = this.state.w76 & this.state.w131;
        // w187 becomes w95 ^ (w38 & w173), with w173 = w46 | w164 at this point. w94 then folds in
        // w119 ^ (w76 | w187) before w119 is reused as scratch a few lines later.
        this.state.w187 = this.state.w38 & this.state.w173;
        this.state.w187 = this.state.w95 ^ this.state.w187;
        this.state.w94 = this.state.w76 | this.state.w187;
        this.state.w94 = this.state.w119 ^ this.state.w94;
        this.state.w131 = this.state.w187 ^ this.state.w131;
        this.state.w131 = this.state.w131 & (~this.state.w30);
        // Recomputes w38 & w173 from scratch and drops the w95 term added earlier. The next line
        // narrows w173, and the one after XORs in the narrowed form, so before the OR with w76,
        // w187 equals (w38 & (w46 | w164)) ^ (w46 & ~w164).
        this.state.w187 = this.state.w38 & this.state.w173;
        this.state.w173 = this.state.w173 & (~this.state.w164);
        this.state.w187 = this.state.w173 ^ this.state.w187;
        this.state.w187 = this.state.w76 | this.state.w187;
        this.state.w119 = this.state.w38 & (~this.state.w173);
        this.state.w119 = this.state.w66 ^ this.state.w119;
        this.state.w119 = this.state.w119 & (~this.state.w76);
        // w99 = w164 & ~w46 is folded into w6 at once. It is read again by the w123 product here
        // and by the w173 rebuild near the w9 update, and is only replaced in the w26 block.
        this.state.w99 = this.state.w164 & (~this.state.w46);
        this.state.w6 = this.state.w99 ^ this.state.w6;
        // w73 and w94 both start from w6 & ~w76 but combine it with different words. w73 goes
        // through w123, then w30, then the entry w94; w94 goes through w46 and then w30. The same
        // masked value therefore feeds two separate results.
        this.state.w73 = this.state.w6 & (~this.state.w76);
        this.state.w73 = this.state.w123 ^ this.state.w73;
        this.state.w73 = this.state.w30 | this.state.w73;
        this.state.w73 = this.state.w94 ^ this.state.w73;
        this.state.w94 = this.state.w6 & (~this.state.w76);
        this.state.w94 = this.state.w46 ^ this.state.w94;
        this.state.w94 = this.state.w30 | this.state.w94;
        this.state.w123 = this.state.w38 & this.state.w99;
        this.state.w123 = this.state.w173 ^ this.state.w123;
        this.state.w119 = this.state.w123 ^ this.state.w119;
        this.state.w119 = this.state.w30 | this.state.w119;
        // With w173 now equal to w46 ^ w164, the earlier products are chained by XOR. w177 absorbs
        // w173, w185 absorbs w177, and w58 absorbs w185, so w58 ends as the sum of all three
        // together with its own masked value.
        this.state.w173 = this.state.w46 ^ this.state.w164;
        this.state.w177 = this.state.w173 ^ this.state.w177;
        this.state.w185 = this.state.w177 ^ this.state.w185;
        this.state.w58 = this.state.w185 ^ this.state.w58;
        this.state.w185 = this.state.w38 & (~this.state.w173);
        this.state.w185 = this.state.w95 ^ this.state.w185;
        this.state.w187 = this.state.w185 ^ this.state.w187;
        this.state.w119 = this.state.w187 ^ this.state.w119;
        // w187 is rebuilt from w66 ^ (w38 & ~w173). It passes through w76, w6, ~w30 and w74, and
        // is finally masked as w54 & ~w187. w54 still holds its entry value here, because it is
        // only rewritten in the w176 step far below.
        this.state.w187 = this.state.w38 & (~this.state.w173);
        this.state.w187 = this.state.w66 ^ this.state.w187;
        this.state.w187 = this.state.w76 & this.state.w187;
        this.state.w187 = this.state.w6 ^ this.state.w187;
        this.state.w187 = this.state.w187 & (~this.state.w30);
        this.state.w187 = this.state.w74 ^ this.state.w187;
        this.state.w187 = this.state.w54 & (~this.state.w187);
        // The w74 chain follows the shape of the w187 chain above, but it ANDs with w54 instead of
        // using AND-NOT, and it ends with an XOR with w119. This result is the one XORed into w129
        // on the next lines.
        this.state.w74 = this.state.w38 & this.state.w173;
        this.state.w74 = this.state.w66 ^ this.state.w74;
        this.state.w74 = this.state.w74 & (~this.state.w76);
        this.state.w74 = this.state.w28 ^ this.state.w74;
        this.state.w74 = this.state.w74 & (~this.state.w30);
        this.state.w74 = this.state.w85 ^ this.state.w74;
        this.state.w74 = this.state.w74 & this.state.w54;
        this.state.w74 = this.state.w119 ^ this.state.w74;
        // From this XOR on, every read of w129 sees the updated value. w129 is only rewritten
        // again near the end of the method, where it is also complemented.
        this.state.w129 = this.state.w74 ^ this.state.w129;
        // w129 acts as a per-bit selector. Where a bit of w129 is 0, w143 becomes plain w52; where
        // it is 1, w143 becomes w52 ^ w143. w52 must be read here, because the next line
        // overwrites it.
        this.state.w143 = this.state.w143 & this.state.w129;
        this.state.w143 = this.state.w52 ^ this.state.w143;
        this.state.w52 = this.state.w129 & this.state.w126;
        this.state.w52 = this.state.w90 ^ this.state.w52;
        // w49 becomes w161 & (w8 ^ (w129 & w49)), is then XORed with w126 ^ (w129 | w60), and
        // finally XORed with w38. Both w126 and w38 still hold their entry values here; w126 is
        // replaced just below, and w38 only in the w9 block.
        this.state.w49 = this.state.w129 & this.state.w49;
        this.state.w49 = this.state.w8 ^ this.state.w49;
        this.state.w49 = this.state.w161 & this.state.w49;
        this.state.w60 = this.state.w129 | this.state.w60;
        this.state.w60 = this.state.w126 ^ this.state.w60;
        this.state.w49 = this.state.w60 ^ this.state.w49;
        this.state.w49 = this.state.w49 ^ this.state.w38;
        // Derives the two-input functions of w49 and w64 that the w132 block uses: AND, AND-NOT in
        // both directions, XOR and OR. w126 and w85 both come out as w64 & ~w49. For w49 = 0 and
        // w64 = 1, this gives w60 = 0, w126 = 1, w8 = 0, w90 = 0, w74 = 1, w119 = 1 and w85 = 1.
        this.state.w60 = this.state.w49 & this.state.w64;
        this.state.w126 = this.state.w64 & (~this.state.w60);
        this.state.w8 = this.state.w49 & (~this.state.w64);
        this.state.w90 = this.state.w14 & this.state.w49;
        this.state.w74 = this.state.w49 ^ this.state.w64;
        this.state.w119 = this.state.w64 | this.state.w49;
        this.state.w85 = this.state.w64 & (~this.state.w49);
        // w128 becomes w143 ^ (w161 & ~(w3 ^ (w129 & ~w128))), using the w143 just set above. The
        // result is then folded into w24.
        this.state.w128 = this.state.w129 & (~this.state.w128);
        this.state.w128 = this.state.w3 ^ this.state.w128;
        this.state.w128 = this.state.w161 & (~this.state.w128);
        this.state.w128 = this.state.w143 ^ this.state.w128;
        this.state.w24 = this.state.w128 ^ this.state.w24;
        // (w24 | w86) ^ w86 equals w24 & ~w86. For w24 = 1, w86 = 0 it gives 1; for w24 = 1, w86 =
        // 1 it gives 0. w44 then clears the lanes where w44 is set.
        this.state.w128 = this.state.w24 | this.state.w86;
        this.state.w128 = this.state.w86 ^ this.state.w128;
        this.state.w128 = this.state.w128 & (~this.state.w44);
        // w143, w3, w66, w6 and w185 are all reassigned here as functions of the new w24 with w86
        // and w44. After these lines, the entry values of w3, w66 and w6 that were read earlier
        // are gone.
        this.state.w143 = ~this.state.w24;
        this.state.w3 = this.state.w86 & (~this.state.w24);
        this.state.w3 = this.state.w44 | this.state.w3;
        this.state.w66 = this.state.w86 ^ this.state.w24;
        this.state.w6 = this.state.w66 & this.state.w44;
        this.state.w185 = this.state.w24 | this.state.w86;
        // w150 and w146 follow the same selector pattern. Each ANDs with w129, XORs a partner
        // word, keeps w161 AND the complement of that, adds another term, and is then XORed into
        // w93 or w42. The two lines after the w93 update both store w93 & ~w122, so w150 and w65
        // hold equal values.
        this.state.w150 = this.state.w150 & this.state.w129;
        this.state.w150 = this.state.w168 ^ this.state.w150;
        this.state.w150 = this.state.w161 & (~this.state.w150);
        this.state.w65 = this.state.w129 & (~this.state.w65);
        this.state.w65 = this.state.w17 ^ this.state.w65;
        this.state.w150 = this.state.w65 ^ this.state.w150;
        this.state.w93 = this.state.w150 ^ this.state.w93;
        this.state.w150 = this.state.w93 & (~this.state.w122);
        this.state.w65 = this.state.w93 & (~this.state.w122);
        this.state.w146 = this.state.w146 & this.state.w129;
        this.state.w146 = this.state.w165 ^ this.state.w146;
        this.state.w146 = this.state.w161 & (~this.state.w146);
        this.state.w146 = this.state.w52 ^ this.state.w146;
        this.state.w42 = this.state.w146 ^ this.state.w42;
        // w146 = w124 & ~w42 and w52 = ~w42 are taken from the w42 just updated. The w52 value
        // read by the w146 chain above is replaced here.
        this.state.w146 = this.state.w124 & (~this.state.w42);
        this.state.w52 = ~this.state.w42;
        // w165 combines w164, w76 and w123, is summed into w131 and w187, and that sum is XORed
        // into w121. Every later read of w121 sees this new value, and the long stretch that
        // follows uses it as a selector.
        this.state.w165 = this.state.w38 & (~this.state.w173);
        this.state.w165 = this.state.w164 ^ this.state.w165;
        this.state.w165 = this.state.w165 | this.state.w76;
        this.state.w165 = this.state.w123 ^ this.state.w165;
        this.state.w131 = this.state.w165 ^ this.state.w131;
        this.state.w187 = this.state.w131 ^ this.state.w187;
        this.state.w121 = this.state.w187 ^ this.state.w121;
        // Each chain from here picks up a word through w121 (by AND, AND-NOT or OR), XORs a
        // partner word, gates with w97, and sometimes ORs with w83. For example, w179 becomes (w0
        // ^ (w97 & ~(w125 ^ (w121 | w88)))) | w83; where w121 = 1, the inner OR is 1 whatever w88
        // is. w179 must feed w183 here, because the next line overwrites it.
        this.state.w183 = this.state.w183 & (~this.state.w121);
        this.state.w183 = this.state.w179 ^ this.state.w183;
        this.state.w179 = this.state.w121 | this.state.w88;
        this.state.w179 = this.state.w125 ^ this.state.w179;
        this.state.w179 = this.state.w97 & (~this.state.w179);
        this.state.w179 = this.state.w0 ^ this.state.w179;
        this.state.w179 = this.state.w179 | this.state.w83;
        this.state.w96 = this.state.w96 & (~this.state.w121);
        this.state.w96 = this.state.w138 ^ this.state.w96;
        this.state.w96 = this.state.w97 & (~this.state.w96);
        this.state.w142 = this.state.w121 & (~this.state.w142);
        this.state.w142 = this.state.w163 ^ this.state.w142;
        // w138 reads w88 before w88 changes. Below, w88 is first XORed with w121 and then
        // reassigned twice, ending as the complement of the new w164.
        this.state.w138 = this.state.w88 & (~this.state.w121);
        this.state.w138 = this.state.w163 ^ this.state.w138;
        this.state.w92 = this.state.w121 | this.state.w92;
        this.state.w92 = this.state.w180 ^ this.state.w92;
        this.state.w92 = this.state.w97 & (~this.state.w92);
        this.state.w92 = this.state.w142 ^ this.state.w92;
        this.state.w48 = this.state.w121 | this.state.w48;
        this.state.w48 = this.state.w43 ^ this.state.w48;
        this.state.w48 = this.state.w48 & this.state.w97;
        this.state.w48 = this.state.w138 ^ this.state.w48;
        this.state.w48 = this.state.w48 | this.state.w83;
        this.state.w48 = this.state.w92 ^ this.state.w48;
        // w132 is updated once, here. The block that follows combines it with the w49 and w64
        // family built earlier, so those lines must stay after both the w132 update and that
        // family.
        this.state.w132 = this.state.w48 ^ this.state.w132;
        // w48 becomes w92 ^ (w14 & (w85 ^ (w132 & ~w49))), where w92 = w49 ^ (w132 & ~w49) is w49
        // | w132. For w49 = 0, w132 = 1, w85 = 1 and w14 = 1: the inner term is 1, XOR with w85
        // gives 0, so w48 = w92 = 1.
        this.state.w48 = this.state.w132 & (~this.state.w49);
        this.state.w48 = this.state.w85 ^ this.state.w48;
        this.state.w48 = this.state.w14 & this.state.w48;
        this.state.w92 = this.state.w132 & (~this.state.w49);
        this.state.w92 = this.state.w49 ^ this.state.w92;
        this.state.w48 = this.state.w92 ^ this.state.w48;
        // w138 = w74 ^ (w132 & w60) is read twice, once into w90 and once into w142, before it is
        // reassigned a few lines below.
        this.state.w138 = this.state.w132 & this.state.w60;
        this.state.w138 = this.state.w74 ^ this.state.w138;
        this.state.w90 = this.state.w138 ^ this.state.w90;
        this.state.w43 = this.state.w132 & (~this.state.w60);
        this.state.w142 = this.state.w43 & (~this.state.w14);
        this.state.w142 = this.state.w138 ^ this.state.w142;
        this.state.w43 = this.state.w14 | this.state.w43;
        this.state.w43 = this.state.w92 ^ this.state.w43;
        // w92 becomes (w119 ^ (w132 & ~w119)) | w14, which is w119 | w132 | w14, with w119 = w64 |
        // w49 from the family above.
        this.state.w92 = this.state.w132 & (~this.state.w119);
        this.state.w92 = this.state.w119 ^ this.state.w92;
        this.state.w92 = this.state.w92 | this.state.w14;
        this.state.w138 = this.state.w132 & this.state.w119;
        this.state.w138 = this.state.w8 ^ this.state.w138;
        this.state.w180 = this.state.w132 & this.state.w49;
        this.state.w180 = this.state.w74 ^ this.state.w180;
        // w74 is changed to w64 ^ (w132 & ~w64), that is w64 | w132, before w163 reads it. A few
        // lines later it is set again, to w132 & w60, for the w126 and w60 steps.
        this.state.w74 = this.state.w132 & (~this.state.w64);
        this.state.w74 = this.state.w64 ^ this.state.w74;
        this.state.w163 = this.state.w132 & (~this.state.w64);
        this.state.w163 = this.state.w163 & (~this.state.w14);
        this.state.w163 = this.state.w74 ^ this.state.w163;
        this.state.w74 = this.state.w132 & this.state.w60;
        this.state.w0 = this.state.w132 & this.state.w85;
        this.state.w0 = this.state.w64 ^ this.state.w0;
        this.state.w125 = this.state.w132 & (~this.state.w60);
        this.state.w125 = this.state.w85 ^ this.state.w125;
        this.state.w187 = this.state.w132 & this.state.w8;
        this.state.w131 = this.state.w132 & this.state.w64;
        this.state.w131 = this.state.w8 ^ this.state.w131;
        this.state.w131 = this.state.w131 & (~this.state.w14);
        this.state.w131 = this.state.w180 ^ this.state.w131;
        // w180 is reset to w49 ^ w132 ^ w14 right after the w131 chain has read its previous
        // value, so the order of the two assignments matters.
        this.state.w180 = this.state.w49 ^ this.state.w132;
        this.state.w180 = this.state.w180 ^ this.state.w14;
        // w126 enters as w64 & ~w49 from the family above and leaves as w74 ^ (w14 & ~(w126 ^
        // w132)).
        this.state.w126 = this.state.w126 ^ this.state.w132;
        this.state.w126 = this.state.w14 & (~this.state.w126);
        this.state.w126 = this.state.w74 ^ this.state.w126;
        // These w119 and w60 steps use the family values for the last time in this block. After
        // them, w119 and w60 hold results that are later gated by w22.
        this.state.w119 = this.state.w132 & (~this.state.w119);
        this.state.w119 = this.state.w14 | this.state.w119;
        this.state.w119 = this.state.w0 ^ this.state.w119;
        this.state.w60 = this.state.w132 & this.state.w60;
        this.state.w60 = this.state.w64 ^ this.state.w60;
        this.state.w60 = this.state.w14 & this.state.w60;
        this.state.w60 = this.state.w74 ^ this.state.w60;
        // w96 ends as (w88 ^ w121) ^ (w97 & ~(w138 ^ (w96 & ~w121))). That chain read w138 before
        // w138 was reused, and w88 is reused right after this line.
        this.state.w88 = this.state.w88 ^ this.state.w121;
        this.state.w96 = this.state.w88 ^ this.state.w96;
        // w141 becomes (w141 ^ w18 ^ (w121 | w181)) & ~w83. It reads w18 and w181 before they are
        // reassigned in the w34 and w19 chains below.
        this.state.w88 = this.state.w121 | this.state.w181;
        this.state.w88 = this.state.w18 ^ this.state.w88;
        this.state.w141 = this.state.w88 ^ this.state.w141;
        this.state.w141 = this.state.w141 & (~this.state.w83);
        this.state.w88 = this.state.w182 & (~this.state.w121);
        this.state.w88 = this.state.w184 ^ this.state.w88;
        this.state.w164 = this.state.w88 ^ this.state.w164;
        this.state.w88 = ~this.state.w164;
        // w34 absorbs w57 ^ (w87 & w121). The new w34 is then paired with w124 through AND,
        // AND-NOT, XOR and OR. For w34 = 1 and w124 = 0: w18 = 1, w0 = 0, w8 = 0, w165 = 0, w123 =
        // 1, w168 = 0, w95 = 1 and w177 = 1, while w17 takes the value of w42.
        this.state.w18 = this.state.w87 & this.state.w121;
        this.state.w18 = this.state.w57 ^ this.state.w18;
        this.state.w34 = this.state.w18 ^ this.state.w34;
        this.state.w18 = this.state.w34 & (~this.state.w124);
        this.state.w0 = this.state.w124 & (~this.state.w34);
        this.state.w8 = this.state.w34 & this.state.w124;
        this.state.w165 = this.state.w124 & (~this.state.w8);
        this.state.w123 = this.state.w34 ^ this.state.w124;
        this.state.w17 = this.state.w123 & this.state.w42;
        this.state.w168 = ~this.state.w34;
        this.state.w95 = this.state.w34 | this.state.w124;
        this.state.w177 = this.state.w95 & (~this.state.w124);
        // w157 reads w114 before w114 is reassigned in the w26 block. This gated result waits
        // until the w162 chain is ready and is then combined into w179.
        this.state.w157 = this.state.w121 | this.state.w157;
        this.state.w157 = this.state.w114 ^ this.state.w157;
        this.state.w157 = this.state.w157 & this.state.w97;
        // w182 and w184 are read with their entry values to form the term XORed into w108, and
        // then both are replaced by functions of the new w108. w184 = w108 & ~w93 uses the w93
        // updated above.
        this.state.w182 = this.state.w121 & (~this.state.w182);
        this.state.w182 = this.state.w184 ^ this.state.w182;
        this.state.w108 = this.state.w182 ^ this.state.w108;
        this.state.w182 = this.state.w108 & this.state.w122;
        this.state.w184 = this.state.w108 & (~this.state.w93);
        // w166 becomes w162 ^ (w121 | w166) and is XORed into w144. w141 from the step above is
        // added, and the sum goes into w20, so the w141 update must come first.
        this.state.w166 = this.state.w121 | this.state.w166;
        this.state.w166 = this.state.w162 ^ this.state.w166;
        this.state.w144 = this.state.w166 ^ this.state.w144;
        this.state.w141 = this.state.w144 ^ this.state.w141;
        this.state.w20 = this.state.w141 ^ this.state.w20;
        // w19 becomes w183 ^ (w97 & ~(w181 ^ (w19 & w121))), is masked by ~w83, XORed with w96 and
        // folded into w135. Afterwards w19 holds w135 & w24, using the new values of both.
        this.state.w19 = this.state.w19 & this.state.w121;
        this.state.w19 = this.state.w181 ^ this.state.w19;
        this.state.w19 = this.state.w97 & (~this.state.w19);
        this.state.w19 = this.state.w183 ^ this.state.w19;
        this.state.w19 = this.state.w19 & (~this.state.w83);
        this.state.w19 = this.state.w96 ^ this.state.w19;
        this.state.w135 = this.state.w19 ^ this.state.w135;
        this.state.w19 = this.state.w135 & this.state.w24;
        // w162 becomes w70 ^ (w162 & ~w121) and completes w157. w179 then joins this with its own
        // earlier chain and with w46 as updated at the top of the method.
        this.state.w162 = this.state.w162 & (~this.state.w121);
        this.state.w162 = this.state.w70 ^ this.state.w162;
        this.state.w157 = this.state.w162 ^ this.state.w157;
        this.state.w179 = this.state.w157 ^ this.state.w179;
        this.state.w179 = this.state.w179 ^ this.state.w46;
        // w157, w162 and w70 are the OR, the AND and the complement formed from the new w179 with
        // w44.
        this.state.w157 = this.state.w179 | this.state.w44;
        this.state.w162 = this.state.w179 & this.state.w44;
        this.state.w70 = ~this.state.w179;
        // w149 absorbs w57 ^ (w121 | w87), and w87 is set to the complement of the new w149.
        this.state.w87 = this.state.w121 | this.state.w87;
        this.state.w87 = this.state.w57 ^ this.state.w87;
        this.state.w149 = this.state.w87 ^ this.state.w149;
        this.state.w87 = ~this.state.w149;
        // Two lines below, w46 is overwritten as w28 ^ (w38 & ~w46). This is where w46 stops
        // holding the value XORed in at the top of the method, so the read of w46 in the w179
        // update above must stay before it.
        this.state.w173 = this.state.w38 & this.state.w173;
        this.state.w173 = this.state.w99 ^ this.state.w173;
        this.state.w173 = this.state.w76 & this.state.w173;
        this.state.w46 = this.state.w38 & (~this.state.w46);
        this.state.w46 = this.state.w28 ^ this.state.w46;
        this.state.w173 = this.state.w46 ^ this.state.w173;
        this.state.w173 = this.state.w30 | this.state.w173;
        // w33 was taken earlier as w76 & w91. Here it is XORed with the new w46, and the chain is
        // masked by ~w54 and XORed with w58 before it goes into w9.
        this.state.w33 = this.state.w46 ^ this.state.w33;
        this.state.w173 = this.state.w33 ^ this.state.w173;
        this.state.w173 = this.state.w54 & (~this.state.w173);
        this.state.w173 = this.state.w58 ^ this.state.w173;
        this.state.w9 = this.state.w173 ^ this.state.w9;
        // Builds functions of the new w9 with w89, w115 and w112. w38 and w76 are reassigned
        // inside this block, so every read of their entry values must come earlier.
        this.state.w173 = this.state.w9 | this.state.w89;
        this.state.w58 = this.state.w115 | this.state.w173;
        this.state.w58 = this.state.w9 ^ this.state.w58;
        this.state.w33 = this.state.w173 & this.state.w112;
        this.state.w173 = this.state.w112 & (~this.state.w173);
        this.state.w173 = this.state.w58 ^ this.state.w173;
        // w58 = w89 & ~w9 and w28 = w89 & ~w58, which equals w89 & w9. With w9 = 1 and w89 = 1:
        // w58 = 0 and w28 = 1. With w9 = 0 and w89 = 1: w58 = 1 and w28 = 0.
        this.state.w58 = this.state.w89 & (~this.state.w9);
        this.state.w28 = this.state.w89 & (~this.state.w58);
        // w133 becomes w158 ^ (~w112 & (w58 ^ w133)) and is read by the w28 chain that feeds w40.
        // w158 still holds its entry value here and is replaced a few lines below.
        this.state.w133 = this.state.w58 ^ this.state.w133;
        this.state.w133 = this.state.w133 & (~this.state.w112);
        this.state.w133 = this.state.w158 ^ this.state.w133;
        this.state.w118 = this.state.w58 ^ this.state.w118;
        this.state.w38 = this.state.w9 & (~this.state.w89);
        this.state.w76 = this.state.w112 & (~this.state.w38);
        this.state.w76 = this.state.w118 ^ this.state.w76;
        // w35 absorbs w118 ^ (w112 & ~w38). The w36 chain that feeds w12 reads w35 later, so this
        // update must come first.
        this.state.w35 = this.state.w76 ^ this.state.w35;
        this.state.w153 = this.state.w38 ^ this.state.w153;
        this.state.w153 = this.state.w112 & (~this.state.w153);
        this.state.w153 = this.state.w28 ^ this.state.w153;
        // w153 becomes w134 & ~(w28 ^ (w112 & ~(w38 ^ w153))). w134 is read with its entry value
        // and only updated near the end of the w2 block.
        this.state.w153 = this.state.w134 & (~this.state.w153);
        this.state.w28 = this.state.w89 | this.state.w38;
        this.state.w76 = this.state.w9 ^ this.state.w89;
        // w76 ^ (w76 & ~w115) equals w76 & w115; for w76 = 1 and w115 = 0 it gives 0. The result
        // is then ANDed with w112, XORed with w158, masked by w134 and ORed with w63.
        this.state.w118 = this.state.w76 & (~this.state.w115);
        this.state.w118 = this.state.w76 ^ this.state.w118;
        this.state.w118 = this.state.w118 & this.state.w112;
        this.state.w118 = this.state.w158 ^ this.state.w118;
        this.state.w118 = this.state.w134 & (~this.state.w118);
        this.state.w118 = this.state.w173 ^ this.state.w118;
        this.state.w118 = this.state.w63 | this.state.w118;
        // w109 absorbs w76. Both w173 = w109 ^ (w109 & ~w112) and w158 = w109 & w112 come out as
        // w109 & w112, and then w109 is replaced by w58 ^ (w112 & ~w109).
        this.state.w109 = this.state.w76 ^ this.state.w109;
        this.state.w173 = this.state.w109 & (~this.state.w112);
        this.state.w173 = this.state.w109 ^ this.state.w173;
        this.state.w158 = this.state.w109 & this.state.w112;
        this.state.w109 = this.state.w112 & (~this.state.w109);
        this.state.w109 = this.state.w58 ^ this.state.w109;
        this.state.w58 = this.state.w115 | this.state.w76;
        this.state.w58 = this.state.w38 ^ this.state.w58;
        this.state.w58 = this.state.w112 & (~this.state.w58);
        // The pieces come together here: w38 becomes w76 ^ w115, is summed with w33 and w153 into
        // w118, and that sum is XORed into w26. The new w26 is the selector for the long block
        // that follows.
        this.state.w38 = this.state.w76 ^ this.state.w115;
        this.state.w33 = this.state.w38 ^ this.state.w33;
        this.state.w153 = this.state.w33 ^ this.state.w153;
        this.state.w118 = this.state.w153 ^ this.state.w118;
        this.state.w26 = this.state.w118 ^ this.state.w26;
        // Most lines from here AND or AND-NOT the new w26 with one word, XOR in a word from the
        // w34 family, then mask with ~w42 or OR with w42. For w26 = 1, w34 = 0, w124 = 1 and w42 =
        // 0: w96 = w34 ^ (w26 & w124) = 1 and w183 = w96 & ~w42 = 1.
        this.state.w118 = this.state.w135 & (~this.state.w26);
        this.state.w33 = this.state.w26 & this.state.w95;
        this.state.w38 = this.state.w26 & this.state.w18;
        this.state.w38 = this.state.w177 ^ this.state.w38;
        this.state.w99 = this.state.w26 & this.state.w34;
        this.state.w99 = this.state.w123 ^ this.state.w99;
        this.state.w99 = this.state.w99 & this.state.w42;
        // w57 = w26 ^ w135 is kept for the w2 block, where it is both XORed in and masked.
        this.state.w57 = this.state.w26 ^ this.state.w135;
        this.state.w96 = this.state.w26 & this.state.w124;
        this.state.w96 = this.state.w34 ^ this.state.w96;
        this.state.w183 = this.state.w96 & (~this.state.w42);
        this.state.w181 = this.state.w26 & (~this.state.w34);
        this.state.w181 = this.state.w18 ^ this.state.w181;
        this.state.w181 = this.state.w181 & (~this.state.w42);
        this.state.w177 = this.state.w26 & (~this.state.w177);
        this.state.w177 = this.state.w0 ^ this.state.w177;
        this.state.w177 = this.state.w177 & (~this.state.w42);
        this.state.w18 = this.state.w26 & (~this.state.w8);
        this.state.w18 = this.state.w95 ^ this.state.w18;
        this.state.w141 = this.state.w26 & this.state.w124;
        this.state.w183 = this.state.w141 ^ this.state.w183;
        this.state.w141 = this.state.w26 & (~this.state.w165);
        this.state.w141 = this.state.w123 ^ this.state.w141;
        this.state.w144 = this.state.w42 | this.state.w141;
        this.state.w166 = this.state.w26 & (~this.state.w34);
        this.state.w166 = this.state.w124 ^ this.state.w166;
        // w114 and w166 start from the same value, w42 | (w124 ^ (w26 & ~w34)), but take different
        // XOR partners afterwards. w114 adds the w33 term and w166 adds w96.
        this.state.w114 = this.state.w42 | this.state.w166;
        this.state.w166 = this.state.w42 | this.state.w166;
        this.state.w0 = this.state.w26 & this.state.w0;
        this.state.w0 = this.state.w42 | this.state.w0;
        // Builds the two-input functions of w26 and w135 that the w2 block reuses: w175 = w26 &
        // w135, w71 = w135 & ~w26, w127 = w26 | w135, and w101 and w139 both equal w26 & ~w135.
        // For w26 = 1 and w135 = 0: w175 = 0, w71 = 0, w127 = 1, w101 = 1 and w139 = 1. w147 and
        // w154 both start as w105 & w139.
        this.state.w175 = this.state.w26 & this.state.w135;
        this.state.w71 = this.state.w135 & (~this.state.w175);
        this.state.w104 = this.state.w105 & this.state.w175;
        this.state.w127 = this.state.w26 | this.state.w135;
        this.state.w101 = this.state.w127 & (~this.state.w135);
        this.state.w139 = this.state.w26 & (~this.state.w135);
        this.state.w147 = this.state.w105 & this.state.w139;
        this.state.w154 = this.state.w105 & this.state.w139;
        this.state.w156 = this.state.w26 & (~this.state.w165);
        this.state.w156 = this.state.w95 ^ this.state.w156;
        this.state.w0 = this.state.w156 ^ this.state.w0;
        this.state.w144 = this.state.w156 ^ this.state.w144;
        this.state.w156 = this.state.w26 & (~this.state.w95);
        this.state.w156 = this.state.w95 ^ this.state.w156;
        this.state.w156 = this.state.w42 | this.state.w156;
        this.state.w156 = this.state.w33 ^ this.state.w156;
        this.state.w33 = this.state.w26 & (~this.state.w165);
        this.state.w72 = this.state.w42 | this.state.w33;
        this.state.w72 = this.state.w141 ^ this.state.w72;
        this.state.w114 = this.state.w33 ^ this.state.w114;
        this.state.w33 = this.state.w26 & (~this.state.w123);
        this.state.w141 = this.state.w33 & (~this.state.w42);
        this.state.w141 = this.state.w18 ^ this.state.w141;
        this.state.w17 = this.state.w33 ^ this.state.w17;
        this.state.w33 = this.state.w26 & (~this.state.w124);
        this.state.w33 = this.state.w124 ^ this.state.w33;
        this.state.w33 = this.state.w33 & (~this.state.w42);
        this.state.w33 = this.state.w96 ^ this.state.w33;
        this.state.w96 = this.state.w26 & (~this.state.w34);
        this.state.w96 = this.state.w123 ^ this.state.w96;
        this.state.w166 = this.state.w96 ^ this.state.w166;
        // w42 is overwritten as w38 ^ (w96 & ~w42), after all the masks that needed the value from
        // the w146 step. Every read of w42 further down sees this new value.
        this.state.w42 = this.state.w96 & (~this.state.w42);
        this.state.w42 = this.state.w38 ^ this.state.w42;
        this.state.w177 = this.state.w96 ^ this.state.w177;
        // w95 becomes w8 ^ (w26 & w95) and goes into w146. Right after, w95 and w8 are reused for
        // the w9 and w115 terms of the chain that feeds w40.
        this.state.w95 = this.state.w26 & this.state.w95;
        this.state.w95 = this.state.w8 ^ this.state.w95;
        this.state.w146 = this.state.w95 ^ this.state.w146;
        this.state.w95 = this.state.w9 & (~this.state.w115);
        this.state.w8 = this.state.w95 & this.state.w112;
        this.state.w8 = this.state.w134 & this.state.w8;
        this.state.w8 = this.state.w173 ^ this.state.w8;
        this.state.w8 = this.state.w63 | this.state.w8;
        // w36 becomes (w36 ^ (w9 & w89)) & w112. It is finished later, after w69 is ready, and
        // then feeds w12.
        this.state.w173 = this.state.w9 & this.state.w89;
        this.state.w36 = this.state.w173 ^ this.state.w36;
        this.state.w36 = this.state.w36 & this.state.w112;
        this.state.w173 = this.state.w9 & (~this.state.w115);
        this.state.w173 = this.state.w76 ^ this.state.w173;
        this.state.w58 = this.state.w173 ^ this.state.w58;
        this.state.w58 = this.state.w134 & (~this.state.w58);
        this.state.w58 = this.state.w109 ^ this.state.w58;
        this.state.w58 = this.state.w63 & this.state.w58;
        this.state.w58 = this.state.w153 ^ this.state.w58;
        // w30 absorbs the w58 chain. The lines after it derive functions of the new w30 with w44
        // and w179. For w44 = 1, w30 = 0 and w179 = 0: w58 = 1, w153 = 0, w109 = 1, w173 = 1, w76
        // = 0, w96 = 0, w38 = 0, w123 = 0, w18 = 1, and w111 has every bit set.
        this.state.w30 = this.state.w58 ^ this.state.w30;
        this.state.w58 = this.state.w44 ^ this.state.w30;
        this.state.w153 = this.state.w44 & this.state.w30;
        this.state.w109 = this.state.w44 & (~this.state.w30);
        this.state.w173 = this.state.w30 | this.state.w109;
        this.state.w173 = this.state.w173 & (~this.state.w179);
        this.state.w76 = this.state.w30 & (~this.state.w44);
        this.state.w96 = this.state.w30 & (~this.state.w76);
        this.state.w38 = this.state.w96 & (~this.state.w179);
        this.state.w123 = this.state.w179 | this.state.w96;
        this.state.w18 = this.state.w44 | this.state.w30;
        this.state.w111 = ~this.state.w30;
        // Here w28 is still w89 | w38 from the w9 block, taken when w38 was w9 & ~w89, so it
        // equals w89 | w9. w69 therefore becomes (w89 | w9) ^ (w115 | w9).
        this.state.w69 = this.state.w115 | this.state.w9;
        this.state.w69 = this.state.w28 ^ this.state.w69;
        this.state.w28 = this.state.w112 | this.state.w69;
        this.state.w28 = this.state.w95 ^ this.state.w28;
        this.state.w28 = this.state.w134 & this.state.w28;
        this.state.w28 = this.state.w133 ^ this.state.w28;
        this.state.w8 = this.state.w28 ^ this.state.w8;
        // w40 absorbs the w8 chain, and w8 is then set to its complement for the masks in the w2
        // block.
        this.state.w40 = this.state.w8 ^ this.state.w40;
        this.state.w8 = ~this.state.w40;
        // Completes the w36 chain with w69, w134, w158, ~w63 and the w35 updated above, then XORs
        // it into w12.
        this.state.w36 = this.state.w69 ^ this.state.w36;
        this.state.w36 = this.state.w134 & this.state.w36;
        this.state.w158 = this.state.w69 ^ this.state.w158;
        this.state.w36 = this.state.w158 ^ this.state.w36;
        this.state.w36 = this.state.w36 & (~this.state.w63);
        this.state.w36 = this.state.w35 ^ this.state.w36;
        this.state.w12 = this.state.w36 ^ this.state.w12;
        // Builds functions of the new w12 with w20 for the w140 stage. For w12 = 0 and w20 = 1:
        // w36 = 1, w35 = ~w122, w158 = 1, w69 = 0, w28 = 1, w95 = 0, and w133 has every bit set.
        this.state.w36 = this.state.w20 & (~this.state.w12);
        this.state.w35 = this.state.w36 & (~this.state.w122);
        this.state.w158 = this.state.w12 ^ this.state.w20;
        this.state.w69 = this.state.w12 & (~this.state.w20);
        this.state.w28 = this.state.w69 | this.state.w20;
        this.state.w133 = ~this.state.w12;
        this.state.w95 = this.state.w20 & this.state.w12;
        // w91 is combined with the current w46 (now w28 ^ (w38 & ~w46)) and with w94 from the
        // first block. The result is masked by w54, XORed with w73 and folded into w61.
        this.state.w91 = this.state.w46 ^ this.state.w91;
        this.state.w94 = this.state.w91 ^ this.state.w94;
        this.state.w94 = this.state.w54 & this.state.w94;
        this.state.w94 = this.state.w73 ^ this.state.w94;
        // The new w61 selects among many partner words below. Each takes w61 & x or w61 & ~x, XORs
        // a neighbour, and often passes through w15, w31 or w23. Partners such as w100, w39, w1,
        // w136, w171, w155, w186 and w7 are reassigned later, so the reads here see their entry
        // values.
        this.state.w61 = this.state.w94 ^ this.state.w61;
        this.state.w94 = this.state.w61 & (~this.state.w100);
        this.state.w94 = this.state.w136 ^ this.state.w94;
        this.state.w73 = this.state.w61 & (~this.state.w39);
        this.state.w73 = this.state.w1 ^ this.state.w73;
        this.state.w73 = this.state.w73 & (~this.state.w15);
        this.state.w73 = this.state.w81 ^ this.state.w73;
        this.state.w91 = this.state.w61 & (~this.state.w39);
        this.state.w91 = this.state.w39 ^ this.state.w91;
        this.state.w91 = this.state.w31 | this.state.w91;
        this.state.w46 = this.state.w61 & this.state.w136;
        this.state.w46 = this.state.w39 ^ this.state.w46;
        this.state.w98 = this.state.w61 & this.state.w171;
        this.state.w98 = this.state.w155 ^ this.state.w98;
        this.state.w113 = this.state.w98 ^ this.state.w113;
        this.state.w98 = this.state.w61 & (~this.state.w136);
        this.state.w98 = this.state.w1 ^ this.state.w98;
        this.state.w68 = this.state.w61 & this.state.w171;
        this.state.w91 = this.state.w68 ^ this.state.w91;
        this.state.w91 = this.state.w23 & this.state.w91;
        this.state.w68 = this.state.w61 & (~this.state.w186);
        this.state.w68 = this.state.w15 | this.state.w68;
        this.state.w68 = this.state.w46 ^ this.state.w68;
        this.state.w46 = this.state.w61 & (~this.state.w100);
        this.state.w46 = this.state.w155 ^ this.state.w46;
        this.state.w13 = this.state.w61 & this.state.w171;
        this.state.w13 = this.state.w100 ^ this.state.w13;
        this.state.w13 = this.state.w31 | this.state.w13;
        // w151 becomes w130 ^ (w61 & ~w151) and is XORed into w159.
        this.state.w151 = this.state.w61 & (~this.state.w151);
        this.state.w151 = this.state.w130 ^ this.state.w151;
        this.state.w159 = this.state.w151 ^ this.state.w159;
        // Builds functions of the new w159 with w86, w24 and w44 for the w32 block. For w159 = 1,
        // w86 = 1 and w24 = 0, w151 becomes w86 ^ ((w159 & w86) & ~w24) = 0.
        this.state.w151 = this.state.w159 & this.state.w86;
        this.state.w151 = this.state.w151 & (~this.state.w24);
        this.state.w151 = this.state.w86 ^ this.state.w151;
        this.state.w6 = this.state.w151 ^ this.state.w6;
        this.state.w130 = this.state.w86 & (~this.state.w159);
        this.state.w130 = this.state.w130 & (~this.state.w24);
        this.state.w130 = this.state.w86 ^ this.state.w130;
        this.state.w137 = this.state.w159 & (~this.state.w86);
        this.state.w116 = this.state.w137 & (~this.state.w24);
        this.state.w116 = this.state.w137 ^ this.state.w116;
        // w116 = w137 ^ (w137 & ~w24), which is w137 & w24, that is w159 & ~w86 & w24. It is added
        // to w128, which has held (w24 & ~w86) & ~w44 since the w24 update.
        this.state.w128 = this.state.w116 ^ this.state.w128;
        this.state.w116 = this.state.w24 | this.state.w137;
        this.state.w116 = this.state.w86 ^ this.state.w116;
        this.state.w137 = this.state.w24 | this.state.w137;
        this.state.w79 = this.state.w159 | this.state.w86;
        this.state.w79 = this.state.w79 ^ this.state.w24;
        this.state.w79 = this.state.w79 & this.state.w44;
        this.state.w106 = this.state.w159 & (~this.state.w24);
        this.state.w106 = this.state.w86 ^ this.state.w106;
        this.state.w152 = this.state.w44 | this.state.w106;
        this.state.w152 = this.state.w151 ^ this.state.w152;
        this.state.w151 = this.state.w106 & (~this.state.w44);
        this.state.w151 = this.state.w86 ^ this.state.w151;
        this.state.w79 = this.state.w106 ^ this.state.w79;
        this.state.w106 = ~this.state.w159;
        // w80 = w159 ^ w86 is XORed into w185, which has held w24 | w86 since the w24 update.
        this.state.w80 = this.state.w159 ^ this.state.w86;
        this.state.w185 = this.state.w80 ^ this.state.w185;
        this.state.w59 = this.state.w44 | this.state.w185;
        this.state.w59 = this.state.w137 ^ this.state.w59;
        this.state.w185 = this.state.w185 & (~this.state.w44);
        this.state.w137 = this.state.w24 | this.state.w80;
        this.state.w137 = this.state.w159 ^ this.state.w137;
        this.state.w16 = this.state.w44 | this.state.w137;
        this.state.w16 = this.state.w86 ^ this.state.w16;
        this.state.w137 = this.state.w44 | this.state.w137;
        this.state.w137 = this.state.w116 ^ this.state.w137;
        this.state.w116 = this.state.w24 | this.state.w80;
        this.state.w116 = this.state.w86 ^ this.state.w116;
        // w86 is overwritten with w116 ^ (w116 & ~w44), which is w116 & w44. After this line, w86
        // no longer holds the value read throughout the block above.
        this.state.w86 = this.state.w116 & (~this.state.w44);
        this.state.w86 = this.state.w116 ^ this.state.w86;
        this.state.w116 = this.state.w80 ^ this.state.w24;
        this.state.w3 = this.state.w116 ^ this.state.w3;
        this.state.w116 = this.state.w80 & (~this.state.w24);
        this.state.w116 = this.state.w159 ^ this.state.w116;
        this.state.w185 = this.state.w116 ^ this.state.w185;
        // w80 becomes w66 ^ (w80 & w44), where w66 is still w86 ^ w24 from the w24 update; w66 is
        // reassigned only in the w2 block.
        this.state.w80 = this.state.w80 & this.state.w44;
        this.state.w80 = this.state.w66 ^ this.state.w80;
        this.state.w159 = this.state.w159 & (~this.state.w44);
        this.state.w159 = this.state.w130 ^ this.state.w159;
        this.state.w148 = this.state.w61 & (~this.state.w148);
        this.state.w148 = this.state.w172 ^ this.state.w148;
        this.state.w2 = this.state.w148 ^ this.state.w2;
        // Builds functions of the new w2 with w105, w135, w24, w149, w10 and the w26 and w135
        // family. w24 keeps its updated value until it is reused as scratch near the w147 update.
        this.state.w148 = this.state.w105 & this.state.w2;
        this.state.w148 = this.state.w57 ^ this.state.w148;
        this.state.w172 = this.state.w135 & this.state.w2;
        this.state.w101 = this.state.w2 | this.state.w101;
        this.state.w101 = this.state.w118 ^ this.state.w101;
        // w130 = w2 & ~w24. w116 then becomes w149 & (w130 ^ (w135 & w130)), which is w149 & w130
        // & ~w135.
        this.state.w130 = this.state.w2 & (~this.state.w24);
        this.state.w66 = this.state.w130 ^ this.state.w135;
        this.state.w116 = this.state.w135 & this.state.w130;
        this.state.w116 = this.state.w130 ^ this.state.w116;
        this.state.w116 = this.state.w116 & this.state.w149;
        this.state.w130 = this.state.w127 & (~this.state.w2);
        this.state.w130 = this.state.w139 ^ this.state.w130;
        this.state.w75 = this.state.w2 | this.state.w71;
        this.state.w75 = this.state.w10 & (~this.state.w75);
        this.state.w175 = this.state.w175 ^ this.state.w2;
        this.state.w104 = this.state.w175 ^ this.state.w104;
        this.state.w104 = this.state.w10 & (~this.state.w104);
        this.state.w104 = this.state.w148 ^ this.state.w104;
        this.state.w148 = this.state.w2 | this.state.w127;
        this.state.w148 = this.state.w127 ^ this.state.w148;
        this.state.w147 = this.state.w148 ^ this.state.w147;
        this.state.w147 = this.state.w10 & this.state.w147;
        // w175 is reused as w2 | w24, and w169 = w175 ^ (w135 & ~w175) is w175 | w135 before the
        // OR with w149.
        this.state.w175 = this.state.w2 | this.state.w24;
        this.state.w169 = this.state.w135 & (~this.state.w175);
        this.state.w169 = this.state.w175 ^ this.state.w169;
        this.state.w169 = this.state.w149 | this.state.w169;
        this.state.w116 = this.state.w175 ^ this.state.w116;
        this.state.w120 = this.state.w135 & this.state.w175;
        this.state.w103 = this.state.w149 | this.state.w175;
        this.state.w25 = this.state.w135 & this.state.w175;
        this.state.w25 = this.state.w24 ^ this.state.w25;
        this.state.w169 = this.state.w25 ^ this.state.w169;
        this.state.w169 = this.state.w169 & (~this.state.w40);
        // (w2 | w24) & ~w24 leaves w2 & ~w24. It gives 0 for w2 = 1, w24 = 1 and gives 1 for w2 =
        // 1, w24 = 0.
        this.state.w175 = this.state.w175 & (~this.state.w24);
        this.state.w25 = this.state.w118 & (~this.state.w2);
        this.state.w25 = this.state.w57 ^ this.state.w25;
        this.state.w145 = this.state.w105 & (~this.state.w25);
        this.state.w77 = this.state.w105 & this.state.w25;
        this.state.w107 = ~this.state.w2;
        this.state.w188 = this.state.w2 | this.state.w127;
        this.state.w188 = this.state.w71 ^ this.state.w188;
        this.state.w188 = this.state.w105 & this.state.w188;
        this.state.w188 = this.state.w101 ^ this.state.w188;
        this.state.w101 = this.state.w2 | this.state.w135;
        this.state.w101 = this.state.w127 ^ this.state.w101;
        this.state.w170 = this.state.w105 & (~this.state.w101);
        this.state.w62 = this.state.w24 & (~this.state.w2);
        this.state.w189 = this.state.w135 & this.state.w62;
        this.state.w189 = this.state.w189 & (~this.state.w149);
        this.state.w190 = this.state.w149 | this.state.w62;
        this.state.w190 = this.state.w66 ^ this.state.w190;
        this.state.w66 = this.state.w135 & this.state.w62;
        this.state.w62 = this.state.w62 & this.state.w149;
        this.state.w191 = this.state.w139 & (~this.state.w2);
        this.state.w191 = this.state.w10 & (~this.state.w191);
        // w192 = w2 ^ w24 feeds w193, w194, w66, w120 and w145 below.
        this.state.w192 = this.state.w2 ^ this.state.w24;
        this.state.w193 = this.state.w192 & (~this.state.w149);
        this.state.w194 = this.state.w135 & (~this.state.w192);
        this.state.w194 = this.state.w24 ^ this.state.w194;
        this.state.w62 = this.state.w194 ^ this.state.w62;
        this.state.w62 = this.state.w40 | this.state.w62;
        this.state.w62 = this.state.w116 ^ this.state.w62;
        this.state.w66 = this.state.w192 ^ this.state.w66;
        this.state.w193 = this.state.w66 ^ this.state.w193;
        this.state.w193 = this.state.w193 & (~this.state.w40);
        // w66 is rebuilt from w127 & ~w2, XORed with w57, masked by w105 and XORed with w25. It
        // joins w75 and w191, and the sum goes into w45.
        this.state.w66 = this.state.w127 & (~this.state.w2);
        this.state.w66 = this.state.w57 ^ this.state.w66;
        this.state.w66 = this.state.w105 & this.state.w66;
        this.state.w66 = this.state.w25 ^ this.state.w66;
        this.state.w75 = this.state.w66 ^ this.state.w75;
        this.state.w75 = this.state.w34 | this.state.w75;
        this.state.w57 = this.state.w57 & (~this.state.w2);
        this.state.w77 = this.state.w57 ^ this.state.w77;
        this.state.w71 = this.state.w2 | this.state.w71;
        this.state.w71 = this.state.w135 ^ this.state.w71;
        this.state.w66 = this.state.w71 | this.state.w105;
        this.state.w66 = this.state.w25 ^ this.state.w66;
        this.state.w191 = this.state.w66 ^ this.state.w191;
        this.state.w75 = this.state.w191 ^ this.state.w75;
        this.state.w45 = this.state.w75 ^ this.state.w45;
        this.state.w145 = this.state.w71 ^ this.state.w145;
        this.state.w127 = this.state.w127 & (~this.state.w2);
        this.state.w127 = this.state.w135 ^ this.state.w127;
        this.state.w170 = this.state.w127 ^ this.state.w170;
        this.state.w127 = this.state.w127 & (~this.state.w105);
        this.state.w127 = this.state.w101 ^ this.state.w127;
        this.state.w147 = this.state.w127 ^ this.state.w147;
        this.state.w147 = this.state.w34 | this.state.w147;
        // From here, w127 stands for w2 & w24 instead of the w26 | w135 value used above. Lines
        // below read it in this sense until it is rebuilt in the chain that feeds w169.
        this.state.w127 = this.state.w2 & this.state.w24;
        this.state.w101 = this.state.w149 | this.state.w127;
        this.state.w101 = this.state.w19 ^ this.state.w101;
        this.state.w101 = this.state.w40 | this.state.w101;
        this.state.w120 = this.state.w127 ^ this.state.w120;
        this.state.w19 = this.state.w135 & this.state.w127;
        this.state.w71 = this.state.w40 | this.state.w19;
        this.state.w101 = this.state.w19 ^ this.state.w101;
        this.state.w19 = this.state.w135 & (~this.state.w127);
        this.state.w19 = this.state.w2 ^ this.state.w19;
        this.state.w19 = this.state.w19 & (~this.state.w149);
        this.state.w19 = this.state.w120 ^ this.state.w19;
        this.state.w120 = this.state.w135 & (~this.state.w127);
        this.state.w120 = this.state.w149 | this.state.w120;
        this.state.w120 = this.state.w192 ^ this.state.w120;
        this.state.w71 = this.state.w120 ^ this.state.w71;
        this.state.w172 = this.state.w127 ^ this.state.w172;
        this.state.w120 = this.state.w135 & (~this.state.w127);
        this.state.w120 = this.state.w24 ^ this.state.w120;
        this.state.w189 = this.state.w120 ^ this.state.w189;
        this.state.w189 = this.state.w189 & (~this.state.w40);
        this.state.w189 = this.state.w190 ^ this.state.w189;
        // w24 & ~(w2 & w24) equals w24 & ~w2. The result then goes through w135 & ~x, XOR with
        // w175 (which is w2 & ~w24), and w149 & ~x.
        this.state.w127 = this.state.w24 & (~this.state.w127);
        this.state.w127 = this.state.w135 & (~this.state.w127);
        this.state.w127 = this.state.w175 ^ this.state.w127;
        this.state.w127 = this.state.w149 & (~this.state.w127);
        // w175 becomes w2 ^ (w135 & w2), which is w2 & ~w135, before the ~w149 mask and the XOR
        // with w172.
        this.state.w175 = this.state.w135 & this.state.w2;
        this.state.w175 = this.state.w2 ^ this.state.w175;
        this.state.w175 = this.state.w175 & (~this.state.w149);
        this.state.w175 = this.state.w172 ^ this.state.w175;
        // w135 ^ (w135 & ~w2) equals w135 & w2.
        this.state.w172 = this.state.w135 & (~this.state.w2);
        this.state.w172 = this.state.w135 ^ this.state.w172;
        // w24 is reused as scratch from here: it is overwritten with w172 & ~w105 and combined
        // with w148, w10 and w188 into w147. Every read of w24 as the word updated in the w128
        // step must sit above this line.
        this.state.w24 = this.state.w172 & (~this.state.w105);
        this.state.w24 = this.state.w148 ^ this.state.w24;
        this.state.w24 = this.state.w10 & (~this.state.w24);
        this.state.w24 = this.state.w188 ^ this.state.w24;
        this.state.w147 = this.state.w24 ^ this.state.w147;
        // w39 is read with its entry value, since it is only reassigned in the chain that feeds
        // w81.
        this.state.w147 = this.state.w147 ^ this.state.w39;
        this.state.w172 = this.state.w105 & this.state.w172;
        this.state.w172 = this.state.w130 ^ this.state.w172;
        this.state.w172 = this.state.w10 & this.state.w172;
        this.state.w172 = this.state.w170 ^ this.state.w172;
        this.state.w172 = this.state.w172 & (~this.state.w34);
        this.state.w172 = this.state.w104 ^ this.state.w172;
        // w56 ends as the complement of w172 ^ w56. A lane with w172 = 1 and w56 = 1 ends as 1,
        // and a lane with differing bits ends as 0.
        this.state.w56 = this.state.w172 ^ this.state.w56;
        this.state.w56 = ~this.state.w56;
        // w118 becomes w26 ^ (w118 & ~w2), goes into w154 through w10, and is then combined with
        // w145.
        this.state.w118 = this.state.w118 & (~this.state.w2);
        this.state.w118 = this.state.w26 ^ this.state.w118;
        this.state.w154 = this.state.w118 ^ this.state.w154;
        this.state.w154 = this.state.w10 & (~this.state.w154);
        this.state.w154 = this.state.w145 ^ this.state.w154;
        this.state.w145 = this.state.w135 & this.state.w2;
        this.state.w145 = this.state.w192 ^ this.state.w145;
        this.state.w127 = this.state.w145 ^ this.state.w127;
        this.state.w169 = this.state.w127 ^ this.state.w169;
        this.state.w103 = this.state.w145 ^ this.state.w103;
        this.state.w103 = this.state.w103 & (~this.state.w40);
        this.state.w103 = this.state.w175 ^ this.state.w103;
        this.state.w149 = this.state.w145 & (~this.state.w149);
        this.state.w149 = this.state.w194 ^ this.state.w149;
        this.state.w149 = this.state.w40 | this.state.w149;
        this.state.w149 = this.state.w19 ^ this.state.w149;
        // w2 is reused as scratch once every w2-derived word above is done. It goes through w139,
        // w105, w57, w10, w77, w34 and w154, is folded into w134, and is overwritten again in the
        // w13 chain below.
        this.state.w2 = this.state.w139 ^ this.state.w2;
        this.state.w2 = this.state.w105 & (~this.state.w2);
        this.state.w2 = this.state.w57 ^ this.state.w2;
        this.state.w2 = this.state.w10 & this.state.w2;
        this.state.w2 = this.state.w77 ^ this.state.w2;
        this.state.w2 = this.state.w34 | this.state.w2;
        this.state.w2 = this.state.w154 ^ this.state.w2;
        this.state.w134 = this.state.w2 ^ this.state.w134;
        // w136, w81, w98, w1, w39 and w155 are reassigned here, after their entry values have been
        // read in the block that follows the w61 update.
        this.state.w136 = this.state.w61 & (~this.state.w136);
        this.state.w81 = this.state.w61 & (~this.state.w81);
        this.state.w81 = this.state.w7 ^ this.state.w81;
        this.state.w81 = this.state.w31 | this.state.w81;
        this.state.w81 = this.state.w98 ^ this.state.w81;
        this.state.w81 = this.state.w23 & (~this.state.w81);
        this.state.w98 = this.state.w61 & (~this.state.w7);
        this.state.w2 = this.state.w98 & (~this.state.w15);
        this.state.w2 = this.state.w61 ^ this.state.w2;
        this.state.w13 = this.state.w2 ^ this.state.w13;
        this.state.w13 = this.state.w23 & (~this.state.w13);
        this.state.w98 = this.state.w15 | this.state.w98;
        this.state.w1 = this.state.w61 & this.state.w1;
        this.state.w1 = this.state.w39 ^ this.state.w1;
        this.state.w1 = this.state.w1 & this.state.w15;
        // w39 becomes w68 ^ (w31 | (w94 ^ (w15 | (w7 ^ (w61 & ~w155))))). It is added to w81 and
        // XORed into w50, and w81 then keeps the complement of w50.
        this.state.w39 = this.state.w61 & (~this.state.w155);
        this.state.w39 = this.state.w7 ^ this.state.w39;
        this.state.w39 = this.state.w15 | this.state.w39;
        this.state.w39 = this.state.w94 ^ this.state.w39;
        this.state.w39 = this.state.w31 | this.state.w39;
        this.state.w39 = this.state.w68 ^ this.state.w39;
        this.state.w81 = this.state.w39 ^ this.state.w81;
        this.state.w50 = this.state.w81 ^ this.state.w50;
        this.state.w81 = ~this.state.w50;
        this.state.w155 = this.state.w155 ^ this.state.w61;
        this.state.w98 = this.state.w155 ^ this.state.w98;
        // w110 becomes w78 ^ (w61 & ~w110) and is XORed into w22.
        this.state.w110 = this.state.w61 & (~this.state.w110);
        this.state.w110 = this.state.w78 ^ this.state.w110;
        this.state.w22 = this.state.w110 ^ this.state.w22;
        // The new w22 gates the results prepared in the w132 block (w187, w90, w48, w125, w85,
        // w163, w74, w138). w30, as updated in the w58 step, masks each pair before it is XORed
        // into w55, w29, w112 or w51.
        this.state.w187 = this.state.w22 & (~this.state.w187);
        this.state.w187 = this.state.w142 ^ this.state.w187;
        this.state.w90 = this.state.w22 & (~this.state.w90);
        this.state.w90 = this.state.w92 ^ this.state.w90;
        this.state.w90 = this.state.w30 & this.state.w90;
        this.state.w48 = this.state.w22 & this.state.w48;
        this.state.w48 = this.state.w126 ^ this.state.w48;
        this.state.w90 = this.state.w48 ^ this.state.w90;
        // w55 and w51 end as complements of their XOR sums, while w29 and w112 take the plain XOR.
        this.state.w55 = this.state.w90 ^ this.state.w55;
        this.state.w55 = ~this.state.w55;
        this.state.w125 = this.state.w22 & this.state.w125;
        this.state.w125 = this.state.w119 ^ this.state.w125;
        this.state.w85 = this.state.w22 & this.state.w85;
        this.state.w85 = this.state.w43 ^ this.state.w85;
        this.state.w85 = this.state.w30 & (~this.state.w85);
        this.state.w85 = this.state.w187 ^ this.state.w85;
        this.state.w29 = this.state.w85 ^ this.state.w29;
        this.state.w163 = this.state.w22 & (~this.state.w163);
        this.state.w163 = this.state.w180 ^ this.state.w163;
        this.state.w74 = this.state.w22 & (~this.state.w74);
        this.state.w74 = this.state.w60 ^ this.state.w74;
        this.state.w74 = this.state.w74 & this.state.w30;
        this.state.w74 = this.state.w163 ^ this.state.w74;
        this.state.w112 = this.state.w74 ^ this.state.w112;
        this.state.w138 = this.state.w22 & this.state.w138;
        this.state.w138 = this.state.w131 ^ this.state.w138;
        this.state.w138 = this.state.w30 & (~this.state.w138);
        this.state.w138 = this.state.w125 ^ this.state.w138;
        this.state.w51 = this.state.w138 ^ this.state.w51;
        this.state.w51 = ~this.state.w51;
        this.state.w102 = this.state.w61 & this.state.w102;
        this.state.w102 = this.state.w27 ^ this.state.w102;
        // w4 absorbs w27 ^ (w61 & w102). It then gates the w26-block values (w156, w17, w114,
        // w144, w99, w141, w181, w183), and w50 ORs or masks each chain.
        this.state.w4 = this.state.w102 ^ this.state.w4;
        this.state.w156 = this.state.w4 & (~this.state.w156);
        this.state.w156 = this.state.w72 ^ this.state.w156;
        this.state.w17 = this.state.w4 & this.state.w17;
        this.state.w17 = this.state.w42 ^ this.state.w17;
        this.state.w17 = this.state.w50 | this.state.w17;
        this.state.w114 = this.state.w4 & (~this.state.w114);
        this.state.w114 = this.state.w146 ^ this.state.w114;
        this.state.w114 = this.state.w114 & (~this.state.w50);
        this.state.w144 = this.state.w4 & (~this.state.w144);
        this.state.w144 = this.state.w177 ^ this.state.w144;
        this.state.w17 = this.state.w144 ^ this.state.w17;
        this.state.w7 = this.state.w17 ^ this.state.w7;
        this.state.w7 = ~this.state.w7;
        this.state.w99 = this.state.w4 & (~this.state.w99);
        this.state.w99 = this.state.w33 ^ this.state.w99;
        this.state.w141 = this.state.w4 & this.state.w141;
        this.state.w141 = this.state.w165 ^ this.state.w141;
        this.state.w141 = this.state.w50 | this.state.w141;
        this.state.w141 = this.state.w156 ^ this.state.w141;
        // w161 ends as the complement of w141 ^ w161. Earlier reads of w161 as a gate in the w129
        // block saw its entry value.
        this.state.w161 = this.state.w141 ^ this.state.w161;
        this.state.w161 = ~this.state.w161;
        this.state.w181 = this.state.w4 & (~this.state.w181);
        this.state.w181 = this.state.w0 ^ this.state.w181;
        this.state.w114 = this.state.w181 ^ this.state.w114;
        this.state.w47 = this.state.w114 ^ this.state.w47;
        this.state.w183 = this.state.w4 & this.state.w183;
        this.state.w183 = this.state.w166 ^ this.state.w183;
        this.state.w183 = this.state.w50 | this.state.w183;
        this.state.w183 = this.state.w99 ^ this.state.w183;
        this.state.w21 = this.state.w183 ^ this.state.w21;
        // w183 is reassigned to w100 ^ (w61 & ~w100), which is w61 | w100. Both the w176 and w1
        // chains read it, and both use w100 before w100 is replaced in the w54 block.
        this.state.w183 = this.state.w61 & (~this.state.w100);
        this.state.w183 = this.state.w100 ^ this.state.w183;
        this.state.w176 = this.state.w183 ^ this.state.w176;
        this.state.w176 = this.state.w176 & (~this.state.w31);
        this.state.w176 = this.state.w73 ^ this.state.w176;
        this.state.w176 = this.state.w23 & (~this.state.w176);
        this.state.w1 = this.state.w183 ^ this.state.w1;
        this.state.w1 = this.state.w31 | this.state.w1;
        this.state.w1 = this.state.w113 ^ this.state.w1;
        this.state.w176 = this.state.w1 ^ this.state.w176;
        // w54 absorbs the w176 chain. The lines below derive functions of the new w54 with w44,
        // w30, w179, w18 (w44 | w30), w58 (w44 ^ w30), w76, w153 and w109. For w54 = 1, w44 = 1
        // and w30 = 0: w176 = 0, w113 = w58 ^ (w54 | w30) = 0, and w100 = w58 & ~w54 = 0.
        this.state.w54 = this.state.w176 ^ this.state.w54;
        this.state.w176 = this.state.w44 ^ this.state.w54;
        this.state.w1 = this.state.w54 | this.state.w18;
        this.state.w1 = this.state.w58 ^ this.state.w1;
        this.state.w1 = this.state.w179 | this.state.w1;
        this.state.w113 = this.state.w54 | this.state.w30;
        this.state.w113 = this.state.w58 ^ this.state.w113;
        this.state.w38 = this.state.w113 ^ this.state.w38;
        this.state.w113 = this.state.w76 & (~this.state.w54);
        this.state.w173 = this.state.w113 ^ this.state.w173;
        this.state.w173 = this.state.w164 | this.state.w173;
        this.state.w73 = this.state.w54 | this.state.w76;
        this.state.w73 = this.state.w30 ^ this.state.w73;
        this.state.w100 = this.state.w58 & (~this.state.w54);
        this.state.w18 = this.state.w54 | this.state.w18;
        this.state.w18 = this.state.w44 ^ this.state.w18;
        this.state.w99 = this.state.w179 | this.state.w18;
        this.state.w157 = this.state.w18 ^ this.state.w157;
        this.state.w157 = this.state.w164 | this.state.w157;
        // w50 is overwritten here, after its last reads as the result of the w81 chain in the w4
        // block. From this line it holds w164 | (w153 & ~w54 & ~w179).
        this.state.w50 = this.state.w153 & (~this.state.w54);
        this.state.w50 = this.state.w50 & (~this.state.w179);
        this.state.w50 = this.state.w164 | this.state.w50;
        this.state.w166 = this.state.w54 | this.state.w30;
        this.state.w166 = this.state.w96 ^ this.state.w166;
        this.state.w96 = this.state.w76 & (~this.state.w54);
        this.state.w96 = this.state.w76 ^ this.state.w96;
        this.state.w96 = this.state.w179 | this.state.w96;
        this.state.w114 = this.state.w30 & (~this.state.w54);
        this.state.w96 = this.state.w114 ^ this.state.w96;
        // w30 ^ (w54 | w30) equals w54 & ~w30; for w54 = 1 and w30 = 0 it gives 1.
        this.state.w114 = this.state.w54 | this.state.w30;
        this.state.w114 = this.state.w30 ^ this.state.w114;
        this.state.w114 = this.state.w114 & (~this.state.w179);
        this.state.w114 = this.state.w100 ^ this.state.w114;
        this.state.w100 = this.state.w109 & (~this.state.w54);
        this.state.w100 = this.state.w109 ^ this.state.w100;
        this.state.w181 = this.state.w179 | this.state.w100;
        this.state.w181 = this.state.w176 ^ this.state.w181;
        this.state.w176 = this.state.w44 & (~this.state.w54);
        this.state.w176 = this.state.w30 ^ this.state.w176;
        this.state.w1 = this.state.w176 ^ this.state.w1;
        this.state.w50 = this.state.w1 ^ this.state.w50;
        this.state.w176 = this.state.w179 & this.state.w176;
        this.state.w176 = this.state.w113 ^ this.state.w176;
        this.state.w157 = this.state.w176 ^ this.state.w157;
        this.state.w157 = this.state.w157 & (~this.state.w49);
        // w44 is reassigned from here, and after the w157 step it stores ~w54. Reads of w44 as the
        // input word must stay above this line.
        this.state.w44 = this.state.w54 | this.state.w44;
        this.state.w44 = this.state.w76 ^ this.state.w44;
        this.state.w99 = this.state.w44 ^ this.state.w99;
        this.state.w44 = this.state.w54 | this.state.w76;
        this.state.w44 = this.state.w44 & (~this.state.w179);
        this.state.w44 = this.state.w18 ^ this.state.w44;
        this.state.w44 = this.state.w164 | this.state.w44;
        this.state.w44 = this.state.w114 ^ this.state.w44;
        this.state.w157 = this.state.w44 ^ this.state.w157;
        // w157 ends as the complement of its chain XORed with w61.
        this.state.w157 = this.state.w157 ^ this.state.w61;
        this.state.w157 = ~this.state.w157;
        this.state.w44 = ~this.state.w54;
        this.state.w114 = this.state.w76 & (~this.state.w54);
        this.state.w114 = this.state.w153 ^ this.state.w114;
        this.state.w153 = this.state.w179 | this.state.w114;
        this.state.w153 = this.state.w100 ^ this.state.w153;
        this.state.w153 = this.state.w153 & (~this.state.w164);
        this.state.w153 = this.state.w38 ^ this.state.w153;
        this.state.w114 = this.state.w114 & (~this.state.w179);
        this.state.w114 = this.state.w166 ^ this.state.w114;
        this.state.w114 = this.state.w114 & (~this.state.w164);
        this.state.w114 = this.state.w181 ^ this.state.w114;
        // w181 becomes w58 ^ (w109 & ~w54). It feeds w162, which goes into w9, and the rebuilt
        // w179, which goes into w121.
        this.state.w181 = this.state.w109 & (~this.state.w54);
        this.state.w181 = this.state.w58 ^ this.state.w181;
        this.state.w162 = this.state.w181 ^ this.state.w162;
        this.state.w162 = this.state.w164 | this.state.w162;
        this.state.w162 = this.state.w96 ^ this.state.w162;
        this.state.w162 = this.state.w49 | this.state.w162;
        this.state.w162 = this.state.w153 ^ this.state.w162;
        this.state.w9 = this.state.w162 ^ this.state.w9;
        // w179 is reassigned as w73 ^ (w181 & ~w179) after its last use as a selector in the w54
        // block.
        this.state.w179 = this.state.w181 & (~this.state.w179);
        this.state.w179 = this.state.w73 ^ this.state.w179;
        this.state.w173 = this.state.w179 ^ this.state.w173;
        this.state.w173 = this.state.w173 & (~this.state.w49);
        this.state.w173 = this.state.w114 ^ this.state.w173;
        this.state.w121 = this.state.w173 ^ this.state.w121;
        this.state.w76 = this.state.w54 | this.state.w76;
        this.state.w76 = this.state.w109 ^ this.state.w76;
        this.state.w123 = this.state.w76 ^ this.state.w123;
        this.state.w123 = this.state.w123 & (~this.state.w164);
        this.state.w123 = this.state.w99 ^ this.state.w123;
        this.state.w123 = this.state.w49 | this.state.w123;
        this.state.w123 = this.state.w50 ^ this.state.w123;
        // w129 ends as the complement of the w123 chain XORed with its previous value. This is the
        // second and last update of w129 in the method.
        this.state.w129 = this.state.w123 ^ this.state.w129;
        this.state.w129 = ~this.state.w129;
        // w183 becomes w98 ^ ((w15 | w183) & ~w31) and, together with w13, goes into w32.
        this.state.w183 = this.state.w15 | this.state.w183;
        this.state.w183 = this.state.w183 & (~this.state.w31);
        this.state.w183 = this.state.w98 ^ this.state.w183;
        this.state.w13 = this.state.w183 ^ this.state.w13;
        this.state.w32 = this.state.w13 ^ this.state.w32;
        // The new w32 gates the results of the w159 and w2 blocks. Each value is masked by w32 or
        // ~w32 and combined with a partner before updating w37, w89, w83, w137, w41, w67, w84 or
        // w101.
        this.state.w193 = this.state.w32 | this.state.w193;
        this.state.w193 = this.state.w149 ^ this.state.w193;
        this.state.w37 = this.state.w193 ^ this.state.w37;
        this.state.w137 = this.state.w32 & (~this.state.w137);
        this.state.w137 = this.state.w6 ^ this.state.w137;
        // w137 becomes w164 & ~(w6 ^ (w32 & ~w137)); the later w137 steps add w86 and w31 and then
        // take the complement.
        this.state.w137 = this.state.w164 & (~this.state.w137);
        this.state.w152 = this.state.w32 & this.state.w152;
        this.state.w152 = this.state.w79 ^ this.state.w152;
        this.state.w152 = this.state.w152 & (~this.state.w164);
        this.state.w159 = this.state.w32 & this.state.w159;
        this.state.w159 = this.state.w164 | this.state.w159;
        this.state.w103 = this.state.w103 | this.state.w32;
        this.state.w103 = this.state.w169 ^ this.state.w103;
        this.state.w89 = this.state.w103 ^ this.state.w89;
        this.state.w86 = this.state.w32 & (~this.state.w86);
        this.state.w86 = this.state.w3 ^ this.state.w86;
        this.state.w152 = this.state.w86 ^ this.state.w152;
        this.state.w83 = this.state.w152 ^ this.state.w83;
        this.state.w83 = ~this.state.w83;
        this.state.w137 = this.state.w86 ^ this.state.w137;
        this.state.w137 = this.state.w137 ^ this.state.w31;
        this.state.w137 = ~this.state.w137;
        this.state.w59 = this.state.w32 & this.state.w59;
        this.state.w59 = this.state.w185 ^ this.state.w59;
        this.state.w159 = this.state.w59 ^ this.state.w159;
        this.state.w41 = this.state.w159 ^ this.state.w41;
        this.state.w62 = this.state.w62 & (~this.state.w32);
        this.state.w62 = this.state.w189 ^ this.state.w62;
        this.state.w67 = this.state.w62 ^ this.state.w67;
        this.state.w16 = this.state.w32 & (~this.state.w16);
        this.state.w16 = this.state.w128 ^ this.state.w16;
        // w164 is overwritten with w16 & ~w164, the last read of the value from the w88 step. w84
        // then takes w151 XORed with this result.
        this.state.w164 = this.state.w16 & (~this.state.w164);
        this.state.w151 = this.state.w32 & (~this.state.w151);
        this.state.w151 = this.state.w80 ^ this.state.w151;
        this.state.w164 = this.state.w151 ^ this.state.w164;
        this.state.w84 = this.state.w164 ^ this.state.w84;
        this.state.w101 = this.state.w101 & (~this.state.w32);
        this.state.w101 = this.state.w71 ^ this.state.w101;
        this.state.w101 = this.state.w101 ^ this.state.w15;
        this.state.w101 = ~this.state.w101;
        // w171 becomes w186 ^ (w61 & w171) and is shared by the w186 and w31 chains. Their sum
        // goes into w91 and then into w140. w15 is read with its old value before it is reassigned
        // below.
        this.state.w171 = this.state.w61 & this.state.w171;
        this.state.w171 = this.state.w186 ^ this.state.w171;
        this.state.w186 = this.state.w171 & (~this.state.w15);
        this.state.w186 = this.state.w136 ^ this.state.w186;
        this.state.w31 = this.state.w186 & (~this.state.w31);
        this.state.w171 = this.state.w15 | this.state.w171;
        this.state.w171 = this.state.w46 ^ this.state.w171;
        this.state.w31 = this.state.w171 ^ this.state.w31;
        this.state.w91 = this.state.w31 ^ this.state.w91;
        this.state.w140 = this.state.w91 ^ this.state.w140;
        // The new w140 is combined with w108, w93, w122, w20, w12, w28, w69, w158 and w36 to build
        // the final terms for w11 and w97. w31, w15, w61, w71, w46 and w164 are reused as scratch
        // in this stretch, so their earlier contents are gone after these reassignments.
        this.state.w91 = this.state.w108 & (~this.state.w140);
        this.state.w95 = this.state.w95 & (~this.state.w140);
        this.state.w95 = this.state.w20 ^ this.state.w95;
        // w95 enters as w20 & w12 from the w12 family and leaves as w122 & (w20 ^ (w95 & ~w140)).
        this.state.w95 = this.state.w95 & this.state.w122;
        this.state.w31 = this.state.w93 & this.state.w140;
        this.state.w171 = this.state.w31 & (~this.state.w122);
        this.state.w171 = this.state.w108 & this.state.w171;
        this.state.w171 = this.state.w132 & (~this.state.w171);
        this.state.w46 = this.state.w28 & (~this.state.w140);
        this.state.w46 = this.state.w20 ^ this.state.w46;
        // w15 first holds w122 | w140, which w186 reads as w15 & ~w108, and then widens to w122 |
        // w140 | w108.
        this.state.w15 = this.state.w122 | this.state.w140;
        this.state.w186 = this.state.w15 & (~this.state.w108);
        this.state.w15 = this.state.w15 | this.state.w108;
        this.state.w136 = this.state.w20 & (~this.state.w140);
        this.state.w136 = this.state.w69 ^ this.state.w136;
        this.state.w136 = this.state.w122 & (~this.state.w136);
        this.state.w61 = this.state.w12 & (~this.state.w140);
        this.state.w61 = this.state.w20 ^ this.state.w61;
        this.state.w61 = this.state.w122 | this.state.w61;
        this.state.w61 = this.state.w158 ^ this.state.w61;
        this.state.w61 = this.state.w4 & (~this.state.w61);
        this.state.w71 = this.state.w140 | this.state.w20;
        this.state.w71 = this.state.w158 ^ this.state.w71;
        this.state.w164 = this.state.w71 & (~this.state.w122);
        this.state.w164 = this.state.w46 ^ this.state.w164;
        this.state.w95 = this.state.w71 ^ this.state.w95;
        this.state.w61 = this.state.w95 ^ this.state.w61;
        this.state.w95 = this.state.w93 & (~this.state.w140);
        this.state.w71 = this.state.w95 & (~this.state.w122);
        this.state.w71 = this.state.w31 ^ this.state.w71;
        this.state.w91 = this.state.w71 ^ this.state.w91;
        this.state.w71 = this.state.w108 & this.state.w95;
        this.state.w46 = this.state.w95 & (~this.state.w122);
        this.state.w184 = this.state.w46 ^ this.state.w184;
        this.state.w184 = this.state.w132 & this.state.w184;
        this.state.w184 = this.state.w186 ^ this.state.w184;
        this.state.w184 = this.state.w184 & (~this.state.w64);
        // w95 is reset to (w93 & ~w140) ^ w122 ^ w108, overwriting the selector it held on the
        // lines just above.
        this.state.w95 = this.state.w95 ^ this.state.w122;
        this.state.w95 = this.state.w95 ^ this.state.w108;
        this.state.w186 = this.state.w140 | this.state.w158;
        this.state.w186 = this.state.w20 ^ this.state.w186;
        this.state.w46 = this.state.w140 | this.state.w20;
        this.state.w46 = this.state.w36 ^ this.state.w46;
        this.state.w46 = this.state.w46 & (~this.state.w122);
        this.state.w151 = this.state.w140 | this.state.w12;
        this.state.w151 = this.state.w20 ^ this.state.w151;
        this.state.w151 = this.state.w122 & (~this.state.w151);
        this.state.w151 = this.state.w158 ^ this.state.w151;
        this.state.w151 = this.state.w4 & this.state.w151;
        this.state.w80 = this.state.w140 & (~this.state.w122);
        this.state.w80 = this.state.w31 ^ this.state.w80;
        this.state.w36 = this.state.w36 & (~this.state.w140);
        this.state.w36 = this.state.w122 | this.state.w36;
        this.state.w36 = this.state.w186 ^ this.state.w36;
        this.state.w151 = this.state.w36 ^ this.state.w151;
        this.state.w158 = this.state.w140 | this.state.w158;
        this.state.w158 = this.state.w12 ^ this.state.w158;
        this.state.w46 = this.state.w158 ^ this.state.w46;
        this.state.w46 = this.state.w4 & this.state.w46;
        this.state.w46 = this.state.w164 ^ this.state.w46;
        // w164 = w61 ^ (w46 & w124) goes into w11, and w46 = w61 ^ (w124 | w46) goes into w97. For
        // w46 = 1, w124 = 0 and w61 = 0, the two terms are 0 and 1. With w124 = 1 both are 1.
        this.state.w164 = this.state.w46 & this.state.w124;
        this.state.w164 = this.state.w61 ^ this.state.w164;
        this.state.w11 = this.state.w164 ^ this.state.w11;
        this.state.w46 = this.state.w124 | this.state.w46;
        this.state.w46 = this.state.w61 ^ this.state.w46;
        this.state.w97 = this.state.w46 ^ this.state.w97;
        // The last three assignments leave w136, w158 and w46 holding functions of w140, w122, w4
        // and w158. They stay in the state when the method returns.
        this.state.w136 = this.state.w158 ^ this.state.w136;
        this.state.w136 = this.state.w4 & (~this.state.w136);
        this.state.w158 = this.state.w122 | this.state.w140;
        this.state.w46 = ~this.state.w140;
    }
}
