package com.prirator.alwaysshow;

/** Application menu definitions.
  */
public final class R$menu {
    /**
     * This is a menu resource, inflated with MenuInflater rather than LayoutInflater.
     */
    public static final int popup_menu_headicon = 2131623936;
}
