package com.prirator.alwaysshow;

/** Application mipmap drawables definitions.
  */
public final class R$mipmap {
    /** The application icon. */
    public static final int app_icon = 2130903040;
    /**
     * The twelve loading frames have consecutive values in name order, with 01 lowest. Code that
     * picks a frame by adding an offset to loading01 depends on that order being kept.
     */
    public static final int bga_refresh_loading01 = 2130903041;
    public static final int bga_refresh_loading02 = 2130903042;
    public static final int bga_refresh_loading03 = 2130903043;
    public static final int bga_refresh_loading04 = 2130903044;
    public static final int bga_refresh_loading05 = 2130903045;
    public static final int bga_refresh_loading06 = 2130903046;
    public static final int bga_refresh_loading07 = 2130903047;
    public static final int bga_refresh_loading08 = 2130903048;
    public static final int bga_refresh_loading09 = 2130903049;
    public static final int bga_refresh_loading10 = 2130903050;
    public static final int bga_refresh_loading11 = 2130903051;
    public static final int bga_refresh_loading12 = 2130903052;
    public static final int ic_launcher = 2130903053;
    public static final int refresh_head_arrow = 2130903054;
}
