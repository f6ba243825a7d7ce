/*
 * Runs a fixed boolean circuit over the words of a shared CipherState and updates them in place
 * using only AND, OR, XOR and AND-NOT, so every bit position is worked on independently and in
 * parallel. StateTransform keeps the CipherState reference it was built with. Its transform method
 * rewrites dozens of slice fields in one long sequence with no branches. Some fields are
 * long-lived inputs, some are folded into by XOR, and many are reused as scratch, so what a field
 * holds depends on where in the sequence it is read.
 */
package com.google.android.gms.internal;

/**
 * Implements BlockTransform purely through side effects on the wrapped CipherState. transform
 * returns nothing and never writes to its arguments, so callers see the result only by reading the
 * state afterwards.
 */
final class StateTransform implements BlockTransform
{
    /**
     * The CipherState whose slice fields transform reads and overwrites. It is the same object
     * passed to the constructor, not a copy, so any other holder of that instance sees each update
     * as soon as its assignment runs. This class never reassigns it after construction.
     */
    private CipherState state;
    
    /**
     * Stores the reference without checks. A null instance is accepted here and only fails later,
     * with a NullPointerException on the first field access in transform.
     */
    StateTransform(final CipherState instance) {
        this.state = instance;
    }
    
    // Bitsliced mixing step over the shared state words; the byte arrays are not read.
    @Override
    public final void transform(final byte[] input, final byte[] output) {
        // Each statement combines whole words, so bit i of every result depends only on bit i of
        // its operands, and all lanes run the same circuit at once. Worked lane for this first
        // step: slice81=1, slice83=1, slice164=1, slice140=0. The XOR gives 0, the AND-NOT then
        // keeps slice164, giving 1, and the XOR with slice140 leaves slice83 = 1.
        this.state.slice83 = (this.state.slice81 ^ this.state.slice83);
        this.state.slice83 = (this.state.slice164 & ~this.state.slice83);
        this.state.slice83 ^= this.state.slice140;
        // This is the only update to slice31. Every later read of slice31, from the next line to
        // the end, sees this folded value, so moving this line would change nearly every term
        // below.
        this.state.slice31 ^= this.state.slice83;
        // slice83 and slice140 were consumed by the two steps above, so they are free to be reused
        // as scratch. From here slice83 holds slice31 OR slice15, and the next line makes slice140
        // slice31 OR slice63; their old values are gone.
        this.state.slice83 = (this.state.slice31 | this.state.slice15);
        this.state.slice140 = (this.state.slice31 | this.state.slice63);
        // This group builds products of slice31, slice63, slice39 and slice15 ahead of time. Most
        // of them are not consumed until slice55 is known much further down, where they are masked
        // by slice55, slice47 and slice89. Worked lane: slice31=1, slice63=1, slice39=1 gives
        // slice155=0, slice153=1 before its XOR with slice140 (which is 1), so 0 after it;
        // slice48=0, slice160=1 and slice95=1.
        this.state.slice81 = (this.state.slice63 & this.state.slice31);
        this.state.slice18 = (this.state.slice39 & this.state.slice81);
        this.state.slice155 = (this.state.slice31 ^ this.state.slice63);
        this.state.slice153 = (this.state.slice39 & ~this.state.slice155);
        this.state.slice153 ^= this.state.slice140;
        this.state.slice48 = (this.state.slice155 & this.state.slice39);
        this.state.slice48 ^= this.state.slice155;
        this.state.slice160 = (this.state.slice39 & ~this.state.slice155);
        this.state.slice95 = (this.state.slice39 ^ this.state.slice155);
        this.state.slice58 = (this.state.slice39 & ~this.state.slice31);
        this.state.slice178 = (this.state.slice39 & this.state.slice31);
        this.state.slice178 ^= this.state.slice140;
        // slice140 is overwritten a second time. Its earlier slice31 OR slice63 value has already
        // been read into slice153 and slice178, so these assignments must keep their order.
        this.state.slice140 = (this.state.slice39 & this.state.slice31);
        this.state.slice140 ^= this.state.slice81;
        // slice81 is reused. Its earlier slice63 AND slice31 value was read into slice18 and
        // slice140 before this overwrite.
        this.state.slice81 = (this.state.slice31 & this.state.slice15);
        this.state.slice179 = (this.state.slice63 & ~this.state.slice31);
        this.state.slice180 = (this.state.slice39 & ~this.state.slice179);
        this.state.slice181 = (this.state.slice179 | this.state.slice31);
        this.state.slice182 = (this.state.slice39 & this.state.slice181);
        this.state.slice182 ^= this.state.slice179;
        // slice147 here, and slice85 a few lines below, are long-lived words rather than scratch.
        // Each is XOR-folded with a term built in this group and read much later: slice147 in the
        // slice55 stage, slice85 once slice47 is formed.
        this.state.slice147 ^= this.state.slice181;
        // slice181 was read for slice182 and slice147 before this overwrite. In the same way,
        // slice179 is overwritten below only after slice180, slice181 and slice182 have read it.
        // Each reuse depends on those reads coming first.
        this.state.slice181 = (this.state.slice39 & this.state.slice181);
        this.state.slice181 ^= this.state.slice155;
        this.state.slice179 = (this.state.slice39 & ~this.state.slice179);
        this.state.slice155 = (this.state.slice39 & this.state.slice31);
        this.state.slice155 ^= this.state.slice63;
        this.state.slice183 = (this.state.slice39 & ~this.state.slice31);
        // slice184 becomes slice31 AND NOT slice63, so the next line's slice31 AND NOT slice184
        // reduces to slice31 AND slice63. Lane slice31=1, slice63=0 gives slice184=1 and
        // slice185=0. With slice63=1 instead, slice184=0 and slice185=1.
        this.state.slice184 = (this.state.slice31 & ~this.state.slice63);
        this.state.slice185 = (this.state.slice31 & ~this.state.slice184);
        this.state.slice180 ^= this.state.slice185;
        this.state.slice85 ^= this.state.slice185;
        this.state.slice185 = (this.state.slice39 & ~this.state.slice184);
        this.state.slice185 ^= this.state.slice184;
        this.state.slice183 ^= this.state.slice184;
        this.state.slice186 = (this.state.slice39 & ~this.state.slice184);
        this.state.slice186 ^= this.state.slice31;
        // slice187 starts as slice184 XOR slice39. It is later masked by slice55 and slice47 and
        // combined with slice180, slice182 and slice56, and ends up as the word that is paired
        // with slice22 and then slice14.
        this.state.slice187 = (this.state.slice184 ^ this.state.slice39);
        // A second, independent chain begins. slice145 takes in slice24 before slice24 is itself
        // updated much later, and drives slice188 and slice120, which are folded into slice107,
        // slice37 and slice89. Worked lane: slice145=1, slice149=1, slice62=1 makes slice188 0
        // before the slice40 step, so that step yields slice40, which is then XORed with slice170.
        this.state.slice145 ^= this.state.slice24;
        this.state.slice188 = (this.state.slice145 & this.state.slice149);
        this.state.slice188 ^= this.state.slice62;
        // The form mask AND NOT x recurs throughout: a lane is kept only where the mask bit is 1
        // and x is 0. slice40 acts as a selector here, as slice26, slice47, slice89, slice45 and
        // slice112 do in later chains.
        this.state.slice188 = (this.state.slice40 & ~this.state.slice188);
        this.state.slice188 ^= this.state.slice170;
        this.state.slice107 ^= this.state.slice188;
        // slice37 takes the newly folded slice107. It then becomes a main input to the slice7
        // products below and to the slice61 and slice29 stages.
        this.state.slice37 ^= this.state.slice107;
        this.state.slice120 ^= this.state.slice145;
        this.state.slice120 = (this.state.slice40 & ~this.state.slice120);
        this.state.slice120 ^= this.state.slice77;
        this.state.slice120 &= ~this.state.slice32;
        this.state.slice25 ^= this.state.slice145;
        this.state.slice103 ^= this.state.slice25;
        this.state.slice120 ^= this.state.slice103;
        this.state.slice89 ^= this.state.slice120;
        // Clears slice0 wherever slice129 is set, using slice129 before its own fold further down.
        // slice0 in this form feeds slice169 and the later slice19 and slice71 chains, and is then
        // reused as scratch.
        this.state.slice0 &= ~this.state.slice129;
        this.state.slice169 ^= this.state.slice0;
        this.state.slice109 ^= this.state.slice169;
        this.state.slice109 = (this.state.slice75 & ~this.state.slice109);
        this.state.slice109 ^= this.state.slice16;
        this.state.slice42 ^= this.state.slice109;
        // slice42 was just updated. Every term in this group masks with this value of slice42.
        // slice42 is folded a second time much later, so terms built before and after that point
        // see different words.
        this.state.slice109 = (this.state.slice152 ^ this.state.slice42);
        // In this group, many words are rebuilt in place as slice42 AND (or AND NOT) their own old
        // value, then XORed with a second word, selected by slice26 and often ORed with slice124.
        // Each word's value from before the call is lost once its line runs. Here, slice42=1 with
        // slice80=0 gives 1, while slice80=1 gives 0.
        this.state.slice80 = (this.state.slice42 & ~this.state.slice80);
        this.state.slice141 = (this.state.slice42 & this.state.slice141);
        this.state.slice141 ^= this.state.slice151;
        this.state.slice141 = (this.state.slice26 & ~this.state.slice141);
        this.state.slice151 = (this.state.slice42 & ~this.state.slice34);
        this.state.slice151 ^= this.state.slice13;
        this.state.slice151 = (this.state.slice26 & this.state.slice151);
        this.state.slice13 = (this.state.slice42 & this.state.slice50);
        this.state.slice13 ^= this.state.slice59;
        this.state.slice144 = (this.state.slice42 & this.state.slice144);
        this.state.slice144 = (this.state.slice26 & this.state.slice144);
        this.state.slice144 ^= this.state.slice80;
        // OR with slice124 forces the lane to 1 wherever slice124 is set, so those lanes carry
        // nothing from the earlier terms. slice124 is read here before its own fold in the slice55
        // stage.
        this.state.slice144 |= this.state.slice124;
        this.state.slice78 = (this.state.slice42 & this.state.slice78);
        this.state.slice78 ^= this.state.slice138;
        this.state.slice27 = (this.state.slice42 & this.state.slice27);
        this.state.slice27 = (this.state.slice26 & ~this.state.slice27);
        this.state.slice165 = (this.state.slice42 & ~this.state.slice165);
        this.state.slice165 ^= this.state.slice152;
        this.state.slice165 = (this.state.slice26 & ~this.state.slice165);
        this.state.slice165 ^= this.state.slice78;
        this.state.slice165 |= this.state.slice124;
        this.state.slice52 = (this.state.slice42 & ~this.state.slice52);
        this.state.slice52 ^= this.state.slice137;
        this.state.slice141 ^= this.state.slice52;
        this.state.slice165 ^= this.state.slice141;
        // slice7 is folded with the combined slice165 result. Together with slice37, it then feeds
        // the derived words just below, which are consumed in the slice61 and slice29 stages.
        this.state.slice7 ^= this.state.slice165;
        // slice81 is narrowed to lanes where slice7 is set and its slice31 AND slice15 bit is
        // clear. It is later XORed with slice83 inside the slice23 stage.
        this.state.slice81 = (this.state.slice7 & ~this.state.slice81);
        this.state.slice165 = (this.state.slice7 & ~this.state.slice37);
        // These are all functions of slice7 and slice37. slice141 is the OR. slice52 reduces to
        // slice7 AND NOT slice37, the same value slice165 just got. slice137 is the AND, and
        // slice78 is slice37 AND NOT slice7. Lane slice7=0, slice37=1 gives slice141=1, slice52=0,
        // slice137=0 and slice78=1.
        this.state.slice141 = (this.state.slice37 | this.state.slice7);
        this.state.slice52 = (this.state.slice141 & ~this.state.slice37);
        this.state.slice137 = (this.state.slice7 & this.state.slice37);
        this.state.slice78 = (this.state.slice37 & ~this.state.slice7);
        this.state.slice79 = (this.state.slice42 & this.state.slice79);
        this.state.slice79 ^= this.state.slice106;
        this.state.slice151 ^= this.state.slice79;
        this.state.slice151 |= this.state.slice124;
        this.state.slice110 = (this.state.slice42 & ~this.state.slice110);
        this.state.slice110 ^= this.state.slice116;
        this.state.slice110 = (this.state.slice26 & this.state.slice110);
        this.state.slice110 ^= this.state.slice13;
        this.state.slice151 ^= this.state.slice110;
        // slice47 takes the slice151 result and masks slice85 at once. This method never writes
        // slice47 again, and it later serves as a selector throughout the slice55 stage.
        this.state.slice47 ^= this.state.slice151;
        this.state.slice85 = (this.state.slice47 & ~this.state.slice85);
        this.state.slice166 = (this.state.slice42 & this.state.slice166);
        this.state.slice166 ^= this.state.slice35;
        this.state.slice166 = (this.state.slice26 & this.state.slice166);
        this.state.slice166 ^= this.state.slice109;
        this.state.slice142 = (this.state.slice42 & ~this.state.slice142);
        this.state.slice142 ^= this.state.slice118;
        this.state.slice73 = (this.state.slice42 & ~this.state.slice73);
        this.state.slice73 ^= this.state.slice69;
        this.state.slice73 = (this.state.slice26 & ~this.state.slice73);
        this.state.slice73 ^= this.state.slice142;
        this.state.slice73 &= ~this.state.slice124;
        this.state.slice73 ^= this.state.slice166;
        // slice161 is folded here and read heavily in the slice117 stage. The next step reuses
        // slice73 for slice161 OR slice134, a value that is not read again until slice147 is XORed
        // into it.
        this.state.slice161 ^= this.state.slice73;
        this.state.slice73 = (this.state.slice161 | this.state.slice134);
        // Clears slice3 where slice42 is set, then XORs in slice138. slice3 is then folded into
        // slice27, and slice144 gathers that before its fold into slice21.
        this.state.slice3 = (this.state.slice3 & ~this.state.slice42);
        this.state.slice3 ^= this.state.slice138;
        this.state.slice27 ^= this.state.slice3;
        this.state.slice144 ^= this.state.slice27;
        this.state.slice21 ^= this.state.slice144;
        // The slice19 chain uses the masked slice0 and slice117 before slice117 is updated, then
        // XORs into slice128 and slice38. slice38 gets its first update here, and everything up to
        // the slice29 stage reads that value.
        this.state.slice19 = (this.state.slice19 & ~this.state.slice0);
        this.state.slice19 = (this.state.slice117 & ~this.state.slice19);
        this.state.slice19 ^= this.state.slice131;
        this.state.slice128 ^= this.state.slice19;
        this.state.slice38 ^= this.state.slice128;
        // This large group pairs the new slice38 with many partner words and filters each result
        // through slice54, slice76, slice46, slice132 and slice56. Those masks are read before
        // their own later updates (slice56 is reused as scratch, slice54 and slice76 are folded),
        // so the group must stay ahead of those points.
        this.state.slice128 = (this.state.slice38 & ~this.state.slice66);
        this.state.slice128 ^= this.state.slice43;
        this.state.slice19 = (this.state.slice128 & ~this.state.slice54);
        // slice128 is split in two. The line above keeps slice128 AND NOT slice54 in slice19, and
        // this line widens slice128 with slice54. Later, slice66 is XORed into this widened
        // slice128.
        this.state.slice128 |= this.state.slice54;
        this.state.slice131 = (this.state.slice157 ^ this.state.slice38);
        this.state.slice144 = (this.state.slice131 & ~this.state.slice54);
        this.state.slice111 ^= this.state.slice131;
        this.state.slice27 = (this.state.slice125 ^ this.state.slice38);
        this.state.slice27 &= ~this.state.slice54;
        this.state.slice3 = (this.state.slice38 & this.state.slice164);
        this.state.slice3 ^= this.state.slice43;
        // slice88, slice143, slice90, slice150 and slice57 are updated by OR with slice38, which
        // sets every lane where slice38 is 1, and then XORed with a second word. In a lane with
        // slice38=1, slice88 becomes the complement of slice17; with slice38=0 it becomes slice88
        // XOR slice17.
        this.state.slice88 |= this.state.slice38;
        this.state.slice88 ^= this.state.slice17;
        this.state.slice143 |= this.state.slice38;
        this.state.slice143 ^= this.state.slice104;
        this.state.slice143 |= this.state.slice132;
        // slice57 is read here with its value from before the call; it is updated in place and
        // reused further down. slice104 holds slice57 XOR slice38 only long enough to be folded
        // into slice100, then is overwritten.
        this.state.slice104 = (this.state.slice57 ^ this.state.slice38);
        this.state.slice100 ^= this.state.slice104;
        this.state.slice104 = (this.state.slice38 & ~this.state.slice164);
        this.state.slice104 ^= this.state.slice157;
        this.state.slice90 |= this.state.slice38;
        this.state.slice90 ^= this.state.slice96;
        this.state.slice17 = (this.state.slice68 | this.state.slice38);
        this.state.slice17 |= this.state.slice132;
        this.state.slice138 = (this.state.slice38 & this.state.slice43);
        this.state.slice166 = (this.state.slice138 & ~this.state.slice54);
        this.state.slice142 = (this.state.slice38 & this.state.slice30);
        this.state.slice142 ^= this.state.slice30;
        this.state.slice144 ^= this.state.slice142;
        this.state.slice142 = (this.state.slice38 & ~this.state.slice91);
        this.state.slice142 ^= this.state.slice43;
        this.state.slice19 ^= this.state.slice142;
        this.state.slice19 |= this.state.slice76;
        this.state.slice146 = (this.state.slice38 & this.state.slice146);
        this.state.slice146 ^= this.state.slice126;
        // slice133 is read with its value from before the call; it is overwritten in place further
        // down. The chain built from it is folded into slice112, which later serves as a selector
        // in the slice117 and slice115 stages.
        this.state.slice142 = (this.state.slice133 & ~this.state.slice38);
        this.state.slice142 ^= this.state.slice92;
        this.state.slice142 &= ~this.state.slice132;
        this.state.slice142 ^= this.state.slice113;
        this.state.slice142 = (this.state.slice56 & ~this.state.slice142);
        this.state.slice142 ^= this.state.slice100;
        this.state.slice112 ^= this.state.slice142;
        // slice142 is rebuilt from scratch several times in this group, and each version is
        // consumed before the next assignment: the first feeds slice144, the second slice19, and
        // the third slice112. This version goes on to take in slice3.
        this.state.slice142 = (this.state.slice38 & this.state.slice30);
        this.state.slice142 &= ~this.state.slice54;
        this.state.slice100 = (this.state.slice38 & ~this.state.slice30);
        this.state.slice100 ^= this.state.slice43;
        this.state.slice100 &= ~this.state.slice54;
        this.state.slice100 ^= this.state.slice104;
        this.state.slice100 &= ~this.state.slice76;
        this.state.slice100 ^= this.state.slice3;
        // OR with slice46, which this method only reads, sets those lanes of slice100 before
        // slice19 is XORed in and the result is folded into slice9.
        this.state.slice100 |= this.state.slice46;
        this.state.slice3 = (this.state.slice38 & this.state.slice126);
        this.state.slice17 ^= this.state.slice3;
        this.state.slice17 = (this.state.slice56 & this.state.slice17);
        this.state.slice3 = (this.state.slice38 & ~this.state.slice164);
        this.state.slice3 ^= this.state.slice139;
        // slice104 is reused; its earlier value is already in slice100. It now holds slice54 OR
        // slice3, picks up slice131, and then flows through slice166 and slice57 into slice129.
        this.state.slice104 = (this.state.slice54 | this.state.slice3);
        this.state.slice142 ^= this.state.slice3;
        this.state.slice150 |= this.state.slice38;
        this.state.slice150 ^= this.state.slice87;
        this.state.slice150 &= ~this.state.slice132;
        this.state.slice150 ^= this.state.slice88;
        this.state.slice88 = (this.state.slice38 & this.state.slice164);
        this.state.slice88 ^= this.state.slice139;
        this.state.slice27 ^= this.state.slice88;
        this.state.slice27 |= this.state.slice76;
        this.state.slice27 ^= this.state.slice144;
        this.state.slice27 |= this.state.slice46;
        this.state.slice144 = (this.state.slice38 & this.state.slice157);
        this.state.slice144 ^= this.state.slice139;
        this.state.slice65 = (this.state.slice38 & this.state.slice65);
        this.state.slice65 ^= this.state.slice70;
        this.state.slice143 ^= this.state.slice65;
        this.state.slice65 = (this.state.slice38 & ~this.state.slice139);
        this.state.slice65 ^= this.state.slice157;
        this.state.slice148 ^= this.state.slice65;
        this.state.slice166 ^= this.state.slice65;
        this.state.slice166 &= ~this.state.slice76;
        // slice57 is updated in place, passes through slice90, slice56 and slice143, and is folded
        // into slice51. It is then reused for slice38 AND slice30 XOR the old slice91, which seeds
        // the new slice91 before slice57 starts its own chain toward slice129.
        this.state.slice57 |= this.state.slice38;
        this.state.slice57 ^= this.state.slice70;
        this.state.slice57 |= this.state.slice132;
        this.state.slice57 ^= this.state.slice90;
        this.state.slice57 = (this.state.slice56 & this.state.slice57);
        this.state.slice57 ^= this.state.slice143;
        this.state.slice51 ^= this.state.slice57;
        this.state.slice57 = (this.state.slice38 & this.state.slice30);
        this.state.slice57 ^= this.state.slice91;
        // slice91 is read as the partner of slice57 just before this overwrite. Its new value
        // collects slice65, slice142, slice46 and later slice125, and is then folded into
        // slice121.
        this.state.slice91 = (this.state.slice54 & ~this.state.slice57);
        this.state.slice91 ^= this.state.slice65;
        this.state.slice91 &= ~this.state.slice76;
        this.state.slice91 ^= this.state.slice142;
        this.state.slice91 |= this.state.slice46;
        this.state.slice57 |= this.state.slice54;
        this.state.slice57 ^= this.state.slice138;
        this.state.slice57 |= this.state.slice76;
        this.state.slice57 ^= this.state.slice148;
        this.state.slice57 &= ~this.state.slice46;
        this.state.slice148 = (this.state.slice38 & ~this.state.slice66);
        this.state.slice148 |= this.state.slice54;
        this.state.slice148 ^= this.state.slice144;
        this.state.slice19 ^= this.state.slice148;
        this.state.slice100 ^= this.state.slice19;
        // slice9 takes the folded result, and the next lines form its two-input products with
        // slice134. slice148 and slice138 both become slice134 AND NOT slice9, and slice142
        // reduces to slice9 AND NOT slice134. Lane slice9=1, slice134=0 gives slice100=1,
        // slice148=0 and slice142=1.
        this.state.slice9 ^= this.state.slice100;
        this.state.slice100 = (this.state.slice9 ^ this.state.slice134);
        // slice19 is masked by slice63 and then by slice89, and waits there until it is XORed with
        // slice102 and slice95 on the way to slice30. This method never writes slice63, so it acts
        // as a fixed selector throughout.
        this.state.slice19 = (this.state.slice100 & ~this.state.slice63);
        this.state.slice148 = (this.state.slice134 & ~this.state.slice9);
        this.state.slice144 = (this.state.slice148 & this.state.slice63);
        this.state.slice138 = (this.state.slice134 & ~this.state.slice9);
        this.state.slice142 = (this.state.slice134 & this.state.slice9);
        this.state.slice142 ^= this.state.slice9;
        this.state.slice19 ^= this.state.slice142;
        this.state.slice19 = (this.state.slice89 & ~this.state.slice19);
        // The slice133 chain ends in slice55. Only once slice55 exists are the terms built at the
        // top of the method from slice31, slice63 and slice39 masked by it.
        this.state.slice133 = (this.state.slice38 & ~this.state.slice133);
        this.state.slice133 ^= this.state.slice126;
        this.state.slice133 |= this.state.slice132;
        this.state.slice133 ^= this.state.slice146;
        this.state.slice133 = (this.state.slice56 & ~this.state.slice133);
        this.state.slice133 ^= this.state.slice150;
        this.state.slice55 ^= this.state.slice133;
        // Outputs here share one shape. A precomputed term is ANDed or ORed with slice55, XORed
        // with another precomputed term, selected by slice47 and then slice89, and folded into a
        // long-lived word: slice86, slice10 or slice124. For slice140, a lane with slice55=0 gives
        // 0 before the XOR, so slice140 becomes slice153.
        this.state.slice140 &= this.state.slice55;
        this.state.slice140 ^= this.state.slice153;
        this.state.slice140 = (this.state.slice47 & ~this.state.slice140);
        this.state.slice179 |= this.state.slice55;
        this.state.slice179 ^= this.state.slice153;
        this.state.slice85 ^= this.state.slice179;
        this.state.slice58 &= ~this.state.slice55;
        this.state.slice58 ^= this.state.slice147;
        this.state.slice58 = (this.state.slice47 & this.state.slice58);
        // slice179 is rebuilt from slice180, which still holds its slice39 term from the top
        // group. slice180 is overwritten a few lines below, after this read.
        this.state.slice179 = (this.state.slice180 & this.state.slice55);
        this.state.slice179 ^= this.state.slice160;
        this.state.slice140 ^= this.state.slice179;
        this.state.slice140 = (this.state.slice89 & ~this.state.slice140);
        this.state.slice140 ^= this.state.slice85;
        this.state.slice86 ^= this.state.slice140;
        this.state.slice140 = (this.state.slice55 & this.state.slice147);
        this.state.slice140 ^= this.state.slice63;
        // slice187 keeps the lanes where slice55 is set and the old slice187 is clear. It is then
        // combined with slice8 and slice47, XORed with slice180, selected by slice89 and XORed
        // with slice182 and slice56; slice56 still holds its value from before the call at that
        // point.
        this.state.slice187 = (this.state.slice55 & ~this.state.slice187);
        this.state.slice187 ^= this.state.slice8;
        this.state.slice187 = (this.state.slice47 & ~this.state.slice187);
        // slice184 still holds slice31 AND NOT slice63 from the top group. It is ANDed with
        // slice55, XORed with slice182, selected by slice47 and XORed with slice140, then folded
        // into the reworked slice140 just before slice10 takes it.
        this.state.slice184 &= this.state.slice55;
        this.state.slice184 ^= this.state.slice182;
        this.state.slice184 = (this.state.slice47 & ~this.state.slice184);
        this.state.slice184 ^= this.state.slice140;
        this.state.slice140 = (this.state.slice183 & this.state.slice55);
        this.state.slice140 ^= this.state.slice185;
        this.state.slice140 = (this.state.slice47 & this.state.slice140);
        // slice185 is reused as slice55 OR slice63 XOR slice95; its top-group value was consumed
        // by slice140 just above.
        this.state.slice185 = (this.state.slice55 | this.state.slice63);
        this.state.slice185 ^= this.state.slice95;
        this.state.slice182 = (this.state.slice55 & ~this.state.slice95);
        this.state.slice182 ^= this.state.slice155;
        this.state.slice182 = (this.state.slice47 & this.state.slice182);
        this.state.slice182 ^= this.state.slice185;
        this.state.slice186 = (this.state.slice186 & ~this.state.slice55);
        this.state.slice186 ^= this.state.slice147;
        this.state.slice180 = (this.state.slice55 & ~this.state.slice180);
        this.state.slice180 ^= this.state.slice63;
        this.state.slice187 ^= this.state.slice180;
        this.state.slice187 = (this.state.slice89 & ~this.state.slice187);
        this.state.slice187 ^= this.state.slice182;
        this.state.slice187 ^= this.state.slice56;
        this.state.slice178 = (this.state.slice55 & ~this.state.slice178);
        this.state.slice178 ^= this.state.slice95;
        this.state.slice58 ^= this.state.slice178;
        // slice18 still holds slice39 AND slice63 AND slice31 from the top group. Masked by
        // slice55 and XORed with slice48, it joins the slice140 sum that is folded into slice10.
        this.state.slice18 &= this.state.slice55;
        this.state.slice18 ^= this.state.slice48;
        this.state.slice140 ^= this.state.slice18;
        this.state.slice140 = (this.state.slice89 & ~this.state.slice140);
        this.state.slice140 ^= this.state.slice184;
        this.state.slice10 ^= this.state.slice140;
        // The last output of the slice55 stage. slice183 gathers slice181, slice186 and slice58
        // under slice47 and slice89 and is folded into slice124. The slice42 group had used
        // slice124's earlier value as its OR mask.
        this.state.slice183 &= this.state.slice55;
        this.state.slice183 ^= this.state.slice181;
        this.state.slice183 = (this.state.slice47 & ~this.state.slice183);
        this.state.slice183 ^= this.state.slice186;
        this.state.slice183 = (this.state.slice89 & this.state.slice183);
        this.state.slice183 ^= this.state.slice58;
        this.state.slice124 ^= this.state.slice183;
        // slice96 and slice68 are read with their values from before the call and rebuilt from
        // slice38, slice30, slice139 and slice54. slice96 waits until it picks up slice137 and
        // feeds slice17 toward slice29.
        this.state.slice96 = (this.state.slice38 & ~this.state.slice96);
        this.state.slice96 ^= this.state.slice68;
        this.state.slice96 &= ~this.state.slice132;
        this.state.slice68 = (this.state.slice38 & ~this.state.slice30);
        this.state.slice68 ^= this.state.slice139;
        this.state.slice68 &= this.state.slice54;
        this.state.slice68 ^= this.state.slice131;
        this.state.slice131 = (this.state.slice38 & ~this.state.slice164);
        this.state.slice131 ^= this.state.slice125;
        this.state.slice104 ^= this.state.slice131;
        this.state.slice166 ^= this.state.slice104;
        this.state.slice57 ^= this.state.slice166;
        this.state.slice129 ^= this.state.slice57;
        // slice125 is updated in place from its value before the call, which was already read as a
        // partner of slice38. It collects slice3, slice76 and slice68 and reaches slice121 through
        // slice91. Right after that, slice91 and slice125 are reused for products with slice121.
        this.state.slice125 &= this.state.slice38;
        this.state.slice125 ^= this.state.slice30;
        this.state.slice125 |= this.state.slice54;
        this.state.slice125 ^= this.state.slice3;
        this.state.slice125 &= ~this.state.slice76;
        this.state.slice125 ^= this.state.slice68;
        this.state.slice91 ^= this.state.slice125;
        this.state.slice121 ^= this.state.slice91;
        this.state.slice91 = (this.state.slice121 | this.state.slice33);
        this.state.slice125 = (this.state.slice154 & ~this.state.slice121);
        // slice66 is read with its value from before the call (it masked slice38 twice earlier)
        // and then overwritten. The result reaches slice128, which together with slice111 and
        // slice27 forms the fold into slice61.
        this.state.slice66 = (this.state.slice38 & ~this.state.slice66);
        this.state.slice66 ^= this.state.slice127;
        this.state.slice128 ^= this.state.slice66;
        this.state.slice128 |= this.state.slice76;
        this.state.slice128 ^= this.state.slice111;
        this.state.slice27 ^= this.state.slice128;
        // slice61 is folded here, and this method never changes it again. The block below forms
        // its products with slice7, slice37, slice31, slice15 and the slice7 group. It overwrites
        // many top-group scratch names, such as slice127, slice139, slice181, slice184, slice18,
        // slice48 and slice95, whose earlier values have all been read above.
        this.state.slice61 ^= this.state.slice27;
        this.state.slice27 = (this.state.slice61 & ~this.state.slice7);
        this.state.slice128 = (this.state.slice61 & this.state.slice7);
        this.state.slice128 ^= this.state.slice37;
        this.state.slice111 = (this.state.slice61 & this.state.slice137);
        this.state.slice66 = (this.state.slice61 & this.state.slice7);
        this.state.slice66 ^= this.state.slice141;
        this.state.slice127 = (this.state.slice31 & ~this.state.slice61);
        // slice68 is reused as slice61 AND NOT slice15. It waits until slice23 exists, then
        // absorbs slice162 and is selected by slice7 and slice39.
        this.state.slice68 = (this.state.slice61 & ~this.state.slice15);
        this.state.slice3 = (this.state.slice61 & this.state.slice78);
        this.state.slice3 ^= this.state.slice137;
        this.state.slice57 = (this.state.slice61 & ~this.state.slice7);
        this.state.slice57 ^= this.state.slice137;
        this.state.slice166 = (this.state.slice61 & ~this.state.slice37);
        this.state.slice166 ^= this.state.slice141;
        this.state.slice104 = (this.state.slice52 ^ this.state.slice61);
        // slice131, slice139, slice183, slice58, slice186, slice181, slice140 and slice184 are all
        // products of slice61, slice31 and slice15. Lane slice61=1, slice31=0, slice15=0 gives
        // slice131=1, slice139=1, slice183=1, slice58=1, slice186=0, slice181=0, slice140=0 and
        // slice184=0.
        this.state.slice131 = (this.state.slice61 | this.state.slice31);
        this.state.slice139 = (this.state.slice131 & ~this.state.slice31);
        this.state.slice183 = (this.state.slice15 | this.state.slice131);
        this.state.slice58 = (this.state.slice131 & ~this.state.slice15);
        this.state.slice186 = (this.state.slice61 & this.state.slice31);
        this.state.slice181 = (this.state.slice31 & ~this.state.slice186);
        this.state.slice140 = (this.state.slice181 & ~this.state.slice15);
        this.state.slice184 = (this.state.slice15 | this.state.slice181);
        this.state.slice18 = (this.state.slice141 ^ this.state.slice61);
        this.state.slice48 = (this.state.slice61 & this.state.slice7);
        this.state.slice178 = (this.state.slice61 ^ this.state.slice31);
        this.state.slice95 = (this.state.slice61 & ~this.state.slice137);
        this.state.slice95 ^= this.state.slice7;
        this.state.slice52 = (this.state.slice61 & ~this.state.slice52);
        this.state.slice52 ^= this.state.slice37;
        this.state.slice182 = (this.state.slice61 & this.state.slice78);
        this.state.slice182 ^= this.state.slice7;
        this.state.slice180 = (this.state.slice61 & ~this.state.slice31);
        this.state.slice180 &= ~this.state.slice15;
        this.state.slice147 = (this.state.slice61 & this.state.slice165);
        this.state.slice147 ^= this.state.slice137;
        this.state.slice185 = (this.state.slice61 & this.state.slice7);
        this.state.slice185 ^= this.state.slice137;
        // slice137 is rebuilt from slice38, slice30 and slice113, after its slice7 AND slice37
        // value was last read by slice147 and slice185. It joins slice96 and slice17 to produce
        // slice29.
        this.state.slice137 = (this.state.slice38 & ~this.state.slice30);
        this.state.slice137 ^= this.state.slice113;
        this.state.slice96 ^= this.state.slice137;
        this.state.slice17 = (this.state.slice96 ^ this.state.slice17);
        // slice29 is folded here and never written again in this method. The block below masks
        // slice7-group words by NOT slice29, then by NOT slice53 and by slice45, and accumulates
        // them into slice2, slice159, slice4 and slice22.
        this.state.slice29 = (this.state.slice17 ^ this.state.slice29);
        this.state.slice17 = (this.state.slice29 & ~this.state.slice7);
        this.state.slice17 ^= this.state.slice128;
        this.state.slice182 = (this.state.slice182 & ~this.state.slice29);
        this.state.slice182 ^= this.state.slice18;
        this.state.slice18 = (this.state.slice111 & ~this.state.slice29);
        this.state.slice18 ^= this.state.slice37;
        // This method only reads slice53. Every AND-NOT with it clears those lanes, and slice45
        // plays the same selector role at the last step before each fold.
        this.state.slice18 &= ~this.state.slice53;
        this.state.slice147 = (this.state.slice147 & ~this.state.slice29);
        this.state.slice147 ^= this.state.slice48;
        this.state.slice141 |= this.state.slice29;
        this.state.slice141 = (this.state.slice66 ^ this.state.slice141);
        this.state.slice141 = (this.state.slice141 & ~this.state.slice53);
        this.state.slice66 = (this.state.slice185 & ~this.state.slice29);
        this.state.slice66 ^= this.state.slice78;
        this.state.slice66 = (this.state.slice66 & ~this.state.slice53);
        this.state.slice78 = (this.state.slice165 & ~this.state.slice29);
        this.state.slice78 ^= this.state.slice185;
        this.state.slice78 = (this.state.slice78 & ~this.state.slice53);
        this.state.slice78 ^= this.state.slice147;
        this.state.slice78 = (this.state.slice45 & ~this.state.slice78);
        this.state.slice147 = (this.state.slice29 & ~this.state.slice7);
        this.state.slice147 ^= this.state.slice165;
        this.state.slice165 = (this.state.slice3 & ~this.state.slice29);
        this.state.slice165 ^= this.state.slice52;
        this.state.slice66 ^= this.state.slice165;
        this.state.slice66 = (this.state.slice45 & ~this.state.slice66);
        this.state.slice165 = (this.state.slice21 & ~this.state.slice29);
        this.state.slice52 = (this.state.slice29 | this.state.slice104);
        this.state.slice52 &= ~this.state.slice53;
        this.state.slice166 |= this.state.slice29;
        this.state.slice166 ^= this.state.slice57;
        this.state.slice166 |= this.state.slice53;
        this.state.slice166 ^= this.state.slice17;
        this.state.slice78 ^= this.state.slice166;
        // slice2 takes the sum. slice78 is then rebuilt from slice29 and slice27 for the slice22
        // fold, so the two uses of slice78 must stay in this order.
        this.state.slice2 ^= this.state.slice78;
        this.state.slice78 = (this.state.slice29 & this.state.slice27);
        this.state.slice78 &= ~this.state.slice53;
        this.state.slice78 ^= this.state.slice147;
        this.state.slice78 = (this.state.slice45 & ~this.state.slice78);
        this.state.slice147 = (this.state.slice95 & ~this.state.slice29);
        this.state.slice147 ^= this.state.slice128;
        this.state.slice52 ^= this.state.slice147;
        this.state.slice66 ^= this.state.slice52;
        // slice159 is folded here. In the slice32 and slice76 stages below, it serves as a mask
        // against those words.
        this.state.slice159 ^= this.state.slice66;
        this.state.slice111 = (this.state.slice29 & ~this.state.slice111);
        this.state.slice111 ^= this.state.slice95;
        this.state.slice18 ^= this.state.slice111;
        this.state.slice104 = (this.state.slice29 & ~this.state.slice104);
        this.state.slice104 ^= this.state.slice128;
        this.state.slice141 ^= this.state.slice104;
        this.state.slice141 = (this.state.slice45 & ~this.state.slice141);
        this.state.slice141 ^= this.state.slice18;
        // slice4 is folded here. It later pairs with slice50 to form slice68, slice184, slice139,
        // slice181, slice186, slice180 and slice66, and with slice26 in the final group.
        this.state.slice4 ^= this.state.slice141;
        this.state.slice27 = (this.state.slice29 & this.state.slice27);
        this.state.slice27 ^= this.state.slice3;
        this.state.slice27 |= this.state.slice53;
        this.state.slice27 ^= this.state.slice182;
        this.state.slice78 ^= this.state.slice27;
        // slice22 takes the slice78 sum, and the next lines form every two-input product of
        // slice187 and slice22. Lane slice187=1, slice22=0 gives slice78=1, slice27=1, slice182=1,
        // slice3=1, slice141=0, slice18=0 and slice104=0.
        this.state.slice22 ^= this.state.slice78;
        this.state.slice78 = (this.state.slice187 | this.state.slice22);
        this.state.slice27 = (this.state.slice187 ^ this.state.slice22);
        this.state.slice182 = (this.state.slice187 & ~this.state.slice22);
        this.state.slice3 = (this.state.slice182 | this.state.slice22);
        this.state.slice141 = (this.state.slice22 & ~this.state.slice187);
        this.state.slice18 = (this.state.slice22 & ~this.state.slice141);
        this.state.slice104 = (this.state.slice22 & this.state.slice187);
        // A separate chain starts from slice71, slice114 and slice117 (still its value from before
        // the call) and is folded into slice44. The products of slice44 and slice132 that follow
        // are selected by slice122, slice56, slice36 and slice108.
        this.state.slice71 ^= this.state.slice0;
        this.state.slice114 ^= this.state.slice71;
        this.state.slice114 = (this.state.slice117 & ~this.state.slice114);
        this.state.slice114 ^= this.state.slice94;
        this.state.slice102 ^= this.state.slice114;
        // These are products of slice44 and slice132. slice102 starts as slice44 AND NOT slice132,
        // slice94 is the OR, slice111 the AND, and slice102 later becomes the XOR. The next two
        // lines give slice114 and slice102 the same value, and each is then modified on its own.
        // Lane slice44=1, slice132=0 gives slice102=1, slice94=1 and slice111=0.
        this.state.slice44 ^= this.state.slice102;
        this.state.slice102 = (this.state.slice44 & ~this.state.slice132);
        this.state.slice114 = (this.state.slice102 & ~this.state.slice122);
        this.state.slice102 = (this.state.slice102 & ~this.state.slice122);
        this.state.slice94 = (this.state.slice132 | this.state.slice44);
        this.state.slice71 = (this.state.slice122 | this.state.slice94);
        this.state.slice71 ^= this.state.slice94;
        this.state.slice82 ^= this.state.slice71;
        // OR with slice36 sets the lane for slice82, slice99, slice101, slice72, slice95 and
        // slice163 in this chain. slice36 is read here before its own fold further down, so these
        // results depend on its earlier value.
        this.state.slice82 |= this.state.slice36;
        this.state.slice71 = (this.state.slice94 & ~this.state.slice132);
        this.state.slice71 |= this.state.slice122;
        this.state.slice102 ^= this.state.slice94;
        this.state.slice102 = (this.state.slice56 & ~this.state.slice102);
        this.state.slice102 ^= this.state.slice132;
        this.state.slice162 ^= this.state.slice102;
        this.state.slice162 |= this.state.slice108;
        this.state.slice102 = (this.state.slice132 & ~this.state.slice44);
        this.state.slice99 ^= this.state.slice102;
        this.state.slice99 = (this.state.slice56 & this.state.slice99);
        this.state.slice82 ^= this.state.slice99;
        this.state.slice82 = (this.state.slice82 & ~this.state.slice108);
        this.state.slice99 = (this.state.slice102 & ~this.state.slice122);
        this.state.slice99 = (this.state.slice99 & ~this.state.slice56);
        this.state.slice99 |= this.state.slice36;
        this.state.slice102 = (this.state.slice102 & ~this.state.slice122);
        this.state.slice102 ^= this.state.slice94;
        this.state.slice101 ^= this.state.slice102;
        this.state.slice101 |= this.state.slice36;
        this.state.slice102 = (this.state.slice44 ^ this.state.slice132);
        // slice0 is reused for slice122 OR (slice44 XOR slice132), XOR slice94. It feeds slice128
        // right away, and later, once slice71 has been widened by slice56, it is XORed into
        // slice71.
        this.state.slice0 = (this.state.slice122 | this.state.slice102);
        this.state.slice0 ^= this.state.slice94;
        this.state.slice128 = (this.state.slice56 & ~this.state.slice0);
        this.state.slice114 = (this.state.slice102 ^ this.state.slice114);
        this.state.slice114 |= this.state.slice56;
        this.state.slice111 = (this.state.slice44 & this.state.slice132);
        this.state.slice72 ^= this.state.slice111;
        this.state.slice72 |= this.state.slice36;
        this.state.slice95 = (this.state.slice111 & ~this.state.slice122);
        this.state.slice95 ^= this.state.slice94;
        this.state.slice95 |= this.state.slice36;
        this.state.slice66 = (this.state.slice122 | this.state.slice111);
        this.state.slice66 ^= this.state.slice111;
        this.state.slice163 ^= this.state.slice66;
        this.state.slice163 |= this.state.slice36;
        this.state.slice66 = (this.state.slice111 & this.state.slice56);
        this.state.slice52 = (this.state.slice122 | this.state.slice111);
        this.state.slice52 ^= this.state.slice102;
        this.state.slice66 ^= this.state.slice52;
        this.state.slice99 ^= this.state.slice66;
        this.state.slice66 = (this.state.slice132 & ~this.state.slice111);
        this.state.slice52 = (this.state.slice122 | this.state.slice66);
        this.state.slice52 = (this.state.slice56 & ~this.state.slice52);
        this.state.slice147 = (this.state.slice122 | this.state.slice66);
        this.state.slice147 ^= this.state.slice94;
        this.state.slice52 ^= this.state.slice147;
        this.state.slice95 ^= this.state.slice52;
        this.state.slice95 = (this.state.slice95 & ~this.state.slice108);
        this.state.slice71 ^= this.state.slice66;
        // slice156 and slice72 combine with slice162 and are folded into slice23. slice23 then
        // forms products with slice139, slice186, slice178, slice131, slice61 and slice127, each
        // later selected by slice7 and slice39.
        this.state.slice156 ^= this.state.slice71;
        this.state.slice72 ^= this.state.slice156;
        this.state.slice162 ^= this.state.slice72;
        this.state.slice23 ^= this.state.slice162;
        this.state.slice162 = (this.state.slice139 ^ this.state.slice23);
        this.state.slice72 = (this.state.slice15 | this.state.slice162);
        this.state.slice156 = (this.state.slice162 & this.state.slice15);
        this.state.slice156 ^= this.state.slice162;
        this.state.slice156 = (this.state.slice7 & ~this.state.slice156);
        this.state.slice162 = (this.state.slice23 & ~this.state.slice186);
        this.state.slice162 ^= this.state.slice131;
        this.state.slice68 ^= this.state.slice162;
        this.state.slice68 = (this.state.slice7 & ~this.state.slice68);
        this.state.slice66 = (this.state.slice23 & this.state.slice178);
        this.state.slice66 ^= this.state.slice131;
        this.state.slice66 |= this.state.slice15;
        this.state.slice52 = (this.state.slice23 & ~this.state.slice131);
        this.state.slice52 ^= this.state.slice127;
        this.state.slice72 ^= this.state.slice52;
        this.state.slice72 = (this.state.slice7 & ~this.state.slice72);
        this.state.slice52 = (this.state.slice23 & this.state.slice61);
        this.state.slice66 ^= this.state.slice52;
        this.state.slice72 ^= this.state.slice66;
        this.state.slice72 = (this.state.slice39 & this.state.slice72);
        this.state.slice66 = (this.state.slice23 & ~this.state.slice186);
        this.state.slice66 ^= this.state.slice127;
        this.state.slice180 ^= this.state.slice66;
        this.state.slice68 ^= this.state.slice180;
        this.state.slice68 = (this.state.slice39 & this.state.slice68);
        this.state.slice180 = (this.state.slice23 & this.state.slice61);
        this.state.slice180 ^= this.state.slice31;
        this.state.slice140 ^= this.state.slice180;
        this.state.slice140 = (this.state.slice7 & this.state.slice140);
        this.state.slice180 = (this.state.slice23 & ~this.state.slice131);
        this.state.slice180 ^= this.state.slice139;
        this.state.slice140 ^= this.state.slice180;
        this.state.slice140 = (this.state.slice39 & ~this.state.slice140);
        this.state.slice178 = (this.state.slice23 & ~this.state.slice178);
        this.state.slice178 ^= this.state.slice186;
        this.state.slice58 ^= this.state.slice178;
        this.state.slice178 = (this.state.slice23 & this.state.slice131);
        this.state.slice178 ^= this.state.slice181;
        this.state.slice184 ^= this.state.slice178;
        this.state.slice184 = (this.state.slice7 & this.state.slice184);
        this.state.slice83 ^= this.state.slice178;
        this.state.slice81 ^= this.state.slice83;
        this.state.slice140 ^= this.state.slice81;
        // slice140 picks up slice81, which was itself XORed with slice83. slice83 carries slice178
        // on top of the slice31 OR slice15 value it got near the top. The final XOR uses slice122
        // before it is first overwritten in the slice115 chain.
        this.state.slice140 ^= this.state.slice122;
        this.state.slice81 = (this.state.slice23 & this.state.slice61);
        this.state.slice81 ^= this.state.slice61;
        this.state.slice81 &= this.state.slice15;
        this.state.slice81 = (this.state.slice7 & ~this.state.slice81);
        this.state.slice81 ^= this.state.slice58;
        this.state.slice58 = (this.state.slice23 & ~this.state.slice131);
        this.state.slice58 ^= this.state.slice131;
        this.state.slice183 ^= this.state.slice58;
        this.state.slice183 = (this.state.slice7 & this.state.slice183);
        this.state.slice183 = (this.state.slice39 & ~this.state.slice183);
        this.state.slice183 ^= this.state.slice81;
        // slice32 is folded, and the next lines form its products with slice159. slice183, slice81
        // and slice58 all become slice32 AND NOT slice159, slice131 reduces to slice159 AND NOT
        // slice32, and slice83 is the OR. Lane slice32=1, slice159=0 gives 1, 1, 1, then 0 for
        // slice131 and 1 for slice83.
        this.state.slice32 ^= this.state.slice183;
        this.state.slice183 = (this.state.slice32 & ~this.state.slice159);
        this.state.slice81 = (this.state.slice32 & ~this.state.slice159);
        this.state.slice58 = (this.state.slice32 & ~this.state.slice159);
        this.state.slice131 = (this.state.slice159 | this.state.slice32);
        this.state.slice131 ^= this.state.slice32;
        this.state.slice83 = (this.state.slice159 | this.state.slice32);
        this.state.slice178 = (this.state.slice23 & ~this.state.slice61);
        this.state.slice178 ^= this.state.slice139;
        this.state.slice139 = (this.state.slice178 ^ this.state.slice15);
        this.state.slice184 ^= this.state.slice139;
        this.state.slice68 ^= this.state.slice184;
        // slice50 is folded from slice68, and its products with slice4 fill slice68, slice184,
        // slice139, slice181, slice186, slice180 and slice66. slice186 reduces to slice4 AND
        // slice50. Lane slice4=1, slice50=0 gives slice68=1, slice184=0, slice139=1, slice181=1,
        // slice186=0, slice180=0 and slice66=1.
        this.state.slice50 ^= this.state.slice68;
        this.state.slice68 = (this.state.slice4 | this.state.slice50);
        this.state.slice184 = (this.state.slice50 & this.state.slice4);
        this.state.slice139 = (this.state.slice50 ^ this.state.slice4);
        this.state.slice181 = (this.state.slice4 & ~this.state.slice50);
        this.state.slice186 = (this.state.slice4 & ~this.state.slice181);
        this.state.slice180 = (this.state.slice50 & ~this.state.slice4);
        this.state.slice66 = (this.state.slice4 | this.state.slice180);
        // slice178 still holds slice23 AND NOT slice61, XOR the earlier slice139, when this OR
        // runs. The chain through slice156 and slice72 is folded into slice54, which the slice38
        // group had used as a mask.
        this.state.slice178 = (this.state.slice15 | this.state.slice178);
        this.state.slice178 ^= this.state.slice162;
        this.state.slice156 ^= this.state.slice178;
        this.state.slice72 ^= this.state.slice156;
        this.state.slice54 ^= this.state.slice72;
        // slice71 and slice111 are widened by slice56. These are the last two reads of slice56's
        // value from before the call; it is overwritten with scratch values shortly after.
        this.state.slice71 = (this.state.slice56 | this.state.slice71);
        this.state.slice71 ^= this.state.slice0;
        this.state.slice71 &= ~this.state.slice36;
        this.state.slice111 = (this.state.slice56 | this.state.slice111);
        this.state.slice163 ^= this.state.slice111;
        this.state.slice163 |= this.state.slice108;
        this.state.slice163 ^= this.state.slice99;
        // slice117 is folded here; the earlier slice19 and slice114 chains used its previous
        // value. The block below forms products of slice117 with slice134 and slice11, then with
        // slice161 and slice41, and selects them by slice112.
        this.state.slice117 ^= this.state.slice163;
        this.state.slice163 = (this.state.slice117 & ~this.state.slice134);
        this.state.slice99 = (this.state.slice163 & ~this.state.slice11);
        this.state.slice99 ^= this.state.slice117;
        this.state.slice111 = (this.state.slice161 | this.state.slice99);
        this.state.slice111 ^= this.state.slice117;
        this.state.slice111 |= this.state.slice41;
        // slice56 and slice0 get the same value, slice163 AND NOT slice161, and then go separate
        // ways. slice0 gains slice52 and OR slice41. slice56 gains slice182 and selection by
        // slice112, then is folded into slice36.
        this.state.slice56 = (this.state.slice163 & ~this.state.slice161);
        this.state.slice0 = (this.state.slice163 & ~this.state.slice161);
        this.state.slice158 = (this.state.slice117 & ~this.state.slice158);
        this.state.slice158 ^= this.state.slice1;
        // slice158 and slice130 are rebuilt in place from their values before the call, masked by
        // slice117, and combined with slice1 and slice64 to form slice1. That slice1 later flows
        // into slice74 and slice42.
        this.state.slice1 = (this.state.slice129 & this.state.slice158);
        this.state.slice72 = (this.state.slice117 | this.state.slice67);
        this.state.slice72 = (this.state.slice72 & ~this.state.slice129);
        this.state.slice72 ^= this.state.slice158;
        this.state.slice158 = (this.state.slice134 & ~this.state.slice117);
        this.state.slice156 = (this.state.slice158 & ~this.state.slice11);
        this.state.slice178 = (this.state.slice156 & ~this.state.slice161);
        this.state.slice156 = (this.state.slice161 | this.state.slice156);
        this.state.slice130 = (this.state.slice117 | this.state.slice130);
        this.state.slice130 = (this.state.slice64 ^ this.state.slice130);
        this.state.slice1 = (this.state.slice130 ^ this.state.slice1);
        // slice130 is reused as slice134 OR slice117. slice52, slice147 and slice17 all start from
        // slice130 AND NOT slice11 and then diverge. Lane slice134=0, slice117=1, slice11=0 gives
        // slice130=1, slice162=1 and slice94=0.
        this.state.slice130 = (this.state.slice134 | this.state.slice117);
        this.state.slice162 = (this.state.slice11 | this.state.slice130);
        this.state.slice127 = (this.state.slice161 | this.state.slice130);
        this.state.slice127 = (this.state.slice130 ^ this.state.slice127);
        this.state.slice52 = (this.state.slice130 & ~this.state.slice11);
        this.state.slice52 = (this.state.slice134 ^ this.state.slice52);
        this.state.slice0 = (this.state.slice52 ^ this.state.slice0);
        this.state.slice0 |= this.state.slice41;
        this.state.slice52 = (this.state.slice130 & ~this.state.slice11);
        this.state.slice147 = (this.state.slice130 & ~this.state.slice11);
        this.state.slice94 = (this.state.slice130 & ~this.state.slice117);
        this.state.slice166 = (this.state.slice11 | this.state.slice94);
        this.state.slice166 ^= this.state.slice163;
        this.state.slice17 = (this.state.slice130 & ~this.state.slice11);
        this.state.slice17 |= this.state.slice161;
        this.state.slice168 &= this.state.slice117;
        this.state.slice168 = (this.state.slice129 & ~this.state.slice168);
        // slice57 is slice134 AND slice117. slice185 is built from it and split into slice48, the
        // OR with slice161, and its own path that ANDs with slice161, XORs slice117 and ORs
        // slice41.
        this.state.slice57 = (this.state.slice134 & this.state.slice117);
        this.state.slice185 = (this.state.slice57 & ~this.state.slice11);
        this.state.slice185 ^= this.state.slice117;
        this.state.slice48 = (this.state.slice161 | this.state.slice185);
        this.state.slice185 &= this.state.slice161;
        this.state.slice185 ^= this.state.slice117;
        this.state.slice185 |= this.state.slice41;
        this.state.slice96 = (this.state.slice117 & ~this.state.slice57);
        this.state.slice137 = (this.state.slice11 | this.state.slice96);
        this.state.slice137 ^= this.state.slice130;
        this.state.slice156 ^= this.state.slice137;
        this.state.slice111 ^= this.state.slice156;
        this.state.slice147 ^= this.state.slice96;
        this.state.slice73 ^= this.state.slice147;
        this.state.slice73 = (this.state.slice73 & ~this.state.slice41);
        this.state.slice73 ^= this.state.slice127;
        this.state.slice73 = (this.state.slice112 & ~this.state.slice73);
        this.state.slice178 ^= this.state.slice57;
        this.state.slice127 = (this.state.slice57 & ~this.state.slice11);
        this.state.slice127 ^= this.state.slice158;
        this.state.slice158 = (this.state.slice11 | this.state.slice117);
        this.state.slice158 ^= this.state.slice130;
        this.state.slice158 = (this.state.slice161 & ~this.state.slice158);
        this.state.slice158 ^= this.state.slice117;
        this.state.slice158 = (this.state.slice158 & ~this.state.slice41);
        // slice6, slice172 and the slice74, slice119 and slice173 chains are cleared where
        // slice117 is set, or masked by slice117 and slice129. They are then folded into slice42
        // (its second time), slice38 and slice24.
        this.state.slice6 &= ~this.state.slice117;
        this.state.slice74 = (this.state.slice117 & this.state.slice74);
        this.state.slice74 ^= this.state.slice98;
        this.state.slice74 = (this.state.slice129 & this.state.slice74);
        this.state.slice74 ^= this.state.slice176;
        this.state.slice74 |= this.state.slice161;
        this.state.slice74 ^= this.state.slice1;
        // slice42 is folded a second time. The slice42 terms near the top of the method used its
        // first value, while the products below and in the final slice26 group see this one.
        this.state.slice42 ^= this.state.slice74;
        this.state.slice74 = (this.state.slice42 & ~this.state.slice186);
        this.state.slice74 ^= this.state.slice50;
        this.state.slice74 |= this.state.slice124;
        this.state.slice1 = (this.state.slice42 & ~this.state.slice180);
        // slice176 is slice134 XOR slice117. It and its products with slice11 complete slice48,
        // slice185, slice162, slice17 and slice0, which are summed into slice73 and folded into
        // slice14.
        this.state.slice176 = (this.state.slice134 ^ this.state.slice117);
        this.state.slice98 = (this.state.slice176 & ~this.state.slice11);
        this.state.slice98 ^= this.state.slice57;
        this.state.slice48 ^= this.state.slice98;
        this.state.slice185 ^= this.state.slice48;
        this.state.slice162 ^= this.state.slice176;
        this.state.slice17 ^= this.state.slice162;
        this.state.slice0 ^= this.state.slice17;
        this.state.slice73 ^= this.state.slice0;
        this.state.slice14 ^= this.state.slice73;
        // slice14 is combined with each slice187 and slice22 product made earlier: slice141,
        // slice182, slice3, slice27, slice78 and slice104. Lane slice14=1, slice187=0, slice22=1
        // gives slice73=0, slice0=0 (because slice78 is 1) and slice17=1.
        this.state.slice73 = (this.state.slice14 & this.state.slice187);
        this.state.slice73 ^= this.state.slice187;
        this.state.slice0 = (this.state.slice78 ^ this.state.slice14);
        this.state.slice17 = (this.state.slice14 & this.state.slice187);
        this.state.slice17 ^= this.state.slice22;
        this.state.slice162 = (this.state.slice14 & this.state.slice141);
        this.state.slice48 = (this.state.slice14 & ~this.state.slice187);
        this.state.slice48 ^= this.state.slice187;
        this.state.slice98 = (this.state.slice14 & this.state.slice22);
        this.state.slice98 ^= this.state.slice141;
        this.state.slice57 = (this.state.slice14 & this.state.slice182);
        this.state.slice57 ^= this.state.slice3;
        this.state.slice3 = (this.state.slice14 & this.state.slice3);
        this.state.slice3 ^= this.state.slice104;
        this.state.slice130 = (this.state.slice14 & ~this.state.slice27);
        this.state.slice130 ^= this.state.slice141;
        this.state.slice147 = (this.state.slice14 & ~this.state.slice187);
        this.state.slice147 ^= this.state.slice22;
        this.state.slice96 = (this.state.slice14 & ~this.state.slice187);
        this.state.slice96 ^= this.state.slice182;
        this.state.slice156 = (this.state.slice14 & this.state.slice27);
        this.state.slice156 ^= this.state.slice27;
        this.state.slice137 = (this.state.slice14 & ~this.state.slice78);
        this.state.slice137 ^= this.state.slice104;
        this.state.slice104 = (this.state.slice14 & this.state.slice187);
        this.state.slice104 ^= this.state.slice182;
        // slice182 is reused for slice176 AND NOT slice11, XOR slice163, which joins slice56. It
        // is then reused again for the slice161 OR slice176 chain, which is selected by slice112
        // and folded into slice105.
        this.state.slice182 = (this.state.slice176 & ~this.state.slice11);
        this.state.slice182 ^= this.state.slice163;
        this.state.slice56 ^= this.state.slice182;
        this.state.slice56 = (this.state.slice56 & ~this.state.slice41);
        this.state.slice56 = (this.state.slice112 & ~this.state.slice56);
        this.state.slice182 = (this.state.slice161 | this.state.slice176);
        this.state.slice182 ^= this.state.slice99;
        this.state.slice182 = (this.state.slice182 & ~this.state.slice41);
        this.state.slice182 ^= this.state.slice178;
        this.state.slice182 = (this.state.slice112 & this.state.slice182);
        this.state.slice182 ^= this.state.slice111;
        this.state.slice105 ^= this.state.slice182;
        this.state.slice52 ^= this.state.slice176;
        this.state.slice52 |= this.state.slice161;
        this.state.slice52 ^= this.state.slice166;
        this.state.slice158 ^= this.state.slice52;
        this.state.slice56 ^= this.state.slice158;
        this.state.slice36 ^= this.state.slice56;
        // The slice93, slice119 and slice173 chains mask their values from before the call by
        // slice117 and slice129, and slice119 and slice173 then OR in slice161. slice173 is folded
        // into slice38, then rebuilt with slice127, slice60 and slice185 and folded into slice76.
        this.state.slice172 &= ~this.state.slice117;
        this.state.slice93 = (this.state.slice117 & this.state.slice93);
        this.state.slice93 = (this.state.slice129 & this.state.slice93);
        this.state.slice119 = (this.state.slice117 & ~this.state.slice119);
        this.state.slice119 ^= this.state.slice177;
        this.state.slice119 = (this.state.slice129 & this.state.slice119);
        this.state.slice119 ^= this.state.slice6;
        this.state.slice119 |= this.state.slice161;
        this.state.slice173 = (this.state.slice117 & this.state.slice173);
        this.state.slice173 ^= this.state.slice97;
        this.state.slice173 = (this.state.slice129 & this.state.slice173);
        this.state.slice173 ^= this.state.slice172;
        this.state.slice173 |= this.state.slice161;
        this.state.slice173 ^= this.state.slice72;
        this.state.slice38 ^= this.state.slice173;
        this.state.slice173 = (this.state.slice161 | this.state.slice117);
        this.state.slice173 ^= this.state.slice127;
        this.state.slice173 |= this.state.slice41;
        this.state.slice174 = (this.state.slice117 & ~this.state.slice174);
        this.state.slice174 ^= this.state.slice60;
        this.state.slice60 = (this.state.slice11 | this.state.slice117);
        this.state.slice60 |= this.state.slice161;
        this.state.slice60 ^= this.state.slice94;
        this.state.slice173 ^= this.state.slice60;
        this.state.slice173 = (this.state.slice112 & ~this.state.slice173);
        this.state.slice173 ^= this.state.slice185;
        this.state.slice76 ^= this.state.slice173;
        // slice76 is folded, and the products that follow with slice32 and slice159 fill many
        // words. slice185 and slice173 both start as slice159 OR slice32 OR slice76, before
        // slice173 is XORed with slice76. Lane slice32=0, slice76=1, slice159=0 gives slice173=0
        // after the XOR, slice60=1, slice172=0 and slice177=1.
        this.state.slice173 = (this.state.slice32 | this.state.slice76);
        this.state.slice185 = (this.state.slice159 | this.state.slice173);
        this.state.slice173 = (this.state.slice159 | this.state.slice173);
        this.state.slice173 ^= this.state.slice76;
        this.state.slice60 = (this.state.slice76 ^ this.state.slice32);
        this.state.slice94 = (this.state.slice159 | this.state.slice60);
        this.state.slice127 = (this.state.slice60 & ~this.state.slice159);
        this.state.slice72 = (this.state.slice60 ^ this.state.slice159);
        this.state.slice172 = (this.state.slice32 & ~this.state.slice76);
        this.state.slice97 = (this.state.slice32 & ~this.state.slice172);
        this.state.slice97 |= this.state.slice159;
        this.state.slice97 ^= this.state.slice172;
        this.state.slice183 ^= this.state.slice172;
        this.state.slice127 ^= this.state.slice172;
        this.state.slice6 = (this.state.slice76 & this.state.slice32);
        this.state.slice6 ^= this.state.slice159;
        this.state.slice177 = (this.state.slice76 & ~this.state.slice32);
        this.state.slice56 = (this.state.slice32 | this.state.slice177);
        this.state.slice94 = (this.state.slice56 ^ this.state.slice94);
        this.state.slice56 = (this.state.slice56 & ~this.state.slice159);
        this.state.slice56 = (this.state.slice76 ^ this.state.slice56);
        this.state.slice158 = (this.state.slice159 | this.state.slice177);
        this.state.slice158 = (this.state.slice60 ^ this.state.slice158);
        this.state.slice60 = (this.state.slice177 & ~this.state.slice159);
        this.state.slice58 ^= this.state.slice177;
        // slice171 is masked by slice117 and slice129 and combined with slice154 and slice174.
        // Through slice119 it is folded into slice24, whose earlier value was read only by
        // slice145 at the top.
        this.state.slice171 = (this.state.slice117 & ~this.state.slice171);
        this.state.slice171 ^= this.state.slice154;
        this.state.slice171 = (this.state.slice129 & ~this.state.slice171);
        this.state.slice171 ^= this.state.slice174;
        this.state.slice119 ^= this.state.slice171;
        this.state.slice24 ^= this.state.slice119;
        // With slice24 updated, the slice32, slice76 and slice159 products are each masked by
        // slice24 and then selected by slice86, which was folded in the slice55 stage. This gives
        // slice119, slice131, slice83, slice172, slice173, slice58 and slice6.
        this.state.slice173 = (this.state.slice173 & ~this.state.slice24);
        this.state.slice173 ^= this.state.slice72;
        this.state.slice119 = (this.state.slice131 & this.state.slice24);
        this.state.slice119 ^= this.state.slice83;
        this.state.slice119 = (this.state.slice86 & ~this.state.slice119);
        this.state.slice56 = (this.state.slice24 | this.state.slice56);
        this.state.slice81 = (this.state.slice24 & ~this.state.slice81);
        this.state.slice81 ^= this.state.slice94;
        this.state.slice131 = (this.state.slice131 & this.state.slice24);
        this.state.slice131 ^= this.state.slice185;
        this.state.slice119 ^= this.state.slice131;
        this.state.slice131 = (this.state.slice172 & ~this.state.slice24);
        this.state.slice131 ^= this.state.slice172;
        this.state.slice131 = (this.state.slice86 & ~this.state.slice131);
        this.state.slice131 ^= this.state.slice81;
        this.state.slice158 = (this.state.slice24 & ~this.state.slice158);
        this.state.slice158 ^= this.state.slice72;
        this.state.slice83 = (this.state.slice24 & ~this.state.slice83);
        this.state.slice83 ^= this.state.slice127;
        this.state.slice83 = (this.state.slice86 & ~this.state.slice83);
        this.state.slice83 ^= this.state.slice56;
        this.state.slice172 = (this.state.slice24 & ~this.state.slice172);
        this.state.slice172 ^= this.state.slice76;
        this.state.slice172 = (this.state.slice86 & ~this.state.slice172);
        this.state.slice172 ^= this.state.slice173;
        this.state.slice97 ^= this.state.slice24;
        this.state.slice173 = (this.state.slice24 & ~this.state.slice6);
        this.state.slice173 ^= this.state.slice76;
        this.state.slice173 = (this.state.slice173 & this.state.slice86);
        this.state.slice173 ^= this.state.slice97;
        this.state.slice6 |= this.state.slice24;
        this.state.slice6 ^= this.state.slice72;
        this.state.slice6 = (this.state.slice86 & ~this.state.slice6);
        // slice72, slice158 and slice60 are rebuilt from slice32 and slice24 once their
        // slice76-stage values have been consumed. Before that rebuild, slice60's previous value
        // is ANDed with slice24 and XORed with slice32, and that result goes into slice6.
        this.state.slice72 = (this.state.slice32 | this.state.slice24);
        this.state.slice58 = (this.state.slice58 & this.state.slice24);
        this.state.slice58 ^= this.state.slice183;
        this.state.slice58 = (this.state.slice86 & ~this.state.slice58);
        this.state.slice58 ^= this.state.slice158;
        this.state.slice158 = (this.state.slice24 & ~this.state.slice32);
        this.state.slice60 = (this.state.slice60 & this.state.slice24);
        this.state.slice60 ^= this.state.slice32;
        this.state.slice6 ^= this.state.slice60;
        this.state.slice60 = (this.state.slice24 & ~this.state.slice32);
        // The values that slice175 and slice64 held before the call are masked by slice117 and
        // combined. slice93 collects them, is cleared where slice161 is set, and is finally XORed
        // with slice168 and slice44; slice44 is read before it becomes scratch in the slice115
        // chain.
        this.state.slice175 = (this.state.slice117 & this.state.slice175);
        this.state.slice175 ^= this.state.slice136;
        this.state.slice93 ^= this.state.slice175;
        this.state.slice93 &= ~this.state.slice161;
        this.state.slice64 = (this.state.slice117 & ~this.state.slice64);
        this.state.slice64 ^= this.state.slice167;
        this.state.slice168 ^= this.state.slice64;
        this.state.slice93 ^= this.state.slice168;
        this.state.slice93 ^= this.state.slice44;
        // This is slice122's first change in the method: slice44 AND NOT its old value, XOR
        // slice102. The chain through slice114, slice71 and slice95 is then folded into slice115.
        this.state.slice122 = (this.state.slice44 & ~this.state.slice122);
        this.state.slice122 ^= this.state.slice102;
        this.state.slice114 ^= this.state.slice122;
        this.state.slice71 ^= this.state.slice114;
        this.state.slice95 ^= this.state.slice71;
        this.state.slice115 ^= this.state.slice95;
        // slice115 is folded, and the products below set it against slice9, slice134 and slice63,
        // select by slice89 and slice112, and end in slice30, slice40, slice12 and slice26. Lane
        // slice115=1, slice9=0 gives slice95=0, slice114=0 and slice100=1.
        this.state.slice95 = (this.state.slice9 & ~this.state.slice115);
        this.state.slice71 = (this.state.slice134 & this.state.slice95);
        this.state.slice114 = (this.state.slice115 & this.state.slice9);
        this.state.slice102 = (this.state.slice134 & this.state.slice114);
        this.state.slice102 ^= this.state.slice95;
        this.state.slice102 |= this.state.slice63;
        this.state.slice95 = (this.state.slice9 | this.state.slice115);
        this.state.slice95 = (this.state.slice134 & ~this.state.slice95);
        this.state.slice95 &= this.state.slice63;
        this.state.slice95 ^= this.state.slice100;
        this.state.slice100 = (this.state.slice115 & ~this.state.slice9);
        this.state.slice44 = (this.state.slice134 & this.state.slice100);
        this.state.slice44 ^= this.state.slice100;
        this.state.slice44 &= this.state.slice63;
        this.state.slice71 ^= this.state.slice100;
        this.state.slice168 = (this.state.slice63 | this.state.slice71);
        this.state.slice71 &= this.state.slice63;
        this.state.slice100 = (this.state.slice9 | this.state.slice100);
        this.state.slice64 = (this.state.slice134 & this.state.slice100);
        this.state.slice64 ^= this.state.slice114;
        this.state.slice71 ^= this.state.slice64;
        this.state.slice100 ^= this.state.slice134;
        this.state.slice100 = (this.state.slice63 & this.state.slice100);
        this.state.slice100 ^= this.state.slice142;
        this.state.slice100 = (this.state.slice89 & ~this.state.slice100);
        this.state.slice142 = (this.state.slice115 & ~this.state.slice63);
        this.state.slice142 ^= this.state.slice148;
        this.state.slice142 = (this.state.slice89 & ~this.state.slice142);
        this.state.slice142 ^= this.state.slice71;
        this.state.slice142 = (this.state.slice142 & ~this.state.slice112);
        // slice71 becomes slice115 XOR slice9 and is read several times: in slice144, slice95,
        // slice64, slice168 and slice114, and later with slice134 and slice115 in slice148.
        this.state.slice71 = (this.state.slice115 ^ this.state.slice9);
        this.state.slice144 ^= this.state.slice71;
        this.state.slice144 = (this.state.slice89 & this.state.slice144);
        this.state.slice144 ^= this.state.slice95;
        this.state.slice95 = (this.state.slice134 & ~this.state.slice71);
        this.state.slice95 ^= this.state.slice9;
        this.state.slice148 = (this.state.slice63 | this.state.slice95);
        this.state.slice95 = (this.state.slice63 | this.state.slice95);
        this.state.slice64 = (this.state.slice134 & ~this.state.slice71);
        this.state.slice64 ^= this.state.slice115;
        this.state.slice95 ^= this.state.slice64;
        this.state.slice95 = (this.state.slice89 & ~this.state.slice95);
        this.state.slice95 ^= this.state.slice168;
        this.state.slice95 = (this.state.slice95 & ~this.state.slice112);
        this.state.slice168 = (this.state.slice134 & ~this.state.slice71);
        this.state.slice168 = (this.state.slice63 | this.state.slice168);
        this.state.slice114 = (this.state.slice134 & ~this.state.slice115);
        this.state.slice114 ^= this.state.slice71;
        this.state.slice114 ^= this.state.slice63;
        this.state.slice138 = (this.state.slice115 ^ this.state.slice138);
        this.state.slice102 ^= this.state.slice138;
        this.state.slice19 ^= this.state.slice102;
        this.state.slice95 ^= this.state.slice19;
        // slice30 takes the sum, and slice17 is then cleared wherever the new slice30 is set. The
        // slice38 group had read slice30's previous value.
        this.state.slice30 ^= this.state.slice95;
        this.state.slice17 &= ~this.state.slice30;
        this.state.slice95 = (this.state.slice89 & this.state.slice138);
        this.state.slice95 ^= this.state.slice114;
        this.state.slice142 ^= this.state.slice95;
        // slice40 is folded, and the products below with slice24 and slice32 fill many words.
        // slice19, slice102 and slice183 all start as slice40 AND NOT slice24 AND NOT slice32,
        // then diverge. Lane slice40=1, slice24=0, slice32=0 gives slice142=1, slice95=0,
        // slice114=1 and slice167=1.
        this.state.slice40 ^= this.state.slice142;
        this.state.slice142 = (this.state.slice40 ^ this.state.slice24);
        this.state.slice95 = (this.state.slice32 | this.state.slice40);
        this.state.slice95 ^= this.state.slice142;
        this.state.slice114 = (this.state.slice40 & ~this.state.slice24);
        this.state.slice19 = (this.state.slice114 & ~this.state.slice32);
        this.state.slice102 = (this.state.slice114 & ~this.state.slice32);
        this.state.slice167 = (this.state.slice24 | this.state.slice114);
        this.state.slice175 = (this.state.slice167 & ~this.state.slice32);
        this.state.slice136 = (this.state.slice167 & ~this.state.slice32);
        this.state.slice136 ^= this.state.slice24;
        this.state.slice60 ^= this.state.slice114;
        this.state.slice183 = (this.state.slice114 & ~this.state.slice32);
        this.state.slice183 ^= this.state.slice24;
        this.state.slice97 = (this.state.slice40 | this.state.slice24);
        this.state.slice72 = (this.state.slice97 ^ this.state.slice72);
        this.state.slice97 = (this.state.slice40 & ~this.state.slice32);
        this.state.slice56 = (this.state.slice24 & ~this.state.slice40);
        this.state.slice102 ^= this.state.slice56;
        this.state.slice127 = (this.state.slice24 & ~this.state.slice56);
        this.state.slice175 ^= this.state.slice127;
        this.state.slice81 = (this.state.slice32 | this.state.slice127);
        this.state.slice81 ^= this.state.slice56;
        this.state.slice185 = (this.state.slice56 & ~this.state.slice32);
        this.state.slice185 ^= this.state.slice167;
        this.state.slice167 = (this.state.slice56 ^ this.state.slice32);
        this.state.slice94 = (this.state.slice40 & ~this.state.slice32);
        this.state.slice94 ^= this.state.slice40;
        this.state.slice171 = (this.state.slice40 & this.state.slice24);
        this.state.slice171 = (this.state.slice171 & ~this.state.slice32);
        this.state.slice171 ^= this.state.slice127;
        // slice148 still holds slice63 OR slice95 from the slice115 chain. With slice138 and
        // slice168 it is selected by slice89, ORed with slice112 and folded into slice12.
        this.state.slice148 ^= this.state.slice138;
        this.state.slice148 = (this.state.slice89 & this.state.slice148);
        this.state.slice168 ^= this.state.slice138;
        this.state.slice148 ^= this.state.slice168;
        this.state.slice148 |= this.state.slice112;
        this.state.slice148 ^= this.state.slice144;
        this.state.slice12 ^= this.state.slice148;
        // slice148 and slice71 are reused once more, and the final sum through slice100 and
        // slice44 is folded into slice26.
        this.state.slice148 = (this.state.slice134 & this.state.slice115);
        this.state.slice148 ^= this.state.slice71;
        this.state.slice71 = (this.state.slice63 & this.state.slice148);
        this.state.slice71 ^= this.state.slice138;
        this.state.slice100 ^= this.state.slice71;
        this.state.slice148 = (this.state.slice63 & ~this.state.slice148);
        this.state.slice148 ^= this.state.slice64;
        this.state.slice148 = (this.state.slice89 & this.state.slice148);
        this.state.slice148 ^= this.state.slice44;
        this.state.slice148 |= this.state.slice112;
        this.state.slice148 ^= this.state.slice100;
        this.state.slice26 ^= this.state.slice148;
        // The last group pairs the new slice26 with slice4 and the slice4 and slice50 products
        // (slice180, slice139, slice181, slice186). It then selects by the second value of slice42
        // and clears lanes set in slice124. Lane slice26=1, slice4=1 gives slice148 = slice42 AND
        // NOT 0, that is slice42.
        this.state.slice148 = (this.state.slice26 & this.state.slice4);
        this.state.slice148 ^= this.state.slice4;
        this.state.slice148 = (this.state.slice42 & ~this.state.slice148);
        this.state.slice100 = (this.state.slice26 & this.state.slice180);
        this.state.slice100 ^= this.state.slice4;
        this.state.slice44 = (this.state.slice42 & ~this.state.slice100);
        this.state.slice100 = (this.state.slice42 & ~this.state.slice100);
        this.state.slice64 = (this.state.slice4 ^ this.state.slice26);
        this.state.slice64 = (this.state.slice42 & ~this.state.slice64);
        this.state.slice71 = (this.state.slice26 & this.state.slice139);
        this.state.slice71 ^= this.state.slice139;
        this.state.slice138 = (this.state.slice42 & ~this.state.slice26);
        this.state.slice144 = (this.state.slice26 & this.state.slice4);
        this.state.slice144 ^= this.state.slice186;
        this.state.slice144 = (this.state.slice42 & ~this.state.slice144);
        this.state.slice168 = (this.state.slice26 & ~this.state.slice180);
        this.state.slice168 ^= this.state.slice181;
        this.state.slice138 ^= this.state.slice168;
        this.state.slice148 ^= this.state.slice168;
        this.state.slice148 &= ~this.state.slice124;
        this.state.slice168 = (this.state.slice26 & ~this.state.slice4);
        this.state.slice168 ^= this.state.slice181;
        this.state.slice168 = (this.state.slice42 & this.state.slice168);
        this.state.slice127 = (this.state.slice26 & this.state.slice181);
        this.state.slice127 ^= this.state.slice181;
        this.state.slice174 = (this.state.slice26 & ~this.state.slice181);
        this.state.slice174 ^= this.state.slice50;
        this.state.slice64 ^= this.state.slice174;
        this.state.slice64 &= ~this.state.slice124;
        // slice68 still holds slice4 OR slice50 from its last assignment. It is ANDed with NOT
        // slice26 and NOT slice42, ORed with slice124 and XORed with slice138, and stays in the
        // state when the method returns.
        this.state.slice68 = (this.state.slice26 & ~this.state.slice68);
        this.state.slice68 &= ~this.state.slice42;
        this.state.slice68 |= this.state.slice124;
        this.state.slice68 ^= this.state.slice138;
        this.state.slice138 = (this.state.slice26 & this.state.slice50);
        this.state.slice138 ^= this.state.slice186;
        this.state.slice138 = (this.state.slice42 & ~this.state.slice138);
        this.state.slice174 = (this.state.slice26 & this.state.slice4);
        this.state.slice174 = (this.state.slice42 & ~this.state.slice174);
        this.state.slice174 ^= this.state.slice71;
        this.state.slice174 &= ~this.state.slice124;
        // The method ends by XORing slice177, which is slice26 AND NOT slice181, XOR slice4, into
        // slice1 and then into slice74; both were last set in the slice117 block. Nothing is
        // returned, so the whole result is the updated CipherState.
        this.state.slice177 = (this.state.slice26 & ~this.state.slice181);
        this.state.slice177 ^= this.state.slice4;
        this.state.slice1 ^= this.state.slice177;
        this.state.slice74 ^= this.state.slice1;
    }
}
