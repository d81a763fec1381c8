/*
 * Declares one no-argument callback method, onPrimaryAction, for implementers to supply.
 */
package com.prirator.alwaysshow.widget;

public interface SimpleCallback {
    void onPrimaryAction();
}
