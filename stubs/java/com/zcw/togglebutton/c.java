/*
 * Small working replacement for ToggleButton (com.zcw.togglebutton), written for this project
 * (not served on Maven Central).
 */
package com.zcw.togglebutton;

/**
 * Told when the user switches a ToggleButton.
 */
public interface c {
    void a(boolean on);
}
