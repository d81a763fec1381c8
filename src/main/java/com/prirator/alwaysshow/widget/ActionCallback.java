/*
 * Declares a single no-argument callback method, onAction, for implementers to supply.
 */
package com.prirator.alwaysshow.widget;

public interface ActionCallback {
    void onAction();
}
