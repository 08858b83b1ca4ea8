// Stand-in for MagicCamera's MagicFilterType: the camera filters the app offers (their ordinals are stored in its settings).
package com.seu.magicfilter.filter.helper;

public enum MagicFilterType {
    NONE,
    NASHVILLE,
    RISE,
    SIERRA,
    WALDEN,
    XPROII,
    BRANNAN,
    INKWELL,
    VALENCIA,
    TOASTER2,
    AMARO,
    LOMO,
    N1977,
    HUDSON,
    EARLYBIRD,
    Vignette
}
