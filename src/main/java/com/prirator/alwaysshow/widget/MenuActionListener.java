package com.prirator.alwaysshow.widget;

/**
 * Three action hooks: primary, secondary and tertiary.
 */
public interface MenuActionListener {
    void onPrimaryAction();
    void onSecondaryAction();
    void onTertiaryAction();
}
