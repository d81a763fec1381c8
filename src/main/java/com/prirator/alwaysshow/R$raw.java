package com.prirator.alwaysshow;

/** Application raw resources definitions.
  */
public final class R$raw {
    /**
     * These identify raw files, which are opened as streams with Resources.openRawResource(id).
     */
    public static final int imgview_diamond = 2131099648;
    public static final int imgview_heart = 2131099649;
    public static final int imgview_hexagon = 2131099650;
    public static final int imgview_octogon = 2131099651;
    public static final int imgview_pentagon = 2131099652;
    public static final int imgview_star = 2131099653;
}
