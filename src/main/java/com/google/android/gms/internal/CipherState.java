/*
 * A bare holder of int words with no methods and no constructor logic. Every field is
 * package-private and mutable, so any class in this package that holds the same instance reads and
 * overwrites the same values, and nothing here orders or guards those accesses across threads.
 */
package com.google.android.gms.internal;

/** The shared words that PermutationImpl (w*) and StateTransform (slice*) rewrite in place. */
final class CipherState {
    /**
     * The w words start at 0, as Java gives int fields, until a caller writes them. Their
     * numbering is not contiguous (w5, w53, w82, w117, w160, w167, w174 and w178 are not
     * declared), so code that names them must use only the declared ones.
     */
    int w0, w1, w2, w3, w4, w6, w7, w8, w9, w10;
    int w11, w12, w13, w14, w15, w16, w17, w18, w19, w20;
    int w21, w22, w23, w24, w25, w26, w27, w28, w29, w30;
    int w31, w32, w33, w34, w35, w36, w37, w38, w39, w40;
    int w41, w42, w43, w44, w45, w46, w47, w48, w49, w50;
    int w51, w52, w54, w55, w56, w57, w58, w59, w60, w61;
    int w62, w63, w64, w65, w66, w67, w68, w69, w70, w71;
    int w72, w73, w74, w75, w76, w77, w78, w79, w80, w81;
    int w83, w84, w85, w86, w87, w88, w89, w90, w91, w92;
    int w93, w94, w95, w96, w97, w98, w99, w100, w101, w102;
    int w103, w104, w105, w106, w107, w108, w109, w110, w111, w112;
    int w113, w114, w115, w116, w118, w119, w120, w121, w122, w123;
    int w124, w125, w126, w127, w128, w129, w130, w131, w132, w133;
    int w134, w135, w136, w137, w138, w139, w140, w141, w142, w143;
    int w144, w145, w146, w147, w148, w149, w150, w151, w152, w153;
    int w154, w155, w156, w157, w158, w159, w161, w162, w163, w164;
    int w165, w166, w168, w169, w170, w171, w172, w173, w175, w176;
    int w177, w179, w180, w181, w182, w183, w184, w185, w186, w187;
    int w188, w189, w190, w191, w192, w193, w194;
    /**
     * The slice words are a second, separate group in the same object. They are also zero until
     * written and also numbered with gaps: slice5, slice20, slice28, slice49, slice84, slice123
     * and slice135 are absent. Being plain int, any sum or shift on them wraps at 32 bits.
     */
    int slice0, slice1, slice2, slice3, slice4, slice6, slice7, slice8, slice9, slice10;
    int slice11, slice12, slice13, slice14, slice15, slice16, slice17, slice18, slice19, slice21;
    int slice22, slice23, slice24, slice25, slice26, slice27, slice29, slice30, slice31, slice32;
    int slice33, slice34, slice35, slice36, slice37, slice38, slice39, slice40, slice41, slice42;
    int slice43, slice44, slice45, slice46, slice47, slice48, slice50, slice51, slice52, slice53;
    int slice54, slice55, slice56, slice57, slice58, slice59, slice60, slice61, slice62, slice63;
    int slice64, slice65, slice66, slice67, slice68, slice69, slice70, slice71, slice72, slice73;
    int slice74, slice75, slice76, slice77, slice78, slice79, slice80, slice81, slice82, slice83;
    int slice85, slice86, slice87, slice88, slice89, slice90, slice91, slice92, slice93, slice94;
    int slice95, slice96, slice97, slice98, slice99, slice100, slice101, slice102, slice103, slice104;
    int slice105, slice106, slice107, slice108, slice109, slice110, slice111, slice112, slice113, slice114;
    int slice115, slice116, slice117, slice118, slice119, slice120, slice121, slice122, slice124, slice125;
    int slice126, slice127, slice128, slice129, slice130, slice131, slice132, slice133, slice134, slice136;
    int slice137, slice138, slice139, slice140, slice141, slice142, slice143, slice144, slice145, slice146;
    int slice147, slice148, slice149, slice150, slice151, slice152, slice153, slice154, slice155, slice156;
    int slice157, slice158, slice159, slice160, slice161, slice162, slice163, slice164, slice165, slice166;
    int slice167, slice168, slice169, slice170, slice171, slice172, slice173, slice174, slice175, slice176;
    int slice177, slice178, slice179, slice180, slice181, slice182, slice183, slice184, slice185, slice186;
    int slice187, slice188;
}
